package lt.selmera.graph;

import java.awt.Graphics2D;

/**
 * Keeps the view the plugin is installed in, and paints nothing.
 */
public abstract class AbstractGraphViewPlugin implements GraphViewPlugin
{
	private GraphView graphView;

	public void install(GraphView view)
	{
		graphView = view;
	}

	public void uninstall(GraphView view)
	{
		graphView = null;
	}

	public GraphView getGraphView()
	{
		return graphView;
	}

	public void paint(Graphics2D g2)
	{
	}
}

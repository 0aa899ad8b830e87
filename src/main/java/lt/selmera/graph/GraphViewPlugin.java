package lt.selmera.graph;

import java.awt.Graphics2D;

/**
 * A plugin is installed by adding it to a GraphView, which paints it after the layers.
 */
public interface GraphViewPlugin
{
	public void install(GraphView view);

	public void uninstall(GraphView view);

	public void paint(Graphics2D g2);
}

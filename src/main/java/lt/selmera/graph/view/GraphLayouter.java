package lt.selmera.graph.view;

import lt.selmera.graph.GraphView;

/**
 * Places the nodes of a graph view.
 */
public interface GraphLayouter
{
	public void layout(GraphView view);
}

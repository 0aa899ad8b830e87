package lt.selmera.graph;

import java.awt.Rectangle;

import lt.selmera.graph.view.ViewLayer;
import lt.selmera.graph.view.ViewObject;
import lt.selmera.graph.view.ViewObjectListenerAdapter;

/**
 * Repaints what the layers report: an invalidated area, widened by the layer's painter, or the
 * whole view when a view changed (it may have left its old area).
 */
class GraphViewLayerListener extends ViewObjectListenerAdapter
{
	private final GraphView graphView;

	public void viewInvalidated(ViewObject layer, Rectangle dirty)
	{
		graphView.repaint(((ViewLayer) layer).getPainter().updateInvalidRectangle(layer, dirty));
	}

	public void viewChanged(ViewObject view)
	{
		graphView.getContainer().repaint();
	}

	GraphViewLayerListener(GraphView graphView)
	{
		this.graphView = graphView;
	}
}

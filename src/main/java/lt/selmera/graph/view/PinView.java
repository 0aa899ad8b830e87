package lt.selmera.graph.view;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * The view of one model pin of a node: where links begin and end.
 */
public abstract class PinView extends ViewObject
{
	private final NodeView node;
	private final Object modelPin;

	public PinView(NodeView node, Object modelPin)
	{
		this.node = node;
		this.modelPin = modelPin;
	}

	public NodeView getNode()
	{
		return node;
	}

	public Object getModelPin()
	{
		return modelPin;
	}

	public abstract Point getConnectionPoint();

	/**
	 * Where a link towards the given point begins; by default the plain connection point.
	 */
	public Point getConnectionPoint(Point towards)
	{
		return getConnectionPoint();
	}

	/**
	 * The area where a dragged link end is dropped on this pin.
	 */
	public abstract Rectangle getHotBounds();
}

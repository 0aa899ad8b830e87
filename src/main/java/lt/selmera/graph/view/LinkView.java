package lt.selmera.graph.view;

import java.awt.Point;

/**
 * The view of a link from one pin to another. It is listed in both end nodes' links and follows
 * them: a moved node drops its layout until the next layout, a disposed node disposes it.
 */
public abstract class LinkView extends ViewObject
{
	private final PinView originPin;
	private final PinView targetPin;
	private final LinkViewListener nodeListener;

	public LinkView(PinView origin, PinView target)
	{
		originPin = origin;
		targetPin = target;
		nodeListener = new LinkViewListener(this);
		origin.getNode().links.add(this);
		origin.getNode().addViewListener(nodeListener);
		if (target.getNode() != origin.getNode()) {
			target.getNode().links.add(this);
			target.getNode().addViewListener(nodeListener);
		}
	}

	public PinView getOriginPin()
	{
		return originPin;
	}

	public PinView getTargetPin()
	{
		return targetPin;
	}

	/**
	 * The end pin nearer to point.
	 */
	public abstract PinView getNearestPinAt(Point point);

	public abstract Point getCenterPoint();

	/**
	 * Drops the cached layout, as the end nodes moved.
	 */
	protected void invalidateLinkLayout()
	{
	}

	/**
	 * Leaves both end nodes, then tells the listeners.
	 */
	public void dispose()
	{
		originPin.getNode().links.remove(this);
		originPin.getNode().removeViewListener(nodeListener);
		targetPin.getNode().links.remove(this);
		targetPin.getNode().removeViewListener(nodeListener);
		super.dispose();
	}
}

package lt.selmera.graph.view;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Something shown in a graph view: it has bounds, a parent, and one listener, which
 * ViewObjectListenerPair makes out of all the listeners added.
 */
public abstract class ViewObject
{
	private final Rectangle bounds = new Rectangle();
	ViewObject parent;
	private ViewObjectListener listener;

	public Rectangle getBounds()
	{
		return new Rectangle(bounds);
	}

	protected Rectangle getBoundsInternal()
	{
		return bounds;
	}

	public void setBounds(Rectangle bounds)
	{
		this.bounds.setBounds(bounds);
	}

	public boolean contains(Point p)
	{
		return bounds.contains(p);
	}

	public ViewObject getParent()
	{
		return parent;
	}

	public void addViewListener(ViewObjectListener l)
	{
		listener = ViewObjectListenerPair.combine(listener, l);
	}

	public void removeViewListener(ViewObjectListener l)
	{
		listener = ViewObjectListenerPair.remove(listener, l);
	}

	public ViewObjectListener getViewListener()
	{
		return listener;
	}

	public void fireViewChanged()
	{
		if (listener != null) listener.viewChanged(this);
	}

	/**
	 * Asks for the view's area to be repainted.
	 */
	public void invalidate()
	{
		if (listener != null) listener.viewInvalidated(this, getBounds());
	}

	public void dispose()
	{
		if (listener != null) listener.viewDisposed(this);
	}

	public abstract void layout(Graphics2D g2);

	public abstract void paint(Graphics2D g2);
}

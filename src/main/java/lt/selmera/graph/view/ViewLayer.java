package lt.selmera.graph.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Iterator;

/**
 * One layer of a graph view. Its bounds are the union of its views' bounds.
 */
public class ViewLayer extends CompositeViewObject
{
	public Rectangle getBounds()
	{
		Rectangle bounds = null;
		for (Iterator i = views.iterator(); i.hasNext();) {
			Rectangle r = ((ViewObject) i.next()).getBounds();
			if (bounds == null) bounds = r;
			else bounds.add(r);
		}
		return (bounds == null) ? new Rectangle() : bounds;
	}

	public void layout(Graphics2D g2)
	{
		for (Iterator i = getViews(); i.hasNext();) {
			((ViewObject) i.next()).layout(g2);
		}
	}

	public void paint(Graphics2D g2)
	{
		paintSubViews(g2);
	}
}

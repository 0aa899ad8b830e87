package lt.selmera.graph.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Paints the views of a layer.
 */
public class SimpleViewPainter
{
	/**
	 * Paints view on its own copy of g2, so what the view changes in it stays there.
	 */
	public void paintView(Graphics2D g2, ViewObject view)
	{
		Graphics2D g = (Graphics2D) g2.create();
		try {
			view.paint(g);
		}
		finally {
			g.dispose();
		}
	}

	/**
	 * The area to repaint when r of view is invalidated.
	 */
	public Rectangle updateInvalidRectangle(ViewObject view, Rectangle r)
	{
		return r;
	}
}

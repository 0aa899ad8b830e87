package lt.selmera.graph.view;

import java.awt.Graphics2D;
import java.awt.Point;

/**
 * Draws one end of a link.
 */
public interface LinkConnector
{
	/**
	 * Draws the end at point end, facing away from other, the link's other end.
	 */
	public void draw(Graphics2D g2, Point end, Point other);
}

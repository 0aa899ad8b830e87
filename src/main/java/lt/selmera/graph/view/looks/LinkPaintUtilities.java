/*
 * Draws a link as a straight line with a connector at each end, or as a dashed draft line, in the
 * stroke and color already set.
 */
package lt.selmera.graph.view.looks;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;

import lt.selmera.graph.view.LinkConnector;

/**
 * Draws links in the current color and stroke.
 */
public class LinkPaintUtilities
{
    /**
     * The stroke is 1 pixel wide, with 4 pixels drawn and 4 left blank, starting at the first
     * dash.
     */
    private static final Stroke draftStroke = new BasicStroke(1, BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_MITER, 10, new float[] {4, 4}, 0);

    public static void drawLink(Graphics2D g, Point from, Point to, LinkConnector start, LinkConnector end)
    {
        g.drawLine(from.x, from.y, to.x, to.y);
        // Each connector is drawn at its own end and faces away from the other end.
        start.draw(g, from, to);
        end.draw(g, to, from);
    }

    /**
     * A dashed line, for a link not laid out yet.
     */
    public static void drawDraftLink(Graphics2D g, Point from, Point to)
    {
        Stroke oldStroke = g.getStroke();
        g.setStroke(draftStroke);
        g.drawLine(from.x, from.y, to.x, to.y);
        // Restoring the stroke leaves g as the caller set it.
        g.setStroke(oldStroke);
    }

    public static void drawCircle(Graphics2D g, Point p)
    {
        // The 8 by 8 oval is centred on p; for p at (10, 10), its box runs from (6, 6) to (14,
        // 14).
        g.drawOval(p.x - 4, p.y - 4, 8, 8);
    }
}

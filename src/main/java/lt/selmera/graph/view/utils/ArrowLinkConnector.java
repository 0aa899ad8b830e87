/*
 * Paints a link end as a filled triangle whose tip is the end point and whose base lies LENGTH
 * back along the link, spread SPREAD to each side.
 */
package lt.selmera.graph.view.utils;

import java.awt.Graphics2D;
import java.awt.Point;

import lt.selmera.graph.view.LinkConnector;

/**
 * A filled arrow head at the end of a link, pointing away from its other end.
 */
public class ArrowLinkConnector implements LinkConnector
{
    private static final double LENGTH = 10;
    private static final double SPREAD = Math.PI / 8;

    public void draw(Graphics2D g2, Point end, Point other)
    {
        // Direction from other to end; subtracting from end puts the base corners behind the tip,
        // so from other (0,0) to end (10,0) the corners are (1,4) and (1,-4).
        double angle = Math.atan2(end.y - other.y, end.x - other.x);
        int[] x = {end.x,
                end.x - (int) Math.round(LENGTH * Math.cos(angle - SPREAD)),
                end.x - (int) Math.round(LENGTH * Math.cos(angle + SPREAD))};
        int[] y = {end.y,
                end.y - (int) Math.round(LENGTH * Math.sin(angle - SPREAD)),
                end.y - (int) Math.round(LENGTH * Math.sin(angle + SPREAD))};
        g2.fillPolygon(x, y, 3);
    }
}

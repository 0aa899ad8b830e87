package lt.selmera.graph.view.utils;

import java.awt.Graphics2D;
import java.awt.Point;

import lt.selmera.graph.view.LinkConnector;

/**
 * A small filled dot at the end of a link.
 */
public class DotLinkConnector implements LinkConnector
{
    public void draw(Graphics2D g2, Point end, Point other)
    {
        g2.fillOval(end.x - 3, end.y - 3, 7, 7);
    }
}

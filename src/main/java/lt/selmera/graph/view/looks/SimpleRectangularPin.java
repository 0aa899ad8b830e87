package lt.selmera.graph.view.looks;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.PinView;

/**
 * A pin over a rectangle, its bounds, which its node sets: links meet at its border, aimed at
 * its centre. It paints nothing of its own.
 */
public class SimpleRectangularPin extends PinView
{
    /**
     * When set, RectangularNode gives a pin added without a label a RectangularPin too, beside
     * the centre pin, and lays a vertical node's pins out at its sides as well.
     */
    public static boolean enabled = false;

    public Point getConnectionPoint()
    {
        Rectangle bounds = getBoundsInternal();
        return new Point(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
    }

    /**
     * Where the line from the centre to the given point leaves the rectangle.
     */
    public Point getConnectionPoint(Point towards)
    {
        Rectangle bounds = getBoundsInternal();
        Point center = getConnectionPoint();
        int dx = towards.x - center.x;
        int dy = towards.y - center.y;
        if (dx == 0 && dy == 0) return center;
        double scale = Math.min(bounds.width / 2.0 / Math.abs(dx), bounds.height / 2.0 / Math.abs(dy));
        return new Point(center.x + (int) Math.round(dx * scale), center.y + (int) Math.round(dy * scale));
    }

    public Rectangle getHotBounds()
    {
        return getBounds();
    }

    public void layout(Graphics2D graphics)
    {
    }

    public void paint(Graphics2D graphics)
    {
    }

    public SimpleRectangularPin(NodeView node, Object pin)
    {
        super(node, pin);
    }
}

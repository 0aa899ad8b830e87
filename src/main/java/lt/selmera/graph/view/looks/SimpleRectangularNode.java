/*
 * Draws a node as one rectangle the size of its body, with a single pin covering that whole
 * rectangle. The pin is created in the constructor, added as a sub-view and registered in the
 * view's pin registry under the model node itself, so links attach to the node as a whole. layout,
 * setPosition and paint keep node, pin and body on one shared rectangle centred on the node
 * position.
 */
package lt.selmera.graph.view.looks;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.PinView;

public class SimpleRectangularNode extends NodeViewBase
{
    protected final SimpleRectangularPin pin;

    public PinView[] getPins()
    {
        return new PinView[] {pin};
    }

    public Point getPosition()
    {
        final Rectangle bounds = getBoundsInternal();
        return new Point(bounds.x + bounds.width / 2,
                         bounds.y + bounds.height / 2);
    }

    /**
     * Shifts by the gap between the requested and current centre and gives node, pin and body the
     * same moved rectangle.
     */
    public void setPosition(Point position)
    {
        Point oldPos = getPosition();
        int dx = position.x - oldPos.x;
        int dy = position.y - oldPos.y;

        Rectangle newBounds = getBounds();
        newBounds.translate(dx, dy);

        setBounds(newBounds);
        pin.setBounds(newBounds);
        body.setBounds(newBounds);
        fireViewChanged();
    }

    /**
     * Re-centres a body-sized rectangle on the current centre; centre (100,100) and a 40x20 body
     * give (80,90,40,20).
     */
    public void layout(Graphics2D graphics)
    {
        Point center = getPosition();

        Dimension bodySize = body.getPreferredSize(graphics);

        int bodyWidth = bodySize.width;
        int bodyHeight = bodySize.height;

        Rectangle newBounds = new Rectangle(
                center.x - bodyWidth / 2, center.y - bodyHeight / 2,
                bodyWidth, bodyHeight);

        pin.layout(graphics);
        pin.setBounds(newBounds);

        body.setBounds(newBounds);
        setBounds(newBounds);

        invalidate();
    }

    public void paint(Graphics2D graphics)
    {
        // Width and height minus one keep the one-pixel outline inside the bounds.
        Rectangle bounds = getBoundsInternal();
        graphics.setColor(background);
        graphics.fillRect(bounds.x, bounds.y, bounds.width - 1, bounds.height - 1);
        graphics.setColor(foreground);
        graphics.drawRect(bounds.x, bounds.y, bounds.width - 1, bounds.height - 1);

        body.paint(graphics);
    }

    public SimpleRectangularNode(GraphView view, Object node)
    {
        super(node);
        pin = new SimpleRectangularPin(this, node);
        addSubView(pin);
        view.pinRegistry.setViewFor(getModelNode(), pin);
    }
}

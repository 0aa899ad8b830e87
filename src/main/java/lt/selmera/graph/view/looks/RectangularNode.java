/*
 * Lays out and draws a graph node as a rectangular body with pin boxes around it. Depending on
 * orientation, input pins sit above or to the left of the body and output pins below or to the
 * right. Each pin is made by createPinFor, added as a sub-view, kept in its direction's list and
 * registered in the graph view's pin registry against its model pin. layout measures every pin,
 * sizes the body to fit the longest row or column, then places the pins flush against the body.
 * setPosition later shifts all of them by one delta; the node position is the centre of bodyBounds
 * alone, not of the whole bounds with pins.
 */
package lt.selmera.graph.view.looks;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.PinView;

public class RectangularNode extends NodeViewBase
{
    /**
     * Orientation codes read by layout here and by RectangularPin.getConnectionAngle; a code other
     * than these two makes layout place no pins.
     */
    public static final int ORIENTATION_HORIZONTAL = 1;
    public static final int ORIENTATION_VERTICAL = 2;

    protected final GraphView graphView;
    protected int orientation = ORIENTATION_VERTICAL;
    /**
     * Body rectangle without pins; each layout pass replaces it with a new rectangle, and its
     * centre is the node position.
     */
    protected Rectangle bodyBounds = new Rectangle();
    // Pin covering the node body, created for pins added without a label
    protected SimpleRectangularPin centerPin;

    /**
     * Raw lists of RectangularPin in insertion order, which is also the order pins run left to
     * right or top to bottom.
     */
    protected final ArrayList inputPins;
    protected final ArrayList outputPins;

    public void setOrientation(int orientation)
    {
        this.orientation = orientation;
    }

    public int getOrientation()
    {
        return this.orientation;
    }

    /**
     * Factory for labelled pins that subclasses may override; the label is set before returning,
     * so getMinimumSize has a body to measure.
     */
    protected RectangularPin createPinFor(Object pinNode, String label)
    {
        final RectangularPin pin = new RectangularPin(this, pinNode);
        pin.setLabel(label);
        return pin;
    }

    /**
     * A null label replaces any earlier center pin with an input center pin sized to the body;
     * only when SimpleRectangularPin.enabled is set does a boxed pin with a null label also get
     * created, listed and registered after it.
     */
    public void addInputPin(Object pinNode, String label)
    {
        if (label == null)
        {
            if (centerPin != null) centerPin.dispose();
            centerPin = new InputCenterPin(this, this, pinNode);
            addSubView(centerPin);
            graphView.pinRegistry.setViewFor(pinNode, centerPin);
            if (!SimpleRectangularPin.enabled) return;
        }

        final RectangularPin pin = createPinFor(pinNode, label);
        addSubView(pin);
        inputPins.add(pin);
        graphView.pinRegistry.setViewFor(pinNode, pin);
    }

    /**
     * Works like addInputPin, but builds an output center pin, and the boxed pin joins outputPins,
     * so it goes below or to the right.
     */
    public void addOutputPin(Object pinNode, String label)
    {
        if (label == null)
        {
            if (centerPin != null) centerPin.dispose();
            centerPin = new OutputCenterPin(this, this, pinNode);
            addSubView(centerPin);
            graphView.pinRegistry.setViewFor(pinNode, centerPin);
            if (!SimpleRectangularPin.enabled) return;
        }

        final RectangularPin pin = createPinFor(pinNode, label);
        addSubView(pin);
        outputPins.add(pin);
        graphView.pinRegistry.setViewFor(pinNode, pin);
    }

    /**
     * Order is all input pins, then all output pins, then the center pin if present; two inputs,
     * one output and a center pin give length four with the center pin last.
     */
    public PinView[] getPins()
    {
        final PinView[] pins = new PinView[inputPins.size() + outputPins.size()
                + (centerPin == null ? 0 : 1)];
        for (int i = 0; i < inputPins.size(); ++i) pins[i] = (PinView)inputPins.get(i);
        for (int i = 0; i < outputPins.size(); ++i) pins[inputPins.size() + i] = (PinView)outputPins.get(i);
        if (centerPin != null) pins[inputPins.size() + outputPins.size()] = centerPin;
        return pins;
    }

    public Point getPosition()
    {
        return new Point(
                bodyBounds.x + bodyBounds.width / 2, bodyBounds.y + bodyBounds.height / 2);
    }

    /**
     * Moves by the gap between the requested centre and the current body centre, so pins keep
     * their place relative to the body; a centre at (50,40) moved to (60,40) shifts every pin, the
     * whole bounds and the body 10 pixels right.
     */
    public void setPosition(Point position)
    {
        Point oldPos = getPosition();
        int dx = position.x - oldPos.x;
        int dy = position.y - oldPos.y;

        for (int i = 0; i < inputPins.size(); ++i)
        {
            RectangularPin pin = (RectangularPin)inputPins.get(i);
            Rectangle newBounds = pin.getBounds();
            newBounds.translate(dx, dy);
            pin.setBounds(newBounds);
        }
        for (int i = 0; i < outputPins.size(); ++i)
        {
            RectangularPin pin = (RectangularPin)outputPins.get(i);
            Rectangle newBounds = pin.getBounds();
            newBounds.translate(dx, dy);
            pin.setBounds(newBounds);
        }

        Rectangle newBounds = getBounds();
        newBounds.translate(dx, dy);
        setBounds(newBounds);

        bodyBounds.translate(dx, dy);
        body.setBounds(bodyBounds);
        // The center pin always covers the body exactly, so it takes the moved body rectangle.
        if (centerPin != null) centerPin.setBounds(bodyBounds);

        // Listeners are told only after every rectangle has moved.
        fireViewChanged();
    }

    public void layout(Graphics2D graphics)
    {
        switch (orientation)
        {
            case ORIENTATION_HORIZONTAL:
                layoutLeftRightPins(graphics);
                break;
            case ORIENTATION_VERTICAL:
                layoutTopBottomPins(graphics);
                // With SimpleRectangularPin.enabled, a vertical node also runs the side pass,
                // which rebuilds bodyBounds and resets every pin's bounds, so the left/right
                // placement is what remains.
                if (!SimpleRectangularPin.enabled) break;
                layoutLeftRightPins(graphics);                
                break;
        }

        // Done after the passes because each pass replaces bodyBounds with a new rectangle.
        if (centerPin != null) centerPin.setBounds(bodyBounds);

        invalidate();
    }

    private void layoutTopBottomPins(Graphics2D graphics)
    {
        int widthTop = 0;
        int widthBottom = 0;
        int heightTop = 0;
        int heightBottom = 0;

        for (int i = 0; i < inputPins.size(); ++i)
        {
            RectangularPin pin = (RectangularPin)inputPins.get(i);
            pin.layout(graphics);
            Dimension pinSize = pin.getMinimumSize(graphics);
            // Neighbouring pins share a one-pixel border, so each pin after the first counts one
            // pixel less; minimum widths 30 and 40 give widthTop 69.
            if (i != 0) --pinSize.width;
            widthTop += pinSize.width;
            heightTop = Math.max(heightTop, pinSize.height);
        }
        for (int i = 0; i < outputPins.size(); ++i)
        {
            RectangularPin pin = (RectangularPin)outputPins.get(i);
            pin.layout(graphics);
            Dimension pinSize = pin.getMinimumSize(graphics);
            if (i != 0) --pinSize.width;
            widthBottom += pinSize.width;
            heightBottom = Math.max(heightBottom, pinSize.height);
        }

        Point center = getPosition();

        Dimension bodySize = body.getPreferredSize(graphics);

        // The body grows to the wider pin row so both rows fit across it.
        int bodyWidth = Math.max(bodySize.width, Math.max(widthTop, widthBottom));
        int bodyHeight = bodySize.height;

        // Centred on the previous body centre, so laying out again does not move the node.
        bodyBounds = new Rectangle(
                center.x - bodyWidth / 2, center.y - bodyHeight / 2,
                bodyWidth, bodyHeight);

        // Starts as the body and grows by union with each pin rectangle into the node's full
        // bounds.
        Rectangle newBounds = new Rectangle(bodyBounds);

        int offset = 0;
        for (int i = 0; i < inputPins.size(); ++i)
        {
            RectangularPin pin = (RectangularPin)inputPins.get(i);
            Dimension pinSize = pin.getMinimumSize(graphics);
            // Spare width is split evenly and the last pin takes what is left to the right edge;
            // with body width 100 and widthTop 69, the first pin gets (100-69)/2+30 = 45, offset
            // becomes 44, and the last gets 100-44 = 56. Division happens only inside the loop, so
            // an empty list never divides by zero.
            int width = (newBounds.width - widthTop) / inputPins.size() + pinSize.width;
            if (i == inputPins.size() - 1) width = newBounds.width - offset;
            Rectangle pinBounds =
                    new Rectangle(bodyBounds.x + offset, bodyBounds.y - heightTop, width, heightTop);
            // One less so the next pin overlaps this pin's right border.
            offset += width - 1;
            newBounds.add(pinBounds);
            pin.setBounds(pinBounds);
        }

        offset = 0;
        for (int i = 0; i < outputPins.size(); ++i)
        {
            if (!(outputPins.get(i) instanceof RectangularPin)) continue;
            RectangularPin pin = (RectangularPin)outputPins.get(i);
            Dimension pinSize = pin.getMinimumSize(graphics);
            int width = (newBounds.width - widthBottom) / outputPins.size()
                    + pinSize.width;
            if (i == outputPins.size() - 1) width = newBounds.width - offset;
            Rectangle pinBounds =
                    new Rectangle(bodyBounds.x + offset, bodyBounds.y + bodyBounds.height, width , heightBottom);
            offset += width - 1;
            newBounds.add(pinBounds);
            pin.setBounds(pinBounds);
        }

        body.setBounds(bodyBounds);
        setBounds(newBounds);
    }

    /**
     * Same scheme as layoutTopBottomPins turned sideways: heights are summed with one-pixel
     * overlaps, the body grows to the taller column, inputs form a column of width widthLeft left
     * of the body and outputs a column of width widthRight to its right.
     */
    private void layoutLeftRightPins(Graphics2D graphics)
    {
        int heightLeft = 0;
        int heightRight = 0;
        int widthLeft = 0;
        int widthRight = 0;

        for (int i = 0; i < inputPins.size(); ++i)
        {
            RectangularPin pin = (RectangularPin)inputPins.get(i);
            pin.layout(graphics);
            Dimension pinSize = pin.getMinimumSize(graphics);
            if (i != 0) --pinSize.height;
            heightLeft += pinSize.height;
            widthLeft = Math.max(widthLeft, pinSize.width);
        }
        for (int i = 0; i < outputPins.size(); ++i)
        {
            RectangularPin pin = (RectangularPin)outputPins.get(i);
            pin.layout(graphics);
            Dimension pinSize = pin.getMinimumSize(graphics);
            if (i != 0) --pinSize.height;
            heightRight += pinSize.height;
            widthRight = Math.max(widthRight, pinSize.width);
        }

        Point center = getPosition();

        Dimension bodySize = body.getPreferredSize(graphics);

        int bodyWidth = bodySize.width;
        int bodyHeight = Math.max(bodySize.height, Math.max(heightLeft, heightRight));

        bodyBounds = new Rectangle(
                center.x - bodyWidth / 2, center.y - bodyHeight / 2,
                bodyWidth, bodyHeight);

        Rectangle newBounds = new Rectangle(bodyBounds);

        int offset = 0;
        for (int i = 0; i < inputPins.size(); ++i)
        {
            RectangularPin pin = (RectangularPin)inputPins.get(i);
            Dimension pinSize = pin.getMinimumSize(graphics);
            // Pins 20 high twice with body height 50 give heightLeft 39, a first height of
            // (50-39)/2+20 = 25, offset 24, and a last height of 50-24 = 26.
            int height = (newBounds.height - heightLeft) / inputPins.size()
                    + pinSize.height;
            if (i == inputPins.size() - 1) height = newBounds.height - offset;
            Rectangle pinBounds =
                    new Rectangle(bodyBounds.x - widthLeft, bodyBounds.y + offset, widthLeft, height);
            offset += height - 1;
            newBounds.add(pinBounds);
            pin.setBounds(pinBounds);
        }

        offset = 0;
        for (int i = 0; i < outputPins.size(); ++i)
        {
            RectangularPin pin = (RectangularPin)outputPins.get(i);
            Dimension pinSize = pin.getMinimumSize(graphics);
            int height = (newBounds.height - heightRight) / outputPins.size() + pinSize.height;
            if (i == outputPins.size() - 1) height = newBounds.height - offset;
            Rectangle pinBounds =
                    new Rectangle(bodyBounds.x + bodyBounds.width, bodyBounds.y + offset, widthRight, height);
            offset += height - 1;
            newBounds.add(pinBounds);
            pin.setBounds(pinBounds);
        }

        body.setBounds(bodyBounds);
        setBounds(newBounds);
    }

    /**
     * Width and height minus one keep the one-pixel outline inside the bounds; pins paint last
     * through paintSubViews, over the node rectangle.
     */
    public void paint(Graphics2D graphics)
    {
        Rectangle bounds = getBoundsInternal();
        graphics.setColor(background);
        graphics.fillRect(
                bounds.x, bounds.y, bounds.width - 1, bounds.height - 1);
        graphics.setColor(foreground);
        graphics.drawRect(
                bounds.x, bounds.y, bounds.width - 1, bounds.height - 1);

        body.paint(graphics);
        paintSubViews(graphics);
    }

    /**
     * Lists start empty, so a node with no pins lays out to just its body.
     */
    public RectangularNode(GraphView view, Object nodeObject)
    {
        super(nodeObject);
        orientation = ORIENTATION_VERTICAL;

        graphView = view;
        inputPins = new ArrayList();
        outputPins = new ArrayList();
    }
}

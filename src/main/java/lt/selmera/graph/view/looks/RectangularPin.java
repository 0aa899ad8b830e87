/*
 * Draws a pin as a labelled box that a RectangularNode places beside its body. The label is
 * wrapped in a centred text block that becomes the pin's body. The pin's minimum size is that
 * body's preferred size, and setBounds keeps the body's rectangle the same as the pin's.
 * getConnectionAngle picks the direction a link leaves the pin from the node's orientation and
 * from which side of the node centre the connection point lies.
 */
package lt.selmera.graph.view.looks;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import lt.selmera.graph.view.utils.BodyBlock;
import lt.selmera.graph.view.utils.TextBlock;
import lt.selmera.util.TextPainter;

public class RectangularPin extends SimpleRectangularPin
{
    private static Font labelFont = new Font(decodeString(""), Font.PLAIN, 10);
    /**
     * Order is top, left, bottom, right: 2 pixels above and 6 on each side of the label.
     */
    private static Insets labelInsets = new Insets(2, 6, 0, 6);

    /**
     * Copied into each pin when it is built, so changing these statics affects only pins created
     * afterwards.
     */
    public static Color defaultBackground = new Color(247, 247, 157);
    public static Color defaultForeground = Color.black;

    protected Color background = defaultBackground;
    protected Color foreground = defaultForeground;

    protected BodyBlock body;

    /**
     * Each call builds a fresh text block and hands it to setBody, which disposes the previous
     * one.
     */
    public void setLabel(String label)
    {
        TextBlock textbody = new TextBlock(label);
        textbody.setFont(labelFont);
        textbody.setInsets(labelInsets);
        textbody.setHorizontalAlignment(TextPainter.CENTER);
        textbody.setVerticalAlignment(TextPainter.CENTER);
        textbody.setMargin(10);
        setBody(textbody);
    }

    /**
     * Disposes the old body before the swap; getMinimumSize, setBounds and paint all use body, so
     * a body must be set before they are called.
     */
    public void setBody(BodyBlock body)
    {
        if (this.body != null) this.body.dispose();
        this.body = body;
        if (this.body != null) this.body.setParent(this);
    }

    public void setBackground(Color background)
    {
        this.background = background;
    }

    public void setForeground(Color foreground)
    {
        this.foreground = foreground;
    }

    public Color getBackground()
    {
        return background;
    }

    public Color getForeground()
    {
        return foreground;
    }

    /**
     * Releases the body before the base class disposes the pin.
     */
    public void dispose()
    {
        setBody(null);
        super.dispose();
    }

    public Dimension getMinimumSize(Graphics2D g)
    {
        return body.getPreferredSize(g);
    }

    /**
     * Body and pin share one rectangle, so the label is centred across the whole box.
     */
    public void setBounds(Rectangle bounds)
    {
        body.setBounds(bounds);
        super.setBounds(bounds);
    }

    public boolean contains(Point p)
    {
        return getBoundsInternal().contains(p);
    }

    public void paint(Graphics2D g)
    {
        Rectangle bounds = getBoundsInternal();
        g.setColor(background);
        g.fillRect(bounds.x, bounds.y, bounds.width - 1, bounds.height - 1);
        g.setColor(foreground);
        g.drawRect(bounds.x, bounds.y, bounds.width - 1, bounds.height - 1);

        body.paint(g);
    }

    /**
     * Returns degrees: a horizontal node gives 0 when the connection point is right of the node
     * centre and 180 otherwise; a vertical node gives -90 when it is below the centre and 90
     * otherwise; any other orientation gives 0. The owning node must be a RectangularNode for the
     * cast.
     */
    public int getConnectionAngle(Point p)
    {
        int angle = 0;
        switch (((RectangularNode)getNode()).getOrientation())
        {
            case RectangularNode.ORIENTATION_HORIZONTAL:
                angle = 180;
                if (getConnectionPoint().x > getNode().getPosition().x)
                {
                    angle = 0;
                }
                break;
            case RectangularNode.ORIENTATION_VERTICAL:
                angle = 90;
                if (getConnectionPoint().y > getNode().getPosition().y)
                {
                    angle = -90;
                }
                break;
        }
        return angle;
    }

    public RectangularPin(RectangularNode node, Object pin)
    {
        super(node, pin);
    }

    // XOR-decodes an embedded string with a repeating five-value key
    private static String decodeString(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; ++i)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 83;
                    break;
                default:
                    key = 67;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars);
    }
}

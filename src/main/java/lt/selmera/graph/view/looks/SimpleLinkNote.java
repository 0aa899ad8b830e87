/*
 * Shows a text or custom body as a note floating beside a link. Its position is the link's centre
 * point plus an offset that setPosition accumulates, so the note follows the link while keeping
 * any shift applied through setPosition. layout centres a body-sized rectangle on that position,
 * and setBounds keeps the body's rectangle equal to the note's. paint fills the area through
 * backgroundComposite and then paints the body. While the link has no centre point, layout,
 * setPosition and paint return without doing anything.
 */
package lt.selmera.graph.view.looks;

import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import lt.selmera.graph.view.LinkNote;
import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.utils.BodyBlock;
import lt.selmera.graph.view.utils.TextBlock;

public class SimpleLinkNote extends LinkNote
{
    private static Font noteFont = new Font(decodeString(""), Font.PLAIN, 9);
    private static Insets noteInsets = new Insets(0, 0, 0, 0);

    protected BodyBlock body;

    /**
     * Shift from the link's centre; both start at zero and only setPosition changes them.
     */
    private int offsetX;
    private int offsetY;

    public void layout(Graphics2D graphics)
    {
        Point position = getPosition();
        if (position == null) return;
        Dimension bodySize = body.getPreferredSize(graphics);
        int bodyWidth = bodySize.width;
        int bodyHeight = bodySize.height;

        // Centred on the note position; a 40x10 body at (100,50) gives (80,45,40,10).
        Rectangle newBounds = new Rectangle(
                position.x - bodyWidth / 2, position.y - bodyHeight / 2, bodyWidth, bodyHeight);

        setBounds(newBounds);
        invalidate();
    }

    public void setBounds(Rectangle bounds)
    {
        body.setBounds(bounds);
        super.setBounds(bounds);
    }

    public Point getPosition()
    {
        final Point centerPoint = link.getCenterPoint();
        // The offset is applied only when the link reports a centre; null passes through to
        // callers.
        if (centerPoint != null) centerPoint.translate(offsetX, offsetY);
        return centerPoint;
    }

    public void setPosition(Point pos)
    {
        final Point currPos = getPosition();
        if (currPos == null) return;

        final int dx = pos.x - currPos.x;
        final int dy = pos.y - currPos.y;

        // Centre (100,50) with zero offset moved to (110,45) stores offset (10,-5); if the link
        // centre later becomes (200,80), the note sits at (210,75).
        offsetX += dx;
        offsetY += dy;

        Rectangle bounds = getBounds();
        bounds.translate(dx, dy);
        setBounds(bounds);
        fireViewChanged();
    }

    public void paint(Graphics2D graphics)
    {
        final Point point = link.getCenterPoint();
        if (point == null) return;

        Rectangle bodyBounds = getBoundsInternal();
        Composite oldComp = graphics.getComposite();
        // The composite covers only the fill and is restored before the body paints.
        graphics.setComposite(backgroundComposite);
        graphics.setColor(background);
        graphics.fillRect(bodyBounds.x, bodyBounds.y, bodyBounds.width, bodyBounds.height);
        graphics.setComposite(oldComp);

        body.paint(graphics);
    }

    /**
     * Text notes use a 9-point plain font, no insets and a margin of 20.
     */
    public SimpleLinkNote(LinkView link, String title)
    {
        super(link);

        final TextBlock textbody = new TextBlock(title);
        textbody.setFont(noteFont);
        textbody.setInsets(noteInsets);
        textbody.setMargin(20);

        body = textbody;
        body.setParent(this);
    }

    /**
     * The body must be non-null, as setParent is called on it at once.
     */
    public SimpleLinkNote(LinkView link, BodyBlock body)
    {
        super(link);

        this.body = body;
        this.body.setParent(this);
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
                    key = 74;
                    break;
                case 1:
                    key = 46;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 7;
                    break;
                default:
                    key = 18;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars);
    }
}

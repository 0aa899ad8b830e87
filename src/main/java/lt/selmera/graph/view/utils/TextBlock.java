/*
 * Measures and paints text through a TextPainter: insets are added around the painter's minimum
 * size and taken off the bounds before painting, while the alignment and margin setters pass
 * straight to the painter.
 */
package lt.selmera.graph.view.utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import lt.selmera.util.TextPainter;

/**
 * Text measured and painted by a TextPainter inside the bounds less the insets, centred unless
 * aligned otherwise. Without a font of its own it uses the font of the graphics.
 */
public class TextBlock extends BodyBlock
{
    private final TextPainter painter;
    private Font font;
    /**
     * Zero by default; setInsets keeps the given object itself, so later changes to it take
     * effect.
     */
    private Insets insets = new Insets(0, 0, 0, 0);

    public TextBlock(String text)
    {
        painter = new TextPainter(text, TextPainter.CENTER, TextPainter.CENTER);
    }

    public void setFont(Font font)
    {
        this.font = font;
    }

    public void setInsets(Insets insets)
    {
        this.insets = insets;
    }

    public void setHorizontalAlignment(int align)
    {
        painter.setHorizontalAlignment(align);
    }

    public void setVerticalAlignment(int align)
    {
        painter.setVerticalAlignment(align);
    }

    public void setMargin(int margin)
    {
        painter.setMargin(margin);
    }

    public Dimension getPreferredSize(Graphics2D g)
    {
        // With no font of its own the block measures with the graphics' current font, the same one
        // paint leaves in place.
        FontMetrics fm = (font == null) ? g.getFontMetrics() : g.getFontMetrics(font);
        Dimension size = painter.getMinimumSize(fm);
        // A minimum of 40x12 with insets of 2 on every side gives 44x16.
        size.width += insets.left + insets.right;
        size.height += insets.top + insets.bottom;
        return size;
    }

    public void paint(Graphics2D g)
    {
        Font oldFont = g.getFont();
        if (font != null) g.setFont(font);
        g.setColor(Color.black);
        painter.paint(g, new Rectangle(bounds.x + insets.left, bounds.y + insets.top,
                bounds.width - insets.left - insets.right, bounds.height - insets.top - insets.bottom));
        // Puts back the caller's font; the black colour set above stays on the graphics.
        g.setFont(oldFont);
    }
}

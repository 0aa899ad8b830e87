/*
 * Checks TextPainter's size measurement and aligned painting with a fixed 12-point Dialog font.
 * The ink helper paints into a white 200x100 image and returns the box around all non-white
 * pixels.
 */
package lt.selmera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class TextPainterTest
{
    private static final Font FONT = new Font("Dialog", Font.PLAIN, 12);

    /** The bounds of what painter draws in a 200x100 area. */
    private static Rectangle ink(TextPainter painter)
    {
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 200, 100);
        g.setColor(Color.black);
        g.setFont(FONT);
        painter.paint(g, new Rectangle(0, 0, 200, 100));
        g.dispose();
        // Stays null if nothing was drawn; each non-white pixel grows the box through
        // Rectangle.add.
        Rectangle ink = null;
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 200; x++) {
                if (image.getRGB(x, y) != Color.white.getRGB()) {
                    if (ink == null) ink = new Rectangle(x, y, 1, 1);
                    else ink.add(new Rectangle(x, y, 1, 1));
                }
            }
        }
        return ink;
    }

    @Test
    public void measuresLinesWithMargins()
    {
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        g.setFont(FONT);
        FontMetrics fm = g.getFontMetrics();
        // The trailing newline ends a third, empty line, which the expected height counts.
        TextPainter painter = new TextPainter("ab\r\nWWWW\n");
        painter.setMargin(0);
        Dimension size = painter.getMinimumSize(g);
        assertEquals(fm.stringWidth("WWWW"), size.width);
        // Three line heights minus the last line's leading and descent, so the box ends at the
        // last baseline.
        assertEquals(fm.getHeight() * 3 - fm.getLeading() - fm.getDescent(), size.height);

        painter.setMargin(120);
        // A margin of 120 adds only one font height on each side here.
        assertEquals(fm.stringWidth("WWWW") + 2 * fm.getHeight(), painter.getMinimumSize(fm).width);
    }

    @Test
    public void paintsWithItsAlignments()
    {
        TextPainter painter = new TextPainter("ab\ncd", TextPainter.RIGHT, TextPainter.BOTTOM);
        Rectangle bottomRight = ink(painter);
        assertTrue(bottomRight.x > 150 && bottomRight.y > 50);

        painter.setHorizontalAlignment(TextPainter.LEFT);
        painter.setVerticalAlignment(TextPainter.TOP);
        painter.setMargin(0);
        Rectangle topLeft = ink(painter);
        // With margin 0, the ink starts near the corner; 10 pixels allow for the space above the
        // glyphs.
        assertTrue(topLeft.x < 5 && topLeft.y < 10);

        painter.setHorizontalAlignment(TextPainter.CENTER);
        painter.setVerticalAlignment(TextPainter.CENTER);
        Rectangle center = ink(painter);
        // The midpoint of centered ink lies within 3 pixels of x = 100.
        assertEquals(100, center.x + center.width / 2, 3);
    }
}

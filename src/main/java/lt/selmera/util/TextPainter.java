/*
 * Lays out and draws multi-line text inside a rectangle. setText splits a string into lines on
 * newlines; getMinimumSize measures the widest line plus horizontal margins and a height computed
 * from the font metrics; paint places each line's baseline from the vertical alignment and each
 * line's x from the horizontal alignment. Margins are given in 1/120ths of the font's line height
 * and converted to pixels by getMarginInPixels, so they scale with the font. Both measuring and
 * painting use the same height formula, so a rectangle of the minimum size fits the painted text.
 */
package lt.selmera.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class TextPainter
{
  /**
   * One value serves as centre alignment for both axes.
   */
  public final static int CENTER = 1;

  /*----------------------------------------------------------------------*/

  public void setHorizontalAlignment(int align)
  {
    xAlignment = align;
  }

  /*----------------------------------------------------------------------*/

  public void setVerticalAlignment(int align)
  {
    yAlignment = align;
  }

  /*----------------------------------------------------------------------*/

  public int getHorizontalAlignment()
  {
    return xAlignment;
  }

  /*----------------------------------------------------------------------*/

  public int getVerticalAlignment()
  {
    return yAlignment;
  }

  /*----------------------------------------------------------------------*/

  public int getHorizontalMargin()
  {
    return xMargin;
  }

  /*----------------------------------------------------------------------*/

  public int getVerticalMargin()
  {
    return yMargin;
  }

  /*----------------------------------------------------------------------*/

  public void setMargin(int margin)
  {
    xMargin = yMargin = margin;
  }

  /*----------------------------------------------------------------------*/

  public void setHorizontalMargin(int margin)
  {
    xMargin = margin;
  }

  /*----------------------------------------------------------------------*/

  public void setVerticalMargin(int margin)
  {
    yMargin = margin;
  }

  /*----------------------------------------------------------------------*/

  public void setText(String text)
  {
    if (text == null)
    {
      // With no lines, paint draws nothing and getMinimumSize returns a width of twice the
      // horizontal margin.
      this.text = new String[0];
      return;
    }
    // Line count is the number of newlines plus one. Example: "a\r\nb\n" gives three lines, "a",
    // "b" and "", since a trailing newline leaves an empty last line.
    int nlines = 1;
    for (int i = 0; i < text.length(); i += 1)
    {
      if (text.charAt(i) == '\n')
        ++nlines;
    }
    this.text = new String[nlines];

    for (int i = 0; i < nlines; i += 1)
    {
      // Every slot starts as an empty string so characters can be appended to it below.
      this.text[i] = new String();
    }
    nlines = 0;
    for (int i = 0; i < text.length(); i += 1)
    {
      switch (text.charAt(i))
      {
        case '\n':
        {
          ++nlines;
          break;
        }
        // Carriage returns are dropped so CRLF text yields the same lines as LF text.
        case '\r':
        {
          break;
        }
        default:
        {
          this.text[nlines] += text.charAt(i);
        }
      }
    }
  }

  /*----------------------------------------------------------------------*/
  public final Dimension getMinimumSize(
    Graphics g)
  {
    return getMinimumSize(g.getFontMetrics());
  }

  /*----------------------------------------------------------------------*/
  public Dimension getMinimumSize(
    FontMetrics fm)
  {
    int w = 0;
    int h;
    for (int i = 0; i < text.length; ++i)
      w = Math.max(w, fm.stringWidth(text[i]));

    w = w + getMarginInPixels(fm, xMargin) * 2;
    {
      int marginY = getMarginInPixels(fm, yMargin);
      int descent = fm.getDescent();
      // Example: line height 15, leading 2, descent 3, marginY 2 px and two lines give h = 30 - 2
      // + 4 - 3 = 29.
      h = fm.getHeight() * text.length -
        fm.getLeading() + 2 * marginY - descent;

    }
    return new Dimension(w, h);
  }

  /*----------------------------------------------------------------------*/

  protected int getMarginInPixels(
    FontMetrics fm,
    int margin)
  {
    // Integer division truncates, so a small font can round a margin down to 0 px; the default 20
    // is one sixth of the line height.
    return fm.getHeight() * margin / 120;
  }

  /*----------------------------------------------------------------------*/

  public void paint(
    Graphics g,
    Rectangle r)
  {
    int x, y;
    FontMetrics fm = g.getFontMetrics();

    int marginX = getMarginInPixels(fm, xMargin);
    int marginY = getMarginInPixels(fm, yMargin);
    int descent = fm.getDescent();
    // Same formula as getMinimumSize, so centring and bottom placement use the measured text
    // height.
    int height = fm.getHeight() * text.length -
      fm.getLeading() + 2 * marginY - descent;

    // If yAlignment matches no case below, the text starts at the top of the rectangle with no
    // margin.
    y = r.y;

    switch (yAlignment)
    {
      case CENTER:
      {
        // Example: r.y 0, r.height 50, text height 29 and marginY 2 give y = 10 + 2 = 12.
        y = r.y + (r.height - height) / 2 + marginY;
        break;
      }
      case TOP:
      {
        y = r.y + marginY;
        break;
      }
      case BOTTOM:
      {
        y = r.y + r.height - height + marginY;
        break;
      }
    }
    for (int i = 0; i < text.length; ++i)
    {
      // Baseline of line i: the block's top, plus i line heights, plus the ascent, minus the
      // descent.
      int ay = y + i * fm.getHeight() + fm.getAscent() - descent;
      // Null lines can only come from the String[] constructor; they are not drawn but still take
      // up a line's height.
      if (text[i] == null)
        continue;
      // If xAlignment matches no case, no line is drawn.
      switch (xAlignment)
      {
        case CENTER:
        {
          // Centring uses the whole rectangle width and ignores marginX.
          x = r.x + r.width / 2 - fm.stringWidth(text[i]) / 2;
          g.drawString(text[i], x, ay);
          break;
        }
        case LEFT:
        {
          x = r.x + marginX;
          g.drawString(text[i], x, ay);
          break;
        }
        case RIGHT:
        {
          x = r.x + r.width - fm.stringWidth(text[i]) - marginX;
          g.drawString(text[i], x, ay);
          break;
        }
      }
    }
  }

  /*----------------------------------------------------------------------*/

  public TextPainter(String text, int alignX, int alignY)
  {
    this(text);
    this.xAlignment = alignX;
    this.yAlignment = alignY;
  }

  /*----------------------------------------------------------------------*/

  public TextPainter(String text)
  {
    setText(text);
  }

  /*----------------------------------------------------------------------*/

  public TextPainter(String[] text)
  {
    // The caller's array is stored as given, so later changes to it are seen by getMinimumSize and
    // paint.
    this.text = text;
  }

  /*----------------------------------------------------------------------*/

  public TextPainter()
  {
    // Starts with a single empty line.
    text = new String[1];
    text[0] = "";
  }

  /*----------------------------------------------------------------------*/

  protected String[] text;
  /**
   * TOP has the same value as LEFT and BOTTOM the same as RIGHT, so a constant's meaning depends
   * on whether it goes to the horizontal or the vertical setter.
   */
  public final static int TOP = 2;
  public final static int LEFT = 2;
  public final static int RIGHT = 3;
  public final static int BOTTOM = 3;
  protected int xAlignment = LEFT;
  protected int yAlignment = TOP;
  /**
   * Margins are in 1/120ths of the line height, so the default 20 is one sixth of a line.
   */
  protected int xMargin = 20;
  protected int yMargin = 20;
}

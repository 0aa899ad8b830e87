package lt.selmera.graph.view.utils;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import lt.selmera.graph.view.ViewObject;

/**
 * The content of a view, such as its text, laid out in the bounds the view gives it.
 */
public abstract class BodyBlock
{
    protected ViewObject parent;
    protected final Rectangle bounds = new Rectangle();

    public void setParent(ViewObject parent)
    {
        this.parent = parent;
    }

    public void dispose()
    {
        parent = null;
    }

    public void setBounds(Rectangle bounds)
    {
        this.bounds.setBounds(bounds);
    }

    public abstract Dimension getPreferredSize(Graphics2D g);

    public abstract void paint(Graphics2D g);
}

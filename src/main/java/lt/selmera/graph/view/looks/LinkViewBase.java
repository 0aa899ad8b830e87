package lt.selmera.graph.view.looks;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

import lt.selmera.graph.view.LinkConnector;
import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.PinView;
import lt.selmera.graph.view.utils.ArrowLinkConnector;
import lt.selmera.graph.view.utils.DotLinkConnector;

/**
 * A link drawn with a color and a stroke, a dot at its origin and an arrow at its target.
 */
public abstract class LinkViewBase extends LinkView
{
    protected Color color = Color.black;
    protected Stroke stroke = new BasicStroke(1);
    protected LinkConnector startConnector = new DotLinkConnector();
    protected LinkConnector endConnector = new ArrowLinkConnector();

    public LinkViewBase(PinView origin, PinView target)
    {
        super(origin, target);
    }
}

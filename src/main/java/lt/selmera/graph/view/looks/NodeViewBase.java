/*
 * Gives a node view a text body showing String.valueOf of the model node, so a null node reads
 * "null", with black on white colors.
 */
package lt.selmera.graph.view.looks;

import java.awt.Color;

import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.utils.BodyBlock;
import lt.selmera.graph.view.utils.TextBlock;

/**
 * A node view whose body shows the node's text.
 */
public abstract class NodeViewBase extends NodeView
{
    protected BodyBlock body;
    protected Color background = Color.white;
    protected Color foreground = Color.black;

    public NodeViewBase(Object node)
    {
        super(node);
        body = new TextBlock(String.valueOf(node));
        body.setParent(this);
    }
}

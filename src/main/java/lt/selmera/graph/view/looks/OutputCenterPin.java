package lt.selmera.graph.view.looks;

import java.awt.Point;

import lt.selmera.graph.view.NodeView;

/**
 * An output pin over the body of a RectangularNode, facing its output side.
 */
public class OutputCenterPin extends SimpleRectangularPin
{
    protected final RectangularNode owner;

    public int getConnectionAngle(Point p)
    {
        return owner.getOrientation() == RectangularNode.ORIENTATION_HORIZONTAL ? 0 : -90;
    }

    public OutputCenterPin(RectangularNode owner, NodeView node, Object pin)
    {
        super(node, pin);
        this.owner = owner;
    }
}

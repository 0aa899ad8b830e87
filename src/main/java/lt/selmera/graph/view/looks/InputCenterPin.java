package lt.selmera.graph.view.looks;

import java.awt.Point;

import lt.selmera.graph.view.NodeView;

/**
 * An input pin over the body of a RectangularNode, facing its input side.
 */
public class InputCenterPin extends SimpleRectangularPin
{
    protected final RectangularNode owner;

    public int getConnectionAngle(Point p)
    {
        return owner.getOrientation() == RectangularNode.ORIENTATION_HORIZONTAL ? 180 : 90;
    }

    public InputCenterPin(RectangularNode owner, NodeView node, Object pin)
    {
        super(node, pin);
        this.owner = owner;
    }
}

package lt.selmera.graph.view;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The view of one model node, made of its body and its pins.
 */
public abstract class NodeView extends CompositeViewObject
{
	private final Object modelNode;
	// the links that end at this node; each LinkView keeps itself here
	final ArrayList links = new ArrayList();

	protected NodeView(Object modelNode)
	{
		this.modelNode = modelNode;
	}

	public Object getModelNode()
	{
		return modelNode;
	}

	public Iterator getLinks()
	{
		return new ArrayList(links).iterator();
	}

	public abstract PinView[] getPins();

	/**
	 * The centre of the node's body.
	 */
	public abstract Point getPosition();

	public abstract void setPosition(Point position);
}

package lt.selmera.graph.example;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import lt.selmera.graph.GraphModel;
import lt.selmera.graph.GraphModelListener;
import lt.selmera.util.DefaultListenerList;

/**
 * The example's graph: nodes, their pins and links between pins. A link is the list of its
 * origin and target pin.
 */
class ExampleModel implements GraphModel
{
	private final ArrayList nodes = new ArrayList();
	private final HashMap pinNodes = new HashMap();
	private final ArrayList links = new ArrayList();
	private final DefaultListenerList listeners = new DefaultListenerList(new GraphModelListener[0]);

	public void addModelListener(GraphModelListener listener)
	{
		listeners.addListener(listener);
	}

	public void removeModelListener(GraphModelListener listener)
	{
		listeners.removeListener(listener);
	}

	void addNode(Object node)
	{
		nodes.add(node);
	}

	void addPin(Object node, Object pin)
	{
		pinNodes.put(pin, node);
	}

	List addLink(Object originPin, Object targetPin)
	{
		List link = Arrays.asList(new Object[] {originPin, targetPin});
		links.add(link);
		return link;
	}

	void removeLink(List link)
	{
		links.remove(link);
	}

	/**
	 * Removes the node with the links of its pins, and tells the listeners.
	 */
	void removeNode(Object node)
	{
		nodes.remove(node);
		for (Iterator i = links.iterator(); i.hasNext();) {
			List link = (List) i.next();
			if (node.equals(pinNodes.get(link.get(0))) || node.equals(pinNodes.get(link.get(1)))) {
				i.remove();
			}
		}
		GraphModelListener[] l = (GraphModelListener[]) listeners.getListeners();
		for (int i = 0; i < l.length; i++) {
			l[i].nodeRemoved(node);
		}
	}
}

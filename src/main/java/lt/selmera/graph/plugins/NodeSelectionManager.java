/*
 * Keeps an ordered, duplicate-free list of selected model nodes and fires one event per node added
 * or removed to the registered listeners. Each select or unselect method updates the list before
 * firing, so listeners see the new state. A model listener attached to the graph model unselects
 * removed nodes and clears the selection when the whole model changes.
 */
package lt.selmera.graph.plugins;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import lt.selmera.graph.GraphModel;
import lt.selmera.graph.GraphModelListener;
import lt.selmera.util.DefaultListenerList;

public class NodeSelectionManager 
{
	private ArrayList selectedNodes = new ArrayList();
	private GraphModel model;
	private GraphModelListener modelListener;
	
	protected final DefaultListenerList listeners = 
		new DefaultListenerList(new NodeSelectionListener[3]);
	
	public void addSelectionListener(NodeSelectionListener l)
	{
		listeners.addListener(l);		
	}
	public void removeSelectionListener(NodeSelectionListener l)
	{
		listeners.removeListener(l);
	}
	
	protected void fireNodeSelected(Object node)
	{
		NodeSelectionListener[] ll = (NodeSelectionListener[])listeners.getListeners();
		for (int i = 0; i < ll.length; i++)
			ll[i].nodeSelected(node);
	}
	protected void fireNodeUnselected(Object node)
	{
		NodeSelectionListener[] ll = (NodeSelectionListener[])listeners.getListeners();
		for (int i = 0; i < ll.length; i++)
			ll[i].nodeUnselected(node);		
	}
	
	public boolean isAnyNodeSelected()
	{
		return (selectedNodes.size() != 0);
	}
	public boolean isNodeSelected(Object node)
	{
		return selectedNodes.contains(node);		
	}
	
	public int getSelectedNodeCount()
	{
		return selectedNodes.size();
	}
	/**
	 * The iterator runs over a copy, so changing the selection while iterating does not affect it.
	 */
	public Iterator getSelectedNodes()
	{
		return Collections.unmodifiableCollection(
			new ArrayList(selectedNodes)).iterator();
	}
	public void unselectAll()
	{
		// Nodes are removed from the front one at a time, each followed by its event, so every
		// listener sees a list that no longer holds that node.
		while (selectedNodes.size() != 0)
		{
			Object o = selectedNodes.get(0);
			selectedNodes.remove(0);
			fireNodeUnselected(o);
		}
	}
	public void selectNode(Object node)
	{
		if (!selectedNodes.contains(node))
		{
			selectedNodes.add(node);
			fireNodeSelected(node);			
		}		
	}
	public void selectSingleNode(Object node)
	{
		// The index advances only past the kept node, because a removal shifts the next element
		// into slot i. For example, [a,b,c] with node b loses a, keeps b, then loses c, leaving
		// [b]. Identity is compared here, while contains uses equals.
		for (int i = 0; i < selectedNodes.size(); )
		{
			Object o = selectedNodes.get(i);
			if (o == node)
			{
				i++;
				continue;
			}
			selectedNodes.remove(i);
			fireNodeUnselected(o);
		}
		selectNode(node);
	}
	public void unselectNode(Object node)
	{
		if (selectedNodes.contains(node))
		{
			selectedNodes.remove(node);
			fireNodeUnselected(node);
		}		
	}
	public void selectNodes(Iterator nodes)
	{
		// The old selection is cleared with unselect events first. A node repeated in the iterator
		// is added and announced only once.
		unselectAll();
		while (nodes.hasNext())
		{
			Object node = nodes.next();
			if (!selectedNodes.contains(node))
			{
				selectedNodes.add(node);
				fireNodeSelected(node);				
			}
		}
	}
	
	public void setModel(GraphModel model)
	{
		// The listener is detached from the previous model so that model no longer changes this
		// selection.
		if (this.model != null)
			this.model.removeModelListener(modelListener);
		modelListener = new SelectionModelListener(this);
		this.model  = model;
		this.model.addModelListener(modelListener);		
	}
	
	public NodeSelectionManager(GraphModel model)
	{
		setModel(model);
	}
}

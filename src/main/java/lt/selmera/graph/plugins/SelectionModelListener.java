/*
 * Keeps the selection consistent with its graph model: a removed node is unselected, and a
 * whole-model change clears the selection, firing unselect events.
 */
package lt.selmera.graph.plugins;

import lt.selmera.graph.GraphModelListenerAdapter;

class SelectionModelListener extends GraphModelListenerAdapter
{
	private final NodeSelectionManager selectionManager;

	public void nodeRemoved(Object node)
	{
		selectionManager.unselectNode(node);
	}
	
	public void modelChanged()
	{
		selectionManager.unselectAll();
	}
	
	SelectionModelListener(NodeSelectionManager selectionManager)
	{
		this.selectionManager = selectionManager;
	}
}

/*
 * Triggers repainting when a node's selection changes. On each select or unselect event it looks
 * up the node's view in the emphasizer's graph view. It then invalidates that view and every link
 * attached to it, so they are redrawn with or without emphasis.
 */
package lt.selmera.graph.plugins;

import java.util.Iterator;

import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.NodeView;

class EmphasizerSelectionListener implements NodeSelectionListener
{
	private final SelectedNodeEmphasizer emphasizer;

	private void invalidateNode(NodeView nv)
	{
		// A model node with no registered view gives null and is skipped.
		if (nv != null)
		{
			nv.invalidate();
			Iterator i = nv.getLinks();
			while (i.hasNext())
				((LinkView)i.next()).invalidate();				
		}
	}
	
	public void nodeSelected(Object node)
	{
		// Relies on the emphasizer being installed, since its view field is set only by install.
		NodeView nv = (NodeView)SelectedNodeEmphasizer.getView(emphasizer).nodeRegistry.getViewFor(node);
		invalidateNode(nv);
	}
	public void nodeUnselected(Object node)
	{
		NodeView nv = (NodeView)SelectedNodeEmphasizer.getView(emphasizer).nodeRegistry.getViewFor(node);
		invalidateNode(nv);
	}	
	
	EmphasizerSelectionListener(SelectedNodeEmphasizer emphasizer)
	{
		this.emphasizer = emphasizer;
	}
}

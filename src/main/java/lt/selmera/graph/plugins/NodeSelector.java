/*
 * Turns mouse presses and clicks on the node layer into changes in the shared selection manager. A
 * press finds the node under the cursor, treating a pin as its owning node. With Ctrl held, the
 * press toggles that node and consumes the event. Otherwise it selects only that node unless it is
 * already selected, clears the selection on empty space, and brings the node's view to the front.
 * A click without Ctrl selects just the clicked node or clears the selection.
 */
package lt.selmera.graph.plugins;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import lt.selmera.graph.AbstractGraphViewPlugin;
import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.PinView;
import lt.selmera.graph.view.ViewObject;

public class NodeSelector extends AbstractGraphViewPlugin implements MouseListener
{
	private NodeSelectionManager selectionManager;
	
	public void install(GraphView view)
	{
		super.install(view);
		view.addMouseListener(0, this);		
	}
	public void uninstall(GraphView view)
	{
		view.removeMouseListener(0, this);
		super.uninstall(view);
	}
	
	protected NodeView getNodeAt(Point p)
	{
		ViewObject o = 
			getGraphView().nodeLayer.getViewAt(p);
		// Hitting a pin counts as hitting the node that owns it.
		if (o instanceof PinView)
			return ((PinView)o).getNode();
		else if (o instanceof NodeView)
			return (NodeView)o;
		return null;
	}
	
	public void mouseClicked(MouseEvent e) 
	{
		// Ctrl clicks are ignored because the matching press already toggled the node.
		if (e.isConsumed() || e.isControlDown()) 
			return;
		NodeView node = getNodeAt(e.getPoint());
		if (node != null)
			selectionManager.selectSingleNode(node.getModelNode());
		else
			selectionManager.unselectAll();
	}

	public void mouseEntered(MouseEvent e)
	{		
	}

	public void mouseExited(MouseEvent e) 
	{
	}

	public void mousePressed(MouseEvent e)
	{
		if (e.isConsumed())
			return;
		NodeView node = getNodeAt(e.getPoint());
		if (e.isControlDown())
		{
			e.consume();
			if (node != null)
			{
				Object n = node.getModelNode();
				if (selectionManager.isNodeSelected(n))
				{
					selectionManager.unselectNode(n);
				}
				else
					selectionManager.selectNode(n);
			}
			return;
		}
		if (node == null)
		{
			selectionManager.unselectAll();
		}
		if (node != null)
		{
			Object n = node.getModelNode();
			// Pressing a node that is already selected keeps a multi-node selection intact.
			if (!selectionManager.isNodeSelected(n))
				selectionManager.selectSingleNode(n);
			getGraphView().nodeLayer.moveToFront(node);
		}		
	}

	public void mouseReleased(MouseEvent e)
	{		
	}

	public NodeSelector(NodeSelectionManager selectionManager)
	{
		this.selectionManager = selectionManager;
	}

}

/*
 * Draws selected nodes, the links touching them and those links' notes on top of everything else.
 * Install sets three buffering painters on the node, link and top layers. While the layers paint,
 * each painter holds back its emphasized objects, and paint then draws the held nodes, links and
 * notes in that order and empties the buffers. A selection listener invalidates affected nodes and
 * links so changes reach the screen.
 */
package lt.selmera.graph.plugins;

import java.awt.Graphics2D;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.GraphViewPlugin;

public class SelectedNodeEmphasizer implements GraphViewPlugin
{
	private NodeSelectionManager selectionManager;
	private NodePainter nodePainter;
	private LinkPainter linkPainter;
	private LinkNotePainter notePainter;
	private GraphView view;

	public void install(GraphView view) 
	{
		this.view = view;
		view.nodeLayer.setPainter(nodePainter);
		view.linkLayer.setPainter(linkPainter);
		view.topLayer.setPainter(notePainter);
	}

	public void uninstall(GraphView view) 
	{
		// Uninstall sets the layer painters to null rather than restoring any earlier ones.
		view.nodeLayer.setPainter(null);
		view.linkLayer.setPainter(null);
		view.topLayer.setPainter(null);
		this.view = null;
	}
	
	public void paint(Graphics2D g2)
	{
		// Must run after the layers have painted in the same pass, since the buffers are filled
		// only during layer painting.
		nodePainter.paintAll(g2);
		linkPainter.paintAll(g2);
		notePainter.paintAll(g2);
	}
	
	/**
	 * These static accessors let the painters and listener in the package read this plugin's
	 * private fields.
	 */
	static NodeSelectionManager getSelectionManager(SelectedNodeEmphasizer emphasizer)
	{
		return emphasizer.selectionManager;
	}
	
	static NodePainter getNodePainter(SelectedNodeEmphasizer emphasizer)
	{
		return emphasizer.nodePainter;
	}
	
	static LinkPainter getLinkPainter(SelectedNodeEmphasizer emphasizer)
	{
		return emphasizer.linkPainter;
	}
	
	static GraphView getView(SelectedNodeEmphasizer emphasizer)
	{
		return emphasizer.view;
	}
	
	public SelectedNodeEmphasizer(NodeSelectionManager selectionManager)
	{
		this.selectionManager = selectionManager;
		selectionManager.addSelectionListener(new EmphasizerSelectionListener(this));
		nodePainter = new NodePainter(this);
		linkPainter = new LinkPainter(this);
		notePainter = new LinkNotePainter(this);
	}

}

/*
 * Holds back views of selected nodes and paints them after the rest with a two-pixel stroke. It
 * also enlarges invalid rectangles so the thicker outline is repainted fully.
 */
package lt.selmera.graph.plugins;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.ViewObject;

class NodePainter extends BufferedViewPainter
{
	private final SelectedNodeEmphasizer emphasizer;

	public void paintView(Graphics2D g2, ViewObject o)
	{
		if (o instanceof NodeView)
		{
			NodeView nv = (NodeView)o;
			// Selection is checked on the model node, not the view, matching what the selection
			// manager stores.
			if (SelectedNodeEmphasizer.getSelectionManager(emphasizer).isNodeSelected(nv.getModelNode()))
			{					
				selectedItems.add(o);
				return;					
			}
		}
		super.paintView(g2, o);
	}
	
	public Rectangle updateInvalidRectangle(ViewObject o, Rectangle r)
	{
		// The rectangle is copied before growing so the caller's rectangle stays unchanged; a
		// 10x10 area at (5,5) becomes 16x16 at (2,2).
		r = new Rectangle(r);
		r.grow(3, 3);
		return r;
	}
	
	public void paintAll(Graphics2D g2)
	{
		// The previous stroke is restored afterwards so later painting does not use the wide
		// stroke.
		Stroke s = g2.getStroke();
		g2.setStroke(new BasicStroke(2));
		super.paintAll(g2);
		g2.setStroke(s);
	}
	
	NodePainter(SelectedNodeEmphasizer emphasizer)
	{
		super(emphasizer);
		this.emphasizer = emphasizer;
	}
}

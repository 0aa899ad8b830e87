/*
 * Holds back any link whose origin or target pin node is in the node painter's buffer, so links
 * touching an emphasized node are drawn in paintAll rather than now.
 */
package lt.selmera.graph.plugins;

import java.awt.Graphics2D;

import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.ViewObject;

class LinkPainter extends BufferedViewPainter
{
	private final SelectedNodeEmphasizer emphasizer;

	public void paintView(Graphics2D g2, ViewObject o)
	{
		if (o instanceof LinkView)
		{
			LinkView lv = (LinkView)o;
			// Only nodes the node painter buffered since its last paintAll match, so nodes must be
			// painted before links in the same pass.
			if (SelectedNodeEmphasizer.getNodePainter(emphasizer).selectedItems.contains(
				lv.getOriginPin().getNode())
				||
				SelectedNodeEmphasizer.getNodePainter(emphasizer).selectedItems.contains(
				lv.getTargetPin().getNode()))
			{
				selectedItems.add(o);
				return;
			}
		}
		super.paintView(g2, o);
	}
	
	LinkPainter(SelectedNodeEmphasizer emphasizer)
	{
		super(emphasizer);
		this.emphasizer = emphasizer;
	}
}

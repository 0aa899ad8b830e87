/*
 * Holds back each link note whose link the link painter has already held back as emphasized, so it
 * is drawn later in paintAll. All other objects are painted at once.
 */
package lt.selmera.graph.plugins;

import java.awt.Graphics2D;

import lt.selmera.graph.view.LinkNote;
import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.ViewObject;

class LinkNotePainter extends BufferedViewPainter
{
	private final SelectedNodeEmphasizer emphasizer;

	public void paintView(Graphics2D g2, ViewObject o)
	{
		if (o instanceof LinkNote)
		{
			LinkNote ln = ((LinkNote)o);
			LinkView lv = ln.getLink();
			
			// Only links buffered since the link painter's last paintAll count, so links must be
			// painted before notes.
			if (SelectedNodeEmphasizer.getLinkPainter(emphasizer).selectedItems.contains(lv))
			{
				selectedItems.add(o);
				return;
			}
		}
		super.paintView(g2, o);
	}
	
	LinkNotePainter(SelectedNodeEmphasizer emphasizer)
	{
		super(emphasizer);
		this.emphasizer = emphasizer;
	}
}

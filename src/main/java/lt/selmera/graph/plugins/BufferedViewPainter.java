package lt.selmera.graph.plugins;

import java.awt.Graphics2D;
import java.util.ArrayList;

import lt.selmera.graph.view.SimpleViewPainter;
import lt.selmera.graph.view.ViewObject;

/**
 * Painter that collects view objects while a layer is painted
 * and paints them afterwards in paintAll.
 */
abstract class BufferedViewPainter extends SimpleViewPainter
{
	private final SelectedNodeEmphasizer emphasizer;
	/**
	 * Other painters read this list to decide what to defer, so it holds items only between a
	 * layer paint and paintAll.
	 */
	protected final ArrayList selectedItems;
	
	/**
	 * Deferred items are painted over the layer, then the buffer is emptied for the next pass.
	 */
	public void paintAll(Graphics2D g2)
	{
		for (int i = 0; i < selectedItems.size(); i++)
		{
			super.paintView(g2, (ViewObject)selectedItems.get(i));
		}
		selectedItems.clear();
	}
	
	BufferedViewPainter(SelectedNodeEmphasizer emphasizer)
	{
		this.emphasizer = emphasizer;
		selectedItems = new ArrayList();
	}
}

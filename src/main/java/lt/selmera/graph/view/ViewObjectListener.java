package lt.selmera.graph.view;

import java.awt.Rectangle;

public interface ViewObjectListener
{
	/**
	 * The given area of the view needs repainting.
	 */
	public void viewInvalidated(ViewObject view, Rectangle dirty);

	public void viewChanged(ViewObject view);

	public void viewDisposed(ViewObject view);
}

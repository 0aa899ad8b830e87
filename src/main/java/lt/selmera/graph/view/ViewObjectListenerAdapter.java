package lt.selmera.graph.view;

import java.awt.Rectangle;

/**
 * A ViewObjectListener that does nothing; subclasses override what they need.
 */
public class ViewObjectListenerAdapter implements ViewObjectListener
{
	public void viewInvalidated(ViewObject view, Rectangle dirty)
	{
	}

	public void viewChanged(ViewObject view)
	{
	}

	public void viewDisposed(ViewObject view)
	{
	}
}

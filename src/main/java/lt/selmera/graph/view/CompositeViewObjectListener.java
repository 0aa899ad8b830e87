/*
 * Relays events from child views to the composite's own listener, naming the composite itself as
 * the source, and drops a disposed child from the composite's views collection.
 */
package lt.selmera.graph.view;

import java.awt.Rectangle;

class CompositeViewObjectListener extends ViewObjectListenerAdapter
{
	private final CompositeViewObject owner;

	public void viewChanged(ViewObject child)
	{
		if (owner.getViewListener() != null) {
			owner.getViewListener().viewChanged(owner);
		}
	}

	public void viewDisposed(ViewObject child)
	{
		owner.views.remove(child);
	}

	public void viewInvalidated(ViewObject child, Rectangle dirty)
	{
		if (owner.getViewListener() != null) {
			owner.getViewListener().viewInvalidated(owner, dirty);
		}
	}

	CompositeViewObjectListener(CompositeViewObject view)
	{
		owner = view;
	}
}

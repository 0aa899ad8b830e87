/*
 * When a view is disposed, this listener removes that view from the distributor's mouse and
 * mouse-motion listener collections, then detaches itself from the view.
 */
package lt.selmera.graph.plugins;

import lt.selmera.graph.view.ViewObject;
import lt.selmera.graph.view.ViewObjectListenerAdapter;

class DistributorViewListener extends ViewObjectListenerAdapter
{	
	private final MouseEventDistributor distributor;

	public void viewDisposed(ViewObject view)
	{
		MouseEventDistributor.getMouseListeners(distributor).remove(view);
		MouseEventDistributor.getMouseMotionListeners(distributor).remove(view);
		// Removing itself from the view means the disposed view no longer refers to this listener.
		view.removeViewListener(this);
	}
	
	public DistributorViewListener(MouseEventDistributor distributor)
	{
		this.distributor = distributor;
	}
}

/*
 * Reacts to changes in a view the link observes by recomputing the link layout, repainting and
 * reporting the change; disposal of that view disposes the link.
 */
package lt.selmera.graph.view;

class LinkViewListener extends ViewObjectListenerAdapter
{
	public void viewChanged(ViewObject view)
	{
		link.invalidateLinkLayout();
		link.invalidate();
		link.fireViewChanged();
	}

	public void viewDisposed(ViewObject view)
	{
		link.dispose();
	}

	private final LinkView link;

	LinkViewListener(LinkView owner)
	{
		link = owner;
	}
}

/*
 * Keeps a link note tied to the views it observes: disposal of any observed view disposes the
 * note, and a change to the note's link repaints it and reports the change.
 */
package lt.selmera.graph.view;

class LinkNoteListener extends ViewObjectListenerAdapter
{
	public void viewDisposed(ViewObject view)
	{
		note.dispose();
	}

	public void viewChanged(ViewObject view)
	{
		if (view == note.link) {
			note.invalidate();
			note.fireViewChanged();
		}
	}
	
	private final LinkNote note;

	LinkNoteListener(LinkNote owner)
	{
		note = owner;
	}
}

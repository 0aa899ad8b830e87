/*
 * Test listener that keeps each notified view in a list per event kind and, on viewChanged, writes
 * its name to a log that several recorders can share, so tests can check listener order.
 */
package lt.selmera.graph.view;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Records what a view tells its listeners, and names the listener in a shared log.
 */
public class Recorder implements ViewObjectListener
{
	public final ArrayList changed = new ArrayList();
	public final ArrayList invalidated = new ArrayList();
	public final ArrayList dirty = new ArrayList();
	public final ArrayList disposed = new ArrayList();
	private final String name;
	private final ArrayList log;

	public Recorder()
	{
		// No name and a private log, for tests that only read the lists.
		this(null, new ArrayList());
	}

	public Recorder(String name, ArrayList log)
	{
		this.name = name;
		this.log = log;
	}

	public void viewInvalidated(ViewObject view, Rectangle r)
	{
		invalidated.add(view);
		// dirty holds the invalidated rectangles in the same order as invalidated holds their
		// views.
		dirty.add(r);
	}

	public void viewChanged(ViewObject view)
	{
		changed.add(view);
		log.add(name);
	}

	public void viewDisposed(ViewObject view)
	{
		disposed.add(view);
	}
}

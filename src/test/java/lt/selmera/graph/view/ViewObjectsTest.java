/*
 * Checks the view-object framework on a fresh TestGraph per test: event forwarding from sub-views
 * to their owner, hit testing and layer bounds, the model-to-view registries, cascading disposal,
 * listener order, and how moving a node resets its links.
 */
package lt.selmera.graph.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

import lt.selmera.graph.TestGraph;
import lt.selmera.graph.view.looks.DiamondNode;
import lt.selmera.graph.view.looks.DirectLink;
import lt.selmera.graph.view.looks.RectangularNode;
import lt.selmera.graph.view.looks.SimpleLinkNote;
import lt.selmera.graph.view.looks.SimpleRectangularNode;

import org.junit.Test;

public class ViewObjectsTest
{
	private final TestGraph graph = new TestGraph();

	private static ArrayList list(Iterator i)
	{
		ArrayList list = new ArrayList();
		while (i.hasNext()) list.add(i.next());
		return list;
	}

	@Test
	public void subViewEventsReachTheOwner()
	{
		RectangularNode a = graph.node("A", 100, 100);
		Recorder recorder = new Recorder();
		a.addViewListener(recorder);
		PinView pin = graph.pin("A.in");
		pin.fireViewChanged();
		// The pin's change reaches the node's listeners with the node as the source.
		assertEquals(Arrays.asList(a), recorder.changed);
		pin.invalidate();
		assertEquals(Arrays.asList(a), recorder.invalidated);
		// Invalidating the pin marks the pin's own bounds dirty, reported under the node.
		assertEquals(Arrays.asList(pin.getBounds()), recorder.dirty);

		DiamondNode d = new DiamondNode(graph.view, "D");
		graph.add(d);
		PinView old = d.getPins()[0];
		// Replacing the input pin takes the old pin view out of the node's sub-views and puts the
		// new one in; A's recorder sees no disposal.
		d.setInputPin("D.in", "in");
		assertFalse(list(d.getViews()).contains(old));
		assertTrue(list(d.getViews()).contains(graph.pin("D.in")));
		assertTrue(recorder.disposed.isEmpty());
	}

	@Test
	public void hitTestingFindsTheFrontmostDeepestView()
	{
		RectangularNode a = graph.node("A", 100, 100);
		RectangularNode b = graph.node("B", 104, 100);
		CompositeViewObject layer = graph.view.nodeLayer;
		// B overlaps A and was added later, so it is found in front; at B's pin the deeper pin
		// view is returned rather than B.
		assertSame(graph.pin("B.in"), layer.getViewAt(graph.pin("B.in").getConnectionPoint()));
		assertSame(b, layer.getViewAt(new Point(102, 100)));
		layer.moveToFront(a);
		// After moveToFront, the shared point (102,100) hits A.
		assertSame(a, layer.getViewAt(new Point(102, 100)));
		// Empty space gives null, and the layer's bounds are the union of its nodes.
		assertNull(layer.getViewAt(new Point(300, 250)));
		assertEquals(a.getBounds().union(b.getBounds()), layer.getBounds());
	}

	@Test
	public void registriesMapModelObjectsToLiveViews()
	{
		ViewRegistry registry = new ViewRegistry();
		SimpleRectangularNode s = new SimpleRectangularNode(graph.view, "S");
		registry.setViewFor("x", s);
		assertSame(s, registry.getViewFor("x"));
		registry.removeViewFor("x");
		assertNull(registry.getViewFor("x"));
		registry.setViewFor("y", s);
		// Constructing the node registers its pin under the node's model object in the view's pin
		// registry, without graph.add.
		assertNotNull(graph.view.pinRegistry.getViewFor("S"));
		s.dispose();
		// Disposing the node clears its entry from this separate registry as well as its pin from
		// the view's.
		assertNull(registry.getViewFor("y"));
		assertNull(graph.view.pinRegistry.getViewFor("S"));
	}

	@Test
	public void disposingANodeDisposesItsLinksAndTheirNotes()
	{
		RectangularNode a = graph.node("A", 50, 50);
		RectangularNode b = graph.node("B", 150, 50);
		RectangularNode c = graph.node("C", 250, 50);
		DirectLink ab = graph.link("A.out", "B.in");
		DirectLink bc = graph.link("B.out", "C.in");
		LinkNote note = new SimpleLinkNote(ab, "note");
		graph.view.topLayer.addSubView(note);
		Recorder noteRecorder = new Recorder();
		note.addViewListener(noteRecorder);

		// Disposing A takes it out of the layer and both registries, disposes ab and drops it from
		// B's links, and disposes the note on ab, removing it from the top layer; bc is untouched.
		a.dispose();
		assertEquals(Arrays.asList(b, c), list(graph.view.nodeLayer.getViews()));
		assertNull(graph.view.nodeRegistry.getViewFor("A"));
		assertNull(graph.view.pinRegistry.getViewFor("A.out"));
		assertEquals(Arrays.asList(bc), list(graph.view.linkLayer.getViews()));
		assertEquals(Arrays.asList(bc), list(b.getLinks()));
		assertEquals(Arrays.asList(note), noteRecorder.disposed);
		assertFalse(graph.view.topLayer.getViews().hasNext());
	}

	@Test
	public void listenersStayInTheOrderAdded()
	{
		SimpleRectangularNode s = new SimpleRectangularNode(graph.view, "S");
		ArrayList log = new ArrayList();
		Recorder one = new Recorder("one", log);
		Recorder two = new Recorder("two", log);
		Recorder three = new Recorder("three", log);
		s.addViewListener(one);
		s.addViewListener(two);
		// one is added twice; the single removal below leaves it listening, still in first place.
		s.addViewListener(one);
		s.addViewListener(three);
		s.removeViewListener(one);
		// Removing a recorder that was never added has no effect.
		s.removeViewListener(new Recorder());
		s.fireViewChanged();
		assertEquals(Arrays.asList("one", "two", "three"), log);
		s.removeViewListener(two);
		log.clear();
		s.fireViewChanged();
		assertEquals(Arrays.asList("one", "three"), log);
		s.removeViewListener(three);
		s.removeViewListener(one);
		// Both registrations of one must be removed before getViewListener gives null.
		assertNull(s.getViewListener());
	}

	@Test
	public void movingANodeDropsItsLinksLayout()
	{
		RectangularNode a = graph.node("A", 50, 50);
		graph.node("B", 150, 150);
		DirectLink link = graph.link("A.out", "B.in");
		link.layout(graph.view.getContainer().getUpdateGraphics());
		assertNotNull(link.getCenterPoint());
		Recorder recorder = new Recorder();
		link.addViewListener(recorder);
		a.setPosition(new Point(200, 200));
		// Moving A discards the laid-out centre and fires one change on the link, while its bounds
		// already reach A.out's new connection point.
		assertNull(link.getCenterPoint());
		assertEquals(Collections.singletonList(link), recorder.changed);
		Rectangle r = link.getBounds();
		assertTrue(r.contains(graph.pin("A.out").getConnectionPoint()));
	}
}

/*
 * Checks that FlowGraphLayouter places nodes in rows below their sources without overlap, with the
 * node layer's top-left corner at the layouter's offsets.
 */
package lt.selmera.graph.view.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;

import lt.selmera.graph.TestGraph;
import lt.selmera.graph.view.looks.RectangularNode;

import org.junit.Test;

public class FlowGraphLayouterTest
{
	private final TestGraph graph = new TestGraph();

	@Test
	public void placesNodesInRowsByLongestDistance()
	{
		RectangularNode root = graph.node("Root", 0, 0);
		RectangularNode x = graph.node("X", 0, 0);
		RectangularNode z = graph.node("Z", 0, 0);
		RectangularNode y = graph.node("Y", 0, 0);
		graph.link("Root.out", "X.in");
		graph.link("Root.out", "Z.in");
		graph.link("Root.out", "Y.in");
		graph.link("X.out", "Y.in");
		graph.link("Y.out", "X.in");

		// Y is reached from Root directly and through X, so it lands a row below X, while X and Z
		// share the row under Root despite the X-Y cycle; the arguments (20,30) place the layer's
		// top-left corner.
		new FlowGraphLayouter(20, 30).layout(graph.view);
		assertTrue(root.getPosition().y < x.getPosition().y);
		assertEquals(x.getPosition().y, z.getPosition().y);
		assertTrue(x.getBounds().y + x.getBounds().height < y.getBounds().y);
		assertFalse(x.getBounds().intersects(z.getBounds()));
		Rectangle all = graph.view.nodeLayer.getBounds();
		assertEquals(20, all.x);
		assertEquals(30, all.y);
	}

	@Test
	public void laysOutAGraphOfCyclesOnly()
	{
		RectangularNode a = graph.node("A", 300, 300);
		RectangularNode b = graph.node("B", 300, 300);
		graph.link("A.out", "B.in");
		graph.link("B.out", "A.in");

		// With every node on a cycle, A still ends above B, and the default layouter also puts the
		// layer at (20,30).
		new FlowGraphLayouter().layout(graph.view);
		assertTrue(a.getBounds().y + a.getBounds().height < b.getBounds().y);
		assertEquals(new java.awt.Point(20, 30), graph.view.nodeLayer.getBounds().getLocation());
	}
}

/*
 * Drives the graph plugins with synthetic mouse events and checks the selection, node positions,
 * strategy calls, painting and event delivery that follow. JUnit builds a fresh instance per test,
 * so each test starts from the fixtures: nodes A, B and C centred at (60,60), (200,60) and
 * (130,200), one link from A.out to C.in, and a selection manager listening to the test model.
 */
package lt.selmera.graph.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import lt.selmera.graph.AbstractGraphViewPlugin;
import lt.selmera.graph.GraphModelListener;
import lt.selmera.graph.TestGraph;
import lt.selmera.graph.view.Recorder;
import lt.selmera.graph.view.ViewObject;
import lt.selmera.graph.view.looks.DirectLink;
import lt.selmera.graph.view.looks.RectangularNode;

import org.junit.Test;

public class PluginsTest
{
	private final TestGraph graph = new TestGraph();
	private final NodeSelectionManager selection = new NodeSelectionManager(graph);
	private final RectangularNode a = graph.node("A", 60, 60);
	private final RectangularNode b = graph.node("B", 200, 60);
	private final RectangularNode c = graph.node("C", 130, 200);
	private final DirectLink ac = graph.link("A.out", "C.in");

	/**
	 * Selected model nodes in the manager's iteration order, which these tests show is the order
	 * of selection.
	 */
	private ArrayList selected()
	{
		ArrayList list = new ArrayList();
		for (Iterator i = selection.getSelectedNodes(); i.hasNext();) list.add(i.next());
		return list;
	}

	private Point at(Object modelPin)
	{
		return graph.pin(modelPin).getConnectionPoint();
	}

	/** Records what a strategy is asked to do. */
	static class RecordingStrategy extends AbstractLinkDragStrategy
	{
		final ArrayList calls = new ArrayList();

		/**
		 * Only records the call, so the model and the link views are left as they are.
		 */
		public void addLink(Object originPin, Object targetPin)
		{
			calls.add("add " + originPin + " " + targetPin);
		}

		public void removeLink(Object originPin, Object targetPin)
		{
			calls.add("remove " + originPin + " " + targetPin);
		}
	}

	/** Records the mouse events of one view in a shared log. */
	static class MouseLog extends MouseAdapter
	{
		private final String name;
		private final ArrayList log;
		/**
		 * When set, mousePressed consumes the event, which keeps it from bubbling to the parent
		 * view's listeners.
		 */
		private final boolean consume;

		MouseLog(String name, ArrayList log, boolean consume)
		{
			this.name = name;
			this.log = log;
			this.consume = consume;
		}

		public void mousePressed(MouseEvent e)
		{
			log.add("pressed " + name);
			if (consume) e.consume();
		}

		public void mouseEntered(MouseEvent e)
		{
			log.add("entered " + name);
		}

		public void mouseExited(MouseEvent e)
		{
			log.add("exited " + name);
		}
	}

	/**
	 * The plugin square spans 50 to 69 and covers A's centre; finding it red there shows plugins
	 * paint after the node layer, while B's left border and the link's midpoint are still dark.
	 */
	@Test
	public void containerPaintsLayersThenPlugins()
	{
		graph.view.revalidate();
		graph.view.addPlugin(new AbstractGraphViewPlugin() {
			public void paint(Graphics2D g2)
			{
				g2.setColor(Color.red);
				g2.fillRect(50, 50, 20, 20);
			}
		});
		BufferedImage image = graph.paint();
		assertEquals(Color.red.getRGB(), image.getRGB(60, 60));
		Rectangle bounds = b.getBounds();
		assertTrue(TestGraph.isDark(image, bounds.x, bounds.y + bounds.height / 2));
		Point center = ac.getCenterPoint();
		assertTrue(TestGraph.isDark(image, center.x, center.y));
	}

	/**
	 * Clicking a pin selects its node and leaves that node last in the layer; ctrl-click toggles
	 * one node in or out, and a press on empty space clears the selection.
	 */
	@Test
	public void nodeSelectorSelectsTogglesAndClears()
	{
		graph.view.addPlugin(new NodeSelector(selection));
		graph.click(a.getPosition(), 0);
		assertEquals(Arrays.asList("A"), selected());
		graph.click(at("B.in"), 0);
		assertEquals(Arrays.asList("B"), selected());
		assertEquals(b, lastNode());
		graph.click(a.getPosition(), InputEvent.CTRL_DOWN_MASK);
		assertEquals(Arrays.asList("B", "A"), selected());
		graph.click(b.getPosition(), InputEvent.CTRL_DOWN_MASK);
		assertEquals(Arrays.asList("A"), selected());
		graph.mouse(MouseEvent.MOUSE_PRESSED, new Point(350, 250), 0);
		assertEquals(Arrays.asList(), selected());
	}

	private Object lastNode()
	{
		Object last = null;
		for (Iterator i = graph.view.nodeLayer.getViews(); i.hasNext();) last = i.next();
		return last;
	}

	/**
	 * The first box reaches 5 px beyond A and B on every side and selects both; the second stops 5
	 * px above their lower edge, so neither is wholly inside and the earlier selection is dropped;
	 * a tiny box in an empty corner selects nothing.
	 */
	@Test
	public void boxSelectorSelectsNodesWhollyInside()
	{
		graph.view.addPlugin(new NodeSelector(selection));
		graph.view.addPlugin(new NodeBoxSelector(selection));
		Rectangle ab = a.getBounds().union(b.getBounds());
		graph.drag(0, new Point(ab.x - 5, ab.y - 5),
				new Point[] {new Point(100, 100), new Point(ab.x + ab.width + 5, ab.y + ab.height + 5)});
		assertEquals(Arrays.asList("A", "B"), selected());
		graph.drag(0, new Point(ab.x - 5, ab.y - 5),
				new Point[] {new Point(ab.x + ab.width + 5, ab.y + ab.height - 5)});
		assertEquals(Arrays.asList(), selected());
		graph.drag(0, new Point(5, 5), new Point[] {new Point(7, 7)});
		assertEquals(Arrays.asList(), selected());
	}

	/**
	 * Pressing on the unselected C selects it, so it alone moves by (10,10). With B and A
	 * selected, the drag via (+5,+40) ends at (+20,+30), and both move by that final offset from
	 * the press point, not by a sum of steps; C stays put.
	 */
	@Test
	public void nodeDraggerMovesTheSelectedNodes()
	{
		graph.view.addPlugin(new NodeSelector(selection));
		graph.view.addPlugin(new NodeDragger(selection));
		Point pa = a.getPosition();
		Point pb = b.getPosition();
		Point pc = c.getPosition();
		graph.drag(0, pc, new Point[] {new Point(pc.x + 10, pc.y + 10)});
		pc.translate(10, 10);
		assertEquals(pc, c.getPosition());
		selection.selectNodes(Arrays.asList("B", "A").iterator());
		graph.drag(0, pa, new Point[] {new Point(pa.x + 5, pa.y + 40), new Point(pa.x + 20, pa.y + 30)});
		assertEquals(new Point(pa.x + 20, pa.y + 30), a.getPosition());
		assertEquals(new Point(pb.x + 20, pb.y + 30), b.getPosition());
		assertEquals(pc, c.getPosition());
		Point origin = ac.getOriginPoint();
		// The point one pixel above the link origin lies inside the moved A.out.
		assertTrue(graph.pin("A.out").getBounds().contains(origin.x, origin.y - 1));
		assertNotNull(ac.getCenterPoint());
	}

	@Test
	public void linkDraggerAddsAndRemovesLinksThroughTheStrategy()
	{
		RecordingStrategy strategy = new RecordingStrategy();
		graph.view.addPlugin(new NodeSelector(selection));
		graph.view.addPlugin(new LinkDragger(strategy));
		graph.view.addPlugin(new NodeDragger(selection));
		graph.view.addPlugin(new NodeBoxSelector(selection));
		graph.view.revalidate();
		Point bIn = at("B.in");

		// A shift drag from A.out to B.in asks the strategy for exactly one link.
		graph.drag(InputEvent.SHIFT_DOWN_MASK, at("A.out"), new Point[] {new Point(120, 100), bIn});
		assertEquals(Arrays.asList("add A.out B.in"), strategy.calls);
		strategy.calls.clear();
		// Ending on the starting pin asks for nothing, and NodeDragger has not moved A.
		graph.drag(InputEvent.SHIFT_DOWN_MASK, at("A.out"), new Point[] {new Point(120, 100), at("A.out")});
		assertEquals(Arrays.asList(), strategy.calls);
		assertEquals(a.getPosition(), new Point(60, 60));

		Point target = ac.getTargetPoint();
		Point origin = ac.getOriginPoint();
		// Four fifths of the way from origin to target, so the press grabs the target end of the
		// A.out to C.in link; dropping it on B.in asks to remove the old link, then add the new
		// one.
		Point nearTarget = new Point((origin.x + 4 * target.x) / 5, (origin.y + 4 * target.y) / 5);
		graph.drag(0, nearTarget, new Point[] {new Point(150, 150), bIn});
		assertEquals(Arrays.asList("remove A.out C.in", "add A.out B.in"), strategy.calls);
		// The grabbed link view has left the link layer, and the recording strategy puts none
		// back.
		assertFalse(graph.view.linkLayer.getViews().hasNext());
	}

	@Test
	public void emphasizerPaintsSelectedNodesLast()
	{
		graph.view.addPlugin(new SelectedNodeEmphasizer(selection));
		graph.view.revalidate();
		Rectangle ra = a.getBounds();
		RectangularNode wide = graph.node("Wide node in front", 0, 0);
		// Centring wide at A's right edge minus 10 plus half its width puts its left edge 10 px
		// inside A, on A's centre line.
		wide.setPosition(new Point(ra.x + ra.width - 10 + wide.getBounds().width / 2, a.getPosition().y));
		graph.view.revalidate();
		Recorder recorder = new Recorder();
		graph.view.nodeLayer.addViewListener(recorder);
		int edge = ra.x + ra.width - 1;
		int y = a.getPosition().y;
		BufferedImage plain = graph.paint();
		// Unselected, A's rightmost column is hidden under the later-added wide node.
		assertFalse(TestGraph.isDark(plain, edge, y));

		selection.selectNode("A");
		assertTrue(recorder.invalidated.contains(graph.view.nodeLayer));
		BufferedImage emphasized = graph.paint();
		// Selected, A is painted over wide, so its right edge shows.
		assertTrue(TestGraph.isDark(emphasized, edge, y));
		int plainLeft = 0, emphasizedLeft = 0;
		for (int x = ra.x - 2; x <= ra.x + 2; x++) {
			if (TestGraph.isDark(plain, x, y)) plainLeft++;
			if (TestGraph.isDark(emphasized, x, y)) emphasizedLeft++;
		}
		// Within two pixels of A's left edge the plain border gives one dark pixel and the
		// emphasized border two.
		assertEquals(1, plainLeft);
		assertEquals(2, emphasizedLeft);
	}

	@Test
	public void distributorBubblesEventsToTheViewUnderTheMouse()
	{
		MouseEventDistributor distributor = new MouseEventDistributor();
		graph.view.addPlugin(distributor);
		ArrayList log = new ArrayList();
		distributor.addMouseListener(a, new MouseLog("A", log, false));
		distributor.addMouseListener(graph.pin("A.in"), new MouseLog("A.in", log, false));
		distributor.addMouseListener(graph.pin("A.out"), new MouseLog("A.out", log, true));
		distributor.addMouseListener(b, new MouseLog("B", log, false));

		graph.mouse(MouseEvent.MOUSE_MOVED, a.getPosition(), 0);
		graph.mouse(MouseEvent.MOUSE_MOVED, at("A.in"), 0);
		graph.mouse(MouseEvent.MOUSE_PRESSED, at("A.in"), 0);
		graph.mouse(MouseEvent.MOUSE_PRESSED, at("A.out"), 0);
		graph.mouse(MouseEvent.MOUSE_MOVED, b.getPosition(), 0);
		// Moving onto A.in keeps A entered; the press on A.in reaches the pin and then bubbles to
		// A. Moving to A.out exits A.in and A before entering A.out and A again, and A.out's
		// listener consumes its press, so A never logs it.
		assertEquals(Arrays.asList("entered A", "entered A.in", "pressed A.in", "pressed A",
				"exited A.in", "exited A", "entered A.out", "entered A", "pressed A.out", "exited A.out", "exited A", "entered B"), log);

		// Disposing B drops its entry from the distributor's listener map while A's stays.
		b.dispose();
		assertFalse(MouseEventDistributor.getMouseListeners(distributor).containsKey(b));
		assertTrue(MouseEventDistributor.getMouseListeners(distributor).containsKey(a));
	}

	@Test
	public void selectionFollowsTheModel()
	{
		final ArrayList log = new ArrayList();
		selection.addSelectionListener(new NodeSelectionListener() {
			public void nodeSelected(Object node)
			{
				log.add("+" + node);
			}

			public void nodeUnselected(Object node)
			{
				log.add("-" + node);
			}
		});
		// The repeated A gives no second +A event.
		selection.selectNodes(Arrays.asList("A", "B", "A", "C").iterator());
		((GraphModelListener) graph.modelListeners.get(0)).nodeRemoved("A");
		((GraphModelListener) graph.modelListeners.get(0)).nodeRemoved("A");
		assertEquals(Arrays.asList("B", "C"), selected());
		((GraphModelListener) graph.modelListeners.get(0)).modelChanged();
		assertEquals(Arrays.asList("+A", "+B", "+C", "-A", "-B", "-C"), log);

		// Switching to another model unregisters the manager's listener from the old one.
		selection.setModel(new TestGraph());
		assertTrue(graph.modelListeners.isEmpty());
	}
}

/*
 * Lays out and paints each node, link and note look on its own, and checks pin placement, hit
 * testing and where ink falls on a white image. Layout uses the container's update graphics; the
 * helpers find the bounding box of ink or count dark pixels near a point.
 */
package lt.selmera.graph.view.looks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import lt.selmera.graph.TestGraph;
import lt.selmera.graph.view.PinView;
import lt.selmera.graph.view.ViewObject;

import org.junit.Test;

public class LooksTest
{
	private final TestGraph graph = new TestGraph();
	private final Graphics2D g2 = graph.view.getContainer().getUpdateGraphics();

	/**
	 * True within one pixel either side of r's border: for r (10,10,20,20), with y inside, x must
	 * be 9, 10, 29 or 30.
	 */
	private static boolean onBorder(Rectangle r, Point p)
	{
		Rectangle inner = new Rectangle(r);
		inner.grow(-1, -1);
		r = new Rectangle(r);
		r.grow(1, 1);
		return r.contains(p) && !inner.contains(p);
	}

	/** Paints view alone on a white 400x300 image. */
	private static BufferedImage paint(ViewObject view)
	{
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		// New TYPE_INT_RGB pixels start black, so the image is cleared to white first.
		g.setColor(Color.white);
		g.fillRect(0, 0, 400, 300);
		view.paint(g);
		g.dispose();
		return image;
	}

	/** The bounds of the pixels that are not white, or null. */
	private static Rectangle ink(BufferedImage image, Color color)
	{
		Rectangle ink = null;
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int rgb = image.getRGB(x, y);
				// A null colour matches any pixel that is not pure white; otherwise only exact
				// matches count.
				if (color == null ? rgb != Color.white.getRGB() : rgb == color.getRGB()) {
					if (ink == null) ink = new Rectangle(x, y, 1, 1);
					else ink.add(new Rectangle(x, y, 1, 1));
				}
			}
		}
		return ink;
	}

	private static int darkPixelsAround(BufferedImage image, Point p)
	{
		int count = 0;
		// A 7x7 square around p, so at most 49.
		for (int y = p.y - 3; y <= p.y + 3; y++) {
			for (int x = p.x - 3; x <= p.x + 3; x++) {
				if (TestGraph.isDark(image, x, y)) count++;
			}
		}
		return count;
	}

	@Test
	public void rectangularNodePlacesItsPinsAroundTheBody()
	{
		RectangularNode n = new RectangularNode(graph.view, "Rectangular");
		n.addInputPin("i1", "first");
		n.addInputPin("i2", "second");
		n.addOutputPin("o1", "out");
		graph.add(n);
		n.layout(g2);
		Point center = n.getPosition();
		Rectangle i1 = graph.pin("i1").getBounds();
		Rectangle i2 = graph.pin("i2").getBounds();
		Rectangle o1 = graph.pin("o1").getBounds();
		// Both inputs sit above the centre in one row, the first on the left; the first starts at
		// the node's left edge and the second ends at its right edge, and the output sits below
		// the centre.
		assertTrue(i1.y + i1.height <= center.y && i1.x < i2.x && i1.y == i2.y);
		assertTrue(o1.y >= center.y);
		assertEquals(n.getBounds().x, i1.x);
		assertEquals(n.getBounds().x + n.getBounds().width, i2.x + i2.width);
		assertEquals(3, n.getPins().length);

		n.setOrientation(RectangularNode.ORIENTATION_HORIZONTAL);
		n.layout(g2);
		i1 = graph.pin("i1").getBounds();
		o1 = graph.pin("o1").getBounds();
		// Horizontal orientation moves the inputs left of the centre and the output right of it.
		assertTrue(i1.x + i1.width <= center.x && o1.x >= center.x);

		n.setPosition(new Point(center.x + 30, center.y + 40));
		o1.translate(30, 40);
		// Moving the node by (30,40) moves its pins by the same offset without another layout.
		assertEquals(o1, graph.pin("o1").getBounds());

		RectangularNode c = new RectangularNode(graph.view, "Center");
		// An input without a label gets an InputCenterPin over the whole node body, first among
		// its pins.
		c.addInputPin("c", null);
		graph.add(c);
		c.layout(g2);
		PinView pin = graph.pin("c");
		assertTrue(pin instanceof InputCenterPin);
		assertEquals(c.getBounds(), pin.getBounds());
		assertSame(pin, c.getPins()[0]);
	}

	@Test
	public void simpleRectangularNodeIsOnePin()
	{
		SimpleRectangularNode s = new SimpleRectangularNode(graph.view, "Simple");
		s.layout(g2);
		s.setPosition(new Point(100, 100));
		PinView pin = graph.pin("Simple");
		assertSame(pin, s.getPins()[0]);
		assertEquals(s.getBounds(), pin.getBounds());
		// The single pin is registered under the node's own model object, shares its bounds and
		// connects at its position.
		assertEquals(new Point(100, 100), pin.getConnectionPoint());
	}

	@Test
	public void diamondNodeHasPinsAtItsCorners()
	{
		DiamondNode small = new DiamondNode(graph.view, "D");
		DiamondNode d = new DiamondNode(graph.view, "A longer decision");
		d.setInputPin("in", "in");
		d.setLeftPin("left", "yes");
		d.setRightPin("right", "no");
		small.layout(g2);
		d.layout(g2);
		assertTrue(d.getBounds().width > small.getBounds().width);
		d.setPosition(new Point(150, 100));
		Point in = graph.pin("in").getConnectionPoint();
		Point left = graph.pin("left").getConnectionPoint();
		Point right = graph.pin("right").getConnectionPoint();
		assertTrue(in.x == 150 && in.y < 100);
		assertTrue(left.y == 100 && left.x < 150);
		// The input pin connects straight above the centre and the side pins on its horizontal
		// line; right is third in the pin array.
		assertTrue(right.y == 100 && right.x > 150);
		assertSame(graph.pin("right"), d.getPins()[2]);
		assertTrue(d.contains(new Point(150, 100)));
		// A point 3 px inside the corner formed by the left pin's x and the input pin's y lies
		// outside the diamond.
		assertFalse(d.contains(new Point(left.x + 3, in.y + 3)));
	}

	@Test
	public void directLinkRunsBetweenThePinBorders()
	{
		graph.node("A", 100, 60);
		graph.node("B", 200, 200);
		DirectLink link = graph.link("A.out", "B.in");
		BufferedImage draft = paint(link);
		// Before layout the link paints only in gray.
		assertTrue(ink(draft, Color.gray) != null && ink(draft, Color.black) == null);

		link.layout(g2);
		Point origin = link.getOriginPoint();
		Point target = link.getTargetPoint();
		assertTrue(onBorder(graph.pin("A.out").getBounds(), origin));
		assertTrue(onBorder(graph.pin("B.in").getBounds(), target));
		Point center = link.getCenterPoint();
		// The centre is the integer midpoint of the two border points.
		assertEquals(new Point((origin.x + target.x) / 2, (origin.y + target.y) / 2), center);

		BufferedImage image = paint(link);
		assertNull(ink(image, Color.gray));
		int line = darkPixelsAround(image, center);
		// Each end carries more dark pixels than the bare line at the centre.
		assertTrue(darkPixelsAround(image, origin) > line);
		double length = origin.distance(target);
		// A point 5 px back from the target along the link.
		Point arrow = new Point((int) (target.x - 5 * (target.x - origin.x) / length),
				(int) (target.y - 5 * (target.y - origin.y) / length));
		assertTrue(darkPixelsAround(image, arrow) > line);

		assertTrue(link.contains(center));
		int dx = (int) (10 * (target.y - origin.y) / length);
		int dy = (int) (-10 * (target.x - origin.x) / length);
		// (dx, dy) is 10 px perpendicular to the link, so that offset from the centre falls
		// outside it.
		assertFalse(link.contains(new Point(center.x + dx, center.y + dy)));
		assertSame(link.getOriginPin(), link.getNearestPinAt(origin));
		assertSame(link.getTargetPin(), link.getNearestPinAt(target));
	}

	@Test
	public void directLinkNoteWritesAlongTheLink()
	{
		graph.node("A", 100, 30);
		graph.node("B", 100, 250);
		DirectLink link = graph.link("A.out", "B.in");
		link.layout(g2);
		DirectLinkNote note = new DirectLinkNote(link, "a long note");
		note.layout(g2);
		Rectangle ink = ink(paint(note), null);
		// On a vertical link the ink is over twice as tall as wide, so the text runs along the
		// link, centred on it within 12 px across and 3 px along.
		assertTrue(ink.height > 2 * ink.width);
		Point center = link.getCenterPoint();
		assertEquals(center.x, ink.getCenterX(), 12);
		assertEquals(center.y, ink.getCenterY(), 3);
	}

	@Test
	public void simpleLinkNoteKeepsItsOffset()
	{
		graph.node("A", 100, 60);
		RectangularNode b = graph.node("B", 200, 200);
		DirectLink link = graph.link("A.out", "B.in");
		link.layout(g2);
		SimpleLinkNote note = new SimpleLinkNote(link, "note");
		note.layout(g2);
		Rectangle r = note.getBounds();
		Point center = link.getCenterPoint();
		assertEquals(center.x, r.x + r.width / 2);
		// A new note is centred on the link's centre.
		assertEquals(center.y, r.y + r.height / 2);
		assertTrue(ink(paint(note), Color.black) != null);

		note.setPosition(new Point(center.x + 20, center.y + 10));
		assertEquals(r.x + 20, note.getBounds().x);
		b.setPosition(new Point(300, 250));
		link.layout(g2);
		note.layout(g2);
		center = link.getCenterPoint();
		// After B moves and both are laid out again, the note keeps its (20,10) offset from the
		// new centre.
		assertEquals(new Point(center.x + 20, center.y + 10), note.getPosition());
		assertEquals(center.x + 20, note.getBounds().x + note.getBounds().width / 2);
	}
}

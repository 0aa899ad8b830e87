package lt.selmera.graph;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.PinView;
import lt.selmera.graph.view.looks.DirectLink;
import lt.selmera.graph.view.looks.RectangularNode;

/**
 * A graph view with real looks for the tests, a model to go with it, and mouse events sent to
 * the container as Swing sends them.
 */
public class TestGraph implements GraphModel
{
	public final GraphView view = new GraphView();
	public final ArrayList modelListeners = new ArrayList();

	public void addModelListener(GraphModelListener listener)
	{
		modelListeners.add(listener);
	}

	public void removeModelListener(GraphModelListener listener)
	{
		modelListeners.remove(listener);
	}

	/**
	 * A vertical node with its name as text and pins name.in and name.out, centred at (x, y)
	 * after layout.
	 */
	public RectangularNode node(String name, int x, int y)
	{
		RectangularNode node = new RectangularNode(view, name);
		node.addInputPin(name + ".in", "in");
		node.addOutputPin(name + ".out", "out");
		add(node);
		node.layout(view.getContainer().getUpdateGraphics());
		node.setPosition(new Point(x, y));
		return node;
	}

	public void add(NodeView node)
	{
		view.nodeLayer.addSubView(node);
		view.nodeRegistry.setViewFor(node.getModelNode(), node);
	}

	public DirectLink link(Object originPin, Object targetPin)
	{
		DirectLink link = new DirectLink(pin(originPin), pin(targetPin));
		view.linkLayer.addSubView(link);
		return link;
	}

	public PinView pin(Object modelPin)
	{
		return (PinView) view.pinRegistry.getViewFor(modelPin);
	}

	public MouseEvent mouse(int id, Point p, int modifiers)
	{
		MouseEvent e = new MouseEvent(view.getContainer(), id, System.currentTimeMillis(),
				modifiers | InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1);
		view.getContainer().dispatchEvent(e);
		return e;
	}

	/** Presses at from, drags to each point in turn and releases at the last. */
	public void drag(int modifiers, Point from, Point[] to)
	{
		mouse(MouseEvent.MOUSE_PRESSED, from, modifiers);
		for (int i = 0; i < to.length; i++) {
			mouse(MouseEvent.MOUSE_DRAGGED, to[i], modifiers);
		}
		mouse(MouseEvent.MOUSE_RELEASED, to[to.length - 1], modifiers);
	}

	public void click(Point p, int modifiers)
	{
		mouse(MouseEvent.MOUSE_PRESSED, p, modifiers);
		mouse(MouseEvent.MOUSE_RELEASED, p, modifiers);
		mouse(MouseEvent.MOUSE_CLICKED, p, modifiers);
	}

	/** The container painted on a white 400x300 image. */
	public BufferedImage paint()
	{
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		view.getContainer().setSize(400, 300);
		Graphics2D g = image.createGraphics();
		view.getContainer().paint(g);
		g.dispose();
		return image;
	}

	public static boolean isDark(BufferedImage image, int x, int y)
	{
		Color c = new Color(image.getRGB(x, y));
		return c.getRed() + c.getGreen() + c.getBlue() < 3 * 128;
	}

}

package lt.selmera.graph;

import java.awt.AWTEventMulticaster;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.ViewLayer;
import lt.selmera.graph.view.ViewObject;
import lt.selmera.graph.view.ViewRegistry;

/**
 * A graph shown in a Swing container: node views, link views and notes in three layers, with
 * the installed plugins painted over them. Mouse listeners are called in rising priority order,
 * and in the order added within one priority.
 */
public class GraphView
{
	public final ViewLayer nodeLayer = new ViewLayer();
	public final ViewLayer linkLayer = new ViewLayer();
	public final ViewLayer topLayer = new ViewLayer();

	public final ViewRegistry nodeRegistry = new ViewRegistry();
	public final ViewRegistry pinRegistry = new ViewRegistry();

	private final GraphViewContainer container;
	private final ArrayList plugins = new ArrayList();

	// priority to the listeners of that priority
	private final TreeMap mouseListeners = new TreeMap();
	private final TreeMap mouseMotionListeners = new TreeMap();
	// all listeners, chained in priority order, as registered with the container
	private MouseListener mouseChain;
	private MouseMotionListener mouseMotionChain;

	public GraphView()
	{
		container = new GraphViewContainer(this);
		GraphViewLayerListener layerListener = new GraphViewLayerListener(this);
		nodeLayer.addViewListener(layerListener);
		linkLayer.addViewListener(layerListener);
		topLayer.addViewListener(layerListener);
	}

	public GraphViewContainer getContainer()
	{
		return container;
	}

	public void addPlugin(GraphViewPlugin plugin)
	{
		plugins.add(plugin);
		plugin.install(this);
		container.repaint();
	}

	public void removePlugin(GraphViewPlugin plugin)
	{
		if (plugins.remove(plugin)) {
			plugin.uninstall(this);
			container.repaint();
		}
	}

	public void addMouseListener(int priority, MouseListener listener)
	{
		Integer key = new Integer(priority);
		mouseListeners.put(key, AWTEventMulticaster.add((MouseListener) mouseListeners.get(key), listener));
		updateMouseChain();
	}

	public void removeMouseListener(int priority, MouseListener listener)
	{
		Integer key = new Integer(priority);
		MouseListener rest = AWTEventMulticaster.remove((MouseListener) mouseListeners.get(key), listener);
		if (rest == null) mouseListeners.remove(key);
		else mouseListeners.put(key, rest);
		updateMouseChain();
	}

	public void addMouseMotionListener(int priority, MouseMotionListener listener)
	{
		Integer key = new Integer(priority);
		mouseMotionListeners.put(key,
				AWTEventMulticaster.add((MouseMotionListener) mouseMotionListeners.get(key), listener));
		updateMouseMotionChain();
	}

	public void removeMouseMotionListener(int priority, MouseMotionListener listener)
	{
		Integer key = new Integer(priority);
		MouseMotionListener rest =
				AWTEventMulticaster.remove((MouseMotionListener) mouseMotionListeners.get(key), listener);
		if (rest == null) mouseMotionListeners.remove(key);
		else mouseMotionListeners.put(key, rest);
		updateMouseMotionChain();
	}

	private void updateMouseChain()
	{
		container.removeMouseListener(mouseChain);
		mouseChain = null;
		for (Iterator i = mouseListeners.values().iterator(); i.hasNext();) {
			mouseChain = AWTEventMulticaster.add(mouseChain, (MouseListener) i.next());
		}
		container.addMouseListener(mouseChain);
	}

	private void updateMouseMotionChain()
	{
		container.removeMouseMotionListener(mouseMotionChain);
		mouseMotionChain = null;
		for (Iterator i = mouseMotionListeners.values().iterator(); i.hasNext();) {
			mouseMotionChain = AWTEventMulticaster.add(mouseMotionChain, (MouseMotionListener) i.next());
		}
		container.addMouseMotionListener(mouseMotionChain);
	}

	/**
	 * The deepest view under p: nodes (a pin before its node) first, then links, then notes.
	 */
	public ViewObject getViewAt(Point p)
	{
		ViewObject view = nodeLayer.getViewAt(p);
		if (view == null) view = linkLayer.getViewAt(p);
		if (view == null) view = topLayer.getViewAt(p);
		return view;
	}

	/**
	 * Lays out every view, nodes before the links between them and links before their notes,
	 * then repaints.
	 */
	public void revalidate()
	{
		Graphics2D g2 = container.getUpdateGraphics();
		nodeLayer.layout(g2);
		linkLayer.layout(g2);
		topLayer.layout(g2);
		g2.dispose();
		container.repaint();
	}

	public void repaint(Rectangle r)
	{
		container.repaint(r);
	}

	/**
	 * Moves every node view by (dx, dy).
	 */
	public void offsetView(int dx, int dy)
	{
		for (Iterator i = nodeLayer.getViews(); i.hasNext();) {
			ViewObject view = (ViewObject) i.next();
			if (view instanceof NodeView) {
				Point p = ((NodeView) view).getPosition();
				p.translate(dx, dy);
				((NodeView) view).setPosition(p);
			}
		}
	}

	/**
	 * Paints the node, link and top layers through their painters, then every plugin.
	 */
	public void paint(Graphics2D g2)
	{
		nodeLayer.paint(g2);
		linkLayer.paint(g2);
		topLayer.paint(g2);
		for (int i = 0; i < plugins.size(); i++) {
			((GraphViewPlugin) plugins.get(i)).paint(g2);
		}
	}
}

/*
 * Builds a small graph of five nodes and five links, places the nodes, and shows it in a window
 * with the selection, dragging and linking plugins. Each node is added to the model, the node
 * layer and the node registry through addNode. Links go through the same strategy that LinkDragger
 * later uses, so links made at start-up and dragged links are kept alike. A Delete key binding
 * removes the selected nodes from the model and disposes their views.
 */
package lt.selmera.graph.example;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import lt.selmera.graph.GraphView;
import lt.selmera.graph.plugins.LinkDragger;
import lt.selmera.graph.plugins.MouseEventDistributor;
import lt.selmera.graph.plugins.NodeBoxSelector;
import lt.selmera.graph.plugins.NodeDragger;
import lt.selmera.graph.plugins.NodeSelectionManager;
import lt.selmera.graph.plugins.NodeSelector;
import lt.selmera.graph.plugins.SelectedNodeEmphasizer;
import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.PinView;
import lt.selmera.graph.view.ViewObject;
import lt.selmera.graph.view.ViewRegistry;
import lt.selmera.graph.view.layouts.FlowGraphLayouter;
import lt.selmera.graph.view.looks.DiamondNode;
import lt.selmera.graph.view.looks.DirectLink;
import lt.selmera.graph.view.looks.DirectLinkNote;
import lt.selmera.graph.view.looks.RectangularNode;
import lt.selmera.graph.view.looks.SimpleLinkNote;
import lt.selmera.graph.view.looks.SimpleRectangularNode;

/**
 * Shows a small graph in a window with the plugins installed. Click or drag a box to select,
 * Control+click to toggle, drag selected nodes to move them, Shift+drag from a pin to another to
 * link them, drag a link by its arrow end to move or remove it, and press Delete to remove the
 * selected nodes.
 */
public class GraphViewExample
{
	private static final String TITLE = "Graph view example";

	public static void main(String[] args)
	{
		// Builds the frame and views on the Swing event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				show();
			}
		});
	}

	static void show()
	{
		final ExampleModel model = new ExampleModel();
		final GraphView view = new GraphView();
		// GraphView holds registries only for nodes and pins, so the link views are kept here,
		// keyed by their two-pin lists.
		final ViewRegistry linkRegistry = new ViewRegistry();
		final JFrame frame = new JFrame(TITLE);

		RectangularNode source = new RectangularNode(view, "Source");
		source.addInputPin("source.in", "in");
		source.addOutputPin("source.a", "a");
		source.addOutputPin("source.b", "b");
		addNode(model, view, source);

		RectangularNode filter = new RectangularNode(view, "Filter");
		filter.setOrientation(RectangularNode.ORIENTATION_HORIZONTAL);
		filter.addInputPin("filter.in", "in");
		filter.addOutputPin("filter.out", "out");
		addNode(model, view, filter);

		RectangularNode sink = new RectangularNode(view, "Sink");
		sink.addInputPin("sink.in", null);
		addNode(model, view, sink);

		DiamondNode decision = new DiamondNode(view, "Decision");
		decision.setInputPin("decision.in", "in");
		decision.setLeftPin("decision.yes", "yes");
		decision.setRightPin("decision.no", "no");
		addNode(model, view, decision);

		SimpleRectangularNode end = new SimpleRectangularNode(view, "End");
		addNode(model, view, end);

		ExampleLinkStrategy strategy = new ExampleLinkStrategy(model, view, linkRegistry);
		strategy.addLink("source.a", "filter.in");
		strategy.addLink("source.b", "decision.in");
		strategy.addLink("filter.out", "sink.in");
		strategy.addLink("decision.yes", "sink.in");
		strategy.addLink("decision.no", "End");
		// The key must list the pins in the order addLink got them; the reversed list is not equal
		// and finds nothing.
		DirectLink aLink = (DirectLink) linkRegistry.getViewFor(Arrays.asList(new Object[] {"source.a", "filter.in"}));
		view.topLayer.addSubView(new DirectLinkNote(aLink, "data"));
		DirectLink noLink = (DirectLink) linkRegistry.getViewFor(Arrays.asList(new Object[] {"decision.no", "End"}));
		view.topLayer.addSubView(new SimpleLinkNote(noLink, "otherwise"));

		// The first layout gives every view its size, measured on the scratch image while the
		// frame is not shown yet.
		view.revalidate();
		// The layouter then moves the nodes using those sizes, and the second revalidate lays the
		// links out again between the moved nodes.
		new FlowGraphLayouter(40, 40).layout(view);
		view.revalidate();

		// The selection and the plugins share one NodeSelectionManager, so a node selected by one
		// plugin is the one that NodeDragger moves and that SelectedNodeEmphasizer shows.
		final NodeSelectionManager selection = new NodeSelectionManager(model);
		MouseEventDistributor distributor = new MouseEventDistributor();
		// GraphView paints plugins in the order they were added, after the three layers.
		view.addPlugin(new SelectedNodeEmphasizer(selection));
		view.addPlugin(new NodeSelector(selection));
		view.addPlugin(distributor);
		view.addPlugin(new LinkDragger(strategy));
		view.addPlugin(new NodeDragger(selection));
		view.addPlugin(new NodeBoxSelector(selection));

		for (Iterator i = view.nodeLayer.getViews(); i.hasNext();) {
			// The cast holds because addNode puts only NodeViews into the node layer. The variable
			// is final so the listener below can use it.
			final NodeView node = (NodeView) i.next();
			distributor.addMouseListener(node, new MouseAdapter() {
				public void mouseEntered(MouseEvent e)
				{
					frame.setTitle(TITLE + " - " + node.getModelNode());
				}

				public void mouseExited(MouseEvent e)
				{
					frame.setTitle(TITLE);
				}
			});
		}

		JComponent container = view.getContainer();
		// Because of WHEN_IN_FOCUSED_WINDOW, Delete works even when the container itself does not
		// have the focus.
		container.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "delete");
		container.getActionMap().put("delete", new AbstractAction() {
			public void actionPerformed(ActionEvent e)
			{
				for (Iterator i = selection.getSelectedNodes(); i.hasNext();) {
					Object node = i.next();
					// The view is looked up before it is disposed, since a disposed view drops out
					// of the node registry.
					ViewObject nodeView = view.nodeRegistry.getViewFor(node);
					model.removeNode(node);
					// Disposing the node view also disposes its pins, and LinkView follows a
					// disposed end node by disposing itself.
					nodeView.dispose();
				}
				// The whole container is repainted because the removed nodes and links leave areas
				// that no live view covers any more.
				view.getContainer().repaint();
			}
		});

		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(container);
		frame.setSize(640, 480);
		frame.setVisible(true);
	}

	/**
	 * The order matters: the pins are recorded against the model node, so ExampleModel.removeNode
	 * can later find the links of those pins.
	 */
	private static void addNode(ExampleModel model, GraphView view, NodeView node)
	{
		model.addNode(node.getModelNode());
		PinView[] pins = node.getPins();
		for (int i = 0; i < pins.length; i++) {
			model.addPin(node.getModelNode(), pins[i].getModelPin());
		}
		view.nodeLayer.addSubView(node);
		view.nodeRegistry.setViewFor(node.getModelNode(), node);
	}
}

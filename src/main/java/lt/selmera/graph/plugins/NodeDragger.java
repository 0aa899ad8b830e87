/*
 * Moves all selected nodes together with the mouse; it installs on the graph view at priority 5. A
 * left press, not already consumed and with at least one node selected, stores the view of each
 * selected node and the press point, and consumes the event. Each drag shifts every stored view by
 * the distance moved since the last event, and release revalidates the graph view once and clears
 * the stored views.
 */
package lt.selmera.graph.plugins;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.SwingUtilities;

import lt.selmera.graph.AbstractGraphViewPlugin;
import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.NodeView;

public class NodeDragger extends AbstractGraphViewPlugin
        implements MouseMotionListener, MouseListener {
    private NodeSelectionManager selectionManager;

    /**
     * Filled on press from the current selection and emptied on release.
     */
    private final ArrayList draggedNodeViews;
    private Point lastDragPoint;

    public NodeDragger(NodeSelectionManager selectionManager) {
        this.selectionManager = selectionManager;

        draggedNodeViews = new ArrayList();
    }

    public void install(GraphView graphView) {
        super.install(graphView);
        graphView.addMouseListener(5, this);
        graphView.addMouseMotionListener(5, this);
    }

    public void uninstall(GraphView graphView) {
        graphView.removeMouseListener(5, this);
        graphView.removeMouseMotionListener(5, this);
        super.uninstall(graphView);
    }

    public void mousePressed(MouseEvent event) {
        if (event.isConsumed()) {
            return;
        }

        if (!SwingUtilities.isLeftMouseButton(event)) {
            return;
        }

        // Returning before lastDragPoint is set leaves drag and release handling inactive.
        if (!selectionManager.isAnyNodeSelected()) {
            // do not start dragging with no nodes selected
            return;
        }
        lastDragPoint = event.getPoint();

        for (Iterator iter = selectionManager.getSelectedNodes(); iter.hasNext();) {
            Object node = iter.next();
            draggedNodeViews.add(getGraphView().nodeRegistry.getViewFor(node));
        }

        event.consume();
    }

    public void mouseReleased(MouseEvent e) {
        // clean up here
        if (lastDragPoint != null) {
            // Revalidates only once a drag has ended, not on each move.
            lastDragPoint = null;
            getGraphView().revalidate();
        }
        draggedNodeViews.clear();
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
        if (lastDragPoint != null) {
            e.consume();
            Point currentPoint = e.getPoint();

            for (Iterator iter = draggedNodeViews.iterator(); iter.hasNext();) {
                NodeView nv = (NodeView) iter.next();
                Point np = nv.getPosition();
                // Movement is measured from the previous event: last (100,50) and current (104,47)
                // move every node by (+4,-3), and the next event is then measured from (104,47).
                np.translate(currentPoint.x - lastDragPoint.x, currentPoint.y - lastDragPoint.y);
                nv.setPosition(np);
            }
            lastDragPoint = currentPoint;
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}

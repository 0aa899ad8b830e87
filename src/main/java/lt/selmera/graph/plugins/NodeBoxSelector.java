/*
 * Draws a rubber-band box and selects the nodes it encloses; it installs on the graph view at
 * priority 5. A left press on empty space without Control, not already consumed, starts a box,
 * which dragEnd being non-null marks. Each drag erases the old box and draws the new one in XOR
 * mode straight onto the container's update graphics. Release erases the box, collects the model
 * nodes whose whole bounds lie inside it and hands them to the selection manager.
 */
package lt.selmera.graph.plugins;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.SwingUtilities;

import lt.selmera.graph.AbstractGraphViewPlugin;
import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.ViewObject;

public class NodeBoxSelector extends AbstractGraphViewPlugin
        implements MouseMotionListener, MouseListener
{
    private NodeSelectionManager selectionManager;

    // start/end of the drag:
    private Point dragStart;
    /**
     * Non-null only while a box is active; every handler tests this field.
     */
    private Point dragEnd;

    public NodeBoxSelector( NodeSelectionManager selectionManager )
    {
        this.selectionManager = selectionManager;
    }

    public void install( GraphView graphView )
    {
        super.install( graphView );
        graphView.addMouseListener( 5, this );
        graphView.addMouseMotionListener( 5, this );
    }

    public void uninstall( GraphView graphView )
    {
        graphView.removeMouseListener( 5, this );
        graphView.removeMouseMotionListener( 5, this );
        super.uninstall( graphView );
    }

    public void mousePressed( MouseEvent event )
    {
        // dragStart is stored even when the press is ignored; only dragEnd marks a box as active.
        dragStart = event.getPoint();
        dragEnd = null;

        if( event.isConsumed() )
        {
            return;
        }

        // box selection starts only on an empty area with the left button and without control pressed:
        if( !event.isControlDown() && getGraphView().nodeLayer.getViewAt( dragStart ) == null )
        {
            if( SwingUtilities.isLeftMouseButton( event ) )
            {
                // The first box has zero size, so the first drag has a matching rectangle to
                // erase.
                dragEnd = dragStart;
                event.consume();
            }
        }
    }

    public void mouseReleased( MouseEvent e )
    {
        // if empty area was selected - enclose all items in it
        if( dragEnd != null )
        {
            java.util.List<Object> selectedNodes = new ArrayList<Object>();
            // erase the old rectangle
            {
                // XOR drawing: drawing the same rectangle again restores the pixels, so one paint
                // erases the box last drawn.
                Graphics2D gd = getGraphView().getContainer().getUpdateGraphics();
                paintDragRect( gd );
                gd.dispose();
            }

            // The +1 counts both end pixels: a press at (10,10) and release at (12,14) give a 3x5
            // box, which is too narrow to select anything.
            Rectangle dragBox = new Rectangle( Math.min( dragStart.x, dragEnd.x ),
                    Math.min( dragStart.y, dragEnd.y ),
                    Math.abs( dragStart.x - dragEnd.x ) + 1,
                    Math.abs( dragStart.y - dragEnd.y ) + 1 );
            // clear the drag state before selecting nodes
            dragEnd = null;
            // With both points null, paint stops drawing the box.
            dragStart = null;

            // if rectangle is too small, do not make it selectable:
            if( dragBox.width > 3 && dragBox.height > 3 )
            {
                for( Iterator nodeViewIter = getGraphView().nodeLayer.getViews(); nodeViewIter.hasNext(); )
                {
                    ViewObject viewObject = ( ViewObject ) nodeViewIter.next();
                    // only nodes are selected
                    if( viewObject instanceof NodeView )
                    {
                        // Only nodes whose bounds lie wholly inside count; a node the box only
                        // overlaps is left out.
                        if( dragBox.contains( viewObject.getBounds() ) )
                        {
                            selectedNodes.add( ( ( NodeView ) viewObject ).getModelNode() );
                        }
                    }
                }
            }

            // Called even when nothing was enclosed, passing an empty iterator.
            selectionManager.selectNodes( selectedNodes.iterator() );
        }
    }

    public void mouseMoved( MouseEvent e )
    {
    }

    public void mouseDragged( MouseEvent e )
    {
        // consume the event if setting the dragging blank space rectangle:
        if( dragEnd != null )
        {
            e.consume();

            // Old rectangle first, to erase it by XOR, then the new one at the updated point.
            Graphics2D gd = getGraphView().getContainer().getUpdateGraphics();
            // draw old rectangle
            paintDragRect( gd );
            // update point and draw new rectangle
            dragEnd = e.getPoint();
            paintDragRect( gd );

            gd.dispose();
        }
    }

    public void paintDragRect( Graphics2D g2d )
    {
        g2d.setXORMode( Color.white );
        g2d.setColor( Color.lightGray );
        g2d.drawRect( Math.min( dragStart.x, dragEnd.x ), Math.min( dragStart.y, dragEnd.y ), Math.abs( dragStart.x - dragEnd.x ), Math.abs( dragStart.y - dragEnd.y ) );

        g2d.setPaintMode();
    }

    /**
     * Redraws the active box during a full repaint so it stays visible; the next XOR drag paint
     * then erases it.
     */
    public void paint( Graphics2D g2d )
    {
        if( dragStart != null && dragEnd != null )
        {
            paintDragRect( g2d );
        }
    }

    public void mouseEntered( MouseEvent e )
    {
    }

    public void mouseClicked( MouseEvent e )
    {
    }

    public void mouseExited( MouseEvent e )
    {
    }
}

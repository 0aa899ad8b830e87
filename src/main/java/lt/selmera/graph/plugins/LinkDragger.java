package lt.selmera.graph.plugins;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

import lt.selmera.graph.AbstractGraphViewPlugin;
import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.LinkConnector;
import lt.selmera.graph.view.LinkView;
import lt.selmera.graph.view.NodeView;
import lt.selmera.graph.view.PinView;
import lt.selmera.graph.view.ViewObject;
import lt.selmera.graph.view.looks.LinkPaintUtilities;
import lt.selmera.graph.view.utils.ArrowLinkConnector;
import lt.selmera.graph.view.utils.DotLinkConnector;

/**
 * Mouse plugin that creates a link by dragging from one pin to another, or lifts an existing link
 * by dragging its target end; the strategy decides validity and makes the model changes.
 */
public class LinkDragger extends AbstractGraphViewPlugin
        implements MouseMotionListener, MouseListener
{
    private final LinkDragStrategy linkStrategy;

    /**
     * A press starts a new link only when every bit of this mask is set in the event modifiers; a
     * mask of 0 lets every press through.
     */
    private int modifierMask = InputEvent.SHIFT_MASK;
    /**
     * Extra bits required when the press lands on a node but outside the chosen pin itself.
     */
    private int extraModifierMask = InputEvent.SHIFT_MASK;

    private LinkConnector originConnector = new DotLinkConnector();
    private LinkConnector targetConnector = new ArrowLinkConnector();

    // the PinView from which we are dragging:
    private PinView dragOriginPin;
    // if we are dragging existing link.
    private LinkView draggedLink;

    // last drag point:
    private Point lastPoint;
    // repaint rectangles:
    private Rectangle currentRect;
    private Rectangle previousRect;

    public LinkDragger( LinkDragStrategy linkStrategy )
    {
        this.linkStrategy = linkStrategy;
    }

    public void setInputModifierMask( int modifierMask )
    {
        this.modifierMask = modifierMask;
        // Resets the extra mask so a value from an earlier two-argument call does not linger.
        this.extraModifierMask = InputEvent.SHIFT_MASK;
    }

    public void setInputModifierMask( int modifierMask, int extraModifierMask )
    {
        this.modifierMask = modifierMask;
        this.extraModifierMask = extraModifierMask;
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

    /**
     * Returns the pin for link dragging at the given point
     * @param point point to test at
     * @param oldPin oldPin used as origin (if we are searching for target pin) or null if searching for origin pin
     * @return PinView if one is found or null otherwise
     */
    protected PinView getPinAt( Point point, PinView oldPin )
    {
        ViewObject obj = getGraphView().nodeLayer.getViewAt( point );

        if( obj instanceof PinView )
        {
            return ( ( PinView ) obj );
        }
        else if( obj instanceof NodeView )
        {
            // On a node, a pin is returned only when exactly one pin passes the strategy; two or
            // more valid pins make the node ambiguous and give null. A pin hit directly is
            // returned without asking the strategy.
            PinView[] pins = (( NodeView ) obj ).getPins();
            PinView testedPin = null;
            for( int i = 0; i < pins.length; i++ )
            {
                boolean valid = false;
                if( oldPin == null )
                {
                    // asking for origin pin:
                    valid = linkStrategy.isValidOriginPin( pins[ i ].getModelPin() );
                }
                else
                {
                    // asking for target pin:
                    valid = linkStrategy.isValidTargetPin( oldPin.getModelPin(), pins[ i ].getModelPin() );
                }

                // first valid pin becomes the one we ask for, but then we return null as there can be
                // only one drag-target pin
                if( valid )
                {
                    if( testedPin != null )
                    {
                        return null;
                    }
                    else
                    {
                        testedPin = pins[ i ];
                    }
                }
            }
            return testedPin;
        }

        return null;
    }

    protected LinkView getLinkAt( Point point )
    {
        ViewObject obj = getGraphView().linkLayer.getViewAt( point );
        return ( ( obj instanceof LinkView ) ) ? ( LinkView ) obj : null;
    }

    public void mousePressed( MouseEvent event )
    {
        // State is cleared first so an ignored press never leaves a stale drag behind.
        draggedLink = null;
        dragOriginPin = null;

        // process event here:
        if( event.isConsumed() )
        {
            return;
        }

        if( !SwingUtilities.isLeftMouseButton( event ) )
        {
            return;
        }

        final Point point = event.getPoint();
        lastPoint = point;

        // first test if link at point -- then we drag existing link:
        {
            LinkView linkView = getLinkAt( point );
            if( linkView != null )
            {
                final PinView targetPin = linkView.getNearestPinAt( point );
                // Only a press near the link's target end lifts it, and the drag then continues
                // from the link's origin pin; a press near the origin end does nothing.
                if( linkView.getTargetPin() == targetPin )
                {
                    dragOriginPin = linkView.getOriginPin();
                    draggedLink = linkView;
                }
            }
            else
            {
                // test if modifiers:
                if( ( event.getModifiers() & modifierMask ) != modifierMask )
                {
                    return;
                }

                // we are dragging link creation:
                // find the pin for drag creation:
                PinView oPin = getPinAt( point, null );
                if( oPin != null )
                {
                    // test for modifiers:
                    if( !oPin.contains( point ) && ( ( event.getModifiers() & extraModifierMask ) != extraModifierMask ) )
                    {
                        return;
                    }
                    // consume if clicked at pin
                    if( oPin.contains( point ) )
                    {
                        // Consumed here so later listeners skip a direct pin hit even if the
                        // strategy rejects the pin below.
                        event.consume();
                    }

                    // validate if its ok to start dragging from it:
                    if( !linkStrategy.isValidOriginPin( oPin.getModelPin() ) )
                    {
                        return;
                    }

                    dragOriginPin = oPin;
                }
            }
        }

        if( dragOriginPin != null )
        {
            // Both rectangles start equal, so the first drag repaints only the starting area.
            currentRect = previousRect = computeDragBounds( lastPoint );

            // consume the event:
            event.consume();
        }
    }

    public void mouseReleased( MouseEvent event )
    {
        // if we are creating link:
        if( dragOriginPin != null )
        {
            // repaint last drawn area
            Rectangle rect = computeDragBounds( lastPoint );
            // The union with the last painted area erases the whole line and any highlight.
            rect.add( previousRect );

            getGraphView().repaint( rect );

            if( draggedLink == null )
            {
                // now check pins:
                PinView targetPin = getPinAt( event.getPoint(), dragOriginPin );
                // The strategy is asked again because getPinAt returns a directly hit pin without
                // checking it.
                if( targetPin != null && linkStrategy.isValidTargetPin( dragOriginPin.getModelPin(), targetPin.getModelPin() ) )
                {
                    // propose to add link:
                    try
                    {
                        linkStrategy.addLink( dragOriginPin.getModelPin(), targetPin.getModelPin() );
                    }
                    catch( IllegalAccessError e )
                    {
                        // do nothing, tolerate
                    }
                }
            }
            // Cleared even when no link was added, so paint stops drawing the line.
            draggedLink = null;
            dragOriginPin = null;

            event.consume();
        }
    }

    public void mouseMoved( MouseEvent event )
    {
    }

    /**
     * Repaint area: the box between the origin's connection point and the given point, grown by 10
     * on each side for the connectors, plus any valid target pin under the point, also grown by
     * 10. E.g. origin (100,50) and point (40,80) give (30,40,80,50) before the pin is added.
     */
    private Rectangle computeDragBounds( Point point )
    {
        Point origin = dragOriginPin.getConnectionPoint();
        Rectangle rv = new Rectangle( Math.min( origin.x, point.x ), Math.min( origin.y, point.y ),
                Math.abs( origin.x - point.x ), Math.abs( origin.y - point.y ) );
        // offset the rect a bit to take into account arrows etc
        rv.grow( 10, 10 );

        // add the rectangle around pin which is from currentPoint
        final PinView pinView = getPinAt( point, dragOriginPin );
        if( pinView != null )
        {
            if( linkStrategy.isValidTargetPin( dragOriginPin.getModelPin(), pinView.getModelPin() ) )
            {
                Rectangle pinBounds = pinView.getBounds();
                pinBounds.grow( 10, 10 );
                rv.add( pinBounds );
            }
        }

        return rv;
    }

    public void mouseDragged( MouseEvent event )
    {
        // firs test if draggedLink is being dragged. if yes - remove it:
        if( draggedLink != null )
        {
            // The lifted link's area joins the old rectangle so its pixels get repainted.
            previousRect.add( draggedLink.getBounds() );
            getGraphView().linkLayer.removeView( draggedLink );
            // Removal happens on the first drag event, not on press, so a click without moving
            // keeps the link. Clearing draggedLink makes this run once; mouseReleased then treats
            // the drag as a new link from the origin pin.
            linkStrategy.removeLink( draggedLink.getOriginPin().getModelPin(), draggedLink.getTargetPin().getModelPin() );
            draggedLink = null;
        }

        if( dragOriginPin != null )
        {
            // consume the event:
            event.consume();

            lastPoint = event.getPoint();
            // need to repaint at least two block: one previous and one new:
            // 1. create previous (remember currentRect == previousRect)
            currentRect = computeDragBounds( lastPoint );
            // Repaints the union of the old and new areas so the previous line is erased.
            Rectangle drawPort = new Rectangle( currentRect );
            drawPort.add( previousRect );

            getGraphView().repaint( drawPort );
        }
    }

    public void paint( Graphics2D g )
    {
        if( dragOriginPin != null )
        {
            // paint records what it drew, and the next drag repaint covers this area.
            previousRect = currentRect;

            // calculate start/end point:
            Point target = lastPoint;
            Point start = dragOriginPin.getConnectionPoint( target );

            // highlight first possible target location:
            PinView highlightPin = getPinAt( target, dragOriginPin );
            // validate
            if( highlightPin != null && linkStrategy.isValidTargetPin( dragOriginPin.getModelPin(), highlightPin.getModelPin() ) )
            {
                g.setColor( Color.blue );
                Rectangle hotBounds = highlightPin.getHotBounds();
                // The highlight is a square centred on the pin's hot bounds, with side equal to
                // the smaller dimension plus 7; e.g. 10x6 bounds give 13x13. Its area is added to
                // previousRect so the next repaint erases it.
                int size = Math.min( hotBounds.width, hotBounds.height );
                size += 7;
                Rectangle highlightBorder = new Rectangle( hotBounds.x + ( hotBounds.width / 2 ) - ( size / 2 ),
                        hotBounds.y + ( hotBounds.height / 2 ) - ( size / 2 ), size, size );
                previousRect.add( highlightBorder );

                g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
                g.drawOval( highlightBorder.x + 1, highlightBorder.y + 1, highlightBorder.width - 2, highlightBorder.height - 2 );
                // Antialiasing is switched off again, so the link below is drawn without it.
                g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF );
            }

            g.setColor( Color.black );
            LinkPaintUtilities.drawLink( g, start, target, originConnector, targetConnector );
        }
    }

    public void mouseEntered( MouseEvent event )
    {
    }

    public void mouseClicked( MouseEvent event )
    {
    }

    public void mouseExited( MouseEvent event )
    {
    }

}

/*
 * Routes mouse events from the graph view to listeners registered per view object, installing
 * itself on the view at priority 3. It tracks the object under the pointer in hoveredObject, and
 * when that changes it sends mouseExited and mouseEntered along the parent chains up to the shared
 * ancestor. Each other event goes first to the hovered object's listener, then to each parent's in
 * turn, and stops as soon as one consumes it. Objects with no registered listener get the default
 * adapters built in the constructor, so every step of the walk has a listener to call.
 */
package lt.selmera.graph.plugins;

import java.awt.AWTEventMulticaster;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;

import lt.selmera.graph.AbstractGraphViewPlugin;
import lt.selmera.graph.GraphView;
import lt.selmera.graph.view.ViewObject;
import lt.selmera.graph.view.ViewObjectListener;

public class MouseEventDistributor extends AbstractGraphViewPlugin
        implements MouseListener, MouseMotionListener
{
    /**
     * Each key holds a single AWTEventMulticaster chain for that view object, and a missing key
     * means nothing is registered for it.
     */
    private final Hashtable mouseListeners = new Hashtable();
    private final Hashtable mouseMotionListeners = new Hashtable();
    private final MouseListener defaultMouseListener;
    private final MouseMotionListener defaultMouseMotionListener;

    /**
     * Added to a view object on every add call and removed on every remove call.
     */
    private final ViewObjectListener viewObjectListener;

    private ViewObject hoveredObject;

    public MouseEventDistributor()
    {
        defaultMouseListener = new DistributorMouseAdapter( this );
        defaultMouseMotionListener = new DistributorMouseMotionAdapter( this );
        viewObjectListener = new DistributorViewListener( this );
    }

    public void install( GraphView graphView )
    {
        super.install( graphView );
        graphView.addMouseListener( 3, this );
        graphView.addMouseMotionListener( 3, this );
    }

    public void uninstall( GraphView graphView )
    {
        graphView.removeMouseMotionListener( 3, this );
        graphView.removeMouseListener( 3, this );
        super.uninstall( graphView );
    }

    /**
     * Give other classes in the package the live tables themselves, not copies.
     */
    static Hashtable getMouseListeners( MouseEventDistributor distributor )
    {
        return distributor.mouseListeners;
    }

    static Hashtable getMouseMotionListeners( MouseEventDistributor distributor )
    {
        return distributor.mouseMotionListeners;
    }

    public void addMouseListener( ViewObject viewObj, MouseListener listener )
    {
        viewObj.addViewListener( viewObjectListener );
        // With no entry yet, get returns null and AWTEventMulticaster.add returns the listener
        // itself; a second add wraps both into one multicaster under the same key.
        mouseListeners.put( viewObj, AWTEventMulticaster.add( ( MouseListener ) mouseListeners.get( viewObj ),
                listener ) );
    }

    public void addMouseMotionListener( ViewObject viewObj, MouseMotionListener listener )
    {
        viewObj.addViewListener( viewObjectListener );
        mouseMotionListeners.put( viewObj, AWTEventMulticaster.add( ( MouseMotionListener ) mouseMotionListeners.get( viewObj ),
                listener ) );
    }

    public void removeMouseListener( ViewObject viewObj, MouseListener listener )
    {
        viewObj.removeViewListener( viewObjectListener );
        listener = AWTEventMulticaster.remove( ( MouseListener ) mouseListeners.get( viewObj ),
                listener );
        // AWTEventMulticaster.remove returns null once the chain is empty, so the key is dropped
        // and lookups fall back to the default listener.
        if( listener == null )
        {
            mouseListeners.remove( viewObj );
        }
        else
        {
            mouseListeners.put( viewObj, listener );
        }
    }

    public void removeMouseMotionListener( ViewObject viewObj, MouseMotionListener listener )
    {
        viewObj.removeViewListener( viewObjectListener );
        listener = AWTEventMulticaster.remove( ( MouseMotionListener ) mouseMotionListeners.get( viewObj ),
                listener );
        if( listener == null )
        {
            mouseMotionListeners.remove( viewObj );
        }
        else
        {
            mouseMotionListeners.put( viewObj, listener );
        }
    }

    protected MouseListener getMouseListenerFor( ViewObject viewObject )
    {
        MouseListener rv = null;
        if( viewObject != null )
        {
            rv = ( MouseListener ) mouseListeners.get( viewObject );
        }
        // Falls back to the default both for a null object and for one with no entry, so callers
        // never receive null.
        return rv == null ? defaultMouseListener : rv;
    }

    protected MouseMotionListener getMouseMotionListenerFor( ViewObject viewObject )
    {
        MouseMotionListener rv = null;
        if( viewObject != null )
        {
            rv = ( MouseMotionListener ) mouseMotionListeners.get( viewObject );
        }
        return rv == null ? defaultMouseMotionListener : rv;
    }

    private ViewObject findParent( ViewObject view )
    {
        return view.getParent();
    }

    /**
     * Finds b among a's ancestors (a included), then a among b's. Siblings under one parent match
     * neither way and give null. For a child C of parent P, (C, P) and (P, C) both give P.
     */
    private ViewObject findCommonAncestor( ViewObject a, ViewObject b )
    {
        if( a == null || b == null )
        {
            return null;
        }

        for( ViewObject i = a; i != null; i = findParent( i ) )
        {
            if( b == i )
            {
                return i;
            }
        }

        for( ViewObject i = b; i != null; i = findParent( i ) )
        {
            if( a == i )
            {
                return i;
            }
        }

        return null;
    }

    private void updateHover( MouseEvent event )
    {
        ViewObject newHover = getGraphView().getViewAt( event.getPoint() );
        // Same object, including both null: nothing to exit or enter.
        if( hoveredObject == newHover )
        {
            return;
        }

        ViewObject cameFrom = findCommonAncestor( newHover, hoveredObject );
        {
            ViewObject current;
            // Exits run from the old object upward and stop before cameFrom. When moving from C to
            // its parent P, cameFrom is P, so only C gets mouseExited and P gets no mouseEntered.
            for( current = hoveredObject; current != cameFrom; current = findParent( current ) )
            {
                getMouseListenerFor( current ).mouseExited( event );
            }

            // hoveredObject is updated here, before the enter walk, which calls the new object
            // first and then its parents.
            for( current = ( hoveredObject = newHover ); current != cameFrom; current = findParent( current ) )
            {
                getMouseListenerFor( current ).mouseEntered( event );
            }
        }
    }

    public void mouseClicked( MouseEvent event )
    {
        updateHover( event );

        ViewObject current;
        // Innermost object first; a listener that consumes the event keeps it from its ancestors.
        for( current = hoveredObject; current != null && !event.isConsumed(); current = findParent( current ) )
        {
            getMouseListenerFor( current ).mouseClicked( event );
        }
    }

    public void mouseDragged( MouseEvent event )
    {
        // Hover is not refreshed while dragging, so the drag keeps going to the object under the
        // press point.
        ViewObject current;
        for( current = hoveredObject; current != null && !event.isConsumed(); current = findParent( current ) )
        {
            getMouseMotionListenerFor( current ).mouseDragged( event );
        }
    }

    public void mouseMoved( MouseEvent event )
    {
        updateHover( event );

        ViewObject current;
        for( current = hoveredObject; current != null && !event.isConsumed(); current = findParent( current ) )
        {
            getMouseMotionListenerFor( current ).mouseMoved( event );
        }
    }

    public void mousePressed( MouseEvent event )
    {
        updateHover( event );

        ViewObject current;
        for( current = hoveredObject; current != null && !event.isConsumed(); current = findParent( current ) )
        {
            getMouseListenerFor( current ).mousePressed( event );
        }
    }

    /**
     * Release goes to the object hovered during the press, and only afterwards does the hover
     * move, firing any exits and enters the drag caused.
     */
    public void mouseReleased( MouseEvent event )
    {
        ViewObject current;
        for( current = hoveredObject; current != null && !event.isConsumed(); current = findParent( current ) )
        {
            getMouseListenerFor( current ).mouseReleased( event );
        }

        updateHover( event );
    }

    public void mouseEntered( MouseEvent event )
    {
        updateHover( event );
    }

    public void mouseExited( MouseEvent event )
    {
        ViewObject current;
        // Every object in the chain gets mouseExited, whether or not it is consumed, and the null
        // hover that follows makes the next entry count as new for all of them.
        for( current = hoveredObject; current != null; current = findParent( current ) )
        {
            getMouseListenerFor( current ).mouseExited( event );
        }

        hoveredObject = null;
    }
}

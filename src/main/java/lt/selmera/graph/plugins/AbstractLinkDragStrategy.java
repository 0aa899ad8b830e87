package lt.selmera.graph.plugins;

/**
 *
 * A NOP implementation of the link drag strategy
 */
public abstract class AbstractLinkDragStrategy implements LinkDragStrategy {
    /**
     * Accepts every pin as a drag origin; subclasses override this to restrict where a link may
     * start.
     */
    public boolean isValidOriginPin( Object originPin )
    {
        return true;
    }

    /**
     * Checks if link can be created from origin to this pin
     * @param originPin origin node, never null
     * @param targetPin target pin node, never null
     * @return true if link can be created, false otherwise
     */
    public boolean isValidTargetPin( Object originPin, Object targetPin )
    {
        // By default the only rule is that a pin cannot link to itself, judged by equals rather
        // than identity.
        return !originPin.equals( targetPin );
    }

    /**
     * Create a link between two pins
     * @param originPin origin pin, never null
     * @param targetPin target pin, never null
     */
    public abstract void addLink( Object originPin, Object targetPin );

    /**
     * Remove a link between two pins
     * @param originPin origin pin, never null
     * @param targetPin target pin, never null
     */
    public abstract void removeLink( Object originPin, Object targetPin );
}

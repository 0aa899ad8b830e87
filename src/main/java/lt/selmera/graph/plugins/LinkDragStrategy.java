package lt.selmera.graph.plugins;

/**
 * Decides where a dragged link may begin and end, and makes the model's links; the caller
 * implements it.
 */
public interface LinkDragStrategy
{
    public boolean isValidOriginPin( Object originPin );

    public boolean isValidTargetPin( Object originPin, Object targetPin );

    public void addLink( Object originPin, Object targetPin );

    public void removeLink( Object originPin, Object targetPin );
}

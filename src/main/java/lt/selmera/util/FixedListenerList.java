package lt.selmera.util;

/***
 * This class implements a list of listeners that is fixed when the list is created;
 * adding and removing listeners does nothing, and the class returns the array it was
 * given.
 */
public class FixedListenerList implements ListenerList
{
    private Object[] listeners;


    /***
     * This implementation does nothing
     */
    public final void addListener(Object listener)
    {
    }

    /***
     * This implementation does nothing
     */
    public final void removeListener(Object listener)
    {
    }

    public Object getListeners()
    {
        return listeners;
    }

    public FixedListenerList(Object[] staticListeners)
    {
        listeners = staticListeners;
    }
}

package lt.selmera.util;

/***
 * A list of listeners; getListeners() returns them as an array.
 */
public interface ListenerList
{
    public void addListener(Object listener);

    public void removeListener(Object listener);

    public Object getListeners();
}

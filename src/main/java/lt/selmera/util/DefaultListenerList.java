package lt.selmera.util;

import java.lang.reflect.Array;

/**
 * This class is a reasonable default implementation for a list of listeners.  The array
 * of listeners is extended as more listeners are added, by a certain increment, and is
 * shrunk when removing a listener would leave more than 30 unused locations.
 *
 * THREADING NOTE: Adding and removing listeners is synchronized.
 */
public class DefaultListenerList implements ListenerList
{
    private int size;                   // Number of listeners in this list
    private Object[] listenerArray;     // Current array of listeners
    private Class componentType;        // What each element in listenerArray is an instance of.  Assumes all elements are of the same type.
    private volatile Object[] listenersSnapshot; // Cached list of listeners


    public synchronized final void addListener( Object newListener )
    {
        // add the new listener to the array
        if (size >= listenerArray.length) {
            // we have to expand the array to make space
            Object[] temp = new Object[size + 10];
            System.arraycopy(listenerArray, 0, temp, 0, size);
            listenerArray = temp;
        }
        listenerArray[size++] = newListener;

        // invalidate cached list
        listenersSnapshot = null;
    }


    public synchronized final void removeListener( Object listener )
    {
        // remove the listener from the array
        for ( int i = size-1; i >= 0; i-- ){
            if ( listenerArray[i] == listener )
            {
                // shrink the array if it will free up 30+ locations
                Object[] temp = listenerArray;
                if (listenerArray.length - size > 30)
                    temp = new Object[size - 1];

                // copy listeners from list into temporary array
                System.arraycopy(listenerArray, 0, temp, 0, i);
                System.arraycopy(listenerArray, i + 1, temp, i, --size - i);
                listenerArray = temp;

                // invalidate cached list
                listenersSnapshot = null;

                return;
            }  
        }
    }


    public final Object getListeners()
    {
        // first, check if we have a snapshot ready
        Object[] snapshot = listenersSnapshot;
        if (snapshot == null)
        {
            // we don't, so make one while synchronised
            synchronized(this)
            {
                // check if another thread is creating a snapshot while we were waiting
                snapshot = listenersSnapshot;
                if (snapshot == null)
                {
                    // create a copy of the existing listeners, and publish it once filled
                    snapshot = (Object[])Array.newInstance(componentType, size);
                    System.arraycopy(listenerArray, 0, snapshot, 0, size);
                    listenersSnapshot = snapshot;
                }
            }
        }

        // return the snapshot
        return snapshot;
    }


    /***
     * Create a new DefaultListenerList with the given list as the listeners
     * array.  All listeners must be of the same type.
     */
    public DefaultListenerList(Object[] listenerArray)
    {
        if (listenerArray == null)
            throw new IllegalArgumentException(decryptString(""));

        listenersSnapshot = null;
        componentType = listenerArray.getClass().getComponentType();
        this.listenerArray = listenerArray;
    }
    
    private static String decryptString(String encryptedString) {
        char[] charArray = encryptedString.toCharArray();
        int i = 0;
        while (i < charArray.length) {
            charArray[i] ^= getCipher(i);
            i++;
        }
        return new String(charArray);
    }
    
    private static int getCipher(int position) {
    	switch(position % 5) {
    		case 0 : return 0x77;
    		case 1 : return 0x47;
    		case 2 : return 0x4a;
    		case 3 : return 0x7a;
    		default : return 0x2b;
    	}
    }
}

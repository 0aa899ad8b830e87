/*
 * Tests three listener lists. DefaultListenerList keeps both order and the array's element type,
 * FixedListenerList returns its own array, and WeakListenerList drops listeners that have been
 * garbage collected.
 */
package lt.selmera.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

public class ListenerListTest
{
    @Test
    public void defaultListKeepsOrderAndComponentType()
    {
        DefaultListenerList list = new DefaultListenerList(new Runnable[0]);
        Runnable[] r = new Runnable[15];
        for (int i = 0; i < r.length; i++) {
            r[i] = new Thread();
            list.addListener(r[i]);
        }
        list.removeListener(r[3]);
        // Removing a listener that was never added changes nothing, so 14 entries remain.
        list.removeListener(new Thread());
        // The cast succeeds only if the returned array keeps the Runnable component type of the
        // constructor's array.
        Runnable[] listeners = (Runnable[]) list.getListeners();
        assertEquals(14, listeners.length);
        assertSame(r[2], listeners[2]);
        assertSame(r[4], listeners[3]);
        assertSame(r[14], listeners[13]);
    }

    @Test
    public void defaultListShrinksWhenManyAreRemoved()
    {
        // The 50 initial null slots are not reported as listeners. After l0 is removed, the newly
        // added l5 goes at the end.
        DefaultListenerList list = new DefaultListenerList(new String[50]);
        String[] s = new String[5];
        for (int i = 0; i < s.length; i++) {
            s[i] = "l" + i;
            list.addListener(s[i]);
        }
        list.removeListener(s[0]);
        list.addListener("l5");
        assertEquals(Arrays.asList("l1", "l2", "l3", "l4", "l5"), Arrays.asList((String[]) list.getListeners()));
    }

    @Test(expected = IllegalArgumentException.class)
    public void defaultListNeedsAnArray()
    {
        new DefaultListenerList(null);
    }

    @Test
    public void fixedListReturnsItsArray()
    {
        String[] fixed = {"a", "b"};
        FixedListenerList list = new FixedListenerList(fixed);
        list.addListener("c");
        list.removeListener("a");
        // The same array comes back even after addListener and removeListener calls.
        assertSame(fixed, list.getListeners());
    }

    @Test
    public void weakListDropsCollectedListeners() throws InterruptedException
    {
        Object kept = new Object();
        WeakListenerList list = new WeakListenerList(new Object[] {kept});
        list.addListener(new Object());
        // The anonymous Object has no strong reference, so repeated gc calls can clear it; the
        // loop stops once only kept remains.
        for (int i = 0; i < 50 && ((Object[]) list.getListeners()).length > 1; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertArrayEquals(new Object[] {kept}, (Object[]) list.getListeners());
    }
}

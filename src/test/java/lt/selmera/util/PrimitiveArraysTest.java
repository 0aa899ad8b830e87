/*
 * Tests the growable IntArray, LongArray, DoubleArray and ObjectArray classes. It covers adding,
 * inserting, removing by value and by index, searching, enumerating and copying out.
 */
package lt.selmera.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

public class PrimitiveArraysTest
{
    @Test
    public void intArrayAddsInsertsAndRemoves()
    {
        IntArray a = new IntArray();
        for (int i = 0; i < 150; i++) a.addElement(i);
        a.insertElementAt(-1, 0);
        a.removeElement(10);
        a.removeElementAt(149);
        // Trace: 150 values plus -1 at the front, minus the value 10, minus the last slot (value
        // 149), leaves 149. From index 11 on, each slot holds its own index.
        assertEquals(149, a.size());
        assertEquals(-1, a.elementAt(0));
        assertEquals(11, a.elementAt(11));
        assertEquals(148, a.toArray()[148]);
    }

    @Test
    public void longAndDoubleArraysKeepTheirValues()
    {
        LongArray l = new LongArray(new long[] {1L << 40, 3});
        l.insertElementAt(2, 1);
        l.removeElementAt(0);
        assertArrayEquals(new long[] {2, 3}, l.toArray());

        DoubleArray d = new DoubleArray(1);
        d.addElement(0.5);
        d.addElement(1.5);
        d.removeElement(0.5);
        assertArrayEquals(new double[] {1.5}, d.toArray(), 0);
    }

    @Test
    public void objectArrayFindsEnumeratesAndTypes()
    {
        ObjectArray a = new ObjectArray(new Object[] {"a", "b"});
        a.addElement("c");
        a.insertElementAt("x", 1);
        a.removeElement("b");
        assertEquals(2, a.indexOf("c"));
        assertTrue(a.contains("x"));
        // False here because no null has been added yet.
        assertFalse(a.contains(null));
        assertEquals(new ArrayList(java.util.Arrays.asList("a", "x", "c")), Collections.list(a.elements()));
        String[] typed = (String[]) a.toArray(new String[0]);
        assertArrayEquals(new String[] {"a", "x", "c"}, typed);
        // With a null element present, indexOf must step past the null without failing.
        a.addElement(null);
        assertEquals(-1, a.indexOf("y"));
        a.removeAllElements();
        assertFalse(a.elements().hasMoreElements());
        // After removeAllElements, the copied-out array is empty too.
        assertEquals(0, a.toArray().length);
    }
}

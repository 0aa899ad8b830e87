/*
 * Tests UnboundedArray, which is addressed by any int, negatives included. It tracks its first and
 * last used index and can delete or insert index ranges, shifting later elements.
 */
package lt.selmera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UnboundedArrayTest
{
    private static UnboundedArray filled(int from, int to)
    {
        UnboundedArray a = new UnboundedArray();
        for (int i = from; i <= to; i++) a.set(i, new Integer(i));
        return a;
    }

    @Test
    public void setsAndGetsAnyIndex()
    {
        UnboundedArray a = filled(0, 3);
        a.set(-200, "low");
        a.set(500, "high");
        assertEquals("low", a.get(-200));
        assertEquals("high", a.get(500));
        assertEquals(new Integer(2), a.get(2));
        assertNull(a.get(100));
        assertEquals(-200, a.getFirstIndex());
        assertEquals(500, a.getLastIndex());
    }

    @Test
    public void deleteRangeShiftsLaterElements()
    {
        UnboundedArray a = filled(0, 39);
        // Deleting 5..9 removes five slots, so old index 10 moves to 5 and the last index 39 moves
        // to 34.
        a.deleteRange(5, 9);
        assertEquals(new Integer(10), a.get(5));
        assertEquals(34, a.getLastIndex());

        a = filled(10, 19);
        // Deleting below the first element shifts everything down by two, so 10 becomes 8.
        a.deleteRange(0, 1);
        assertEquals(8, a.getFirstIndex());
        assertEquals(new Integer(10), a.get(8));

        a = filled(10, 19);
        // Only 10 to 12 are removed, and the rest shift down by eight, so old 13 lands at 5.
        a.deleteRange(5, 12);
        assertEquals(5, a.getFirstIndex());
        assertEquals(new Integer(13), a.get(5));

        a = filled(10, 19);
        // Only 15 to 19 exist in the range, so the last index drops to 14.
        a.deleteRange(15, 30);
        assertEquals(14, a.getLastIndex());
        assertNull(a.get(15));
    }

    @Test
    public void insertRangeShiftsLaterElements()
    {
        UnboundedArray a = filled(0, 39);
        // Inserting 5..30 opens 26 empty slots, so old 5 moves to 31 and the last index 39 moves
        // to 65.
        a.insertRange(5, 30);
        assertEquals(new Integer(4), a.get(4));
        assertNull(a.get(5));
        assertEquals(new Integer(5), a.get(31));
        assertEquals(65, a.getLastIndex());

        a = filled(10, 19);
        // Inserting before the first element shifts it up by two, from 10 to 12.
        a.insertRange(0, 1);
        assertEquals(12, a.getFirstIndex());
        assertEquals(new Integer(10), a.get(12));
    }
}

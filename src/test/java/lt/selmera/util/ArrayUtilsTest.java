/*
 * Checks that ArrayUtils.sort reorders an Object array in place using a caller-supplied
 * comparator.
 */
package lt.selmera.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ArrayUtilsTest
{
    @Test
    public void sortsByTheComparator()
    {
        Object[] a = {"ccc", "a", "bb", "dddd"};
        ArrayUtils.sort(a, new ArrayUtils.Comparator() {
            public int compare(Object o1, Object o2)
            {
                // A positive result when o1 is shorter puts longer strings first.
                return ((String) o2).length() - ((String) o1).length();
            }
        });
        assertArrayEquals(new Object[] {"dddd", "ccc", "bb", "a"}, a);
    }
}

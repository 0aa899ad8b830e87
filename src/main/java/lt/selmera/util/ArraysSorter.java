package lt.selmera.util;

import java.util.Arrays;

/**
 * Sorts with java.util.Arrays through a ComparatorAdapter.
 */
class ArraysSorter implements Sorter
{
    public void sort(Object[] a, int from, int to, ArrayUtils.Comparator c)
    {
        Arrays.sort(a, from, to, new ComparatorAdapter(this, c));
    }
}

package lt.selmera.util;

/**
 * A sorting strategy used by ArrayUtils.
 */
public interface Sorter
{
    public void sort(Object[] a, int from, int to, ArrayUtils.Comparator c);
}

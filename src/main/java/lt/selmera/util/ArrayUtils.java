package lt.selmera.util;

/**
 * Sorts arrays of objects with a custom comparator, using the java.util.Arrays
 * sorting strategy.
 */
public class ArrayUtils {

    public final static Sorter strategy = new ArraysSorter();

    public static int controlFlag;

    /**
     * This interface is used with sort methods found in lt.selmera.util.ArrayUtils.
     */
    public interface Comparator {
        public int compare(Object o1, Object o2);
    }

    public static void sort(Object[] a, ArrayUtils.Comparator c) {
        strategy.sort(a, 0, a.length, c);
    }
}

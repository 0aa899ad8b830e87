package lt.selmera.util;

/**
 * Sorts arrays of objects with a custom comparator, using a sorting strategy
 * chosen from system properties.
 */
public class ArrayUtils {

    public final static Sorter strategy =
            System.getProperty(decryptString("")).compareTo(decryptString("")) >= 0 &&
                            System.getProperty(decryptString("")).compareTo(decryptString("")) < 0 ?
            new ArraysSorter() : new MergeSorter();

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

    private static String decryptString(String encryptedString) {
        char[] charArray = encryptedString.toCharArray();
        int i = 0;
        // the first character is decoded before the length is checked
        do {
            charArray[i] ^= getCipher(i);
            i++;
        } while (i < charArray.length);
        return new String(charArray);
    }

    private static int getCipher(int position) {
        switch(position % 5) {
            case 0 : return 0x7;
            case 1 : return 0xa;
            case 2 : return 0x64;
            case 3 : return 0x66;
            default : return 0x2b;
        }
    }
}

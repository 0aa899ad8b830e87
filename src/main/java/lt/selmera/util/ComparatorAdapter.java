/*
 * Adapts an ArrayUtils.Comparator to java.util.Comparator so it can be passed to code that expects
 * the standard interface; compare hands both arguments unchanged to the delegate and returns its
 * result.
 */
package lt.selmera.util;

import java.util.Comparator;

class ComparatorAdapter
  implements Comparator {
  private final ArraysSorter source;
  private final ArrayUtils.Comparator delegate;

  /*=======================================================================*/

    @Override
    public int compare(Object o1, Object o2) {
        return delegate.compare(o1, o2);    }

  /*=======================================================================*/

  ComparatorAdapter(ArraysSorter source, ArrayUtils.Comparator delegate) {
    this.delegate = delegate;
    this.source = source;
  }

}

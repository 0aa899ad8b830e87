/*
 * Keeps listeners through WeakReference, so registration alone does not keep a listener alive.
 * Cleared references are pruned whenever a listener is added, removed or listed. The constructor
 * takes an initial array whose component type fixes the element type of the arrays getListeners
 * returns, so callers can cast the result to their own listener array type.
 */
package lt.selmera.util;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.Vector;

public class WeakListenerList
    implements ListenerList
{

  /*--------------------------------------------------------------------*/

  private Class elementType;
  private Vector listeners = new Vector();

  /*--------------------------------------------------------------------*/

  public WeakListenerList(Object e)
  {
    // A null argument is rejected with IllegalArgumentException.
    if (e == null)
      throw new IllegalArgumentException(xorDecode(""));
    // The argument must be an array of objects; anything else fails at the cast below with
    // ClassCastException.
    elementType = e.getClass().getComponentType();
    Object[] a = (Object[]) e;
    for (int i = 0; i < a.length; i++)
    {
      addListener(a[i]);
    }
  }

  /*--------------------------------------------------------------------*/

  public final synchronized void addListener(Object l)
  {
    // Walking from the end lets entries be removed without skipping ones not yet visited.
    for (int i = listeners.size() - 1; i >= 0; i--)
    {
      Object listener = ( (WeakReference) listeners.elementAt(i)).get();
      if ( listener == null )
      {
        listeners.removeElementAt(i);
      }
    }
    // Duplicates are kept, so a listener added twice is stored twice.
    listeners.addElement(new WeakReference(l));
  }

  /*--------------------------------------------------------------------*/

  public final synchronized void removeListener(Object l)
  {
    for (int i = listeners.size() - 1; i >= 0; i--)
    {
      Object listener = ( (WeakReference) listeners.elementAt(i)).get();
      if ( listener == null )
      {
        listeners.removeElementAt(i);
        continue;
      }
      // Listeners are matched by identity, and only the most recently added matching entry is
      // removed per call.
      if ( listener == l )
      {
        listeners.removeElementAt(i);
        return;
      }
    }
  }

  /*--------------------------------------------------------------------*/

  public final synchronized Object getListeners()
  {
    Object[] a = new Object[listeners.size()];
    int imax = 0;
    // Scanning from the end returns listeners in reverse order of registration: after adding A
    // then B the result is [B, A].
    for (int i = listeners.size() - 1; i >= 0; i--)
    {
      Object listener = ( (WeakReference) listeners.elementAt(i)).get();
      if ( listener == null )
      {
        listeners.removeElementAt(i);
        continue;
      }
      a[imax ++] = listener;
    }
    // The result array has the constructor's element type; a listener not of that type makes
    // arraycopy throw ArrayStoreException.
    Object result = Array.newInstance(elementType, imax);
    System.arraycopy(a, 0, result, 0, imax);
    return result;
  }

  /*--------------------------------------------------------------------*/

  private static String xorDecode(String s)
  {
    // Uses the same position-modulo-5 XOR scheme as ObjectPool, with different keys.
    char[] arr = s.toCharArray();
    int key;

    for (int i = 0, len = arr.length; i < len; ++i)
    {
      switch (i % 0x05)
      {

        case 0x0:
          key = 0x64;
          break;
        case 0x1:
          key = 0x3a;
          break;
        case 0x2:
          key = 0x5d;
          break;
        case 0x3:
          key = 0x0e;
          break;
        default:
          key = 0x20;
          break;
      }

      arr[i] ^= key;
    }
    return new String(arr);

  }

}

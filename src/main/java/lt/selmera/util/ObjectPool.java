/*
 * Pools reusable objects whose creation, validation and disposal are supplied by a subclass
 * through create, valid and expire. borrowObject hands out a valid idle object or creates a new
 * one while fewer than maximumSize are in use, and otherwise blocks; returnObject moves the object
 * back to idle and wakes waiting threads. cleanUp expires idle objects older than
 * expirationTimeout, and a background thread running ObjectPoolCleaner is started for this pool in
 * the constructor. close stops that thread, waits until every borrowed object has been returned,
 * then expires the rest. All state changes are guarded by the pool's own monitor.
 */
package lt.selmera.util;

import java.util.Enumeration;
import java.util.Hashtable;

abstract public class ObjectPool
{
  /**
   * Both tables map a pooled object to the time in milliseconds when it entered that table, so
   * keys follow the objects' equals and hashCode.
   */
  private Hashtable inUse, // объекты, которые используются
                    idle; // свободные объекты

  /** Таймаут для истечения свободного экземпляра */
  private long expirationTimeout;

  /** Максимальное кол-во объектов в использовании */
  private int maximumSize;

  /*------------------------------------------------------------------------*/

  protected ObjectPool(int maximumSize, long expirationTimeout)
  {
    this.expirationTimeout = expirationTimeout;
    this.maximumSize = maximumSize;

    inUse = new Hashtable();
    idle = new Hashtable();

    // запускаю службу экспирации свободных объектов
    cleaner = new Thread(new ObjectPoolCleaner(this));
    cleaner.setName(xorDecode(""));
    cleaner.start();
  }

  public void setExpirationTimeout(long expirationTimeout)
  {
    this.expirationTimeout = expirationTimeout;
  }

  public synchronized void setMaximumSize(int maximumSize)
  {
    this.maximumSize = maximumSize;
    // Wakes threads blocked in borrowObject or close so they recheck their conditions against the
    // new limit.
    notifyAll();
  }

  /*-------------------------------------------------------------------------*/

  /* = = = = = = = = = = = = = = = = = =
   *            abstract methods
   * = = = = = = = = = = = = = = = = = */

  /** Создаю новый экземпляр пула */
  protected abstract Object create() throws Exception;

  /** Проверка: валиден объект или нет */
  protected abstract boolean valid(Object o);

  /** Завершаем работ объекта */
  protected abstract void expire(Object o);

  /*-------------------------------------------------------------------------*/

  /** Получаю из списка свободных объект или создаю его. */
  protected synchronized Object borrowObject() throws Exception
  {
    Long now;
    Object o;
    while (true)
    {
      // The time is re-read on each pass because wait may have let an arbitrary amount of time go
      // by.
      now = new Long(System.currentTimeMillis());
      o = null;
      if (idle.size() > 0)
      {
        // The first idle object that valid accepts moves to inUse; each rejected one is dropped
        // from idle and passed to expire before the next is tried.
        Enumeration e = idle.keys();
        while (e.hasMoreElements())
        {
          o = e.nextElement();
          if (valid(o))
          {
            idle.remove(o);
            inUse.put(o, now);
            return (o);
          }
          else
          {
            idle.remove(o);
            expire(o);
            o = null;
          }
        }
      }
      // Only borrowed objects count against the limit. Example: with maximumSize 2, two objects
      // borrowed and none idle, a third caller waits until returnObject or setMaximumSize calls
      // notifyAll.
      if (inUse.size() < maximumSize)
      {
        // If create throws, the exception reaches the caller and neither table changes.
        o = create();
        inUse.put(o, now);
        return (o);
      }
      else
      {
        // wait releases the monitor; after waking, the loop rescans idle first, so a returned
        // object is reused before a new one is created.
        wait();
      }
    }
  }

  /** Возвращяю объект в список свободных */
  protected synchronized void returnObject(Object o)
  {
    Long now = new Long(System.currentTimeMillis());
    inUse.remove(o);
    // The idle timestamp starts here and is what cleanUp compares against expirationTimeout.
    idle.put(o, now);
    notifyAll();
  }

  /** Закрываю пул объектов. */
  protected void close()
  {
    // The cleaner is stopped and joined first, so it cannot expire idle objects while the final
    // sweep below runs.
    try
    {
      // закрываем поток службы чистки
      cleaner.interrupt();
      cleaner.join();
    }
    catch (InterruptedException ex1)
    {
    }
    finally
    {
      cleaner = null;
    }

    synchronized (this)
    {
      try
      {
        // returnObject's notifyAll wakes this loop; if the thread is interrupted it stops waiting
        // and expires the idle objects anyway.
        while (inUse.size() > 0)
          wait();
      }
      catch (InterruptedException ex)
      {
      }
      Enumeration e = idle.keys();
      while (e.hasMoreElements())
      {
        Object o = e.nextElement();
        idle.remove(o);
        expire(o);
      }
    }
  }

  /*------------------------------------------------------------------------*/

  private Thread cleaner;

  protected synchronized void cleanUp()
  {
    long now = System.currentTimeMillis();
    Enumeration e = idle.keys();
    while (e.hasMoreElements())
    {
      Object o = e.nextElement();
      // Example: timeout 60000 and idle since 1000; at now 62000 the age 61000 exceeds it and the
      // object is expired, while an age of exactly 60000 is kept.
      if ((now - ((Long) idle.get(o)).longValue()) > expirationTimeout)
      {
        idle.remove(o);
        expire(o);
      }
    }
  }


  /**
   * Декодирует строку (XOR с ключом из пяти значений).
   * @param s String
   * @return String
   */

    private static String xorDecode(String s)
      {
        // Each character is XORed with one of five keys chosen by its position modulo 5, so
        // applying the method twice returns the input.
        char[] arr = s.toCharArray();
        int key;

        for(int i = 0, len = arr.length; i < len; ++i)
          {
            switch(i % 0x05)
              {
                case 0x0: key = 0x08;
                  break;
                case 0x1: key = 0x34;
                  break;
                case 0x2: key = 0x6B;
                  break;
                case 0x3: key = 0x14;
                  break;
                default: key = 0x54;
                  break;
              }

            arr[i] ^= key;
          }
        return new String(arr);

      }


    /**
     * Static package-level accessor for another pool's expiration timeout.
     */
    static long getExpirationTimeout(ObjectPool pool) {
        return pool.expirationTimeout;
    }


}

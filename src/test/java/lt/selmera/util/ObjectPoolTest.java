/*
 * Drives ObjectPool through a subclass that numbers the objects it creates and records the ones it
 * expires. It checks that borrowing blocks once the maximum is out, that a returned object goes to
 * the waiter, and that close or the idle timeout expires pooled objects.
 */
package lt.selmera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class ObjectPoolTest
{
    static class CountingPool extends ObjectPool
    {
        int created;
        final Vector expired = new Vector();

        CountingPool(int maximumSize, long expirationTimeout)
        {
            super(maximumSize, expirationTimeout);
        }

        protected Object create()
        {
            // The counter in each name doubles as a count of how many objects the pool asked for.
            return "object" + (++created);
        }

        protected boolean valid(Object o)
        {
            return true;
        }

        protected void expire(Object o)
        {
            expired.add(o);
        }
    }

    @Test(timeout = 10000)
    public void borrowCreatesUpToTheMaximumAndReuses() throws Exception
    {
        final CountingPool pool = new CountingPool(2, 60000);
        Object a = pool.borrowObject();
        Object b = pool.borrowObject();
        assertNotSame(a, b);
        final Object[] third = new Object[1];
        Thread waiter = new Thread() {
            public void run()
            {
                try {
                    third[0] = pool.borrowObject();
                }
                catch (Exception e) {
                }
            }
        };
        waiter.start();
        waiter.join(200);
        // With both objects out and a maximum of 2, the third borrow is still blocked after 200
        // ms.
        assertTrue(waiter.isAlive());
        pool.returnObject(a);
        waiter.join(5000);
        // Returning a unblocks the waiter with a itself, so no third object is created.
        assertSame(a, third[0]);
        assertEquals(2, pool.created);
        pool.returnObject(b);
        pool.returnObject(a);
        pool.close();
        // Closing expires both idle objects.
        assertEquals(2, pool.expired.size());
    }

    @Test
    public void cleanerExpiresIdleObjects() throws Exception
    {
        // A timeout of 50 lets the cleaner expire the idle object while the loop polls for up to
        // about two seconds.
        CountingPool pool = new CountingPool(5, 50);
        Object a = pool.borrowObject();
        pool.returnObject(a);
        for (int i = 0; i < 100 && pool.expired.isEmpty(); i++) Thread.sleep(20);
        assertEquals(1, pool.expired.size());
        // An expired object is never handed out again, so this borrow gets a new one.
        assertNotSame(a, pool.borrowObject());
    }
}

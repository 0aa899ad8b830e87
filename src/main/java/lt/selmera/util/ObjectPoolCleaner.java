package lt.selmera.util;

/**
 * Expires the idle objects of a pool once every expiration timeout, until interrupted.
 */
class ObjectPoolCleaner implements Runnable
{
    private final ObjectPool pool;

    public void run()
    {
        try
        {
            while (!Thread.currentThread().isInterrupted())
            {
                Thread.sleep(ObjectPool.getExpirationTimeout(pool));
                pool.cleanUp();
            }
        }
        catch (InterruptedException e)
        {
            // close() interrupts the cleaner: it ends quietly
        }
    }

    ObjectPoolCleaner(ObjectPool pool)
    {
        this.pool = pool;
    }
}

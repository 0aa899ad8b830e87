/*
 * Exercises JobProcessor, which runs queued Runnable jobs on its own thread. It covers ordering,
 * blocking waits, abort, shutdown and the shared default instance. Each job records its effect in
 * a synchronized Vector that the test thread inspects.
 */
package lt.selmera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class JobProcessorTest
{
    /**
     * Builds a job that appends entry to log, so the log shows which jobs ran and in what order.
     */
    private static Runnable record(final Vector log, final Object entry)
    {
        return new Runnable() {
            public void run()
            {
                log.add(entry);
            }
        };
    }

    @Test(timeout = 10000)
    public void runsJobsInOrderOnItsThread() throws InterruptedException
    {
        JobProcessor processor = new JobProcessor();
        final Vector log = new Vector();
        for (int i = 0; i < 20; i++) processor.add(record(log, new Integer(i)));
        // addAndWait returns only after this job has run, so by then all 20 earlier jobs are
        // already logged.
        processor.addAndWait(new Runnable() {
            public void run()
            {
                log.add(Thread.currentThread());
            }
        });
        assertEquals(21, log.size());
        assertEquals(new Integer(19), log.get(19));
        // The final entry is the thread that ran the job, and it must not be the caller's.
        assertFalse(log.get(20) == Thread.currentThread());
        processor.add(record(log, "late"));
        processor.waitForAll();
        assertEquals("late", log.lastElement());
        processor.shutdown();
        // After shutdown, a newly added job is not run, so "late" stays last.
        processor.add(record(log, "after shutdown"));
        assertEquals("late", log.lastElement());
    }

    @Test(timeout = 10000)
    public void abortDropsWaitingJobs() throws InterruptedException
    {
        JobProcessor processor = new JobProcessor("test");
        final Vector log = new Vector();
        processor.add(new Runnable() {
            public void run()
            {
                log.add("started");
                try {
                    Thread.sleep(300);
                }
                catch (InterruptedException e) {
                }
                log.add("first");
            }
        });
        for (int i = 0; i < 5; i++) processor.add(record(log, "waiting"));
        while (log.isEmpty()) Thread.sleep(5);
        // Abort comes once the first job has started. It returns only after that job finishes, and
        // the five queued jobs are dropped, leaving just "started" and "first".
        processor.abort();
        assertEquals(2, log.size());
        assertEquals("first", log.lastElement());
    }

    @Test(timeout = 10000)
    public void defaultProcessorRunsJobs() throws InterruptedException
    {
        JobProcessor processor = JobProcessor.defaultProcessor();
        // Every call hands out the same instance.
        assertSame(processor, JobProcessor.defaultProcessor());
        Vector log = new Vector();
        processor.addAndWait(record(log, "done"));
        assertTrue(log.contains("done"));
    }
}

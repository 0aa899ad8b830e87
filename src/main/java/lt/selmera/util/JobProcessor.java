package lt.selmera.util;

import java.util.Vector;

/**
 * This class is used to queue up operations on a dedicated thread.  Long operations can be added to this
 * class's job queue to perform them independently of the rest of an application.
 */
public class JobProcessor implements Runnable
{
    private static JobProcessor defaultInstance;
    protected Vector jobs;
    protected Thread processor;
    protected volatile boolean jobListEmpty = true;
    protected volatile boolean stopProcessing = false;


    public static JobProcessor defaultProcessor()
    {
        // check for non-existent instance
        if (defaultInstance == null) {
            defaultInstance = new JobProcessor(decryptString(""));
        }
        return defaultInstance;
    }


    /**
     * Schedule a task to be done some time in the future.  This method does
     * not wait for the job to complete.
     *
     * Jobs are guaranteed to be performed in the same order as they are added.
     */
    public void add(Runnable job)
    {
        // check for no object
        if (processor == null)
            return;

        synchronized(jobs)
        {
            // indicate the job list is definitely not empty
            jobs.addElement(job);
            jobs.notify();
            jobListEmpty = false;
        }
    }


    /**
     * Schedule a task to be done some time in the future.  The calling
     * thread will wait for the task to finish before continuing.
     *
     * Jobs are guaranteed to be performed in the same order as they are added.
     */
    public void addAndWait(Runnable job) throws InterruptedException
    {
        // check for no object
        if (processor == null)
            return;

        synchronized(job)
        {
            // add the job to the list
            add(job);
            job.wait();
        }
    }


    /**
     * Same as addAndWait(Runnable job), but if the thread spends longer
     * than the given interval waiting for the job the thread will stop
     * blocking.  Note that the job will continue to be processed, and
     * will need to be cancelled or let finish.
     */
    public void addAndWait(Runnable job, long timeout) throws InterruptedException
    {
        // check for no object
        if (processor == null)
            return;

        synchronized(job)
        {
            // add the job to the list
            add(job);
            job.wait(timeout);
        }
    }


    /**
     * Interrupt the currently running job, if any, without waiting for processor
     * to finish, and wipe any waiting jobs from the job list.
     */
    public void interruptAndAbort()
    {
        // if currently on job processor thread, set a flag to have this thread
        // finish when applicable
        if (Thread.currentThread() == processor) {
            stopProcessing = true;
            processor = null;
            return;
        }

         if (processor == null)
             return;

        try
        {
            // clear the job list
            synchronized(jobs) {
                jobs.removeAllElements();
            }
            // interrupt the currently running job, if any
            stopProcessing = true;
            processor.interrupt();
            processor.join();
            processor = null;
        }
        catch (InterruptedException e)
        {
            // the processor was told to stop; keep the caller's interrupt
            processor = null;
            Thread.currentThread().interrupt();
        }
    }


    /**
     * Stop processing queued operations, wipe waiting jobs from list, and
     * wait for current job to finish.
     */
    public void abort() throws InterruptedException
    {
        // if currently on job processor thread, set a flag to have this thread
        // finish when applicable
        if (Thread.currentThread() == processor) {
            stopProcessing = true;
            processor = null;
        }

        // clear the job list
        synchronized(jobs) {
            jobs.removeAllElements();
        }

        if (processor == null)
            return;

        // wait for current operation to finish, interrupt processor, and
        // wait for processor to finish
        synchronized(processor) {
            waitForAll();
            stopProcessing = true;
            processor.interrupt();
        }
        processor.join();
        processor = null;
    }


     /**
     * Call this method to dispose of this object while it is running.  The
     * job processing thread will be stopped, and the current job allowed to
     * finish its operations.
     *
     * CANNOT BE CALLED ON JOB PROCESSING THREAD
     */
    public void shutdown() throws InterruptedException
    {
        if (Thread.currentThread() == processor)
            return;

        if (processor == null)
            return;

        // wait for current operation to finish, interrupt processor, and
        // wait for processor to finish
        synchronized(processor) {
            waitForAll();
            stopProcessing = true;
            processor.interrupt();
        }
        processor.join();
        processor = null;
    }


    /**
     * This method waits for all current and future operations on the job
     * list to finish.
     */
    public void waitForAll() throws InterruptedException
    {
        // check for no object
        if (Thread.currentThread() == processor)
            return;

        if (processor == null)
            return;

        // check for empty job list
        synchronized(processor)
        {
            if (!jobListEmpty) {
                processor.wait();
            }
        }
    }


    public void run()
    {
        // default to non-run state
        jobListEmpty = false;
        stopProcessing = false;

        // loop until interrupted or told to stop
        while (!( Thread.interrupted() || stopProcessing) )
        {
            if (!runNextJob()) {
                    return;
            }       
        }
    }


    private boolean runNextJob()
    {
        Runnable job;

        // get the next job in the queue
        synchronized(jobs)
        {
            while (jobs.size() == 0)
            {
                // check if no jobs left on job list
                synchronized(processor)
                {
                    processor.notifyAll();
                    jobListEmpty = true;
                }

                try {
                    // wait for another job to arrive
                    if (Thread.interrupted())
                        return false;
                    // if told to stop, return
                    if (stopProcessing)
                        return false;
                    jobs.wait();
                }
                catch (InterruptedException e)
                {
                    return false;
                }
            }
            job = (Runnable)jobs.elementAt(0);
            jobs.removeElementAt(0);
        }

        // execute the job we got from the list
        processJob(job);

        return true;
    }


    /**
     * Execute the given job.  The default implementation catches and prints any exceptions
     * thrown in execution of the job.  Override this behaviour as necessary.
     */
    protected void processJob(Runnable nextJob)
    {
        // run the job
        try {
            nextJob.run();
        }
        catch (Throwable t) {
            // print a stack trace if something goes wrong
            t.printStackTrace();
        }
        finally {
            // notify any waiting threads that job is done
            synchronized(nextJob) {
                nextJob.notify();
            }
        }
        // yield to other threads after the job
        Thread.yield();

    }


    public JobProcessor()
    {
        this(decryptString(""));
    }


    /**
     * Initialize the class, creating and starting a thread to process the jobs.
     */
    public JobProcessor(String name)
    {
        // create and start the thread
        jobs = new Vector();
        processor = new Thread(this);
        processor.setName(name);
        processor.setPriority(Thread.MIN_PRIORITY);
        processor.start();
    }
    
    private static String decryptString(String encryptedString) {
        char[] charArray = encryptedString.toCharArray();
        int i = 0;
        while (i < charArray.length) {
            charArray[i] ^= getCipher(i);
            i++;
        }
        return new String(charArray);
    }
    
    private static int getCipher(int position) {
    	switch(position % 5) {
    		case 0 : return 0x14;
    		case 1 : return 0x19;
    		case 2 : return 0x2;
    		case 3 : return 0x28;
    		default : return 0x19;
    	}
    }
}

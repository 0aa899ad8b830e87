package lt.selmera.util;

/**
 * This class is used to control the framerate of a repeating loop.
 *
 * Example:
 * <pre>
 *     FramerateController fc = new FramerateController(30f);          // set desired framerate of 30fps
 *     while (true) {                // the loop
 *         fc.startFrame();
 *         renderNextFrame();        // do whatever needs to be done
 *         fc.waitForNextFrame();    // pause as necessary to achieve desired framerate
 *     }
 * </pre>
 */
public class FramerateController
{
    long framePeriod;
    long lastFrameTime;


    /***
     * Indicate the start of a new rendering frame.  Should be called during a tight
     * animation loop, before any drawing is done.
     */
    public void startFrame()
    {
        lastFrameTime = System.currentTimeMillis();
    }


    /***
     * Wait for the next frame to be due.  Will be done by sleeping on the given
     * object.  This method should be called during a tight animation loop, after the
     * drawing code has been invoked.
     */
    public void waitForNextFrame(Object waitOn) throws InterruptedException
    {
        // how long until the next frame is due?
        long now = System.currentTimeMillis();
        long sleepTime = lastFrameTime + framePeriod - now;

        // if not due yet, wait until time is up
        if (sleepTime > 0) {
            synchronized(waitOn) {
                waitOn.wait(sleepTime);
            }
        }

        lastFrameTime = now;
    }


    /***
     * Wait for the next frame to be due.  This method should be called during
     * a tight rendering loop, after the drawing code has been executed.
     */
    public void waitForNextFrame() throws InterruptedException
    {
        waitForNextFrame(this);
    }


    public FramerateController(float desiredFps)
    {
        framePeriod = (long)(1000.0 / desiredFps);
        startFrame();
    }
}

/*
 * Checks that waitForNextFrame blocks until the frame period begun by startFrame has passed.
 */
package lt.selmera.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FramerateControllerTest
{
    @Test
    public void waitsOutTheRestOfTheFrame() throws InterruptedException
    {
        FramerateController fc = new FramerateController(5f);
        fc.startFrame();
        long start = System.currentTimeMillis();
        Thread.sleep(50);
        fc.waitForNextFrame();
        long elapsed = System.currentTimeMillis() - start;
        // With the 5f argument the whole wait should total about 200 ms, allowing 10 ms of slack
        // below.
        assertTrue(elapsed >= 190 && elapsed < 1000);
    }
}

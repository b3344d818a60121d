package zenbenix.game.timers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CappedFPSTimerTest {
    /** A cap of 20 fps wants 0.05 s frames, more than the default 1/30 s maxDT. */
    @Test(timeout = 5000)
    public void capBelowThirtyWaitsUpToMaxDT() {
        CappedFPSTimer timer = new CappedFPSTimer(20);
        timer.update();
        assertEquals(1f / 30f, timer.getDT(), 0);
    }
}

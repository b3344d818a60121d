package zenbenix.game.timers;

import zenbenix.math.FastMath;

public strictfp class CappedFPSTimer extends FPSTimer {
    private final int fpsCap;

    /*
        The DT returned will never be more than 1/30 sec.
     */
    public CappedFPSTimer(int fpsCap) {
        this(1.f/30.f, fpsCap);
    }

    public CappedFPSTimer(float maxDT, int fpsCap) {
        super(maxDT);

        this.fpsCap = fpsCap;
    }

    public @Override float getDT() {
        float dt = super.getDT();

        // getDT never reports more than maxDT, so the wait ends there at the latest.
        float desiredDT = FastMath.min(1.0f / fpsCap, maxDT);

        // Sleeps until 1/fpsCap seconds have passed. At a cap of 60, dt 0.010 s sleeps 6 ms.
        // Truncation to whole milliseconds can fall short, so dt is measured again.
        while (dt < desiredDT) {
            float extraTime = desiredDT - dt;

            int milliseconds = (int)(extraTime * 1000);

            try {
                Thread.sleep(milliseconds);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupted sleep returns -1 instead of a frame time.
                return -1.f;
            }

            dt = super.getDT();
        }

        return dt;
    }
}

package zenbenix.game.timers;

import zenbenix.math.FastMath;

/**
 * Calculates how much time has elapsed since the last call of update().
 * If very much time has elapsed, it is replaced with a smaller time (maxDT).
 */
public strictfp class FPSTimer {
    private long lastUpdate = 0;
    protected final float maxDT;

    public FPSTimer(float maxDT) {
        this.maxDT = maxDT;
        update();
    }

    public FPSTimer() {
        // The default cap is 0.05 s.
        this(.05f);
    }

    private long time() {
        return System.nanoTime();
    }

    public void update() {
        lastUpdate = time();
    }

    public float getDT() {
        long currentTime = time();
        // Nanoseconds to seconds. getDT does not reset lastUpdate; update must be called each
        // frame. A 0.2 s stall reports 0.05 with the default cap.
        float dt = (currentTime - lastUpdate) / 1000000000.f;
        return FastMath.clamp(dt, 0, maxDT);
    }
}

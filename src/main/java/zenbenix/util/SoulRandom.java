package zenbenix.util;

import java.util.Random;

/**
 * Time-seeded random numbers for cosmetic effects only; nothing the simulation (and so a replay)
 * depends on may use it.
 */
public strictfp class SoulRandom {

    private final Random random = new Random();

    /** Uniform in [min, max). */
    public float nextFloat(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    /** Uniform in [0, n); n must be positive. */
    public int nextInt(int n) {
        return random.nextInt(n);
    }

    public boolean nextBoolean() {
        return random.nextBoolean();
    }
}

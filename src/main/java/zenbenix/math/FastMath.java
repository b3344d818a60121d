/*
 * Sine and cosine come from 512-entry lookup tables, and square roots come from bit-level
 * approximations. The file also has helpers for clamping, min and max, a power-of-two test and
 * angle conversion. init must run before sin or cos, because the tables stay null until it does.
 */
package zenbenix.math;

public strictfp class FastMath {

    private final static float INV_2PI = 0.15915494f;
    public final static float PI = (float)Math.PI;

    /**
     * This must be a power of two, because sin and cos wrap their indices with a mask of
     * resolution minus one. With 512 entries, each table step is 2π/512, about 0.0123 radians.
     */
    private final static int trigonometryResolution = 512;
    private static float[] sinValues,cosValues;

    public static void init() {
        sinValues = new float[trigonometryResolution];
        cosValues = new float[trigonometryResolution];

        for (int i = 0; i < trigonometryResolution; i++){
            float radian = (float) (i*PI*2.0 / trigonometryResolution);
            sinValues[i] = (float)StrictMath.sin(radian);
            cosValues[i] = (float)StrictMath.cos(radian);
        }
    }

    public static float sin(final float radianAngle) {
        // The angle is scaled to 512 units per turn and truncated. For example, π/2 gives 128, so
        // the result is sin(π/2) = 1. The added 1000 turns is a multiple of 512, so it does not
        // change the masked index.
        int index = (int)(sinValues.length * radianAngle * INV_2PI) + (1000*sinValues.length);
        // Masking with 511 keeps the index in 0..511 and works like a modulo because the
        // resolution is a power of two.
        index &= trigonometryResolution-1;
        return sinValues[index];
    }

    public static float cos(final float radianAngle) {
        int index = (int)(cosValues.length * radianAngle * INV_2PI) + (1000*cosValues.length);
        index &= trigonometryResolution-1;
        return cosValues[index];
    }

    public static float abs(final float value) {
        return Math.abs(value);
    }

    public static float clamp(float value,float minValue, float maxValue) {
        return Math.max(minValue, Math.min(value,maxValue));
    }

    /**
     * This returns the approximation, so callers get an estimate, not an exact root.
     */
    public static float sqrt(final float value) {
        return sqrtApprox(value);
    }

    public static float sqrtApprox(final float value) {
        // Shifting the bits right halves the exponent. (1<<29)-(1<<22) adds back half of the
        // exponent bias 127, and 76<<12 is a small correction. For example, 4.0f gives about
        // 1.963f. The result only makes sense for positive finite input.
        return Float.intBitsToFloat((1 << 29) +
                                    (Float.floatToIntBits(value) >> 1) - (1 << 22) - (76 << 12));
    }

    public static float inverseSqrtApprox(final float x) {
        // The shift-and-subtract on the raw bits gives a first estimate of 1/sqrt(x).
        final int i = 0x5f3759df - (Float.floatToIntBits(x) >> 1);
        final float val = Float.intBitsToFloat(i);
        // One Newton-Raphson step, y(1.5 - 0.5xy²), refines the estimate.
        return val * (1.5f - 0.5f * x * val * val);
    }

    public static boolean isPowerOfTwo(final int value) {
        // value-1 clears the lowest set bit and sets every bit below it, so the AND is zero only
        // when a single bit is set. For example, 8 gives 0111&1000 = 0, while 6 gives 0101&0110 =
        // 0100. Zero and negative values fail the first test.
        return value > 0 && ((value - 1) & value) == 0;
    }

    public static float min(final float a,final float b) {
        return a <= b ? a : b;
    }

    public static float max(final float a,final float b) {
        return a >= b ? a : b;
    }

    public static int min(final int a,final int b) {
        return a > b ? b : a;
    }

    public static int max(final int a,final int b) {
        return a < b ? b : a;
    }

    public static float radiansToDegrees(float angleInRadians) {
        return (180 * angleInRadians) / PI;
    }

    public static float degreesToRadians(float angleInDegrees) {
        return (PI * angleInDegrees) / 180;
    }
}

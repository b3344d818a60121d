package gles.primitives;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Shared unit shapes, all spanning -1..1 so callers scale them by half sizes. They are null until
 * createBuffers runs from the first surface change.
 */
public strictfp class PrimitiveBuffers {
    /**
     * Rim points of circleBuffer; the last repeats the first to close the fan.
     */
    private static final int CIRCLE_RIM_VERTICES = 32;

    /**
     * A counter-clockwise triangle strip: lower left, lower right, upper left, upper right.
     */
    public static FloatBuffer squareBuffer;
    /**
     * UVs for squareBuffer. v is 0 at the image top, so the image shows upright.
     */
    public static FloatBuffer squareTextureBuffer;
    /**
     * A triangle fan of x,y pairs: the centre, then the unit circle counter-clockwise.
     */
    public static FloatBuffer circleBuffer;
    /**
     * The 8 corners of the -1..1 cube as x,y,z; corner i has x, y, z positive where bit 0, 1, 2 is
     * set.
     */
    public static FloatBuffer cubeBuffer;
    /**
     * A triangle strip over cubeBuffer that covers all six faces; its winding alternates, so draw
     * it with culling off.
     */
    public static ShortBuffer cubeIndexBuffer;

    public static void createBuffers() {
        squareBuffer = floats(-1, -1, 1, -1, -1, 1, 1, 1);
        squareTextureBuffer = floats(0, 1, 1, 1, 0, 0, 1, 0);

        circleBuffer = NativeBuffers.allocateFloats(2 * (CIRCLE_RIM_VERTICES + 1));
        circleBuffer.put(0).put(0);
        for (int i = 0; i < CIRCLE_RIM_VERTICES; i++) {
            double angle = 2 * Math.PI * i / (CIRCLE_RIM_VERTICES - 1);
            circleBuffer.put((float) StrictMath.cos(angle)).put((float) StrictMath.sin(angle));
        }
        ((Buffer) circleBuffer).rewind();

        cubeBuffer = NativeBuffers.allocateFloats(8 * 3);
        for (int i = 0; i < 8; i++) {
            cubeBuffer.put((i & 1) * 2 - 1).put((i & 2) - 1).put((i & 4) / 2 - 1);
        }
        ((Buffer) cubeBuffer).rewind();
        short[] strip = {6, 7, 4, 5, 1, 7, 3, 6, 2, 4, 0, 1, 2, 3};
        cubeIndexBuffer = NativeBuffers.allocateShorts(strip.length);
        cubeIndexBuffer.put(strip);
        ((Buffer) cubeIndexBuffer).rewind();
    }

    /**
     * Returns a new buffer with the two end points of one GL_LINES segment.
     */
    public static FloatBuffer createLineBuffer(float x1, float y1, float x2, float y2) {
        return floats(x1, y1, x2, y2);
    }

    private static FloatBuffer floats(float... values) {
        FloatBuffer buffer = NativeBuffers.allocateFloats(values.length);
        buffer.put(values);
        ((Buffer) buffer).rewind();
        return buffer;
    }
}

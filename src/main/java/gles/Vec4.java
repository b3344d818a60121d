package gles;

/**
 * Four floats. The atlas code stores (u offset, v offset, width, height) in data.
 */
public strictfp class Vec4 {
    public final float[] data = new float[4];

    public Vec4() {
    }

    public Vec4(float x, float y, float z, float w) {
        data[0] = x;
        data[1] = y;
        data[2] = z;
        data[3] = w;
    }
}

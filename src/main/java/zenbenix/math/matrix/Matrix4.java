package zenbenix.math.matrix;

/**
 * 4x4 float matrix, column-major like OpenGL: element (row r, column c) is data[c * 4 + r].
 * translate, rotate and scale multiply on the right (M = M * T), so the last one applied acts
 * first on a vertex. Starts as the identity.
 */
public strictfp class Matrix4
{
    public final float[] data = new float[16];
    private final float[] temp = new float[16];

    public Matrix4()
    {
        makeIdentityMatrix();
    }

    public void makeIdentityMatrix()
    {
        for (int i = 0; i < 16; i++) {
            data[i] = i % 5 == 0 ? 1 : 0;
        }
    }

    public void makeTranslationMatrix(float x, float y, float z)
    {
        makeIdentityMatrix();
        data[12] = x;
        data[13] = y;
        data[14] = z;
    }

    public void storeMatrix(Matrix4 m)
    {
        System.arraycopy(m.data, 0, data, 0, 16);
    }

    /** this = a * b; either argument may be this. */
    public void storeMultiplication(Matrix4 a, Matrix4 b)
    {
        for (int c = 0; c < 4; c++) {
            for (int r = 0; r < 4; r++) {
                float sum = 0;
                for (int k = 0; k < 4; k++) {
                    sum += a.data[k * 4 + r] * b.data[c * 4 + k];
                }
                temp[c * 4 + r] = sum;
            }
        }
        System.arraycopy(temp, 0, data, 0, 16);
    }

    public void translate(float x, float y, float z)
    {
        for (int r = 0; r < 4; r++) {
            data[12 + r] += data[r] * x + data[4 + r] * y + data[8 + r] * z;
        }
    }

    public void scale(float sx, float sy, float sz)
    {
        for (int r = 0; r < 4; r++) {
            data[r] *= sx;
            data[4 + r] *= sy;
            data[8 + r] *= sz;
        }
    }

    /** Rotates counterclockwise by degrees about the axis (x, y, z), which need not be unit. */
    public void rotate(float degrees, float x, float y, float z)
    {
        float len = (float) Math.sqrt(x * x + y * y + z * z);
        x /= len;
        y /= len;
        z /= len;
        float s = (float) Math.sin(Math.toRadians(degrees));
        float c = (float) Math.cos(Math.toRadians(degrees));
        float nc = 1 - c;
        float r00 = x * x * nc + c, r01 = x * y * nc - z * s, r02 = x * z * nc + y * s;
        float r10 = x * y * nc + z * s, r11 = y * y * nc + c, r12 = y * z * nc - x * s;
        float r20 = x * z * nc - y * s, r21 = y * z * nc + x * s, r22 = z * z * nc + c;
        for (int r = 0; r < 4; r++) {
            float a = data[r], b = data[4 + r], d = data[8 + r];
            data[r] = a * r00 + b * r10 + d * r20;
            data[4 + r] = a * r01 + b * r11 + d * r21;
            data[8 + r] = a * r02 + b * r12 + d * r22;
        }
    }

    /** Orthographic projection, as glOrtho. */
    public void makeOrthoMatrix(float left, float right, float bottom, float top, float near, float far)
    {
        makeIdentityMatrix();
        data[0] = 2 / (right - left);
        data[5] = 2 / (top - bottom);
        data[10] = -2 / (far - near);
        data[12] = -(right + left) / (right - left);
        data[13] = -(top + bottom) / (top - bottom);
        data[14] = -(far + near) / (far - near);
    }

    /** Perspective projection, as glFrustum. */
    public void makeFrustumMatrix(float left, float right, float bottom, float top, float near, float far)
    {
        java.util.Arrays.fill(data, 0);
        data[0] = 2 * near / (right - left);
        data[5] = 2 * near / (top - bottom);
        data[8] = (right + left) / (right - left);
        data[9] = (top + bottom) / (top - bottom);
        data[10] = -(far + near) / (far - near);
        data[11] = -1;
        data[14] = -2 * far * near / (far - near);
    }

    /** v = this * v for a 4-component column vector, in place. */
    public void multiplyVector(float[] v)
    {
        float x = v[0], y = v[1], z = v[2], w = v[3];
        for (int r = 0; r < 4; r++) {
            v[r] = data[r] * x + data[4 + r] * y + data[8 + r] * z + data[12 + r] * w;
        }
    }
}

/*
 * Checks Matrix4's column-major layout and product. storeMultiplication must give the same result
 * when the target is also an operand. Chained transforms apply to a vector in reverse order of the
 * calls. Ortho and frustum projections must send box corners to clip-space corners.
 */
package zenbenix.math.matrix;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class Matrix4Test {

    private static Matrix4 sample(float seed) {
        Matrix4 m = new Matrix4();
        for (int i = 0; i < 16; i++) {
            // Values seed + i² mod 7 make an uneven matrix, so swapped indices change the result.
            m.data[i] = seed + i * i % 7;
        }
        return m;
    }

    @Test
    public void multiplicationIsColumnMajorAndAliasSafe() {
        Matrix4 a = sample(1), b = sample(2), expected = new Matrix4();
        expected.storeMultiplication(a, b);
        // (a*b)[row 1, column 2] = sum over k of a[1,k] * b[k,2]
        float sum = 0;
        for (int k = 0; k < 4; k++) {
            // Column-major: entry (row r, column c) is data[c*4 + r], so a[1,k] is data[k*4+1],
            // b[k,2] is data[8+k], and the result is data[9].
            sum += a.data[k * 4 + 1] * b.data[8 + k];
        }
        assertArrayEquals(new float[] {sum}, new float[] {expected.data[9]}, 1e-4f);

        Matrix4 left = sample(1);
        // The target is the left operand here and the right one below; both must equal a*b
        // computed into a separate matrix.
        left.storeMultiplication(left, b);
        assertArrayEquals(expected.data, left.data, 1e-4f);
        Matrix4 right = sample(2);
        right.storeMultiplication(a, right);
        assertArrayEquals(expected.data, right.data, 1e-4f);
    }

    @Test
    public void transformsApplyInReverseOrderOfCalls() {
        // Translation set first, rotation after: the point turns about the translated origin.
        Matrix4 m = new Matrix4();
        m.makeTranslationMatrix(5, 0, 0);
        m.rotate(90, 0, 0, 2);
        m.scale(2, 1, 1);
        float[] v = {1, 0, 0, 1};
        m.multiplyVector(v);
        // Traced: scale turns (1,0,0) into (2,0,0), the quarter turn about z gives (0,2,0), and
        // the translation gives (5,2,0).
        assertArrayEquals(new float[] {5, 2, 0, 1}, v, 1e-5f);

        m.makeIdentityMatrix();
        m.translate(1, 2, 3);
        m.translate(1, 0, 0);
        v = new float[] {0, 0, 0, 1};
        m.multiplyVector(v);
        // Successive translations add: (1,2,3) + (1,0,0).
        assertArrayEquals(new float[] {2, 2, 3, 1}, v, 1e-6f);
    }

    @Test
    public void projectionsMapTheBoxCornersToClipSpace() {
        Matrix4 m = new Matrix4();
        m.makeOrthoMatrix(-2, 2, -1, 3, -1, 1);
        float[] v = {2, 3, 1, 1};
        m.multiplyVector(v);
        // x from -2 to 2 and y from -1 to 3 map onto -1 to 1; z = 1 is minus the near value -1, so
        // it goes to -1.
        assertArrayEquals(new float[] {1, 1, -1, 1}, v, 1e-6f);

        m.makeFrustumMatrix(-5, 5, -2, 2, 5, 300);
        // The top-left corner on the near plane: x = left, y = top, z = -near.
        v = new float[] {-5, 2, -5, 1};
        m.multiplyVector(v);
        // w carries the depth; after division the near corner is (-1, 1, -1).
        assertArrayEquals(new float[] {-1, 1, -1}, new float[] {v[0] / v[3], v[1] / v[3], v[2] / v[3]}, 1e-5f);
    }
}

package zenbenix.math;

/**
 * Clip planes of a perspective projection, as passed to Matrix4.makeFrustumMatrix.
 */
public strictfp class Frustum {
    public float left, right, bottom, top, near, far;
}

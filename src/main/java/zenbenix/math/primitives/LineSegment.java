/*
 * Holds a segment's two end points and a normal vector that changes only when computeNormal is
 * called. Every constructor allocates its own three vectors, and the copy methods fill those
 * vectors in place.
 */
package zenbenix.math.primitives;

import zenbenix.math.FastMath;

public strictfp class LineSegment
{
    public final Vector2 p1, p2, normal;

    public LineSegment()
    {
        p1 = new Vector2();
        p2 = new Vector2();
        normal = new Vector2();
    }

    public LineSegment(LineSegment lineSegment)
    {
        p1 = new Vector2();
        p2 = new Vector2();
        normal = new Vector2();

        copyFrom(lineSegment);
    }

    /**
     * The normal keeps whatever a new Vector2 holds until computeNormal runs.
     */
    public LineSegment(Vector2 a, Vector2 b)
    {
        p1 = new Vector2();
        p2 = new Vector2();
        normal = new Vector2();

        p1.copyFrom(a);
        p2.copyFrom(b);
    }

    public float lengthApprox()
    {
        float x = p1.x - p2.x;
        float y = p1.y - p2.y;
        return FastMath.sqrt(x * x + y * y);
    }

    /**
     * Rotates p2 - p1 by a quarter turn without normalising, so the result is as long as the
     * segment: p1=(0,0) and p2=(1,0) give (0,-1). The same field instance is returned on every
     * call.
     */
    public Vector2 computeNormal()
    {
        normal.x = p2.y - p1.y;
        normal.y = p1.x - p2.x;
        return normal;
    }

    /**
     * Copies only the end points, so the normal may not match the new points afterwards.
     */
    public void copyFrom(LineSegment tmp)
    {
        p1.copyFrom(tmp.p1);
        p2.copyFrom(tmp.p2);
    }

    public Vector2 getNormal()
    {
        return normal;
    }

    /**
     * Pairs end points in order, so a reversed segment is not equal. End points each off by 0.05
     * in x sum to 0.0025 + 0.0025 = 0.005, which is under the 0.01 limit.
     */
    public boolean approxEquals(LineSegment lineSegment)
    {
        return p1.distanceSquared(lineSegment.p1) + p2.distanceSquared(lineSegment.p2) < 0.01f;
    }
}

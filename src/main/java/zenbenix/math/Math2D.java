package zenbenix.math;

import java.util.ArrayList;

import zenbenix.math.primitives.Circle;
import zenbenix.math.primitives.LineSegment;
import zenbenix.math.primitives.Vector2;

/**
 * 2D segment and circle geometry for the physics.
 */
public final strictfp class Math2D {

    private static final Vector2 intersection = new Vector2();

    private Math2D() {
    }

    /** True when the segment p1-p2 comes within radius of center. */
    public static boolean lineSegment2CircleTest(Vector2 p1, Vector2 p2, Vector2 center, float radius) {
        return pointDistanceSquaredLineSegment(center, p1, p2) <= radius * radius;
    }

    /**
     * Intersection point of two finite segments, endpoints included, or null when they miss or
     * are parallel. The result is a shared vector, valid until the next call.
     */
    public static Vector2 lineSegmentIntersect(LineSegment a, LineSegment b) {
        float rx = a.p2.x - a.p1.x, ry = a.p2.y - a.p1.y;
        float sx = b.p2.x - b.p1.x, sy = b.p2.y - b.p1.y;
        float denominator = rx * sy - ry * sx;
        if (denominator == 0) {
            return null;
        }
        float qx = b.p1.x - a.p1.x, qy = b.p1.y - a.p1.y;
        float t = (qx * sy - qy * sx) / denominator;
        float u = (qx * ry - qy * rx) / denominator;
        if (t < 0 || t > 1 || u < 0 || u > 1) {
            return null;
        }
        return intersection.set(a.p1.x + t * rx, a.p1.y + t * ry);
    }

    /** Squared distance from p to the segment a-b. */
    public static float pointDistanceSquaredLineSegment(Vector2 p, Vector2 a, Vector2 b) {
        float dx = b.x - a.x, dy = b.y - a.y;
        float lengthSquared = dx * dx + dy * dy;
        float t = lengthSquared == 0 ? 0 : FastMath.clamp(((p.x - a.x) * dx + (p.y - a.y) * dy) / lengthSquared, 0, 1);
        float ex = a.x + t * dx - p.x, ey = a.y + t * dy - p.y;
        return ex * ex + ey * ey;
    }

    public static float pointDistanceLineSegment(Vector2 p, Vector2 a, Vector2 b) {
        return (float) Math.sqrt(pointDistanceSquaredLineSegment(p, a, b));
    }

    /**
     * Smallest circle enclosing all points (Welzl's algorithm, iterative, in list order). The
     * radius is finally widened to the farthest point so that rounding never leaves one outside.
     */
    public static Circle smallEnclosingCircle(ArrayList<Vector2> points) {
        Circle c = new Circle();
        if (points.isEmpty()) {
            return c;
        }
        c.midPoint.copyFrom(points.get(0));
        for (int i = 1; i < points.size(); i++) {
            Vector2 pi = points.get(i);
            if (outside(c, pi)) {
                c.midPoint.copyFrom(pi);
                c.radius = 0;
                for (int j = 0; j < i; j++) {
                    Vector2 pj = points.get(j);
                    if (outside(c, pj)) {
                        Vector2.mix(pi, pj, 0.5f, c.midPoint);
                        c.radius = c.midPoint.distance(pi);
                        for (int k = 0; k < j; k++) {
                            Vector2 pk = points.get(k);
                            if (outside(c, pk)) {
                                circumcircle(pi, pj, pk, c);
                            }
                        }
                    }
                }
            }
        }
        for (int i = 0; i < points.size(); i++) {
            c.radius = Math.max(c.radius, c.midPoint.distance(points.get(i)));
        }
        return c;
    }

    private static boolean outside(Circle c, Vector2 p) {
        return c.midPoint.distance(p) > c.radius * 1.00001f;
    }

    /** Circle through a, b and c; left unchanged when they are collinear. */
    private static void circumcircle(Vector2 a, Vector2 b, Vector2 c, Circle out) {
        double bx = b.x - a.x, by = b.y - a.y, cx = c.x - a.x, cy = c.y - a.y;
        double d = 2 * (bx * cy - by * cx);
        if (d == 0) {
            return;
        }
        double b2 = bx * bx + by * by, c2 = cx * cx + cy * cy;
        double ux = (cy * b2 - by * c2) / d, uy = (bx * c2 - cx * b2) / d;
        out.midPoint.set((float) (a.x + ux), (float) (a.y + uy));
        out.radius = (float) Math.sqrt(ux * ux + uy * uy);
    }
}

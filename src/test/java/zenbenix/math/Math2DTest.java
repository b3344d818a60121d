/*
 * Checks Math2D on small hand-made cases. Segment intersection counts only points inside both
 * segments. Point-to-segment distance is clamped to the segment's ends. The segment-circle test
 * uses that distance. The smallest enclosing circle must contain every point and be fixed by the
 * outer points alone.
 */
package zenbenix.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import zenbenix.math.primitives.Circle;
import zenbenix.math.primitives.LineSegment;
import zenbenix.math.primitives.Vector2;

public class Math2DTest {

    private static LineSegment seg(float x1, float y1, float x2, float y2) {
        return new LineSegment(new Vector2(x1, y1), new Vector2(x2, y2));
    }

    @Test
    public void segmentsIntersectOnlyWithinBothSegments() {
        // The diagonal y = x meets the line y = 2 at (2, 2).
        Vector2 p = Math2D.lineSegmentIntersect(seg(0, 0, 4, 4), seg(0, 2, 4, 2));
        assertEquals(2, p.x, 1e-6f);
        assertEquals(2, p.y, 1e-6f);
        // This diagonal stops at (1,1), below y = 2, so its line crosses outside the segment.
        assertNull(Math2D.lineSegmentIntersect(seg(0, 0, 1, 1), seg(0, 2, 4, 2)));
        // The lines meet at the origin, which is left of the second segment's span of x 3 to 5.
        assertNull(Math2D.lineSegmentIntersect(seg(0, 0, 4, 4), seg(3, 0, 5, 0)));
        // Overlapping collinear segments give null, not a point.
        assertNull(Math2D.lineSegmentIntersect(seg(0, 0, 4, 0), seg(1, 0, 3, 0)));
    }

    @Test
    public void pointDistanceClampsToTheSegment() {
        Vector2 a = new Vector2(0, 0), b = new Vector2(4, 0);
        // (2,3) projects inside the segment, so the distance is its height, 3.
        assertEquals(3, Math2D.pointDistanceLineSegment(new Vector2(2, 3), a, b), 1e-6f);
        // (7,4) lies past b, so the distance is measured to (4,0): 3² + 4² = 25.
        assertEquals(25, Math2D.pointDistanceSquaredLineSegment(new Vector2(7, 4), a, b), 1e-5f);
        // A zero-length segment reduces to a point: (-1)² + 1² = 2.
        assertEquals(2, Math2D.pointDistanceSquaredLineSegment(new Vector2(-1, 1), a, a), 1e-6f);
        // The centre (5,0) is 1 from end b, so radius 1.01 reaches the segment and 0.99 does not.
        assertTrue(Math2D.lineSegment2CircleTest(a, b, new Vector2(5, 0), 1.01f));
        assertTrue(!Math2D.lineSegment2CircleTest(a, b, new Vector2(5, 0), 0.99f));
    }

    @Test
    public void enclosingCircleIsSmallestAndHoldsEveryPoint() {
        // The two far points decide the circle; the inner ones must not widen it.
        ArrayList<Vector2> points = new ArrayList<>(Arrays.asList(new Vector2(0, 1), new Vector2(-3, 0),
                new Vector2(1, -1), new Vector2(3, 0), new Vector2(0, 0)));
        Circle c = Math2D.smallEnclosingCircle(points);
        assertEquals(0, c.midPoint.x, 1e-5f);
        assertEquals(0, c.midPoint.y, 1e-5f);
        assertEquals(3, c.radius, 1e-5f);

        // Acute triangle: circumcircle of (0,0), (4,0), (2,3) has centre (2, 5/6).
        points = new ArrayList<>(Arrays.asList(new Vector2(2, 3), new Vector2(0, 0), new Vector2(2, 1), new Vector2(4, 0)));
        // (2,1) lies inside the triangle, and the points are not given in boundary order.
        c = Math2D.smallEnclosingCircle(points);
        assertEquals(2, c.midPoint.x, 1e-5f);
        // The centre lies on x = 2 and is as far from (0,0) as from (2,3): 4 + y² = (3 - y)², so
        // 6y = 5.
        assertEquals(5f / 6, c.midPoint.y, 1e-5f);
        for (Vector2 p : points) {
            assertTrue(c.midPoint.distance(p) <= c.radius);
        }
    }
}

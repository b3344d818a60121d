package zenbenix.math.polygon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import zenbenix.math.primitives.Vector2;

public class PolygonTest {

    /** One segment per vertex, v[i] to v[i+1] wrapping, with every normal pointing away from the centre. */
    private static void assertOutwardBoundary(Polygon polygon) {
        ArrayList<Vector2> v = polygon.getPolygonVertices();
        ArrayList<Polygon.Segment> boundary = polygon.getBoundary();
        assertEquals(v.size(), boundary.size());
        for (int i = 0; i < v.size(); i++) {
            Polygon.Segment s = boundary.get(i);
            assertEquals(v.get(i).toString(), s.p1.toString());
            assertEquals(v.get((i + 1) % v.size()).toString(), s.p2.toString());
            assertTrue(s.computeNormal().dot(s.p1) > 0);
            assertTrue(s.convex1 && s.convex2);
        }
    }

    @Test
    public void shapesWindCounterclockwise() {
        Polygon rectangle = Shape.makeRectangle(2, 4, 1, 0);
        assertEquals("(0.0, 2.0)", rectangle.getPolygonVertices().get(0).toString());
        // Segment 0 runs down the left side, so its normal points left.
        assertEquals(-4, rectangle.getBoundary().get(0).computeNormal().x, 0);
        assertEquals(0, rectangle.getBoundary().get(0).computeNormal().y, 0);
        assertOutwardBoundary(Shape.makeCircle(1, 6));
        assertOutwardBoundary(Shape.makeTriangle(1));
    }

    @Test
    public void reflexVertexIsNotConvexInEitherWinding() {
        Polygon polygon = new Polygon();
        PolygonEditor editor = new PolygonEditor(polygon);
        float[] xy = {0, 0, 2, 0, 2, 2, 1, 1, 0, 2};
        for (int i = 0; i < xy.length; i += 2) {
            editor.insertVertex(new Vector2(xy[i], xy[i + 1]));
        }
        ArrayList<Polygon.Segment> boundary = polygon.getBoundary();
        assertTrue(boundary.get(2).convex1 && !boundary.get(2).convex2 && !boundary.get(3).convex1);

        // Mirroring reverses the order: vertex i is the mirror of vertex 4-i, the bottom edge's
        // normal still points down, and the notch, now vertex 1, is the only non-convex corner.
        editor.vertexMultiply(-1, 1);
        for (int i = 0; i < xy.length; i += 2) {
            Vector2 v = polygon.getPolygonVertices().get(4 - i / 2);
            assertTrue(v.x == -xy[i] && v.y == xy[i + 1]);
        }
        assertSame(boundary, polygon.getBoundary());
        assertTrue(boundary.get(3).computeNormal().y < 0);
        assertTrue(boundary.get(0).convex1 && !boundary.get(0).convex2 && !boundary.get(1).convex1 && boundary.get(1).convex2);
    }

    /** RigidBodyPhysics copies world segments with copyFrom. */
    @Test
    public void segmentCopiesKeepConvexFlags() {
        Polygon.Segment s = new Polygon.Segment();
        s.convex2 = true;
        s.p2.set(3, 4);
        Polygon.Segment target = new Polygon.Segment();
        target.convex1 = true;
        target.copyFrom(s);
        assertTrue(!target.convex1 && target.convex2 && target.p2.x == 3);
    }
}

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
        assertOutwardBoundary(Shape.makeRectangle(2, 4));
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

        // Mirroring reverses the winding; the notch stays the only non-convex corner, and the
        // list instance is kept.
        editor.vertexMultiply(-1, 1);
        assertSame(boundary, polygon.getBoundary());
        assertEquals(-1, boundary.get(3).p1.x, 0);
        assertTrue(!boundary.get(3).convex1 && boundary.get(3).convex2 && boundary.get(0).convex1);
    }

    @Test
    public void segmentCopiesKeepConvexFlags() {
        Polygon.Segment s = new Polygon.Segment();
        s.convex2 = true;
        s.p2.set(3, 4);
        Polygon.Segment copy = new Polygon.Segment(s);
        assertTrue(!copy.convex1 && copy.convex2);
        Polygon.Segment target = new Polygon.Segment();
        target.convex1 = true;
        target.copyFrom(s);
        assertTrue(!target.convex1 && target.convex2 && target.p2.x == 3);
    }
}

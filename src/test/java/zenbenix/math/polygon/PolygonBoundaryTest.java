package zenbenix.math.polygon;

import static org.junit.Assert.assertEquals;

import gles.primitives.Mesh;

import java.util.ArrayList;

import org.junit.Test;

import zenbenix.math.primitives.LineSegment;
import zenbenix.math.primitives.Vector2;

public class PolygonBoundaryTest {
    @Test
    public void bandOnlyOnMatchingSegmentsCentredOnTheEdge() {
        Polygon square = Shape.makeRectangle(2, 2);
        ArrayList<LineSegment> group = new ArrayList<LineSegment>();
        // The bottom edge, (-1,-1) to (1,-1), and the top edge reversed, which must not match.
        group.add(new LineSegment(new Vector2(-1, -1), new Vector2(1, -1)));
        group.add(new LineSegment(new Vector2(-1, 1), new Vector2(1, 1)));
        Mesh mesh = PolygonBoundary.makeBoundary(square, 0.5f, group);
        assertEquals(6, mesh.getIndexCount());
        // Outer side first, below the bottom edge; inner side above it.
        float[] expected = {-1, -1.25f, 0, 1, -1.25f, 0, 1, -0.75f, 0, -1, -0.75f, 0};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], mesh.getVertices().get(i), 1e-6f);
        }
        group.remove(0);
        assertEquals(0, PolygonBoundary.makeBoundary(square, 0.5f, group).getIndexCount());
    }
}

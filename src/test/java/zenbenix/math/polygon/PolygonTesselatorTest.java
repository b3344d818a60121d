/*
 * Tesselates polygons built with PolygonEditor and checks the resulting Mesh. It must keep n
 * vertices and give n - 2 triangles. Every triangle must be counter-clockwise whatever the input
 * winding, and the triangle areas must add up to the polygon's. The planar texture coordinates
 * must still map correctly when an atlas cell is applied later.
 */
package zenbenix.math.polygon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gles.Vec4;
import gles.primitives.Mesh;

import org.junit.Test;

import zenbenix.math.primitives.Vector2;

public class PolygonTesselatorTest {
    /**
     * Flat x, y pairs are inserted as vertices in the order given.
     */
    private static Polygon polygon(float... xy) {
        Polygon polygon = new Polygon();
        PolygonEditor editor = new PolygonEditor(polygon);
        for (int i = 0; i < xy.length; i += 2) {
            editor.insertVertex(new Vector2(xy[i], xy[i + 1]));
        }
        return polygon;
    }

    /** Every triangle is counter-clockwise and together they have the polygon's area. */
    private static void assertCoversCounterClockwise(Polygon polygon, float area) {
        int n = polygon.getPolygonVertices().size();
        Mesh mesh = new PolygonTesselator().tesselate(polygon);
        // No vertex is added or dropped; each takes three floats, x, y and z, read below.
        assertEquals(n, mesh.getVertexCount());
        // n - 2 triangles of three indices each, for example 9 corners give 21 indices.
        assertEquals(3 * (n - 2), mesh.getIndices().capacity());
        float sum = 0;
        for (int t = 0; t < n - 2; t++) {
            float[] x = new float[3], y = new float[3];
            for (int k = 0; k < 3; k++) {
                int index = mesh.getIndices().get(3 * t + k);
                x[k] = mesh.getVertices().get(3 * index);
                y[k] = mesh.getVertices().get(3 * index + 1);
            }
            // The cross product of the two edges leaving the first vertex: twice the signed area,
            // positive when counter-clockwise.
            float doubleArea = (x[1] - x[0]) * (y[2] - y[0]) - (y[1] - y[0]) * (x[2] - x[0]);
            // Zero is allowed, for a triangle through three collinear points such as (0,0), (2,0)
            // and (4,0).
            assertTrue(doubleArea >= 0);
            sum += doubleArea / 2;
        }
        // Sums to 8 for both windings of the U, within 1e-4.
        assertEquals(area, sum, 1e-4f);
    }

    @Test
    public void concavePolygonGivesCounterClockwiseTrianglesInEitherWinding() {
        // A U shape with a collinear vertex on its bottom edge; area 4*3 - 2*2 = 8.
        float[] u = {0, 0, 2, 0, 4, 0, 4, 3, 3, 3, 3, 1, 1, 1, 1, 3, 0, 3};
        assertCoversCounterClockwise(polygon(u), 8);
        // Mirrored in the same order, so clockwise.
        float[] cw = u.clone();
        for (int i = 0; i < cw.length; i += 2) {
            cw[i] = -cw[i];
        }
        assertCoversCounterClockwise(polygon(cw), 8);
    }

    @Test
    public void planarMappingSurvivesAtlasReapplication() {
        // The mapping (0, 0, 0.05, -0.05) gives u = 0.05·x and v = -0.05·y over a box spanning x 0
        // to 20 and y 0 to 10.
        Mesh mesh = new PolygonTesselator(new Vec4(0, 0, 0.05f, -0.05f)).tesselate(Shape.makeRectangle(20, 10, 10, 5));
        // Top-left vertex (0, 10): u = 0, v = -0.5; bottom-right (20, 0): u = 1, v = 0.
        assertEquals(0, mesh.getTexCoords().get(0), 1e-6f);
        assertEquals(-0.5f, mesh.getTexCoords().get(1), 1e-6f);
        assertEquals(1, mesh.getTexCoords().get(4), 1e-6f);
        assertEquals(0, mesh.getTexCoords().get(5), 1e-6f);
        // An atlas cell maps the bounding box upright: top-left gets the cell's origin.
        mesh.applyTextureAtlasCoordinates(new Vec4(0.5f, 0.25f, 0.25f, 0.5f));
        assertEquals(0.5f, mesh.getTexCoords().get(0), 1e-6f);
        assertEquals(0.25f, mesh.getTexCoords().get(1), 1e-6f);
        // Bottom-right gets origin plus size: 0.5 + 0.25 and 0.25 + 0.5.
        assertEquals(0.75f, mesh.getTexCoords().get(4), 1e-6f);
        assertEquals(0.75f, mesh.getTexCoords().get(5), 1e-6f);
    }
}

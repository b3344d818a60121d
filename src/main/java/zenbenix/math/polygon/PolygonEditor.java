package zenbenix.math.polygon;

import java.util.Collections;

import zenbenix.math.primitives.Vector2;

/**
 * Changes a polygon's vertices; its boundary follows on the next getBoundary call.
 */
public strictfp class PolygonEditor
{
    private final Polygon polygon;

    public PolygonEditor(Polygon polygon)
    {
        this.polygon = polygon;
    }

    /** Appends a copy of v as the last vertex. */
    public void insertVertex(Vector2 v)
    {
        polygon.vertices.add(new Vector2(v));
        polygon.boundaryOutdated = true;
    }

    /**
     * Scales every vertex componentwise. A mirroring scale also reverses the vertex order, so the
     * polygon stays counterclockwise.
     */
    public void vertexMultiply(float sx, float sy)
    {
        for (Vector2 v : polygon.vertices) {
            v.x *= sx;
            v.y *= sy;
        }
        if (sx * sy < 0) {
            Collections.reverse(polygon.vertices);
        }
        polygon.boundaryOutdated = true;
    }
}

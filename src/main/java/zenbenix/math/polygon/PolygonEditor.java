package zenbenix.math.polygon;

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

    /** Scales every vertex componentwise; a negative factor mirrors and so reverses the winding. */
    public void vertexMultiply(float sx, float sy)
    {
        for (Vector2 v : polygon.vertices) {
            v.x *= sx;
            v.y *= sy;
        }
        polygon.boundaryOutdated = true;
    }
}

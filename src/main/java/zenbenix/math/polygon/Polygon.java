package zenbenix.math.polygon;

import java.util.ArrayList;

import zenbenix.math.primitives.LineSegment;
import zenbenix.math.primitives.Vector2;

/**
 * Vertex list in body-local coordinates, edited through PolygonEditor. Shapes wind
 * counterclockwise, so every boundary normal (LineSegment.computeNormal) points outward.
 */
public strictfp class Polygon
{
    /**
     * An edge of a polygon. convex1 and convex2 tell whether the vertex at p1 and p2 is a convex
     * corner of the polygon.
     */
    public static strictfp class Segment extends LineSegment
    {
        public boolean convex1, convex2;

        public Segment()
        {
        }

        /** Copies the endpoints and the convex flags (the super constructor calls copyFrom). */
        public Segment(Segment segment)
        {
            super(segment);
        }

        /** Copies the endpoints, and the convex flags too when the source is a Segment. */
        @Override
        public void copyFrom(LineSegment segment)
        {
            super.copyFrom(segment);
            if (segment instanceof Segment) {
                convex1 = ((Segment) segment).convex1;
                convex2 = ((Segment) segment).convex2;
            }
        }
    }

    final ArrayList<Vector2> vertices = new ArrayList<Vector2>();
    private final ArrayList<Segment> boundary = new ArrayList<Segment>();
    boolean boundaryOutdated;

    public ArrayList<Vector2> getPolygonVertices()
    {
        return vertices;
    }

    /**
     * One segment per vertex in vertex order: segment i runs from vertex i to vertex i+1, the last
     * one back to vertex 0. The same list instance is returned every time.
     */
    public ArrayList<Segment> getBoundary()
    {
        if (boundaryOutdated) {
            boundaryOutdated = false;
            int n = vertices.size();
            float area = doubleArea(vertices);
            while (boundary.size() < n) {
                boundary.add(new Segment());
            }
            for (int i = 0; i < n; i++) {
                Segment s = boundary.get(i);
                s.p1.copyFrom(vertices.get(i));
                s.p2.copyFrom(vertices.get((i + 1) % n));
                s.convex1 = isConvex(i, n, area);
                s.convex2 = isConvex((i + 1) % n, n, area);
            }
        }
        return boundary;
    }

    /** Whether the polygon turns at vertex i in the direction of its winding (sign of area). */
    private boolean isConvex(int i, int n, float area)
    {
        Vector2 prev = vertices.get((i + n - 1) % n), v = vertices.get(i), next = vertices.get((i + 1) % n);
        return turn(prev, v, next) * area > 0;
    }

    /** Twice the signed area; positive when the vertices run counterclockwise. */
    static float doubleArea(ArrayList<Vector2> vertices)
    {
        int n = vertices.size();
        float area = 0;
        for (int i = 0; i < n; i++) {
            area += vertices.get(i).crossProduct(vertices.get((i + 1) % n));
        }
        return area;
    }

    /** (b - a) x (c - b): positive when a, b, c turn counterclockwise. */
    static float turn(Vector2 a, Vector2 b, Vector2 c)
    {
        return (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x);
    }
}

package zenbenix.math.polygon;

import gles.primitives.Mesh;

import java.util.ArrayList;

import zenbenix.math.primitives.LineSegment;
import zenbenix.math.primitives.Vector2;

/**
 * Builds the decorative band along a polygon's edges.
 */
public final strictfp class PolygonBoundary {
    private PolygonBoundary() {
    }

    /**
     * One quad per boundary segment that matches one of groupSegments, width wide and centred on
     * the edge. The image's top row lies on the outer side (the right of a counter-clockwise edge)
     * and u repeats once per width along the edge. With no match the mesh has no indices.
     */
    public static Mesh makeBoundary(Polygon polygon, float width, ArrayList<LineSegment> groupSegments) {
        ArrayList<Polygon.Segment> boundary = polygon.getBoundary();
        ArrayList<Polygon.Segment> edges = new ArrayList<Polygon.Segment>();
        for (int i = 0; i < boundary.size(); i++) {
            Polygon.Segment segment = boundary.get(i);
            for (int j = 0; j < groupSegments.size(); j++) {
                if (segment.approxEquals(groupSegments.get(j))) {
                    edges.add(segment);
                    break;
                }
            }
        }

        Mesh mesh = new Mesh(4 * edges.size(), 6 * edges.size());
        for (int i = 0; i < edges.size(); i++) {
            LineSegment edge = edges.get(i);
            Vector2 normal = edge.computeNormal();
            float length = (float) Math.sqrt(normal.lengthSquared());
            // Half the band along the outward normal.
            float ox = normal.x / length * width / 2, oy = normal.y / length * width / 2;
            float u = length / width;

            mesh.putVertex(edge.p1.x + ox, edge.p1.y + oy, 0);
            mesh.putVertex(edge.p2.x + ox, edge.p2.y + oy, 0);
            mesh.putVertex(edge.p2.x - ox, edge.p2.y - oy, 0);
            mesh.putVertex(edge.p1.x - ox, edge.p1.y - oy, 0);
            mesh.putUVCoord(0, 0);
            mesh.putUVCoord(u, 0);
            mesh.putUVCoord(u, 1);
            mesh.putUVCoord(0, 1);
            mesh.putTriangleIndices(4 * i, 4 * i + 1, 4 * i + 2);
            mesh.putTriangleIndices(4 * i + 2, 4 * i + 3, 4 * i);
        }
        mesh.rewind();
        return mesh;
    }
}

package zenbenix.math.polygon;

import gles.Vec4;
import gles.primitives.Mesh;

import java.util.ArrayList;

import zenbenix.math.primitives.Vector2;

/**
 * Triangulates a simple polygon of either winding by ear clipping into a mesh with one vertex per
 * polygon vertex, in polygon order, and 3(n-2) indices forming counter-clockwise triangles.
 */
public strictfp class PolygonTesselator {
    /**
     * Planar mapping (u offset, v offset, u per x, v per y), or null.
     */
    private final Vec4 uvLimits;

    /**
     * The texture spans the polygon's bounding box, upright, ready for
     * Mesh.applyTextureAtlasCoordinates.
     */
    public PolygonTesselator() {
        this(null);
    }

    /**
     * Each vertex gets u = limits[0] + x * limits[2] and v = limits[1] + y * limits[3].
     */
    public PolygonTesselator(Vec4 uvLimits) {
        this.uvLimits = uvLimits;
    }

    public Mesh tesselate(Polygon polygon) {
        ArrayList<Vector2> vertices = polygon.getPolygonVertices();
        int n = vertices.size();
        Mesh mesh = new Mesh(n, 3 * (n - 2));

        float minX = Float.POSITIVE_INFINITY, minY = Float.POSITIVE_INFINITY;
        float maxX = Float.NEGATIVE_INFINITY, maxY = Float.NEGATIVE_INFINITY;
        for (int i = 0; i < n; i++) {
            Vector2 v = vertices.get(i);
            minX = Math.min(minX, v.x);
            minY = Math.min(minY, v.y);
            maxX = Math.max(maxX, v.x);
            maxY = Math.max(maxY, v.y);
        }
        float width = maxX - minX, height = maxY - minY;
        // The base UVs cover the bounding box with v = 0 at the top, where the image's first row
        // is.
        for (int i = 0; i < n; i++) {
            Vector2 v = vertices.get(i);
            mesh.putVertex(v.x, v.y, 0);
            mesh.putUVCoord((v.x - minX) / width, (maxY - v.y) / height);
        }
        if (uvLimits != null) {
            // The planar mapping expressed over the base UVs.
            float[] l = uvLimits.data;
            mesh.applyTextureAtlasCoordinates(new Vec4(l[0] + l[2] * minX, l[1] + l[3] * maxY, l[2] * width, -l[3] * height));
        }
        triangulate(vertices, mesh);
        mesh.rewind();
        return mesh;
    }

    private static void triangulate(ArrayList<Vector2> vertices, Mesh mesh) {
        int n = vertices.size();
        float area = Polygon.doubleArea(vertices);
        // The remaining polygon as vertex indices, always counter-clockwise.
        int[] ring = new int[n];
        for (int i = 0; i < n; i++) {
            ring[i] = area >= 0 ? i : n - 1 - i;
        }
        int count = n;
        int i = 0;
        int misses = 0;
        while (count > 3) {
            int prev = ring[(i + count - 1) % count], current = ring[i], next = ring[(i + 1) % count];
            // A polygon that is not simple may have no ear left; then a vertex is cut anyway so
            // the index count stays 3(n-2).
            if (misses >= count || isEar(vertices, ring, count, prev, current, next)) {
                mesh.putTriangleIndices(prev, current, next);
                count--;
                System.arraycopy(ring, i + 1, ring, i, count - i);
                if (i == count) {
                    i = 0;
                }
                misses = 0;
            } else {
                i = (i + 1) % count;
                misses++;
            }
        }
        mesh.putTriangleIndices(ring[0], ring[1], ring[2]);
    }

    /**
     * Whether the corner turns left and no other remaining vertex lies in or on its triangle.
     */
    private static boolean isEar(ArrayList<Vector2> vertices, int[] ring, int count, int prev, int current, int next) {
        Vector2 a = vertices.get(prev), b = vertices.get(current), c = vertices.get(next);
        if (Polygon.turn(a, b, c) <= 0) {
            return false;
        }
        for (int j = 0; j < count; j++) {
            int k = ring[j];
            if (k == prev || k == current || k == next) {
                continue;
            }
            Vector2 p = vertices.get(k);
            if (Polygon.turn(a, b, p) >= 0 && Polygon.turn(b, c, p) >= 0 && Polygon.turn(c, a, p) >= 0) {
                return false;
            }
        }
        return true;
    }
}

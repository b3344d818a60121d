package zenbenix.math.polygon;

import zenbenix.math.primitives.Vector2;

/**
 * Factories for counterclockwise polygons centred on the origin. Sizes are full extents.
 */
public final strictfp class Shape
{
    private Shape()
    {
    }

    public static Polygon makeRectangle(float width, float height)
    {
        return makeRectangle(width, height, 0, 0);
    }

    /**
     * Vertices start at the top-left corner and run counterclockwise: top-left, bottom-left,
     * bottom-right, top-right (the order SkeletonBodyPart maps its texture corners to).
     */
    public static Polygon makeRectangle(float width, float height, float centerX, float centerY)
    {
        float w = width / 2, h = height / 2;
        return make(centerX - w, centerY + h, centerX - w, centerY - h, centerX + w, centerY - h, centerX + w, centerY + h);
    }

    public static Polygon makeBox(float side)
    {
        return makeRectangle(side, side);
    }

    /** Regular polygon with its vertices on the circle, the first at angle 0. */
    public static Polygon makeCircle(float radius, int vertexCount)
    {
        Polygon polygon = new Polygon();
        PolygonEditor editor = new PolygonEditor(polygon);
        for (int i = 0; i < vertexCount; i++) {
            double angle = 2 * StrictMath.PI * i / vertexCount;
            editor.insertVertex(new Vector2((float) (radius * StrictMath.cos(angle)), (float) (radius * StrictMath.sin(angle))));
        }
        return polygon;
    }

    /** Triangle of the given width and height, apex up. */
    public static Polygon makeTriangle(float size)
    {
        float s = size / 2;
        return make(-s, -s, s, -s, 0, s);
    }

    private static Polygon make(float... xy)
    {
        Polygon polygon = new Polygon();
        PolygonEditor editor = new PolygonEditor(polygon);
        for (int i = 0; i < xy.length; i += 2) {
            editor.insertVertex(new Vector2(xy[i], xy[i + 1]));
        }
        return polygon;
    }
}

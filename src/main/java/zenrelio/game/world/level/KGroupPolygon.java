/*
 * Bounds a set of level line segments with one circle. Segments are added one by one, then
 * finishAdding collects both endpoints of each and stores the smallest enclosing circle's centre
 * and radius. The radius and centre are only set by finishAdding, and later add calls do not
 * refresh them.
 */
package zenrelio.game.world.level;

import java.util.ArrayList;

import zenbenix.math.Math2D;
import zenbenix.math.primitives.Circle;
import zenbenix.math.primitives.Vector2;

public strictfp class KGroupPolygon {
    private float radius;
    private final Vector2 midPoint = new Vector2();
    private final ArrayList<NinroLineSegment> kGroup = new ArrayList<NinroLineSegment>();

    public void add(NinroLineSegment ninroLineSegment) {
        kGroup.add(ninroLineSegment);
    }

    public void finishAdding() {
        ArrayList<Vector2> points = new ArrayList<Vector2>();
        for (int i = 0; i < kGroup.size(); i++) {
            NinroLineSegment segment = kGroup.get(i);
            points.add(segment.p1);
            points.add(segment.p2);
        }
        // A circle is convex, so enclosing both endpoints of each segment also encloses the whole
        // segment.
        Circle groupCircle = Math2D.smallEnclosingCircle(points);
        radius = groupCircle.radius;
        midPoint.copyFrom(groupCircle.midPoint);
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Returns the stored centre itself, the same object getPosition returns, so changing it moves
     * the group.
     */
    public Vector2 getPoint() {
        return midPoint;
    }

    public ArrayList<NinroLineSegment> getSegments() {
        return kGroup;
    }

    public Vector2 getPosition() {
        return midPoint;
    }
}

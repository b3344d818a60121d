/*
 * A reusable record of one contact between one of this body's polygon segments and a segment of a
 * visiting body. It holds the contact point and the visitor's object, body and material. One of
 * the setNormal methods must run before the depth is read: it chooses the penetrating and
 * penetrated segments and the normal. init resets the record so CollisionList can reuse it. The
 * normal and point vectors are owned by the record and changed in place.
 */
package zenbenix.math.physics.collisions;

import zenbenix.game.objects.WorldObject;
import zenbenix.math.FastMath;
import zenbenix.math.Math2D;
import zenbenix.math.physics.Material;
import zenbenix.math.physics.rigidbody.RigidBody;
import zenbenix.math.polygon.Polygon;
import zenbenix.math.primitives.LineSegment;
import zenbenix.math.primitives.Vector2;

public strictfp class Collision {

    /**
     * init copies the caller's point into this vector, so the record never shares the caller's
     * vector.
     */
    private Vector2 point = new Vector2();
    private Vector2 normal = new Vector2();
    /**
     * A scratch vector reused by the normal choice and the depth calculation, so neither
     * allocates.
     */
    private Vector2 tmp = new Vector2();
    private WorldObject visitorObject;
    //Colliding bodies
    private RigidBody visitorBody;
    //Material at the collision
    private Material material;
    //The colliding segments
    private Polygon.Segment visitorSegment;
    private Polygon.Segment mySegment;
    //Set when the normal is chosen
    private Polygon.Segment penetratorSegment;
    private Polygon.Segment penetratedSegment;
    //Flag telling, whether normal has been computed or not
    private boolean normalIsSet = false;
    //Flag telling, whether this collision is an important one
    private boolean important = true;

    public Collision() {

    }

    public Collision(WorldObject visitorObject, RigidBody visitorBody, Material material,
                     Polygon.Segment visitorsLineSegment, Polygon.Segment thisLineSegment, Vector2 point) {
        init(visitorObject, visitorBody, material, visitorsLineSegment, thisLineSegment, point);
    }


    /**
     * The visitor's segment is the penetrator, and the normal is this body's segment normal,
     * negated and normalized.
     */
    public void setNormalHost() {
        penetratorSegment = getVisitorSegment();
        penetratedSegment = getMySegment();
        normal.copyFrom(penetratedSegment.computeNormal());
        normal.scale(-1);
        normal.normalizeApprox();
        normalIsSet = true;
    }

    /**
     * This is the reverse case: this body's segment is the penetrator, and the normal is the
     * visitor segment's normal, not negated.
     */
    public void setNormalVisitor() {
        penetratorSegment = getMySegment();
        penetratedSegment = getVisitorSegment();
        normal.copyFrom(penetratedSegment.computeNormal());
        normal.normalizeApprox();
        normalIsSet = true;
    }

    /**
     * For each segment, the endpoint that lies further against the other segment's normal is
     * measured. Its squared distance to the other segment is taken, but only if that endpoint is
     * convex. min1 measures the visitor's endpoint against this body's segment, and min2 measures
     * the reverse. The smaller value decides which side is the penetrator.
     */
    public void setNormalLeastPenetration() {
        // These large start values mean a non-convex endpoint never wins. If both stay unset, the
        // tie goes to setNormalVisitor.
        float min1 = 10000000;
        float min2 = 10000000;

        tmp.copyFrom(mySegment.p1);
        tmp.decrease(mySegment.p2);
        // A positive dot means p1 lies further along the visitor's normal than p2, so p2 is the
        // deeper endpoint.
        if (tmp.dot(visitorSegment.computeNormal()) > 0) {
            if (mySegment.convex2) {
                min2 = Math2D.pointDistanceSquaredLineSegment(mySegment.p2,
                        visitorSegment.p1, visitorSegment.p2);
            }
        } else if (mySegment.convex1) {
            min2 = Math2D.pointDistanceSquaredLineSegment(mySegment.p1,
                    visitorSegment.p1, visitorSegment.p2);
        }
        tmp.copyFrom(visitorSegment.p1);
        tmp.decrease(visitorSegment.p2);
        if (tmp.dot(mySegment.computeNormal()) > 0) {
            if (visitorSegment.convex2) {
                min1 = Math2D.pointDistanceSquaredLineSegment(
                        visitorSegment.p2, mySegment.p1, mySegment.p2);
            }
        } else if (visitorSegment.convex1) {
            min1 = Math2D.pointDistanceSquaredLineSegment(visitorSegment.p1,
                    mySegment.p1, mySegment.p2);
        }
        // Ties, including two unset values, fall to setNormalVisitor.
        if (min1 < min2) {
            setNormalHost();
        } else {
            setNormalVisitor();
        }
    }

    /**
     * Returns the unsquared distance from the penetrator's deeper endpoint to the penetrated
     * segment. A setNormal method must have run first, or the segment fields are null.
     */
    private float getPenetrationDepthMinimumAllowed() {
        float ans;
        Vector2 normalDirection = penetratedSegment.computeNormal();
        tmp.copyFrom(penetratorSegment.p1);
        tmp.decrease(penetratorSegment.p2);
        // A negative dot means p1 lies further against the normal than p2, so p1 is measured.
        if (tmp.dot(normalDirection) < 0) {
            ans = Math2D.pointDistanceLineSegment(penetratorSegment.p1, penetratedSegment.p1, penetratedSegment.p2);
        } else {
            ans = Math2D.pointDistanceLineSegment(penetratorSegment.p2, penetratedSegment.p1, penetratedSegment.p2);
        }

        return ans;
    }



    /**
     * Takes the smallest of all four endpoint-to-segment squared distances, then applies one
     * approximate square root.
     */
    private float getPenetrationDepthMinimumAll() {
        float a = Math2D.pointDistanceSquaredLineSegment(penetratorSegment.p1,
                penetratedSegment.p1, penetratedSegment.p2);
        float b = Math2D.pointDistanceSquaredLineSegment(penetratorSegment.p2,
                penetratedSegment.p1, penetratedSegment.p2);
        float c = Math2D.pointDistanceSquaredLineSegment(penetratedSegment.p1,
                penetratorSegment.p1, penetratorSegment.p2);
        float d = Math2D.pointDistanceSquaredLineSegment(penetratedSegment.p2,
                penetratorSegment.p1, penetratorSegment.p2);

        float min1 = a < b ? a : b;
        float min2 = c < d ? c : d;

        return FastMath.sqrt(min1 < min2 ? min1 : min2);
    }

    public float getPenetrationDepth() {
        return getPenetrationDepthMinimumAllowed();
    }

    public void init(WorldObject visitorObject, RigidBody visitorBody, Material material,
                     Polygon.Segment visitorSegment, Polygon.Segment mySegment, Vector2 point) {

        this.visitorObject = visitorObject;
        this.visitorBody = visitorBody;
        this.material = material;
        this.visitorSegment = visitorSegment;
        this.mySegment = mySegment;
        this.point.copyFrom(point);
        // Only the flag is reset. The normal vector and the penetrator and penetrated fields keep
        // their old values until a setNormal method runs again.
        this.normalIsSet = false;
        this.important = true;
    }

    public LineSegment getPenetratorSegment() {
        return penetratorSegment;
    }

    public LineSegment getPenetratedSegment() {
        return penetratedSegment;
    }

    /**
     * Returns the internal vector, so changing it changes this collision.
     */
    public Vector2 getNormal() {
        return normal;
    }

    /**
     * Compares segment references, not segment geometry.
     */
    public boolean hasSameCollidingMySegment(Collision collision) {
        return mySegment == collision.mySegment;
    }

    public boolean hasSameCollidingVisitorSegment(Collision collision) {
        return visitorSegment == collision.visitorSegment;
    }

    public Polygon.Segment getMySegment() {
        return mySegment;
    }

    public Polygon.Segment getVisitorSegment() {
        return visitorSegment;
    }

    public Vector2 getPoint() {
        return point;
    }

    public Material getMaterial() {
        return material;
    }

    public RigidBody getVisitorBody() {
        return visitorBody;
    }

    public WorldObject getVisitorObject() {
        return visitorObject;
    }

    public boolean isNormalSet() {
        return normalIsSet;
    }

    public void setImportant(boolean important) {
        this.important = important;
    }

    public boolean isImportant() {
        return important;
    }


}

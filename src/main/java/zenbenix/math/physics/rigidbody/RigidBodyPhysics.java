/*
 * Resolves the collisions of one rigid body by computing impulses and passing them to the impact
 * listeners of both bodies involved. Boundary segments are kept in local form and copied into
 * preallocated world-coordinate segments. For a fast body hitting the world, the step is rolled
 * back and replayed in tenths of dt until a collision appears. That collision is then resolved and
 * the rest of the step is run. frameEnd is called on the body after world handling.
 */
package zenbenix.math.physics.rigidbody;

import java.util.ArrayList;

import zenbenix.game.World;
import zenbenix.game.objects.WorldObject;
import zenbenix.math.FastMath;
import zenbenix.math.Math2D;
import zenbenix.math.physics.ImpactListener;
import zenbenix.math.physics.Material;
import zenbenix.math.physics.NewtonianObject;
import zenbenix.math.physics.PhysicsProperty;
import zenbenix.math.physics.collisions.Collision;
import zenbenix.math.physics.collisions.CollisionList;
import zenbenix.math.physics.motion.MotionProperty;
import zenbenix.math.polygon.Polygon;
import zenbenix.math.primitives.LineSegment;
import zenbenix.math.primitives.Vector2;
import zenbenix.util.settings.GameVariables;

public class RigidBodyPhysics extends PhysicsProperty {
    public static final int MAX_COLLISIONS = 10;

    private static float maxJ       = 0;
    /**
     * Step length shared by every instance. handleCollisionsWorld reads it to decide on and drive
     * substepping, so it must be set before world collisions are handled.
     */
    public static float dt;

    /**
     * The local boundary comes from the shape. objectBoundaryWorld holds one segment per entry and
     * is refreshed in place.
     */
    private ArrayList<Polygon.Segment> objectBoundary 		= new ArrayList<>();
    private ArrayList<Polygon.Segment> objectBoundaryWorld 	= new ArrayList<>();
    /**
     * Scratch vectors reused by every collision, so their contents are only meaningful within a
     * single call.
     */
    private final Vector2 total_v                     		= new Vector2();
    private final Vector2 t 					      		= new Vector2();
    private final Vector2 r1 							= new Vector2();
    private final Vector2 r2 							= new Vector2();
    private final Vector2 originalPosition           	= new Vector2();
    private final Vector2 dpos       					= new Vector2();

    private final Vector2 tmp = new Vector2();

    /**
     * Starts at -1, so the first refresh with any other tick id goes ahead.
     */
    private int lastUpdatedTickID 						= -1;
    private final CollisionList collisionList       	= new CollisionList(MAX_COLLISIONS);
    private final RigidBody body;

    private boolean staticObject 						= false;
    private final int collisionMask;

    /**
     * Hands the object's own Motion to the new body, and allocates one world segment per boundary
     * segment so that later refreshes never allocate.
     */
    public RigidBodyPhysics(NewtonianObject host,
                            WorldObject object,
                            ImpactListener impactListener,
                            Material material,
                            float mass,
                            int collisionMask,
                            boolean staticObject) {
        super(object, host);
        this.collisionMask = collisionMask;
        body = new RigidBody(mass, object.getMotionProperty().getMotion(), material, impactListener);
        body.setShape(object.getShape());
        objectBoundary = body.getShape().getBoundary();
        objectBoundaryWorld.ensureCapacity(objectBoundary.size());
        for(int i = 0; i < objectBoundary.size(); ++i)
            objectBoundaryWorld.add(new Polygon.Segment());

        if (staticObject)
            this.staticObject = true;
    }

    public strictfp boolean isStatic() { return staticObject; }

    public strictfp RigidBody getBody() { return body; }

    /**
     * Uses collision mask 3 and makes the body non-static.
     */
    public RigidBodyPhysics(NewtonianObject host, WorldObject object, ImpactListener impactListener,
                            Material material, float mass) {
        this(host, object, impactListener, material, mass, 3, false);
    }

    public RigidBodyPhysics(NewtonianObject host, WorldObject object, ImpactListener impactListener,
                            Material material, float mass, boolean staticObject) {
        this(host, object, impactListener, material, mass, 3, staticObject);
    }

    public RigidBodyPhysics(NewtonianObject host, WorldObject object, ImpactListener impactListener,
                            Material material, float mass, int collisionMask) {
        this(host, object, impactListener, material, mass, collisionMask, false);
    }

    /**
     * Tests the visitor's segment against this body's boundary in world coordinates
     * and initialises the collision with the first intersection found.
     *
     * @param vObj    WorldObject of the other body
     * @param vBody   RigidBody of the other body
     * @param segment Segment of the other body
     * @param c	 	  Collision information
     * @return 	if there were collisions
     */

    strictfp boolean Body2SegmentCollisions(WorldObject vObj, RigidBody vBody, Polygon.Segment segment, Collision c) {
        boolean r = false;
        // The flag is cleared before testing, so a miss leaves c marked unimportant.
        c.setImportant(false);

        // Broad test: the visitor segment is first checked against a circle of the object's
        // radius. Only if it touches are the boundary segments intersected.
        if (Math2D.lineSegment2CircleTest(segment.p1, segment.p2, object.getMotionProperty().getPosition(), object.getRadius())) {
            // Stops at the first boundary segment that crosses the visitor segment, so each
            // collision records at most one contact point.
            for (int i = 0; i < objectBoundaryWorld.size(); i++) {
                Polygon.Segment mySeg = objectBoundaryWorld.get(i);
                Vector2 collisionPoint = Math2D.lineSegmentIntersect(mySeg, segment);
                if (collisionPoint != null) {
                    c.init(vObj, vBody, vBody.getMaterial(), segment, mySeg, collisionPoint);
                    return true;
                }
            }
        }
        return r;
    }

    public strictfp void handleCollisionsWorld(World world, WorldObject collisionObject, CollisionList collisions) {
        // Static bodies never resolve world collisions themselves.
        if(isStatic())
            return;

        final int TEST_RESOLUTION = 10;

        if(collisions.size() != 0) {
            float speed = object.getMotionProperty().getVelocity().lengthApprox();
            float radius = object.getRadius();

            // Substeps only when one step would move more than a quarter of the radius. For
            // example, with radius 1 and dt 0.02, substepping starts above speed 12.5.
            if(dt*speed > 0.25f * radius) {
                MotionProperty motionProperty = object.getMotionProperty();

                // Eleven tries, at 0, 0.1dt and so on up to dt. Each try restores the saved state
                // with untick, replays only up to that time, and rebuilds the boundary before
                // re-testing.
                for(int i = 0; i < TEST_RESOLUTION+1; ++i) {
                    float tickedTime = dt*(i*0.1f);
                    motionProperty.untick();
                    motionProperty.tick(tickedTime);
                    object.updateObjectBoundary(world);

                    int numCollisions = 0;

                    for(int k = 0; k < collisions.size(); ++k) {
                        Collision c = collisions.get(k);

                        // Re-tests each stored collision against the replayed boundary. A miss
                        // leaves it unimportant, so handleCollisions skips it.
                        if(Body2SegmentCollisions(c.getVisitorObject(), c.getVisitorBody(), c.getVisitorSegment(), c))
                            numCollisions += 1;
                        else
                            c.setImportant(false);
                    }

                    // At the first try that hits, three resolution passes run and then the
                    // remaining dt - tickedTime is ticked. That tick saves the state at the hit
                    // time as the previous motion.
                    if(numCollisions != 0) {
                        for(int k = 0; k < 3; ++k)
                            handleCollisions(world, object, collisions, false);

                        motionProperty.tick(dt - tickedTime);
                        return;
                    }
                }
            }

            // Reached when substepping is not needed or when no try hit. In the second case the
            // state is the one from the last try.
            for(int k = 0; k < 2; ++k)
                handleCollisions(world, object, collisions, false);
        }
    }

    public strictfp void handleCollisionsObject(World world, WorldObject object, CollisionList collisions) {
        handleCollisions(world, object, collisions, false);
    }

    public strictfp int handleCollisions(World world, WorldObject object, CollisionList collisions,
                                         boolean discardIfLooksBad) {
        int collisionCount = collisions.size();

        if (collisionCount != 0) {
            // Lever arms are measured from the position at entry, which stays the same for every
            // collision in the pass.
            originalPosition.copyFrom(object.getMotionProperty().getMotion().position);

            for(int i = 0; i < collisionCount; ++i) {
                Collision c = collisions.get(i);
                // Every collision sets its normal before any impulse is computed.
                c.setNormalLeastPenetration();
            }

            // Resolve each important collision once
            for (int collisionIndex = 0; collisionIndex < collisionCount; collisionIndex++) {
                Collision collision = collisions.get(collisionIndex);
                if (collision.isImportant()) {
                    Vector2 f = collision.getNormal();

                    Vector2 collisionPoint = collision.getPoint();
                    float penetration = collision.getPenetrationDepth();
                    // The positional bias grows with penetration: a depth of 0.1 adds 0.3 to the
                    // impulse. The bias is also the floor that j is clamped to.
                    float bias = 3.0f * penetration;

                    r1.x = collisionPoint.x - originalPosition.x;
                    r1.y = collisionPoint.y - originalPosition.y;

                    r2.x = collisionPoint.x - collision.getVisitorBody().getMotion().position.x;
                    r2.y = collisionPoint.y - collision.getVisitorBody().getMotion().position.y;

                    // total_v becomes the relative velocity at the contact: this body's velocity
                    // plus its rotation at r1, minus the visitor's rotation at r2 and its
                    // velocity. dpos keeps only the rotational difference.
                    dpos.copyFrom(body.rotationalVelocityAtPoint(r1));
                    Vector2.sum(body.getMotion().velocity, dpos, total_v);

                    tmp.copyFrom(collision.getVisitorBody().rotationalVelocityAtPoint(r2));  // Visitor object

                    dpos.decrease(tmp);
                    total_v.decrease(tmp);
                    total_v.decrease(collision.getVisitorBody().getMotion().velocity);

                    // With discardIfLooksBad set, separating contacts, and contacts whose point
                    // lies along the normal from this body's centre, are skipped. Both calls in
                    // this class pass false.
                    if(discardIfLooksBad && (total_v.dot(f) > 0 || r1.dot(f) > 0))
                        continue;

                    float fxL, rxL;
                    // Cross products of the normal with each lever arm give the rotational terms
                    // of the denominator.
                    fxL = f.crossProduct(r1);
                    rxL = f.crossProduct(r2);

                    float inertia1 = fxL * fxL / body.getMomentOfInertia();
                    float inertia2 = rxL * rxL / collision.getVisitorBody().getMomentOfInertia();

                    // Elasticity uses the larger value of the two materials.
                    float collisionElasticity = FastMath.max(body.getMaterial().getElasticity(), collision.getMaterial().getElasticity());

                    // j = -(1+e)(n·v)/(1/m1 + 1/m2 + (n×r1)²/I1 + (n×r2)²/I2) + bias. For example,
                    // e = 0.5, n·v = -2, unit masses, no rotation and no bias give j = 3/2 = 1.5.
                    float top = -(1 + collisionElasticity) * f.dot(total_v);
                    float bot = (1f / body.getMass()) + (1f / collision.getVisitorBody().getMass()) + inertia1 + inertia2;
                    float j = top / bot + bias;

                    // Even a separating contact with positive n·v still gets at least the bias
                    // push.
                    if (j < bias)
                        j = bias;

                    f.scale(j);

                    LineSegment segment = collision.getPenetratedSegment();

                    // The tangent runs along the penetrated segment and is flipped to point the
                    // same way as the relative velocity.
                    t.x = segment.p1.x - segment.p2.x;
                    t.y = segment.p1.y - segment.p2.y;

                    if (t.dot(total_v) < 0) {
                        t.scale(-1);
                    }

                    t.normalizeApprox();

                    float visitorFriction = collision.getMaterial().getFriction();
                    // Combined friction is 1-(1-a)(1-b). For example, 0.5 and 0.5 give 0.75, and a
                    // value of 1 on either side gives 1.
                    float collisionFriction = 1 - (1 - body.getMaterial().getFriction())*(1 - visitorFriction);

                    tmp.copyFrom(total_v);
                    tmp.decrease(dpos);

                    // Since t now points along total_v, this friction impulse opposes the sliding
                    // motion.
                    float power = -collisionFriction * t.dot(total_v);
                    t.scale(power);

                    // This body's listener receives r1 and the impulses as computed. The visitor's
                    // listener receives r2 and both impulses scaled by -1.
                    body.getImpactListener().onImpact(r1, t, f, total_v, collision.getMaterial());
                    collision.getVisitorBody().getImpactListener().onImpact(r2, t.scale(-1), f.scale(-1), total_v, body.getMaterial());
                }
            }
        }

        // The result is always 0, whatever was resolved.
        return 0;
    }

    public strictfp void updateBoundaryInWorld(int physicsTickID) {
        // Refreshes at most once per tick id, so repeated calls with the same id keep the earlier
        // world segments.
        if (lastUpdatedTickID != physicsTickID) {
            lastUpdatedTickID = physicsTickID;
            for (int i = 0; i < objectBoundary.size(); i++) {
                // Copies into the preallocated target, so the list and its elements keep their
                // identity across ticks.
                LineSegment tmp = body.segmentToWorldCoordinates(objectBoundary.get(i));
                LineSegment target = objectBoundaryWorld.get(i);
                target.copyFrom(tmp);
            }
        }
    }

    public strictfp void handleObjectCollisions(World world) {
        // Object collisions are skipped entirely while the global search flag is set.
        if (!GameVariables.DISABLE_OBJECT_COLLISION_SEARCH)
            handleCollisionsObject(world, object, collisionList);
    }

    public strictfp void handleWorldCollisions(World world) {
        // Refreshes without the tick-id check and without updating lastUpdatedTickID.
        for(int i = 0; i < objectBoundary.size(); ++i) {
            LineSegment tmp = body.segmentToWorldCoordinates(objectBoundary.get(i));
            LineSegment target = objectBoundaryWorld.get(i);
            target.copyFrom(tmp);
        }
        handleCollisionsWorld(world, object, collisionList);
        // frameEnd runs only on this world path, not after object collisions.
        applyForces();
    }

    private strictfp void applyForces() {
        body.frameEnd();
    }

    public strictfp int getCollisionMask() { return collisionMask; }

    /**
     * Returns the live list, which later refreshes overwrite.
     */
    public strictfp ArrayList<Polygon.Segment> getObjectBoundaryWorld(int tickID) {
        updateBoundaryInWorld(tickID);
        return objectBoundaryWorld;
    }

    public strictfp WorldObject getObject() {
        return object;
    }

    public strictfp CollisionList getCollisionList() { return collisionList; }

}

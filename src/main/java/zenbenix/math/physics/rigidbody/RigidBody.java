package zenbenix.math.physics.rigidbody;

import zenbenix.math.physics.ImpactListener;
import zenbenix.math.physics.Material;
import zenbenix.math.physics.impact.StaticImpactListener;
import zenbenix.math.physics.motion.Motion;
import zenbenix.math.polygon.Polygon;
import zenbenix.math.primitives.LineSegment;
import zenbenix.math.primitives.Vector2;

/**
 * Mass, inertia, material and shape of a body moving with a live Motion. Lever arms are relative
 * to the body position, in world axes; impulses change the velocities at once.
 */
public strictfp class RigidBody {
    private final Motion motion;
    private final Material material;
    private final ImpactListener impactListener;
    private float mass;
    private float momentOfInertia;
    private Polygon shape;

    private final Vector2 centerOfMass = new Vector2();
    private final Vector2 rotationalVelocity = new Vector2();
    private final Polygon.Segment worldSegment = new Polygon.Segment();

    /**
     * The moment of inertia starts equal to the mass. The listener is given this body.
     */
    public RigidBody(float mass, Motion motion, Material material, ImpactListener listener) {
        this.mass = mass;
        this.momentOfInertia = mass;
        this.motion = motion;
        this.material = material;
        this.impactListener = listener;
        listener.setRigidBody(this);
    }

    /**
     * Mass 1, and a listener that ignores impacts.
     */
    public RigidBody(Motion motion, Material material) {
        this(1, motion, material, new StaticImpactListener());
    }

    /**
     * Applies the impulse at lever arm r: v += J/m, angular velocity += (r x J)/I.
     */
    public void applyForce(Vector2 r, Vector2 impulse) {
        motion.velocity.x += impulse.x / mass;
        motion.velocity.y += impulse.y / mass;
        motion.angularVelocity += r.crossProduct(impulse) / momentOfInertia;
    }

    /**
     * Velocity of the point at lever arm r due to the spin. The returned vector is reused.
     */
    public Vector2 rotationalVelocityAtPoint(Vector2 r) {
        return rotationalVelocity.set(-motion.angularVelocity * r.y, motion.angularVelocity * r.x);
    }

    /**
     * The segment rotated by the body angle and moved to the body position, convex flags kept.
     * The returned segment is reused.
     */
    public LineSegment segmentToWorldCoordinates(Polygon.Segment local) {
        worldSegment.p1.copyFrom(local.p1).rotate(motion.angle).increase(motion.position);
        worldSegment.p2.copyFrom(local.p2).rotate(motion.angle).increase(motion.position);
        worldSegment.convex1 = local.convex1;
        worldSegment.convex2 = local.convex2;
        return worldSegment;
    }

    /**
     * Called once all impulses of a step are delivered. They already took effect in applyForce,
     * so nothing is left to do.
     */
    public void frameEnd() {
    }

    /**
     * Body-local, always the origin.
     */
    public Vector2 getCenterOfMass() {
        return centerOfMass;
    }

    public Motion getMotion() {
        return motion;
    }

    public Material getMaterial() {
        return material;
    }

    public ImpactListener getImpactListener() {
        return impactListener;
    }

    public float getMass() {
        return mass;
    }

    public void setMass(float mass) {
        this.mass = mass;
    }

    public float getMomentOfInertia() {
        return momentOfInertia;
    }

    public void setMomentOfInertia(float momentOfInertia) {
        this.momentOfInertia = momentOfInertia;
    }

    public Polygon getShape() {
        return shape;
    }

    public void setShape(Polygon shape) {
        this.shape = shape;
    }
}

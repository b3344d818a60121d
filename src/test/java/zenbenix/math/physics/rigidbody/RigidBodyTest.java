package zenbenix.math.physics.rigidbody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import zenbenix.game.World;
import zenbenix.game.objects.WorldObject;
import zenbenix.math.Math2D;
import zenbenix.math.physics.Material;
import zenbenix.math.physics.NewtonianObject;
import zenbenix.math.physics.collisions.CollisionList;
import zenbenix.math.physics.impact.DefaultImpactListener;
import zenbenix.math.physics.motion.Motion;
import zenbenix.math.physics.motion.MotionPropertyNewtonian;
import zenbenix.math.polygon.Polygon;
import zenbenix.math.polygon.Shape;
import zenbenix.math.primitives.LineSegment;
import zenbenix.math.primitives.Vector2;

public class RigidBodyTest {

    @Test
    public void impulseSpinAgreesWithPointVelocityAndWorldSegments() {
        RigidBody body = new RigidBody(2, new Motion(), Material.WOOD, new DefaultImpactListener());
        body.setMomentOfInertia(4);
        body.applyForce(new Vector2(1, 0), new Vector2(0, 2));
        assertEquals(1, body.getMotion().velocity.y, 0);
        assertEquals(0.5f, body.getMotion().angularVelocity, 0);
        // The point that was pushed turns the way it was pushed.
        assertEquals("(-0.0, 0.5)", body.rotationalVelocityAtPoint(new Vector2(1, 0)).toString());

        body.getMotion().position.set(1, 1);
        body.getMotion().angle = (float) (StrictMath.PI / 2);
        Polygon.Segment local = new Polygon.Segment();
        local.p1.set(1, 0);
        local.convex2 = true;
        LineSegment world = body.segmentToWorldCoordinates(local);
        assertEquals(1, world.p1.x, 1e-6f);
        assertEquals(2, world.p1.y, 1e-6f);
        assertEquals(1, world.p2.x, 1e-6f);
        assertEquals(1, world.p2.y, 1e-6f);
        assertTrue(((Polygon.Segment) world).convex2);
    }

    /** A hexagon like the hero: gravity, a spring holding the angle upright, its own impacts. */
    private static class Hexagon extends WorldObject implements NewtonianObject {
        private final Vector2 gravity = new Vector2(0, -9);

        Hexagon() {
            motionProperty = new MotionPropertyNewtonian(this, new Vector2(0.3f, 2), new Vector2());
            setShape(Shape.makeCircle(1, 6));
            physicsProperty = new RigidBodyPhysics(this, this, new DefaultImpactListener(), Material.PLASTIC, 1.5f);
            ((RigidBodyPhysics) physicsProperty).getBody().setMomentOfInertia(Inertia.circleInertia(1.5f, 1));
        }

        public Vector2 acceleration(Motion motion, float t) {
            return gravity;
        }

        public float angularAcceleration(Motion motion, float t) {
            return -motion.angle - motion.angularVelocity;
        }
    }

    @Test
    public void fallingBodyComesToRestOnTheGround() {
        final int[] tick = {0};
        World world = new World() {
            public void onObjectRemoval(WorldObject worldObject) {
            }

            public int getTickID() {
                return tick[0];
            }
        };
        RigidBody wall = new MassiveBody(new Motion(), Material.SAND);
        // Ground top at y = 0; its boundary normals must point out of it for the body to stay up.
        ArrayList<Polygon.Segment> ground = Shape.makeRectangle(20, 2, 0, -1).getBoundary();
        Hexagon body = new Hexagon();
        RigidBodyPhysics physics = (RigidBodyPhysics) body.getPhysicsProperty();
        CollisionList collisions = physics.getCollisionList();
        float dt = 16f / 1024;
        RigidBodyPhysics.dt = dt;
        for (tick[0] = 1; tick[0] < 200; tick[0]++) {
            body.tick(world, dt);
            collisions.clear();
            for (Polygon.Segment terrain : ground) {
                for (Polygon.Segment own : physics.getObjectBoundaryWorld(tick[0])) {
                    Vector2 point = Math2D.lineSegmentIntersect(own, terrain);
                    if (point != null && !collisions.full()) {
                        collisions.addCollision().init(null, wall, wall.getMaterial(), terrain, own, point);
                    }
                }
            }
            body.handleWorldCollisions(world);
        }
        Motion motion = body.getMotionProperty().getMotion();
        // It rests on a flat side, whose distance from the centre is cos(30 degrees).
        assertEquals(0.866f, motion.position.y, 0.03f);
        assertEquals(0.3f, motion.position.x, 0.1f);
        assertEquals(0, motion.velocity.lengthSquared(), 0.01f);
        assertEquals(0, motion.angle, 0.05f);
    }
}

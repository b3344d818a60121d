/*
 * Checks RigidBody impulses and its transform to world coordinates directly. Small simulations
 * then drop Body objects onto a flat ground strip using a hand-written contact pass. step follows
 * the game world's order. Every body ticks first. Object pairs then record mutual contacts from
 * crossing boundary segments, and each body handles those. Terrain contacts against a massive wall
 * body are gathered and handled last. The shared tick counter is what the World reports and what
 * is passed to getObjectBoundaryWorld. RigidBodyPhysics.dt is static and is reset at every step.
 */
package zenbenix.math.physics.rigidbody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import zenrelio.game.world.objects.NinroMaterials;

import zenbenix.game.World;
import zenbenix.game.objects.WorldObject;
import zenbenix.math.Math2D;
import zenbenix.math.physics.ImpactListener;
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
        // Mass 2; the moment of inertia is set to 4 on the next line.
        RigidBody body = new RigidBody(2, new Motion(), Material.WOOD, new DefaultImpactListener());
        body.setMomentOfInertia(4);
        // A push of (0,2) at (1,0): velocity gains 2/2 = 1 in y, and spin gains (1·2 - 0·0)/4 =
        // 0.5.
        body.applyForce(new Vector2(1, 0), new Vector2(0, 2));
        assertEquals(1, body.getMotion().velocity.y, 0);
        assertEquals(0.5f, body.getMotion().angularVelocity, 0);
        // The point that was pushed turns the way it was pushed.
        Vector2 spin = body.rotationalVelocityAtPoint(new Vector2(1, 0));
        assertEquals(0, spin.x, 0);
        assertEquals(0.5f, spin.y, 0);

        body.getMotion().position.set(1, 1);
        // A quarter turn about (1,1): local (1,0) turns to (0,1) and moves to (1,2); local (0,0)
        // lands on the centre (1,1).
        body.getMotion().angle = (float) (StrictMath.PI / 2);
        Polygon.Segment local = new Polygon.Segment();
        local.p1.set(1, 0);
        local.convex2 = true;
        LineSegment world = body.segmentToWorldCoordinates(local);
        assertEquals(1, world.p1.x, 1e-6f);
        assertEquals(2, world.p1.y, 1e-6f);
        assertEquals(1, world.p2.x, 1e-6f);
        assertEquals(1, world.p2.y, 1e-6f);
        // The returned segment keeps its Polygon.Segment type and its convex2 flag.
        assertTrue(((Polygon.Segment) world).convex2);
    }

    /** A body under gravity; spring 1 holds its angle upright like the hero, 0 leaves it free. */
    private static class Body extends WorldObject implements NewtonianObject {
        /**
         * The same downward vector of 9 is returned at every call.
         */
        private final Vector2 gravity = new Vector2(0, -9);
        private final float spring;

        Body(Polygon shape, Material material, float mass, float inertia, float spring, float x, float y, float vx,
             ImpactListener listener) {
            this.spring = spring;
            motionProperty = new MotionPropertyNewtonian(this, new Vector2(x, y), new Vector2(vx, 0));
            setShape(shape);
            physicsProperty = new RigidBodyPhysics(this, this, listener, material, mass);
            // Replaces the inertia with the value given, after the physics is built from the mass.
            physics().getBody().setMomentOfInertia(inertia);
        }

        /** Like the hero: a hexagon of radius 1 in PLASTIC. */
        Body(float x, float y, float vx, ImpactListener listener) {
            // Mass 1.5, a circle's inertia for radius 1, and spring 1.
            this(Shape.makeCircle(1, 6), Material.PLASTIC, 1.5f, Inertia.circleInertia(1.5f, 1), 1, x, y, vx, listener);
        }

        RigidBodyPhysics physics() {
            return (RigidBodyPhysics) physicsProperty;
        }

        public Vector2 acceleration(Motion motion, float t) {
            return gravity;
        }

        public float angularAcceleration(Motion motion, float t) {
            // A damped pull of angle and spin back towards 0; a spring of 0 gives no angular
            // acceleration.
            return spring * (-motion.angle - motion.angularVelocity);
        }
    }

    /**
     * Advanced once per step and reported by the world as its tick ID.
     */
    private int tick;
    private final World world = new World() {
        public void onObjectRemoval(WorldObject worldObject) {
        }

        public int getTickID() {
            return tick;
        }
    };
    /**
     * Ground top at y = 0; its boundary normals must point out of it for bodies to stay up. As in
     * the game, every terrain contact is against WALL_BODY's material.
     */
    private final ArrayList<Polygon.Segment> ground = Shape.makeRectangle(40, 2, 0, -1).getBoundary();
    /**
     * Stands in for the ground in every terrain contact and supplies the material the bodies hit.
     */
    private final RigidBody wall = new MassiveBody(new Motion(), NinroMaterials.SOLID_GROUND);

    /** One step in NinroWorld's order: move, object contacts, then terrain contacts. */
    private void step(Body... bodies) {
        // Advanced first, so this step's boundary lookups use a new tick.
        tick++;
        // 16/1024 = 0.015625 s per step; the field is static, so each step sets it.
        RigidBodyPhysics.dt = 16f / 1024;
        for (Body b : bodies) {
            b.tick(world, RigidBodyPhysics.dt);
            // Cleared after moving, so the lists only gather this step's contacts.
            b.physics().getCollisionList().clear();
        }
        for (int i = 0; i < bodies.length; i++) {
            for (int k = i + 1; k < bodies.length; k++) {
                CollisionList a = bodies[i].physics().getCollisionList(), b = bodies[k].physics().getCollisionList();
                for (Polygon.Segment sa : bodies[i].physics().getObjectBoundaryWorld(tick)) {
                    for (Polygon.Segment sb : bodies[k].physics().getObjectBoundaryWorld(tick)) {
                        Vector2 point = Math2D.lineSegmentIntersect(sa, sb);
                        // Both lists need room, so each contact is recorded on both sides or on
                        // neither.
                        if (point != null && !a.full() && !b.full()) {
                            RigidBody ba = bodies[i].physics().getBody(), bb = bodies[k].physics().getBody();
                            // Each side records the other object, its body and material, the
                            // other's segment, then its own segment, and the crossing point.
                            a.addCollision().init(bodies[k], bb, bb.getMaterial(), sb, sa, point);
                            b.addCollision().init(bodies[i], ba, ba.getMaterial(), sa, sb, point);
                        }
                    }
                }
            }
        }
        for (Body b : bodies) {
            // Object contacts are handled and cleared before terrain contacts reuse the same list.
            b.handleObjectCollisions(world);
            b.physics().getCollisionList().clear();
            for (Polygon.Segment terrain : ground) {
                for (Polygon.Segment own : b.physics().getObjectBoundaryWorld(tick)) {
                    Vector2 point = Math2D.lineSegmentIntersect(own, terrain);
                    if (point != null && !b.physics().getCollisionList().full()) {
                        // A null object marks terrain; the wall body takes the part of the other
                        // body.
                        b.physics().getCollisionList().addCollision().init(null, wall, wall.getMaterial(), terrain, own, point);
                    }
                }
            }
        }
        // Terrain contacts are handled only after every body has handled its object contacts.
        for (Body b : bodies) {
            b.handleWorldCollisions(world);
        }
    }

    @Test
    public void fallingBodyComesToRestOnTheGround() {
        Body body = new Body(0.3f, 2, 0, new DefaultImpactListener());
        // 199 steps of 0.015625 s, about 3.1 s of falling and settling.
        for (int i = 1; i < 200; i++) {
            step(body);
        }
        Motion motion = body.getMotionProperty().getMotion();
        // It rests on a flat side, whose distance from the centre is cos(30 degrees).
        assertEquals(0.866f, motion.position.y, 0.03f);
        // Allows a little sideways drift on landing.
        assertEquals(0.3f, motion.position.x, 0.1f);
        assertEquals(0, motion.velocity.lengthSquared(), 0.01f);
        assertEquals(0, motion.angle, 0.05f);
    }

    /**
     * A hero bumping a loose box at 12 pushes it on: no impulse big enough for a time penalty
     * (Hero charges hurt² · SOLID_GROUND damage / mass² above 1), and the hero is not thrown.
     */
    @Test
    public void heroBumpingALooseBoxPushesItWithoutPenalty() {
        // A one-element array, so the anonymous listener can record into it.
        final float[] hurtSquared = {0};
        Body hero = new Body(-2.6f, 1, 12, new DefaultImpactListener() {
            @Override
            public void onImpact(Vector2 point, Vector2 friction, Vector2 impulse, Vector2 velocity, Material material) {
                // Keeps the largest |friction|² + |impulse|² over all of the hero's impacts.
                hurtSquared[0] = Math.max(hurtSquared[0], friction.lengthSquared() + impulse.lengthSquared());
                super.onImpact(point, friction, impulse, velocity, material);
            }
        });
        // A 2 by 2 SAND box of mass 1 with spring 0, so nothing holds it upright; centred at
        // (0,1), its bottom is on the ground.
        Body box = new Body(Shape.makeRectangle(2, 2), Material.SAND, 1, Inertia.rectangleInertia(1, 2, 2), 0, 0, 1, 0,
                new DefaultImpactListener());
        for (int i = 0; i < 60; i++) {
            step(hero, box);
            // Checked every step: the hero never gets faster than 12.5, so no contact throws it.
            assertTrue(hero.getMotionProperty().getVelocity().lengthSquared() < 12.5f * 12.5f);
        }
        // The penalty measure, hurt² · damage / 1.5² for the hero's mass, stays under 1.
        assertTrue(hurtSquared[0] * NinroMaterials.SOLID_GROUND.getDamage() / (1.5f * 1.5f) < 1);
        // The box started at x = 0 and has been pushed past 2.
        assertTrue(box.getMotionProperty().getPosition().x > 2);
    }
}

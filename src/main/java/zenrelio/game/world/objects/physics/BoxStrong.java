/*
 * Builds a rectangular sand rigid body that is never broken by impacts. When static, it uses
 * rotating-static motion, a StaticImpactListener and zero acceleration. Otherwise it uses
 * Newtonian motion, a DefaultImpactListener and gravity. The constructor then sets mass and moment
 * of inertia on the body, and the physics engine reads the stored acceleration and a constant zero
 * angular acceleration.
 */
package zenrelio.game.world.objects.physics;

import zenrelio.game.world.properties.motion.MotionPropertyRotatingStatic;

import zenbenix.game.objects.WorldObject;
import zenbenix.math.physics.ImpactListener;
import zenbenix.math.physics.Material;
import zenbenix.math.physics.NewtonianObject;
import zenbenix.math.physics.impact.DefaultImpactListener;
import zenbenix.math.physics.impact.StaticImpactListener;
import zenbenix.math.physics.motion.Motion;
import zenbenix.math.physics.motion.MotionPropertyNewtonian;
import zenbenix.math.physics.rigidbody.RigidBodyPhysics;
import zenbenix.math.polygon.Shape;
import zenbenix.math.primitives.Vector2;
import zenbenix.util.settings.GameVariables;

public strictfp class BoxStrong extends WorldObject implements NewtonianObject {
    private final Vector2 acceleration;

    public BoxStrong(float x, float y, float mass, boolean isStatic, float width, float height, float mmoi) {
        // Convenience form with zero initial velocity.
        this(x, y, 0, 0, mass, isStatic, width, height, mmoi);
    }

    public BoxStrong(float x, float y, float vx, float vy, float mass, boolean isStatic,
                     float width, float height, float mmoi) {

        setShape(Shape.makeRectangle(width, height));
        // Chosen per branch so that static boxes never respond to impacts the way moving ones do.
        ImpactListener impactListener;

        if (isStatic) {
            impactListener = new StaticImpactListener();
            motionProperty = new MotionPropertyRotatingStatic(this, new Vector2(x, y), new Vector2(vx, vy));
            physicsProperty = new RigidBodyPhysics(this, this, impactListener, Material.SAND, 1f, true);
            acceleration = new Vector2(0,0);
        } else {
            impactListener = new DefaultImpactListener();
            motionProperty = new MotionPropertyNewtonian(this, new Vector2(x, y), new Vector2(vx, vy));
            physicsProperty = new RigidBodyPhysics(this, this, impactListener, Material.SAND, 1f, false);
            acceleration = new Vector2(0,GameVariables.GRAVITY_CONSTANT);
        }

        // Must follow the physicsProperty assignment, since setMassAndInertia reads the body from
        // it.
        setMassAndInertia(mass, mmoi);
    }

    /**
     * Returns the shared vector itself, so it must not be modified by callers.
     */
    public Vector2 acceleration(Motion newtonianState, float t) {
        return acceleration;
    }

    
    public float angularAcceleration(Motion newtonianState, float t) {
        return 0;
    }

    /**
     * Mass and moment of inertia are given separately here; nothing derives one from the other or
     * from the box size.
     */
    private void setMassAndInertia(float mass, float momentOfIntertia) {
        ((RigidBodyPhysics) physicsProperty).getBody().setMass(mass);
        ((RigidBodyPhysics) physicsProperty).getBody().setMomentOfInertia(momentOfIntertia);
    }
}

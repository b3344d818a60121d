/*
 * Builds a tall rectangular wooden door that stays in place through a static motion property and
 * carries a rigid body of very large mass. Its movement comes from one animation clip whose
 * keyframes raise it from offset 0 to offset 6 along y, which equals its height. By the end of the
 * clip it has moved up by its full height. Call setInitialOpenState after construction to start it
 * already at the end of that clip.
 */
package zenrelio.game.world.objects.special;

import zenrelio.game.world.objects.animations.AnimatedWorldObject;
import zenrelio.game.world.objects.animations.AnimationClip;
import zenrelio.game.world.objects.animations.AnimationPlayer;
import zenrelio.game.world.objects.animations.MotionClip;
import zenrelio.game.world.properties.motion.MotionPropertyStatic;

import zenbenix.game.objects.WorldObject;
import zenbenix.math.physics.Material;
import zenbenix.math.physics.NewtonianObject;
import zenbenix.math.physics.impact.StaticImpactListener;
import zenbenix.math.physics.motion.Motion;
import zenbenix.math.physics.rigidbody.Inertia;
import zenbenix.math.physics.rigidbody.RigidBodyPhysics;
import zenbenix.math.polygon.Shape;
import zenbenix.math.primitives.Vector2;

public strictfp class Door extends WorldObject implements AnimatedWorldObject, NewtonianObject {
    /**
     * The player is given this door so its clips can move it, and the constructor adds exactly one
     * clip to it.
     */
    private final AnimationPlayer animationPlayer = new AnimationPlayer(this);
    /**
     * The same zero vector is returned on every acceleration call, so the door adds no linear
     * acceleration of its own.
     */
    private final Vector2 accelerationAns = new Vector2(0, 0);

    private final float height;
    private final float width;

    public Door(float x, float y) {
        height = 6;
        width = 1.75f;
        float mass = 1e6f;

        setShape(Shape.makeRectangle(width, height));

        motionProperty = new MotionPropertyStatic(new Vector2(x, y));
        physicsProperty = new RigidBodyPhysics(this, this, new StaticImpactListener(), Material.WOOD, mass, 2, true);
        ((RigidBodyPhysics)physicsProperty).getBody().setMomentOfInertia(Inertia.rectangleInertia(mass, width, height));

        float doorSpeed = 0.5f;

        MotionClip open = new MotionClip();
        open.addKeyFrame(new MotionClip.KeyFrame(new Vector2(0,0), doorSpeed));
        open.addKeyFrame(new MotionClip.KeyFrame(new Vector2(0,0.8f), doorSpeed));
        open.addKeyFrame(new MotionClip.KeyFrame(new Vector2(0,2.5f), doorSpeed));
        open.addKeyFrame(new MotionClip.KeyFrame(new Vector2(0,3.5f), doorSpeed));
        open.addKeyFrame(new MotionClip.KeyFrame(new Vector2(0,5.2f), doorSpeed));
        open.addKeyFrame(new MotionClip.KeyFrame(new Vector2(0,6f), doorSpeed));

        animationPlayer.addClip(open);
    }

    /**
     * Reports the height, 6, as the door's scale.
     */
    public float getScale() {
        return height;
    }

    @Override
    public AnimationPlayer getAnimationPlayer() {
        return animationPlayer;
    }

    @Override
    public Vector2 acceleration(Motion state, float t) {
        return accelerationAns;
    }

    @Override
    public float angularAcceleration(Motion state, float t) {
        return 0;
    }

    public void setInitialOpenState(boolean isInitiallyOpen) {
        if(isInitiallyOpen) {
            // Moves both the player and its last clip, which here is the only clip, to the full
            // length so the door starts raised. When the flag is false nothing changes and the
            // door starts at offset 0.
            animationPlayer.setTime(animationPlayer.getLength());
            ((AnimationClip)animationPlayer.getClips().get(animationPlayer.getClips().size()-1)).setTime(this, animationPlayer.getLength());
        }
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }
}

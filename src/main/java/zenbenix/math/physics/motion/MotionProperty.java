/*
 * Keeps a current motion and a snapshot of the previous one, so that a step can be rolled back.
 * tick saves the current state into the snapshot and then lets the subclass advance it by dt.
 * untick copies the snapshot back over the current state. The getters return the live vectors, so
 * a caller who changes one changes the state.
 */
package zenbenix.math.physics.motion;

import zenbenix.math.primitives.Vector2;

public abstract strictfp class MotionProperty {
    protected final Motion motion 		= new Motion();
    private final Motion prevMotion = new Motion();

    public MotionProperty(Vector2 position, Vector2 velocity) {
        motion.position.copyFrom(position);
        prevMotion.position.copyFrom(position);
        motion.velocity.copyFrom(velocity);
        prevMotion.velocity.copyFrom(velocity);
    }

    public float getAngle() {
        return motion.angle;
    }

    public Vector2 getVelocity() {
        return motion.velocity;
    }

    /**
     * Compares the current velocity with the one that the last storeState saved.
     */
    public float getVelocityDelta() {
        return motion.velocity.distanceSquared(prevMotion.velocity);
    }

    public Vector2 getPosition() {
        return motion.position;
    }

    public Motion getMotion() {
        return motion;
    }

    public Motion getPrevMotion() {
        return prevMotion;
    }

    public void storeState() {
        prevMotion.position.copyFrom(motion.position);
        prevMotion.velocity.copyFrom(motion.velocity);
        prevMotion.angle = motion.angle;
        prevMotion.angularVelocity = motion.angularVelocity;
    }

    public final void tick(float dt) {
        storeState();
        motionTick(dt);
    }

    /**
     * Restores only what storeState saved and leaves the snapshot as it is, so two calls in a row
     * give the same result as one.
     */
    public void untick() {
        motion.copyState(prevMotion);
    }

    protected abstract void motionTick(float dt);

    public void setPosition(Vector2 position) {
        motion.position.copyFrom(position);
    }

    public void setVelocity(Vector2 velocity) {
        motion.velocity.copyFrom(velocity);
    }

    public void setAngle(float angle) {
        motion.angle = angle;
    }

    public void setAngularVelocity(float angularVelocity) {
        motion.angularVelocity = angularVelocity;
    }
}

/*
 * Drives a point along a circular arc around a fixed pivot. Each tick advances a clock, derives a
 * swing angle from a sine of it, and places the position on a circle of the given radius. Velocity
 * comes from the change against the previous motion.
 */
package zenrelio.game.world.properties.motion;

import zenbenix.math.FastMath;
import zenbenix.math.physics.motion.MotionProperty;
import zenbenix.math.primitives.Vector2;

public strictfp class MotionPropertyPendulum extends MotionProperty {
    private float time = 0;

    private float radius = 5f;

    private float max_angle = 1.619438F;

    /*
        Swing angle: max_angle * sin(cycle_time * time) + angleOffset
            max_angle is the angular displacement (in radians)
    */
    private float cycle_time = 2.1305F;

    /**
     * Pivot is the non-moving point describing the position that all the other points rotate around
     */
    private Vector2 pivotPoint;

    private float angleOffset;

    public MotionPropertyPendulum(Vector2 position, Vector2 velocity, float angleOffset) {
        super(position, velocity);
        // The pivot is the same vector object that was passed in, so setPosition later writes into
        // that vector.
        pivotPoint = position;
        this.angleOffset = angleOffset;
    }

    public MotionPropertyPendulum(Vector2 position, Vector2 velocity) {
        this(position, velocity, 0);
    }

    @Override
    protected void motionTick(float dt) {
        // A zero step is skipped because velocity is scaled by 1/dt.
        if (dt != 0f) motionTick(dt, 1f / dt);
    }

    public void motionTick(float dt, float velocityScale) {
        time += dt;

        motion.angle = max_angle * FastMath.sin(cycle_time * time) + angleOffset;

        motion.position.x = pivotPoint.x + radius * FastMath.sin(motion.angle);
        // At angle 0 the point hangs straight below the pivot, radius units down.
        motion.position.y = pivotPoint.y - radius * FastMath.cos(motion.angle);

        motion.velocity.x = (motion.position.x - getPrevMotion().position.x);
        motion.velocity.y = (motion.position.y - getPrevMotion().position.y);

        // Scaling by 1/dt turns displacement into a rate: a move of 1 unit over dt 0.5 becomes 2.
        motion.velocity.scale(velocityScale);
    }

    public void setRadius(float r) {
        radius = r;
    }
    @Override
    public void setPosition(Vector2 position) {
        pivotPoint.copyFrom(position);
    }
    public void setMaxAngle(float maxAngle) { this.max_angle = maxAngle; }
    public void setStartTime(float startTime) { this.time = startTime; }
    public void setCycleTime(float cycleTime) { this.cycle_time = cycleTime; }

}

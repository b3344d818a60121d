/*
 * A world object that swings as a pendulum and is enabled from construction. Its pivot is set 0.75
 * of the height away from the given position along the starting angle. magnitude becomes the
 * maximum angle, speed the cycle time, and timeOffset the start time of the pendulum motion.
 */
package zenrelio.game.world.objects.decorative;

import zenrelio.game.world.properties.motion.MotionPropertyPendulum;
import zenrelio.game.world.triggers.EnablableObject;
import zenrelio.game.world.triggers.EnablableProperty;

import zenbenix.game.objects.WorldObject;
import zenbenix.math.FastMath;
import zenbenix.math.polygon.Polygon;
import zenbenix.math.primitives.Vector2;

public strictfp class SwingingDecoration extends WorldObject implements EnablableObject
{
    EnablableProperty enablableProperty = new EnablableProperty();

    public SwingingDecoration(Polygon shape, Vector2 position, float width, float height, float magnitude, float speed, float timeOffset, float angleOffset)
    {
        // Writes into the caller's position vector, moving it to the pivot. With height 4 and
        // angleOffset 0, y rises by 3 and x is unchanged. With angleOffset of a quarter turn, x
        // falls by 3 instead.
        position.y += height * 0.75f * FastMath.cos(angleOffset);
        position.x -= height * 0.75f * FastMath.sin(angleOffset);
        motionProperty = new MotionPropertyPendulum(position, new Vector2(), angleOffset);
        ((MotionPropertyPendulum)motionProperty).setRadius(height * 0.75f);
        ((MotionPropertyPendulum)motionProperty).setMaxAngle(magnitude);
        ((MotionPropertyPendulum)motionProperty).setCycleTime(speed);
        ((MotionPropertyPendulum)motionProperty).setStartTime(timeOffset);
        physicsProperty = null;
        enablableProperty.setEnabled(true);

    }

    @Override
    public EnablableProperty getEnablableProperty()
    {
        return enablableProperty;
    }
}

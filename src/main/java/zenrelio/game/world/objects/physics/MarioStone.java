/*
 * Provides a world object that, as a NewtonianObject, reports constant gravity and zero angular
 * acceleration.
 */
package zenrelio.game.world.objects.physics;

import zenbenix.game.objects.WorldObject;
import zenbenix.math.physics.NewtonianObject;
import zenbenix.math.physics.motion.Motion;
import zenbenix.math.primitives.Vector2;
import zenbenix.util.settings.GameVariables;

public strictfp class MarioStone extends WorldObject implements NewtonianObject {
    Vector2 nullVector = new Vector2();
    Vector2 gravityVector = new Vector2(0,GameVariables.GRAVITY_CONSTANT);

    
    public Vector2 acceleration(Motion newtonianState, float t) {
        // The same vector is returned every call, so changing it changes the stone's gravity.
        return gravityVector;
    }

    
    public float angularAcceleration(Motion newtonianState, float t) {
        return 0;
    }
}

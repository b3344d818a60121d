/*
 * Holds a velocity whose y part drops by the gravity constant on each tick.
 */
package zenrelio.game.world.properties;

import zenbenix.game.World;
import zenbenix.math.primitives.Vector2;
import zenbenix.util.settings.GameVariables;

public strictfp class SpeedProperty implements Property {
    Vector2 velocity = new Vector2();

    @Override
    public boolean tick(PropertyContainer object, World world) {
        velocity.y -= GameVariables.GRAVITY_CONSTANT;

        return false;
    }

    /**
     * Returns the live vector, so callers that change it change the stored velocity.
     */
    public Vector2 getSpeed() {
        return velocity;
    }
}

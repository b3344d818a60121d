/*
 * Makes a world object with a fixed position and angle, a static motion property and a small
 * circular shape. It also exposes an enable flag that starts switched on and can be changed
 * through the EnablableObject interface.
 */
package zenrelio.game.world.objects;

import zenrelio.game.world.properties.motion.MotionPropertyStatic;
import zenrelio.game.world.triggers.EnablableObject;
import zenrelio.game.world.triggers.EnablableProperty;

import zenbenix.game.objects.WorldObject;
import zenbenix.math.polygon.Shape;
import zenbenix.math.primitives.Vector2;

public strictfp class Placeholder extends WorldObject implements EnablableObject {
    public EnablableProperty enablableProperty = new EnablableProperty();

    public Placeholder(float x, float y, float angle) {
        motionProperty = new MotionPropertyStatic(new Vector2(x, y));

        // The angle is set on the motion property after it is created, because the constructor
        // shown only takes a position.
        motionProperty.setAngle(angle);
        shape = Shape.makeCircle(3, 3);
        enablableProperty.setEnabled(true);

    }

    public EnablableProperty getEnablableProperty() {
        return enablableProperty;
    }
}

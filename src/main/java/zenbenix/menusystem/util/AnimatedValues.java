/*
 * Keeps named floats that ease toward targets. Each name maps to an index into a list of Vector2,
 * with x the current value and y the target. setValue jumps at once, setAnimatedValue only moves
 * the target, and the first set of either kind creates the entry already at the value.
 */
package zenbenix.menusystem.util;

import java.util.ArrayList;
import java.util.HashMap;

import zenbenix.math.primitives.Vector2;

public strictfp class AnimatedValues {
    private final HashMap<String, Integer> animatedValueMap = new HashMap<String, Integer>();
    private final ArrayList<Vector2> animatedValues = new ArrayList<Vector2>();

    public float getAnimatedValue(String name) {
        Integer index = animatedValueMap.get(name);
        // Names never set read as 0.
        return index == null ? 0.0f : animatedValues.get(index).x;
    }

    public void setValue(String name, float value) {
        Integer index=  animatedValueMap.get(name);
        if (index == null) {
            animatedValues.add(new Vector2(value, value));
            animatedValueMap.put(name, animatedValues.size() - 1);
        } else {
            Vector2 val = animatedValues.get(index);
            val.y = value;
            val.x = value;
        }
    }

    public void setAnimatedValue(String name, float value) {
        Integer index = animatedValueMap.get(name);
        if (index == null) {
            animatedValues.add(new Vector2(value, value));
            animatedValueMap.put(name, animatedValues.size() - 1);
        } else {
            animatedValues.get(index).y = value;
        }
    }

    public void tick(float dt) {
        for (int i = 0; i < animatedValues.size(); i++) {
            Vector2 v = animatedValues.get(i);
            // Each tick multiplies the remaining gap by 0.1^dt; e.g. dt = 0.5 leaves about 32% of
            // it.
            v.x = (float) (v.x + (1 - StrictMath.pow(0.1f, dt)) * (v.y - v.x));
        }
    }

}

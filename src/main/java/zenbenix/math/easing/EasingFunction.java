/*
 * Defines a time-driven easing curve: callers advance or set its time, then read its value.
 */
package zenbenix.math.easing;

public interface EasingFunction {

    public float getValue();

    public void setTime(float time);

    public void tick(float dt);
}

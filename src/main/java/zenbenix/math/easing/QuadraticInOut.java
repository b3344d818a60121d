/*
 * Quadratic ease-in-out over a span of timeScale. tick adds time and clamps it to 0..timeScale,
 * and getValue maps that time from 0 to 1, speeding up in the first half and slowing down in the
 * second.
 */
package zenbenix.math.easing;

public strictfp class QuadraticInOut implements EasingFunction {

    protected float time = 0.0f;
    protected float timeScale = 1.0f;

    public QuadraticInOut() {
    }

    public QuadraticInOut(float timeScale) {
        this.timeScale = timeScale;
    }

    public QuadraticInOut(float timeScale,float initialTime) {
        this.timeScale = timeScale;
        this.time = initialTime;
    }

    @Override
    public float getValue() {
        // t runs from 0 to 2. At time = timeScale/4, t = 0.5 and f = 0.125. At 3/4 of the span, t
        // = 1.5, which flips to 0.5 and gives f = 0.875.
        float t = time*2.0f/timeScale;
        float f;
        if (t < 1) {
            f = 0.5f*t*t;
        }
        else {
            t = (t-2.0f)*-1.0f;
            f = -0.5f * t * t + 1;
        }
        return f;
    }

    @Override
    public void setTime(float time) {
        // Unlike tick, setTime does no clamping.
        this.time = time;
    }

    @Override
    public void tick(float dt) {
        time += dt;
        if (time > timeScale) {
            time = timeScale;
        }
        if (time < 0) {
            time = 0;
        }
    }
}

/*
 * Makes the quadratic ease bounce back and forth: the tick direction flips whenever the clamped
 * time reaches 0 or timeScale.
 */
package zenbenix.math.easing;

public strictfp class QuadraticInOutLooping extends QuadraticInOut {

    private float direction = 1.0f;


    @Override
    public void tick(float dt) {
        super.tick(direction*dt);

        if (time == 0 || time == timeScale) {
            direction *= -1;
        }
    }
}

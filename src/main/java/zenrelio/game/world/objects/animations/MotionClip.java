/*
 * Moves a target along a path of key-frame offsets. getChange finds the offset for a play time by
 * linear interpolation between key frames. setTime rotates that offset by the target's angle and
 * swaps it for the previously applied offset in the target's position. It also sets the target's
 * velocity to the offset change divided by the elapsed time. Only the difference is applied, so
 * other movement of the target is kept, and reset removes whatever offset is currently applied.
 */
package zenrelio.game.world.objects.animations;

import java.util.ArrayList;

import zenbenix.game.objects.WorldObject;
import zenbenix.math.FastMath;
import zenbenix.math.primitives.Vector2;

public strictfp class MotionClip implements AnimationClip {
    public static strictfp class KeyFrame {
        public Vector2 location;
        /**
         * Time spent moving from this frame's location to the next frame's location.
         */
        public float length;

        public KeyFrame(Vector2 location, float length) {
            this.location = location;
            this.length = length;
        }
    }

    private float totalLength;
    private ArrayList<KeyFrame> keyFrames = new ArrayList<KeyFrame>();
    private Vector2 currentChange = new Vector2();
    private Vector2 nextChange = new Vector2();
    private float lastTime = 0;
    private Vector2 velocity = new Vector2();

    public void addKeyFrame(KeyFrame keyFrame) {
        this.keyFrames.add(keyFrame);
        // The total includes the last frame's length, although interpolation never uses it.
        totalLength += keyFrame.length;
    }

    @Override
    public void setTime(WorldObject target, float playTime) {
        // The absolute value keeps dt positive when playing backward, and the offset change gives
        // the direction. A zero dt sets the velocity to zero instead of dividing by zero.
        float dt = FastMath.abs(playTime - lastTime);
        lastTime = playTime;


        // Copied because getChange can return a key frame's own location vector, which the
        // rotation below would otherwise alter.
        nextChange.copyFrom(getChange(playTime));

        // The target's angle is read on each call, so the offsets follow its current facing.
        nextChange.rotate(target.getMotionProperty().getAngle());
        velocity.x = nextChange.x - currentChange.x;
        velocity.y = nextChange.y - currentChange.y;
        velocity.scale(dt > 0 ? 1f / dt : 0);

        target.getMotionProperty().getMotion().velocity.copyFrom(velocity);
        Vector2 targetPosition = target.getMotionProperty().getMotion().position;
        targetPosition.decrease(currentChange);
        targetPosition.increase(nextChange);
        currentChange.copyFrom(nextChange);
    }

    @Override
    public void reset(WorldObject target) {
        target.getMotionProperty().getMotion().position.decrease(currentChange);
        currentChange.set(0, 0);
    }

    @Override
    public float length() {
        return totalLength;
    }

    private Vector2 getChange(float playTime) {
        for (int i = 0; i < keyFrames.size() - 1; i++) {
            KeyFrame current = keyFrames.get(i);
            KeyFrame next = keyFrames.get(i + 1);
            // Example: two frames A and B with lengths 2 and 3. Time 1 gives t 0.5, halfway from A
            // to B. Time 2.5 passes the first frame, the loop ends, and the last location B is
            // returned.
            if (playTime < current.length) {
                float t = playTime / current.length;
                return interpolate(current.location, next.location, t);
            } else {
                playTime -= current.length;
            }
        }
        // Times beyond the last interpolated span, and a clip with a single frame, hold the last
        // location.
        return keyFrames.get(keyFrames.size() - 1).location;
    }

    private Vector2 interpolate(Vector2 start, Vector2 end, float t) {
        // Linear blend: t 0 gives start, t 1 gives end, and 0.25 lies a quarter of the way.
        return start.scaled(1f - t).plus(end.scaled(t));
    }
}

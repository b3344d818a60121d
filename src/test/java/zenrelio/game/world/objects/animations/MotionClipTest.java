/*
 * Checks that a clip of two keyframes sets the target's vertical velocity to the offset divided by
 * the keyframe time, and advances its position by that velocity times the play time.
 */
package zenrelio.game.world.objects.animations;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import zenbenix.game.objects.WorldObject;
import zenbenix.math.primitives.Vector2;

public class MotionClipTest {
    /** One unit in two seconds moves the target at 0.5 units a second, whatever the play time. */
    @Test
    public void velocityIsTheOffsetStepOverTheTimeStep() {
        MotionClip clip = new MotionClip();
        clip.addKeyFrame(new MotionClip.KeyFrame(new Vector2(0, 0), 2));
        clip.addKeyFrame(new MotionClip.KeyFrame(new Vector2(0, 1), 2));
        WorldObject target = new AnimationPlayer(null);
        // Read only once; the later assertions see setTime's results only because setTime writes
        // into this same vector.
        Vector2 velocity = target.getMotionProperty().getMotion().velocity;

        clip.setTime(target, 0.5f);
        clip.setTime(target, 1f);
        assertEquals(0.5f, velocity.y, 1e-5f);
        clip.setTime(target, 1.25f);
        assertEquals(0.5f, velocity.y, 1e-5f);
        assertEquals(-10 + 0.625f, target.getMotionProperty().getMotion().position.y, 1e-5f);
    }
}

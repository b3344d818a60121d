/*
 * Contract for one animated effect on a target. A clip reports its length, is driven to absolute
 * play times, and can be reset against the target.
 */
package zenrelio.game.world.objects.animations;

import zenbenix.game.objects.WorldObject;

public interface AnimationClip {
    public float length();

    public void reset(WorldObject target);

    public void setTime(WorldObject target, float time);
}

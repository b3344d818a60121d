/*
 * Runs a set of animation clips on one target and is a world object itself, so it is ticked like
 * any other. Each tick moves a shared play time by speed times dt, forward or backward, and hands
 * that time to every clip. When the time passes the end, or drops below zero when going backward,
 * the player may reset its clips and then either wraps the time or stops. The length is that of
 * the longest added clip, so shorter clips receive times past their own end.
 */
package zenrelio.game.world.objects.animations;

import java.util.ArrayList;

import zenrelio.game.world.properties.motion.MotionPropertyStatic;

import zenbenix.game.World;
import zenbenix.game.objects.WorldObject;
import zenbenix.math.FastMath;
import zenbenix.math.primitives.Vector2;

public strictfp class AnimationPlayer extends WorldObject {
    private boolean playing, repeat;
    private boolean restart;
    private final ArrayList<AnimationClip> animationClips = new ArrayList<AnimationClip>();
    private float speed = 1f;

    private final WorldObject target;
    private float playTime, length;

    private boolean forward;

    public AnimationPlayer(WorldObject target) {
        this.target = target;
        this.playTime = 0;
        // length grows as clips are added. Every clip receives the same play time, so it is the
        // longest clip's length.
        this.length = 0;
        this.forward = true;
        this.motionProperty = new MotionPropertyStatic(new Vector2(-10, -10));
    }

    public float getLength(){
        return length;
    }

    public void setTime(float time) {
        this.playTime = time;
    }

    /**
     * Does not reset playTime, so a player that has stopped and is started again continues from
     * its last time unless setTime is called first.
     */
    public void startPlaying() {
        this.playing = true;
    }

    public boolean playing() {
        return this.playing;
    }

    public void setDirection(boolean forward) {
        this.forward = forward;
    }

    @Override
    public void tick(World world, float dt) {
        super.tick(world, dt);
        if (playing) {
            // The end is checked before advancing, so clips have already been handed one time past
            // length, or below zero. The tick that detects this does not advance. For example,
            // with length 1 and dt 0.3 the clips see 0.3, 0.6, 0.9 and 1.2, and only the next tick
            // wraps or stops.
            boolean forwardAnimationIsOver = forward && playTime > length;
            boolean backwardAnimationIsOver = !forward && playTime < 0;
            boolean animationIsOver = forwardAnimationIsOver || backwardAnimationIsOver;

            if (animationIsOver) {
                // resetClips sets the time back to the start and has clips reset the target.
                // Without repeat the player still stops afterwards, now at the start time. With
                // repeat but no restart, only the time wraps, and the next play continues from
                // wherever the clips left the target.
                if (restart)
                    resetClips();
                if (repeat)
                    playTime = forward ? 0 : length;
                else
                    playing = false;
            }
            else
                playClips(dt);
        }
    }

    private void resetClips() {
        playTime = forward ? 0 : length;
        for (int i = 0; i < animationClips.size(); i++) {
            AnimationClip animationClip = this.animationClips.get(i);
            animationClip.reset(target);
        }
    }

    private void playClips(float dt) {
        // speed scales dt, so a speed of 2 plays twice as fast and 0 freezes the time. Direction
        // only flips the sign.
        playTime += (forward ? 1f : -1f) * speed * dt;
        for (AnimationClip animationClip : animationClips)
            animationClip.setTime(target, playTime);
    }

    /**
     * Length only grows. A clip added during play is driven from the next tick on.
     */
    public void addClip(AnimationClip animationClip) {
        this.animationClips.add(animationClip);
        this.length = FastMath.max(this.length, animationClip.length());
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setRestart(boolean restart) {
        this.restart = restart;
    }

    public ArrayList<AnimationClip> getClips() {
        return animationClips;
    }

    public void setSpeed(float speed){
        this.speed = speed;
    }
}

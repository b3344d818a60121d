/*
 * Marks the goal point of a level. Each tick it checks whether the world's hero is within 2.5
 * units of this position. If so, it plays the victory sound, flags the level completed and trims
 * the level time. It has no physics body and only reads the hero's position.
 */
package zenrelio.game.world.objects.special;

import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.game.world.NinroWorld;
import zenrelio.game.world.objects.physics.Hero;
import zenrelio.game.world.properties.motion.MotionPropertyStatic;

import zenbenix.game.World;
import zenbenix.game.objects.WorldObject;
import zenbenix.math.primitives.Vector2;

public class LevelEnd extends WorldObject {
    /**
     * Kept squared so it can be compared against distanceSquared directly.
     */
    private static final float LEVEL_END_RADIUS_SQUARED = 2.5f * 2.5f;
    private static final PlaySoundMessage victorySoundMessage = new PlaySoundMessage(NinroSoundID.HERO_VICTORY);

    public LevelEnd(float x, float y) {
        motionProperty = new MotionPropertyStatic(new Vector2(x, y));
        physicsProperty = null;
    }

    @Override
    public strictfp void tick(World world, float dt) {
        super.tick(world, dt);
        NinroWorld ninroWorld = (NinroWorld) world;
        Hero hero = ninroWorld.getHero();

        if (hero == null)
            return;

        float distanceSquared = hero.getMotionProperty().getPosition().distanceSquared(motionProperty.getPosition());
        if (distanceSquared < LEVEL_END_RADIUS_SQUARED) {
            ninroWorld.getMessageSystem().send(victorySoundMessage);
            System.out.println("Hero reached level end!");
            // Arrived at goal!
            ninroWorld.setLevelCompleted();

            // Figure out the time it took to reach the end post exit so it can be subtracted.
            for (int i=0; i < 100; ++i) {
                // Rewinds the hero's motion a hundredth of dt per step until it is outside the
                // radius. For example, with dt 0.02 and an exit at i = 3, the time is cut by
                // 0.0006 s. The rewinds stay applied to the hero, and if 100 steps never leave the
                // radius, the time is not adjusted.
                hero.getMotionProperty().tick(-0.01f * dt);
                if (hero.getMotionProperty().getPosition().distanceSquared(motionProperty.getPosition()) >= LEVEL_END_RADIUS_SQUARED) {
                    System.out.println("end time adjusted by: " + (-i * dt * 0.01f) + " seconds");
                    ninroWorld.adjustSeconds(-i * dt * 0.01f);
                    return;
                }
            }
        }
    }
}

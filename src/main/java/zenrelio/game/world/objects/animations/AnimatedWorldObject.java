/*
 * Marks a world object that owns an AnimationPlayer and lets other code reach that player.
 */
package zenrelio.game.world.objects.animations;

public interface AnimatedWorldObject {
    public AnimationPlayer getAnimationPlayer();
}

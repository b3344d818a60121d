/*
 * Starts the given animation player each time the action fires. The action has no settings and
 * ignores the trigger data.
 */
package zenrelio.game.world.triggers;

import zenrelio.game.world.objects.animations.AnimationPlayer;

public strictfp class AnimationStartAction extends TriggerAction {
	private final AnimationPlayer animationPlayer;

	public AnimationStartAction(AnimationPlayer animationPlayer) {
		this.animationPlayer = animationPlayer;
	}

	@Override
	public void activate(Object data, float dt) {
		animationPlayer.startPlaying();
	}
}

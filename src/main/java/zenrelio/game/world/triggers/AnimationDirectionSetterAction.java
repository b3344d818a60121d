/*
 * Makes the given animation player play in a set direction at a set speed, then starts it, each
 * time the action fires.
 */
package zenrelio.game.world.triggers;

import zenrelio.game.world.objects.animations.AnimationPlayer;

public strictfp class AnimationDirectionSetterAction extends TriggerAction {
	private final AnimationPlayer animationPlayer;
	private final boolean forward;
	private final float speed;

	public AnimationDirectionSetterAction(AnimationPlayer animationPlayer, boolean forward, float speed) {
		this.animationPlayer = animationPlayer;
		this.forward = forward;
		this.speed = speed;
	}

	@Override
	public void activate(Object data, float dt) {
		// Direction and speed are applied before startPlaying is called, so the player already
		// holds both values when it is started.
		animationPlayer.setDirection(forward);
		animationPlayer.setSpeed(speed);
		animationPlayer.startPlaying();
	}
}

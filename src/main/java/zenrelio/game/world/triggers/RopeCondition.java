/*
 * Fires whenever the hero reports an attached rope, on every check while it stays attached, and
 * supplies fixed data.
 */
package zenrelio.game.world.triggers;

import zenrelio.game.world.objects.physics.Hero;

public strictfp class RopeCondition extends TriggerCondition {
	private final Hero hero;
	private final Object data;

	public RopeCondition(Hero hero, Object data) {
		this.hero = hero;
		this.data = data;
	}

	@Override
	public boolean triggered() {
		return hero.isRopeAttached();
	}

	@Override
	public Object data() {
		return data;
	}
}

/*
 * Inverts another condition and supplies its own data.
 */
package zenrelio.game.world.triggers;

public strictfp class NotCondition extends TriggerCondition {
	private final TriggerCondition condition;
	private final Object data;

	public NotCondition(TriggerCondition condition, Object data) {
		this.condition = condition;
		this.data = data;
	}

	@Override
	public boolean triggered() {
		// This calls triggered directly, so the wrapped condition's enabled flag is bypassed, but
		// its side effects still happen.
		return !condition.triggered();
	}

	@Override
	public Object data() {
		return data;
	}

}

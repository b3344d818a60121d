/*
 * Fires repeatedly on a timer with a fixed gap between firings, never before a start time, and
 * hands back a fixed data object.
 */
package zenrelio.game.world.triggers;

import zenrelio.game.world.Timer;

public strictfp class IntervalCondition extends TriggerCondition {
	private final Timer timer;
	private final float interval;
	private final float startTime;
	private float lastTriggered;
	private final Object data;

	public IntervalCondition(Timer timer, float interval, float startTime, Object data) {
		this.timer = timer;
		this.interval = interval;
		this.startTime = startTime;
		this.lastTriggered = startTime;
		this.data = data;
	}

	@Override
	public boolean triggered() {
		boolean triggers = false;
		float time = timer.getSeconds();
		// lastTriggered starts at startTime, so the first firing comes at startTime plus interval.
		// With start 2 and interval 5, it fires at 7 or later; after firing at 7.3, the next needs
		// 12.3, because each gap counts from the actual firing time.
		if (!(time < startTime) && !(time < lastTriggered + interval)) {
			lastTriggered = time;
			triggers = true;
		}
		return triggers;
	}

	@Override
	public Object data() {
		return data;
	}

}

/*
 * Fires once every watched world object has been marked for removal. Unless repeats are allowed,
 * it fires only the first time that happens.
 */
package zenrelio.game.world.triggers;

import java.util.ArrayList;

import zenbenix.game.objects.WorldObject;

public strictfp class BrokenCondition extends TriggerCondition {
	private boolean hasBeenTriggered = false;
	private final ArrayList<WorldObject> objects;
	private final boolean canTriggerMultipleTimes;

	public BrokenCondition(ArrayList<WorldObject> objects, boolean canTriggerMultipleTimes) {
		this.objects = objects;
		this.canTriggerMultipleTimes = canTriggerMultipleTimes;

	}

	public BrokenCondition(ArrayList<WorldObject> objects) {
		this(objects, false);
	}

	@Override
	public boolean triggered() {
		boolean triggers = false;
		for (int i = 0; i < objects.size(); i++) {
			WorldObject wo = objects.get(i);
			if (wo.isMarkedForRemoval()) {
				// Pruning works in place on the list given to the constructor. The decrement makes
				// the next loop pass recheck slot i, where the following element shifted to;
				// otherwise it would be skipped.
				objects.remove(i--);
			}
		}

		// An empty list fires at once. Without repeats, hasBeenTriggered blocks every call after
		// the first success.
		if ((canTriggerMultipleTimes || !hasBeenTriggered) && objects.isEmpty()) {
			triggers = true;
		}
		if (triggers) {
			hasBeenTriggered = true;
		}
		return triggers;
	}

	@Override
	public Object data() {
		return null;
	}
}

/*
 * Switches off every listed target by setting its enablable property to false each time the action
 * fires.
 */
package zenrelio.game.world.triggers;

import java.util.ArrayList;

public strictfp class DisableAction extends TriggerAction {
	private final ArrayList<EnablableObject> targets;

	public DisableAction(ArrayList<EnablableObject> targets) {
		this.targets = targets;
	}

	@Override
	public void activate(Object data, float dt) {
		for (int i=0; i < targets.size(); i++) {
			targets.get(i).getEnablableProperty().setEnabled(false);
		}
	}
}

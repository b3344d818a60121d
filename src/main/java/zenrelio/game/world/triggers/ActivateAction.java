/*
 * Switches on every listed target by setting its enablable property to true each time the action
 * fires. Targets can be triggers, conditions or other actions.
 */
package zenrelio.game.world.triggers;

import java.util.ArrayList;

public strictfp class ActivateAction extends TriggerAction {
	private final ArrayList<EnablableObject> targets;

	public ActivateAction(ArrayList<EnablableObject> targets) {
		this.targets = targets;
	}

	@Override
	public void activate(Object data, float dt) {
		for (int i=0; i < targets.size(); i++) {
			targets.get(i).getEnablableProperty().setEnabled(true);
		}
	}
}

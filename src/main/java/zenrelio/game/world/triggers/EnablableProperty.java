/*
 * Holds one on/off flag. It starts false, so its owner stays inactive until setEnabled(true) is
 * called.
 */
package zenrelio.game.world.triggers;

public strictfp class EnablableProperty {
	public boolean enabled;

	public void setEnabled(boolean value) {
		enabled = value;
	}

	public boolean isEnabled() {
		return enabled;
	}
}

/*
 * Anything exposing an on/off flag that actions such as enable and disable can toggle.
 */
package zenrelio.game.world.triggers;

public interface EnablableObject {
	EnablableProperty getEnablableProperty();
}

/*
 * Marker type for game state keys; it declares no members.
 */
package zenrelio.game.meta;

public interface GameStateID {
}

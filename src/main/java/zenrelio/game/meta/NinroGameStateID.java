/*
 * Concrete state keys; NinroGameStates registers a GameState for each one.
 */
package zenrelio.game.meta;

public enum NinroGameStateID implements GameStateID {
	NEW_GAME,
	PLAYING,
	LEVEL_COMPLETED,
	MAIN_MENU,
	PLAYING_PAUSED,
	PLAYING_CONTINUING,
	SELECT_EPISODE,
	SELECT_LEVEL,
	OPTIONS,
	VIEW_REPLAY,
	SHOP,
	SPLASH_SCREEN,
}

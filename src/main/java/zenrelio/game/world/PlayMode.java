package zenrelio.game.world;

/**
 * Playing mode records all inputs. Replay mode plays the recorded inputs back.
 */
public enum PlayMode {
	PLAYING,
	/**
	 * Replay ignores live rope calls and steps by recorded times.
	 */
	REPLAY,
}

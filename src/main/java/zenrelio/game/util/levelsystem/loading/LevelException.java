package zenrelio.game.util.levelsystem.loading;

/**
 * Thrown if an exception occurs while loading the level.
 */
public strictfp class LevelException extends RuntimeException {
    /**
     * Unchecked, so loading code can throw it without declaring it.
     */
    public LevelException(String message) {
        super(message);
    }
}

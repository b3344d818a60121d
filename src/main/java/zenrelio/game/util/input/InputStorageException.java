/*
 * Checked exception, since it extends Throwable directly, carrying either a message or a wrapped
 * cause.
 */
package zenrelio.game.util.input;

public strictfp class InputStorageException extends Throwable {
    public InputStorageException(String s) {
        super(s);
    }

    public InputStorageException(Throwable throwable) {
        super(throwable);
    }
}

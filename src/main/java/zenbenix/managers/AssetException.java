package zenbenix.managers;

/**
 * Unchecked, so asset loading in constructors needs no throws clause.
 */
public class AssetException extends RuntimeException {

    public AssetException(String message, Throwable cause) {
        super(message, cause);
    }
}

/*
 * Puts showing and hiding the keyboard behind two calls.
 */
package zenbenix.managers;

public interface KeyboardManager {
    public void showKeyboard();
    public void hideKeyboard();
}

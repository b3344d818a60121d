/*
 * Connects a text field to input. A click inside the parent asks the listener to capture focus,
 * typed keys go straight to the listener, which decides whether they are consumed, and back always
 * becomes a "BACK"/"PRESSED" call on the parent. Other events are ignored.
 */
package zenbenix.menusystem.input;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;

public strictfp class TextInputHandler implements InputHandler {

    /**
     * Implemented by the text-editing component; onKeyTyped returns whether the key was consumed.
     */
    public interface TextInputListener {
        public void captureFocus();
        public boolean onKeyTyped(char key);
    }

    private final TextInputListener listener;
    private final CascadingComponent parent;

    @Override
    public void reset() {

    }

    public TextInputHandler(CascadingComponent parent, TextInputListener listener) {
        this.listener = listener;
        this.parent = parent;
    }

    @Override
    public boolean onBack() {
        // Always reported as handled, so in a CombinationInputHandler the secondary never sees
        // back.
        parent.childComponentCall("BACK", "PRESSED");
        return true;
    }

    @Override
    public boolean onSearch() {
        return false;
    }

    @Override public boolean onMenu() {
        return false;
    }

    @Override
    public void onZoom(float amount) {

    }

    @Override
    public boolean onKeyTyped(char key) {
        return listener.onKeyTyped(key);
    }

    @Override
    public void onMove(float x, float y) {

    }

    @Override
    public void onPress(float x, float y) {

    }

    @Override
    public boolean onDrag(float x, float y, float dx, float dy) {
        return false;
    }

    @Override
    public boolean onClick(float x, float y) {
        if (parent.inComponent(x, y)) {
            listener.captureFocus();
            return true;
        }
        return false;
    }

    @Override
    public boolean onRelease() {
        return false;
    }
}

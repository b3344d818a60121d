/*
 * Implements every InputHandler event as a no-op. Boolean events return false, so chaining
 * handlers such as CombinationInputHandler or ParentInputHandler treat the event as unhandled and
 * move on, and void events do nothing. Useful where a component must supply a handler but should
 * not react.
 */
package zenbenix.menusystem.input;

import zenbenix.menusystem.InputHandler;

/**
 * Input handler that ignores all input.
 */
public strictfp class NoInputHandler implements InputHandler {

    @Override
    public void reset() {

    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public boolean onSearch() {
        return false;
    }

    @Override
    public boolean onMenu() {
        return false;
    }

    @Override
    public void onZoom(float amount) {

    }

    @Override
    public boolean onKeyTyped(char key) {
        return false;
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
        return false;
    }

    @Override
    public boolean onRelease() {
        return false;
    }
}

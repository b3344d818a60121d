/*
 * Forwards pointer events that land inside one parent component to a SlideInputListener. Presses
 * become onTouch, drags become onSlide and clicks become onClick. Drags and clicks outside the
 * parent return false, so an enclosing handler can offer them elsewhere. All other events are
 * ignored and reported as unhandled.
 */
package zenbenix.menusystem.input;

import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;

public strictfp class SliderInputHandler implements InputHandler {
    private final SlideInputListener listener;
    private final MenuComponent parent;

    public SliderInputHandler(SlideInputListener listener, MenuComponent parent) {
        this.listener = listener;
        this.parent = parent;
    }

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
        if (parent.inComponent(x, y)) {
            listener.onTouch(x, y);
        }
    }

    @Override
    public boolean onDrag(float x, float y, float dx, float dy) {
        // The test uses the current point, not where the drag started, so a slide that leaves the
        // component stops reaching the listener.
        if (parent.inComponent(x, y)) {
            listener.onSlide(x, y, dx, dy);
            return true;
        }
        return false;
    }

    @Override
    public boolean onClick(float x, float y) {
        if (parent.inComponent(x, y)) {
            listener.onClick(x, y);
            return true;
        }
        return false;
    }

    @Override
    public boolean onRelease() {
        return false;
    }
}

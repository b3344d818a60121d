/*
 * Chains two handlers so that each event goes to the primary first and reaches the secondary only
 * when the primary returns false, which the short-circuit || enforces. reset is the one event sent
 * to both unconditionally. Move, press and zoom are not overridden here, so they fall to
 * InputHandlerAdapter and never reach either wrapped handler.
 */
package zenbenix.menusystem.input;

import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.InputHandlerAdapter;

public strictfp class CombinationInputHandler extends InputHandlerAdapter implements InputHandler {
    private final InputHandler primary;
    private final InputHandler secondary;

    public CombinationInputHandler(InputHandler primary, InputHandler secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public boolean onClick(float x, float y) {
        return primary.onClick(x, y) || secondary.onClick(x, y);
    }

    @Override
    public boolean onDrag(float x, float y, float dx, float dy) {
        return primary.onDrag(x, y, dx, dy) || secondary.onDrag(x, y, dx, dy);
    }

    @Override
    public boolean onBack() {
        return primary.onBack() || secondary.onBack();
    }

    @Override
    public boolean onRelease() {
        return primary.onRelease() || secondary.onRelease();
    }

    @Override
    public boolean onSearch() {
        return primary.onSearch() || secondary.onSearch();
    }

    @Override
    public boolean onMenu() {
        return primary.onMenu() || secondary.onMenu();
    }

    @Override
    public void reset() {
        // Both are reset, since reset has no result to stop on; the primary is reset first.
        primary.reset();
        secondary.reset();
    }

    @Override
    public boolean onKeyTyped(char key) {
        return primary.onKeyTyped(key) || secondary.onKeyTyped(key);
    }
}

/*
 * Wraps another handler and divides each vertical pointer coordinate by the window's aspect ratio
 * before forwarding. Horizontal coordinates, zoom, keys and button events pass through unchanged,
 * and their results are returned as they are. The ratio is read on every call, so a change to it
 * applies to the next event without rebuilding the handler.
 */
package zenbenix.menusystem.input;

import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.common.WindowComponent;

public strictfp class HudInputHandler implements InputHandler {

    /**
     * Input can vary depending on aspect ratio. This should correct for that.
     */
    private final WindowComponent windowComponent;

    private final InputHandler inputHandler;

    public HudInputHandler(WindowComponent windowComponent, InputHandler inputHandler) {
        this.windowComponent = windowComponent;
        this.inputHandler = inputHandler;
    }

    @Override
    public void reset() {
        inputHandler.reset();
    }

    @Override
    public boolean onBack() {
        return inputHandler.onBack();
    }

    @Override
    public boolean onSearch() {
        return inputHandler.onSearch();
    }

    @Override
    public boolean onMenu() {
        return inputHandler.onMenu();
    }

    @Override
    public void onZoom(float amount) {
        inputHandler.onZoom(amount);
    }

    @Override
    public boolean onKeyTyped(char key) {
        return inputHandler.onKeyTyped(key);
    }

    @Override
    public void onMove(float x, float y) {
        // E.g. with a ratio of 1.6, y = 0.8 reaches the inner handler as 0.5.
        float scaledY = y / windowComponent.getAspectRatio();
        inputHandler.onMove(x, scaledY);
    }

    @Override
    public void onPress(float x, float y) {
        float scaledY = y / windowComponent.getAspectRatio();
        inputHandler.onPress(x, scaledY);
    }

    @Override
    public boolean onDrag(float x, float y, float dx, float dy) {
        float scaledY = y / windowComponent.getAspectRatio();
        // The vertical drag delta is scaled like the position so both stay in the same space; the
        // horizontal delta dx is left unchanged.
        float scaledDy = dy / windowComponent.getAspectRatio();

        return inputHandler.onDrag(x, scaledY, dx, scaledDy);
    }

    @Override
    public boolean onClick(float x, float y) {
        float scaledY = y / windowComponent.getAspectRatio();
        return inputHandler.onClick(x, scaledY);
    }

    @Override
    public boolean onRelease() {
        return inputHandler.onRelease();
    }
}

/*
 * Turns back presses and clicks into presses of one MenuButton. A click counts only when it falls
 * strictly inside a rectangle centred on the button's position and sized by its dimensions, and
 * both paths call the button's onPressed.
 */
package zenbenix.menusystem.input;

import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.InputHandlerAdapter;
import zenbenix.menusystem.common.MenuButton;

public strictfp class ButtonInputHandler extends InputHandlerAdapter implements InputHandler {
    private final MenuButton myButton;

    public ButtonInputHandler(MenuButton button) {
        myButton = button;
    }

    @Override
    public boolean onBack() {
        // Back always presses the button and reports the event as consumed.
        pressButton();
        return true;
    }

    private void pressButton() {
        myButton.onPressed();
    }

    @Override
    public boolean onClick(float x, float y) {
        float dx = x - myButton.getPosition().x;
        float dy = y - myButton.getPosition().y;

        float halfWidth = 0.5f * myButton.getDimensions().x;
        float halfHeight = 0.5f * myButton.getDimensions().y;

        // Squared offsets are compared with squared half-sizes so no abs is needed; e.g. position
        // (0,0) and size (2,1): a click at (0.9,0.4) gives 0.81<1 and 0.16<0.25, so it presses,
        // while (1,0) lies on the edge and does not.
        if ((dx * dx < halfWidth * halfWidth) && (dy * dy < halfHeight * halfHeight)) {
            pressButton();
            return true;
        }
        return false;
    }
}

/*
 * An editable single-line text field built on a fixed-capacity StaticString, with a blinking
 * underscore cursor. Unless the box is locked, onKeyTyped accepts letters, digits, backspace and
 * enter, and reports enter to the parent as TEXT_INPUT / READY. userTick toggles the cursor on a
 * timer, and draw appends the cursor for one render only. The box starts with focus set.
 */
package zenbenix.menusystem.common;

import gles.Color;
import gles.GraphicsEngine;
import gles.renderer.TextRenderer;
import gles.text.Font;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.input.TextInputHandler;
import zenbenix.util.StaticString;

public strictfp class TextInputBox extends CascadingComponent implements TextInputHandler.TextInputListener {
    private static final int BACKSPACE_KEY = 8;
    private static final float CURSOR_BLINK_INTERVAL_TIME = 0.8f;
    private static final int ENTER_KEY = 10;

    private final InputHandler inputHandler = new TextInputHandler(this, this);

    private float timer = 0.00f;
    private boolean drawCursor = false;
    private boolean locked = false;

    private final Font font;
    private final StaticString nameString;
    private float textSize;
    private final TextRenderer.Align align;

    public TextInputBox(MenuComponent parent, String name, int maxLength, Font font, float textSize,
            TextRenderer.Align align) {
        super(parent);
        this.font = font;
        // maxLength is the StaticString capacity; typed characters are refused once it is full.
        this.nameString = new StaticString(maxLength);
        this.nameString.append(name);
        this.textSize = textSize;
        this.align = align;
        this.focus = true;
    }

    public void lock() {
        locked = true;
    }

    public void release() {
        locked = false;
    }

    @Override
    public boolean onKeyTyped(char key) {
        boolean returnValue = false;

        if (locked) {
            // Always return false if locked.
        } else {
            // Only ASCII letters and digits are added, and only while there is room. Returns true
            // when the key changed the text or triggered enter, and false for anything else.
            if (key >= 'a' && key <= 'z' && nameString.hasRoom()) {
                nameString.append(key);
                returnValue = true;
            } else if (key >= 'A' && key <= 'Z' && nameString.hasRoom()) {
                nameString.append(key);
                returnValue = true;
            } else if (key >= '0' && key <= '9' && nameString.hasRoom()) {
                nameString.append(key);
                returnValue = true;
            } else if (key == BACKSPACE_KEY && nameString.length() > 0) {
                nameString.setLength(nameString.length() - 1);
                returnValue = true;
            } else if (key == ENTER_KEY) {
                getParent().childComponentCall("TEXT_INPUT", "READY");
                returnValue = true;
            }
        }
        
        return returnValue;
    }

    @Override
    public void captureFocus() {
        this.focus = true;
    }

    @Override
    public void childComponentCall(String who, String param) {
        getParent().childComponentCall(who, param);
    }

    public void loseFocus() {
        this.focus = false;
    }

    @Override
    public InputHandler getInputHandler() {
        return inputHandler;
    }

    @Override
    public void draw(GraphicsEngine gm) {
        boolean temporaryCharAdd = false;

        // The cursor is added only when there is room, so a full box shows no cursor. The flag
        // records whether to remove the cursor afterwards, which keeps it out of the text returned
        // by getText.
        if (drawCursor && nameString.hasRoom()) {
            nameString.append('_');
            temporaryCharAdd = true;
        }

        float namePosX = 0;

        // Left alignment anchors the text at the box's left edge and right alignment at its right
        // edge; centre alignment keeps the component position.
        if (align == TextRenderer.Align.ALIGN_LEFT) {
            namePosX = -getDimensions().x / 2.0f;
        } else if (align == TextRenderer.Align.ALIGN_RIGHT) {
            namePosX = getDimensions().x / 2.0f;
        }

        float pos_x = getPosition().x + namePosX;
        float pos_y = getPosition().y;

        // The text size is scaled by 0.1, so a textSize of 2 draws at 0.2.
        gm.getTextRenderer().drawText(nameString, pos_x, pos_y, textSize * 0.1f, Color.WHITE, align, font);

        if (temporaryCharAdd) {
            nameString.setLength(nameString.length() - 1);
        }
    }

    @Override
    public void userTick(float dTime) {
        timer += dTime;
        if (timer > CURSOR_BLINK_INTERVAL_TIME) {
            // Subtracting keeps the leftover time: at 0.75 plus a 0.1 step the cursor toggles and
            // the timer restarts at 0.05. A large step still toggles only once.
            timer -= CURSOR_BLINK_INTERVAL_TIME;
            drawCursor = !drawCursor;
        }
    }
    
    public StaticString getText() {
        return nameString;
    }
}

/*
 * A popup with a topic line, message lines, and accept and decline buttons over a textured
 * background. The constructor sizes it from the font's text lengths. Presses of the buttons named
 * ACCEPT and DECLINE reach the parent as (topic, button name); the background's own
 * childComponentCall does nothing. show and hide set focus and move the target between (0, 0) and
 * (0, 1.5). userTick repositions the buttons from the current dimensions before ticking all
 * children.
 */
package zenbenix.menusystem.common;

import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;
import gles.renderer.TextRenderer;
import gles.text.Font;

import java.util.ArrayList;

import zenbenix.math.FastMath;
import zenbenix.math.primitives.Vector2;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.input.ParentInputHandler;

public strictfp class MenuChoicePopup extends CascadingComponent {

    private final ArrayList<CascadingComponent> components;
    private final InputHandler inputHandler;
    private final String topic;
    private final ArrayList<String> msg;
    private final Color topicColor;
    private final Color textColor;
    private float topicScale;
    private float textScale;
    private final Font font;

    private final MenuBackground background;
    private final MenuButton acceptButton;
    private final MenuButton declineButton;

    private float width;

    public MenuChoicePopup(MenuComponent parent,
                           String topic,
                           ArrayList<String> msg,
                           Color topicColor,
                           Color textColor,
                           float topicScale,
                           float textScale,
                           TextureID backgroundTexture, TextureID acceptTexture, TextureID declineTexture,
                           Font font) {
        super(parent);
        this.components = new ArrayList<CascadingComponent>();
        // Input is routed through this popup to the children list.
        this.inputHandler = new ParentInputHandler(this, components);
        this.topic = topic;
        this.msg = msg;
        this.topicColor = topicColor;
        this.textColor = textColor;
        this.topicScale = topicScale;
        this.textScale = textScale;
        this.font = font;

        // The background is added first, and list order is draw order, so it is drawn under the
        // buttons.
        background = new MenuBackground(this, backgroundTexture);
        // Both buttons start at the origin and get their real place in userTick.
        acceptButton = new TextureAtlasButton(this, "ACCEPT", 0.0f, 0.0f, 0.2f, 0.2f, acceptTexture);
        declineButton = new TextureAtlasButton(this, "DECLINE", 0.0f, 0.0f, 0.2f, 0.2f, declineTexture);

        components.add(background);
        components.add(acceptButton);
        components.add(declineButton);

        // Width is the largest of the topic's and each message line's length; with no message
        // lines, only the topic counts.
        this.width = this.font.getLength(topic, topicScale);

        for (int i = 0; i < msg.size(); i++) {
            float lineWidth = this.font.getLength(msg.get(i), textScale);
            width = FastMath.max(lineWidth, width);
        }

        // Height is 0.15 top padding, plus one textScale per line, plus 0.15 bottom padding; width
        // gets 0.1 padding. Three lines at 0.05 with a widest line of 0.6 give (0.7, 0.45).
        setTargetDimensions(width + 0.1f, 0.15f + msg.size() * textScale + 0.15f);
        // Raw and current dimensions are set equal to the target so the popup has its full size
        // from the start.
        getRawDimensions().copyFrom(getTargetDimensions());
        getDimensions().copyFrom(getTargetDimensions());
    }

    @Override
    public InputHandler getInputHandler() {
        return inputHandler;
    }

    @Override
    public void childComponentCall(String who, String what) {
        // The topic becomes who and the button name becomes what, so the parent can tell popups
        // apart by topic.
        getParent().childComponentCall(topic, who);
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        if (inScreen(graphicsEngine.getAspectRatio())) {
            for (int i = 0; i < components.size(); i++) {
                components.get(i).draw(graphicsEngine);
            }

            float top  =  0.5f * getDimensions().y;
            float left = -0.5f * getDimensions().x;
            Vector2 position = getPosition();

            // The topic sits 0.05 below the top edge. Message lines start 0.2 below it and step
            // down by textScale; a height of 0.45 puts the top edge at +0.225.
            graphicsEngine.getTextRenderer().drawText(topic, position.x, position.y + top - 0.05f, topicScale, topicColor, TextRenderer.Align.ALIGN_CENTER, font);

            for (int i = 0; i < msg.size(); i++) {
                graphicsEngine.getTextRenderer().drawText(msg.get(i), position.x, position.y + top - 0.2f - textScale * i, textScale, textColor, TextRenderer.Align.ALIGN_CENTER, font);
            }
        }
    }

    @Override public void show() {
        focus = true;
        setTargetPosition(0.0f, 0.0f);
    }
    @Override public void hide() {
        focus = false;
        setTargetPosition(0.0f, 1.5f);
    }

    @Override
    public void userTick(float dt) {
        // Accept goes to the right and decline to the left, at ±35% of the width and 45% of the
        // height below center. This is recomputed every tick, so the buttons follow the dimensions
        // as they change.
        acceptButton.setTargetPosition( 0.35f * getDimensions().x, -0.45f * getDimensions().y);
        declineButton.setTargetPosition(-0.35f * getDimensions().x, -0.45f * getDimensions().y);

        for (int i = 0; i < components.size(); i++) {
            components.get(i).tick(dt);
        }
    }
}

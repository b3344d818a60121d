/*
 * A loading panel made of a background, a spinning circle, a "Loading" label and a back button,
 * which fade together toward a target opacity. show() and hide() only set that target and toggle
 * the circle and focus, while userTick eases the opacity each frame. Pressing back reports
 * REPLAY_CANCELLED to the parent, which decides what cancelling means.
 */
package zenrelio.hud.huds.level;

import gles.Color;
import gles.GraphicsEngine;
import gles.text.Font;

import java.util.ArrayList;

import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.common.MenuBackground;
import zenbenix.menusystem.common.MenuButton;
import zenbenix.menusystem.common.MenuLabel;
import zenbenix.menusystem.common.MenuLoadingCircle;
import zenbenix.menusystem.common.TextureAtlasButton;
import zenbenix.menusystem.input.ParentInputHandler;

public strictfp class LoadingDownloadReplay extends CascadingComponent {
    private final Font font = Font.CONSOLA_MONO;
    private final MenuBackground background = new MenuBackground(this, NinroTextureID.MENU_DETAILS_BACKGROUND);
    private final MenuLoadingCircle innerCircle = new MenuLoadingCircle(this, Color.CYAN, NinroTextureID.MENU_LOADING_CIRCLE, 0.18f, 0.18f);
    private final MenuLabel loadingText = new MenuLabel(this, "Loading", font, 0,0, 1.3f, Color.GREEN);
    private final MenuButton backButton = new TextureAtlasButton(this, "BACK", 0.35f, 0.0f, 0.2f, 0.2f, NinroTextureID.MENU_BACK);

    /**
     * Order matters: the background is added first so it is drawn beneath the others.
     */
    private ArrayList<CascadingComponent> components = new ArrayList<CascadingComponent>();
    private InputHandler inputHandler = new ParentInputHandler(this, components);

    private float currentAlpha = 0.0f;
    private float targetAlpha = 0.0f;

    public LoadingDownloadReplay(MenuComponent parent) {
        super(parent);

        setTargetDimensions(1.0f, 0.3f);

        components.add(background);
        components.add(innerCircle);
        components.add(loadingText);
        components.add(backButton);

        innerCircle.setTargetPosition(-0.3f, 0.0f);
    }

    @Override
    public InputHandler getInputHandler() {
        return inputHandler;
    }

    @Override
    public void childComponentCall(String who, String what) {
        // Only a PRESSED event from BACK is forwarded; other events from children are ignored.
        if (who.equals("BACK") && what.equals("PRESSED")) {
            getParent().childComponentCall("REPLAY_CANCELLED", "");
        }
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        if (inScreen(graphicsEngine.getAspectRatio())) {
            for (int i = 0; i < components.size(); i++) {
                components.get(i).draw(graphicsEngine);
            }
        }
    }

    @Override
    public void userTick(float dt) {
        // Each tick closes dt*5 of the gap to the target: at dt = 0.016, the opacity goes from 0
        // to 0.08, then 0.1536, easing toward 1.
        currentAlpha = currentAlpha + (targetAlpha - currentAlpha) * dt * 5.0f;

        // The circle is not faded here; it follows its own show and hide.
        background.getColor().a = currentAlpha;
        loadingText.getColor().a = currentAlpha;
        backButton.getColor().a = currentAlpha;

        for (int i = 0; i < components.size(); i++) {
            components.get(i).tick(dt);
        }
    }

    @Override
    public void hide() {
        // Hiding fades the panel out in place; its position and size are left unchanged.
        targetAlpha = 0.0f;
        innerCircle.hide();
        focus = false;
    }

    @Override
    public void show() {
        targetAlpha = 1.0f;
        innerCircle.show();
        focus = true;
    }

}

/*
 * A pop-up under a leaderboard view that lists leaderboard entries as buttons and lets the user
 * pick one whose replay should be downloaded. show(candidates) marks replay selection on the
 * view's ReplayLock and rebuilds the buttons. Any child call clears that mark again, then either
 * hides the chooser or asks the view to download the chosen entry's replay. The heading is kept
 * outside the component list, so it is drawn and ticked separately and gets no input.
 */
package zenrelio.hud.huds.level;

import gles.Color;
import gles.GraphicsEngine;
import gles.renderer.TextRenderer;
import gles.text.Font;

import java.util.ArrayList;

import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.common.MenuBackground;
import zenbenix.menusystem.common.MenuLabel;
import zenbenix.menusystem.common.TextureAtlasButton;
import zenbenix.menusystem.input.ParentInputHandler;
import zenbenix.menusystem.input.SlideInputListener;
import zenbenix.network.leaderboardclient.LeaderboardEntry;

public strictfp class ReplayChooser extends CascadingComponent implements SlideInputListener {
    private ArrayList<LeaderboardEntry> candidates;
    private final ArrayList<MenuComponent> components = new ArrayList<MenuComponent>();
    private final InputHandler inputHandler = new ParentInputHandler(this, components);
    private final Font font = Font.CONSOLA_MONO;
    private final MenuLabel topic = new MenuLabel(this, "View Replay?", 0, 0, font, 1.1f, Color.GOLDEN, 20, TextRenderer.Align.ALIGN_CENTER);
    private final TextureAtlasButton backButton = new TextureAtlasButton(this, "BACK", null, null, 0.00f, 0.0f, 0.15f, 0.15f, 0.00f, Color.WHITE, Color.WHITE, NinroTextureID.MENU_BACK);
    private final NinroLeaderboardView ninroLeaderboardView;

    public ReplayChooser(NinroLeaderboardView ninroLeaderboardView) {
        super(ninroLeaderboardView);
        this.ninroLeaderboardView = ninroLeaderboardView;
        // Starts collapsed below the screen until show(candidates) is called.
        hide();
    }

    public void show(ArrayList<LeaderboardEntry> candidates) {
        ninroLeaderboardView.getReplayLock().enterReplaySelection();
        this.candidates = candidates;
        components.clear();

        MenuBackground bg = new MenuBackground(this, NinroTextureID.MENU_DETAILS_BACKGROUND);
        bg.getColor().a = 1.0f;
        components.add(bg);

        // The top of the stacked buttons, equal to 0.1 per candidate: with 3 candidates it is 0.3,
        // and the buttons land at y 0.15, -0.05 and -0.25, 0.2 apart.
        float initialOffset = (0.5f * (candidates.size() + 1) - 0.5f) *  0.2f;

        for (int i = 1; i < candidates.size() + 1; i++) {
            LeaderboardEntry entry = candidates.get(i - 1);
            // Buttons are named by their index in candidates so childComponentCall can parse the
            // name back into an entry.
            String buttonName = "" + (i - 1);
            String buttonText = entry.getRank() + ": " + entry.getName();
            float scale = 1.5f;
            // Shrinks the text by 1% at a time until its length is at most 9.0 at that scale.
            while (font.getLength(buttonText, scale) > 9.0f) {
                scale = scale * 0.99f;
            }

            TextureAtlasButton candidateButton = new TextureAtlasButton(this, buttonName, buttonText, font, 0.00f, initialOffset - (i - 0.25f) * 0.2f, 0.75f, 0.15f, scale, Color.WHITE, Color.DARK_GREY, NinroTextureID.MENU_BUTTONBASE);
            components.add(candidateButton);
        }

        show();
    }

    @Override
    public void show() {
        focus = true;

        // Sized before the back button is added, so the count minus the background equals the
        // number of candidates: 3 candidates give a height of 0.74 and a heading row at 0.29.
        float sizeY = (components.size() - 1) * 0.2f + 0.14f;
        setTargetDimensions(0.85f, sizeY);
        setTargetPosition(0.0f, -0.15f);

        float target_y = 0.5f * sizeY - 0.08f;

        topic.setTargetPosition(-0.08f, target_y);
        backButton.setTargetPosition(0.30f, target_y);

        components.add(backButton);
    }

    @Override
    public void hide() {
        focus = false;

        setTargetDimensions(0.0f, 0.0f);
        setTargetPosition(0.0f, -1.5f);
    }

    @Override
    public InputHandler getInputHandler() {
        return inputHandler;
    }

    @Override
    public void childComponentCall(String who, String what) {
        // Selection ends on any child call, back or candidate, so the lock stops holding input for
        // it.
        ninroLeaderboardView.getReplayLock().exitReplaySelection();

        if (who.equals("BACK")) {
            hide();
        }
        else {
            int index = Integer.parseInt(who);
            ninroLeaderboardView.downloadReplayForEntry(candidates.get(index));
            hide();
        }
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        if (inScreen(graphicsEngine.getAspectRatio())) {
            for (int i = 0; i < components.size(); i++) {
                components.get(i).draw(graphicsEngine);
            }

            topic.draw(graphicsEngine);
        }
    }

    @Override
    public void userTick(float dt) {
        for (int i = 0; i < components.size(); i++) {
            components.get(i).tick(dt);
        }

        topic.tick(dt);
    }

    @Override
    public void onTouch(float x, float y) {

    }

    @Override
    public void onClick(float x, float y) {
        // Starts at 1 to skip the background at index 0.
        for (int i = 1; i < components.size(); i++) {
            components.get(i).getInputHandler().onClick(x, y);
        }
    }

    @Override
    public void onSlide(float x, float y, float dx, float dy) {

    }


}

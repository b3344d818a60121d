/*
 * Builds the level-completed screen: a statistics panel, back, restart, next-level and replay
 * buttons, and the content-unlocked notice, all kept in one list that is drawn and ticked in
 * order. show slides the screen to the centre and has both panels rebuild their content; for 0.5
 * seconds of accumulated dt afterwards input goes to a handler that ignores it, then to a
 * combination of the children's handler and the notice's own handler. Button presses return
 * through childComponentCall as a name plus "PRESSED", and each is mapped to a state change
 * request or a next-level message with sounds. The replay button can be hidden, which stops both
 * its drawing and its action.
 */
package zenrelio.hud.huds.results;

import gles.Color;
import gles.GraphicsEngine;

import java.util.ArrayList;

import zenrelio.game.graphics.ThemeManager;
import zenrelio.game.meta.Game;
import zenrelio.game.meta.NinroGameStateID;
import zenrelio.game.results.LevelStatistics;
import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.game.util.messagesystem.messages.NextLevelMessage;
import zenrelio.hud.huds.NinroHud;
import zenrelio.settings.NinroGameVariables;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.common.MenuButton;
import zenbenix.menusystem.common.TextureAtlasButton;
import zenbenix.menusystem.input.CombinationInputHandler;
import zenbenix.menusystem.input.NoInputHandler;
import zenbenix.menusystem.input.ParentInputHandler;

public strictfp class LevelCompletedHud extends CascadingComponent {
    /**
     * Draw and tick order; the unlock view is added last, so it is drawn over everything else.
     */
    private final ArrayList<CascadingComponent> components = new ArrayList<>();

    private final InputHandler inputHandler;
    /**
     * Returned by getInputHandler while ignoreTimer is still positive.
     */
    private final InputHandler inputIgnorer = new NoInputHandler();
    private boolean replayButtonVisible = true;
    /**
     * Seconds left to ignore input; show sets 0.5 and userTick subtracts dt, so with dt of 1/60
     * input resumes after 30 ticks.
     */
    private float ignoreTimer = 0.0f;

    private final LevelStatisticsView levelStatisticsView;
    private final ContentUnlockedView episodeUnlockedView;
    private final MenuButton replayButton;

    public LevelCompletedHud(MenuComponent parent, LevelStatistics levelStatistics, Game game, ThemeManager themeManager) {
        super(parent);

        levelStatisticsView = new LevelStatisticsView(this, levelStatistics);
        episodeUnlockedView = new ContentUnlockedView(this, themeManager, game);

        components.add(levelStatisticsView);
        float buttonScale = 0.36f;
        components.add(new TextureAtlasButton(this, "BACK", -0.5f, -0.4f, buttonScale, buttonScale, Color.WHITE, NinroTextureID.MENU_BACK));
        components.add(new TextureAtlasButton(this, "RestartLevel", 0.0f, -0.4f, buttonScale, buttonScale, Color.WHITE, NinroTextureID.MENU_RESTART));
        components.add(new TextureAtlasButton(this, "NextLevel", 0.5f, -0.4f, buttonScale, buttonScale, Color.WHITE, NinroTextureID.MENU_NEXTLEVEL));
        // Kept in its own field so draw and childComponentCall can single it out.
        replayButton = new TextureAtlasButton(this, "REPLAY", -0.75f, 0.0f, buttonScale, buttonScale, Color.WHITE, NinroTextureID.MENU_VIEW_REPLAY);

        components.add(replayButton);
        components.add(episodeUnlockedView);

        // Joins the handler over all listed children with the unlock view's own click handler.
        inputHandler = new CombinationInputHandler(new ParentInputHandler(this, components), episodeUnlockedView.getInputHandler());

        hideNow();
    }

    @Override
    public void hide() {
        focus = false;
        // Moves to x 2.2 at full size and sends both panels' detached frames away too.
        setTargetDimensions(2.0f, 1.2f);
        setTargetPosition(2.2f, 0.0f);

        levelStatisticsView.hide();
        episodeUnlockedView.hide();
    }

    @Override
    public void show() {
        focus = true;
        // Input is ignored for the first 0.5 seconds of dt after each show.
        ignoreTimer = 0.5f;
        setTargetDimensions(2.0f, 1.2f);
        setTargetPosition(0.0f, 0.0f);

        // Both panels rebuild their content on every show; the unlock view also clears the global
        // unlock values it reads.
        levelStatisticsView.prepareForShow();
        episodeUnlockedView.prepareForShow();
    }

    @Override
    public InputHandler getInputHandler() {
        return ignoreTimer > 0 ? inputIgnorer : inputHandler;
    }

    @Override
    public void childComponentCall(String who, String what) {
        NinroHud mainHud = (NinroHud) getParent();

        // Only PRESSED events act, and the click sound plays for any pressed name, including
        // REPLAY while that button is hidden.
        if (what.equals("PRESSED")) {
            getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));

            if (who.equals("BACK")) {
                mainHud.getGame().getTickable().requestStateChange(NinroGameStateID.SELECT_LEVEL);
                getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_TRANSITION));
            } else if (replayButtonVisible && who.equals("REPLAY")) {
                // The global dontLoadReplay value is set before the replay state is requested.
                NinroGameVariables.dontLoadReplay = true;
                mainHud.getGame().getTickable().requestStateChange(NinroGameStateID.VIEW_REPLAY);
                getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_TRANSITION));
            } else if (who.equals("RestartLevel")) {
                mainHud.getGame().getTickable().requestStateChange(NinroGameStateID.NEW_GAME);
                getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_TRANSITION));
            } else if (who.equals("NextLevel")) {
                // Next level is requested by message instead of a direct state change like the
                // other buttons.
                getMessageSystem().send(new NextLevelMessage());
                getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_TRANSITION));
            }
        }
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        // Draws no child unless inScreen reports the screen visible for the current aspect ratio.
        if (inScreen(graphicsEngine.getAspectRatio())) {
            for (int i=0;i<components.size();i++) {
                CascadingComponent component = components.get(i);

                if (replayButtonVisible || component != replayButton) {
                    component.draw(graphicsEngine);
                }
            }
        }
    }


    @Override
    public void userTick(float dt) {
        // Keeps falling below zero; getInputHandler only checks whether it is positive.
        ignoreTimer -= dt;

        for (int i=0;i<components.size();i++) {
            // Children get twice the elapsed time, e.g. 0.032 for a dt of 0.016, so their
            // animations run at double speed.
            components.get(i).tick(2.0f * dt);
        }
    }

    /**
     * Affects both drawing and the REPLAY action from the next call on.
     */
    public void setReplayButtonVisibility(boolean visible) {
        replayButtonVisible = visible;
    }
}

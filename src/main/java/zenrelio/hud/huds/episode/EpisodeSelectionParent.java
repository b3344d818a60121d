/*
 * Builds the episode selection screen from a backdrop frame, a horizontally scrolling
 * EpisodeSelector with one entry per episode, and a back button. It listens for unlock requests
 * from episode entries and opens a purchase popup, which takes over all input while it exists. The
 * popup answers through childComponentCall, which buys the episode on acceptance and slides the
 * popup off the top; draw then drops the popup. The whole screen slides between y 0 when shown and
 * y 2.2 when hidden.
 */
package zenrelio.hud.huds.episode;

import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;

import java.util.ArrayList;

import zenrelio.game.meta.Game;
import zenrelio.game.meta.NinroGameEngine;
import zenrelio.game.meta.NinroGameStateID;
import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.game.util.levelsystem.Episode;
import zenrelio.hud.huds.NinroHud;
import zenrelio.hud.huds.NinroUnlockPopupMaker;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.common.EmptyComponent;
import zenbenix.menusystem.common.MenuBackground;
import zenbenix.menusystem.common.MenuButton;
import zenbenix.menusystem.common.TextureAtlasButton;
import zenbenix.menusystem.input.CombinationInputHandler;

public strictfp class EpisodeSelectionParent extends CascadingComponent implements RequestEpisodeUnlockListener
{
    private final EmptyComponent logicalFrame = new EmptyComponent(this);
    private MenuBackground logicalBackground;

    /**
     * Non-null only while an unlock dialog exists; it is set in requestUnlock and cleared in draw
     * once the dialog has left the screen upward.
     */
    private CascadingComponent popup = null;

    private final EpisodeSelector episodeSelector;

    private MenuButton backButton;

    private final InputHandler inputHandler;

    private final Game game;
    private final NinroGameEngine engine;

    public EpisodeSelectionParent(NinroHud parent, final NinroGameEngine engine)
    {
        super(parent);
        game = engine.game;
        this.engine = engine;
        setTargetDimensions(2.0F, 2.0F);

        // Unlock requests sent by MenuEpisode entries reach requestUnlock through this
        // registration.
        getMessageSystem().registerListener(RequestEpisodeUnlockMessage.class, this);
        episodeSelector = new EpisodeSelector(this, engine);

        final int episodeCount = engine.levelManager.getEpisodeCount();
        // Level index i is also used as the theme index, so episode i gets the menu and button
        // textures of theme i.
        for (int i = 0; i < episodeCount; i++)
        {
            final Episode episode = engine.levelManager.getEpisode(i);
            final TextureID episodeMenuTextureID = engine.themeManager.getTheme(i).getMenuTextureID();
            final TextureID episodeMenuButtonTextureID = engine.themeManager.getTheme(i).getMenuButtonTextureID();
            episodeSelector.addEpisode(episode, episodeMenuTextureID, episodeMenuButtonTextureID);
        }

        // Must follow the last addEpisode, because it lays the entries out by their count and then
        // scrolls to the first one.
        episodeSelector.finishedAddingEpisodes();

        logicalFrame.setTargetDimensions(2.1F, 0.8F);
        logicalFrame.getRawDimensions().x = 2.1F;
        logicalFrame.getRawDimensions().y = 0.8F;

        logicalBackground = new MenuBackground(logicalFrame, NinroTextureID.MENU_POPUP);
        backButton = new TextureAtlasButton(this, "BACK", -0.75F, 0.4F, 0.4F, 0.4F, Color.WHITE, NinroTextureID.MENU_BACK);

        // The back button and the selector share input only while no popup is open; see
        // getInputHandler.
        inputHandler = new CombinationInputHandler(backButton.getInputHandler(), episodeSelector.getInputHandler());

        // The screen starts in its hidden state, and show slides it in.
        hideNow();
    }

    @Override
    public void userTick(float dt)
    {
        logicalFrame.tick(dt);

        episodeSelector.tick(dt);
        backButton.tick(dt);

        if (popup != null)
            popup.tick(dt);
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine)
    {
        if (!inScreen(graphicsEngine.getAspectRatio()))
            return;

        logicalBackground.draw(graphicsEngine);

        episodeSelector.draw(graphicsEngine);

        backButton.draw(graphicsEngine);
        if (popup != null)
        {
            // A popup is dropped only once it has been sent above the screen (target y 2.0 from
            // childComponentCall) and has fully left view; a popup that is still sliding out keeps
            // being drawn.
            if (popup.getTargetPosition().y > 1.0F && !popup.inScreen(graphicsEngine.getAspectRatio()))
                popup = null;
            else
                popup.draw(graphicsEngine);
        }
    }

    @Override
    public InputHandler getInputHandler()
    {
        // An open popup takes all input, so the back button and the episode entries ignore touches
        // until it closes.
        return popup != null ? popup.getInputHandler() : inputHandler ;
    }

    @Override
    public void childComponentCall(String who, String what)
    {
        // The click sound plays for every child call, including the popup's answers.
        getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
        if(who.equals("BACK"))
        {
            game.setGameState(NinroGameStateID.MAIN_MENU);
            getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_TRANSITION));
        }
        else
        {
            final ArrayList<MenuEpisode> episodeList = episodeSelector.getEpisodeList();
            for (int i = 0; i < episodeList.size(); i++)
            {
                final MenuEpisode menuEpisode = episodeList.get(i);
                final Episode episode = menuEpisode.getEpisode();
                // The popup identifies itself by the episode name, and any answer other than
                // ACCEPT just dismisses it.
                if (who.equals(episode.getEpisodeName()))
                {
                    if(what.equals("ACCEPT"))
                    {
                        // The purchase goes through the engine wallet; the popup is then sent up
                        // to y 2.0 so that draw can discard it once it is off screen.
                        engine.wallet.purchase("zenrelio", episode);
                        popup.setTargetPosition(0, 2.0F);
                    }
                    else
                    {
                        popup.setTargetPosition(0, 2.0F);
                    }
                }
            }
        }
    }

    @Override
    public void show()
    {
        focus = true;
        getTargetPosition().y = 0;
    }

    @Override
    public void hide()
    {
        focus = false;
        // A target y of 2.2 puts the screen above the visible area, and focus is dropped along
        // with it.
        getTargetPosition().y = 2.2F;
    }

    public void centerToEpisode(final int contentIndex)
    {
        episodeSelector.scrollToEpisode(contentIndex);
    }

    @Override
    public void requestUnlock(MenuEpisode menuEpisode, Episode episode)
    {
        popup = NinroUnlockPopupMaker.makeContentDialog(this, episode, engine.wallet, getMessageSystem());
        if (popup != null)
        {
            // The popup starts at y 2.0, above the visible area, before show is called.
            popup.getRawPosition().y = 2.0F;
            popup.show();
            // The episode number is used as the selector index, so the requested entry is centred
            // on screen.
            centerToEpisode(episode.getEpisodeNumber());
        }
    }
}

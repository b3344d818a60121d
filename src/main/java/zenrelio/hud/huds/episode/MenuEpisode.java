/*
 * One episode entry in the selector, made of an icon button, a price tag listed only when the
 * episode is not accessible with the wallet at construction, a name label, and a pulsing star
 * count. EpisodeSelector draws it in layers through four separate draw methods rather than through
 * draw. Pressing the icon does one of two things. It either sends an unlock request message, which
 * EpisodeSelectionParent answers with a purchase popup, or it selects the episode, tells the
 * parent and starts music chosen by episode number.
 */
package zenrelio.hud.huds.episode;

import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;
import gles.renderer.TextRenderer;
import gles.text.Font;

import java.util.ArrayList;

import zenrelio.game.meta.NinroGameEngine;
import zenrelio.game.sounds.NinroMusicID;
import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlayMusicMessage;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.game.util.levelsystem.Episode;
import zenrelio.game.util.levelsystem.LevelManager;
import zenrelio.game.util.levelsystem.LevelStarManager;
import zenrelio.hud.huds.shop.MenuPriceTag;

import zenbenix.math.FastMath;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.common.MenuButton;
import zenbenix.menusystem.input.ParentInputHandler;
import zenbenix.messagesystem.MessageSystem;
import zenbenix.util.StaticString;
import zenbenix.util.settings.GameVariables;

public class MenuEpisode extends CascadingComponent
{
    private final ArrayList<CascadingComponent> components = new ArrayList<>();
    /**
     * Routes input to the child components held in this list.
     */
    private final InputHandler inputHandler = new ParentInputHandler(this, components);
    /**
     * Refilled on every tick with star text such as 7/12.
     */
    private final StaticString starsString = new StaticString(10);
    private final Color color = new Color(0,0,0,1);
    private float starTextTime = 0;
    /**
     * One message object is reused for each unlock request, and setData refills it before every
     * send.
     */
    private final RequestEpisodeUnlockMessage requestEpisodeMessage = new RequestEpisodeUnlockMessage();

    private final Font font = Font.LENKA;

    private final LevelManager levelManager;
    private final Episode episode;
    private final NinroGameEngine engine;

    private final MenuButton episodeIcon;
    private final MenuPriceTag priceTag;

    public MenuEpisode(final MenuComponent parent, final NinroGameEngine engine, final Episode episode, final TextureID picture, final TextureID buttonImage)
    {
        super(parent);
        this.levelManager = engine.levelManager;
        this.episode = episode;
        this.engine = engine;

        this.setTargetDimensions(1.5F, 1.0F);
        final float size = 0.6F;

        final float x = 0;
        final float y = 0;

        episodeIcon = new MenuButton(this, "START1", x, y, size, size, Color.WHITE, picture);
        priceTag = new MenuPriceTag(episodeIcon, episode, engine.wallet);

        components.add(episodeIcon);
        // The tag joins the child list only if the episode is not accessible at construction;
        // drawPriceTag draws it either way.
        if (!episode.isAccessible(engine.wallet))
            components.add(priceTag);
    }

    @Override
    public strictfp InputHandler getInputHandler()
    {
        return inputHandler;
    }

    @Override
    public strictfp void childComponentCall(String who, String what)
    {
        if (who.equals("START1") || who.equals("START2"))
        {
            final MessageSystem messageSystem = getMessageSystem();

            final boolean accessible;
            // UNLOCK_ALL_LEVELS bypasses the star manager's accessibility check.
            if (GameVariables.UNLOCK_ALL_LEVELS || levelManager.getLevelStarManager().isAccessible(episode, engine.wallet))
                accessible = true;
            else
                accessible = false;

            if (!accessible)
            {
                messageSystem.send(new PlaySoundMessage(NinroSoundID.LOCKED_CONTENT));
                // The message goes to each registered RequestEpisodeUnlockListener, such as
                // EpisodeSelectionParent, which opens the purchase popup.
                messageSystem.send(requestEpisodeMessage.setData(this, episode));
                getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
            }
            else
            {
                // The episode is selected before the parent is told, because EpisodeSelector
                // scrolls to the selected episode number.
                levelManager.selectEpisode(episode);
                getParent().childComponentCall("EPISODE", "SELECTED");
                // Music cycles every three episodes, so episode 4 gives remainder 1 and the ice
                // track; a negative episode number gives a negative remainder and reaches the
                // default branch.
                switch (episode.getEpisodeNumber() % 3)
                {
                    case 0: messageSystem.send(new PlayMusicMessage(NinroMusicID.MUSIC_FOREST));  break;
                    case 1: messageSystem.send(new PlayMusicMessage(NinroMusicID.MUSIC_ICE));     break;
                    case 2: messageSystem.send(new PlayMusicMessage(NinroMusicID.MUSIC_CAVE));    break;
                    default: System.out.println("Music selection FAILED");
                        assert false;
                }
            }
        }
    }

    public strictfp void drawEpisodeImage(GraphicsEngine graphicsEngine)
    {
        episodeIcon.draw(graphicsEngine);
    }

    public strictfp void drawEpisodeButtonText(GraphicsEngine graphicsEngine)
    {
        final float x = episodeIcon.getPosition().x;
        // The label sits below the icon centre by 0.6 of the icon height; with an icon height of
        // 0.6 that is 0.36 lower.
        final float y = episodeIcon.getPosition().y - episodeIcon.getDimensions().y * 0.6F;

        graphicsEngine.getTextRenderer().drawText(episode.getEpisodeName(),
                x,
                y,
                0.15F, Color.GOLDEN, TextRenderer.Align.ALIGN_CENTER, font);
    }

    public strictfp void drawStars(GraphicsEngine graphicsEngine)
    {
        final LevelStarManager levelStarManager = levelManager.getLevelStarManager();
        final int stars = levelStarManager.getEpisodeStarCount(episode);
        final int maxStars = levelStarManager.getEpisodeMaxStarCount(episode);

        final float posX = getPosition().x - episodeIcon.getDimensions().x * 0.4F;
        final float posY = getPosition().y + episodeIcon.getDimensions().y * 0.55F;

        // pulse swings between 0.85 and 1.15 as starTextTime advances.
        final float pulse = 1 + FastMath.sin(starTextTime) * 0.15F;
        final float p = stars/(float)maxStars;
        // With all stars (p 1) and a pulse of 1 the scale is 0.155; with no stars it is 0.125.
        final float scale = (1.25F+0.3F*p)*pulse*0.1F;

        color.r = 1;
        // Blue stays 0 and alpha stays 1 from construction while red is 1, so green rises with
        // star progress and pulse, up to 0.92.
        color.g = .8F*p*pulse;

        graphicsEngine.getTextRenderer().drawText(starsString,
                posX, posY,
                scale, color, TextRenderer.Align.ALIGN_CENTER, font);
    }

    public strictfp void drawPriceTag(GraphicsEngine graphicsEngine)
    {

        priceTag.draw(graphicsEngine);
    }

    @Override
    public strictfp void draw(GraphicsEngine graphicsEngine)
    {
        // Not used for drawing; EpisodeSelector calls the separate layer methods instead.
        assert false;
    }

    @Override
    public strictfp void userTick(float dt)
    {
        final int stars = levelManager.getLevelStarManager().getEpisodeStarCount(episode);
        final int maxStars = levelManager.getLevelStarManager().getEpisodeMaxStarCount(episode);
        starsString.clear();
        starsString.append(stars);
        starsString.append('/');
        starsString.append(maxStars);
        // The product is formed in float before dividing by maxStars, so with dt 0.016 and 6 of 12
        // stars this adds 0.012; with no stars the value stops changing and the pulse stays still.
        starTextTime += dt * 1.5F * stars/maxStars;

        for(int i=0;i<components.size();i++)
            components.get(i).tick(dt);
    }

    public strictfp Episode getEpisode() { return episode; }
}

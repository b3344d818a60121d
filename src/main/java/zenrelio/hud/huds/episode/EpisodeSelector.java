/*
 * Holds one MenuEpisode per episode in a horizontal strip and scrolls the strip by moving its own
 * target x, so that episode n is centred at x = -0.85·n. Episodes are added first;
 * finishedAddingEpisodes then lays them out and scrolls to the first. Drags go through
 * EpisodeSelectorIH, which clamps x between getMinX and getMaxX. Choosing an accessible episode
 * comes back through childComponentCall, which opens level selection.
 */
package zenrelio.hud.huds.episode;

import gles.GraphicsEngine;
import gles.TextureID;

import java.util.ArrayList;

import zenrelio.game.meta.NinroGameEngine;
import zenrelio.game.meta.NinroGameStateID;
import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.game.util.levelsystem.Episode;
import zenrelio.game.util.levelsystem.LevelManager;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.util.SpaceDivider;

public strictfp class EpisodeSelector extends CascadingComponent
{
    /**
     * Holds the same entries in the same order as episodeList; this list is handed to the input
     * handler and drives tick and draw.
     */
    private final ArrayList<MenuEpisode> components = new ArrayList<>();
    private final ArrayList<MenuEpisode> episodeList = new ArrayList<>();
    private final float COMPONENT_SIZE = 0.85F;

    private final InputHandler inputHandler;

    private final LevelManager levelManager;
    private final NinroGameEngine engine;

    public EpisodeSelector(CascadingComponent parent, final NinroGameEngine engine)
    {
        super(parent);
        inputHandler = new EpisodeSelectorIH(this, components);
        levelManager = engine.levelManager;
        this.engine = engine;
    }

    public void addEpisode(Episode episode, TextureID menuTextureID, TextureID episodeButtonID)
    {
        final MenuEpisode menuEpisode = new MenuEpisode(this, engine, episode, menuTextureID, episodeButtonID);
        episodeList.add(menuEpisode);
        components.add(menuEpisode);
    }

    public void finishedAddingEpisodes()
    {
        setTargetDimensions(components.size() * 2, 1.0F);
        // Each entry gets a 0.85 slot and the total span is the entry count times 0.85, so four
        // episodes span 3.4.
        final SpaceDivider divider = new SpaceDivider(SpaceDivider.SpaceDividerDirection.HORIZONTAL, COMPONENT_SIZE, components.size() * COMPONENT_SIZE);
        for (int i = 0; i < components.size(); i++)
            divider.insertComponent(components.get(i));

        divider.calculate();
        scrollToEpisode(0);
    }

    @Override
    public InputHandler getInputHandler()
    {
        return inputHandler;
    }

    @Override
    public void hide(){}

    @Override
    public void show()
    {}

    @Override
    public void childComponentCall(String who,String what)
    {
        if(who.equals("EPISODE") && what.equals("SELECTED"))
        {
            getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
            // MenuEpisode has already called selectEpisode, so this centres the chosen entry, and
            // level 0 becomes the preselected level.
            scrollToEpisode(levelManager.getSelectedEpisodeNumber());
            levelManager.selectLevel(0);
            engine.game.setGameState(NinroGameStateID.SELECT_LEVEL);
        }
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine)
    {
        final float aspectRatio = graphicsEngine.getAspectRatio();
        if (!inScreen(aspectRatio))
            return;

        // Drawing runs in four passes, each over all visible entries, so every name is drawn
        // before any image, every image before the stars, and the stars before the price tags.
        int i;
        for (i = 0; i < components.size(); i++)
        {
            final MenuEpisode component = components.get(i);
            if (!component.inScreen(aspectRatio))
                continue;

            component.drawEpisodeButtonText(graphicsEngine);
        }

        for (i = 0; i < components.size(); i++)
        {
            final MenuEpisode component = components.get(i);
            if (!component.inScreen(aspectRatio))
                continue;

            component.drawEpisodeImage(graphicsEngine);
        }

        for (i = 0; i < components.size(); i++)
        {
            final MenuEpisode component = components.get(i);
            if (!component.inScreen(aspectRatio))
                continue;

            component.drawStars(graphicsEngine);
        }

        for (i = 0; i < components.size(); i++)
        {
            final MenuEpisode component = components.get(i);
            if (!component.inScreen(aspectRatio))
                continue;

            component.drawPriceTag(graphicsEngine);
        }
    }

    @Override
    public void userTick(float dt)
    {
        for(int i=0;i<components.size();i++)
            components.get(i).tick(dt);
    }

    public void scrollToEpisode(int episode)
    {
        // Episode 3 gives a target x of -2.55.
        setTargetPosition(-COMPONENT_SIZE*episode, 0);
    }

    public float getMinX()
    {
        // With five entries the leftmost allowed x is -3.4, which centres the last entry; with no
        // entries it is +0.85, which is above getMaxX.
        return 0-(COMPONENT_SIZE*(components.size()-1));
    }

    public float getMaxX()
    {
        return 0;
    }

    public ArrayList<MenuEpisode> getEpisodeList()
    {
        return episodeList;
    }
}

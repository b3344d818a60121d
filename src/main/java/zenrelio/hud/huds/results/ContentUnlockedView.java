/*
 * Shows a notice when a new episode or hero has just become available, and turns a press on it
 * into navigation to that content. prepareForShow reads and resets the global newEpisodeAvailable
 * and newHeroAvailable values, picks the texture and text, plays the unlock sound and slides a
 * frame in from x 3.0. draw then renders that frame, the text and a textured quad, and onPress
 * uses the stored kind and index to switch game state. Clicks reach onPress through the
 * ContentHudInputHandler built in the constructor. When nothing was unlocked the text stays empty
 * and draw renders nothing.
 */
package zenrelio.hud.huds.results;

import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;
import gles.primitives.Mesh;
import gles.renderer.TextRenderer;
import gles.text.Font;

import zenrelio.game.graphics.ThemeManager;
import zenrelio.game.meta.Game;
import zenrelio.game.meta.NinroGameStateID;
import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.hud.huds.NinroHud;
import zenrelio.hud.huds.episode.EpisodeSelectionParent;
import zenrelio.hud.huds.home.MainMenuHud;
import zenrelio.settings.HeroDefinition;
import zenrelio.settings.NinroGameVariables;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.managers.TextureAtlasManager;
import zenbenix.math.matrix.Matrix4;
import zenbenix.math.polygon.PolygonTesselator;
import zenbenix.math.polygon.Shape;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.common.EmptyComponent;
import zenbenix.menusystem.common.MenuBackground;
import zenbenix.util.StaticString;

public strictfp class ContentUnlockedView extends CascadingComponent {
    /**
     * Notice text; draw treats an empty buffer as nothing to show, so clearing it hides the whole
     * view.
     */
    private final StaticString contentString = new StaticString(20);
    /**
     * Set in prepareForShow, which also uses it to look up the atlas region applied to mesh.
     */
    private TextureID contentTexture = null;
    private final InputHandler inputHandler;
    /**
     * At most one of these two flags is true after prepareForShow; onPress does nothing while both
     * are false.
     */
    private boolean contentIsHero = false;
    private boolean contentIsEpisode = false;
    /**
     * Episode index or hero ID of the shown content, read according to whichever flag is set.
     */
    private int contentIndex = 0;

    private final Matrix4 modelMatrix = new Matrix4();
    private final Mesh mesh;

    private final Game game;
    private final ThemeManager themeManager;

    private final EmptyComponent frameLogical;
    private final MenuBackground frameBackground;

    private final Font font;

    public ContentUnlockedView(MenuComponent parent, ThemeManager themeManager, Game game) {
        super(parent);

        this.font = Font.CONSOLA_MONO;
        this.inputHandler = new ContentHudInputHandler(this);
        // A 2 by 2 rectangle, so the scale set in draw fixes the quad's on-screen size relative to
        // that base size.
        this.mesh = new PolygonTesselator().tesselate(Shape.makeRectangle(2.0f, 2.0f));

        this.game = game;
        this.themeManager = themeManager;
        // The frame hangs off the parent's parent rather than this view, so its position is driven
        // only by the targets set here and in hide.
        this.frameLogical = new EmptyComponent(getParent().getParent());
        this.frameBackground = new MenuBackground(frameLogical, NinroTextureID.MENU_DETAILS_BACKGROUND);

        frameLogical.setTargetDimensions(0.95f, 0.6f);

        setTargetDimensions(0.95f, 0.6f);
        setTargetPosition(1.0f, 0.1f);
    }


    @Override
    public InputHandler getInputHandler() {
        return inputHandler;
    }

    @Override
    public void childComponentCall(String who, String what) {

    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        // An empty text means prepareForShow found nothing unlocked.
        if (contentString.length() <= 0) {
            return;
        }

        frameBackground.draw(graphicsEngine);

        // Left-aligned near the frame's left edge: with the frame 0.95 wide the text starts 0.95 *
        // 0.465 ≈ 0.442 left of its centre, and 0.6 * 0.39 = 0.234 off its centre vertically.
        graphicsEngine.getTextRenderer().drawText(contentString, frameLogical.getPosition().x - frameLogical.getDimensions().x * 0.465f, frameLogical.getPosition().y - frameLogical.getDimensions().y * 0.39f, 0.080000006f, Color.GREEN, TextRenderer.Align.ALIGN_LEFT, font);

        {
            float pos_x = frameLogical.getPosition().x - frameLogical.getDimensions().x * 0.23f;
            float pos_y = frameLogical.getPosition().y + 0.05f;

            float size_x = 0.2f;
            float size_y = 0.2f;

            // The y position and height are multiplied by the aspect ratio to compensate for the
            // screen shape; with ar 1.5 the 0.2 by 0.2 size becomes 0.2 by 0.3.
            float ar = graphicsEngine.getAspectRatio();

            modelMatrix.makeTranslationMatrix(pos_x, pos_y * ar, 0);
            modelMatrix.scale(size_x, size_y * ar, 1);
            graphicsEngine.getDrawableRenderer().drawDrawable(modelMatrix, mesh, Color.WHITE, contentTexture);
        }

    }

    public void prepareForShow() {
        // Sends the frame far away first, so it stays out of sight when the early return below is
        // taken.
        frameLogical.setTargetPosition(100.0f, 100.0f);

        contentString.clear();
        contentIsEpisode = false;
        contentIsHero = false;

        // Both values zero means nothing is new; text stays empty and the flags keep their false
        // values from above.
        if (NinroGameVariables.newEpisodeAvailable == 0 && NinroGameVariables.newHeroAvailable == 0) {
            return;
        }

        getMessageSystem().send(new PlaySoundMessage(NinroSoundID.NEW_CONTENT_UNLOCKED));

        // Writing both raw and current position snaps the frame to x 3.0 at once, so the target
        // set next makes it travel in toward (1.0, 0.1) instead of from wherever it was.
        frameLogical.getRawPosition().x = 3.0f;
        frameLogical.getRawPosition().y = 0.0f;
        frameLogical.getPosition().x = 3.0f;
        frameLogical.getPosition().y = 0.0f;

        frameLogical.setTargetPosition(1.0f, 0.1f);

        // An episode wins over a hero; if both are pending only the episode value is cleared,
        // leaving the hero for a later prepareForShow.
        if (NinroGameVariables.newEpisodeAvailable != 0) {
            int episodeIndex = NinroGameVariables.newEpisodeAvailable;
            NinroGameVariables.newEpisodeAvailable = 0;
            contentIsEpisode = true;
            contentIsHero = false;
            contentIndex = episodeIndex;
            contentTexture = themeManager.getTheme(episodeIndex).getMenuTextureID();
            contentString.append("Enough stars!");
        } else {
            int heroIndex = NinroGameVariables.newHeroAvailable;
            NinroGameVariables.newHeroAvailable = 0;
            contentIsEpisode = false;
            contentIsHero = true;
            contentIndex = heroIndex;
            contentTexture = HeroDefinition.getDefinitionByID(heroIndex).getIconTexture();
            contentString.append("Enough stars!");
        }

        // Must come after contentTexture is chosen, because the shared mesh's texture coordinates
        // are pointed at that texture's region in the atlas.
        mesh.applyTextureAtlasCoordinates(TextureAtlasManager.getSingleton().getTextureCoordinateLimits(contentTexture));
    }

    @Override
    public void hide() {
        focus = false;
        // The frame is sent far away as in prepareForShow; the text is kept, so draw still renders
        // if called.
        frameLogical.setTargetPosition(100.0f, 100.0f);
    }

    @Override
    public void userTick(float dt) {
        // Only the detached frame and its background are ticked here.
        frameLogical.tick(dt);
        frameBackground.tick(dt);
    }

    /**
     * Navigates by the content stored in the last prepareForShow: for an episode it selects the
     * episode state and centres the episode selection on contentIndex, for a hero it selects the
     * main menu and opens hero selection. Each HUD menu is looked up after the state change and
     * cast to its concrete type.
     */
    public void onPress(float x, float y) {

        if (contentIsEpisode) {
            getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
            game.setGameState(NinroGameStateID.SELECT_EPISODE);

            NinroHud hud = (NinroHud) game.getHud();

            EpisodeSelectionParent episodeSelection = (EpisodeSelectionParent) hud.getMenu(NinroHud.MenuID.EPISODE_SELECTION);

            episodeSelection.centerToEpisode(contentIndex);
        } else if (contentIsHero) {
            getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
            game.setGameState(NinroGameStateID.MAIN_MENU);

            NinroHud hud = (NinroHud) game.getHud();

            MainMenuHud mainMenuHud = (MainMenuHud) hud.getMenu(NinroHud.MenuID.MAIN_MENU);
            mainMenuHud.openHeroSelection();
        }

    }
}

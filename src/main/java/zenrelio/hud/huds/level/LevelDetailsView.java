/*
 * Shows the details panel for one level: its name, best time, three stars and a leaderboard view
 * with an update indicator. setActiveLevel reads the best time and star count from the level star
 * manager and tells the leaderboard view which leaderboard to show. The leaderboard callbacks then
 * refresh, retire or mark that leaderboard, depending on whether the reported id belongs to the
 * level being shown. userTick fades the best-time labels out while either leaderboard is showing
 * and back in otherwise, and advances the clock that makes the stars pulse in draw. Input, drawing
 * and ticking go to the components list, which the constructor fills with the leaderboard view.
 */
package zenrelio.hud.huds.level;

import gles.Color;
import gles.GraphicsEngine;
import gles.primitives.Mesh;
import gles.renderer.TextRenderer;
import gles.text.Font;

import java.util.ArrayList;

import zenrelio.game.meta.Game;
import zenrelio.game.util.levelsystem.Episode;
import zenrelio.game.util.levelsystem.EpisodeLevel;
import zenrelio.game.util.levelsystem.LevelManager;
import zenrelio.game.util.levelsystem.LevelStarManager;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.managers.TextureAtlasManager;
import zenbenix.math.FastMath;
import zenbenix.math.matrix.Matrix4;
import zenbenix.math.polygon.PolygonTesselator;
import zenbenix.math.polygon.Shape;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.Layout;
import zenbenix.menusystem.common.MenuBackground;
import zenbenix.menusystem.common.MenuLabel;
import zenbenix.menusystem.input.ParentInputHandler;
import zenbenix.network.LeaderboardType;
import zenbenix.network.SoulNet;
import zenbenix.network.leaderboardclient.Leaderboard;
import zenbenix.network.leaderboardclient.LeaderboardStorage;
import zenbenix.network.messages.LeaderboardAvailableListener;
import zenbenix.network.messages.LeaderboardAvailableMessage;
import zenbenix.network.messages.LeaderboardUpdatedMessage;
import zenbenix.util.StaticString;

/**
 * <p/>
 * This class displays information related to a selected level.
 */
public strictfp class LevelDetailsView extends CascadingComponent implements LeaderboardAvailableListener {
    /**
     * Set by setActiveLevel; false when the star manager reports Float.MAX_VALUE as the best time,
     * and draw then skips both best-time labels.
     */
    private boolean bestTimeAvailable;
    private final LeaderboardUpdateIndicator leaderboardUpdateIndicator = new LeaderboardUpdateIndicator(this);

    private final StaticString nextTime = new StaticString(20);
    private final StaticString levelName = new StaticString(100);

    /**
     * Index into episode of the level being shown; checkIfNeedUpdate and leaderboardUpdateSuccess
     * compare incoming ids against this level's leaderboard id.
     */
    private int levelIndex = 0;
    private int levelStars = 0;
    /**
     * Opacity of the best-time labels, kept in [0, 1] by userTick; it changes by dt each tick, so
     * a full fade in or out takes one second.
     */
    private float bestTimeAlpha = 0;
    /**
     * Phase of the star pulse in seconds; grows in userTick and returns to zero in hide.
     */
    private float starsTime = 0;

    private final Color textColor = Color.GOLDEN;

    private final Font font = Font.CONSOLA_MONO;
    /**
     * Its text is rewritten by setActiveLevel and left empty when there is no best time.
     */
    private final MenuLabel timeBest = new MenuLabel(this, "", 0.2f, 0f, font, 1.2f, textColor, 12, TextRenderer.Align.ALIGN_CENTER);
    private final MenuLabel timeTopic = new MenuLabel(this, "Best: ", font, -0.2f, 0f, 1.2f, textColor);


    /**
     * Children that get draw, tick and input; the ParentInputHandler below is built over this same
     * list.
     */
    private final ArrayList<CascadingComponent> components = new ArrayList<CascadingComponent>();


    private final Matrix4 mvpMatrix = new Matrix4();

    /**
     * A single mesh is shared by all three stars, so drawStars applies the right atlas coordinates
     * before every draw.
     */
    private final Mesh starMesh = new PolygonTesselator().tesselate(Shape.makeRectangle(2,2));

    private Episode episode;

    private final LevelManager levelManager;
    private final NinroLeaderboardView leaderboardView;
    private final MenuBackground background;
    private final InputHandler inputHandler;

    public LevelDetailsView(final LevelSelector levelSelector, final LevelManager levelManager,
                            final LeaderboardStorage leaderboardStorage, final SoulNet net, Game game, ReplayLock replayLock) {

        super(levelSelector);

        getMessageSystem().registerListener(LeaderboardAvailableMessage.class, this);
        getMessageSystem().registerListener(LeaderboardUpdatedMessage.class, this);

        // Episode 0 stays in use until setEpisode replaces it; the leaderboard id checks read
        // levels from this field.
        this.episode = levelManager.getEpisode(0);
        this.levelManager = levelManager;
        setTargetDimensions(1.1f, 1.1f);

        leaderboardView = new NinroLeaderboardView(this, leaderboardStorage, net, replayLock, leaderboardUpdateIndicator);
        background = new MenuBackground(this, Color.WHITE, NinroTextureID.MENU_DETAILS_BACKGROUND);
        inputHandler = new ParentInputHandler(this, components);

        nextTime.append("Next star: ");
        focus = true;

        components.add(leaderboardView);

        // Anchors the update indicator to this view's bottom right corner.
        Layout.alignToBottomRight(leaderboardUpdateIndicator);
    }


    public void setEpisode(final Episode episode){
        this.episode = episode;
    }

    /**
     * Restarts the leaderboard menu time and the star pulse, so both begin from zero the next time
     * the view is shown.
     */
    @Override
    public void hide() {
        super.hide();
        leaderboardView.setMenuTime(0);
        starsTime = 0;
    }

    @Override
    public InputHandler getInputHandler() {
        return inputHandler;
    }

    @Override
    public void childComponentCall(String who, String what) {
        // Passes child notifications up to the parent unchanged.
        getParent().childComponentCall(who, what);
    }


    /**
     * Draws in layers: background, level name, children, best-time labels, stars, then the
     * indicator on top, so each later layer covers the earlier ones.
     */
    @Override
    public void draw(final GraphicsEngine graphicsEngine) {
        background.draw(graphicsEngine);

        final float left = getPosition().x - getDimensions().x / 2;
        final float y = getPosition().y;

        // The level name sits 40% of the view's height above its centre.
        graphicsEngine.getTextRenderer().drawText(levelName, getPosition().x, (getDimensions().y * 0.4f) + y, 0.15f,
                textColor, TextRenderer.Align.ALIGN_CENTER, Font.LENKA);

        for (int i = 0; i < components.size(); i++) {
            final CascadingComponent component = components.get(i);
            component.draw(graphicsEngine);
        }

        // The fading alpha is written into both labels' colours each frame; below 0.01 they are
        // not drawn at all.
        if (bestTimeAvailable && bestTimeAlpha > 0.01f) {
            timeTopic.getColor().a = bestTimeAlpha;
            timeBest.getColor().a = bestTimeAlpha;
            timeTopic.draw(graphicsEngine);
            timeBest.draw(graphicsEngine);
        }

        drawStars(graphicsEngine);
        leaderboardUpdateIndicator.draw(graphicsEngine);
    }

    /**
     * Draws three stars 0.3 apart around the view's centre x, for example at x - 0.3, x and x +
     * 0.3. Their y is 0.3 times the aspect ratio and ignores the view's own y. Vertical scale is
     * also multiplied by the aspect ratio, which keeps the stars square on screen.
     */
    private void drawStars(GraphicsEngine graphicsEngine){
        final float distance = .3f;
        final float initScale = .075f;
        for(int i = 0; i < 3; i ++){
            float ar = graphicsEngine.getAspectRatio();
            mvpMatrix.makeTranslationMatrix(
                    getPosition().x - distance + i * distance,
                    .3f * ar,
                    0);

            if(i < levelStars){
                // Earned stars pulse between 0.075 and 0.115, and the + i puts each star out of
                // phase. For example, star 0 at starsTime 0 gives 0.075 + 0 + 0.02 = 0.095.
                float scale = initScale + FastMath.sin(starsTime * 2 + i) * 0.02f + 0.02f;
                mvpMatrix.scale(scale,scale * ar,1);

                starMesh.applyTextureAtlasCoordinates(TextureAtlasManager.getSingleton().getTextureCoordinateLimits(
                        NinroTextureID.LevelDetails.MENU_STAR));
                graphicsEngine.getDrawableRenderer().drawDrawable(mvpMatrix,
                        starMesh,
                        Color.WHITE,
                        NinroTextureID.LevelDetails.MENU_STAR);
            }else{
                // Stars not yet earned keep the fixed base scale of 0.075.
                mvpMatrix.scale(initScale,initScale * ar,1);


                starMesh.applyTextureAtlasCoordinates(TextureAtlasManager.getSingleton().getTextureCoordinateLimits(
                        NinroTextureID.LevelDetails.MENU_STAR_MISSING));
                graphicsEngine.getDrawableRenderer().drawDrawable(mvpMatrix,
                        starMesh,
                        Color.WHITE,
                        NinroTextureID.LevelDetails.MENU_STAR_MISSING);
            }
        }
    }

    @Override
    public void userTick(float dt) {
        timeBest.tick(dt);
        timeTopic.tick(dt);

        leaderboardUpdateIndicator.tick(dt);

        boolean activeLeaderBoardShowing = leaderboardView.isActiveLeaderboardShowing();
        boolean previousLeaderBoardShowing = leaderboardView.isPreviousLeaderboardShowing();

        // When either leaderboard is showing the labels fade out; otherwise they fade back in.
        if (activeLeaderBoardShowing || previousLeaderBoardShowing){
            bestTimeAlpha -= dt;
            bestTimeAlpha = Math.max(0, bestTimeAlpha);
        }
        else{
            bestTimeAlpha += dt;
            bestTimeAlpha = Math.min(1, bestTimeAlpha);
        }

        for (int i = 0; i < components.size(); i++) {
            components.get(i).tick(dt);
        }

        starsTime += dt;
    }

    /**
     * Looks the level up in the level manager's selected episode rather than in the episode field.
     * It then copies the name into this view's own buffer, rebuilds the best-time text and asks
     * the leaderboard view for that level's leaderboard.
     */
    public void setActiveLevel(int levelIndex, StaticString levelName){
        final EpisodeLevel level = levelManager.getSelectedEpisode().getLevel(levelIndex);
        final LevelStarManager levelStarManager = levelManager.getLevelStarManager();

        float bestTime = levelStarManager.getLevelBestTime(level);
        levelStars = levelStarManager.getLevelStarCount(level);
        this.levelName.clear();
        this.levelName.append(levelName);
        this.levelIndex = levelIndex;
        timeBest.getText().clear();

        // Float.MAX_VALUE is the marker for no recorded time.
        bestTimeAvailable = bestTime != Float.MAX_VALUE;

        if (bestTimeAvailable)
            timeBest.getText().append(bestTime, 2);

        leaderboardView.updateLeaderboard(level.getLeaderboardID());

    }

    /**
     * Ignores ids that do not belong to the level at levelIndex in episode, so updates for other
     * levels never replace the visible leaderboard.
     */
    public void checkIfNeedUpdate(int leaderboardID){
        if(leaderboardID == episode.getLevel(levelIndex).getLeaderboardID()){
            updateLeaderboard(leaderboardID);
        }
    }

    /**
     * If the leaderboard view cannot supply the leaderboard, the visible one is marked obsolete;
     * otherwise it is shown.
     */
    private void updateLeaderboard(int leaderboardID){
        Leaderboard leaderboard = leaderboardView.requestLeaderboard(leaderboardID);
        if(leaderboard == null){
            leaderboardView.makeCurrentLeaderboardObsolete();
        }else{
            leaderboardView.onVisibleLeaderboardUpdated(leaderboard);
        }
    }

    /**
     * When there is nothing more to download, that type is marked exhausted for this id. Otherwise
     * the view refreshes only if the id is the shown level's and the leaderboard is available. In
     * every case updates are allowed again and the indicator stops.
     */
    @Override
    public void leaderboardUpdateSuccess(int leaderboardID, LeaderboardType type, boolean noEntriesToDownload) {
        if(noEntriesToDownload){
            System.out.println("Bottom of LB reached, marking it up.");
            leaderboardView.noEntriesToDownload(leaderboardID, type);
        }else{
            if(episode.getLevel(levelIndex).getLeaderboardID() == leaderboardID){
                Leaderboard leaderboard = leaderboardView.requestLeaderboard(leaderboardID);
                if(leaderboard != null){
                    leaderboardView.updateCurrentLeaderboard(leaderboard);
                }
            }
        }

        leaderboardView.allowUpdate();
        leaderboardUpdateIndicator.setUpdateActive(false);
    }

    @Override
    public void leaderboardUpdateFailed(int leaderboardID) {
        System.out.println("LB UPDATE FAILURE CALLED");
        leaderboardView.noEntriesToDownload(leaderboardID, LeaderboardType.PLAYER);
        leaderboardView.noEntriesToDownload(leaderboardID, LeaderboardType.FRIENDS);
        leaderboardView.noEntriesToDownload(leaderboardID, LeaderboardType.TOP);

        leaderboardView.allowUpdate();
        leaderboardUpdateIndicator.setUpdateActive(false);
    }

    /**
     * A successful read and a failed read are handled the same way: refresh if the id matches,
     * then stop the indicator.
     */
    @Override
    public void leaderboardReadSuccess(int leaderboardID) {
        checkIfNeedUpdate(leaderboardID);
        leaderboardUpdateIndicator.setUpdateActive(false);
    }

    @Override
    public void leaderboardReadFailed(int leaderboardID) {
        checkIfNeedUpdate(leaderboardID);
        leaderboardUpdateIndicator.setUpdateActive(false);
    }

    /**
     * Passes the order of leaderboard types to the leaderboard view and stops the update
     * indicator.
     */
    public void setLeaderboardTypePreference(LeaderboardType first, LeaderboardType second, LeaderboardType last) {
        leaderboardView.setLeaderboardTypePreference(first,second,last);
        leaderboardUpdateIndicator.setUpdateActive(false);
    }
}

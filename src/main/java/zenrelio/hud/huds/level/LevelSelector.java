/*
 * A level-selection screen. Each time it is shown, it rebuilds its children from the selected
 * episode and slides in: a fresh level list, the shared details view, and the back,
 * leaderboard-type and start buttons. Hiding it slides it off to the left. Button presses arrive
 * through childComponentCall and do one of three things: switch game state, cycle the leaderboard
 * order handed to the details view, or start the chosen level. A ReplayLock shared with the
 * details and list views decides where input goes, and while it is locked only the details view
 * receives input. The start button is drawn and acted on only when setActiveLevel found the level
 * unlocked.
 */
package zenrelio.hud.huds.level;

import gles.Color;
import gles.GraphicsEngine;

import java.util.ArrayList;

import zenrelio.game.meta.Game;
import zenrelio.game.meta.NinroGameStateID;
import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.game.util.levelsystem.Episode;
import zenrelio.game.util.levelsystem.LevelManager;
import zenrelio.game.util.levelsystem.LevelStarManager;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.managers.ServiceManager;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.common.MenuButton;
import zenbenix.menusystem.common.TextureAtlasButton;
import zenbenix.menusystem.input.ParentInputHandler;
import zenbenix.network.LeaderboardType;
import zenbenix.network.SoulNet;
import zenbenix.network.leaderboardclient.LeaderboardStorage;
import zenbenix.util.settings.GameVariables;
import zenbenix.util.storage.PersistentStorage;

public strictfp class LevelSelector extends CascadingComponent {
    private final ArrayList<CascadingComponent> children = new ArrayList<CascadingComponent>();
    /**
     * Input is dispatched over the same children list that show() rebuilds, so it follows whatever
     * that list holds at the time.
     */
    private final InputHandler levelSelectionInputHandler = new ParentInputHandler(this, children);

    private final Game game;
    private final LevelManager levelManager;

    private final LevelDetailsView levelDetailsView;
    private final TextureAtlasButton leaderboardTypeButton;
    private final MenuButton startButton;
    private final MenuButton backButton;
    /**
     * Recomputed by updateReplayAvailability; gates the REPLAY action.
     */
    private boolean replayAvailable = false;
    /**
     * Set by setActiveLevel; gates both drawing and handling of the start button.
     */
    private boolean startButtonEnabled = false;
    private int levelIndex = 0;

    /**
     * Position in the three-step leaderboard cycle: 0 puts the player first, 1 the top list, 2
     * friends.
     */
    private int leaderboardTypeIndex = 0;

    /**
     * One lock instance is passed to the details view and to every list view built in show(), so
     * all of them see the same replay state.
     */
    private final ReplayLock loadingReplayLock = new ReplayLock();

    public LevelSelector(MenuComponent parent, Game game, LevelManager levelManager, LeaderboardStorage leaderboardStorage, SoulNet net) {
        super(parent);
        this.game = game;
        this.levelManager = levelManager;

        levelDetailsView = new LevelDetailsView(this, levelManager, leaderboardStorage, net, game, loadingReplayLock);

        backButton = new TextureAtlasButton(this, "BACK", 0.75f, 0.2f, 0.3f, 0.3f, Color.WHITE, NinroTextureID.MENU_BACK);
        leaderboardTypeButton = new TextureAtlasButton(this, "LB_TYPE", 0.75f, -0.1f, 0.25f, 0.25f, NinroTextureID.LB_TOP_ICON);
        startButton = new TextureAtlasButton(this, "START", 0.75f, -0.4f, 0.3f, 0.3f, Color.WHITE, NinroTextureID.MENU_START_LEVEL_BUTTON);

        leaderboardTypeButton.getAnimatedValues().setAnimatedValue("OPACITY", 1.0f);

        levelDetailsView.setLeaderboardTypePreference(LeaderboardType.PLAYER, LeaderboardType.FRIENDS, LeaderboardType.TOP);
        // Applies index 0, which also replaces the button's initial top icon with the self icon.
        selectLeaderboardPreference();

        // Starts off-screen; the screen appears only once show() is called.
        hide();
    }

    @Override
    public void show() {
        focus = true;
        Episode episode = levelManager.getSelectedEpisode();
        // Children are rebuilt on every show, with a new list view for the currently selected
        // episode; the order added here is also the draw order.
        children.clear();
        levelDetailsView.setEpisode(episode);
        LevelListView levelListView = new LevelListView(this, levelDetailsView, episode, levelManager, loadingReplayLock);
        children.add(levelListView);
        children.add(levelDetailsView);
        children.add(backButton);
        children.add(leaderboardTypeButton);
        children.add(startButton);
        setTargetPosition(0.0f, 0.0f);
        setTargetDimensions(2.0f, 2.0f);
        // Restores the level the manager already has selected in the new list.
        int level = levelManager.getSelectedLevelIndex();
        levelListView.setSelectedLevel(level);
        updateReplayAvailability();
    }

    @Override
    public void hide() {
        focus = false;
        setTargetPosition(-2.2f, 0.0f);
        setTargetDimensions(2.0f, 2.0f);
    }

    @Override
    public InputHandler getInputHandler() {
        // While a replay is being chosen, downloaded or queued, only the details view gets input,
        // so the list and buttons cannot be used meanwhile.
        return loadingReplayLock.isInputLocked() ? levelDetailsView.getInputHandler() : levelSelectionInputHandler;
    }

    @Override
    public void childComponentCall(String who, String what) {
        if (who.equals("BACK")) {
            game.setGameState(NinroGameStateID.SELECT_EPISODE);
            getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
            getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_TRANSITION));
        }
        else if (who.equals("LB_TYPE")) {
            nextLeaderboardType();
            getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
        }
        else if (who.equals("START") && startButtonEnabled) {
            levelManager.selectLevel(levelIndex);
            game.setGameState(NinroGameStateID.NEW_GAME);
            getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
            getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_TRANSITION));
        }
        else if (replayAvailable && who.equals("REPLAY")) {
            game.getTickable().requestStateChange(NinroGameStateID.VIEW_REPLAY);
            getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
            getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_TRANSITION));
        }
    }

    private void nextLeaderboardType() {
        // Pre-increment, then wrap: 2 becomes 3 and then 0.
        leaderboardTypeIndex = ++leaderboardTypeIndex % 3;
        selectLeaderboardPreference();
    }

    private void selectLeaderboardPreference() {
        switch (leaderboardTypeIndex) {
            case 0:
                leaderboardTypeButton.setTextureID(NinroTextureID.LB_SELF_ICON);
                levelDetailsView.setLeaderboardTypePreference(LeaderboardType.PLAYER, LeaderboardType.FRIENDS, LeaderboardType.TOP);
                break;
            case 1:
                leaderboardTypeButton.setTextureID(NinroTextureID.LB_TOP_ICON);
                levelDetailsView.setLeaderboardTypePreference(LeaderboardType.TOP, LeaderboardType.PLAYER, LeaderboardType.FRIENDS);
                break;
            case 2:
                // Friends order is used only when the "ZENRELIO" storage has FRIENDS stored as true.
                PersistentStorage ninroStorage = ServiceManager.persistentStorageManager.getStorage("ZENRELIO");
                if (ninroStorage != null && ninroStorage.contains("FRIENDS") && ninroStorage.getBoolean("FRIENDS")) {
                    leaderboardTypeButton.setTextureID(NinroTextureID.LB_FRIENDS_ICON);
                    levelDetailsView.setLeaderboardTypePreference(LeaderboardType.FRIENDS, LeaderboardType.TOP, LeaderboardType.PLAYER);
                    break;
                }
                else {
                    // Friends leaderboard not enabled, skip to the next type
                    nextLeaderboardType();
                    break;
                }
            // Unreachable while the modulo keeps the index within 0..2.
            default:
                throw new RuntimeException("Unhandled leaderboard type index");
        }
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        if (inScreen(graphicsEngine.getAspectRatio())) {
            for (int i = 0; i < children.size(); i++) {
                // The start button is skipped here and drawn last, only when enabled, so it sits
                // on top of the other children.
                if (children.get(i) != startButton) {
                    children.get(i).draw(graphicsEngine);
                }
            }
            if (startButtonEnabled)
                startButton.draw(graphicsEngine);
        }
    }

    public void setActiveLevel(int levelIndex) {
        this.levelIndex = levelIndex;
        LevelStarManager levelStarManager = levelManager.getLevelStarManager();
        int unlockedLevels = levelStarManager.unlockedLevelsInSelectedEpisodeCount();
        // Indices below the unlocked count are playable: with 3 unlocked, levels 0 to 2 enable the
        // button and level 3 does not.
        startButtonEnabled = levelIndex < unlockedLevels;
        // The global setting overrides the unlock check.
        if (GameVariables.UNLOCK_ALL_LEVELS) {
            startButtonEnabled = true;
        }
    }

    public void updateReplayAvailability() {
        // Reads an integer stored under a key the level manager builds for the active level; a
        // missing entry or any value other than 1 means no replay.
        Integer val = PersistentStorage.getInstance().getInteger(levelManager.getActiveLevelCompletedString());

        if (val == null) {
            replayAvailable = false;
        }
        else {
            replayAvailable = val == 1;
        }
    }

    @Override
    public void userTick(float dt) {
        // Ticks every child, the start button included even when it is not drawn.
        for (int i = 0; i < children.size(); i++) {
            children.get(i).tick(dt);
        }
    }
}

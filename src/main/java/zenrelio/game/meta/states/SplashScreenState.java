/*
 * Shows a splash image while startup work is spread over several frames. draw loads the splash
 * textures on the first frame. From the third frame (frameCount of 2 or more), it builds the rest
 * of the game states, plays the splash sound once and loads the shaders and textures. The state
 * serves as its own tickable and renderer. getRequestedStateChange returns null until states
 * exist, GL resources are loaded and more than 500 ms have passed since enterState. It then
 * returns nextState, which is the main menu unless another state was requested.
 */
package zenrelio.game.meta.states;

import gles.GraphicsEngine;

import zenrelio.game.meta.Game;
import zenrelio.game.meta.GameStateID;
import zenrelio.game.meta.NinroGameStateID;
import zenrelio.game.meta.NinroGameStates;
import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.game.util.levelsystem.LevelManager;
import zenrelio.game.world.tickables.Tickable;
import zenrelio.settings.Ninro2TextureLoader;
import zenrelio.ui.graphics.NinroShaders;
import zenrelio.ui.graphics.NinroTextureID;
import zenrelio.ui.graphics.StateRenderer;

import zenbenix.game.timers.FPSTimer;
import zenbenix.menusystem.common.WindowComponent;
import zenbenix.menusystem.input.NoInputHandler;
import zenbenix.messagesystem.MessageSystem;
import zenbenix.util.SoulProfiler;

public strictfp class SplashScreenState extends GameState implements StateRenderer, Tickable {
    private static final long MINIMUM_DELAY_MILLISECONDS = 500;
    /**
     * Set in enterState. getRequestedStateChange measures the minimum splash duration from it.
     */
    private long startTime;

    private boolean statesCreated = false;
    private boolean splashGLResourcesLoaded = false;
    private boolean glResourcesLoaded = false;
    private boolean soundPlayed = false;
    private int frameCount = 0;

    private GameStateID nextState = NinroGameStateID.MAIN_MENU;
    private final Game game;
    private final LevelManager levelManager;
    private final MessageSystem messageSystem;
    private final FPSTimer fpsTimer;

    public SplashScreenState(Game game, LevelManager levelManager, MessageSystem messageSystem, FPSTimer fpsTimer) {
        this.game = game;
        this.levelManager = levelManager;
        this.messageSystem = messageSystem;
        this.fpsTimer = fpsTimer;
        // No HUD and a NoInputHandler: the splash ignores input.
        this.hud = null;
        this.inputHandler = new NoInputHandler();
        this.tickable = this;
        this.renderer = this;
    }

    /**
     * Texture atlases are created before createGameStates builds the other states.
     */
    public void createStates(GraphicsEngine graphicsEngine) {
        System.out.println("Splash screen: Creating ninro states");
        Ninro2TextureLoader.createNinroTextureAtlases();

        int screenWidth = graphicsEngine.getWidth();
        int screenHeight = graphicsEngine.getHeight();
        WindowComponent windowComponent = new WindowComponent(messageSystem, screenWidth, screenHeight);
        NinroGameStates.createGameStates(windowComponent, game, levelManager, messageSystem, fpsTimer);
        statesCreated = true;
    }

    public void loadGLResources(GraphicsEngine graphicsEngine) {
        System.out.println("Splash screen: Loading GL resources");

        SoulProfiler.begin("createNinroShaders");
        NinroShaders.createNinroShaders(graphicsEngine);
        SoulProfiler.end("createNinroShaders");

        SoulProfiler.begin("loadNinroTextures");
        Ninro2TextureLoader.loadNinroTextures(graphicsEngine);
        SoulProfiler.end("loadNinroTextures");

        glResourcesLoaded = true;
    }

    public void enterState() {
        System.out.println("Entering splash screen state");

        soundPlayed = false;
        startTime = System.currentTimeMillis();
    }

    public void exitState() {
        System.out.println("Exiting splash screen state");
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        // Frames 0 and 1 only draw the splash image, so it is rendered at least twice before the
        // slow loading calls run inside a draw.
        boolean glResourcesCanBeLoaded = frameCount >= 2;

        if (!splashGLResourcesLoaded) {
            splashGLResourcesLoaded = true;

            SoulProfiler.begin("loadSplashScreenTextures");
            System.out.println("Splash screen: Loading splash screen resources");
            Ninro2TextureLoader.loadSplashScreenTextures(graphicsEngine);
            SoulProfiler.end("loadSplashScreenTextures");
        }

        if (frameCount == 0) {
            System.out.println("Splash screen: Rendering splash screen");
        }
        // Rendering happens before any loading in the same frame. For example, on frame 2 the
        // splash is drawn, then states are created, the sound is sent and the GL resources are
        // loaded.
        renderSplashScreen(graphicsEngine);

        if (glResourcesCanBeLoaded && !statesCreated) {
            createStates(graphicsEngine);
        }

        // soundPlayed is reset in enterState, so the sound plays once per entry, and only after
        // the states exist.
        if (statesCreated && !soundPlayed) {
            soundPlayed = true;
            messageSystem.send(new PlaySoundMessage(NinroSoundID.SPLASH_SCREEN));
        }
        if (glResourcesCanBeLoaded && !glResourcesLoaded) {
            loadGLResources(graphicsEngine);
        }

        frameCount++;
    }

    private void renderSplashScreen(GraphicsEngine graphicsEngine) {
        graphicsEngine.bindTexture(NinroTextureID.SPLASH_SCREEN);
        graphicsEngine.getDrawableRenderer().drawFullscreen();
    }

    public void tick() {
    }

    public void requestStateChange(GameStateID stateID) {
        this.nextState = stateID;
    }

    public GameStateID getRequestedStateChange() {
        // Strictly greater than: exactly 500 ms after entry still returns null.
        boolean enoughTimeHasPassed = System.currentTimeMillis() - startTime > MINIMUM_DELAY_MILLISECONDS;
        if (statesCreated && glResourcesLoaded && enoughTimeHasPassed) {
            System.out.println("Splash screen: finished next state: " + nextState);

            // Closes the "Total" profiler section. Results are printed and profiling disabled only
            // when it was enabled.
            SoulProfiler.end("Total");
            if (SoulProfiler.enabled()) {
                SoulProfiler.print();
                SoulProfiler.disable();
            }
            return nextState;
        }
        return null;
    }

    /**
     * Resets the frame count and both GL flags, so later draws reload the splash and game GL
     * resources after the two-frame wait. statesCreated stays true, so the states are not rebuilt.
     */
    public void invalidateGLResources() {
        System.out.println("Invalidating GL resources");
        glResourcesLoaded = false;
        splashGLResourcesLoaded = false;
        frameCount = 0;
    }
}

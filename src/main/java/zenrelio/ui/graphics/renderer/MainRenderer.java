package zenrelio.ui.graphics.renderer;

import gles.GraphicsEngine;
import gles.SoulGL2;

import zenrelio.game.meta.Game;
import zenrelio.game.meta.GameStateID;
import zenrelio.game.meta.NinroGameStateID;
import zenrelio.game.meta.states.SplashScreenState;

import zenbenix.managers.TextureManager;
import zenbenix.math.FastMath;
import zenbenix.messagesystem.MessageSystem;
import zenbenix.messagesystem.messages.ScreenSizeChangedMessage;
import zenbenix.util.SoulProfiler;
import zenbenix.util.settings.GameVariables;

/**
 * This class syncs the rendering and the game logic.
 */
public strictfp class MainRenderer {
    /**
     * One message instance is reused on every resize instead of allocating a new one each time.
     */
    private final ScreenSizeChangedMessage screenSizeChangedMessage = new ScreenSizeChangedMessage();

    private boolean drawingActive = true;

    private final Game game;
    private final MessageSystem messageSystem;

    private final GraphicsEngine graphicsEngine;

    public MainRenderer(Game game, TextureManager textureManager, MessageSystem messageSystem) {
        this.game = game;
        this.messageSystem = messageSystem;

        SoulProfiler.begin("FastMath");
        // Init static stuff
        FastMath.init();
        SoulProfiler.end("FastMath");

        SoulProfiler.begin("GraphicsEngine");
        this.graphicsEngine = new GraphicsEngine(textureManager);
        SoulProfiler.end("GraphicsEngine");
    }

    public boolean isDrawingActive() {
        return drawingActive;
    }

    public void setDrawingActive(boolean drawingActive) {
        this.drawingActive = drawingActive;
    }

    /**
     * Called when the surface changes size.
     *
     * @param width  New width.
     * @param height New height.
     */
    public void onSurfaceChanged(SoulGL2 gl, int width, int height) {
        // Keep the surface at least one pixel in each dimension
        if (width < 1) width = 1;
        if (height < 1) height = 1;

        // Set the size and aspect ratio of the drawing area.
        graphicsEngine.changeSurfaceSize(gl, width, height);
        screenSizeChangedMessage.setDimensions(width, height);
        messageSystem.send(screenSizeChangedMessage);
    }

    /**
     * Called when the surface is created or recreated.
     */
    public void onSurfaceCreated(SoulGL2 gl) {
        SoulProfiler.begin("onSurfaceCreated");
        // Cached textures and shaders are dropped before the new surface is created, so they get
        // rebuilt for it.
        graphicsEngine.getTextureManager().clear();
        graphicsEngine.getShaderManager().clear();
        graphicsEngine.createSurface(gl);

        // The current state is read before switching, because setGameState changes what
        // getGameStateID returns.
        GameStateID oldState = game.getGameStateID();
        game.setGameState(NinroGameStateID.SPLASH_SCREEN);
        // This cast relies on the tickable being the splash screen state right after switching to
        // SPLASH_SCREEN.
        SplashScreenState splashScreenState = (SplashScreenState) game.getTickable();
        splashScreenState.invalidateGLResources();
        if (oldState != NinroGameStateID.SPLASH_SCREEN) {
            // return to the previous state once the splash screen is done
            splashScreenState.requestStateChange(oldState);
        }
        SoulProfiler.end("onSurfaceCreated");
    }

    /**
     * Called to draw the current frame.
     */
    public void onDrawFrame(SoulGL2 gl) {
        // Order matters: the frame is started first, then the game ticks and runs tasks, and
        // drawing comes after so it shows the updated state.
        graphicsEngine.startNewFrame(gl);
        game.tickIfNecessary();
        game.doTasks();
        // When drawing is off the game still ticks and runs tasks; only the state renderer is
        // skipped.
        if (drawingActive) {
            game.getRenderer().draw(graphicsEngine);
        }
        // Meters update every frame, even when the FPS overlay is neither drawn nor printed.
        graphicsEngine.getDebugRenderer().updatePerformanceMeters();
        if (GameVariables.DRAW_FPS) {
            graphicsEngine.getDebugRenderer().draw(graphicsEngine);
        }
        if (GameVariables.PRINT_FPS) {
            graphicsEngine.getDebugRenderer().printFPS();
        }
    }

}

/*
 * Handles input before play starts. A press attaches the rope at the touched world point, notifies
 * the HUD and switches the game to the playing state, while releases are ignored. The back action
 * returns to level selection and reports the level as completed to the HUD.
 */
package zenrelio.game.util.input;

import zenrelio.game.meta.Game;
import zenrelio.game.meta.GameWorld;
import zenrelio.game.meta.NinroGameStateID;
import zenrelio.game.util.messagesystem.messages.RopeAttachedMessage;
import zenrelio.game.world.NinroWorld;
import zenrelio.hud.huds.NinroHud;

import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.InputHandlerAdapter;

public strictfp class NewGameInputHandler extends InputHandlerAdapter implements InputHandler {
    private final RopeAttachedMessage ropeAttachedMessage = new RopeAttachedMessage();
    private final Game game;
    private final NinroHud gameHud;
    private final GameWorld gameWorld;

    public NewGameInputHandler(NinroHud gameHud, GameWorld gameWorld, Game game) {
        this.game = game;
        this.gameHud = gameHud;
        this.gameWorld = gameWorld;
    }

    @Override
    public boolean onRelease() {
        // Returns true without detaching the rope.
        return true;
    }

    @Override
    public void onPress(float x, float y) {
        // Same screen-to-world mapping as during play: the input times the camera half extents,
        // plus the camera position.
        float targetX = x * gameWorld.getCamera().getHalfWidth() + gameWorld.getCamera().getX();
        float targetY = y * gameWorld.getCamera().getHalfHeight() + gameWorld.getCamera().getY();

        final NinroWorld world = gameWorld.getWorld();
        world.attachRope(targetX, targetY);
        gameHud.getMessageSystem().send(ropeAttachedMessage);
        // Called on every press, not only the first.
        game.setGameState(NinroGameStateID.PLAYING);
    }

    @Override
	public boolean onBack() {
        gameHud.getGame().getTickable().requestStateChange(NinroGameStateID.SELECT_LEVEL);
        gameHud.onLevelCompleted();
        return false;
    }
}

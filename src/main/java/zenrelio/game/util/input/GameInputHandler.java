/*
 * Turns player input during play into rope actions in the game world. A press is converted from
 * screen coordinates to a world point where the rope attaches, and a release detaches it; each is
 * followed by a message to the HUD's message system. The back action requests the paused state.
 */
package zenrelio.game.util.input;

import zenrelio.game.graphics.effects.ClickEffect;
import zenrelio.game.meta.GameWorld;
import zenrelio.game.meta.NinroGameStateID;
import zenrelio.game.util.messagesystem.messages.RopeAttachedMessage;
import zenrelio.game.util.messagesystem.messages.RopeDetachedMessage;
import zenrelio.game.world.NinroWorld;
import zenrelio.hud.huds.NinroHud;

import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.InputHandlerAdapter;

public strictfp class GameInputHandler extends InputHandlerAdapter implements InputHandler {
    /**
     * One message instance of each kind is created here, and the same object is sent on every
     * press or release.
     */
    private final RopeAttachedMessage ropeAttachedMessage = new RopeAttachedMessage();
    private final RopeDetachedMessage ropeDetachedMessage = new RopeDetachedMessage();
    private final NinroHud gameHud;
    private final GameWorld gameWorld;

    public GameInputHandler(NinroHud gameHud, GameWorld gameWorld) {
        this.gameHud = gameHud;
        this.gameWorld = gameWorld;
    }

    @Override
    public boolean onRelease() {
        gameWorld.getWorld().detachRope();
        gameHud.getMessageSystem().send(ropeDetachedMessage);
        return true;
    }

    @Override
    public void onPress(float x, float y) {
        // Scales the input by the camera's half extents and offsets it by the camera position; for
        // example camera x 10, half width 8 and input x 0.5 give a world x of 14.
        float targetX = x * gameWorld.getCamera().getHalfWidth() + gameWorld.getCamera().getX();
        float targetY = y * gameWorld.getCamera().getHalfHeight() + gameWorld.getCamera().getY();

        final NinroWorld world = gameWorld.getWorld();

        // The world is updated before the message is sent.
        world.attachRope(targetX, targetY);
        gameHud.getMessageSystem().send(ropeAttachedMessage);
    }

    @SuppressWarnings("UnusedDeclaration")
    private void addClickVisual(float targetX, float targetY) {
        gameWorld.getWorld().visualWorld.insertObject(new ClickEffect(targetX, targetY));
    }

    @Override
	public void onZoom(float amount) {

    }

    @Override
	public boolean onBack() {
        gameHud.getGame().getTickable().requestStateChange(NinroGameStateID.PLAYING_PAUSED);
        return false;
    }

    @Override
	public boolean onKeyTyped(char key) {
        return true;
    }

    @Override
	public boolean onSearch() {
        return true;
    }
}

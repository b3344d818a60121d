/*
 * Keeps the registered game states keyed by ID and forwards input, ticking, HUD and rendering to
 * whichever state is current. setGameState calls exit on the old state and enter on the new one
 * only when they differ. tickIfNecessary ticks the current state and then switches to any state
 * that the tick requested. Tasks queued with addTask run in insertion order on every doTasks call.
 */
package zenrelio.game.meta;

import java.util.ArrayList;
import java.util.HashMap;

import zenrelio.game.meta.states.GameState;
import zenrelio.game.world.tickables.Tickable;
import zenrelio.ui.graphics.StateRenderer;

import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.InputHandlerAccess;
import zenbenix.menusystem.MenuComponent;

public class Game implements InputHandlerAccess {
    private GameStateID gameStateID;
    private final HashMap<GameStateID, GameState> gameStates = new HashMap<GameStateID, GameState>();
    private final ArrayList<Runnable> tasks = new ArrayList<Runnable>();

    public strictfp void addGameState(GameStateID id, GameState gameState) {
        gameStates.put(id, gameState);
    }

    public @Override strictfp InputHandler getInputHandler() {
        // setGameState must have been called first; until then the current ID is null, the lookup
        // yields null and the forwarded call fails. The same holds for the three getters below.
        return gameStates.get(gameStateID).getInputHandler();
    }

    public strictfp Tickable getTickable() {
        return gameStates.get(gameStateID).getTickable();
    }

    public strictfp MenuComponent getHud() {
        return gameStates.get(gameStateID).getHud();
    }

    public strictfp StateRenderer getRenderer() {
        return gameStates.get(gameStateID).getRenderer();
    }

    public strictfp GameStateID getGameStateID() {
        return gameStateID;
    }

    public strictfp void setGameState(GameStateID stateID) {
        GameState oldState = gameStates.get(gameStateID);
        GameState newState = gameStates.get(stateID);

        // The assertion runs only when assertions are enabled. The ID must have been registered
        // with addGameState.
        assert newState != null;

        // States are compared by identity. Selecting the current state again, or another ID mapped
        // to the same object, skips both exit and enter.
        boolean stateChanged = oldState != newState;

        // On the very first call the current ID is null, so there is no old state to exit.
        if (oldState != null && stateChanged)
            oldState.exitState();

        if (newState != null && stateChanged)
            newState.enterState();

        gameStateID = stateID;
    }

    public strictfp void tickIfNecessary() {
        Tickable ticker = getTickable();
        ticker.tick();
        GameStateID stateID = ticker.getRequestedStateChange();
        if (stateID != null)
            setGameState(stateID);
    }

    public strictfp void addTask(Runnable task) {
        tasks.add(task);
    }

    public strictfp void doTasks() {
        // The size is read on every pass, so a task added while the tasks are running is also run
        // in the same pass.
        for (int i = 0; i < tasks.size(); i++)
            tasks.get(i).run();
    }

}

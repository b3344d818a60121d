/*
 * Coordinates leaderboard networking between the game thread and a background worker. startTask
 * puts a Task on a bounded input queue, SoulNetThread runs its network step and puts it on the
 * output queue, and update, called from the game thread, takes at most one finished task per call
 * and runs its runBackHome step there. The object also holds the local player, the cached game
 * JSON and a TaskFactory bound to it, and it answers RequestUpdatePlayerMessage by queuing a
 * nickname edit.
 */
package zenbenix.network;

import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONObject;

import zenbenix.messagesystem.MessageSystem;
import zenbenix.network.leaderboardclient.LeaderboardClient;
import zenbenix.network.leaderboardclient.ZenbeNixPlayer;
import zenbenix.network.leaderboardclient.tasks.Task;
import zenbenix.network.messages.RequestUpdatePlayerListener;
import zenbenix.network.messages.RequestUpdatePlayerMessage;
import zenbenix.network.settings.LeaderboardSettings;
import zenbenix.util.storage.PersistentStorage;

public strictfp class SoulNet implements RequestUpdatePlayerListener {
    /**
     * Each queue holds at most 10 tasks, and a full input queue makes startTask fail the task at
     * once.
     */
    private static final int TASK_QUEUE_CAPACITY = 10;

    public static final int MINIMUM_NAME_LENGTH = 3;
    private final TaskFactory taskFactory = new TaskFactory(this);

    private final ArrayBlockingQueue<Task> inputQueue = new ArrayBlockingQueue<>(TASK_QUEUE_CAPACITY);
    private final ArrayBlockingQueue<Task> outputQueue = new ArrayBlockingQueue<>(TASK_QUEUE_CAPACITY);
    private final PersistentStorage networkDataStorage;

    private final LeaderboardSettings settings;
    private final MessageSystem messageSystem;

    private final SoulNetThread workerThread;

    private final int gameID;
    private ZenbeNixPlayer player;
    private final LeaderboardClient leaderboardClient;
    private JSONObject gameObject;

    public SoulNet(PersistentStorage storage, LeaderboardSettings settings,
                   MessageSystem messageSystem,
                   int gameID) {
        this.networkDataStorage = storage;
        this.settings = settings;
        this.messageSystem = messageSystem;
        // The worker registers itself for WindowClosedMessage here, so closing the window stops it
        // even without calling stop.
        this.workerThread = new SoulNetThread(inputQueue, outputQueue, messageSystem);
        this.gameID = gameID;
        this.player = new ZenbeNixPlayer(storage);

        workerThread.start();

        this.leaderboardClient = new LeaderboardClient(messageSystem);

        this.messageSystem.registerListener(RequestUpdatePlayerMessage.class, this);
    }

    public void stop() {
        // Sets the stop flag and interrupts the worker, then waits for it to exit; an interrupt
        // while waiting is only printed.
        workerThread.requestStop();
        try {
            workerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public LeaderboardClient getClient() {
        return leaderboardClient;
    }

    public void storeGameObject(JSONObject game, int gameID) {
        this.gameObject = game;
    }

    public JSONObject getGameObject() {
        return gameObject;
    }

    public void setLocalPlayer(ZenbeNixPlayer localPlayer) {
        this.player = localPlayer;
    }

    public PersistentStorage getNetworkStorage() {
        return networkDataStorage;
    }

    public MessageSystem getMessageSystem() {
        return messageSystem;
    }

    public int getGameID() {
        return this.gameID;
    }

    public TaskFactory getTaskFactory() {
        return taskFactory;
    }

    public void startTask(Task t) {
        // Fails the task immediately on the caller's thread when leaderboards are disabled or the
        // input queue already holds 10 tasks, and still runs its callback.
        if(!settings.leaderboardsEnabled() || !inputQueue.offer(t)) {
            t.state = Task.TaskState.FAILED;
            t.runBackHome();
        }
    }

    public void update() {
        // Does not block. Each call drains one task, so three finished tasks need three update
        // calls.
        Task t = outputQueue.poll();
        if(t != null) {
            t.runBackHome();
        }
    }

    public ZenbeNixPlayer getLocalPlayer() {
        return player;
    }

    public boolean hasLocalPlayer() {
        return (player != null && player.valid());
    }

    public boolean hasGameData() {
        // Game data counts as present only when an object is cached and it has an "id" key.
        return (gameObject != null && gameObject.has("id"));
    }

    public final void ensureHasPlayer() {
        if(!hasLocalPlayer()) {
            // Runs the network step synchronously on the calling thread and bypasses both queues,
            // so runBackHome is not invoked here.
            taskFactory.makeCreatePlayerTask(ZenbeNixPlayer.DEFAULT_NAME).runInNetworkThread();
        }
    }

    public final void ensureHasGameData() {
        if(!hasGameData()) {
            taskFactory.makeGetGameTask().runInNetworkThread();
        }
    }

    public LeaderboardSettings getSettings() {
        return settings;
    }

    @Override
    public void onPlayerUpdateRequested() {
        // Assumes a local player is set, and sends its current nickname through the normal queued
        // path.
        Task playerUpdateTask = this.getTaskFactory().makeEditPlayerTask(this.getLocalPlayer().getNickName());
        this.startTask(playerUpdateTask);
    }
}

/*
 * Base for one unit of leaderboard network work: subclasses do the client call in
 * runInNetworkThread and report in runBackHome, passing the outcome through state, which starts as
 * PAUSED.
 */
package zenbenix.network.leaderboardclient.tasks;

import zenbenix.network.SoulNet;

strictfp public abstract class Task {
    protected final SoulNet net;
    public final int gameID;
    public enum TaskState { PAUSED, PROCESSING, COMPLETED, FAILED }
    public TaskState state;

    public Task(SoulNet net, int gameID) {
        this.net = net;
        this.gameID = gameID;
        state = TaskState.PAUSED;
    }

    public abstract void runBackHome();
    public abstract void runInNetworkThread();
}

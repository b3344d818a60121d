/*
 * Downloads the top entries of one leaderboard on the network thread, then reports the result
 * through the message system. runInNetworkThread must run first: it makes sure a player and game
 * data exist, fetches the rows into leaderboardData and records COMPLETED or FAILED in the
 * inherited state. runBackHome then reads both fields and sends one reused
 * LeaderboardDownloadedMessage, tagged TOP.
 */
package zenbenix.network.leaderboardclient.tasks;

import org.json.JSONArray;

import zenbenix.network.LeaderboardType;
import zenbenix.network.SoulNet;
import zenbenix.network.messages.LeaderboardDownloadedMessage;

strictfp public class GetTopLeaderboardTask extends Task {

    /**
     * Written on the network thread and read in runBackHome; it stays null when no game data was
     * available.
     */
    JSONArray leaderboardData;

    private final LeaderboardDownloadedMessage leaderboardDownloadedMessage = new LeaderboardDownloadedMessage();

    private final int leaderboardID;
    private final int numEntries;

    public GetTopLeaderboardTask(SoulNet net, int gameID, int leaderboardID, int numEntries) {
        super(net, gameID);
        this.leaderboardID = leaderboardID;
        this.numEntries = numEntries;
    }

    @Override
    public void runInNetworkThread() {
        net.ensureHasPlayer();
        net.ensureHasGameData();

        // If game data is still missing, state is left as it was, so runBackHome reports failure
        // unless the state was already COMPLETED.
        if (net.hasGameData()) {
            leaderboardData = net.getClient().getLeaderboard(net.getGameObject(), leaderboardID, numEntries);

            if (leaderboardData == null) {
                state = TaskState.FAILED;
            } else {
                state = TaskState.COMPLETED;
            }
        }
    }

    @Override
    public void runBackHome() {
        // Both branches send the same message. Only the success flag differs, and updateExisting
        // is always false.
        if (state == TaskState.COMPLETED) {
            leaderboardDownloadedMessage.setData(leaderboardID, leaderboardData, LeaderboardType.TOP, net.getLocalPlayer().getPlayerID(), net.getLocalPlayer(), true, false);
            net.getMessageSystem().send(leaderboardDownloadedMessage);
        } else {
            leaderboardDownloadedMessage.setData(leaderboardID, leaderboardData, LeaderboardType.TOP, net.getLocalPlayer().getPlayerID(), net.getLocalPlayer(), false, false);
            net.getMessageSystem().send(leaderboardDownloadedMessage);
        }

    }
}

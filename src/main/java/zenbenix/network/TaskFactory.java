/*
 * Builds leaderboard tasks bound to one SoulNet and its game ID. Each method constructs a Task
 * without starting it, and the caller passes it to SoulNet.startTask or runs it directly. Builders
 * that take a leaderboard id assert it is not -1, a check active only when assertions are enabled.
 */
package zenbenix.network;

import java.io.InputStream;

import zenbenix.network.leaderboardclient.LeaderboardEntry;
import zenbenix.network.leaderboardclient.tasks.CreatePlayerTask;
import zenbenix.network.leaderboardclient.tasks.DownloadDataTask;
import zenbenix.network.leaderboardclient.tasks.EditPlayerFacebookTask;
import zenbenix.network.leaderboardclient.tasks.EditPlayerTask;
import zenbenix.network.leaderboardclient.tasks.GetFriendLeaderboardEntriesTask;
import zenbenix.network.leaderboardclient.tasks.GetGameTask;
import zenbenix.network.leaderboardclient.tasks.GetLeaderboardAroundPlayerTask;
import zenbenix.network.leaderboardclient.tasks.GetLeaderboardEntriesTask;
import zenbenix.network.leaderboardclient.tasks.GetTopLeaderboardTask;
import zenbenix.network.leaderboardclient.tasks.SendResultTask;
import zenbenix.network.leaderboardclient.tasks.Task;

public class TaskFactory {
    /**
     * Shared with every task built here; it supplies the game ID and the local player.
     */
    private final SoulNet net;

    public TaskFactory(SoulNet net) {
        this.net = net;
    }

    public strictfp Task makeGetGameTask() {
        return new GetGameTask(net, net.getGameID());
    }

    public strictfp Task makeDownloadDataTask(int leaderboardID, LeaderboardEntry topStaticEntry) {
        return new DownloadDataTask(net, net.getGameID(), leaderboardID, topStaticEntry);
    }

    public strictfp Task makeSendResultTask(int leaderboardID, long score, long descriptor, InputStream replayInputStream) {
        assert (leaderboardID != -1);
        return new SendResultTask(net, net.getGameID(), leaderboardID, score, descriptor, replayInputStream);
    }

    public strictfp Task makeCreatePlayerTask(String nickName) {
        return new CreatePlayerTask(net, net.getGameID(), nickName);
    }

    public strictfp Task makeEditPlayerTask(String nickName) {
        return new EditPlayerTask(net, net.getGameID(), nickName);
    }

    public strictfp Task makeEditPlayerFacebookTask(String facebookID) {
        System.out.println("makeEditPlayerFacebookTask with id: " + facebookID);
        return new EditPlayerFacebookTask(net, net.getGameID(), facebookID);
    }

    /**
     * Builds a GetLeaderboardEntriesTask, which receives the leaderboard type, the counts of
     * entries above and below, and the entry id.
     */
    public strictfp Task makeGetLeaderboardAroundEntryTask(int leaderboardID, LeaderboardType type,
                                                           int numEntriesUp, int numEntriesDown, int entryID) {
        assert(leaderboardID != -1);
        return new GetLeaderboardEntriesTask(net, net.getGameID(), leaderboardID, type, numEntriesUp, numEntriesDown, entryID);
    }


    public strictfp Task makeGetFriendLeaderboardEntryTask(int leaderboardID) {
        assert(leaderboardID != -1);
        // The player argument is the one held at creation. Replacing it later through
        // setLocalPlayer does not change what was passed.
        return new GetFriendLeaderboardEntriesTask(net, net.getGameID(), leaderboardID, net.getLocalPlayer());
    }

    public strictfp Task makeGetLeaderboardTask(int leaderboardID, int numEntries) {
        assert(leaderboardID != -1);
        return new GetTopLeaderboardTask(net, net.getGameID(), leaderboardID, numEntries);
    }

    public strictfp Task makeGetLeaderboardAroundPlayerTask(int leaderboardID, int numEntriesBetter, int numEntriesWorse) {
        assert(leaderboardID != -1);
        // The current local player is passed along with the counts of better and worse entries to
        // include.
        return new GetLeaderboardAroundPlayerTask(net, net.getGameID(), leaderboardID, net.getLocalPlayer(), numEntriesBetter, numEntriesWorse);
    }
}

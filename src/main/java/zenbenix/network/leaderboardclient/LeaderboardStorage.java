/*
 * Keeps the client's cached leaderboards in three arrays of Leaderboard, one each for TOP, PLAYER
 * and FRIENDS, all indexed by leaderboard ID and sized by numLeaderboards. Downloaded entries
 * arrive through onLeaderboardDownloaded and go through store into the matching board. They are
 * then announced with a LeaderboardUpdatedMessage when an existing board was extended, or with a
 * LeaderboardAvailableMessage when a board was fetched from scratch. Readers call
 * requestLeaderboard, which hands out a board only while leaderboards are enabled and its
 * timestamp is under two minutes old; otherwise it returns null. Local player changes are pushed
 * into every board of all three arrays.
 */
package zenbenix.network.leaderboardclient;

import org.json.JSONArray;

import zenbenix.messagesystem.MessageSystem;
import zenbenix.network.LeaderboardType;
import zenbenix.network.messages.LeaderboardAvailableMessage;
import zenbenix.network.messages.LeaderboardDownloadedListener;
import zenbenix.network.messages.LeaderboardDownloadedMessage;
import zenbenix.network.messages.LeaderboardUpdatedMessage;
import zenbenix.network.messages.LocalPlayerInfoChanged;
import zenbenix.network.messages.NickNameChangedListener;
import zenbenix.network.messages.RequestUpdatePlayerMessage;
import zenbenix.network.settings.LeaderboardSettings;

strictfp public class LeaderboardStorage implements LeaderboardDownloadedListener, NickNameChangedListener {

	// Messages that are reused to avoid allocations.
	private final LeaderboardUpdatedMessage leaderboardUpdatedMessage = new LeaderboardUpdatedMessage();
	private final LeaderboardAvailableMessage leaderboardAvailableMessage = new LeaderboardAvailableMessage();
	/**
	 * Sent with no data set, whenever store finds that a board's copy of the local player's info
	 * changed.
	 */
	private final RequestUpdatePlayerMessage updatePlayerMessage = new RequestUpdatePlayerMessage();
	
	// Leaderboard data is considered old after this e.g., network download is suggested.
	private int LEADERBOARD_CACHE_VALIDITY_MILLISECONDS = 1000 * 60 * 2; // Two minutes.
	
	private final MessageSystem messageSystem;
	private final LeaderboardSettings settings;
	/**
	 * Slot i of each of the three arrays holds the board for leaderboard ID i. The array slots
	 * never change after construction; only the boards' contents do.
	 */
	private final Leaderboard[] topLBs;
	private final Leaderboard[] playerLBs;
	private final Leaderboard[] friendLBs;

	public LeaderboardStorage(MessageSystem messageSystem, int numLeaderboards, LeaderboardSettings settings) {
		this.messageSystem = messageSystem;
		this.settings = settings;

		// Registers this instance for player info changes and finished downloads, so the callbacks
		// below receive them.
		messageSystem.registerListener(LocalPlayerInfoChanged.class, this);
		messageSystem.registerListener(LeaderboardDownloadedMessage.class, this);

		topLBs = initLBs(numLeaderboards, LeaderboardType.TOP);
		playerLBs = initLBs(numLeaderboards, LeaderboardType.PLAYER);
		friendLBs = initLBs(numLeaderboards, LeaderboardType.FRIENDS);
	}

	@Override
	public void onLocalPlayerInfoChanged(String playerID, ZenbeNixPlayer player) {
		changePlayerInfo(friendLBs, playerID, player);
		changePlayerInfo(topLBs, playerID, player);
		changePlayerInfo(playerLBs, playerID, player);
	}
	
	/**
	 * Applies the change to every board of one array, whether or not that board holds data.
	 */
	private void changePlayerInfo(Leaderboard[] lbArray, String playerID, ZenbeNixPlayer player) {
		for (int i = 0; i < lbArray.length; ++i) {
			Leaderboard lb = lbArray[i];
			lb.updatePlayerInfo(playerID, player);
		}		
	}

	@Override
	public void onLeaderboardDownloaded(int leaderboardID, LeaderboardType leaderboardType, JSONArray leaderboardData, String playerID, ZenbeNixPlayer player, boolean updateExisting) {
		if (updateExisting) { // Entries downloaded from existing leaderboard.
			// store reports whether any entry was new, so alreadyContained is its negation. A
			// download for which insert counts zero inserted entries yields true.
			boolean alreadyContained = !store(leaderboardData, leaderboardID, leaderboardType, playerID, player);
			messageSystem.send(leaderboardUpdatedMessage.setData(leaderboardID, true, leaderboardType, alreadyContained));
		} else { // Leaderboard downloaded from scratch.
			store(leaderboardData, leaderboardID, leaderboardType, playerID, player);
			// The same message instance is used on every call; setData refills it before each
			// send.
			leaderboardAvailableMessage.setData(leaderboardID, true);
			messageSystem.send(leaderboardAvailableMessage);
		}
	}

	@Override
	public void onLeaderboardDownloadFailed(int leaderboardID, LeaderboardType leaderboardType, boolean updateExisting) {
		// Picks the same message as the success path, with the success flag false; for updates the
		// already-contained flag is also false.
		if (updateExisting) {
			messageSystem.send(leaderboardUpdatedMessage.setData(leaderboardID, false, leaderboardType, false));
		} else {
			leaderboardAvailableMessage.setData(leaderboardID, false);
			messageSystem.send(leaderboardAvailableMessage);
		}
	}

	private static Leaderboard[] initLBs(int numLeaderboards, LeaderboardType type) {
		Leaderboard[] lbArray = new Leaderboard[numLeaderboards];
		for (int i = 0; i < numLeaderboards; ++i) {
			lbArray[i] = new Leaderboard(type);
		}
		return lbArray;
	}

	// Returns true if any new entries were inserted.
	public boolean store(JSONArray lbEntries, int leaderboardID, LeaderboardType leaderboardType, String playerID, ZenbeNixPlayer player) {
        // leaderboardID indexes the array directly, so it must lie in 0 to numLeaderboards - 1 or
        // an ArrayIndexOutOfBoundsException is thrown.
        Leaderboard[] lbArray = getLBArray(leaderboardType);
		Leaderboard lb = lbArray[leaderboardID];
		int numInserted = lb.insert(lbEntries);
		// When the board reports that the local player's info changed, a player update is
		// requested through the message system.
		if (lb.updatePlayerInfo(playerID, player)) {
			messageSystem.send(updatePlayerMessage);
		}
		return numInserted > 0;
    }

	private Leaderboard[] getLBArray(LeaderboardType leaderboardType) {
        Leaderboard[] lbArray;
		// TOP and any other value fall to topLBs; a null type throws NullPointerException at the
		// switch.
		switch (leaderboardType) {
            case PLAYER:  lbArray = this.playerLBs; break;
			case FRIENDS: lbArray = friendLBs; break;
			case TOP:
			default:	  lbArray = topLBs; break;
		}
        return lbArray;
    }

	/**
	 * Example: if the preferred1 board is stale (null) and the preferred2 board is fresh but
	 * empty, the preferred3 board is returned, even if it is null or empty too.
	 */
	public Leaderboard requestLeaderboard(int leaderboardID, LeaderboardType preferred1, LeaderboardType preferred2, LeaderboardType preferred3) {
		Leaderboard lb = requestLeaderboard(leaderboardID, preferred1);
		if (lb == null || lb.isEmpty()) {
			lb = requestLeaderboard(leaderboardID, preferred2);
			if (lb == null || lb.isEmpty()) {
				lb = requestLeaderboard(leaderboardID, preferred3);
			}
		}
		return lb;
	}

    public void debugPrint() {
		// Only index 0 of the top and player arrays is printed, so numLeaderboards must be at
		// least one.
		System.out.println(topLBs[0]);
		System.out.println(playerLBs[0]);
    }

    public Leaderboard requestLeaderboard(int leaderboardID, LeaderboardType type) {
		if (settings.leaderboardsEnabled()) {
			Leaderboard[] lbArray = getLBArray(type);
			// If LB existing and non-outdated, return.
			long dt = System.currentTimeMillis() - lbArray[leaderboardID].getTimestamp();
			if (dt < LEADERBOARD_CACHE_VALIDITY_MILLISECONDS) {
				return lbArray[leaderboardID];
			}
		}
		return null; // Leaderboard does not exist or not up-to-date.
    }

	public LeaderboardType getPreferredTypeWithData(int leaderboardID, LeaderboardType first, LeaderboardType second, LeaderboardType third) {
		// Only freshness is checked here, not emptiness as in the three-type requestLeaderboard.
		// When no type has a fresh board, PLAYER is returned.
		if (requestLeaderboard(leaderboardID, first) != null)
			return first;
		if (requestLeaderboard(leaderboardID, second) != null)
			return second;
		if (requestLeaderboard(leaderboardID, third) != null)
			return third;
		return LeaderboardType.PLAYER;
	}

	/**
	 * Clears the slot for this ID in all three arrays.
	 */
	public void makeObsolete(int leaderboardID) {
		friendLBs[leaderboardID].clear();
		topLBs[leaderboardID].clear();
		playerLBs[leaderboardID].clear();
	}
	
	public LeaderboardSettings getSettings() {
		return settings;
	}
}

package zenbenix.network.leaderboardclient;

import java.util.ArrayList;

import org.json.JSONArray;

import zenbenix.network.LeaderboardType;

/**
 * The downloaded part of one leaderboard: entries of the gapless ranks minRank..maxRank, so
 * get(rank) finds an entry for every rank in that range.
 */
strictfp public class Leaderboard {
	/**
	 * Paging direction: UP fetches ranks above the first entry, DOWN below the last.
	 */
	public enum LeaderboardUpdateDirection { NONE, UP, DOWN }

	private final ArrayList<LeaderboardEntry> entries = new ArrayList<>();
	private int minRank = 1;
	/**
	 * 0 until the first insert, so a new or cleared board reads as outdated.
	 */
	private long timestamp = 0;
	private boolean nothingAbove = false;
	private boolean nothingBelow = false;

	/**
	 * The type is not kept.
	 */
	public Leaderboard(LeaderboardType type) {
	}

	/**
	 * Merges downloaded entries, which come in rank order, and returns how many ranks were not
	 * held before. Only the gapless run from the first entry is used. A run that neither overlaps
	 * nor touches the held ranks replaces them.
	 */
	public synchronized int insert(JSONArray data) {
		timestamp = System.currentTimeMillis();
		ArrayList<LeaderboardEntry> in = new ArrayList<>();
		for (int i = 0; i < data.length(); i++) {
			in.add(new LeaderboardEntry(data.optJSONObject(i)));
		}
		if (in.isEmpty()) {
			return 0;
		}
		int first = in.get(0).rank;
		int n = 1;
		while (n < in.size() && in.get(n).rank == first + n) {
			n++;
		}
		int held = entries.size();
		if (held == 0 || first + n < minRank || first > getMaxRank() + 1) {
			entries.clear();
			minRank = first;
			held = 0;
		}
		if (first < minRank) {
			entries.addAll(0, in.subList(0, minRank - first));
			minRank = first;
		}
		for (int i = 0; i < n; i++) {
			LeaderboardEntry e = in.get(i);
			if (e.rank - minRank < entries.size()) {
				entries.set(e.rank - minRank, e);
			} else {
				entries.add(e);
			}
		}
		return entries.size() - held;
	}

	/**
	 * Writes the local player's name and appearance into that player's entries. Returns true if
	 * any entry showed other data, i.e. the server holds outdated player data.
	 */
	public synchronized boolean updatePlayerInfo(String playerID, ZenbeNixPlayer player) {
		boolean changed = false;
		for (LeaderboardEntry e : entries) {
			if (e.playerID.equals(playerID) && (!e.name.equals(player.getNickName()) || e.playerDescriptor != player.getDescriptor())) {
				e.name = player.getNickName();
				e.playerDescriptor = player.getDescriptor();
				changed = true;
			}
		}
		return changed;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public boolean isEmpty() {
		return entries.isEmpty();
	}

	/**
	 * Empties the board and makes it outdated and pageable again.
	 */
	public synchronized void clear() {
		clearEntries();
		timestamp = 0;
		nothingAbove = false;
		nothingBelow = false;
	}

	/**
	 * Empties the board but keeps its timestamp and paging limits.
	 */
	public synchronized void clearEntries() {
		entries.clear();
		minRank = 1;
	}

	/**
	 * Takes copies of the other board's entries and its timestamp; the paging limits stay. Locks
	 * the other board, which the network thread may update.
	 */
	public void copyFrom(Leaderboard other) {
		synchronized (other) {
			entries.clear();
			for (LeaderboardEntry e : other.entries) {
				LeaderboardEntry copy = new LeaderboardEntry();
				copy.copyFrom(e);
				entries.add(copy);
			}
			minRank = other.minRank;
			timestamp = other.timestamp;
		}
	}

	public int getSize() {
		return entries.size();
	}

	public int getMinRank() {
		return minRank;
	}

	public int getMaxRank() {
		return minRank + entries.size() - 1;
	}

	/**
	 * The entry of the given rank, or null outside minRank..maxRank.
	 */
	public LeaderboardEntry get(int rank) {
		return rank < minRank || rank > getMaxRank() ? null : entries.get(rank - minRank);
	}

	public static void addIfExists(Leaderboard leaderboard, ArrayList<LeaderboardEntry> list, int rank) {
		LeaderboardEntry e = leaderboard.get(rank);
		if (e != null) {
			list.add(e);
		}
	}

	public LeaderboardEntry firstEntry() {
		return entries.get(0);
	}

	public LeaderboardEntry lastEntry() {
		return entries.get(entries.size() - 1);
	}

	public boolean canDownloadTopEntries() {
		return !nothingAbove && minRank > 1;
	}

	public boolean canDownloadBottomEntries() {
		return !nothingBelow;
	}

	public void setNothingToDownload(LeaderboardUpdateDirection direction) {
		if (direction == LeaderboardUpdateDirection.UP) {
			nothingAbove = true;
		} else if (direction == LeaderboardUpdateDirection.DOWN) {
			nothingBelow = true;
		}
	}

	/**
	 * The rank of the player's first entry, or -1 if the board holds none.
	 */
	public int getRankByPlayerID(String playerID) {
		for (LeaderboardEntry e : entries) {
			if (e.playerID.equals(playerID)) {
				return e.rank;
			}
		}
		return -1;
	}

	/**
	 * Same entries at the same ranks; timestamp and paging limits do not count.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof Leaderboard && entries.equals(((Leaderboard) o).entries);
	}

	@Override
	public int hashCode() {
		return entries.hashCode();
	}
}

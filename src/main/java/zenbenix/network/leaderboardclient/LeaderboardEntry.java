/*
 * Holds one leaderboard row. An entry is filled from a server JSON object or copied field by field
 * from another entry, and entries compare by value so two boards can be checked for changes.
 */
package zenbenix.network.leaderboardclient;

import java.util.Objects;

import org.json.JSONObject;

/**
 * One row of a leaderboard as the server sends it. Score: higher is better. Descriptor: the hero
 * of the result. Player descriptor: the player's name appearance.
 */
strictfp public class LeaderboardEntry {
	/**
	 * Package-private so Leaderboard can read ranks and rewrite the name and player descriptor in
	 * place.
	 */
	int entryID;
	int rank;
	/**
	 * Empty strings rather than null, so equals and playerID matching never dereference null on a
	 * default entry.
	 */
	String playerID = "";
	String name = "";
	long score;
	long descriptor;
	long playerDescriptor;

	public LeaderboardEntry() {
	}

	/**
	 * Missing keys do not throw: optInt and optLong give 0 and optString gives "". An object
	 * without "rank" yields rank 0.
	 */
	LeaderboardEntry(JSONObject json) {
		entryID = json.optInt("entry_id");
		rank = json.optInt("rank");
		playerID = json.optString("player_id");
		name = json.optString("name");
		score = json.optLong("score");
		descriptor = json.optLong("descriptor");
		playerDescriptor = json.optLong("player_descriptor");
	}

	/**
	 * The strings are shared rather than copied; they are immutable, so the copy compares equal.
	 */
	public void copyFrom(LeaderboardEntry other) {
		entryID = other.entryID;
		rank = other.rank;
		playerID = other.playerID;
		name = other.name;
		score = other.score;
		descriptor = other.descriptor;
		playerDescriptor = other.playerDescriptor;
	}

	public int getEntryID() {
		return entryID;
	}

	public int getRank() {
		return rank;
	}

	public String getName() {
		return name;
	}

	public long getScore() {
		return score;
	}

	public long getDescriptor() {
		return descriptor;
	}

	public long getPlayerDescriptor() {
		return playerDescriptor;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof LeaderboardEntry)) {
			return false;
		}
		LeaderboardEntry e = (LeaderboardEntry) o;
		// Every field counts, so a renamed player makes an otherwise identical entry unequal.
		return entryID == e.entryID && rank == e.rank && playerID.equals(e.playerID) && name.equals(e.name)
				&& score == e.score && descriptor == e.descriptor && playerDescriptor == e.playerDescriptor;
	}

	@Override
	public int hashCode() {
		return Objects.hash(entryID, rank, playerID, name, score, descriptor, playerDescriptor);
	}
}

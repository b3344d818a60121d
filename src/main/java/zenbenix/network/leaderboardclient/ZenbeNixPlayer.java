/*
 * Holds the local player's playerID, privateKey, nickName, descriptor and facebookID. A player is
 * either built fresh from an ID and key or loaded from a PersistentStorage under the same keys
 * that save writes. Loading turns a missing nickname into DEFAULT_NAME, so right after loading
 * valid() fails only when the ID or the key is absent.
 */
package zenbenix.network.leaderboardclient;

import zenbenix.util.storage.PersistentStorage;

strictfp public class ZenbeNixPlayer {
	public static final String DEFAULT_NAME = "PlayerName";
	
	private String playerID;
	private String privateKey;
	private String nickName;
	private long descriptor;
	private String facebookID;
	
	public ZenbeNixPlayer(String playerID, String privateKey) {
		this.playerID = playerID;
		this.privateKey = privateKey;
		this.nickName = DEFAULT_NAME;
		this.descriptor = 0;
		this.facebookID = null;
	}
	
	public ZenbeNixPlayer(PersistentStorage persistentStorage) {
		playerID = persistentStorage.getString("playerID");
		nickName = persistentStorage.getString("nickName");
		privateKey = persistentStorage.getString("privateKey");
		
		// Without the key, descriptor keeps its default of 0.
		if (persistentStorage.contains("descriptor"))
			descriptor = persistentStorage.getLong("descriptor");
			
		// A stored empty ID is treated as no ID, so valid() returns false for it.
		if (playerID != null && playerID.equals(""))
			playerID = null;
		
		if (nickName == null)
			nickName = DEFAULT_NAME;

		if (persistentStorage.contains("facebookID")) {
			facebookID = persistentStorage.getString("facebookID");
		}
	}
	
	/**
	 * Requires the ID, key and nickname; descriptor and facebookID are optional.
	 */
	public boolean valid() {
		return playerID != null && privateKey != null && nickName != null;
	}

	public long getDescriptor() {
		return descriptor;
	}
	
	public void setDescriptor(long descriptor) {
		this.descriptor = descriptor;
	}
	
	public String getPlayerID() {
		return playerID;
	}
	
	public String getPrivateKey() {
		return privateKey;
	}
	
	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	public String getFacebookID() {
		return facebookID;
	}
	public void setFacebookID(String facebookID) {
		this.facebookID = facebookID;
	}

	/**
	 * Uses the same keys the storage constructor reads. A null field is saved too, which clears it.
	 */
	public void save(PersistentStorage persistentStorage) {
		persistentStorage.save("playerID", playerID);
		persistentStorage.save("nickName", nickName);
		persistentStorage.save("privateKey", privateKey);
		persistentStorage.save("descriptor", descriptor);
		persistentStorage.save("facebookID", facebookID);
		// The flush comes after all five keys are saved.
		persistentStorage.flush();
	}

	public void setPlayerID(String playerID) {
		this.playerID=playerID;
	}
}

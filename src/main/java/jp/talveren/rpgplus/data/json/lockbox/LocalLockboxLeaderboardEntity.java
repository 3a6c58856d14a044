/*
 * Copies score, id and rank from a remote leaderboard entry and, when that entry's parsed metadata
 * exists, takes the username from it.
 */
package jp.talveren.rpgplus.data.json.lockbox;

import com.fasterxml.jackson.databind.JsonNode;

import jp.talveren.rpgplus.data.json.leaderboard.GarLeaderboardEntity;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class LocalLockboxLeaderboardEntity {
	public String username;
	public final long score;
	/**
	 * The id of the entry
	 */
	public final String id;
	/**
	 * The rank of the entry
	 */
	public int rank;

	public LocalLockboxLeaderboardEntity(GarLeaderboardEntity remote) {
		score = remote.score;
		id = remote.id;
		this.rank = remote.rank;

		// Without metadata, username stays null.
		if (remote.metaData != null) {
			this.processMetaData(remote.metaData);
		}
	}

	/**
	 * May be called again to overwrite username from other metadata.
	 */
	public void processMetaData( JsonNode root ) {
		this.username = JsonMarshallingUtil.getString("username", root);
	}
}

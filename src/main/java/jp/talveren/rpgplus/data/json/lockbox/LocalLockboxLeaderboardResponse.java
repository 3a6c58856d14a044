/*
 * Converts a leaderboard response into a flat list of local entries, taking only the first
 * leaderboard; any further leaderboards in the response are ignored.
 */
package jp.talveren.rpgplus.data.json.lockbox;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.json.leaderboard.GarLeaderboard;
import jp.talveren.rpgplus.data.json.leaderboard.GarLeaderboardEntity;
import jp.talveren.rpgplus.data.json.leaderboard.GarLeaderboardResponse;

public class LocalLockboxLeaderboardResponse {
	public List<LocalLockboxLeaderboardEntity> leaderboard;

	public LocalLockboxLeaderboardResponse(GarLeaderboardResponse in) {
		// The list is created first, so it is empty and never null when the response has no
		// leaderboards.
		this.leaderboard = new ArrayList<LocalLockboxLeaderboardEntity>();

		// Loop through and convert from GarResponse to local response

		if (in.leaderboards != null && in.leaderboards.size() > 0) {
			GarLeaderboard leaderboard = in.leaderboards.get(0);
			for (GarLeaderboardEntity entity : leaderboard.leaderboard) {
				LocalLockboxLeaderboardEntity localEntity = new LocalLockboxLeaderboardEntity(entity);
				this.leaderboard.add(localEntity);
			}
		}
	}
}

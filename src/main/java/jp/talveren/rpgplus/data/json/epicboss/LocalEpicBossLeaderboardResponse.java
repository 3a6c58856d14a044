/*
 * Converts a GarLeaderboardResponse into a flat list of LocalEpicBossLeaderboardEntity taken from
 * its first leaderboard only, keeping the source order.
 */
package jp.talveren.rpgplus.data.json.epicboss;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.json.leaderboard.GarLeaderboardEntity;
import jp.talveren.rpgplus.data.json.leaderboard.GarLeaderboardResponse;

public class LocalEpicBossLeaderboardResponse {

    public List<LocalEpicBossLeaderboardEntity> leaderboard;

    public LocalEpicBossLeaderboardResponse(GarLeaderboardResponse response) {
        super();

        this.leaderboard = new ArrayList<LocalEpicBossLeaderboardEntity>();
        // A null or empty leaderboards list leaves the result as an empty list, never null; any
        // leaderboards after the first are ignored.
        if (response.leaderboards != null && response.leaderboards.size() > 0) {

            for (GarLeaderboardEntity entity : response.leaderboards.get(0).leaderboard) {
                this.leaderboard.add(new LocalEpicBossLeaderboardEntity(entity));
            }
        }
    }
}

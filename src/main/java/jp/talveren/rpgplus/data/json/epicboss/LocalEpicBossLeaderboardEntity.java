/*
 * Flattens a GarLeaderboardEntity into score, rank, id and an optional username, and orders
 * entries by ascending rank.
 */
package jp.talveren.rpgplus.data.json.epicboss;

import com.fasterxml.jackson.databind.JsonNode;

import jp.talveren.rpgplus.data.json.leaderboard.GarLeaderboardEntity;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class LocalEpicBossLeaderboardEntity implements Comparable<LocalEpicBossLeaderboardEntity> {

    public final long score;
    public final int rank;
    public final String id;
    public String username;

    public LocalEpicBossLeaderboardEntity(GarLeaderboardEntity entity) {
        super();

        this.score = entity.score;
        this.id = entity.id;
        this.rank = entity.rank;
        // username is set only when metadata is present; otherwise it stays null.
        if (entity.metaData != null)
            processMetaData(entity.metaData);
    }

    public void processMetaData(JsonNode metaData) {
        this.username = JsonMarshallingUtil.getString("username", metaData);
    }

    @Override
    public int compareTo(LocalEpicBossLeaderboardEntity another) {
        // Ascending rank: comparing rank 3 with rank 5 gives -2, so rank 3 sorts first.
        return this.rank - another.rank;
    }

}

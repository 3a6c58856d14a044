package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;

/**
 * The reply to "get_lockbox_event_leaderboard": the ranked entries of the lockbox event's leaderboard.
 */
public class LeaderboardResult {

    /**
     * Null when the reply holds no "leaderboard" array.
     */
    public ArrayList<LeaderboardEntry> mLeaderboard;

    public LeaderboardResult(JsonNode json) {
        JsonNode entries = json == null ? null : json.get("leaderboard");
        if (entries != null && entries.isArray()) {
            mLeaderboard = new ArrayList<LeaderboardEntry>();
            for (JsonNode entry : entries) {
                mLeaderboard.add(new LeaderboardEntry(entry));
            }
        }
    }
}

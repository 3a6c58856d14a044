/*
 * Wraps a guild's rank together with the event leaderboard that GuildLeaderboard parses from
 * wd_event_leaderboards, when that key is present.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class WorldDominationLeaderboards implements CommandData {

    private static final long serialVersionUID = -6190296105196067211L;

    public int mRank;

    public GuildLeaderboard mEventLeaderboards;

    public WorldDominationLeaderboards(JsonNode json) {

        // There is no else branch, so without the key mEventLeaderboards keeps its default null
        // and callers must check for it.
        if (json.has("wd_event_leaderboards")) {
            mEventLeaderboards = new GuildLeaderboard(json.get("wd_event_leaderboards"));
        }
        mRank = JsonMarshallingUtil.getInt("guild_rank", json);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator generator) {

    }

}

/*
 * Holds one guild-versus-guild war record read from JSON: creation and start times, the guild, war
 * and event ids, the participants as a single string, an image cache key and the defense leader's
 * id.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Date;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class WorldDominationGVGWar implements CommandData {
    private static final long serialVersionUID = -4357966544461931184L;
    public Date mTimeCreated;
    public Date mStartTime;
    public String mGuildId;
    /**
     * Ids here are read as longs, while WorldDominationBattleResult reads gvg_war_id as an int.
     */
    public long mGvGWarId;
    public long mEventId;
    public String mParticipants;
    public String mBaseImageCacheKey;
    public String mDefenseLeaderId;

    public WorldDominationGVGWar(JsonNode node) {
        // Both times go through JsonMarshallingUtil.getDate, so their parsing rules live there.
        mTimeCreated = JsonMarshallingUtil.getDate("time_created", node);
        mStartTime = JsonMarshallingUtil.getDate("start_time", node);
        mGuildId = JsonMarshallingUtil.getString("guild_id", node);
        mGvGWarId = JsonMarshallingUtil.getLong("gvg_war_id", node);
        mEventId = JsonMarshallingUtil.getLong("event_id", node);
        mParticipants = JsonMarshallingUtil.getString("partifipants", node);
        mBaseImageCacheKey = JsonMarshallingUtil.getString(
            "base_image_cache_key", node);
        mDefenseLeaderId = JsonMarshallingUtil.getString("defense_leader_id",
            node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
    }
}

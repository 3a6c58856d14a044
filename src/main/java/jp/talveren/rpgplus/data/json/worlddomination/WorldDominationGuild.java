/*
 * Snapshot of a guild's standing in a World Domination event, copied field by field from a JSON
 * object in the only constructor. No logic runs beyond the ten lookups, so each field reflects
 * exactly one JSON key.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class WorldDominationGuild implements CommandData {

    private static final long serialVersionUID = 5066112162377736626L;

    /**
     * Held as int, while the war classes hold gvg_war_id as long; comparing the two widens this
     * value to long.
     */
    public int mActiveGvGWarId;

    public String mGuildId;

    public int mEventId;

    public int mStatWarsWon;

    public int mStatWarsLost;

    /**
     * The wd_points key is read as int here but as long in WorldDominationPlayer and
     * WorldDominationGVGWarProgress.
     */
    public int mWDPoints;

    public String mCountryName;

    public String mGuildName;

    public String mGuildTag;

    /**
     * Its JSON key is image_base_cache_key, whereas WorldDominationGVGWarGuildResult reads
     * base_image_cache_key for its similar field.
     */
    public String mImageBaseCacheKey;

    public WorldDominationGuild(JsonNode json) {

        mGuildId = JsonMarshallingUtil.getString("guild_id", json);
        mEventId = JsonMarshallingUtil.getInt("event_id", json);
        mStatWarsWon = JsonMarshallingUtil.getInt("stat_wars_won", json);
        mStatWarsLost = JsonMarshallingUtil.getInt("stat_wars_lost", json);
        mWDPoints = JsonMarshallingUtil.getInt("wd_points", json);
        mCountryName = JsonMarshallingUtil.getString("country_name", json);
        mGuildName = JsonMarshallingUtil.getString("guild_name", json);
        mGuildTag = JsonMarshallingUtil.getString("guild_tag", json);
        mImageBaseCacheKey = JsonMarshallingUtil.getString("image_base_cache_key", json);
        mActiveGvGWarId = JsonMarshallingUtil.getInt("active_gvg_war_id", json);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator generator) {

    }
}

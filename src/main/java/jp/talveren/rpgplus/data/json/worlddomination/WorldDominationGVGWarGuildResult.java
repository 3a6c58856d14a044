/*
 * Holds one guild's row in a guild-vs-guild war result, filled from a JSON object by six
 * JsonMarshallingUtil lookups. WorldDominationGVGWarResult builds one instance per element of its
 * guild_arr array, and the no-argument constructor leaves every field at its Java default of 0 or
 * null.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class WorldDominationGVGWarGuildResult implements CommandData {

    private static final long serialVersionUID = -6737991676110120139L;

    public int mGuildRank;

    public int mWdPointsGained;

    public int mWdTotalPointsGained;

    public String mGuildId;

    public String mGuildName;

    public String mBaseImageCacheKey;

    public WorldDominationGVGWarGuildResult() {

    }

    /**
     * Keys and fields don't share names here: war_wd_points feeds mWdPointsGained and
     * total_wd_points feeds mWdTotalPointsGained, so renaming either side must keep this pairing.
     */
    public WorldDominationGVGWarGuildResult(JsonNode json) {

        mGuildName = JsonMarshallingUtil.getString("guild_name", json);
        mWdPointsGained = JsonMarshallingUtil.getInt("war_wd_points", json);
        mWdTotalPointsGained = JsonMarshallingUtil.getInt("total_wd_points", json);
        mGuildRank = JsonMarshallingUtil.getInt("guild_rank", json);
        mGuildId = JsonMarshallingUtil.getString("guild_id", json);
        mBaseImageCacheKey = JsonMarshallingUtil.getString("base_image_cache_key", json);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator generator) {

    }
}

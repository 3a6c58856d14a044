/*
 * Carries one guild's progress in a guild-vs-guild war, read from a JSON object by five
 * JsonMarshallingUtil lookups into public fields. It has only the JSON constructor, so every
 * instance comes from parsed data.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class WorldDominationGVGWarProgress implements CommandData {

    private static final long serialVersionUID = -3586438663334556732L;

    public long mGvgWarId;

    public String mGuildId;

    public long mShieldAmount;

    public long mShieldBaseAmount;

    public long mWdPoints;

    /**
     * The war id and all three amounts are read as long, so values past the int range are kept
     * whole.
     */
    public WorldDominationGVGWarProgress(JsonNode json) {

        mGuildId = JsonMarshallingUtil.getString("guild_id", json);
        mGvgWarId = JsonMarshallingUtil.getLong("gvg_war_id", json);
        mShieldAmount = JsonMarshallingUtil.getLong("shield_amount", json);
        mShieldBaseAmount = JsonMarshallingUtil.getLong("shield_base_amount", json);
        mWdPoints = JsonMarshallingUtil.getLong("wd_points", json);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator generator) {

    }
}

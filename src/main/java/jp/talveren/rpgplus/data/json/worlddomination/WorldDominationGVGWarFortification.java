/*
 * Holds one fortification's state in a war, read from JSON: its guild, war and fortification ids,
 * its current and maximum health, an active flag and a level.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class WorldDominationGVGWarFortification implements CommandData {
    private static final long serialVersionUID = 8025732134304603930L;
    public String mGuildId;
    public long mGvgWarId;
    public long mFortificationId;
    /**
     * Current and maximum health are read separately; nothing here checks that the current value
     * stays between 0 and the maximum.
     */
    public int mFortificationHealth;
    public int mFortificationMaxHealth;
    public boolean mIsActive;
    public int mFortificationLevel;

    public WorldDominationGVGWarFortification(JsonNode node) {
        mGuildId = JsonMarshallingUtil.getString("guild_id", node);
        mGvgWarId = JsonMarshallingUtil.getLong("gvg_war_id", node);
        mFortificationId = JsonMarshallingUtil.getLong("fortification_id", node);
        mFortificationHealth = JsonMarshallingUtil.getInt(
            "fortification_health", node);
        mFortificationMaxHealth = JsonMarshallingUtil.getInt(
            "fortification_max_health", node);
        // is_active is stored as read; nothing here ties it to the health value.
        mIsActive = JsonMarshallingUtil.getBoolean("is_active", node);
        mFortificationLevel = JsonMarshallingUtil.getInt(
            "fortification_level", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
    }
}

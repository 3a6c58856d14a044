/*
 * Reads the single is_active value of an opted-in guild JSON object into an int field.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class WorldDominationOptedInGuild implements CommandData {

    private static final long serialVersionUID = 5803181885898417924L;

    /**
     * Stored as an int rather than a boolean, so callers compare it against a number instead of
     * testing it directly.
     */
    public int mIsActive;
    public WorldDominationOptedInGuild(JsonNode optedInGuild) {
        mIsActive = JsonMarshallingUtil.getInt("is_active", optedInGuild);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator generator) {

    }

}

/*
 * Parses a whole guild-vs-guild war result: the war id, the caller's guild id and a list of
 * per-guild rows. Each row is built by WorldDominationGVGWarGuildResult from one element of
 * guild_arr, and rows stay in the order they arrive.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class WorldDominationGVGWarResult implements CommandData {

    public String mMyGuildId;

    public ArrayList<WorldDominationGVGWarGuildResult> mGuildResults;

    public long mWarId;

    public WorldDominationGVGWarResult() {

    }

    public WorldDominationGVGWarResult(JsonNode json) {

        mWarId = JsonMarshallingUtil.getLong("gvg_war_id", json);
        mMyGuildId = JsonMarshallingUtil.getString("my_guild_id", json);
        // A missing guild_arr leaves mGuildResults null, while an empty array gives an empty list;
        // an explicit JSON null also gives an empty list, because has is true for it and iterating
        // a null node yields nothing.
        if (json.has("guild_arr")) {
            ArrayList<WorldDominationGVGWarGuildResult> guild_arrs = new ArrayList<WorldDominationGVGWarGuildResult>(json.size());
            for (JsonNode guild_arr : json.get("guild_arr")) {
                guild_arrs.add(new WorldDominationGVGWarGuildResult(guild_arr));
            }
            mGuildResults = guild_arrs;
        } else {
            mGuildResults = null;
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator generator) {

    }
}

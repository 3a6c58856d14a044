/*
 * Reads a player item's bonus attack and defense from JSON; there is no no-arg constructor, so
 * every instance comes from a JsonNode.
 */
package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PlayerItemSetBonus implements CommandData {
    public int mPlayerItemId;
    public int mBonusAttack;
    public int mBonusDefense;

    public PlayerItemSetBonus(JsonNode jsonNode) {
        mPlayerItemId = JsonMarshallingUtil.getInt("player_item_id", jsonNode);
        mBonusAttack = JsonMarshallingUtil.getInt("bonus_attack", jsonNode);
        mBonusDefense = JsonMarshallingUtil.getInt("bonus_defense", jsonNode);
    }

    /**
     * Writes nothing, not even an empty object, so passing this to a generator leaves its output
     * unchanged.
     */
    @Override
    public void addToJsonGenerator(JsonGenerator jgen) {
        // Nothing is written for this type.
    }
}

/*
 * Reads one loot entry from a JSON object into eight public fields, mapping snake_case keys such
 * as loot_group_id and loot_weight to camelCase fields.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class Loot implements CommandData {
    public int id;
    public boolean isAvailable;
    public String tag;
    public int lootGroupId;
    public String lootType;
    public int quantity;
    public int lootWeight;
    public int lootId;

    /**
     * This is the only constructor, so a Loot always comes from a JsonNode. What a missing key
     * produces depends on JsonMarshallingUtil.
     */
    public Loot(JsonNode node) {
        id = JsonMarshallingUtil.getInt("id", node);
        isAvailable = JsonMarshallingUtil.getBoolean("is_available", node);
        tag = JsonMarshallingUtil.getString("tag", node);
        lootGroupId = JsonMarshallingUtil.getInt("loot_group_id", node);
        lootType = JsonMarshallingUtil.getString("loot_type", node);
        quantity = JsonMarshallingUtil.getInt("quantity", node);
        lootWeight = JsonMarshallingUtil.getInt("loot_weight", node);
        lootId = JsonMarshallingUtil.getInt("loot_id", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator gen) {

    }
}

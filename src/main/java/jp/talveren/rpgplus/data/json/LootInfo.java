/*
 * Reads the loot_type, quantity and loot_id keys of a JSON object into public fields through its
 * only constructor, which takes the JsonNode.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class LootInfo implements CommandData {
    private static final long serialVersionUID = -148293545229376594L;
    public String lootType;
    public int quantity;
    public int lootId;

    public LootInfo(JsonNode node) {
        lootType = JsonMarshallingUtil.getString("loot_type", node);
        quantity = JsonMarshallingUtil.getInt("quantity", node);
        lootId = JsonMarshallingUtil.getInt("loot_id", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator gen) {

    }
}

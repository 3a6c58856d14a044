/*
 * Holds one item reward with a loot type, loot object id, loot id and quantity. It reads and
 * writes a flat JSON object using the same four keys, so the writer's output can be fed back to
 * the JsonNode constructor. JobResult builds these from its item_rewards array and writes each one
 * through addToJsonGenerator.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class LootReward implements CommandData {
    public String mLootType;
    public int mLootObjectId;
    public int mLootId;
    public int mQuantity;

    // empty default constructor
    public LootReward() {
    }

    public LootReward(JsonNode node) {
        mLootType = JsonMarshallingUtil.getString("loot_type", node);
        mLootObjectId = JsonMarshallingUtil.getInt("loot_object_id", node);
        mLootId = JsonMarshallingUtil.getInt("loot_id", node);
        mQuantity = JsonMarshallingUtil.getInt("quantity", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator gen) {
        try {
            gen.writeStartObject();
            // A null mLootType, as left by the default constructor, is written as JSON null.
            gen.writeStringField("loot_type", mLootType);
            gen.writeNumberField("loot_object_id", mLootObjectId);
            gen.writeNumberField("loot_id", mLootId);
            gen.writeNumberField("quantity", mQuantity);
            gen.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

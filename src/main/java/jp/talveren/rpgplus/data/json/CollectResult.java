/*
 * Records the outcome of a collect action on a player building: the success flag, player and
 * building ids, loot item id, dropped item key and type marker. The record is read from a
 * JsonNode, or written back as one self-contained JSON object with the same keys in the same
 * order.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class CollectResult implements CommandData {

    private static final long serialVersionUID = -7614147754541882504L;

    public int                mPlayerId;
    public boolean            mSuccess;
    public int                mPlayerBuildingId;
    public int                mCollectionLootItemId;
    public int                mDroppedItemKey;
    public String             mExplicitType;

    public CollectResult() {

    }

    public CollectResult(JsonNode node) {
        mPlayerId = JsonMarshallingUtil.getInt("player_id", node);
        mSuccess = JsonMarshallingUtil.getBoolean("success", node);
        mPlayerBuildingId = JsonMarshallingUtil.getInt("player_building_id", node);
        mCollectionLootItemId = JsonMarshallingUtil.getInt("collection_loot_item_id", node);
        mDroppedItemKey = JsonMarshallingUtil.getInt("dropped_item_key", node);
        // The leading underscore in "_explicitType" is part of the key and is matched exactly when
        // writing.
        mExplicitType = JsonMarshallingUtil.getString("_explicitType", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            // Wraps the fields in their own start-object and end-object calls, so the result can
            // be written directly as a value. If a write fails, the exception is only printed, and
            // the object may be left unclosed.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeNumberField("player_id", mPlayerId);
            jsonGenerator.writeBooleanField("success", mSuccess);
            jsonGenerator.writeNumberField("player_building_id", mPlayerBuildingId);
            jsonGenerator.writeNumberField("collection_loot_item_id", mCollectionLootItemId);
            jsonGenerator.writeNumberField("dropped_item_key", mDroppedItemKey);
            jsonGenerator.writeStringField("_explicitType", mExplicitType);
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Builds the request body for activating several inventory items at once: one object holding a
 * player_inventory_items array, with an entry for each LocalPlayerInventoryItem.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.models.LocalPlayerInventoryItem;

public class ActivateMultipleItemsParams implements CommandData {
    private static final long             serialVersionUID = 6765073411164896870L;

    /**
     * Kept by reference from the constructor, so changes made to the caller's list before
     * serialization show up in the output.
     */
    private final List<LocalPlayerInventoryItem> mItems;

    public ActivateMultipleItemsParams(List<LocalPlayerInventoryItem> items) {
        mItems = items;
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("player_inventory_items");
            jsonGenerator.writeStartArray();
            for (LocalPlayerInventoryItem item : mItems) {
                jsonGenerator.writeStartObject();
                jsonGenerator.writeNumberField("inventory_id", item.getPlayerInventory().mUniqueId);
                jsonGenerator.writeNumberField("quantity", item.getQuantity());

                // Add the item's unique ID to the activation request if applicable
                if (item.getPlayerItemUniqueId() != -1) {
                    jsonGenerator.writeNumberField("unique_id", item.getPlayerItemUniqueId());
                }
                jsonGenerator.writeEndObject();
            }
            jsonGenerator.writeEndArray();
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

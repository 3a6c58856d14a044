/*
 * Parses the response to a multi-item activation into two lists: PlayerInventory entries from
 * player_inventory and PlayerItem entries from player_items. It writes them back under the same
 * keys. Its writer emits bare fields with no enclosing object, so it must be called while the
 * caller has a JSON object open.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.player.PlayerInventory;
import jp.talveren.rpgplus.data.json.player.PlayerItem;

public class ActivateMultipleItemsResult implements CommandData {
    private static final long    serialVersionUID = -4741434318201081002L;

    public List<PlayerInventory> mPlayerInventory;
    public List<PlayerItem>      mPlayerItems;

    public ActivateMultipleItemsResult() {
    }

    /**
     * Both lists are created before any key is checked, so an absent key leaves an empty list
     * rather than null; after the no-argument constructor both lists stay null.
     */
    public ActivateMultipleItemsResult(JsonNode jsonNode) {

        mPlayerInventory = new ArrayList<PlayerInventory>();
        mPlayerItems = new ArrayList<PlayerItem>();

        if (jsonNode.has("player_inventory")) {
            for (JsonNode node : jsonNode.get("player_inventory")) {
                mPlayerInventory.add(new PlayerInventory(node));
            }
        }
        if (jsonNode.has("player_items")) {
            for (JsonNode node : jsonNode.get("player_items")) {
                mPlayerItems.add(new PlayerItem(node));
            }
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        // The order is fixed: the inventory array comes first and the items array second, and
        // neither is wrapped in its own object.
        try {
            jsonGenerator.writeFieldName("player_inventory");
            jsonGenerator.writeStartArray();
            for (PlayerInventory playerInventory : mPlayerInventory) {
                playerInventory.addToJsonGenerator(jsonGenerator);
            }
            jsonGenerator.writeEndArray();

            jsonGenerator.writeFieldName("player_items");
            jsonGenerator.writeStartArray();
            for (PlayerItem playerItem : mPlayerItems) {
                playerItem.addToJsonGenerator(jsonGenerator);
            }
            jsonGenerator.writeEndArray();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

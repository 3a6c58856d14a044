/*
 * Holds the item and inventory returned after activating one item. They are parsed from the
 * player_item and player_inventory keys of a JSON response and written back as an object with the
 * same two keys.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.player.PlayerInventory;
import jp.talveren.rpgplus.data.json.player.PlayerItem;

public class ActivateItemResult implements CommandData {

    private static final long serialVersionUID = 486209702592917756L;
    public PlayerItem mPlayerItem;
    public PlayerInventory mPlayerInventory;

    public ActivateItemResult() {
    }

    /**
     * Each sub-node goes straight to its model's constructor; if a key is missing, get returns
     * null and that null is what PlayerItem or PlayerInventory receives.
     */
    public ActivateItemResult(JsonNode jsonNode) {
        mPlayerItem = new PlayerItem(jsonNode.get("player_item"));
        mPlayerInventory = new PlayerInventory(jsonNode.get("player_inventory"));
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("player_item");
            mPlayerItem.addToJsonGenerator(jsonGenerator);
            jsonGenerator.writeFieldName("player_inventory");
            mPlayerInventory.addToJsonGenerator(jsonGenerator);
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}

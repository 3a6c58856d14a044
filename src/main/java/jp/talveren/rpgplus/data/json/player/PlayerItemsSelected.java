/*
 * Wraps a list of PlayerItemSelected entries under the player_items_selected key, parsing each
 * array element into its own object and delegating each back to PlayerItemSelected when writing.
 */
package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;

public class PlayerItemsSelected implements CommandData {
    public ArrayList<PlayerItemSelected> mPlayerItemsSelected;

    public PlayerItemsSelected() {}

    public PlayerItemsSelected(JsonNode jsonNode) {
        // A missing key leaves the list null, written later as JSON null; a key holding JSON null
        // yields an empty list, since iterating a null node gives no elements, and is written back
        // as [].
        if (jsonNode.has("player_items_selected")) {
            JsonNode subNode = jsonNode.get("player_items_selected");
            if (subNode != null) {
                ArrayList<PlayerItemSelected> playerItemsSelected = new ArrayList<PlayerItemSelected>();
                for (JsonNode node : subNode) {
                    playerItemsSelected.add(new PlayerItemSelected(node));
                }
                mPlayerItemsSelected = playerItemsSelected;
            }
        } else {
            mPlayerItemsSelected = null;
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jgen) {
        try {
            jgen.writeStartObject();
            // The key is written in every case, so the output object always has exactly this one
            // field.
            jgen.writeFieldName("player_items_selected");
            if (mPlayerItemsSelected != null) {
                jgen.writeStartArray();
                for (PlayerItemSelected playerItemSelected : mPlayerItemsSelected) {
                    playerItemSelected.addToJsonGenerator(jgen);
                }
                jgen.writeEndArray();
            } else {
                jgen.writeNull();
            }
            jgen.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

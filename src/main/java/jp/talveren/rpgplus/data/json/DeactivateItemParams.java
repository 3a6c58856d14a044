/*
 * Carries the player item ids to deactivate. They are read from a "player_item_ids" array and
 * written back as one object holding that array, or null.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class DeactivateItemParams implements CommandData {
    public ArrayList<Integer> mPlayerItemIds;

    public DeactivateItemParams() { }

    public DeactivateItemParams(JsonNode node) {
        if (node.has("player_item_ids")) {
            // The capacity is the outer object's field count and serves only as a sizing hint.
            ArrayList<Integer> array = new ArrayList<Integer>(node.size());
            for (JsonNode i : node.get("player_item_ids")) {
                // Each element node is passed directly, with a null key.
                array.add(JsonMarshallingUtil.getIntObj(null, i));
            }
            this.mPlayerItemIds = array;
        } else {
            this.mPlayerItemIds = null;
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jg) {
        try {
            jg.writeStartObject();
            jg.writeFieldName("player_item_ids");
            // A null list is written as "player_item_ids": null, not as an empty array.
            if (this.mPlayerItemIds != null) {
                jg.writeStartArray();
                for (Integer i : this.mPlayerItemIds) {
                    // Unboxing a null element throws NullPointerException, which the IO catch
                    // blocks do not handle.
                    jg.writeNumber(i.intValue());
                }
                jg.writeEndArray();
            } else {
                jg.writeNull();
            }
            jg.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

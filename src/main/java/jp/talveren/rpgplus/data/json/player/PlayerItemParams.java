/*
 * Request parameters naming an item group and a list of player item ids, read from and written to
 * JSON under item_group_id and player_item_ids.
 */
package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PlayerItemParams implements CommandData {
    public int mItemGroupId;
    /**
     * Null when the source JSON lacks player_item_ids or after the no-arg constructor; in that
     * case it is written back as JSON null.
     */
    public ArrayList<Integer> mPlayerItemIds;

    public PlayerItemParams() {}

    public PlayerItemParams(JsonNode jsonNode) {
        mItemGroupId = JsonMarshallingUtil.getInt("item_group_id", jsonNode);

        if (jsonNode.has("player_item_ids")) {
            // Initial capacity comes from the enclosing object's field count; the list grows as
            // ids are added.
            ArrayList<Integer> playerItemIds = new ArrayList<Integer>(jsonNode.size());
            for (JsonNode subNode : jsonNode.get("player_item_ids")) {
                playerItemIds.add(JsonMarshallingUtil.getIntObj(null, subNode));
            }

            mPlayerItemIds = playerItemIds;
        } else {
            mPlayerItemIds = null;
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jgen) {
        try {
            jgen.writeStartObject();
            jgen.writeNumberField("item_group_id", mItemGroupId);

            // The key is always written, with either an array such as [3, 7] or null, so readers
            // see the same shape.
            jgen.writeFieldName("player_item_ids");
            if (mPlayerItemIds != null) {
                jgen.writeStartArray();
                for (Integer playerItemId : mPlayerItemIds) {
                    jgen.writeNumber(playerItemId);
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

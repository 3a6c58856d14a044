/*
 * Pairs an item id with a quantity and converts it between a JsonNode with quantity and item_id
 * keys and a two-field JSON object.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PvpItem implements CommandData {

    private static final long serialVersionUID = -5322785368930937079L;

    public int mQuantity;
    public int mItemId;

    public PvpItem() {
        // Do nothing
    }

    public PvpItem(JsonNode json) {
        mQuantity = JsonMarshallingUtil.getInt("quantity", json);
        mItemId = JsonMarshallingUtil.getInt("item_id", json);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            // Both ints are written as JSON numbers under the same keys the JsonNode constructor
            // reads, so writing and re-reading keeps both values. A write error is printed and not
            // passed to the caller.
            jsonGenerator.writeStartObject();
            {
                jsonGenerator.writeNumberField("quantity", mQuantity);
                jsonGenerator.writeNumberField("item_id", mItemId);
            }
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

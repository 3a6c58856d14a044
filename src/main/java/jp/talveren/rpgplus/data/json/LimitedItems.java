/*
 * Holds the time at which a set of items becomes available, plus their integer ids, read from a
 * JSON object and written back in the same shape. The time is parsed by
 * JsonMarshallingUtil.getDate on reading and formatted by RPGPlusApplication.time().formatDate on
 * writing.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class LimitedItems implements CommandData {
    private static final long serialVersionUID = 992901694205915599L;
    public Date mTimeAvailable;
    public ArrayList<Integer> mItems;

    // empty default constructor
    public LimitedItems() {
    }

    public LimitedItems(JsonNode node) {
        mTimeAvailable = JsonMarshallingUtil.getDate("time_available", node);
        // An absent items key leaves mItems null. A present key, even one holding JSON null, gives
        // a list, which is empty when the value has no elements.
        if (node.has("items")) {
            ArrayList<Integer> retList = new ArrayList<>(node.size());
            for (JsonNode node2 : node.get("items")) {
                retList.add(JsonMarshallingUtil.getIntObj(null, node2));
            }
            mItems = retList;
        } else {
            mItems = null;
        }
    }

    /**
     * The time is written in the form getDate reads; mTimeAvailable must be non-null here.
     */
    @Override
    public void addToJsonGenerator(JsonGenerator gen) {
        try {
            gen.writeStartObject();
            gen.writeStringField("time_available", RPGPlusApplication.time().formatDate(mTimeAvailable));
            gen.writeFieldName("items");
            if (mItems != null) {
                gen.writeStartArray();
                for (Integer item : mItems) {
                    gen.writeNumber(item);
                }
                gen.writeEndArray();
            } else {
                // A null list is written as an explicit JSON null, which the constructor reads
                // back as an empty list rather than null.
                gen.writeNull();
            }
            gen.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

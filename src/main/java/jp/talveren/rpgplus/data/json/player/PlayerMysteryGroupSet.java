/*
 * Holds one player's mystery group set record. The JSON constructor reads scalar fields, two dates
 * and a list of opened gift ids, and addToJsonGenerator writes them back. The writer emits only
 * fields and no start or end of object, so the caller must open and close the enclosing object
 * around the call. Dates are left out entirely when null, while the gift list is written as JSON
 * null.
 */
package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PlayerMysteryGroupSet implements CommandData {

    public int mMysteryGroupSetId;
    public Date mTimeUpdated;
    public ArrayList<Integer> mMysteryGiftsOpened;
    public Date mTimeCreated;
    public String mPayload;
    public String mDatabaseId;
    public int mVersion;
    /**
     * Read from _explicitType; unlike the sibling classes it has no default value.
     */
    public String mExplicittype;
    public String mPlayerId;
    public int mId;
    public int mUniqueId;

    public PlayerMysteryGroupSet() {
        super();
    }

    public PlayerMysteryGroupSet(JsonNode node) {
        mMysteryGroupSetId = JsonMarshallingUtil.getInt("mystery_group_set_id", node);
        mTimeUpdated = JsonMarshallingUtil.getDate("time_updated", node);
        // The list is presized to the array's element count, so "mystery_gifts_opened": [3, 8]
        // becomes [3, 8]; a missing key leaves the field null.
        if (node.has("mystery_gifts_opened")) {
            ArrayList<Integer> temp = new ArrayList<Integer>(node.get("mystery_gifts_opened").size());
            Iterator<JsonNode> iter = node.get("mystery_gifts_opened").iterator();
            while (iter.hasNext()) {
                JsonNode unit = iter.next();
                // Read into a primitive int through getInt with a null key on the element node
                // itself, then boxed on add.
                int num = JsonMarshallingUtil.getInt(null, unit);
                temp.add(num);
            }
            mMysteryGiftsOpened = temp;
        } else {
            mMysteryGiftsOpened = null;
        }
        mTimeCreated = JsonMarshallingUtil.getDate("time_created", node);
        mPayload = JsonMarshallingUtil.getString("payload", node);
        mDatabaseId = JsonMarshallingUtil.getString("database_id", node);
        mVersion = JsonMarshallingUtil.getInt("version", node);
        mExplicittype = JsonMarshallingUtil.getString("_explicitType", node);
        mPlayerId = JsonMarshallingUtil.getString("player_id", node);
        mId = JsonMarshallingUtil.getInt("id", node);
        mUniqueId = JsonMarshallingUtil.getInt("unique_id", node);
    } 

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeNumberField("mystery_group_set_id", mMysteryGroupSetId);
            if (mTimeUpdated != null) {
                // Written in the form getDate reads.
                jsonGenerator.writeStringField("time_updated", RPGPlusApplication.time().formatDate(mTimeUpdated));
            }
            // The key is written before the check, so it is present even when the list is null.
            jsonGenerator.writeFieldName("mystery_gifts_opened");
            if (mMysteryGiftsOpened != null) {
                jsonGenerator.writeStartArray();
                for(Integer element1: mMysteryGiftsOpened) {
                    jsonGenerator.writeNumber(element1);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }
            if (mTimeCreated != null) {
                jsonGenerator.writeStringField("time_created", RPGPlusApplication.time().formatDate(mTimeCreated));
            }
            // Null strings passed to writeStringField come out as JSON null rather than being
            // skipped.
            jsonGenerator.writeStringField("payload", mPayload);
            jsonGenerator.writeStringField("database_id", mDatabaseId);
            jsonGenerator.writeNumberField("version", mVersion);
            jsonGenerator.writeStringField("_explicitType", mExplicittype);
            jsonGenerator.writeStringField("player_id", mPlayerId);
            jsonGenerator.writeNumberField("id", mId);
            jsonGenerator.writeNumberField("unique_id", mUniqueId);
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

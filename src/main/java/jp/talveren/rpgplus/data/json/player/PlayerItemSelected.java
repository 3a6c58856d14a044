/*
 * Flat record of one selected player item within a group, with numeric ids, a numeric is_deleted
 * flag, and creation and update times kept as strings. The JSON constructor and addToJsonGenerator
 * use the same seven keys, so parsing and writing are symmetric.
 */
package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PlayerItemSelected implements CommandData {

    public int mItemGroupId;
    public int mPlayerItemId;
    /**
     * Kept as an int rather than a boolean and written back as a number, so a source value of 1
     * stays 1.
     */
    public int mIsDeleted;
    public int mId;
    /**
     * Unlike the player id in the other player classes, this one is read and written as a number.
     */
    public int mPlayerId;
    public String mTimeCreated;
    public String mTimeUpdated;

    /**
     * Fields stay at Java defaults; the two time strings are null and are written as JSON null.
     */
    public PlayerItemSelected() {
    }

    public PlayerItemSelected(JsonNode jsonNode) {
        mItemGroupId = JsonMarshallingUtil.getInt("item_group_id", jsonNode);
        mPlayerItemId = JsonMarshallingUtil.getInt("player_item_id", jsonNode);
        mIsDeleted = JsonMarshallingUtil.getInt("is_deleted", jsonNode);
        mId = JsonMarshallingUtil.getInt("id", jsonNode);
        mPlayerId = JsonMarshallingUtil.getInt("player_id", jsonNode);
        mTimeCreated = JsonMarshallingUtil.getString("time_created", jsonNode);
        mTimeUpdated = JsonMarshallingUtil.getString("time_updated", jsonNode);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jgen) {
        try {
            jgen.writeStartObject();
            jgen.writeNumberField("item_group_id", mItemGroupId);
            jgen.writeNumberField("player_item_id", mPlayerItemId);
            jgen.writeNumberField("is_deleted", mIsDeleted);
            jgen.writeNumberField("id", mId);
            jgen.writeNumberField("player_id", mPlayerId);
            jgen.writeStringField("time_created", mTimeCreated);
            jgen.writeStringField("time_updated", mTimeUpdated);
            jgen.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Carries one outfit unlock row, which ties a player id to an outfit option id, between JSON and
 * public fields. The constructor reads each key, and addToJsonGenerator writes them back as one
 * object.
 */
package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PlayerOutfitUnlock implements CommandData {

    private static final long serialVersionUID = -5051574891052691614L;
    public int mUniqueId;
    /**
     * Kept as the raw string from JSON and written back unchanged, so no date parsing or
     * formatting happens here, unlike the Date fields in PlayerMysteryGroupSet.
     */
    public String mTimeUpdated;
    public String mPlayerId;
    public int mVersion;
    public String mTimeCreated;
    /**
     * Read and written as a number here, whereas PlayerMysteryGroupSet treats database_id as a
     * string.
     */
    public int mDatabaseId;
    public int mId;
    public int mOutfitOptionId;

    public PlayerOutfitUnlock() {
        super();
    }

    public PlayerOutfitUnlock(JsonNode node) {
        mUniqueId = JsonMarshallingUtil.getInt("unique_id", node);
        mTimeUpdated = JsonMarshallingUtil.getString("time_updated", node);
        mPlayerId = JsonMarshallingUtil.getString("player_id", node);
        mVersion = JsonMarshallingUtil.getInt("version", node);
        mTimeCreated = JsonMarshallingUtil.getString("time_created", node);
        mDatabaseId = JsonMarshallingUtil.getInt("database_id", node);
        mId = JsonMarshallingUtil.getInt("id", node);
        mOutfitOptionId = JsonMarshallingUtil.getInt("outfit_option_id", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();
            jsonGenerator.writeNumberField("unique_id", mUniqueId);
            jsonGenerator.writeStringField("time_updated", mTimeUpdated);
            jsonGenerator.writeStringField("player_id", mPlayerId);
            jsonGenerator.writeNumberField("version", mVersion);
            jsonGenerator.writeStringField("time_created", mTimeCreated);
            jsonGenerator.writeNumberField("database_id", mDatabaseId);
            jsonGenerator.writeNumberField("id", mId);
            jsonGenerator.writeNumberField("outfit_option_id", mOutfitOptionId);
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

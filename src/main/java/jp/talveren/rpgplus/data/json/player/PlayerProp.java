/*
 * Describes one placed prop on a player's map: its prop id, isometric grid position and direction,
 * sold flag and timestamps. The JSON constructor fills every field through JsonMarshallingUtil.
 * addToJsonGenerator writes the same keys back as one object, so a parse followed by a write keeps
 * the key set.
 */
package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PlayerProp implements CommandData {

    private static final long serialVersionUID = -691995464107393499L;
    public boolean mIsSold;
    /**
     * Paired with mIsoX as the prop's grid position, both read and written as ints.
     */
    public int mIsoY;
    public int mId;
    /**
     * Both timestamps stay raw strings and are written back unchanged, with no date conversion.
     */
    public String mTimeUpdated;
    public String mIsoDirection;
    public String mTimeCreated;
    public String mName;
    public String mExplicitType;
    public String mPlayerId;
    public int mIsoX;
    public int mPropId;

    public PlayerProp() {
        super();
    }

    public PlayerProp(JsonNode node) {
        // Read as a boolean and written back with writeBooleanField under the same key.
        mIsSold = JsonMarshallingUtil.getBoolean("is_sold", node);
        mIsoY = JsonMarshallingUtil.getInt("iso_y", node);
        mId = JsonMarshallingUtil.getInt("id", node);
        mTimeUpdated = JsonMarshallingUtil.getString("time_updated", node);
        mIsoDirection = JsonMarshallingUtil.getString("iso_direction", node);
        mTimeCreated = JsonMarshallingUtil.getString("time_created", node);
        mName = JsonMarshallingUtil.getString("name", node);
        mExplicitType = JsonMarshallingUtil.getString("_explicitType", node);
        mPlayerId = JsonMarshallingUtil.getString("player_id", node);
        mIsoX = JsonMarshallingUtil.getInt("iso_x", node);
        mPropId = JsonMarshallingUtil.getInt("prop_id", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();
            jsonGenerator.writeBooleanField("is_sold", mIsSold);
            jsonGenerator.writeNumberField("iso_y", mIsoY);
            jsonGenerator.writeNumberField("id", mId);
            jsonGenerator.writeStringField("time_updated", mTimeUpdated);
            jsonGenerator.writeStringField("iso_direction", mIsoDirection);
            jsonGenerator.writeStringField("time_created", mTimeCreated);
            jsonGenerator.writeStringField("name", mName);
            jsonGenerator.writeStringField("_explicitType", mExplicitType);
            jsonGenerator.writeStringField("player_id", mPlayerId);
            jsonGenerator.writeNumberField("iso_x", mIsoX);
            jsonGenerator.writeNumberField("prop_id", mPropId);
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

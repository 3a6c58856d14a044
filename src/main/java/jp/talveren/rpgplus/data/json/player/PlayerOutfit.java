/*
 * Maps a player's outfit record between a JSON object and public fields. The record is a version
 * number plus string slots for hair, top, bottom, body and gender. Fields are read through
 * JsonMarshallingUtil and written back under the same keys as one object in a fixed order.
 */
package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PlayerOutfit implements CommandData {

    private static final long serialVersionUID = 3045093577203772933L;
    /**
     * Default used by the no-argument constructor; the JsonNode constructor overwrites it with the
     * value read from _explicitType.
     */
    public String mExplicitType = "outfits.PlayerOutfit";
    public int mVersion;
    public String mPlayerId;
    public String mHair;
    public String mTop;
    public String mGender;
    public String mBottom;
    public String mBody;

    public PlayerOutfit() {
        super();
    }

    public PlayerOutfit(JsonNode node) {
        mVersion = JsonMarshallingUtil.getInt("version", node);
        mPlayerId = JsonMarshallingUtil.getString("player_id", node);
        mHair = JsonMarshallingUtil.getString("hair", node);
        mTop = JsonMarshallingUtil.getString("top", node);
        mGender = JsonMarshallingUtil.getString("gender", node);
        mExplicitType = JsonMarshallingUtil.getString("_explicitType", node);
        mBottom = JsonMarshallingUtil.getString("bottom", node);
        mBody = JsonMarshallingUtil.getString("body", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();
            jsonGenerator.writeNumberField("version", mVersion);
            jsonGenerator.writeStringField("player_id", mPlayerId);
            jsonGenerator.writeStringField("hair", mHair);
            jsonGenerator.writeStringField("top", mTop);
            jsonGenerator.writeStringField("gender", mGender);
            jsonGenerator.writeStringField("_explicitType", mExplicitType);
            jsonGenerator.writeStringField("bottom", mBottom);
            jsonGenerator.writeStringField("body", mBody);
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

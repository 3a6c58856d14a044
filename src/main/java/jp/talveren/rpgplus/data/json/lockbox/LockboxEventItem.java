/*
 * Holds one reward offered by a lockbox event and converts it to and from a flat JSON object. The
 * JsonNode constructor reads nine keys through JsonMarshallingUtil, and addToJsonGenerator writes
 * the same nine keys back, so an object parsed from a node is written out under the same field
 * names. The no-argument constructor leaves every field at its Java default for callers that fill
 * the public fields directly.
 */
package jp.talveren.rpgplus.data.json.lockbox;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class LockboxEventItem implements CommandData {
    private static final long serialVersionUID = -2591346714814807289L;
    
    /**
     * The two level bounds and mTokensRequired are plain ints copied from the JSON, and this class
     * does not check that the minimum is at most the maximum.
     */
    public int mMaxLevelRequired;
    public int mMinLevelRequired;
    public String mRewardType;
    public int mEventId;
    public int mRewardId;
    public int mRewardQuantity;
    public String mRewardDescription;
    /**
     * Kept as an int and written with writeNumberField, so it goes out as a JSON number, not a
     * JSON boolean.
     */
    public int mIsAvailable;
    public int mTokensRequired;
    
    public LockboxEventItem() {
    }
    
    public LockboxEventItem(JsonNode node) {
        mRewardDescription = JsonMarshallingUtil.getString("reward_description", node);
        mIsAvailable = JsonMarshallingUtil.getInt("is_available", node);
        mMaxLevelRequired = JsonMarshallingUtil.getInt("max_level_required", node);
        mMinLevelRequired = JsonMarshallingUtil.getInt("min_level_required", node);
        mRewardId = JsonMarshallingUtil.getInt("reward_id", node);
        mRewardQuantity = JsonMarshallingUtil.getInt("reward_quantity", node);
        mEventId = JsonMarshallingUtil.getInt("event_id", node);
        mTokensRequired = JsonMarshallingUtil.getInt("tokens_required", node);
        mRewardType = JsonMarshallingUtil.getString("reward_type", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        // Write errors are caught and printed here, so callers never get an exception and the
        // output simply stops at the call that failed.
        try {
            jsonGenerator.writeStartObject();
            jsonGenerator.writeStringField("reward_description", mRewardDescription);
            jsonGenerator.writeNumberField("is_available", mIsAvailable);
            jsonGenerator.writeNumberField("max_level_required", mMaxLevelRequired);
            jsonGenerator.writeNumberField("min_level_required", mMinLevelRequired);
            jsonGenerator.writeNumberField("reward_id", mRewardId);
            jsonGenerator.writeNumberField("reward_quantity", mRewardQuantity);
            jsonGenerator.writeNumberField("event_id", mEventId);
            jsonGenerator.writeNumberField("tokens_required", mTokensRequired);
            jsonGenerator.writeStringField("reward_type", mRewardType);
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
    }

}

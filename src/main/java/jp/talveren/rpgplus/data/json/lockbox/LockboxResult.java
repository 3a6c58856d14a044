/*
 * Holds the outcome of opening a lockbox: whether it opened, the loot and reward ids, types and
 * quantities, and a list of extra rewards. The JsonNode constructor reads the scalar keys through
 * JsonMarshallingUtil and builds one LockboxExtraReward per element of "extra_rewards".
 * addToJsonGenerator writes the same keys back and passes each extra reward to
 * LockboxExtraReward.addToJsonGenerator, so the nested objects are written in that class's format.
 */
package jp.talveren.rpgplus.data.json.lockbox;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class LockboxResult implements CommandData {
    private static final long serialVersionUID = 5906497584864135798L;

    public String mLootType;
    public int mLootQuantity;
    public int mRewardQuantity;
    public int mLootId;
    public String mRewardType;
    /**
     * A Boolean rather than a boolean, so a result can hold no did_open value at all and keep it
     * as null when written.
     */
    public Boolean mDidOpen;
    public int mRewardId;
    /**
     * Starts as an empty list for objects made with the no-argument constructor, so those write
     * "extra_rewards": []; the JsonNode constructor always replaces it, with null when the key is
     * absent.
     */
    public List<LockboxExtraReward> mExtraRewards = new ArrayList<LockboxExtraReward>();

    public LockboxResult() {
    }

    public LockboxResult(JsonNode node) {
        mLootType = JsonMarshallingUtil.getString("loot_type", node);
        mLootQuantity = JsonMarshallingUtil.getInt("loot_quantity", node);
        mRewardQuantity = JsonMarshallingUtil.getInt("reward_quantity", node);
        mLootId = JsonMarshallingUtil.getInt("loot_id", node);
        mRewardType = JsonMarshallingUtil.getString("reward_type", node);
        mDidOpen = JsonMarshallingUtil.getBoolean("did_open", node);
        mRewardId = JsonMarshallingUtil.getInt("reward_id", node);
        // For example, an "extra_rewards" array of two objects yields a list of two
        // LockboxExtraReward entries in array order, while a node without the key leaves the list
        // null, which is later written as JSON null.
        if (node.has("extra_rewards")) {
            ArrayList<LockboxExtraReward> rewards = new ArrayList<LockboxExtraReward>();
            for (JsonNode extra : node.get("extra_rewards")) {
                rewards.add(new LockboxExtraReward(extra));
            }
            mExtraRewards = rewards;
        } else {
            mExtraRewards = null;
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();

            jsonGenerator.writeStringField("loot_type", mLootType);
            jsonGenerator.writeNumberField("loot_quantity", mLootQuantity);
            jsonGenerator.writeNumberField("reward_quantity", mRewardQuantity);
            jsonGenerator.writeNumberField("loot_id", mLootId);
            jsonGenerator.writeStringField("reward_type", mRewardType);
            // A null mDidOpen is written as JSON null rather than unboxed.
            if (mDidOpen != null) {
                jsonGenerator.writeBooleanField("did_open", mDidOpen);
            } else {
                jsonGenerator.writeNullField("did_open");
            }
            jsonGenerator.writeNumberField("reward_id", mRewardId);

            // Exactly one value, the array or a null, must follow this field name so that the
            // closing writeEndObject below is accepted.
            jsonGenerator.writeFieldName("extra_rewards");
            if (mExtraRewards != null) {
                jsonGenerator.writeStartArray();
                for (LockboxExtraReward reward : mExtraRewards){
                    reward.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }
            
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}

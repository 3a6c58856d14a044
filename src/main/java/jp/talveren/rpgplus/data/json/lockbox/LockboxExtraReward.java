/*
 * Holds one additional reward returned with a lockbox result: an id, a quantity and a type string.
 * It can be built empty, from the three values directly, or from a JSON object, and
 * addToJsonGenerator writes the same three keys that the JsonNode constructor reads.
 */
package jp.talveren.rpgplus.data.json.lockbox;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class LockboxExtraReward implements CommandData {

    public LockboxExtraReward() {

    }

    /**
     * Stores the values as given with no range or null check; a null rewardType is later written
     * as a JSON null value.
     */
    public LockboxExtraReward(int rewardId, int rewardQuantity, String rewardType) {
        this.rewardId = rewardId;
        this.rewardQuantity = rewardQuantity;
        this.rewardType = rewardType;
    }

    public LockboxExtraReward(JsonNode node) {
        rewardId = JsonMarshallingUtil.getInt("reward_id", node);
        rewardQuantity = JsonMarshallingUtil.getInt("reward_quantity", node);
        rewardType = JsonMarshallingUtil.getString("reward_type", node);
    }

    /**
     * Public fields, set by the constructors and open for callers to change before the object is
     * written.
     */
    public int rewardId;
    public int rewardQuantity;
    public String rewardType;

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();

            jsonGenerator.writeNumberField("reward_id", rewardId);
            jsonGenerator.writeNumberField("reward_quantity", rewardQuantity);
            jsonGenerator.writeStringField("reward_type", rewardType);

            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

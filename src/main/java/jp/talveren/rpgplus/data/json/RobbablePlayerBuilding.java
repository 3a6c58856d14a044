/*
 * Carries whether a building can be robbed, the stamina it costs to rob and its defense value.
 * These are read from a JsonNode and written back as a three-field JSON object under the same
 * keys.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class RobbablePlayerBuilding implements CommandData {

    private static final long serialVersionUID = 4199519498977181034L;

    public boolean mIsRobbable;
    public int mStaminaCostToRob;
    public int mDefense;

    public RobbablePlayerBuilding() {
        // Do nothing
    }

    /**
     * Each value is fetched by key through JsonMarshallingUtil, so the order of keys in the source
     * JSON has no effect.
     */
    public RobbablePlayerBuilding(JsonNode json) {
        mIsRobbable = JsonMarshallingUtil.getBoolean("is_robbable", json);
        mStaminaCostToRob = JsonMarshallingUtil.getInt("stamina_cost_to_rob", json);
        mDefense = JsonMarshallingUtil.getInt("defense", json);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            // Writes one complete object into the caller's generator. A write failure is printed
            // and the method still returns normally.
            jsonGenerator.writeStartObject();
            {
                jsonGenerator.writeBooleanField("is_robbable", mIsRobbable);
                jsonGenerator.writeNumberField("stamina_cost_to_rob", mStaminaCostToRob);
                jsonGenerator.writeNumberField("defense", mDefense);
            }
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

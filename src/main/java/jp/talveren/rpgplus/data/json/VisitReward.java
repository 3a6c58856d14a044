/*
 * Carries five integer reward amounts (health, energy, soft_currency, stamina and steel). It reads
 * each from a JsonNode by key and writes them back as number fields of one JSON object in the same
 * order.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class VisitReward implements CommandData {

    private static final long serialVersionUID = -5812569162363321935L;

    public int mHealth;
    public int mEnergy;
    public int mSoftCurrency;
    public int mStamina;
    public int mSteel;

    /**
     * With this constructor all five amounts start at zero, and addToJsonGenerator writes those
     * zeros instead of leaving keys out.
     */
    public VisitReward() {

    }

    public VisitReward(JsonNode node) {
        mHealth = JsonMarshallingUtil.getInt("health", node);
        mEnergy = JsonMarshallingUtil.getInt("energy", node);
        mSoftCurrency = JsonMarshallingUtil.getInt("soft_currency", node);
        mStamina = JsonMarshallingUtil.getInt("stamina", node);
        mSteel = JsonMarshallingUtil.getInt("steel", node);
    }

    /**
     * Errors from the generator are printed and not rethrown, so a caller sees a normal return
     * even if the object was cut short.
     */
    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();
            jsonGenerator.writeNumberField("health", mHealth);
            jsonGenerator.writeNumberField("energy", mEnergy);
            jsonGenerator.writeNumberField("soft_currency", mSoftCurrency);
            jsonGenerator.writeNumberField("stamina", mStamina);
            jsonGenerator.writeNumberField("steel", mSteel);
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Holds four integer values of an expansion requirement. They are filled either field by field
 * after the no-argument constructor or from a JSON node by key, and written back as one flat JSON
 * object.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class ExpansionRequirement implements CommandData {
    private static final long serialVersionUID = -8814037909776617900L;

    public int mMinutesToComplete;
    public int mExpansionLevel;
    public int mMaxBuildingArea;
    public int mSoftCurrencyCost;

    public ExpansionRequirement() {
        super();
    }

    /**
     * Each field is read by the same snake_case key that addToJsonGenerator writes, so an object
     * parsed here serializes back under identical keys.
     */
    public ExpansionRequirement(JsonNode node) {
        mMinutesToComplete = JsonMarshallingUtil.getInt("minutes_to_complete", node);
        mExpansionLevel = JsonMarshallingUtil.getInt("expansion_level", node);
        mMaxBuildingArea = JsonMarshallingUtil.getInt("max_building_area", node);
        mSoftCurrencyCost = JsonMarshallingUtil.getInt("soft_currency_cost", node);
    }

    /**
     * Write errors are only printed. The method returns normally, and the generator may be left
     * holding a partly written object.
     */
    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();
            {
                jsonGenerator.writeNumberField("minutes_to_complete", mMinutesToComplete);
                jsonGenerator.writeNumberField("expansion_level", mExpansionLevel);
                jsonGenerator.writeNumberField("max_building_area", mMaxBuildingArea);
                jsonGenerator.writeNumberField("soft_currency_cost", mSoftCurrencyCost);
            }
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Carries one set of stat increases plus the number of skill points they cost, parsed from a JSON
 * node or written to a Jackson generator. The constructor reads five integer keys through
 * JsonMarshallingUtil and addToJsonGenerator writes the same five keys back as JSON numbers, so
 * both methods must change together when a stat is added.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class SaveSkillChanges implements CommandData {
    private static final long serialVersionUID = 2077204618990086932L;
    public int mEnergyIncrease;
    public int mDefenseIncrease;
    public int mAttackIncrease;
    public int mStaminaIncrease;
    public int mSkillPointsSpent;

    public SaveSkillChanges(JsonNode rootNode) {
        mEnergyIncrease = JsonMarshallingUtil.getInt("energy_increase", rootNode);
        mDefenseIncrease = JsonMarshallingUtil.getInt("defense_increase", rootNode);
        mAttackIncrease = JsonMarshallingUtil.getInt("attack_increase", rootNode);
        mStaminaIncrease = JsonMarshallingUtil.getInt("stamina_increase", rootNode);
        mSkillPointsSpent = JsonMarshallingUtil.getInt("skill_points_spent", rootNode);
    }

    /**
     * All five counts start at zero, so an object built this way and written unchanged emits zeros
     * rather than omitting keys.
     */
    public SaveSkillChanges() {
    }

    @Override
    public void addToJsonGenerator(JsonGenerator generator)  {
        // Errors during writing are printed and dropped; the caller gets no signal and the output
        // object may be incomplete.
        try {
            generator.writeStartObject();
            generator.writeNumberField("energy_increase", mEnergyIncrease);
            generator.writeNumberField("defense_increase", mDefenseIncrease);
            generator.writeNumberField("attack_increase", mAttackIncrease);
            generator.writeNumberField("stamina_increase", mStaminaIncrease);
            generator.writeNumberField("skill_points_spent", mSkillPointsSpent);
            generator.writeEndObject();
        } catch (JsonGenerationException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}

/*
 * Reads a unit-skill record from a JSON node into four public fields; addToJsonGenerator writes
 * nothing, so the object only carries data inward.
 */
package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PlayerUnitSkill implements CommandData {

    private static final long serialVersionUID = -446220033979856986L;
    public String mType;
    public int mUnitSkillId;
    public int mPlayerItemId;
    public int mUniqueId;

    public PlayerUnitSkill(JsonNode json) {
        mType = JsonMarshallingUtil.getString("type", json);
        
        mUnitSkillId = JsonMarshallingUtil.getInt("unit_skill_id", json);
        
        mPlayerItemId = JsonMarshallingUtil.getInt("type_id", json);
                
        // unique_id is read as an int here, whereas PlayerTutorial reads the same key as a string.
        mUniqueId = JsonMarshallingUtil.getInt("unique_id", json);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jg) {
    }
}

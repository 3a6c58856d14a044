/*
 * Holds one component of a battle, and reads it from JSON or writes it back through a matching
 * constructor and addToJsonGenerator that use the same key order. The constructor turns a display
 * order of 0 into DEFAULT_DISPLAY_ORDER. The is* methods classify the component by comparing mType
 * with the BC_ constants, or mDisplayOrder with that default. The optional nested attribute_map is
 * handed to AttributeMap in both directions.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class BattleComponent implements CommandData {
    private static final long serialVersionUID = -139520877877270946L;
    public final static String BC_ITEM_TYPE = "item";
    public final static String BC_EPIC_BOSS = "epic_boss";
    public final static String BC_UNIT_SKILL_TYPE = "unit_skill";

    // Used when no display order is given; lower values are cast before the battle
    private static final int DEFAULT_DISPLAY_ORDER = 500;

    public AttributeMap mAttributeMap;
    // @formatter:off
    public String mExplicitType, mName, mDisplayName, mType, mModifiers, mModifier;
    public int mId, mTypeId, mProcRate, mDisplayOrder, mBcId, mModifierProcId;
    // @formatter:on

    public BattleComponent() {
    }

    public BattleComponent(JsonNode json) {
        mExplicitType = JsonMarshallingUtil.getString("_explicitType", json);
        mId = JsonMarshallingUtil.getInt("id", json);
        mName = JsonMarshallingUtil.getString("name", json);
        mDisplayName = JsonMarshallingUtil.getString("display_name", json);
        mDisplayOrder = JsonMarshallingUtil.getInt("display_order", json);
        // A display_order of 0 becomes 500, so a component read with 0 is written back with 500
        // and isPreCast returns false for it.
        if (mDisplayOrder == 0) {
            mDisplayOrder = DEFAULT_DISPLAY_ORDER;
        }
        mType = JsonMarshallingUtil.getString("type", json);
        mTypeId = JsonMarshallingUtil.getInt("type_id", json);
        mProcRate = JsonMarshallingUtil.getInt("proc_rate", json);
        mBcId = JsonMarshallingUtil.getInt("bc_id", json);

        // Only the key's presence is checked here. A missing attribute_map leaves the field null,
        // and addToJsonGenerator writes that as JSON null, so the key is still present in the
        // output.
        if (json.has("attribute_map")) {
            mAttributeMap = new AttributeMap(json.get("attribute_map"));
        } else {
            mAttributeMap = null;
        }
        mModifiers = JsonMarshallingUtil.getString("modifiers", json);
        mModifier = JsonMarshallingUtil.getString("modifier", json);
        mModifierProcId = JsonMarshallingUtil.getInt("modifier_proc_id", json);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator generator) {
        try {
            generator.writeStartObject();
            generator.writeStringField("_explicitType", mExplicitType);
            generator.writeNumberField("id", mId);
            generator.writeStringField("name", mName);
            generator.writeStringField("display_name", mDisplayName);
            generator.writeNumberField("display_order", mDisplayOrder);
            generator.writeStringField("type", mType);
            generator.writeNumberField("type_id", mTypeId);
            generator.writeNumberField("proc_rate", mProcRate);
            generator.writeNumberField("bc_id", mBcId);
            generator.writeFieldName("attribute_map");
            // The field name has already been written, so one of the two branches must supply a
            // value: the nested object or null.
            if (mAttributeMap != null) {
                mAttributeMap.addToJsonGenerator(generator);
            } else {
                generator.writeNull();
            }
            generator.writeStringField("modifiers", mModifiers);
            generator.writeStringField("modifier", mModifier);
            generator.writeNumberField("modifier_proc_id", mModifierProcId);
            generator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The type checks call equals on the constant, so a null mType gives false instead of
     * throwing. Matching is exact and case-sensitive.
     */
    public boolean isItem() {
        return BC_ITEM_TYPE.equals(mType);
    }

    public boolean isEpicBoss() {
        return BC_EPIC_BOSS.equals(mType);
    }

    /**
     * The comparison is strict. A display order of 120 gives true, while 500 and anything above it
     * give false, including a 0 that the constructor turned into 500.
     */
    public boolean isPreCast() {
        return mDisplayOrder < DEFAULT_DISPLAY_ORDER;
    }

    public boolean isUnitSkill() {
        return BC_UNIT_SKILL_TYPE.equals(mType);
    }

}

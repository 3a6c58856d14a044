/*
 * Attack attributes parsed from a JSON object and written back: side flags, attack and defense
 * values, ids for the item and for the bc target and source, the unit skill type, and unit-skill
 * and killing-blow flags. The skill type has no single key of its own; it is encoded by which of
 * seven is_* keys is present, and UnitSkillType lists those keys. On output, the alliance, legion
 * and item flags are written only when true, while the numeric fields and the remaining flags are
 * written every time.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class AttributeMap implements CommandData {

    private static final long          serialVersionUID = -6419492243265881955L;

    public boolean                     mIsAlliance;
    public boolean                     mIsLegion;
    public boolean                     mIsItem;
    public int                         mAttack;
    public int                         mDefense;
    public boolean                     mIsAttacker;
    public boolean                     mIsUnit;
    public int                         mPlayerItemId;
    public int                         mBcTargetId;
    public int                         mBcSourceId;
    /**
     * Null when none of the seven is_* keys was present in the parsed JSON; in that case the
     * writer emits no skill key.
     */
    public UnitSkillType               mSkillType;
    public boolean                     mIsUnitSkill;
    /**
     * Unlike the other fields, it has no m prefix, but it is parsed from and written to
     * is_killing_blow like any other flag.
     */
    public boolean isKillingBlow;
    public AttributeMap() {
    }

    /**
     * Each field is read by key through JsonMarshallingUtil, while the is_* skill keys are checked
     * directly on the node with has.
     */
    public AttributeMap(JsonNode jsonNode) {
        mIsAlliance = JsonMarshallingUtil.getBoolean("is_alliance", jsonNode);
        mIsLegion = JsonMarshallingUtil.getBoolean("is_legion", jsonNode);
        mIsItem = JsonMarshallingUtil.getBoolean("is_item", jsonNode);
        mAttack = JsonMarshallingUtil.getInt("attack", jsonNode);
        mDefense = JsonMarshallingUtil.getInt("defense", jsonNode);
        mIsAttacker = JsonMarshallingUtil.getBoolean("is_attacker", jsonNode);
        mIsUnit = JsonMarshallingUtil.getBoolean("is_unit", jsonNode);
        mPlayerItemId = JsonMarshallingUtil.getInt("player_item_id", jsonNode);
        mBcTargetId = JsonMarshallingUtil.getInt("bc_target_id", jsonNode);

        // The skill type is given by which is_* key is present
        if (jsonNode.has("is_Physical")) {
            this.mSkillType = UnitSkillType.PHYSICAL;
        } else if (jsonNode.has("is_Wind")) {
            this.mSkillType = UnitSkillType.WIND;
        } else if (jsonNode.has("is_Nature")) {
            this.mSkillType = UnitSkillType.NATURE;
        } else if (jsonNode.has("is_Dark")) {
            this.mSkillType = UnitSkillType.DARK;
        } else if (jsonNode.has("is_Fire")) {
            this.mSkillType = UnitSkillType.FIRE;
        } else if (jsonNode.has("is_Holy")) {
            this.mSkillType = UnitSkillType.HOLY;
        } else if (jsonNode.has("is_Water")) {
            this.mSkillType = UnitSkillType.WATER;
        }

        mIsUnitSkill = JsonMarshallingUtil.getBoolean("is_unit_skill", jsonNode);
        mBcSourceId = JsonMarshallingUtil.getInt("bc_source_id", jsonNode);
        isKillingBlow = JsonMarshallingUtil.getBoolean("is_killing_blow", jsonNode);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();

            // The three side flags are left out when false, so a reader finds a missing key
            // instead of false; the other booleans below are written whether true or false.
            if (mIsAlliance) {
                jsonGenerator.writeBooleanField("is_alliance", mIsAlliance);
            }
            if (mIsLegion) {
                jsonGenerator.writeBooleanField("is_legion", mIsLegion);
            }
            if (mIsItem) {
                jsonGenerator.writeBooleanField("is_item", mIsItem);
            }

            jsonGenerator.writeNumberField("attack", mAttack);
            jsonGenerator.writeNumberField("defense", mDefense);
            jsonGenerator.writeBooleanField("is_attacker", mIsAttacker);
            jsonGenerator.writeBooleanField("is_unit", mIsUnit);
            jsonGenerator.writeNumberField("player_item_id", mPlayerItemId);
            jsonGenerator.writeNumberField("bc_target_id", mBcTargetId);

            // Writes exactly one is_* key set to true, or none when mSkillType is null; each key
            // string equals the getName value of its constant.
            if (mSkillType == UnitSkillType.PHYSICAL) {
                jsonGenerator.writeBooleanField("is_Physical", true);
            } else if (mSkillType == UnitSkillType.WIND) {
                jsonGenerator.writeBooleanField("is_Wind", true);
            } else if (mSkillType == UnitSkillType.NATURE) {
                jsonGenerator.writeBooleanField("is_Nature", true);
            } else if (mSkillType == UnitSkillType.DARK) {
                jsonGenerator.writeBooleanField("is_Dark", true);
            } else if (mSkillType == UnitSkillType.FIRE) {
                jsonGenerator.writeBooleanField("is_Fire", true);
            } else if (mSkillType == UnitSkillType.HOLY) {
                jsonGenerator.writeBooleanField("is_Holy", true);
            } else if (mSkillType == UnitSkillType.WATER) {
                jsonGenerator.writeBooleanField("is_Water", true);
            }

            jsonGenerator.writeNumberField("bc_source_id", mBcSourceId);
            jsonGenerator.writeBooleanField("is_unit_skill", mIsUnitSkill);
            jsonGenerator.writeBooleanField("is_killing_blow", isKillingBlow);
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each constant's getName returns the JSON key that marks it, which is the same key the
     * constructor tests for; the constructor and the writer use literal strings rather than
     * calling getName.
     */
    public enum UnitSkillType {
        PHYSICAL("is_Physical"),
        WIND("is_Wind"),
        NATURE("is_Nature"),
        DARK("is_Dark"),
        FIRE("is_Fire"),
        HOLY("is_Holy"),
        WATER("is_Water");

        private final String name;

        UnitSkillType(String name) {
            this.name = name;
        }

        public final String getName() {
            return name;
        }
    }
}

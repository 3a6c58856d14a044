/*
 * Carries one owned item's record, including enhancement state, bonus stats and an optional list
 * of unit skill ids, between a JsonNode and a JsonGenerator. The JSON constructor fills each field
 * from its key through JsonMarshallingUtil, and addToJsonGenerator writes one object with the same
 * keys, which is how each entry appears inside the items array that PlayerInventory writes.
 * Enhancement progress is the only float field.
 */
package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PlayerItem implements CommandData {
    private static final long serialVersionUID = 1380269295304860663L;
    public int mUniqueId;
    public String mDatabaseId;
    public String mTimeUpdated;
    public String mTimeCreated;
    public String mPlayerId;
    public int mItemId;
    public int mId;
    public int mVersion;
    public String mExplicitType;
    public String mPayload;

    public float mEnhancementProgress;
    public int mEnhancementExperience;
    public int mEnhancementLevel;
    public int mBonusDefense;
    public int mBonusAttack;
    public int mQuantity;
    public int mItemGroupId;
    /**
     * Stays null unless the JSON has a unit_skill_ids key; null is written back as an explicit
     * JSON null, an empty list as [].
     */
    public ArrayList<Integer> mUnitSkillIds;

    /**
     * Writing uses these constants while the first eight reads in the JSON constructor use
     * matching string literals, so a key change must be made in both places.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_UNIQUE_ID = "unique_id";
    private static final String KEY_DATABASE_ID = "database_id";
    private static final String KEY_TIME_UPDATED = "time_updated";
    private static final String KEY_TIME_CREATED = "time_created";
    private static final String KEY_PLAYER_ID = "player_id";
    private static final String KEY_ENHANCEMENT_LEVEL = "enhancement_level";
    private static final String KEY_VERSION = "version";
    private static final String KEY_ITEM_ID = "item_id";

    private static final String KEY_EXPLICIT_TYPE = "_explicitType";
    private static final String KEY_PAYLOAD = "payload";
    private static final String KEY_ENHANCEMENT_PROGRESS = "enhancement_progress";
    private static final String KEY_ENHANCEMENT_EXPERIENCE = "enhancement_experience";
    private static final String KEY_BONUS_DEFENSE = "bonus_defense";
    private static final String KEY_BONUS_ATTACK = "bonus_attack";
    private static final String KEY_ITEM_GROUP_ID = "item_group_id";


    /**
     * Leaves every field at its Java default, so mUnitSkillIds is null and the string fields are
     * written as JSON null.
     */
    public PlayerItem() {
    }

    public PlayerItem(JsonNode jsonNode) {
        mUniqueId = JsonMarshallingUtil.getInt("unique_id", jsonNode);
        mDatabaseId = JsonMarshallingUtil.getString("database_id", jsonNode);
        mTimeUpdated = JsonMarshallingUtil.getString("time_updated", jsonNode);
        mTimeCreated = JsonMarshallingUtil.getString("time_created", jsonNode);
        mPlayerId = JsonMarshallingUtil.getString("player_id", jsonNode);
        mItemId = JsonMarshallingUtil.getInt("item_id", jsonNode);
        mId = JsonMarshallingUtil.getInt("id", jsonNode);
        mVersion = JsonMarshallingUtil.getInt("version", jsonNode);

        mExplicitType = JsonMarshallingUtil.getString(KEY_EXPLICIT_TYPE, jsonNode);
        mPayload = JsonMarshallingUtil.getString(KEY_PAYLOAD, jsonNode);
        // Stored as a float and written through the float overload of writeNumberField, so a
        // fractional value such as 0.5 is written as a fraction.
        mEnhancementProgress = JsonMarshallingUtil.getFloat(KEY_ENHANCEMENT_PROGRESS, jsonNode);
        mEnhancementExperience = JsonMarshallingUtil.getInt(KEY_ENHANCEMENT_EXPERIENCE, jsonNode);
        mEnhancementLevel = JsonMarshallingUtil.getInt(KEY_ENHANCEMENT_LEVEL, jsonNode);
        mBonusDefense = JsonMarshallingUtil.getInt(KEY_BONUS_DEFENSE, jsonNode);
        mBonusAttack = JsonMarshallingUtil.getInt(KEY_BONUS_ATTACK, jsonNode);
        mItemGroupId = JsonMarshallingUtil.getInt(KEY_ITEM_GROUP_ID, jsonNode);

        if (jsonNode.has("unit_skill_ids")) {
            // The capacity comes from the item object's field count and serves only as an initial
            // size; the list grows as ids are added.
            ArrayList<Integer> skillIds = new ArrayList<Integer>(jsonNode.size());
            for (JsonNode subNode : jsonNode.get("unit_skill_ids")) {
                // Each array element is passed in as the node with a null key, and the returned
                // Integer is added to the list as is.
                skillIds.add(JsonMarshallingUtil.getIntObj(null, subNode));
            }
            mUnitSkillIds = skillIds;
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jgen) {
        try {
            jgen.writeStartObject();
            jgen.writeNumberField(KEY_UNIQUE_ID, mUniqueId);
            jgen.writeStringField(KEY_DATABASE_ID, mDatabaseId);
            jgen.writeStringField(KEY_TIME_UPDATED, mTimeUpdated);
            jgen.writeStringField(KEY_TIME_CREATED, mTimeCreated);
            jgen.writeStringField(KEY_PLAYER_ID, mPlayerId);
            jgen.writeNumberField(KEY_ITEM_ID, mItemId);
            jgen.writeNumberField(KEY_ID, mId);
            jgen.writeNumberField(KEY_VERSION, mVersion);

            jgen.writeStringField(KEY_EXPLICIT_TYPE, mExplicitType);
            jgen.writeStringField(KEY_PAYLOAD, mPayload);
            jgen.writeNumberField(KEY_ENHANCEMENT_PROGRESS, mEnhancementProgress);
            // Level and experience are written in the opposite order from how they are read; JSON
            // object keys are matched by name, so the order does not affect reading.
            jgen.writeNumberField(KEY_ENHANCEMENT_LEVEL, mEnhancementLevel);
            jgen.writeNumberField(KEY_ENHANCEMENT_EXPERIENCE, mEnhancementExperience);
            jgen.writeNumberField(KEY_BONUS_DEFENSE, mBonusDefense);
            jgen.writeNumberField(KEY_BONUS_ATTACK, mBonusAttack);
            jgen.writeNumberField(KEY_ITEM_GROUP_ID, mItemGroupId);

            jgen.writeFieldName("unit_skill_ids");
            if (mUnitSkillIds != null) {
                jgen.writeStartArray();
                for (Integer mUnitSkillId : mUnitSkillIds) {
                    jgen.writeNumber(mUnitSkillId);
                }
                jgen.writeEndArray();
            } else {
                jgen.writeNull();
            }

            jgen.writeEndObject();
        } catch (JsonGenerationException e) {
            // Both catches only print the trace; a failure partway through can leave an unfinished
            // object in the generator's output.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

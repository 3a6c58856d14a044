/*
 * Represents a goal the player currently has, read from a JsonNode and written back as one JSON
 * object with the same keys. The constructor reads the flags, ids, texts, start date, duration and
 * three restart costs, and builds GoalRequirement and GoalReward lists from optional arrays.
 * addToJsonGenerator writes each of these fields back and leaves every list element to its own
 * writer.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class ClientActiveGoal implements CommandData {
    private static final long      serialVersionUID = 3990379535435259752L;

    public boolean                 mIsClicked;
    public String                  mGoalKind        = "individual";
    public int                     mGoalId;
    public int                     mGoalChainId;
    public String                  mCharacterIcon;
    public String                  mFemaleCompletionText;
    public String                  mFemaleBodyText;
    /**
     * Null when the source lacked a requirements key; a JSON null or an empty array gives an empty
     * list instead.
     */
    public ArrayList<GoalRequirement> mRequirements;
    public ArrayList<GoalReward>   mRewards;
    public String                  mCompletionText;
    public int                     mOrder;
    public String                  mExplicitType;
    public String                  mName;
    /**
     * Kept as the raw start_date string, unlike BattleWonFeedEntry's date, which is parsed into a
     * Date.
     */
    public String                  mStartDate;
    public int                     mDurationHours;
    public String                  mBodyText;
    public int                     mRestartSoftCurrencyCost;
    public int                     mRestartHardCurrencyCost;
    public int                     mRestartFightCurrencyCost;

    /**
     * This is the only constructor, so each instance comes from JSON. The node must not be null,
     * because node.has is later called on it directly.
     */
    public ClientActiveGoal(JsonNode node) {
        mIsClicked = JsonMarshallingUtil.getBoolean("is_clicked", node);
        mGoalId = JsonMarshallingUtil.getInt("goal_id", node);
        mGoalChainId = JsonMarshallingUtil.getInt("goal_chain_id", node);
        mCharacterIcon = JsonMarshallingUtil.getString("character_icon", node);
        mFemaleCompletionText = JsonMarshallingUtil.getString("female_completion_text", node);
        mFemaleBodyText = JsonMarshallingUtil.getString("female_body_text", node);
        // The requirements and rewards arrays are read the same way. A present key yields one
        // object per element in array order, and a JSON null value yields none; an absent key
        // leaves the field null.
        if (node.has("requirements")) {
            ArrayList<GoalRequirement> fieldsfield = new ArrayList<GoalRequirement>(node.size());
            JsonNode fieldsJSON = node.get("requirements");
            for (JsonNode o : fieldsJSON) {
                fieldsfield.add(new GoalRequirement(o));
            }
            mRequirements = fieldsfield;
        }
        else {
            mRequirements = null;
        }

        if (node.has("rewards")) {
            ArrayList<GoalReward> fieldsfield = new ArrayList<GoalReward>(node.size());
            JsonNode fieldsJSON = node.get("rewards");
            for (JsonNode o : fieldsJSON) {
                fieldsfield.add(new GoalReward(o));
            }
            mRewards = fieldsfield;
        }
        else {
            mRewards = null;
        }
        // The remaining scalars are looked up by key name through JsonMarshallingUtil, so their
        // order here need not match the order in which they are written.
        mCompletionText = JsonMarshallingUtil.getString("completion_text", node);
        mOrder = JsonMarshallingUtil.getInt("order", node);
        mExplicitType = JsonMarshallingUtil.getString("_explicitType", node);
        mName = JsonMarshallingUtil.getString("name", node);
        mStartDate = JsonMarshallingUtil.getString("start_date", node);
        mDurationHours = JsonMarshallingUtil.getInt("duration_hours", node);
        mBodyText = JsonMarshallingUtil.getString("body_text", node);
        mRestartSoftCurrencyCost = JsonMarshallingUtil.getInt("restart_soft_currency_cost", node);
        mRestartHardCurrencyCost = JsonMarshallingUtil.getInt("restart_hard_currency_cost", node);
        mRestartFightCurrencyCost = JsonMarshallingUtil.getInt("restart_fight_currency_cost", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator gen) {
        // Errors are printed and not rethrown, so a failure can leave the object unfinished with
        // no exception for the caller.
        try {
            gen.writeStartObject();
            gen.writeBooleanField("is_clicked", this.mIsClicked);
            gen.writeNumberField("goal_id", this.mGoalId);
            gen.writeNumberField("goal_chain_id", this.mGoalChainId);
            gen.writeStringField("character_icon", this.mCharacterIcon);
            gen.writeStringField("female_completion_text", this.mFemaleCompletionText);
            gen.writeStringField("female_body_text", this.mFemaleBodyText);
            // The key is written even when the list is null, as an explicit JSON null. Reading
            // this output back finds the key present and builds an empty list, e.g. null
            // requirements round-trip to [].
            gen.writeFieldName("requirements");
            if (this.mRequirements != null) {
                gen.writeStartArray();
                for (GoalRequirement o : this.mRequirements) {
                    o.addToJsonGenerator(gen);
                }
                gen.writeEndArray();
            }
            else {
                gen.writeNull();
            }
            // Rewards follow the same rule as requirements: null becomes JSON null here and an
            // empty list when read back.
            gen.writeFieldName("rewards");
            if (this.mRewards != null) {
                gen.writeStartArray();
                for (GoalReward o : this.mRewards) {
                    o.addToJsonGenerator(gen);
                }
                gen.writeEndArray();
            }
            else {
                gen.writeNull();
            }
            gen.writeStringField("completion_text", this.mCompletionText);
            gen.writeNumberField("order", this.mOrder);
            gen.writeStringField("_explicitType", this.mExplicitType);
            gen.writeStringField("name", this.mName);
            gen.writeStringField("start_date", this.mStartDate);
            gen.writeNumberField("duration_hours", this.mDurationHours);
            gen.writeStringField("body_text", this.mBodyText);
            gen.writeNumberField("restart_soft_currency_cost", this.mRestartSoftCurrencyCost);
            gen.writeNumberField("restart_hard_currency_cost", this.mRestartHardCurrencyCost);
            gen.writeNumberField("restart_fight_currency_cost", this.mRestartFightCurrencyCost);
            gen.writeEndObject();
        }
        catch (JsonGenerationException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
}

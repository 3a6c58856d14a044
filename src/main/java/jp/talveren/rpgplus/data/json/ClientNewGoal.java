/*
 * Holds one goal record and converts it between a Jackson JsonNode tree and streamed JSON output.
 * The JsonNode constructor pulls each scalar through JsonMarshallingUtil and builds the
 * requirements and rewards lists by constructing a GoalRequirement or GoalReward from each array
 * element. addToJsonGenerator writes the same keys back in the same order and hands each list
 * element to its own addToJsonGenerator. The public fields are the only state the two directions
 * share, so a key added to one side must also be added to the other for its value to survive a
 * read-then-write cycle.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class ClientNewGoal implements CommandData {

    private static final long serialVersionUID = 6798927566019266539L;

    public int                mIsTutorial;
    public String             mFemaleHintText;
    public ArrayList<GoalRequirement>          mRequirements;
    public ArrayList<GoalReward>          mRewards;
    public int                mXpReward;
    public int                mIsAvailable;
    public String             mCompletionText;
    public int                mUnlockLevel;
    public String             mHintText;
    public String             mIcon;
    public String             mName;
    public String             mDisplayName;
    public int                mId;
    public int                mGoalChainId;
    public String             mFemaleCompletionText;
    public String             mFemaleBodyText;
    public String             mBodyText;
    public String             mCharacterIcon;
    public boolean            mIsClicked;
    public String             mFemaleName;
    public String             mStartDate;
    public int                mDurationHours;
    public int				  mRestartSoftCurrencyCost;
    public int				  mRestartHardCurrencyCost;
    public int				  mRestartFightCurrencyCost;
    
    /**
     * Neither the JSON constructor nor addToJsonGenerator touches this field, so it keeps
     * "individual" unless it is assigned directly, and it never appears in the JSON output.
     */
    public String             mGoalKind = "individual";

    /**
     * Leaves every other field at its Java default (0, false or null). Writing such an instance
     * emits 0 or false for the number and boolean fields, and null for the string fields and both
     * lists.
     */
    public ClientNewGoal() {

    }

    public ClientNewGoal(JsonNode node) {
        mIsTutorial = JsonMarshallingUtil.getInt("is_tutorial", node);
        mFemaleHintText = JsonMarshallingUtil.getString("female_hint_text", node);
        {
            // A missing "requirements" key leaves the list null rather than empty, and
            // addToJsonGenerator writes that null back as an explicit JSON null. If the key is
            // present with a JSON null value, iterating it yields no elements, so the result is an
            // empty list that is written back as [].
            if (node.has("requirements")) {
                JsonNode   tempJsonNode = node.get("requirements");
                // The initial capacity is the field count of the whole goal node, not the length
                // of the array. It only presizes the list and does not limit how many elements are
                // added.
                ArrayList<GoalRequirement> tempArray = new ArrayList<GoalRequirement>(node.size());
                for (JsonNode jsonNode : tempJsonNode) {
                    tempArray.add(new GoalRequirement(jsonNode));
                }
                mRequirements = tempArray;
            } else {
                mRequirements = null;
            }
        }
        {
            // Follows the same rule as requirements: an absent key gives null, and each array
            // element becomes one GoalReward.
            if (node.has("rewards")) {
                JsonNode   tempJsonNode = node.get("rewards");
                ArrayList<GoalReward> tempArray = new ArrayList<GoalReward>(node.size());
                for (JsonNode jsonNode : tempJsonNode) {
                    tempArray.add(new GoalReward(jsonNode));
                }
                mRewards = tempArray;
            } else {
                mRewards = null;
            }
        }
        mXpReward = JsonMarshallingUtil.getInt("xp_reward", node);
        mIsAvailable = JsonMarshallingUtil.getInt("is_available", node);
        mCompletionText = JsonMarshallingUtil.getString("completion_text", node);
        mUnlockLevel = JsonMarshallingUtil.getInt("unlock_level", node);
        mHintText = JsonMarshallingUtil.getString("hint_text", node);
        mIcon = JsonMarshallingUtil.getString("icon", node);
        mName = JsonMarshallingUtil.getString("name", node);
        mDisplayName = JsonMarshallingUtil.getString("display_name", node);
        mId = JsonMarshallingUtil.getInt("id", node);
        mGoalChainId = JsonMarshallingUtil.getInt("goal_chain_id", node);
        mFemaleCompletionText = JsonMarshallingUtil.getString("female_completion_text", node);
        mFemaleBodyText = JsonMarshallingUtil.getString("female_body_text", node);
        mBodyText = JsonMarshallingUtil.getString("body_text", node);
        mCharacterIcon = JsonMarshallingUtil.getString("character_icon", node);
        mIsClicked = JsonMarshallingUtil.getBoolean("is_clicked", node);
        mFemaleName = JsonMarshallingUtil.getString("female_name", node);

        mStartDate = JsonMarshallingUtil.getString("start_date", node);
		mDurationHours = JsonMarshallingUtil.getInt("duration_hours", node);
		mRestartSoftCurrencyCost = JsonMarshallingUtil.getInt("restart_soft_currency_cost", node);
		mRestartHardCurrencyCost = JsonMarshallingUtil.getInt("restart_hard_currency_cost", node);
		mRestartFightCurrencyCost = JsonMarshallingUtil.getInt("restart_fight_currency_cost", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            // Opens its own object, so unlike ClientPlayer this output can stand alone as a value
            // or as an array element.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeNumberField("is_tutorial", mIsTutorial);
            jsonGenerator.writeStringField("female_hint_text", mFemaleHintText);
            {
                // The key is always written. Its value is either an array of nested requirement
                // output or a null token, so "requirements" appears even when the list was absent
                // on input.
                jsonGenerator.writeFieldName("requirements");
                if (mRequirements != null) {
                    jsonGenerator.writeStartArray();
                    for (GoalRequirement goalRequirement : mRequirements) {
                        goalRequirement.addToJsonGenerator(jsonGenerator);
                    }
                    jsonGenerator.writeEndArray();
                } else {
                    jsonGenerator.writeNull();
                }
            }
            {
                jsonGenerator.writeFieldName("rewards");
                if (mRewards != null) {
                    jsonGenerator.writeStartArray();
                    for (GoalReward goalReward : mRewards) {
                        goalReward.addToJsonGenerator(jsonGenerator);
                    }
                    jsonGenerator.writeEndArray();
                } else {
                    jsonGenerator.writeNull();
                }
            }
            jsonGenerator.writeNumberField("xp_reward", mXpReward);
            jsonGenerator.writeNumberField("is_available", mIsAvailable);
            jsonGenerator.writeStringField("completion_text", mCompletionText);
            jsonGenerator.writeNumberField("unlock_level", mUnlockLevel);
            jsonGenerator.writeStringField("hint_text", mHintText);
            jsonGenerator.writeStringField("icon", mIcon);
            jsonGenerator.writeStringField("name", mName);
            jsonGenerator.writeStringField("display_name", mDisplayName);
            jsonGenerator.writeNumberField("id", mId);
            jsonGenerator.writeNumberField("goal_chain_id", mGoalChainId);
            jsonGenerator.writeStringField("female_completion_text", mFemaleCompletionText);
            jsonGenerator.writeStringField("female_body_text", mFemaleBodyText);
            jsonGenerator.writeStringField("body_text", mBodyText);
            jsonGenerator.writeStringField("character_icon", mCharacterIcon);
            jsonGenerator.writeBooleanField("is_clicked", mIsClicked);
            jsonGenerator.writeStringField("female_name", mFemaleName);

            jsonGenerator.writeStringField("start_date", mStartDate);
            jsonGenerator.writeNumberField("duration_hours", mDurationHours);
            jsonGenerator.writeNumberField("restart_soft_currency_cost", mRestartSoftCurrencyCost);
            jsonGenerator.writeNumberField("restart_hard_currency_cost", mRestartHardCurrencyCost);
            jsonGenerator.writeNumberField("restart_fight_currency_cost", mRestartFightCurrencyCost);
            
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

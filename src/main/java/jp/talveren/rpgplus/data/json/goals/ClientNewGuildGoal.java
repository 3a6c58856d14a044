/*
 * Maps one newly offered guild goal between a Jackson JsonNode and a JSON generator. It has the
 * widest key set of the goal classes here, including hint texts, unlock level, XP reward, tutorial
 * and availability values, a start date and a duration. The node constructor reads each key into a
 * public field and builds lists for requirements, rewards and is_clicked, and addToJsonGenerator
 * writes them back in the same order. GoalRequirement and GoalReward parse and write each array
 * element, so they decide its shape. The empty constructor leaves every field except mGoalKind at
 * null or 0.
 */
package jp.talveren.rpgplus.data.json.goals;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.GoalRequirement;
import jp.talveren.rpgplus.data.json.GoalReward;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class ClientNewGuildGoal implements CommandData {
    private static final long serialVersionUID = -7346629264550933910L;
    /**
     * Fixed at "guild"; it is not part of the JSON that is read or written.
     */
    public String mGoalKind = "guild";
    /**
     * Stored as an int rather than a boolean. It is read with getInt and written back as a number,
     * so a value of 1 stays 1 on output.
     */
    public int mIsTutorial;
    public String mFemaleHintText;
    public ArrayList<GoalRequirement> mRequirements;
    public ArrayList<GoalReward> mRewards;
    public int mXpReward;
    /**
     * Handled as a number on both the read and write side, like mIsTutorial.
     */
    public int mIsAvailable;
    public String mCompletionText;
    public int mUnlockLevel;
    public String mHintText;
    public String mIcon;
    public String mName;
    public String mDisplayName;
    /**
     * Filled from the key id, whereas the active, expired and completed goals read goal_id.
     * Renaming it would change which key is read and written.
     */
    public int mId;
    public int mGoalChainId;
    public String mFemaleCompletionText;
    public String mFemaleBodyText;
    public String mBodyText;
    public String mCharacterIcon;
    public List<String> mIsClicked;
    public String mFemaleName;
    public String mStartDate;
    public int mDurationHours;
    public int mRestartSoftCurrencyCost;
    public int mRestartHardCurrencyCost;
    public int mRestartFightCurrencyCost;

    public ClientNewGuildGoal() {}

    /**
     * JsonMarshallingUtil supplies whatever the scalar fields hold for absent keys. The three list
     * fields are null only when their key is missing.
     */
    public ClientNewGuildGoal(JsonNode node) {
        mIsTutorial = JsonMarshallingUtil.getInt("is_tutorial", node);
        mFemaleHintText = JsonMarshallingUtil.getString("female_hint_text", node);
        if (node.has("requirements")) {
            // node.size() counts the fields of the whole goal object, not the requirements array;
            // it is only an initial capacity.
            ArrayList<GoalRequirement> list = new ArrayList<GoalRequirement>(node.size());
            for (JsonNode item: node.get("requirements")) {list.add(new GoalRequirement(item));}
            mRequirements = list;
        } else {
            mRequirements = null;
        }
        if (node.has("rewards")) {
            ArrayList<GoalReward> list = new ArrayList<GoalReward>(node.size());
            for (JsonNode item: node.get("rewards")) {list.add(new GoalReward(item));}
            mRewards = list;
        } else {
            mRewards = null;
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
        // A present key with a JSON null value iterates as empty, giving an empty list, and is
        // later written as [] rather than null.
        if (node.has("is_clicked")) {
            List<String> list = new ArrayList<String>(node.size());
            // Each entry is kept as text, so a numeric 12 becomes "12".
            for (JsonNode item: node.get("is_clicked")) {list.add(item.asText());}
            mIsClicked = list;
        } else {
            mIsClicked = null;
        }
        mFemaleName = JsonMarshallingUtil.getString("female_name", node);
        mStartDate = JsonMarshallingUtil.getString("start_date", node);
        mDurationHours = JsonMarshallingUtil.getInt("duration_hours", node);
        mRestartSoftCurrencyCost = JsonMarshallingUtil.getInt("restart_soft_currency_cost", node);
        mRestartHardCurrencyCost = JsonMarshallingUtil.getInt("restart_hard_currency_cost", node);
        mRestartFightCurrencyCost = JsonMarshallingUtil.getInt("restart_fight_currency_cost", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator g) {
        try {
            g.writeStartObject();
            g.writeNumberField("is_tutorial", mIsTutorial);
            g.writeStringField("female_hint_text", mFemaleHintText);
            // Each field name is followed by exactly one value, either the array or writeNull. A
            // key absent on input is therefore written as an explicit null.
            g.writeFieldName("requirements");
            if (mRequirements != null) {
                g.writeStartArray();
                for (GoalRequirement requirement: mRequirements) {requirement.addToJsonGenerator(g);}
                g.writeEndArray();
            } else {g.writeNull();}
            g.writeFieldName("rewards");
            if (mRewards != null) {
                g.writeStartArray();
                // Each reward emits its own single value inside the open array.
                for (GoalReward reward: mRewards) {reward.addToJsonGenerator(g);}
                g.writeEndArray();
            } else {g.writeNull();}
            g.writeNumberField("xp_reward", mXpReward);
            g.writeNumberField("is_available", mIsAvailable);
            g.writeStringField("completion_text", mCompletionText);
            g.writeNumberField("unlock_level", mUnlockLevel);
            g.writeStringField("hint_text", mHintText);
            g.writeStringField("icon", mIcon);
            g.writeStringField("name", mName);
            g.writeStringField("display_name", mDisplayName);
            // Written under id to match the key the constructor reads, so this class round-trips
            // its identifier.
            g.writeNumberField("id", mId);
            g.writeNumberField("goal_chain_id", mGoalChainId);
            g.writeStringField("female_completion_text", mFemaleCompletionText);
            g.writeStringField("female_body_text", mFemaleBodyText);
            g.writeStringField("body_text", mBodyText);
            g.writeStringField("character_icon", mCharacterIcon);
            g.writeFieldName("is_clicked");
            if (mIsClicked != null) {
                g.writeStartArray();
                for (String clicked: mIsClicked) {g.writeString(clicked);}
                g.writeEndArray();
            } else {g.writeNull();}
            g.writeStringField("female_name", mFemaleName);
            g.writeStringField("start_date", mStartDate);
            g.writeNumberField("duration_hours", mDurationHours);
            g.writeNumberField("restart_soft_currency_cost", mRestartSoftCurrencyCost);
            g.writeNumberField("restart_hard_currency_cost", mRestartHardCurrencyCost);
            g.writeNumberField("restart_fight_currency_cost", mRestartFightCurrencyCost);
            g.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

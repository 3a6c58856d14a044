/*
 * Moves one completed guild goal between a Jackson JsonNode and a JSON generator. It carries
 * completion texts, icons, order, the click list, identifiers and the requirement and reward
 * arrays, but no restart costs, start date or duration. The node constructor and
 * addToJsonGenerator visit the same keys in the same order, and GoalRequirement and GoalReward
 * handle each array element.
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

public class CompletedGuildGoal implements CommandData {
    private static final long serialVersionUID = 7055983533111815268L;
    /**
     * Fixed at "guild" and absent from both the parsed and the written JSON.
     */
    public String mGoalKind = "guild";
    public String mCompletionText;
    public String mFemaleCompletionText;
    public String mIcon;
    public ArrayList<GoalRequirement> mRequirements;
    public ArrayList<GoalReward> mRewards;
    public int mOrder;
    public List<String> mIsClicked;
    public String mDisplayName;
    public String mCharacterIcon;
    public int mGoalId;
    public int mGoalChainId;
    public String mBodyText;

    /**
     * Leaves every field except mGoalKind at null or 0. Writing such an instance emits null for
     * every string and array key and 0 for every number.
     */
    public CompletedGuildGoal() {}

    public CompletedGuildGoal(JsonNode node) {
        mCompletionText = JsonMarshallingUtil.getString("completion_text", node);
        mFemaleCompletionText = JsonMarshallingUtil.getString("female_completion_text", node);
        mIcon = JsonMarshallingUtil.getString("icon", node);
        if (node.has("requirements")) {
            // The starting capacity is the goal object's key count, not the array length; the list
            // grows as needed.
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
        mOrder = JsonMarshallingUtil.getInt("order", node);
        // Only a missing key leaves the field null. A key holding JSON null iterates as empty and
        // produces an empty list.
        if (node.has("is_clicked")) {
            List<String> list = new ArrayList<String>(node.size());
            for (JsonNode item: node.get("is_clicked")) {list.add(item.asText());}
            mIsClicked = list;
        } else {
            mIsClicked = null;
        }
        mDisplayName = JsonMarshallingUtil.getString("display_name", node);
        mCharacterIcon = JsonMarshallingUtil.getString("character_icon", node);
        mGoalId = JsonMarshallingUtil.getInt("goal_id", node);
        mGoalChainId = JsonMarshallingUtil.getInt("goal_chain_id", node);
        mBodyText = JsonMarshallingUtil.getString("body_text", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator g) {
        try {
            g.writeStartObject();
            g.writeStringField("completion_text", mCompletionText);
            g.writeStringField("female_completion_text", mFemaleCompletionText);
            g.writeStringField("icon", mIcon);
            // One value must follow the field name, so a null list is written as an explicit null
            // rather than being left out.
            g.writeFieldName("requirements");
            if (mRequirements != null) {
                g.writeStartArray();
                for (GoalRequirement requirement: mRequirements) {requirement.addToJsonGenerator(g);}
                g.writeEndArray();
            } else {g.writeNull();}
            g.writeFieldName("rewards");
            if (mRewards != null) {
                g.writeStartArray();
                for (GoalReward reward: mRewards) {reward.addToJsonGenerator(g);}
                g.writeEndArray();
            } else {g.writeNull();}
            g.writeNumberField("order", mOrder);
            g.writeFieldName("is_clicked");
            if (mIsClicked != null) {
                g.writeStartArray();
                for (String clicked: mIsClicked) {g.writeString(clicked);}
                g.writeEndArray();
            } else {g.writeNull();}
            g.writeStringField("display_name", mDisplayName);
            g.writeStringField("character_icon", mCharacterIcon);
            // Uses the same goal_id key the constructor reads.
            g.writeNumberField("goal_id", mGoalId);
            g.writeNumberField("goal_chain_id", mGoalChainId);
            g.writeStringField("body_text", mBodyText);
            g.writeEndObject();
        } catch (JsonGenerationException e) {
            // Failures are printed and not rethrown, so the caller gets no signal that the object
            // is incomplete.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

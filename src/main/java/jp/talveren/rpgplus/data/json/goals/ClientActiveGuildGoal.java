/*
 * Holds one active guild goal, read from a Jackson JsonNode and written back out as a JSON object.
 * The node constructor copies each known key into a public field and builds lists for the
 * requirements, rewards and is_clicked arrays. addToJsonGenerator then emits the same keys in the
 * same order, handing each requirement and reward to its own addToJsonGenerator. Unlike the other
 * goal classes here, there is no no-argument constructor, so an instance can only be built from a
 * node.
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

public class ClientActiveGuildGoal implements CommandData {
    private static final long serialVersionUID = -3900285179395096065L;
    /**
     * Fixed at "guild". It is not one of the keys that the constructor reads or that
     * addToJsonGenerator writes.
     */
    public String mGoalKind = "guild";
    /**
     * Null only when the source node has no is_clicked key. An empty list is a different state:
     * the writer outputs it as [] instead of null.
     */
    public List<String> mIsClicked;
    public int mGoalId;
    public int mGoalChainId;
    public String mCharacterIcon;
    public String mFemaleCompletionText;
    public String mFemaleBodyText;
    public ArrayList<GoalRequirement> mRequirements;
    public ArrayList<GoalReward> mRewards;
    public String mCompletionText;
    public int mOrder;
    public String mExplicitType;
    public String mName;
    public String mStartDate;
    public int mDurationHours;
    public String mBodyText;
    public int mRestartSoftCurrencyCost;
    public int mRestartHardCurrencyCost;
    public int mRestartFightCurrencyCost;

    /**
     * Every key is looked up on the same node. JsonMarshallingUtil decides what the scalar fields
     * hold when a key is absent, while list fields become null in that case.
     */
    public ClientActiveGuildGoal(JsonNode node) {
        if (node.has("is_clicked")) {
            // The capacity comes from node.size(), which is the field count of the whole goal
            // object rather than the array length; it is only a starting size and the list grows
            // past it. If the key is present with a JSON null value, iterating it yields no
            // elements, so the field becomes an empty list rather than null.
            List<String> list = new ArrayList<String>(node.size());
            // asText turns each element into a string, so a numeric entry 7 is stored as "7".
            for (JsonNode item: node.get("is_clicked")) {list.add(item.asText());}
            mIsClicked = list;
        } else {
            mIsClicked = null;
        }
        mGoalId = JsonMarshallingUtil.getInt("goal_id", node);
        mGoalChainId = JsonMarshallingUtil.getInt("goal_chain_id", node);
        mCharacterIcon = JsonMarshallingUtil.getString("character_icon", node);
        mFemaleCompletionText = JsonMarshallingUtil.getString("female_completion_text", node);
        mFemaleBodyText = JsonMarshallingUtil.getString("female_body_text", node);
        if (node.has("requirements")) {
            ArrayList<GoalRequirement> list = new ArrayList<GoalRequirement>(node.size());
            // Each array element is passed whole to GoalRequirement, so the rules for parsing a
            // single requirement live in that class.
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
    public void addToJsonGenerator(JsonGenerator g) {
        try {
            g.writeStartObject();
            // A field name must be followed by exactly one value, which is why both branches write
            // something: either an array or writeNull. An input node lacking is_clicked therefore
            // comes back out as "is_clicked": null rather than without the key.
            g.writeFieldName("is_clicked");
            if (mIsClicked != null) {
                g.writeStartArray();
                for (String clicked: mIsClicked) {g.writeString(clicked);}
                g.writeEndArray();
            } else {g.writeNull();}
            g.writeNumberField("goal_id", mGoalId);
            g.writeNumberField("goal_chain_id", mGoalChainId);
            // When a string field is null, the generator writes JSON null instead of skipping the
            // key.
            g.writeStringField("character_icon", mCharacterIcon);
            g.writeStringField("female_completion_text", mFemaleCompletionText);
            g.writeStringField("female_body_text", mFemaleBodyText);
            g.writeFieldName("requirements");
            if (mRequirements != null) {
                g.writeStartArray();
                // Each requirement writes its own value into the open array and must emit exactly
                // one value for the array to stay well formed.
                for (GoalRequirement requirement: mRequirements) {requirement.addToJsonGenerator(g);}
                g.writeEndArray();
            } else {g.writeNull();}
            g.writeFieldName("rewards");
            if (mRewards != null) {
                g.writeStartArray();
                for (GoalReward reward: mRewards) {reward.addToJsonGenerator(g);}
                g.writeEndArray();
            } else {g.writeNull();}
            g.writeStringField("completion_text", mCompletionText);
            g.writeNumberField("order", mOrder);
            g.writeStringField("_explicitType", mExplicitType);
            g.writeStringField("name", mName);
            g.writeStringField("start_date", mStartDate);
            g.writeNumberField("duration_hours", mDurationHours);
            g.writeStringField("body_text", mBodyText);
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

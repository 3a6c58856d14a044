/*
 * Carries one expired guild goal between a Jackson JsonNode and a JSON generator. The node
 * constructor fills the public fields key by key and turns the requirements, rewards and
 * is_clicked arrays into lists. addToJsonGenerator writes the same keys back in the same order,
 * delegating each requirement and reward to its own addToJsonGenerator. The empty constructor
 * leaves every field except mGoalKind at null or 0, so writing such an instance emits nulls and
 * zeros for every key.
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

public class ClientExpiredGuildGoal implements CommandData {
    private static final long serialVersionUID = -5728876150987712892L;
    /**
     * Fixed at "guild" and never read from or written to JSON.
     */
    public String mGoalKind = "guild";
    public String mExpirationText;
    public String mFemaleExpirationText;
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
    public int mRestartSoftCurrencyCost;
    public int mRestartHardCurrencyCost;
    public int mRestartFightCurrencyCost;

    public ClientExpiredGuildGoal() {}

    /**
     * The text here lives under expiration_text and display_name. There is no name, start_date or
     * duration_hours, unlike the active goal.
     */
    public ClientExpiredGuildGoal(JsonNode node) {
        mExpirationText = JsonMarshallingUtil.getString("expiration_text", node);
        mFemaleExpirationText = JsonMarshallingUtil.getString("female_expiration_text", node);
        mIcon = JsonMarshallingUtil.getString("icon", node);
        if (node.has("requirements")) {
            // The capacity is node.size(), the key count of the goal object, and serves only as a
            // starting size for a list that grows as needed.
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
        // A present key holding JSON null yields an empty list, because iterating a null node
        // gives no elements. Only a missing key leaves the field null.
        if (node.has("is_clicked")) {
            List<String> list = new ArrayList<String>(node.size());
            // Non-string elements are stored as their text form, so the number 3 becomes "3".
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
        mRestartSoftCurrencyCost = JsonMarshallingUtil.getInt("restart_soft_currency_cost", node);
        mRestartHardCurrencyCost = JsonMarshallingUtil.getInt("restart_hard_currency_cost", node);
        mRestartFightCurrencyCost = JsonMarshallingUtil.getInt("restart_fight_currency_cost", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator g) {
        try {
            g.writeStartObject();
            g.writeStringField("expiration_text", mExpirationText);
            g.writeStringField("female_expiration_text", mFemaleExpirationText);
            g.writeStringField("icon", mIcon);
            // The field name is written first, followed by either an array or writeNull, so
            // exactly one value follows each name. A list that was missing on input becomes an
            // explicit null on output.
            g.writeFieldName("requirements");
            if (mRequirements != null) {
                g.writeStartArray();
                for (GoalRequirement requirement: mRequirements) {requirement.addToJsonGenerator(g);}
                g.writeEndArray();
            } else {g.writeNull();}
            g.writeFieldName("rewards");
            if (mRewards != null) {
                g.writeStartArray();
                // Each reward writes one value of its own inside the open array.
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
            // Written under goal_id, the same key the constructor reads, so the identifier
            // round-trips unchanged.
            g.writeNumberField("goal_id", mGoalId);
            g.writeNumberField("goal_chain_id", mGoalChainId);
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

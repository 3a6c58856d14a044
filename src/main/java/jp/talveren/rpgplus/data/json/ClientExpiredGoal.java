/*
 * Represents a goal that has expired: expiration texts, an icon, order and click state, ids, body
 * text and three restart costs, along with GoalRequirement and GoalReward lists. The JsonNode
 * constructor reads them by key, and addToJsonGenerator writes the same keys back in one object,
 * so output from one can be fed to the other.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class ClientExpiredGoal implements CommandData {
    private static final long      serialVersionUID = 166275154821727496L;

    /**
     * Unlike ClientActiveGoal, no start date, duration or completion texts are kept;
     * expiration_text and its female variant take their place.
     */
    public String                  mExpirationText;
    public String                  mFemaleExpirationText;
    public String                  mIcon;
    /**
     * Null only when the requirements key was absent; a key holding JSON null or an empty array
     * gives an empty list.
     */
    public ArrayList<GoalRequirement> mRequirements;
    public ArrayList<GoalReward>   mRewards;
    public int                     mOrder;
    public boolean                 mIsClicked;
    public String                  mName;
    public String                  mCharacterIcon;
    public String                  mGoalKind        = "individual";
    public int                     mGoalId;
    public int                     mGoalChainId;
    public String                  mBodyText;
    public int                     mRestartSoftCurrencyCost;
    public int                     mRestartHardCurrencyCost;
    public int                     mRestartFightCurrencyCost;

    /**
     * Leaves every list and string null and every number zero, so addToJsonGenerator on a fresh
     * instance writes null arrays, null strings and zero costs.
     */
    public ClientExpiredGoal() {
    }

    public ClientExpiredGoal(JsonNode node) {
        mExpirationText = JsonMarshallingUtil.getString("expiration_text", node);
        mFemaleExpirationText = JsonMarshallingUtil.getString("female_expiration_text", node);
        mIcon = JsonMarshallingUtil.getString("icon", node);
        // Each element of the array becomes one GoalRequirement, in order; an absent key leaves
        // the field null instead.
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
        // Same reading rule as requirements, producing GoalReward objects.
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
        mOrder = JsonMarshallingUtil.getInt("order", node);
        mIsClicked = JsonMarshallingUtil.getBoolean("is_clicked", node);
        mName = JsonMarshallingUtil.getString("name", node);
        mCharacterIcon = JsonMarshallingUtil.getString("character_icon", node);
        mGoalId = JsonMarshallingUtil.getInt("goal_id", node);
        mGoalChainId = JsonMarshallingUtil.getInt("goal_chain_id", node);
        mBodyText = JsonMarshallingUtil.getString("body_text", node);
        mRestartSoftCurrencyCost = JsonMarshallingUtil.getInt("restart_soft_currency_cost", node);
        mRestartHardCurrencyCost = JsonMarshallingUtil.getInt("restart_hard_currency_cost", node);
        mRestartFightCurrencyCost = JsonMarshallingUtil.getInt("restart_fight_currency_cost", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator gen) {
        // An IOException or JsonGenerationException is printed and swallowed, so callers cannot
        // tell whether the object was completed.
        try {
            gen.writeStartObject();
            gen.writeStringField("expiration_text", this.mExpirationText);
            gen.writeStringField("female_expiration_text", this.mFemaleExpirationText);
            gen.writeStringField("icon", this.mIcon);
            // Written as JSON null when the list is null, so the key is always present. Reading
            // this output back therefore yields an empty list, not null.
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
            // Rewards follow the same null-to-empty rule on a round trip.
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
            // The scalar fields follow the arrays in the order the constructor reads them, though
            // lookup by key means reading does not depend on that order.
            gen.writeNumberField("order", this.mOrder);
            gen.writeBooleanField("is_clicked", this.mIsClicked);
            gen.writeStringField("name", this.mName);
            gen.writeStringField("character_icon", this.mCharacterIcon);
            gen.writeNumberField("goal_id", this.mGoalId);
            gen.writeNumberField("goal_chain_id", this.mGoalChainId);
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

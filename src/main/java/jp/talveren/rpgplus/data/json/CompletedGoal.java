/*
 * Holds one completed goal as exchanged with the server. The JsonNode constructor copies
 * snake_case keys into public fields and builds nested GoalRequirement and GoalReward lists.
 * addToJsonGenerator writes the same keys back as one JSON object, and each nested item writes its
 * own complete object inside its array. A missing list stays null and is written as JSON null, so
 * an absent key comes back as an explicit null after a round trip.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class CompletedGoal implements CommandData {
    private static final long serialVersionUID = -8878052815136005241L;
    public String mCompletionText;
    public String mFemaleCompletionText;
    public String mIcon;
    public ArrayList<GoalRequirement> mRequirements;
    public ArrayList<GoalReward> mRewards;
    public int mOrder;
    public boolean mIsClicked;
    public String mName;
    public String mCharacterIcon;
    public int mGoalId;
    public int mGoalChainId;
    /**
     * Defaults to "individual". Neither constructor nor addToJsonGenerator reads or writes it, so
     * every instance keeps this value unless other code assigns it.
     */
    public String mGoalKind = "individual";
    public String mBodyText;

    public CompletedGoal() {
    }

    public CompletedGoal(JsonNode node) {
        this.mCompletionText = JsonMarshallingUtil.getString("completion_text", node);
        this.mFemaleCompletionText = JsonMarshallingUtil.getString("female_completion_text", node);
        this.mIcon = JsonMarshallingUtil.getString("icon", node);
        if (node.has("requirements")) {
            // The initial capacity is the outer object's field count, not the array's length. It
            // only sizes the list, which grows as elements are added.
            ArrayList<GoalRequirement> array = new ArrayList<GoalRequirement>(node.size());
            for (JsonNode i : node.get("requirements")) {
                array.add(new GoalRequirement(i));
            }
            this.mRequirements = array;
        } else {
            // An absent "requirements" key leaves the field null, which addToJsonGenerator later
            // writes as JSON null rather than an empty array.
            this.mRequirements = null;
        }
        if (node.has("rewards")) {
            ArrayList<GoalReward> array = new ArrayList<GoalReward>(node.size());
            for (JsonNode i : node.get("rewards")) {
                array.add(new GoalReward(i));
            }
            this.mRewards = array;
        } else {
            this.mRewards = null;
        }
        // Requirements and rewards are parsed one after the other, each read with its own node.has
        // check, so either list can be null while the other is filled.
        this.mOrder = JsonMarshallingUtil.getInt("order", node);
        this.mIsClicked = JsonMarshallingUtil.getBoolean("is_clicked", node);
        this.mName = JsonMarshallingUtil.getString("name", node);
        this.mCharacterIcon = JsonMarshallingUtil.getString("character_icon", node);
        this.mGoalId = JsonMarshallingUtil.getInt("goal_id", node);
        this.mGoalChainId = JsonMarshallingUtil.getInt("goal_chain_id", node);
        this.mBodyText = JsonMarshallingUtil.getString("body_text", node);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jg) {
        // Fields are written in a fixed order. IO errors are printed and not rethrown, so the
        // caller gets no signal and the generator may hold a partly written object.
        try {
            jg.writeStartObject();
            jg.writeStringField("completion_text", this.mCompletionText);
            jg.writeStringField("female_completion_text", this.mFemaleCompletionText);
            jg.writeStringField("icon", this.mIcon);
            jg.writeFieldName("requirements");
            if (this.mRequirements != null) {
                jg.writeStartArray();
                for (GoalRequirement i : this.mRequirements) {
                    i.addToJsonGenerator(jg);
                }
                jg.writeEndArray();
            } else {
                jg.writeNull();
            }
            jg.writeFieldName("rewards");
            if (this.mRewards != null) {
                jg.writeStartArray();
                for (GoalReward i : this.mRewards) {
                    i.addToJsonGenerator(jg);
                }
                jg.writeEndArray();
            } else {
                jg.writeNull();
            }
            jg.writeNumberField("order", this.mOrder);
            jg.writeBooleanField("is_clicked", this.mIsClicked);
            jg.writeStringField("name", this.mName);
            jg.writeStringField("character_icon", this.mCharacterIcon);
            jg.writeNumberField("goal_id", this.mGoalId);
            jg.writeNumberField("goal_chain_id", this.mGoalChainId);
            jg.writeStringField("body_text", this.mBodyText);
            jg.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

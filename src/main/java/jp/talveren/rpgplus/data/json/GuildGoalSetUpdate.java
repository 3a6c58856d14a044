/*
 * Carries one guild goal update and converts it between a parsed Jackson tree and generated JSON.
 * The JsonNode constructor reads every key independently, turning each array into a list by
 * passing its elements to the element type's own JsonNode constructor, and leaves a list null when
 * its key is absent. addToJsonGenerator writes the fields back as a single object under the same
 * keys, letting the player and each list element serialize themselves. It writes an explicit null
 * for any missing object, list or Boolean instead of dropping its key. A read followed by a write
 * therefore keeps the null-versus-empty state of every list.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.goals.ClientActiveGuildGoal;
import jp.talveren.rpgplus.data.json.goals.ClientExpiredGuildGoal;
import jp.talveren.rpgplus.data.json.goals.ClientNewGuildGoal;
import jp.talveren.rpgplus.data.json.goals.CompletedGuildGoal;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GuildGoalSetUpdate implements CommandData {

    /**
     * Java serialization compares this value when reading back a serialized instance; changing it
     * makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = 6961136907181759714L;

    /**
     * Each list field is null when its key was absent from the input and empty when the key held
     * an empty array; the writer preserves that as null versus [].
     */
    public List<ClientActiveGuildGoal> mActiveGoals;
    public ArrayList<PlayerItem> mPlayerItems;
    /**
     * Boxed so the field can be null, in which case writeBooleanOrNull emits a JSON null rather
     * than false; the other three Boolean fields follow the same rule.
     */
    public Boolean mIsGoalCompleted;
    public Boolean mDidPlayerLevelUp;
    public List<CompletedGuildGoal> mCompletedGoals;
    /**
     * Primitive, so it is never null and is always written as a number; a fresh instance writes 0.
     */
    public int mId;
    public String mName;
    public List<ClientNewGuildGoal> mNewGoals;
    public List<ClientExpiredGuildGoal> mExpiredGoals;
    /**
     * Maps to the "limited_time_goal_chains" key in both directions, not to a key built from the
     * field name.
     */
    public ArrayList<GoalChain> mGoalChains;
    public String mExplicitType;
    public String mGoalKind;
    public Boolean mIsNewGoalUnlocked;
    public Boolean mIsGoalUpdated;
    public ArrayList<GoalRequirement> mRequirementsCompleted;
    public Player mPlayer;

    /**
     * Every list, Boolean, String and Player field starts null and mId starts at 0, so serializing
     * a new instance yields null for each of those keys and 0 for "id".
     */
    public GuildGoalSetUpdate() {
        mGoalKind = "guild";
    }

    public GuildGoalSetUpdate(String goalKind) {
        mGoalKind = goalKind;
    }

    /**
     * Keys are looked up by name, so their order in the input does not matter; the scalar fields
     * take whatever the JsonMarshallingUtil getters return for their keys.
     */
    public GuildGoalSetUpdate(JsonNode jsonNode) {
         // The player is read only when "player" is present; otherwise mPlayer stays null and the
         // writer writes null for it.
         if (jsonNode.has("player") ) {
             this.mPlayer = new Player(jsonNode.get("player"));
         }

        if (jsonNode.has("active_goals")) {
            // The capacity is only a sizing hint, taken from the number of keys in the whole
            // message rather than from the array; for example, 16 keys and 3 goals give a list
            // holding 3 elements. The other lists use the same hint.
            ArrayList<ClientActiveGuildGoal> activegoalslist = new ArrayList<ClientActiveGuildGoal>(jsonNode.size());
            // Elements are appended in array order, so list order matches the input.
            for (JsonNode activegoalsnode : jsonNode.get("active_goals")) {
                ClientActiveGuildGoal activeguildgoal = new ClientActiveGuildGoal(activegoalsnode);
                activegoalslist.add(activeguildgoal);
            }
            this.mActiveGoals = activegoalslist;
        } else {
            this.mActiveGoals = null;
        }

        if (jsonNode.has("player_items")) {
            ArrayList<PlayerItem> playeritemslist = new ArrayList<PlayerItem>(jsonNode.size());
            for (JsonNode playeritemsnode : jsonNode.get("player_items")) {
                PlayerItem playeritem = new PlayerItem(playeritemsnode);
                playeritemslist.add(playeritem);
            }
            this.mPlayerItems = playeritemslist;
        } else {
            this.mPlayerItems = null;
        }

        this.mIsGoalCompleted = JsonMarshallingUtil.getBoolean("is_goal_completed", jsonNode);

        this.mDidPlayerLevelUp = JsonMarshallingUtil.getBoolean("did_player_level_up", jsonNode);

        if (jsonNode.has("completed_goals")) {
            ArrayList<CompletedGuildGoal> completedgoalslist = new ArrayList<CompletedGuildGoal>(jsonNode.size());
            for (JsonNode completedgoalsnode : jsonNode.get("completed_goals")) {
                CompletedGuildGoal completedguildgoal = new CompletedGuildGoal(completedgoalsnode);
                completedgoalslist.add(completedguildgoal);
            }
            this.mCompletedGoals = completedgoalslist;
        } else {
            this.mCompletedGoals = null;
        }

        this.mId = JsonMarshallingUtil.getInt("id", jsonNode);

        this.mName = JsonMarshallingUtil.getString("name", jsonNode);

        if (jsonNode.has("new_goals")) {
            ArrayList<ClientNewGuildGoal> newgoalslist = new ArrayList<ClientNewGuildGoal>(jsonNode.size());
            for (JsonNode newgoalsnode : jsonNode.get("new_goals")) {
                ClientNewGuildGoal newguildgoal = new ClientNewGuildGoal(newgoalsnode);
                newgoalslist.add(newguildgoal);
            }
            this.mNewGoals = newgoalslist;
        } else {
            this.mNewGoals = null;
        }

        if (jsonNode.has("expired_goals")) {
            ArrayList<ClientExpiredGuildGoal> expiredgoalslist = new ArrayList<ClientExpiredGuildGoal>(jsonNode.size());
            for (JsonNode expiredgoalsnode : jsonNode.get("expired_goals")) {
                ClientExpiredGuildGoal expiredguildgoal = new ClientExpiredGuildGoal(expiredgoalsnode);
                expiredgoalslist.add(expiredguildgoal);
            }
            this.mExpiredGoals = expiredgoalslist;
        } else {
            this.mExpiredGoals = null;
        }

        if (jsonNode.has("limited_time_goal_chains")) {
            // This list starts with the default capacity and grows as needed for any array length.
            ArrayList<GoalChain> goalchainslist = new ArrayList<GoalChain>();
            for (JsonNode goalchainsnode : jsonNode.get("limited_time_goal_chains")) {
                GoalChain goalchain = new GoalChain(goalchainsnode);
                goalchainslist.add(goalchain);
            }
            this.mGoalChains = goalchainslist;
        } else {
            this.mGoalChains = null;
        }

        // Stored as read and written back unchanged under the same key, so a round trip keeps the
        // type tag.
        this.mExplicitType = JsonMarshallingUtil.getString("_explicitType", jsonNode);

        this.mIsNewGoalUnlocked = JsonMarshallingUtil.getBoolean("is_new_goal_unlocked", jsonNode);

        this.mIsGoalUpdated = JsonMarshallingUtil.getBoolean("is_goal_updated", jsonNode);

        if (jsonNode.has("requirements_completed")) {
            ArrayList<GoalRequirement> goalrequirementscompletedlist = new ArrayList<GoalRequirement>(jsonNode.size());
            for (JsonNode goalrequirementscompletednode : jsonNode.get("requirements_completed")) {
                GoalRequirement goalrequirement = new GoalRequirement(goalrequirementscompletednode);
                goalrequirementscompletedlist.add(goalrequirement);
            }
            this.mRequirementsCompleted = goalrequirementscompletedlist;
        } else {
            this.mRequirementsCompleted = null;
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {

            jsonGenerator.writeStartObject();

            // The key is written before the null check, so the output always carries "player",
            // either as an object or as null.
            jsonGenerator.writeFieldName("player");
            if (this.mPlayer != null) {
                this.mPlayer.addToJsonGenerator(jsonGenerator);
            } else {
                jsonGenerator.writeNull();
            }

            jsonGenerator.writeFieldName("active_goals");
            if(this.mActiveGoals != null) {
                // The same start-array, per-element write, end-array pattern is used for every
                // list below, and each element writes its own object.
                jsonGenerator.writeStartArray();
                for (ClientActiveGuildGoal activegoal : this.mActiveGoals ) {
                    activegoal.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }

            jsonGenerator.writeFieldName("player_items");
            if(this.mPlayerItems != null) {
                jsonGenerator.writeStartArray();
                for (PlayerItem item : this.mPlayerItems ) {
                    item.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }

            // A null Boolean field, which is the default after the String constructor, is written
            // as null.
            writeBooleanOrNull(jsonGenerator, "is_goal_completed", this.mIsGoalCompleted);

            writeBooleanOrNull(jsonGenerator, "did_player_level_up", this.mDidPlayerLevelUp);

            jsonGenerator.writeFieldName("completed_goals");
            if(this.mCompletedGoals != null) {
                jsonGenerator.writeStartArray();
                for (CompletedGuildGoal completedgoal : this.mCompletedGoals ) {
                    completedgoal.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }

            // There is no null case here; an unset id is written as 0.
            jsonGenerator.writeNumberField("id", this.mId);

            // Jackson writes a null name as a JSON null under the key rather than omitting the
            // key.
            jsonGenerator.writeStringField("name", this.mName);

            jsonGenerator.writeFieldName("new_goals");
            if(this.mNewGoals != null) {
                jsonGenerator.writeStartArray();
                for (ClientNewGuildGoal newgoal : this.mNewGoals ) {
                    newgoal.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }

            jsonGenerator.writeFieldName("expired_goals");
            if(this.mExpiredGoals != null) {
                jsonGenerator.writeStartArray();
                for (ClientExpiredGuildGoal expiredgoal : this.mExpiredGoals ) {
                    expiredgoal.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }

            jsonGenerator.writeFieldName("limited_time_goal_chains");
            if(this.mGoalChains != null) {
                jsonGenerator.writeStartArray();
                for (GoalChain goalchain : this.mGoalChains ) {
                    goalchain.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }

            // As with name, a null type tag comes out as a JSON null.
            jsonGenerator.writeStringField("_explicitType", this.mExplicitType);

            writeBooleanOrNull(jsonGenerator, "is_new_goal_unlocked", this.mIsNewGoalUnlocked);

            writeBooleanOrNull(jsonGenerator, "is_goal_updated", this.mIsGoalUpdated);

            jsonGenerator.writeFieldName("requirements_completed");
            if(this.mRequirementsCompleted != null) {
                jsonGenerator.writeStartArray();
                for (GoalRequirement goalrequirement : this.mRequirementsCompleted ) {
                    goalrequirement.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }
            // Closes the object opened at the top; every field above writes exactly one value
            // after its name, which keeps the object well formed for the caller's next write.
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the key, then either the unboxed value or a JSON null: Boolean.TRUE gives "name":
     * true and null gives "name": null. IOException propagates to addToJsonGenerator's catch
     * blocks.
     */
    private static void writeBooleanOrNull(JsonGenerator jsonGenerator, String name, Boolean value) throws IOException {
        jsonGenerator.writeFieldName(name);
        if (value != null) {
            jsonGenerator.writeBoolean(value);
        } else {
            jsonGenerator.writeNull();
        }
    }
}

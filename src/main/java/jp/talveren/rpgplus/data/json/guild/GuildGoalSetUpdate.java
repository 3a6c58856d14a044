/*
 * Carries one guild-goal update between JSON and Java objects. The JsonNode constructor reads a
 * fixed set of keys into public fields, building each nested list by passing every array element
 * to that element type's own JsonNode constructor, and addToJsonGenerator writes the same keys
 * back as one object. The two other constructors set only mGoalKind and leave every other field at
 * its Java default, so their output has null lists, null Booleans, id 0 and null strings. Whether
 * a list exists depends on whether its key was present, and a list that is still null is written
 * as JSON null.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.GoalChain;
import jp.talveren.rpgplus.data.json.GoalRequirement;
import jp.talveren.rpgplus.data.json.goals.ClientActiveGuildGoal;
import jp.talveren.rpgplus.data.json.goals.ClientExpiredGuildGoal;
import jp.talveren.rpgplus.data.json.goals.ClientNewGuildGoal;
import jp.talveren.rpgplus.data.json.goals.CompletedGuildGoal;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GuildGoalSetUpdate implements CommandData {

	private static final long serialVersionUID = 6961136907181759714L;

	/**
	 * Set only by the two non-JSON constructors and neither read nor written as JSON. An instance
	 * built from a JsonNode leaves it null, and the value does not survive a round trip through
	 * JSON.
	 */
	public String mGoalKind;
	
	public Player mPlayer;
	public List<ClientActiveGuildGoal> mActiveGoals;
	public ArrayList<PlayerItem> mPlayerItems;
	public Boolean mIsGoalCompleted;
	public Boolean mDidPlayerLevelUp;
	public List<CompletedGuildGoal> mCompletedGoals;
	/**
	 * A primitive, so it always has a value to write; an instance built without JSON writes 0.
	 */
	public int mId;
	public String mName;
	public List<ClientNewGuildGoal> mNewGoals;
	public List<ClientExpiredGuildGoal> mExpiredGoals;
	public ArrayList<GoalChain> mGoalChains;
	public String mExplicitType;
	public Boolean mIsNewGoalUnlocked;
	public Boolean mIsGoalUpdated;
	public ArrayList<GoalRequirement> mRequirementsCompleted;

	/*** Default constructor ***/
	public GuildGoalSetUpdate() {
		mGoalKind = "guild";
	}
	
	public GuildGoalSetUpdate(String goalKind) {
		mGoalKind = goalKind;
	}
	
	/*** Constructor using JsonNode ***/
	public GuildGoalSetUpdate(JsonNode aGuildGoalSetUpdateJsonNode){
		// A present key hands the subtree to Player's own parser; an absent key leaves mPlayer
		// null, which the writer turns into JSON null.
		if (aGuildGoalSetUpdateJsonNode.has("player")){
			mPlayer = new Player(aGuildGoalSetUpdateJsonNode.get("player"));
		}
		// Key presence, not content, decides the outcome. A present key always yields a list, and
		// Jackson iterates a null or non-array value as having no elements, so that case gives an
		// empty list that is written back as []. An absent key gives null, written back as null.
		if (aGuildGoalSetUpdateJsonNode.has("active_goals")){
			mActiveGoals = new ArrayList<ClientActiveGuildGoal>(aGuildGoalSetUpdateJsonNode.size());
			for(JsonNode jsonNode : aGuildGoalSetUpdateJsonNode.get("active_goals")){
				mActiveGoals.add(new ClientActiveGuildGoal(jsonNode));
			}
		} else {
			mActiveGoals = null;
		}
		if (aGuildGoalSetUpdateJsonNode.has("player_items")){
			mPlayerItems = new ArrayList<PlayerItem>(aGuildGoalSetUpdateJsonNode.size());
			for(JsonNode jsonNode : aGuildGoalSetUpdateJsonNode.get("player_items")){
				mPlayerItems.add(new PlayerItem(jsonNode));
			}
		} else {
			mPlayerItems = null;
		}
		// Boolean fields are held as Boolean objects; one left null (by the no-argument
		// constructors) is written as JSON null.
		mIsGoalCompleted = JsonMarshallingUtil.getBoolean("is_goal_completed", aGuildGoalSetUpdateJsonNode);
		mDidPlayerLevelUp = JsonMarshallingUtil.getBoolean("did_player_level_up", aGuildGoalSetUpdateJsonNode);
		// Follows the same present-means-list, absent-means-null rule, so "completed_goals": []
		// and a missing key stay distinct on output.
		if (aGuildGoalSetUpdateJsonNode.has("completed_goals")){
			mCompletedGoals = new ArrayList<CompletedGuildGoal>(aGuildGoalSetUpdateJsonNode.size());
			for(JsonNode jsonNode : aGuildGoalSetUpdateJsonNode.get("completed_goals")){
				mCompletedGoals.add(new CompletedGuildGoal(jsonNode));
			}
		} else {
			mCompletedGoals = null;
		}
		// Scalars are read through JsonMarshallingUtil rather than by checking has(), so whatever
		// that helper returns for a missing key becomes the field value.
		mId = JsonMarshallingUtil.getInt("id", aGuildGoalSetUpdateJsonNode);
		mName = JsonMarshallingUtil.getString("name", aGuildGoalSetUpdateJsonNode);
		// Each element is parsed by ClientNewGuildGoal, so a malformed element fails inside that
		// constructor while the list is still being filled.
		if (aGuildGoalSetUpdateJsonNode.has("new_goals")){
			mNewGoals = new ArrayList<ClientNewGuildGoal>(aGuildGoalSetUpdateJsonNode.size());
			for(JsonNode jsonNode : aGuildGoalSetUpdateJsonNode.get("new_goals")){
				mNewGoals.add(new ClientNewGuildGoal(jsonNode));
			}
		} else {
			mNewGoals = null;
		}
		// Expired goals use the same keyed-list pattern; the writer emits them under the same key,
		// so the two sides must change together.
		if (aGuildGoalSetUpdateJsonNode.has("expired_goals")){
			mExpiredGoals = new ArrayList<ClientExpiredGuildGoal>(aGuildGoalSetUpdateJsonNode.size());
			for(JsonNode jsonNode : aGuildGoalSetUpdateJsonNode.get("expired_goals")){
				mExpiredGoals.add(new ClientExpiredGuildGoal(jsonNode));
			}
		} else {
			mExpiredGoals = null;
		}
		
		// The JSON key "limited_time_goal_chains" differs from the field name. The writer uses the
		// same key, so renaming it on only one side would silently drop the chains on a round
		// trip.
		if(aGuildGoalSetUpdateJsonNode.has("limited_time_goal_chains")){
			mGoalChains = new ArrayList<GoalChain>();
			for(JsonNode jsonNode : aGuildGoalSetUpdateJsonNode.get("limited_time_goal_chains")){
				mGoalChains.add(new GoalChain(jsonNode));
			}
		} else {
			mGoalChains = null;
		}
		
		// The _explicitType string is copied through untouched and written back under the same
		// key.
		mExplicitType = JsonMarshallingUtil.getString("_explicitType", aGuildGoalSetUpdateJsonNode);
		mIsNewGoalUnlocked = JsonMarshallingUtil.getBoolean("is_new_goal_unlocked", aGuildGoalSetUpdateJsonNode);
		mIsGoalUpdated = JsonMarshallingUtil.getBoolean("is_goal_updated", aGuildGoalSetUpdateJsonNode);
		// Completed requirements become GoalRequirement objects; an absent key leaves the field
		// null.
		if (aGuildGoalSetUpdateJsonNode.has("requirements_completed")){
			mRequirementsCompleted = new ArrayList<GoalRequirement>(aGuildGoalSetUpdateJsonNode.size());
			for(JsonNode jsonNode : aGuildGoalSetUpdateJsonNode.get("requirements_completed")){
				mRequirementsCompleted.add(new GoalRequirement(jsonNode));
			}
		} else {
			mRequirementsCompleted = null;
		}
	}

	@Override
	public void addToJsonGenerator(JsonGenerator jsonGenerator) {
	    try {
		    jsonGenerator.writeStartObject();
		    jsonGenerator.writeFieldName("player");
		    // An update read from JSON without a "player" key writes JSON null here, like the
		    // absent lists.
		    if (this.mPlayer != null){
		    	this.mPlayer.addToJsonGenerator(jsonGenerator);
		    } else {
		    	jsonGenerator.writeNull();
		    }
		    jsonGenerator.writeFieldName("active_goals");
		    // Each list is either written as an array, possibly empty, or as JSON null, matching
		    // how the constructor reads the key back.
		    if (this.mActiveGoals != null){
		    	jsonGenerator.writeStartArray();
				    for (ClientActiveGuildGoal clientActiveGuildGoals : this.mActiveGoals){
				    	clientActiveGuildGoals.addToJsonGenerator(jsonGenerator);
				    }
			    jsonGenerator.writeEndArray();
		    } else {
		    	jsonGenerator.writeNull();
		    }

		    jsonGenerator.writeFieldName("player_items");
		    if (this.mPlayerItems != null){
		    	jsonGenerator.writeStartArray();
				    for (PlayerItem playerItems : this.mPlayerItems){
				    	playerItems.addToJsonGenerator(jsonGenerator);
				    }
			    jsonGenerator.writeEndArray();
		    } else {
		    	jsonGenerator.writeNull();
		    }

		    // A null Boolean field, as the no-argument constructors leave it, is written as null.
		    writeBooleanOrNull(jsonGenerator, "is_goal_completed", this.mIsGoalCompleted);
		    writeBooleanOrNull(jsonGenerator, "did_player_level_up", this.mDidPlayerLevelUp);
		    jsonGenerator.writeFieldName("completed_goals");
		    if (this.mCompletedGoals != null){
		    	jsonGenerator.writeStartArray();
				    for (CompletedGuildGoal completedGuildGoal : this.mCompletedGoals){
				    	completedGuildGoal.addToJsonGenerator(jsonGenerator);
				    }
			    jsonGenerator.writeEndArray();
		    } else {
		    	jsonGenerator.writeNull();
		    }

		    // mId is written as a number even when the instance was not built from JSON.
		    jsonGenerator.writeNumberField("id", this.mId);
		    // Jackson writes a null String as JSON null, so a missing name does not stop the rest
		    // of the object from being written.
		    jsonGenerator.writeStringField("name", this.mName);
		    jsonGenerator.writeFieldName("new_goals");
		    if (this.mNewGoals != null){
		    	jsonGenerator.writeStartArray();
				    for (ClientNewGuildGoal clientNewGuildGoal : this.mNewGoals){
				    	clientNewGuildGoal.addToJsonGenerator(jsonGenerator);
				    }
			    jsonGenerator.writeEndArray();
		    } else {
		    	jsonGenerator.writeNull();
		    }

		    jsonGenerator.writeFieldName("expired_goals");
		    if (this.mExpiredGoals != null){
		    	jsonGenerator.writeStartArray();
				    for (ClientExpiredGuildGoal clientExpiredGuildGoal : this.mExpiredGoals){
				    	clientExpiredGuildGoal.addToJsonGenerator(jsonGenerator);
				    }
			    jsonGenerator.writeEndArray();
		    } else {
		    	jsonGenerator.writeNull();
		    }

		    
		    jsonGenerator.writeFieldName("limited_time_goal_chains");
		    if (this.mGoalChains != null){
		    	jsonGenerator.writeStartArray();
		    	for (GoalChain goalChain : this.mGoalChains){
		    		goalChain.addToJsonGenerator(jsonGenerator);
		    	}
		    	jsonGenerator.writeEndArray();
		    } else {
		    	jsonGenerator.writeNull();
		    }
		    
		    
		    // mExplicitType is written as JSON null when the constructor read nothing into it or a
		    // non-JSON constructor was used.
		    jsonGenerator.writeStringField("_explicitType", this.mExplicitType);
		    writeBooleanOrNull(jsonGenerator, "is_new_goal_unlocked", this.mIsNewGoalUnlocked);
		    writeBooleanOrNull(jsonGenerator, "is_goal_updated", this.mIsGoalUpdated);
		    jsonGenerator.writeFieldName("requirements_completed");
		    if (this.mRequirementsCompleted != null){
		    	jsonGenerator.writeStartArray();
				    for (GoalRequirement goalRequirement : this.mRequirementsCompleted){
				    	goalRequirement.addToJsonGenerator(jsonGenerator);
				    }
			    jsonGenerator.writeEndArray();
		    } else {
		    	jsonGenerator.writeNull();
		    }

		    jsonGenerator.writeEndObject();
	    } catch (JsonGenerationException e1) {
		    // IO failures are only printed. The method returns normally, so a caller cannot tell
		    // that the object may have stopped partway.
		    e1.printStackTrace();
	    } catch (IOException e) {
			e.printStackTrace();
	  }

	}

	/**
	 * Writes the key first, then either the unboxed value or null, so calling writeBoolean on a
	 * null Boolean can never throw on unboxing. It throws IOException so that the try block in
	 * addToJsonGenerator handles failures.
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

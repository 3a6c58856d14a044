/*
 * Carries one goal-progress update: the player, lists of active, new, expired and completed goals,
 * player items, limited-time goal chains and completed requirements, plus several flags. The
 * JsonNode constructor builds each list by handing every array element to that element type's own
 * JsonNode constructor, keeping array order, and leaves a list null when its key is absent.
 * addToJsonGenerator writes one object in a fixed key order, delegating each element back to its
 * own writer. The player is omitted when null, but every list key is always written, either as an
 * array or as JSON null.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GoalSetUpdate implements CommandData
{
	private static final long				serialVersionUID	= -4563243406914135092L;
	
	public Player							mPlayer;									// player
	public ArrayList<ClientActiveGoal>		mActiveGoals;								// Array
																						// of active goals
	public ArrayList<PlayerItem>			mPlayerItems;								// Array
																						// of
																						// player
																						// items
	public Boolean							mIsGoalCompleted;							// Was
																						// goal
																						// completed
	public Boolean							mDidPlayerLevelUp;							// Did the player level up
	public ArrayList<CompletedGoal>			mCompletedGoals;							// Array of completed goals
	public int								mId;										// completed goal id
	public String							mName;										// completed goal name
	public ArrayList<ClientNewGoal>			mNewGoals;									// Array of new goals
	public ArrayList<ClientExpiredGoal>		mExpiredGoals;								// Array of expired goals
	public ArrayList<GoalChain>				mGoalChains;								// Array of limited time goal chains
	public String							mExplicitType;
	/**
	 * Set only by the two non-JSON constructors; the JsonNode constructor leaves it null and the
	 * writer never emits it, so it does not survive a JSON round trip.
	 */
	public String							mGoalKind;
	public Boolean							mIsNewGoalUnlocked;
	public Boolean							mIsGoalUpdated;
	public ArrayList<GoalRequirement>		mRequirementsCompleted;						// Array of
																						// completed
																						// requirements
	
	
	public GoalSetUpdate()
	{
		// Defaults the kind to "individual"; every other field starts null, and mId at 0.
		mGoalKind = "individual";
	}
	
	
	/**
	 * Takes the kind as given, with no check, so null is accepted.
	 */
	public GoalSetUpdate(String goalKind)
	{
		mGoalKind = goalKind;
	}
	
	
	public GoalSetUpdate(JsonNode node)
	{
		// When "player" is absent, mPlayer stays null. Writing then omits the "player" key.
		if (node.has("player"))
		{
			mPlayer = new Player(node.get("player"));
		}
		
		if (node.has("active_goals"))
		{
			// node.size() counts the keys of the outer object, not the array's elements, so it is
			// only an initial capacity hint; the list still grows to hold any number of goals.
			ArrayList<ClientActiveGoal> tmpActiveGoals = new ArrayList<ClientActiveGoal>(node.size());
			JsonNode fooNodeActiveGoals = node.get("active_goals");
			// If the key holds JSON null or a scalar, iteration yields nothing and the list comes
			// out empty, not null.
			for (JsonNode fooActiveGoal : fooNodeActiveGoals)
			{
				tmpActiveGoals.add(new ClientActiveGoal(fooActiveGoal));
			}
			mActiveGoals = tmpActiveGoals;
		}
		else
		{
			mActiveGoals = null;
		}
		
		if (node.has("player_items"))
		{
			ArrayList<PlayerItem> tmpPlayerItems = new ArrayList<PlayerItem>(node.size());
			JsonNode fooNodePlayerItems = node.get("player_items");
			for (JsonNode fooPlayerItem : fooNodePlayerItems)
			{
				tmpPlayerItems.add(new PlayerItem(fooPlayerItem));
			}
			mPlayerItems = tmpPlayerItems;
		}
		else
		{
			mPlayerItems = null;
		}
		
		mIsGoalCompleted = JsonMarshallingUtil.getBoolean("is_goal_completed", node);
		mDidPlayerLevelUp = JsonMarshallingUtil.getBoolean("did_player_level_up", node);
		
		if (node.has("completed_goals"))
		{
			ArrayList<CompletedGoal> tmpCompletedGoals = new ArrayList<CompletedGoal>(node.size());
			JsonNode fooNodeCompletedGoals = node.get("completed_goals");
			for (JsonNode fooCompletedGoal : fooNodeCompletedGoals)
			{
				tmpCompletedGoals.add(new CompletedGoal(fooCompletedGoal));
			}
			mCompletedGoals = tmpCompletedGoals;
		}
		else
		{
			mCompletedGoals = null;
		}
		
		mId = JsonMarshallingUtil.getInt("id", node);
		mName = JsonMarshallingUtil.getString("name", node);
		
		if (node.has("new_goals"))
		{
			ArrayList<ClientNewGoal> newGoals = new ArrayList<ClientNewGoal>(node.size());
			JsonNode fooNewGoals = node.get("new_goals");
			for (JsonNode fooNewGoal : fooNewGoals)
			{
				newGoals.add(new ClientNewGoal(fooNewGoal));
			}
			mNewGoals = newGoals;
		}
		else
		{
			mNewGoals = null;
		}
		
		if (node.has("expired_goals"))
		{
			ArrayList<ClientExpiredGoal> expiredGoals = new ArrayList<ClientExpiredGoal>(node.size());
			JsonNode fooExpiredGoals = node.get("expired_goals");
			for (JsonNode fooExpiredGoal : fooExpiredGoals)
			{
				expiredGoals.add(new ClientExpiredGoal(fooExpiredGoal));
			}
			mExpiredGoals = expiredGoals;
		}
		else
		{
			mExpiredGoals = null;
		}
		
		if (node.has("limited_time_goal_chains"))
		{
			ArrayList<GoalChain> tmpGoalChains = new ArrayList<GoalChain>();
			JsonNode fooNodeGoalChains = node.get("limited_time_goal_chains");
			for (JsonNode fooGoalChain : fooNodeGoalChains)
			{
				tmpGoalChains.add(new GoalChain(fooGoalChain));
			}
			mGoalChains = tmpGoalChains;
		}
		else
		{
			mGoalChains = null;
		}
		
		mExplicitType = JsonMarshallingUtil.getString("_explicitType", node);
		mIsNewGoalUnlocked = JsonMarshallingUtil.getBoolean("is_new_goal_unlocked", node);
		mIsGoalUpdated = JsonMarshallingUtil.getBoolean("is_goal_updated", node);
		
		if (node.has("requirements_completed"))
		{
			ArrayList<GoalRequirement> tmpRequirementsCompleted = new ArrayList<GoalRequirement>(node.size());
			JsonNode fooNodeRequirementsCompleted = node.get("requirements_completed");
			for (JsonNode fooRequirementCompleted : fooNodeRequirementsCompleted)
			{
				tmpRequirementsCompleted.add(new GoalRequirement(fooRequirementCompleted));
			}
			mRequirementsCompleted = tmpRequirementsCompleted;
		}
		else
		{
			mRequirementsCompleted = null;
		}
	}
	
	
	@Override
	public void addToJsonGenerator(JsonGenerator jsonGenerator)
	{
		try
		{
			jsonGenerator.writeStartObject();
			// A null player omits the "player" key entirely rather than writing JSON null, unlike
			// the lists below.
			if (mPlayer != null)
			{
				// After a field name Jackson needs exactly one value, so Player's writer has to
				// emit one complete value here.
				jsonGenerator.writeFieldName("player");
				mPlayer.addToJsonGenerator(jsonGenerator);
			}
			
			// Each list key is written before its value, so the else branch must write null to
			// give the name a value; without it the next field name would make Jackson throw.
			jsonGenerator.writeFieldName("active_goals");
			if (mActiveGoals != null)
			{
				jsonGenerator.writeStartArray();
				for (ClientActiveGoal tmpActiveGoal : mActiveGoals)
				{
					tmpActiveGoal.addToJsonGenerator(jsonGenerator);
				}
				jsonGenerator.writeEndArray();
			}
			else
			{
				// Round trip: a list absent on input stays null, is written here as
				// "active_goals": null, and when read back has("active_goals") is true while
				// iterating the null node adds nothing, so the field becomes an empty list instead
				// of null.
				jsonGenerator.writeNull();
			}
			
			jsonGenerator.writeFieldName("player_items");
			if (mPlayerItems != null)
			{
				jsonGenerator.writeStartArray();
				for (PlayerItem tmpPlayerItem : mPlayerItems)
				{
					tmpPlayerItem.addToJsonGenerator(jsonGenerator);
				}
				jsonGenerator.writeEndArray();
			}
			else
			{
				jsonGenerator.writeNull();
			}
			jsonGenerator.writeBooleanField("is_goal_completed", mIsGoalCompleted);
			jsonGenerator.writeBooleanField("did_player_level_up", mDidPlayerLevelUp);
			
			jsonGenerator.writeFieldName("completed_goals");
			if (mCompletedGoals != null)
			{
				jsonGenerator.writeStartArray();
				for (CompletedGoal tmpCompletedGoal : mCompletedGoals)
				{
					tmpCompletedGoal.addToJsonGenerator(jsonGenerator);
				}
				jsonGenerator.writeEndArray();
			}
			else
			{
				jsonGenerator.writeNull();
			}
			
			jsonGenerator.writeNumberField("id", mId);
			jsonGenerator.writeStringField("name", mName);
			
			jsonGenerator.writeFieldName("new_goals");
			if (mNewGoals != null)
			{
				jsonGenerator.writeStartArray();
				for (ClientNewGoal newGoal : mNewGoals)
				{
					newGoal.addToJsonGenerator(jsonGenerator);
				}
				jsonGenerator.writeEndArray();
			}
			else
			{
				jsonGenerator.writeNull();
			}
			
			jsonGenerator.writeFieldName("expired_goals");
			if (mExpiredGoals != null)
			{
				jsonGenerator.writeStartArray();
				for (ClientExpiredGoal expiredGoal : mExpiredGoals)
				{
					expiredGoal.addToJsonGenerator(jsonGenerator);
				}
				jsonGenerator.writeEndArray();
			}
			else
			{
				jsonGenerator.writeNull();
			}
			
			jsonGenerator.writeFieldName("limited_time_goal_chains");
			if (mGoalChains != null)
			{
				jsonGenerator.writeStartArray();
				for (GoalChain tmpGoalChain : mGoalChains)
				{
					tmpGoalChain.addToJsonGenerator(jsonGenerator);
				}
				jsonGenerator.writeEndArray();
			}
			else
			{
				jsonGenerator.writeNull();
			}
			jsonGenerator.writeStringField("_explicitType", mExplicitType);
			jsonGenerator.writeBooleanField("is_new_goal_unlocked", mIsNewGoalUnlocked);
			jsonGenerator.writeBooleanField("is_goal_updated", mIsGoalUpdated);
			
			jsonGenerator.writeFieldName("requirements_completed");
			if (mRequirementsCompleted != null)
			{
				jsonGenerator.writeStartArray();
				for (GoalRequirement tmpRequirementCompleted : mRequirementsCompleted)
				{
					// Each GoalRequirement opens and closes its own object, so it forms exactly
					// one array element.
					tmpRequirementCompleted.addToJsonGenerator(jsonGenerator);
				}
				jsonGenerator.writeEndArray();
			}
			else
			{
				jsonGenerator.writeNull();
			}
			jsonGenerator.writeEndObject();
		}
		catch (JsonGenerationException e)
		{
			// Failures are printed and not rethrown, so the output may stop partway, with arrays
			// or the outer object left open.
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
}

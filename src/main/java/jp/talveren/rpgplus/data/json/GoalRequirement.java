/*
 * Holds one goal requirement record, copying it from a Jackson JsonNode into public mutable fields
 * and writing it back through a JsonGenerator as a self-contained JSON object. The JsonNode
 * constructor reads each snake_case key with JsonMarshallingUtil, and addToJsonGenerator emits the
 * same keys in the same order, so a record read here is written out with the same key layout. The
 * only nested value is the contributions map of name-to-integer entries, and guild_point_reward
 * falls back to 0 when its key is absent.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GoalRequirement implements CommandData
{
	private static final long	serialVersionUID	= 9192893766512092921L;
	
	public int					mJobGroup;
	public int					mGoalId;
	public int					mJobId;
	public int					mTargetId;
	public boolean				mIsPaidFor;
	public boolean				mIsConsumed;
	public int					mHardCurrencyCost;
	public boolean				mIsStateBased;
	public int					mNumCompleted;
	public String				mType;
	public String				mTargetType;
	public int					mRequiredValue;
	public String				mExplicitType;
	public String				mIcon;
	public int					mNumInitial;
	public int					mNumRequired;
	public String				mJobName;
	public int					mId;
	public String				mName;
	public boolean				mIsCompleted;
	public boolean				mNewlyCompleted;
	public int					mAreaId;
	public String               mDescription;
	public HashMap<String, Integer>	mContributions;
	public int					mGuildPointReward;
	
	
	/**
	 * Leaves every field at its Java default (0, false or null), including a null contributions
	 * map, so the writer omits that key until a map is assigned.
	 */
	public GoalRequirement()
	{
		
	}
	
	public GoalRequirement(JsonNode node)
	{
		mJobGroup = JsonMarshallingUtil.getInt("job_group",node);
		mGoalId = JsonMarshallingUtil.getInt("goal_id",node);
		mJobId = JsonMarshallingUtil.getInt("job_id",node);
		mTargetId = JsonMarshallingUtil.getInt("target_id",node);
		mIsPaidFor = JsonMarshallingUtil.getBoolean("is_paid_for",node);
		mIsConsumed = JsonMarshallingUtil.getBoolean("is_consumed",node);
		mHardCurrencyCost = JsonMarshallingUtil.getInt("hard_currency_cost",node);
		mIsStateBased = JsonMarshallingUtil.getBoolean("is_state_based",node);
		mNumCompleted = JsonMarshallingUtil.getInt("num_completed",node);
		//$.type
		mType = JsonMarshallingUtil.getString("type",node);
		mTargetType = JsonMarshallingUtil.getString("target_type",node);
		mRequiredValue = JsonMarshallingUtil.getInt("required_value",node);
		mExplicitType = JsonMarshallingUtil.getString("_explicitType",node);
		//$.icon
		mIcon = JsonMarshallingUtil.getString("icon",node);
		mNumInitial = JsonMarshallingUtil.getInt("num_initial",node);
		mNumRequired = JsonMarshallingUtil.getInt("num_required",node);
		mJobName = JsonMarshallingUtil.getString("job_name",node);
		//$.id
		mId = JsonMarshallingUtil.getInt("id",node);
		//$.name
		mName = JsonMarshallingUtil.getString("name",node);
		mIsCompleted = JsonMarshallingUtil.getBoolean("is_completed",node);
		mNewlyCompleted = JsonMarshallingUtil.getBoolean("newly_completed",node);
		mAreaId = JsonMarshallingUtil.getInt("area_id",node);
		//$.description
		mDescription = JsonMarshallingUtil.getString("description",node);
		if ( node.has("contributions") )
		{
			JsonNode	contributionsNode = node.get("contributions");
			// A "contributions" key holding JSON null skips this block, so mContributions keeps
			// its default null, the same result as an absent key.
			if ( ( contributionsNode != null ) && !contributionsNode.isNull() )
			{
				HashMap<String,Integer> tmpContributions = new HashMap<String,Integer>();
				// Every field name of the nested object becomes a map key with its integer value;
				// for {"a": 5, "b": 2} the map holds a→5 and b→2. A non-object value has no field
				// names, so the map ends up empty rather than null.
				Iterator<String> fieldNameIter = contributionsNode.fieldNames();
				String tmpCurrencyName;
				Integer tmpCurrencyValue;
				while ( fieldNameIter.hasNext() )
				{
					tmpCurrencyName = fieldNameIter.next();
					tmpCurrencyValue = JsonMarshallingUtil.getIntObj(tmpCurrencyName,contributionsNode);
					tmpContributions.put(tmpCurrencyName,tmpCurrencyValue);
				}
				mContributions = tmpContributions;
			}
		}
		else
		{
			mContributions = null;
		}
		// The key is read only when present; otherwise the field is set to 0, so a payload without
		// it is written back with "guild_point_reward": 0.
		if ( node.has("guild_point_reward") )
		{
			mGuildPointReward = JsonMarshallingUtil.getInt("guild_point_reward",node);
		}
		else
		{
			mGuildPointReward = 0;
		}
	}
	
	
	@Override
	public void addToJsonGenerator(JsonGenerator jsonGenerator)
	{
		try
		{
			// The record opens and closes its own object, so it can stand as one element of an
			// array, as GoalSetUpdate writes it.
			jsonGenerator.writeStartObject();
			jsonGenerator.writeNumberField("job_group",mJobGroup);
			jsonGenerator.writeNumberField("goal_id",mGoalId);
			jsonGenerator.writeNumberField("job_id",mJobId);
			jsonGenerator.writeNumberField("target_id",mTargetId);
			jsonGenerator.writeBooleanField("is_paid_for",mIsPaidFor);
			jsonGenerator.writeBooleanField("is_consumed",mIsConsumed);
			jsonGenerator.writeNumberField("hard_currency_cost",mHardCurrencyCost);
			jsonGenerator.writeBooleanField("is_state_based",mIsStateBased);
			jsonGenerator.writeNumberField("num_completed",mNumCompleted);
			jsonGenerator.writeStringField("type",mType);
			jsonGenerator.writeStringField("target_type",mTargetType);
			jsonGenerator.writeNumberField("required_value",mRequiredValue);
			jsonGenerator.writeStringField("_explicitType",mExplicitType);
			jsonGenerator.writeStringField("icon",mIcon);
			jsonGenerator.writeNumberField("num_initial",mNumInitial);
			jsonGenerator.writeNumberField("num_required",mNumRequired);
			jsonGenerator.writeStringField("job_name",mJobName);
			jsonGenerator.writeNumberField("id",mId);
			jsonGenerator.writeStringField("name",mName);
			jsonGenerator.writeBooleanField("is_completed",mIsCompleted);
			jsonGenerator.writeBooleanField("newly_completed",mNewlyCompleted);
			jsonGenerator.writeNumberField("area_id",mAreaId);
			jsonGenerator.writeStringField("description",mDescription);
			// A null map writes no "contributions" key at all, rather than a JSON null.
			if ( mContributions != null )
			{
				// Each contribution is written as a field of a nested object under the
				// "contributions" key. Map iteration order sets the field order, so it can vary
				// between runs.
				jsonGenerator.writeObjectFieldStart("contributions");
				for ( String tmpCurrencyName : mContributions.keySet() )
				{
					jsonGenerator.writeNumberField(tmpCurrencyName,mContributions.get(tmpCurrencyName));
				}
				jsonGenerator.writeEndObject();
			}
			jsonGenerator.writeNumberField("guild_point_reward",mGuildPointReward);
			jsonGenerator.writeEndObject();
		}
		catch ( JsonGenerationException e )
		{
			// Generation and I/O failures are printed and not rethrown, so a failure partway
			// leaves the generator with only the fields already written.
			e.printStackTrace();
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
	}
	
}

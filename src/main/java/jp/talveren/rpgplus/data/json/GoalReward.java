/*
 * Holds one goal reward record, read from a Jackson JsonNode into public fields and written back
 * as flat key/value pairs. addToJsonGenerator writes no object start or end, so the caller must
 * already have a JSON object open and must close it afterwards.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GoalReward implements CommandData
{
	private static final long	serialVersionUID	= 6556827714744472080L;
	
	public String				mMinClientVersion;
	public int					mCharacterClassId;
	public int					mTypeId;
	public int					mGoalId;
	public int					mIsAvailable;
	public String				mMinDataVersion;
	public String				mType;
	public int					mId;
	public String				mExplicittype;
	public int					mQuantity;
	
	
	/**
	 * Leaves all fields at Java defaults: 0 for the numbers, null for the strings.
	 */
	public GoalReward()
	{
		
	}
	
	public GoalReward(JsonNode node)
	{
		mMinClientVersion = JsonMarshallingUtil.getString("min_client_version", node);
		mCharacterClassId = JsonMarshallingUtil.getInt("character_class_id", node);
		mTypeId = JsonMarshallingUtil.getInt("type_id", node);
		mGoalId = JsonMarshallingUtil.getInt("goal_id", node);
		// is_available is read and written as an integer, not a boolean, so whatever number the
		// payload holds passes through unchanged.
		mIsAvailable = JsonMarshallingUtil.getInt("is_available", node);
		mMinDataVersion = JsonMarshallingUtil.getString("min_data_version", node);
		// $.type
		mType = JsonMarshallingUtil.getString("type", node);
		// $.id
		mId = JsonMarshallingUtil.getInt("id", node);
		mExplicittype = JsonMarshallingUtil.getString("_explicitType", node);
		// $.quantity
		mQuantity = JsonMarshallingUtil.getInt("quantity", node);
	}
	
	
	@Override
	public void addToJsonGenerator(JsonGenerator jsonGenerator)
	{
		try
		{
			// Fields go straight into the caller's current object in the order they were read;
			// called at array level or after a pending field name, Jackson throws, and the catches
			// below only print it.
			jsonGenerator.writeStringField("min_client_version", mMinClientVersion);
			jsonGenerator.writeNumberField("character_class_id", mCharacterClassId);
			jsonGenerator.writeNumberField("type_id", mTypeId);
			jsonGenerator.writeNumberField("goal_id", mGoalId);
			jsonGenerator.writeNumberField("is_available", mIsAvailable);
			jsonGenerator.writeStringField("min_data_version", mMinDataVersion);
			jsonGenerator.writeStringField("type", mType);
			jsonGenerator.writeNumberField("id", mId);
			jsonGenerator.writeStringField("_explicitType", mExplicittype);
			jsonGenerator.writeNumberField("quantity", mQuantity);
		}
		catch (JsonGenerationException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
}

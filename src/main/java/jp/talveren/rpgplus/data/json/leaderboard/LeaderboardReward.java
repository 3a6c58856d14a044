/*
 * Holds one leaderboard reward tier and maps it to and from a flat JSON object. Writing and
 * reading use the same snake_case keys, including _explicitType, so a change to one list of keys
 * must be matched in the other.
 */
package jp.talveren.rpgplus.data.json.leaderboard;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class LeaderboardReward implements CommandData {
	private static final long	serialVersionUID	= -7271628689443507004L;
	/**
	 * After the no-argument constructor these keep their defaults, null for strings, 0 for ints
	 * and false for the boolean, until set.
	 */
	public String				mLeaderboardType;
	public int					mId;
	public int					mRewardQuantity;
	public String				mRewardDescription;
	/**
	 * min_rank and max_rank are copied as given; nothing here checks that the minimum is not above
	 * the maximum.
	 */
	public int					mMinRank;
	public String				mRewardType;
	public String				mExplicitType;
	public int					mMaxRank;
	public boolean				mIsAvailable;
	public int					mLeaderboardTypeId;
	public int					mRewardTypeId;

	@Override
	public void addToJsonGenerator( JsonGenerator jsonGenerator ) {
		try {
			// Fields are written in a fixed order, ending with the object close; if the generator
			// throws part way, the error is only printed and the output may hold an unclosed
			// object.
			jsonGenerator.writeStartObject();
			jsonGenerator.writeStringField( "leaderboard_type", mLeaderboardType );
			jsonGenerator.writeNumberField( "id", mId );
			jsonGenerator.writeNumberField( "reward_quantity", mRewardQuantity );
			jsonGenerator.writeStringField( "reward_description", mRewardDescription );
			jsonGenerator.writeNumberField( "min_rank", mMinRank );
			jsonGenerator.writeStringField( "reward_type", mRewardType );
			jsonGenerator.writeStringField( "_explicitType", mExplicitType );
			jsonGenerator.writeNumberField( "max_rank", mMaxRank );
			jsonGenerator.writeBooleanField( "is_available", mIsAvailable );
			jsonGenerator.writeNumberField( "leaderboard_type_id", mLeaderboardTypeId );
			jsonGenerator.writeNumberField( "reward_type_id", mRewardTypeId );
			jsonGenerator.writeEndObject();
		} catch ( JsonGenerationException e ) {
			e.printStackTrace();
		} catch ( IOException e ) {
			e.printStackTrace();
		}
	}

	public LeaderboardReward() {
		super();
	}

	public LeaderboardReward( JsonNode json ) {
		// Runs the no-argument constructor first, then fills every field from the key it is
		// written under, using the JsonMarshallingUtil getter that matches the field's type.
		this();
		mLeaderboardType = JsonMarshallingUtil.getString( "leaderboard_type", json );
		mId = JsonMarshallingUtil.getInt( "id", json );
		mRewardQuantity = JsonMarshallingUtil.getInt( "reward_quantity", json );
		mRewardDescription = JsonMarshallingUtil.getString( "reward_description", json );
		mMinRank = JsonMarshallingUtil.getInt( "min_rank", json );
		mRewardType = JsonMarshallingUtil.getString( "reward_type", json );
		mExplicitType = JsonMarshallingUtil.getString( "_explicitType", json );
		mMaxRank = JsonMarshallingUtil.getInt( "max_rank", json );
		mIsAvailable = JsonMarshallingUtil.getBoolean( "is_available", json );
		mLeaderboardTypeId = JsonMarshallingUtil.getInt( "leaderboard_type_id", json );
		mRewardTypeId = JsonMarshallingUtil.getInt( "reward_type_id", json );
	}
}

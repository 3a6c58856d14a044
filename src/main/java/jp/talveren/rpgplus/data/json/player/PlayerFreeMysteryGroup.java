/*
 * Holds a player's free mystery group record: the group id, a payload string, version and ids, and
 * created and updated times. The tree constructor reads each key and parses the two timestamps
 * into Date objects through JsonMarshallingUtil.getDate. addToJsonGenerator writes the same fields
 * back and formats the dates with RPGPlusApplication.time().formatDate.
 */
package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Date;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PlayerFreeMysteryGroup implements CommandData{
	public Date mTimeUpdated;
	/**
	 * Carried as one opaque string and written back unchanged.
	 */
	public String mPayload;
	public Date mTimeCreated;
	public int mMysteryGroupId;
	public String mDatabaseId;
	public int mVersion;
	/**
	 * Holds the value of the "_explicitType" key despite its different capitalization; it has no
	 * default, so it stays null until set.
	 */
	public String mExplicittype;
	public String mPlayerId;
	public int mId;
	public int mUniqueId;
	
	/**
	 * Leaves both dates null, so addToJsonGenerator omits those two keys.
	 */
	public PlayerFreeMysteryGroup(){
		
	}
	
	public PlayerFreeMysteryGroup(JsonNode tree){
		this.mTimeUpdated = JsonMarshallingUtil.getDate("time_updated", tree);
		this.mPayload = JsonMarshallingUtil.getString("payload", tree);
		this.mTimeCreated = JsonMarshallingUtil.getDate("time_created", tree);
		this.mMysteryGroupId = JsonMarshallingUtil.getInt("mystery_group_id", tree);
		this.mDatabaseId = JsonMarshallingUtil.getString("database_id", tree);
		this.mVersion = JsonMarshallingUtil.getInt("version", tree);
		this.mExplicittype = JsonMarshallingUtil.getString("_explicitType", tree);
		this.mPlayerId = JsonMarshallingUtil.getString("player_id", tree);
		this.mId = JsonMarshallingUtil.getInt("id", tree);
		this.mUniqueId = JsonMarshallingUtil.getInt("unique_id", tree);
	}

	/**
	 * Unlike the two dates, the string fields are written even when null, producing JSON null.
	 * Generator errors are printed and swallowed rather than passed to the caller.
	 */
	public void addToJsonGenerator(JsonGenerator generator) {
		try {
			// A null date is left out rather than written.
			if(mTimeUpdated!=null)
				generator.writeStringField("time_updated", RPGPlusApplication.time().formatDate(mTimeUpdated));
			// Dates go out in the form getDate reads.
			generator.writeStringField("payload", mPayload);
			if(mTimeCreated!=null)
				generator.writeStringField("time_created", RPGPlusApplication.time().formatDate(mTimeCreated));
			generator.writeNumberField("mystery_group_id", mMysteryGroupId);
			generator.writeStringField("database_id", mDatabaseId);
			generator.writeNumberField("version", mVersion);
			generator.writeStringField("_explicitType", mExplicittype);
			generator.writeStringField("player_id", mPlayerId);
			generator.writeNumberField("id", mId);
			generator.writeNumberField("unique_id", mUniqueId);
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

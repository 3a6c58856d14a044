/*
 * Holds one player's mastery progress record for an area and converts it between a Jackson JSON
 * tree and a JsonGenerator stream. The tree constructor reads each snake_case key through
 * JsonMarshallingUtil, and addToJsonGenerator writes the same keys back as one object in the same
 * order, so an instance read from JSON is written back with the same field names.
 */
package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PlayerAreaMastery implements CommandData{
	private static final long	serialVersionUID	= 8667403603760098781L;
	
	public String mExplicitType;
	public int mAreaId;
	public int mMasteryLevel;
	public int mNumTotalJobs;
	public int mNumCompletedJobs;
	/**
	 * Unlike the job and enemy counts, the completed jobs are carried as a single string and
	 * passed through without parsing.
	 */
	public String mCompletedJobs;
	public int mNumTotalEnemies;
	public int mNumCompletedEnemies;
	public int mId;
	public String mPlayerId;
	
	/**
	 * Leaves every field at its Java default, null for strings and zero for ints, for callers that
	 * fill the fields by hand.
	 */
	public PlayerAreaMastery() {
	}
	
	public PlayerAreaMastery(JsonNode tree) {
		this.mExplicitType = JsonMarshallingUtil.getString("_explicitType", tree);
		this.mAreaId = JsonMarshallingUtil.getInt("area_id", tree);
		this.mMasteryLevel = JsonMarshallingUtil.getInt("mastery_level", tree);
		this.mNumTotalJobs = JsonMarshallingUtil.getInt("num_total_jobs", tree);	
		this.mNumCompletedJobs = JsonMarshallingUtil.getInt("num_completed_jobs", tree);
		this.mCompletedJobs = JsonMarshallingUtil.getString("completed_jobs", tree);
		this.mNumTotalEnemies = JsonMarshallingUtil.getInt("num_total_enemies", tree);	
		this.mNumCompletedEnemies = JsonMarshallingUtil.getInt("num_completed_enemies", tree);
		this.mId = JsonMarshallingUtil.getInt("id", tree);
		this.mPlayerId = JsonMarshallingUtil.getString("player_id", tree);
		
	}
	
	/**
	 * Writes a complete object from start to end, so the caller must already be where a value is
	 * expected, such as after writeFieldName or inside an array. A JsonGenerationException or
	 * IOException is printed and swallowed, so the caller sees no error and the output may stop
	 * partway through the object.
	 */
	public void addToJsonGenerator(JsonGenerator generator){
		try {
			generator.writeStartObject();
			generator.writeStringField("_explicitType", mExplicitType);
			generator.writeNumberField("area_id", mAreaId);
			generator.writeNumberField("mastery_level", mMasteryLevel);
			generator.writeNumberField("num_total_jobs", mNumTotalJobs);
			generator.writeNumberField("num_completed_jobs", mNumCompletedJobs);
			generator.writeStringField("completed_jobs", mCompletedJobs);
			generator.writeNumberField("num_total_enemies", mNumTotalEnemies);
			generator.writeNumberField("num_completed_enemies", mNumCompletedEnemies);
			generator.writeNumberField("id", mId);
			generator.writeStringField("player_id", mPlayerId);
			generator.writeEndObject();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}

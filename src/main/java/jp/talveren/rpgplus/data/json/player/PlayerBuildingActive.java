/*
 * Represents a building placed as an active target in an area, extending PlayerGenericActive with
 * building ids, a name and type tags. The tree constructor fills both its own fields and the
 * inherited ones (health, hit flag, ids, start time) from the JSON keys. The copy constructor
 * duplicates an existing instance, and addToJsonGenerator writes all of these fields back as one
 * flat object.
 */
package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PlayerBuildingActive extends PlayerGenericActive {
	
	private static final long	serialVersionUID	= 3830280145367455457L;
	public int mBuildingId;
	public int mAreaBuildingId;
	public String mName;
	/**
	 * Both tag defaults survive only with the no-argument constructor; the tree constructor
	 * overwrites them from "_explicitType" and "type".
	 */
	public String mExplicitType = "enemies.PlayerBuildingActive";
	public String mType = "building";

	public PlayerBuildingActive() {
	}

	public PlayerBuildingActive(JsonNode tree) {
		this.mName = JsonMarshallingUtil.getString("name", tree);
		// mHasBeenHit, mTimeStarted, mHealth, mAreaId, mBaseObjectId, mPlayerId, mId, mUniqueId
		// and mMaxHealth are not declared here and come from PlayerGenericActive.
		this.mHasBeenHit = JsonMarshallingUtil.getBoolean("has_been_hit", tree);
		this.mBuildingId = JsonMarshallingUtil.getInt("building_id", tree);
		this.mAreaBuildingId = JsonMarshallingUtil.getInt("area_building_id", tree);
		this.mTimeStarted = JsonMarshallingUtil.getString("time_started", tree);
		this.mHealth = JsonMarshallingUtil.getInt("health", tree);
		this.mAreaId = JsonMarshallingUtil.getInt("area_id", tree);
		this.mBaseObjectId = JsonMarshallingUtil.getInt("base_object_id", tree);
		this.mPlayerId = JsonMarshallingUtil.getString("player_id", tree);
		this.mExplicitType = JsonMarshallingUtil.getString("_explicitType", tree);
		this.mType = JsonMarshallingUtil.getString("type", tree);
		this.mId = JsonMarshallingUtil.getInt("id", tree);
		this.mUniqueId = JsonMarshallingUtil.getInt("unique_id", tree);
		this.mMaxHealth = JsonMarshallingUtil.getInt("max_health", tree);
	}
	
	/**
	 * super(pBA) handles the inherited fields first; the fields copied here are ints or strings,
	 * so changing them on one instance does not affect the other.
	 */
	public PlayerBuildingActive(PlayerBuildingActive pBA){
		super(pBA);
		mBuildingId = pBA.mBuildingId;
		mAreaBuildingId = pBA.mAreaBuildingId;
		mName = pBA.mName;
		mExplicitType = pBA.mExplicitType;
		mType = pBA.mType;
	}

	/**
	 * Writes inherited and own fields together in one object, in the order the tree constructor
	 * reads them. Generator errors are printed and swallowed, so a failed write reaches the caller
	 * as no exception.
	 */
	public void addToJsonGenerator(JsonGenerator generator) {
		try {
			generator.writeStartObject();
			generator.writeStringField("name",mName);
			generator.writeBooleanField("has_been_hit",mHasBeenHit);
			generator.writeNumberField("building_id",mBuildingId);
			generator.writeNumberField("area_building_id",mAreaBuildingId);
			generator.writeStringField("time_started", mTimeStarted);
			generator.writeNumberField("health", mHealth);
			generator.writeNumberField("area_id", mAreaId);
			generator.writeNumberField("base_object_id", mBaseObjectId);
			generator.writeStringField("player_id", mPlayerId);
			generator.writeStringField("_explicitType", mExplicitType);
			generator.writeStringField("type", mType);
			generator.writeNumberField("id", mId);
			generator.writeNumberField("unique_id", mUniqueId);
			generator.writeNumberField("max_health", mMaxHealth);	
			generator.writeEndObject();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

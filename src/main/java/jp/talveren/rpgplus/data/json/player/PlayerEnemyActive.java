/*
 * Represents an enemy currently active in an area, extending PlayerGenericActive with an enemy id,
 * internal and display names, and type tags. The tree constructor reads both its own and the
 * inherited fields from snake_case JSON keys, and the copy constructor duplicates an instance.
 * addToJsonGenerator writes every field back as a single flat object whose keys match those the
 * constructor reads.
 */
package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PlayerEnemyActive extends PlayerGenericActive {
	
	private static final long	serialVersionUID	= -3546369159518506693L;
	public String mType = "enemy";
	/**
	 * Read from "name" and kept separate from mDisplayName, which comes from "display_name".
	 */
	public String mName;
	public String mDisplayName;
	/**
	 * The defaults apply only with the no-argument constructor; the tree constructor replaces both
	 * tags with what the "_explicitType" and "type" keys yield.
	 */
	public String mExplicitType = "enemies.PlayerEnemyActive";
	public int mEnemyId;

	public PlayerEnemyActive() {
	}

	public PlayerEnemyActive(JsonNode tree) {
		this.mType = JsonMarshallingUtil.getString("type", tree);
		this.mName = JsonMarshallingUtil.getString("name", tree);
		this.mDisplayName = JsonMarshallingUtil.getString("display_name", tree);
		// mHasBeenHit, mTimeStarted, mHealth, mAreaId, mBaseObjectId, mPlayerId, mId, mUniqueId
		// and mMaxHealth are inherited from PlayerGenericActive and filled here alongside this
		// class's own fields.
		this.mHasBeenHit = JsonMarshallingUtil.getBoolean("has_been_hit", tree);
		this.mExplicitType = JsonMarshallingUtil.getString("_explicitType", tree);
		this.mTimeStarted = JsonMarshallingUtil.getString("time_started", tree);
		this.mHealth = JsonMarshallingUtil.getInt("health", tree);
		this.mAreaId = JsonMarshallingUtil.getInt("area_id", tree);
		this.mBaseObjectId = JsonMarshallingUtil.getInt("base_object_id", tree);
		this.mPlayerId = JsonMarshallingUtil.getString("player_id", tree);
		this.mEnemyId = JsonMarshallingUtil.getInt("enemy_id", tree);
		this.mId = JsonMarshallingUtil.getInt("id", tree);
		this.mUniqueId = JsonMarshallingUtil.getInt("unique_id", tree);
		this.mMaxHealth = JsonMarshallingUtil.getInt("max_health", tree);
	}
	
	/**
	 * super(pEA) runs first, then this class's own fields are copied; the inherited mHealth is
	 * also assigned here from pEA after the super call.
	 */
	public PlayerEnemyActive(PlayerEnemyActive pEA){
		super(pEA);
		mEnemyId = pEA.mEnemyId;
		mExplicitType = pEA.mExplicitType;
		mName = pEA.mName;
		mDisplayName = pEA.mDisplayName;
		mType = pEA.mType;
		mHealth = pEA.mHealth;
	}

	/**
	 * Errors from the generator are printed and swallowed, so a failed write gives the caller no
	 * exception and may leave the object unfinished.
	 */
	public void addToJsonGenerator(JsonGenerator generator) {
		try {
			generator.writeStartObject();
			generator.writeStringField("type",mType);
			generator.writeStringField("name",mName);
			generator.writeStringField("display_name", mDisplayName);
			generator.writeBooleanField("has_been_hit", mHasBeenHit);
			generator.writeStringField("_explicitType", mExplicitType);
			generator.writeStringField("time_started", mTimeStarted);
			generator.writeNumberField("health", mHealth);
			generator.writeNumberField("area_id", mAreaId);
			generator.writeNumberField("base_object_id", mBaseObjectId);
			generator.writeStringField("player_id", mPlayerId);
			generator.writeNumberField("enemy_id", mEnemyId);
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

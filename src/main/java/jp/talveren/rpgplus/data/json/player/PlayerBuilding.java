/*
 * Holds a player's placed building: its position on the isometric grid, health, loot counters,
 * upgrade rank, status flags, timestamps and two nested value objects. The tree constructor reads
 * each key through JsonMarshallingUtil and hands the two nested subtrees to the
 * GeneratedPlayerBuildingValues and RobbablePlayerBuilding constructors. addToJsonGenerator writes
 * the same keys back as one object and delegates the nested parts to their own addToJsonGenerator.
 * Construction and production start times are parsed into Date objects and formatted back through
 * RPGPlusApplication.time(), while the created and updated times stay as the raw strings read.
 */
package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Date;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.GeneratedPlayerBuildingValues;
import jp.talveren.rpgplus.data.json.RobbablePlayerBuilding;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PlayerBuilding implements CommandData {
	private static final long	serialVersionUID	= -3042517667377790962L;
	
	public boolean mIsFinished;
	/**
	 * Kept as the raw string from JSON and written back unchanged, unlike the two Date fields
	 * below.
	 */
	public String mTimeUpdated;
	public int mLootableQuantity;
	public String mPlayerId;
	public int mMaxHealth;
	public int mIsoX;
	public int mId;
	public int mQuantityLootedSinceLastProduction;
	public GeneratedPlayerBuildingValues mGeneratedPlayerBuildingValues;
	public RobbablePlayerBuilding mRobbablePlayerBuildingValues;
	public int mUpgradeRank;
	public boolean mIsSold;
	public int mIsoY;
	public int mBuildingId;
	/**
	 * This default survives only with the no-argument constructor; the tree constructor replaces
	 * it with whatever the "_explicitType" key yields.
	 */
	public String mExplicitType = "buildings.PlayerBuilding";
	public int mCurrentHealth;
	public String mIsoDirection;
	/**
	 * Parsed by JsonMarshallingUtil.getDate on read and formatted with
	 * RPGPlusApplication.time().formatDate on write.
	 */
	public Date mTimeLastConstructionStarted;
	public String mName;
	public Date mTimeLastProductionStarted;
	public String mTimeCreated;
	
	/**
	 * Leaves both nested value objects null, so addToJsonGenerator omits their keys until they are
	 * set.
	 */
	public PlayerBuilding(){
		
	}
	
	public PlayerBuilding(JsonNode tree){
		this.mIsFinished = JsonMarshallingUtil.getBoolean("is_finished", tree);
		this.mTimeUpdated = JsonMarshallingUtil.getString("time_updated", tree);
		this.mLootableQuantity = JsonMarshallingUtil.getInt("lootable_quantity", tree);
		this.mPlayerId = JsonMarshallingUtil.getString("player_id", tree);
		this.mMaxHealth = JsonMarshallingUtil.getInt("max_health", tree);
		this.mIsoX = JsonMarshallingUtil.getInt("iso_x", tree);
		this.mId = JsonMarshallingUtil.getInt("id", tree);
		this.mQuantityLootedSinceLastProduction = JsonMarshallingUtil.getInt("quantity_looted_since_last_production", tree);
		// tree.get returns null when the key is missing, and that null is passed straight to the
		// nested constructor. After this constructor both nested fields are non-null, so both
		// nested keys are always written back.
		this.mGeneratedPlayerBuildingValues = new GeneratedPlayerBuildingValues(tree.get("generated_player_building_values"));
		this.mRobbablePlayerBuildingValues = new RobbablePlayerBuilding(tree.get("robbable_player_building_values"));
		this.mUpgradeRank = JsonMarshallingUtil.getInt("upgrade_rank", tree);
		this.mIsSold = JsonMarshallingUtil.getBoolean("is_sold", tree);
		this.mIsoY = JsonMarshallingUtil.getInt("iso_y", tree);
		this.mBuildingId = JsonMarshallingUtil.getInt("building_id", tree);
		this.mExplicitType = JsonMarshallingUtil.getString("_explicitType", tree);
		this.mCurrentHealth = JsonMarshallingUtil.getInt("current_health", tree);
		this.mIsoDirection = JsonMarshallingUtil.getString("iso_direction", tree);
		this.mTimeLastConstructionStarted = JsonMarshallingUtil.getDate("time_last_construction_started", tree);
		this.mName = JsonMarshallingUtil.getString("name", tree);
		this.mTimeLastProductionStarted = JsonMarshallingUtil.getDate("time_last_production_started", tree);
		this.mTimeCreated = JsonMarshallingUtil.getString("time_created", tree);
	}
	
	/**
	 * Writes one complete JSON object with keys in the same order the tree constructor reads them.
	 * A JsonGenerationException or IOException, including one thrown by a nested writer, is
	 * printed and swallowed, so the caller gets no error and the output may stop partway.
	 */
	public void addToJsonGenerator(JsonGenerator generator){
		try {
			generator.writeStartObject();
			generator.writeBooleanField("is_finished", mIsFinished);
			generator.writeStringField("time_updated", mTimeUpdated);
			generator.writeNumberField("lootable_quantity", mLootableQuantity);
			generator.writeStringField("player_id", mPlayerId);
			generator.writeNumberField("max_health", mMaxHealth);
			generator.writeNumberField("iso_x", mIsoX);
			generator.writeNumberField("id", mId);
			generator.writeNumberField("quantity_looted_since_last_production", mQuantityLootedSinceLastProduction);
			// The field name is written only together with its value, because Jackson rejects a
			// field name that is not followed by a value.
			if(mGeneratedPlayerBuildingValues != null){
				generator.writeFieldName("generated_player_building_values");
				mGeneratedPlayerBuildingValues.addToJsonGenerator(generator);
			}
			if(mRobbablePlayerBuildingValues != null){
				generator.writeFieldName("robbable_player_building_values");
				mRobbablePlayerBuildingValues.addToJsonGenerator(generator);
			}
			generator.writeNumberField("upgrade_rank", mUpgradeRank);
			generator.writeBooleanField("is_sold", mIsSold);
			generator.writeNumberField("iso_y", mIsoY);
			generator.writeNumberField("building_id", mBuildingId);
			generator.writeStringField("_explicitType", mExplicitType);
			generator.writeNumberField("current_health", mCurrentHealth);
			generator.writeStringField("iso_direction", mIsoDirection);
			// Unlike the nested objects, these two dates are always written; a null date is written
			// as a JSON null.
			generator.writeStringField("time_last_construction_started", mTimeLastConstructionStarted == null ? null : RPGPlusApplication.time().formatDate(mTimeLastConstructionStarted));
			generator.writeStringField("name", mName);
			generator.writeStringField("time_last_production_started", mTimeLastProductionStarted == null ? null : RPGPlusApplication.time().formatDate(mTimeLastProductionStarted));
			generator.writeStringField("time_created", mTimeCreated);
			generator.writeEndObject();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

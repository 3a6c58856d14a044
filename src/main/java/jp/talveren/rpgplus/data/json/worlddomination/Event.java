/*
 * Describes one world-domination event: its country, start date, durations, availability, and the
 * GvG and health-cost tuning values, each read from a key of a JSON node. Data moves only inward
 * through the constructor. addToJsonGenerator writes nothing, so serializing an Event adds no
 * output.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Date;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class Event implements CommandData {

	private static final long serialVersionUID = 5825395033533210919L;
	public int mEventId;
	public String mName;
	public String mCountryName;
	public String mDisplayName;
	public Date mStartDate;
	public String mStartDateString;
	public int mCampaignDuration;
	public int mWarDurationMinutes;
	public boolean mIsAvailable;
	/**
	 * Filled from the cc_base_cache_key key.
	 */
	public String mBaseCacheKey;
	/**
	 * Min and max come from gvg_victory_wd_pts_min and gvg_victory_wd_pts_max; nothing here checks
	 * that the min is not above the max.
	 */
	public int mGvGVictoryPointsMin;
	public int mGvGVictoryPointsMax;
	public int mGvGMaxFortificationsPerWar;
	/**
	 * Filled from the pct_wd_pts_reduction_for_fortification key.
	 */
	public int mGvGWdPtsReductionForFortification;
	public int mShieldRefillCost;
	public int mShieldRegenAmount;
	public int mShieldRegenTime;
	public int mShieldBaseAmount;
	public int mBattleHealthRefillCost;
	public int mAttackPlayerHealthCost;
	public int mPowerAttackPlayerHealthCost;
	public int mAttackFortificationHealthCost;
	/**
	 * Filled from the attack_commandcenter_health_cost key.
	 */
	public int mAttackCommandcenteHealthCost;
	public int mMaxNumTimesPlayerDefeatedPerGvgWar;
	/**
	 * Filled from the next_country_name key.
	 */
	public String mNextCountry;

    /**
     * Reads the keys in a fixed order. What a missing or null key turns into is left to
     * JsonMarshallingUtil, so absent ints, strings and booleans take whatever value that helper
     * returns.
     */
    public Event(JsonNode json) {
    	mEventId = JsonMarshallingUtil.getInt("event_id", json);
    	mName = JsonMarshallingUtil.getString("name", json);
    	mCountryName = JsonMarshallingUtil.getString("country_name", json);
    	mDisplayName = JsonMarshallingUtil.getString("display_name", json);
    	// start_date is parsed into a Date by the helper, the same way the tutorial and schedule
    	// times are read.
    	mStartDate = JsonMarshallingUtil.getDate("start_date", json);
    	mCampaignDuration = JsonMarshallingUtil.getInt("campaign_duration", json);
    	mWarDurationMinutes = JsonMarshallingUtil.getInt("war_duration_minutes", json);
    	mIsAvailable = JsonMarshallingUtil.getBoolean("is_available", json);
    	mBaseCacheKey = JsonMarshallingUtil.getString("cc_base_cache_key", json);
    	mGvGVictoryPointsMin = JsonMarshallingUtil.getInt("gvg_victory_wd_pts_min", json);
    	mGvGVictoryPointsMax = JsonMarshallingUtil.getInt("gvg_victory_wd_pts_max", json);
    	mGvGMaxFortificationsPerWar = JsonMarshallingUtil.getInt("gvg_max_fortifications_per_war", json);
    	mGvGWdPtsReductionForFortification = JsonMarshallingUtil.getInt("pct_wd_pts_reduction_for_fortification", json);
    	mShieldBaseAmount = JsonMarshallingUtil.getInt("shield_base_amount", json);
    	mBattleHealthRefillCost = JsonMarshallingUtil.getInt("battle_health_refill_cost", json);
    	mAttackPlayerHealthCost = JsonMarshallingUtil.getInt("attack_player_health_cost", json);
    	mPowerAttackPlayerHealthCost = JsonMarshallingUtil.getInt("power_attack_player_health_cost", json);
    	mAttackFortificationHealthCost = JsonMarshallingUtil.getInt("attack_fortification_health_cost", json);
    	mAttackCommandcenteHealthCost = JsonMarshallingUtil.getInt("attack_commandcenter_health_cost", json);
    	mMaxNumTimesPlayerDefeatedPerGvgWar = JsonMarshallingUtil.getInt("max_num_times_player_defeated_per_gvg_war", json);
    	mNextCountry = JsonMarshallingUtil.getString("next_country_name", json);
    }

	@Override
	public void addToJsonGenerator(JsonGenerator jg) {
	}
}

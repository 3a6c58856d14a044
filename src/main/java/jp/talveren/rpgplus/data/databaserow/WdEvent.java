/*
 * Holds one row of the wd_event table as a set of public final fields, with a ColumnName enum that
 * maps each field to its column string. PROJECTION lists those strings in the same order as the
 * enum constants, the fields and the full constructor's parameters, so one index lines up across
 * all four. A row is made either by the no-argument constructor, which fills neutral defaults, or
 * by the 51-argument constructor, which stores each value as given. Nothing here reads or writes a
 * database; the class only carries values and names its table, columns and content types.
 */
package jp.talveren.rpgplus.data.databaserow;

import java.util.Date;

import jp.talveren.databasesdk.DatabaseRow;

/**
 * Every field is public and final, so a built row cannot be reassigned; only the Date object it
 * holds can still change.
 */
public class WdEvent extends DatabaseRow {
 
	/**
	 * The table name also ends both content type strings below, so a rename has to be made in all
	 * three.
	 */
	public final static String TABLE_NAME     	= "wd_event";
	/**
	 * Follows the Android content provider MIME convention: the vnd.android.cursor.dir prefix
	 * marks a result of many rows, while CONTENT_ITEM_TYPE's vnd.android.cursor.item prefix marks
	 * a single row.
	 */
	public final static String CONTENT_TYPE      = "vnd.android.cursor.dir/wd_event";
	public final static String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.wd_event";
     
	/**
	 * Built once at class initialization from ColumnName.getName(). The 51 entries are written out
	 * one by one rather than taken from values(), so reordering or adding enum constants does not
	 * change this array; it must be edited by hand to keep position i matching constructor
	 * parameter i.
	 */
	public final static String[] PROJECTION = {
		ColumnName.ID.getName(),
		ColumnName.EVENT_ID.getName(),
		ColumnName.NAME.getName(),
		ColumnName.COUNTRY_NAME.getName(),
		ColumnName.DISPLAY_NAME.getName(),
		ColumnName.START_DATE.getName(),
		ColumnName.CAMPAIGN_DURATION.getName(),
		ColumnName.WAR_DURATION_MINUTES.getName(),
		ColumnName.IS_AVAILABLE.getName(),
		ColumnName.CC_BASE_CACHE_KEY.getName(),
		ColumnName.FORTIFICATION_DMG_ATTACK_SCALE_MIN.getName(),
		ColumnName.FORTIFICATION_DMG_ATTACK_SCALE_MAX.getName(),
		ColumnName.FORTIFICATION_DMG_SCALE_MIN.getName(),
		ColumnName.FORTIFICATION_DMG_SCALE_MAX.getName(),
		ColumnName.FORTIFICATION_DMG_VARIANCE_PERCENT.getName(),
		ColumnName.FORTIFICATION_WD_PTS_ATTACK_SCALE_MIN.getName(),
		ColumnName.FORTIFICATION_WD_PTS_ATTACK_SCALE_MAX.getName(),
		ColumnName.FORTIFICATION_WD_PTS_SCALE_MIN.getName(),
		ColumnName.FORTIFICATION_WD_PTS_SCALE_MAX.getName(),
		ColumnName.FORTIFICATION_WD_PTS_VARIANCE_PERCENT.getName(),
		ColumnName.COMMANDCENTER_DMG_ATTACK_SCALE_MIN.getName(),
		ColumnName.COMMANDCENTER_DMG_ATTACK_SCALE_MAX.getName(),
		ColumnName.COMMANDCENTER_DMG_SCALE_MIN.getName(),
		ColumnName.COMMANDCENTER_DMG_SCALE_MAX.getName(),
		ColumnName.COMMANDCENTER_DMG_VARIANCE_PERCENT.getName(),
		ColumnName.COMMANDCENTER_WD_PTS_ATTACK_SCALE_MIN.getName(),
		ColumnName.COMMANDCENTER_WD_PTS_ATTACK_SCALE_MAX.getName(),
		ColumnName.COMMANDCENTER_WD_PTS_SCALE_MIN.getName(),
		ColumnName.COMMANDCENTER_WD_PTS_SCALE_MAX.getName(),
		ColumnName.COMMANDCENTER_WD_PTS_VARIANCE_PERCENT.getName(),
		ColumnName.GVG_VICTORY_WD_PTS_MIN.getName(),
		ColumnName.GVG_VICTORY_WD_PTS_MAX.getName(),
		ColumnName.GVG_MAX_FORTIFICATIONS_PER_WAR.getName(),
		ColumnName.WD_PTS_PERCENT_REDUCTION_FOR_FORTIFICATION.getName(),
		ColumnName.SHIELD_BASE_AMOUNT.getName(),
		ColumnName.SHIELD_DAMAGE_PER_ATTACK.getName(),
		ColumnName.SHIELD_DAMAGE_PER_POWER_ATTACK.getName(),
		ColumnName.MAX_NUM_TIMES_PLAYER_DEFEATED_PER_GVG_WAR.getName(),
		ColumnName.BATTLE_HEALTH_REFILL_COST.getName(),
		ColumnName.POWER_ATTACK_MULTIPLIER.getName(),
		ColumnName.ATTACK_PLAYER_HEALTH_COST.getName(),
		ColumnName.POWER_ATTACK_PLAYER_HEALTH_COST.getName(),
		ColumnName.ATTACK_FORTIFICATION_HEALTH_COST.getName(),
		ColumnName.ATTACK_COMMANDCENTER_HEALTH_COST.getName(),
		ColumnName.NEXT_COUNTRY_NAME.getName(),
		ColumnName.DESCRIPTION.getName(),
		ColumnName.YEAR.getName(),
		ColumnName.WINNER_TIME_TO_DECIDE_HOURS.getName(),
		ColumnName.MIN_DATA_VERSION.getName(),
		ColumnName.MIN_CLIENT_VERSION.getName(),
		ColumnName.IS_FOR_CLIENT.getName()
	};
	
	/**
	 * Fields mirror the columns one to one in PROJECTION order; floats hold the four variance
	 * percentages, the fortification reduction percentage, the power attack multiplier and the
	 * four per-attack health costs, and the other numbers are ints.
	 */
	public final int mId;
	public final int mEventId;
	public final String mName;
	public final String mCountryName;
	public final String mDisplayName;
	/**
	 * A mutable Date held by reference; final stops the field from being reassigned but not
	 * setTime on the object itself.
	 */
	public final Date mStartDate;
	public final int mCampaignDuration;
	public final int mWarDurationMinutes;
	public final boolean mIsAvailable;
	public final String mCcBaseCacheKey;
	/**
	 * Each Min and Max pair is stored as two separate values; nothing in this class checks that
	 * the min is not above the max.
	 */
	public final int mFortificationDmgAttackScaleMin;
	public final int mFortificationDmgAttackScaleMax;
	public final int mFortificationDmgScaleMin;
	public final int mFortificationDmgScaleMax;
	public final float mFortificationDmgVariancePercent;
	public final int mFortificationWdPtsAttackScaleMin;
	public final int mFortificationWdPtsAttackScaleMax;
	public final int mFortificationWdPtsScaleMin;
	public final int mFortificationWdPtsScaleMax;
	public final float mFortificationWdPtsVariancePercent;
	public final int mCommandcenterDmgAttackScaleMin;
	public final int mCommandcenterDmgAttackScaleMax;
	public final int mCommandcenterDmgScaleMin;
	public final int mCommandcenterDmgScaleMax;
	public final float mCommandcenterDmgVariancePercent;
	public final int mCommandcenterWdPtsAttackScaleMin;
	public final int mCommandcenterWdPtsAttackScaleMax;
	public final int mCommandcenterWdPtsScaleMin;
	public final int mCommandcenterWdPtsScaleMax;
	public final float mCommandcenterWdPtsVariancePercent;
	public final int mGvgVictoryWdPtsMin;
	public final int mGvgVictoryWdPtsMax;
	public final int mGvgMaxFortificationsPerWar;
	public final float mWdPtsPercentReductionForFortification;
	public final int mShieldBaseAmount;
	public final int mShieldDamagePerAttack;
	public final int mShieldDamagePerPowerAttack;
	public final int mMaxNumTimesPlayerDefeatedPerGvgWar;
	public final int mBattleHealthRefillCost;
	public final float mPowerAttackMultiplier;
	public final float mAttackPlayerHealthCost;
	public final float mPowerAttackPlayerHealthCost;
	public final float mAttackFortificationHealthCost;
	public final float mAttackCommandcenterHealthCost;
	public final String mNextCountryName;
	public final String mDescription;
	public final int mYear;
	public final int mWinnerTimeToDecideHours;
	/**
	 * Version values are kept as text; nothing here parses or compares them.
	 */
	public final String mMinDataVersion;
	public final String mMinClientVersion;
	/**
	 * Adding a column takes a new enum constant, a PROJECTION entry, a field and an assignment in
	 * both constructors, each in the same relative position; a final field left unassigned in
	 * either constructor will not compile.
	 */
	public final boolean mIsForClient;

	/**
	 * Maps each constant to its column string. getName returns that string, not the constant's own
	 * name(): FORTIFICATION_DMG_ATTACK_SCALE_MIN.getName() gives
	 * "fortification_dmg_attack_scale_min", while name() gives the upper-case identifier.
	 */
	public enum ColumnName
	{
		ID("id"),
		EVENT_ID("event_id"),
		NAME("name"),
		COUNTRY_NAME("country_name"),
		DISPLAY_NAME("display_name"),
		START_DATE("start_date"),
		CAMPAIGN_DURATION("campaign_duration"),
		WAR_DURATION_MINUTES("war_duration_minutes"),
		IS_AVAILABLE("is_available"),
		CC_BASE_CACHE_KEY("cc_base_cache_key"),
		FORTIFICATION_DMG_ATTACK_SCALE_MIN("fortification_dmg_attack_scale_min"),
		FORTIFICATION_DMG_ATTACK_SCALE_MAX("fortification_dmg_attack_scale_max"),
		FORTIFICATION_DMG_SCALE_MIN("fortification_dmg_scale_min"),
		FORTIFICATION_DMG_SCALE_MAX("fortification_dmg_scale_max"),
		FORTIFICATION_DMG_VARIANCE_PERCENT("fortification_dmg_variance_percent"),
		FORTIFICATION_WD_PTS_ATTACK_SCALE_MIN("fortification_wd_pts_attack_scale_min"),
		FORTIFICATION_WD_PTS_ATTACK_SCALE_MAX("fortification_wd_pts_attack_scale_max"),
		FORTIFICATION_WD_PTS_SCALE_MIN("fortification_wd_pts_scale_min"),
		FORTIFICATION_WD_PTS_SCALE_MAX("fortification_wd_pts_scale_max"),
		FORTIFICATION_WD_PTS_VARIANCE_PERCENT("fortification_wd_pts_variance_percent"),
		COMMANDCENTER_DMG_ATTACK_SCALE_MIN("commandcenter_dmg_attack_scale_min"),
		COMMANDCENTER_DMG_ATTACK_SCALE_MAX("commandcenter_dmg_attack_scale_max"),
		COMMANDCENTER_DMG_SCALE_MIN("commandcenter_dmg_scale_min"),
		COMMANDCENTER_DMG_SCALE_MAX("commandcenter_dmg_scale_max"),
		COMMANDCENTER_DMG_VARIANCE_PERCENT("commandcenter_dmg_variance_percent"),
		COMMANDCENTER_WD_PTS_ATTACK_SCALE_MIN("commandcenter_wd_pts_attack_scale_min"),
		COMMANDCENTER_WD_PTS_ATTACK_SCALE_MAX("commandcenter_wd_pts_attack_scale_max"),
		COMMANDCENTER_WD_PTS_SCALE_MIN("commandcenter_wd_pts_scale_min"),
		COMMANDCENTER_WD_PTS_SCALE_MAX("commandcenter_wd_pts_scale_max"),
		COMMANDCENTER_WD_PTS_VARIANCE_PERCENT("commandcenter_wd_pts_variance_percent"),
		GVG_VICTORY_WD_PTS_MIN("gvg_victory_wd_pts_min"),
		GVG_VICTORY_WD_PTS_MAX("gvg_victory_wd_pts_max"),
		GVG_MAX_FORTIFICATIONS_PER_WAR("gvg_max_fortifications_per_war"),
		WD_PTS_PERCENT_REDUCTION_FOR_FORTIFICATION("wd_pts_percent_reduction_for_fortification"),
		SHIELD_BASE_AMOUNT("shield_base_amount"),
		SHIELD_DAMAGE_PER_ATTACK("shield_damage_per_attack"),
		SHIELD_DAMAGE_PER_POWER_ATTACK("shield_damage_per_power_attack"),
		MAX_NUM_TIMES_PLAYER_DEFEATED_PER_GVG_WAR("max_num_times_player_defeated_per_gvg_war"),
		BATTLE_HEALTH_REFILL_COST("battle_health_refill_cost"),
		POWER_ATTACK_MULTIPLIER("power_attack_multiplier"),
		ATTACK_PLAYER_HEALTH_COST("attack_player_health_cost"),
		POWER_ATTACK_PLAYER_HEALTH_COST("power_attack_player_health_cost"),
		ATTACK_FORTIFICATION_HEALTH_COST("attack_fortification_health_cost"),
		ATTACK_COMMANDCENTER_HEALTH_COST("attack_commandcenter_health_cost"),
		NEXT_COUNTRY_NAME("next_country_name"),
		DESCRIPTION("description"),
		YEAR("year"),
		WINNER_TIME_TO_DECIDE_HOURS("winner_time_to_decide_hours"),
		MIN_DATA_VERSION("min_data_version"),
		MIN_CLIENT_VERSION("min_client_version"),
		IS_FOR_CLIENT("is_for_client");

		/**
		 * Set once when the constant is created; because each enum constant is a single shared
		 * instance, every caller sees the same string.
		 */
		private final String name;

		private ColumnName(String name)
		{
			this.name = name;
		}

		/**
		 * Returns the stored string unchanged, so it must match the column name in the table
		 * exactly.
		 */
		public final String getName()
		{
			return name;
		}
	}
	       
	/**
	 * Builds a placeholder row: numbers are zero, booleans false and strings empty rather than
	 * null, so String methods can be called on a default row's text fields without a null check.
	 */
	public WdEvent()
	{
		mId = 0;
		mEventId = 0;
		mName = "";
		mCountryName = "";
		mDisplayName = "";
		// The one default that is not fixed: new Date() reads the clock at construction, so two
		// default rows made a second apart differ by about 1000 in getTime().
		mStartDate = new java.util.Date();
		mCampaignDuration = 0;
		mWarDurationMinutes = 0;
		mIsAvailable = false;
		mCcBaseCacheKey = "";
		mFortificationDmgAttackScaleMin = 0;
		mFortificationDmgAttackScaleMax = 0;
		mFortificationDmgScaleMin = 0;
		mFortificationDmgScaleMax = 0;
		// The int literal 0 is widened to 0.0f for float fields here and below.
		mFortificationDmgVariancePercent = 0;
		mFortificationWdPtsAttackScaleMin = 0;
		mFortificationWdPtsAttackScaleMax = 0;
		mFortificationWdPtsScaleMin = 0;
		mFortificationWdPtsScaleMax = 0;
		mFortificationWdPtsVariancePercent = 0;
		mCommandcenterDmgAttackScaleMin = 0;
		mCommandcenterDmgAttackScaleMax = 0;
		mCommandcenterDmgScaleMin = 0;
		mCommandcenterDmgScaleMax = 0;
		mCommandcenterDmgVariancePercent = 0;
		mCommandcenterWdPtsAttackScaleMin = 0;
		mCommandcenterWdPtsAttackScaleMax = 0;
		mCommandcenterWdPtsScaleMin = 0;
		mCommandcenterWdPtsScaleMax = 0;
		mCommandcenterWdPtsVariancePercent = 0;
		mGvgVictoryWdPtsMin = 0;
		mGvgVictoryWdPtsMax = 0;
		mGvgMaxFortificationsPerWar = 0;
		mWdPtsPercentReductionForFortification = 0;
		mShieldBaseAmount = 0;
		mShieldDamagePerAttack = 0;
		mShieldDamagePerPowerAttack = 0;
		mMaxNumTimesPlayerDefeatedPerGvgWar = 0;
		mBattleHealthRefillCost = 0;
		mPowerAttackMultiplier = 0;
		mAttackPlayerHealthCost = 0;
		mPowerAttackPlayerHealthCost = 0;
		mAttackFortificationHealthCost = 0;
		mAttackCommandcenterHealthCost = 0;
		mNextCountryName = "";
		mDescription = "";
		mYear = 0;
		mWinnerTimeToDecideHours = 0;
		mMinDataVersion = "";
		mMinClientVersion = "";
		mIsForClient = false;
	}
     
	/**
	 * Stores every argument as given with no checks, so nulls, negative numbers or a min above its
	 * max are all kept. The 51 parameters are positional and many share a type: swapping two ints
	 * such as fortificationDmgScaleMin and fortificationDmgScaleMax still compiles but fills the
	 * wrong fields. Arguments taken from a query result must follow the PROJECTION order.
	 */
	public WdEvent(int id, int eventId, String name, String countryName, String displayName, Date startDate, int campaignDuration, int warDurationMinutes, boolean isAvailable, String ccBaseCacheKey, int fortificationDmgAttackScaleMin, int fortificationDmgAttackScaleMax, int fortificationDmgScaleMin, int fortificationDmgScaleMax, float fortificationDmgVariancePercent, int fortificationWdPtsAttackScaleMin, int fortificationWdPtsAttackScaleMax, int fortificationWdPtsScaleMin, int fortificationWdPtsScaleMax, float fortificationWdPtsVariancePercent, int commandcenterDmgAttackScaleMin, int commandcenterDmgAttackScaleMax, int commandcenterDmgScaleMin, int commandcenterDmgScaleMax, float commandcenterDmgVariancePercent, int commandcenterWdPtsAttackScaleMin, int commandcenterWdPtsAttackScaleMax, int commandcenterWdPtsScaleMin, int commandcenterWdPtsScaleMax, float commandcenterWdPtsVariancePercent, int gvgVictoryWdPtsMin, int gvgVictoryWdPtsMax, int gvgMaxFortificationsPerWar, float wdPtsPercentReductionForFortification, int shieldBaseAmount, int shieldDamagePerAttack, int shieldDamagePerPowerAttack, int maxNumTimesPlayerDefeatedPerGvgWar, int battleHealthRefillCost, float powerAttackMultiplier, float attackPlayerHealthCost, float powerAttackPlayerHealthCost, float attackFortificationHealthCost, float attackCommandcenterHealthCost, String nextCountryName, String description, int year, int winnerTimeToDecideHours, String minDataVersion, String minClientVersion, boolean isForClient) 
	{
		mId = id;
		mEventId = eventId;
		mName = name;
		mCountryName = countryName;
		mDisplayName = displayName;
		// Keeps the caller's Date object itself, so a later setTime on that object also changes
		// this row's start date.
		mStartDate = startDate;
		mCampaignDuration = campaignDuration;
		mWarDurationMinutes = warDurationMinutes;
		mIsAvailable = isAvailable;
		mCcBaseCacheKey = ccBaseCacheKey;
		mFortificationDmgAttackScaleMin = fortificationDmgAttackScaleMin;
		mFortificationDmgAttackScaleMax = fortificationDmgAttackScaleMax;
		mFortificationDmgScaleMin = fortificationDmgScaleMin;
		mFortificationDmgScaleMax = fortificationDmgScaleMax;
		mFortificationDmgVariancePercent = fortificationDmgVariancePercent;
		mFortificationWdPtsAttackScaleMin = fortificationWdPtsAttackScaleMin;
		mFortificationWdPtsAttackScaleMax = fortificationWdPtsAttackScaleMax;
		mFortificationWdPtsScaleMin = fortificationWdPtsScaleMin;
		mFortificationWdPtsScaleMax = fortificationWdPtsScaleMax;
		mFortificationWdPtsVariancePercent = fortificationWdPtsVariancePercent;
		mCommandcenterDmgAttackScaleMin = commandcenterDmgAttackScaleMin;
		mCommandcenterDmgAttackScaleMax = commandcenterDmgAttackScaleMax;
		mCommandcenterDmgScaleMin = commandcenterDmgScaleMin;
		mCommandcenterDmgScaleMax = commandcenterDmgScaleMax;
		mCommandcenterDmgVariancePercent = commandcenterDmgVariancePercent;
		mCommandcenterWdPtsAttackScaleMin = commandcenterWdPtsAttackScaleMin;
		mCommandcenterWdPtsAttackScaleMax = commandcenterWdPtsAttackScaleMax;
		mCommandcenterWdPtsScaleMin = commandcenterWdPtsScaleMin;
		mCommandcenterWdPtsScaleMax = commandcenterWdPtsScaleMax;
		mCommandcenterWdPtsVariancePercent = commandcenterWdPtsVariancePercent;
		mGvgVictoryWdPtsMin = gvgVictoryWdPtsMin;
		mGvgVictoryWdPtsMax = gvgVictoryWdPtsMax;
		mGvgMaxFortificationsPerWar = gvgMaxFortificationsPerWar;
		mWdPtsPercentReductionForFortification = wdPtsPercentReductionForFortification;
		mShieldBaseAmount = shieldBaseAmount;
		mShieldDamagePerAttack = shieldDamagePerAttack;
		mShieldDamagePerPowerAttack = shieldDamagePerPowerAttack;
		mMaxNumTimesPlayerDefeatedPerGvgWar = maxNumTimesPlayerDefeatedPerGvgWar;
		mBattleHealthRefillCost = battleHealthRefillCost;
		mPowerAttackMultiplier = powerAttackMultiplier;
		mAttackPlayerHealthCost = attackPlayerHealthCost;
		mPowerAttackPlayerHealthCost = powerAttackPlayerHealthCost;
		mAttackFortificationHealthCost = attackFortificationHealthCost;
		mAttackCommandcenterHealthCost = attackCommandcenterHealthCost;
		mNextCountryName = nextCountryName;
		mDescription = description;
		mYear = year;
		mWinnerTimeToDecideHours = winnerTimeToDecideHours;
		mMinDataVersion = minDataVersion;
		mMinClientVersion = minClientVersion;
		mIsForClient = isForClient;
	}  
}

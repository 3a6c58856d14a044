package jp.talveren.rpgplus.data.databaserow;

import java.util.Date;

import jp.talveren.databasesdk.DatabaseRow;

/**
 * An individual row from the {@code building} table
 */
public class Building extends DatabaseRow {
		/**
		 * The name of this table
		 */
		public static final String TABLE_NAME = "building";

		/**
		 * A projection of all of the columns in this table
		 */
		public static final String[] PROJECTION = {
				ColumnName.ID.getName(),
				ColumnName.NAME.getName(),
				ColumnName.DISPLAY_NAME.getName(),
				ColumnName.BASE_CACHE_KEY.getName(),
				ColumnName.DESTROYED_BASE_CACHE_KEY.getName(),
				ColumnName.UNLOCK_LEVEL.getName(),
				ColumnName.MIN_CLAN_SIZE.getName(),
				ColumnName.ENEMY_TYPE_ID.getName(),
				ColumnName.DEFENSE.getName(),
				ColumnName.ITEM_DEFENSE.getName(),
				ColumnName.ITEM_DEFENSE_ISO_RADIUS.getName(),
				ColumnName.MAX_OWNABLE.getName(),
				ColumnName.BASE_UPGRADE_GOLD_COST.getName(),
				ColumnName.BASE_UPGRADE_HARD_CURRENCY_COST.getName(),
				ColumnName.MAX_UPGRADE_RANK.getName(),
				ColumnName.UPGRADE_RESOURCE_INCREMENT.getName(),
				ColumnName.UPGRADE_HARVEST_PERCENT_ADD.getName(),
				ColumnName.NO_RESOURCES_ON_CONSTRUCTION.getName(),
				ColumnName.MONEY_COST.getName(),
				ColumnName.RESPECT_COST.getName(),
				ColumnName.GOLD_COST.getName(),
				ColumnName.SOFT_CURRENCY_COST.getName(),
				ColumnName.FIGHT_CURRENCY_COST.getName(),
				ColumnName.HARD_CURRENCY_COST.getName(),
				ColumnName.BASE_HOURS_TO_UPGRADE.getName(),
				ColumnName.HOURS_TO_CONSTRUCT.getName(),
				ColumnName.BASE_HOURS_TO_OUTPUT.getName(),
				ColumnName.BASE_OUTPUT_QTY.getName(),
				ColumnName.OUTPUT_TYPE.getName(),
				ColumnName.OUTPUT_ITEM_ID.getName(),
				ColumnName.ANGLES.getName(),
				ColumnName.ISO_WIDTH.getName(),
				ColumnName.ISO_LENGTH.getName(),
				ColumnName.ISO_ARROW_OFFSET_X.getName(),
				ColumnName.ISO_ARROW_OFFSET_Y.getName(),
				ColumnName.BUILDABLE_TERRAIN_TYPE.getName(),
				ColumnName.IMAGE_WIDTH.getName(),
				ColumnName.IMAGE_HEIGHT.getName(),
				ColumnName.MAX_HEALTH.getName(),
				ColumnName.HOURS_TO_RESET.getName(),
				ColumnName.MONEY_PAYOUT.getName(),
				ColumnName.SOFT_CURRENCY_PAYOUT.getName(),
				ColumnName.EXPERIENCE_PAYOUT.getName(),
				ColumnName.LOOT_DROP_CHANCE.getName(),
				ColumnName.BASE_ROB_STAMINA.getName(),
				ColumnName.BASE_NORMAL_ROB_EXPERIENCE.getName(),
				ColumnName.BASE_FINAL_ROB_EXPERIENCE.getName(),
				ColumnName.NORMAL_ROB_MONEY_PERCENT.getName(),
				ColumnName.FINAL_ROB_MONEY_PERCENT.getName(),
				ColumnName.BASE_NORMAL_ROB_RESPECT.getName(),
				ColumnName.BASE_FINAL_ROB_RESPECT.getName(),
				ColumnName.ROB_RESPECT_DROP_CHANCE.getName(),
				ColumnName.NORMAL_ROB_SOFT_CURRENCY_PERCENT.getName(),
				ColumnName.FINAL_ROB_SOFT_CURRENCY_PERCENT.getName(),
				ColumnName.BASE_NORMAL_ROB_FIGHT_CURRENCY.getName(),
				ColumnName.BASE_FINAL_ROB_FIGHT_CURRENCY.getName(),
				ColumnName.ROB_FIGHT_CURRENCY_DROP_CHANCE.getName(),
				ColumnName.ENHANCEMENT_TYPE.getName(),
				ColumnName.ENHANCEMENT_DESCRIPTION.getName(),
				ColumnName.ENHANCEMENT_ADDITIVE.getName(),
				ColumnName.ENHANCEMENT_MULTIPLICATIVE.getName(),
				ColumnName.IN_STORE.getName(),
				ColumnName.IS_PLAYER_BUILDING.getName(),
				ColumnName.IS_LIMITED.getName(),
				ColumnName.START_DATE.getName(),
				ColumnName.DURATION.getName(),
				ColumnName.DISPLAY_ORDER.getName(),
				ColumnName.SPECIAL_DISPLAY_ORDER.getName(),
				ColumnName.ASSET_DATA.getName(),
				ColumnName.DESCRIPTION.getName(),
				ColumnName.IS_ELITE.getName(),
				ColumnName.ENERGY_COST.getName(),
				ColumnName.MIN_DATA_VERSION.getName(),
				ColumnName.MIN_CLIENT_VERSION.getName(),
				ColumnName.IS_AVAILABLE.getName(),
				ColumnName.IS_FOR_CLIENT.getName()
		};

		/**
		 * The MIME type used when requesting all buildings
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/building";

		/**
		 * The MIME type used when requesting a single building
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.building";

		/**
		 * Building ID
		 */
		public final int mId;

		/**
		 * Name of the building
		 */
		public final String mName;

		/**
		 * Name displayed to player of building
		 */
		public final String mDisplayName;

		/**
		 * Cache key to building
		 */
		public final String mBaseCacheKey;

		/**
		 * Cache key to destroyed building
		 */
		public final String mDestroyedBaseCacheKey;

		/**
		 * Level required to unlock building
		 */
		public final int mUnlockLevel;

		/**
		 * Clan size required to unlock building
		 */
		public final int mMinClanSize;

		/**
		 * ID of enemy type of building
		 */
		public final int mEnemyTypeId;

		/**
		 * Building defense
		 */
		public final int mDefense;

		/**
		 * Defense granted to area by item
		 */
		public final int mItemDefense;

		/**
		 * Radius of item defense
		 */
		public final int mItemDefenseIsoRadius;

		/**
		 * Maximum number of building allowed by player
		 */
		public final int mMaxOwnable;

		/**
		 * Base gold cost of upgrade
		 */
		public final int mBaseUpgradeGoldCost;

		/**
		 * Base hard currency cost of upgrade
		 */
		public final int mBaseUpgradeHardCurrencyCost;

		/**
		 * Maximum upgrade level
		 */
		public final int mMaxUpgradeRank;

		/**
		 * Resources increased with each upgrade
		 */
		public final float mUpgradeResourceIncrement;

		/**
		 * Percent of harvest increased with each upgrade
		 */
		public final float mUpgradeHarvestPercentAdd;

		/**
		 * Whether no resources are given on construction
		 */
		public final boolean mNoResourcesOnConstruction;

		/**
		 * Money cost of building
		 */
		public final long mMoneyCost;

		/**
		 * Respect cost of building
		 */
		public final long mRespectCost;

		/**
		 * Gold cost of building
		 */
		public final long mGoldCost;

		/**
		 * Soft currency cost of building
		 */
		public final long mSoftCurrencyCost;

		/**
		 * Fight currency cost of building
		 */
		public final long mFightCurrencyCost;

		/**
		 * Hard currency cost of building
		 */
		public final long mHardCurrencyCost;

		/**
		 * Base time to upgrade building
		 */
		public final float mBaseHoursToUpgrade;

		/**
		 * Time to build
		 */
		public final float mHoursToConstruct;

		/**
		 * Time to generate resource
		 */
		public final float mBaseHoursToOutput;

		/**
		 * Quantity of resources produced
		 */
		public final long mBaseOutputQty;

		/**
		 * Type of output produced
		 */
		public final String mOutputType;

		/**
		 * ID of item produced by building
		 */
		public final int mOutputItemId;

		/**
		 * Angles of this object displayed to player
		 */
		public final String mAngles;

		/**
		 * Building width in squares
		 */
		public final int mIsoWidth;

		/**
		 * Building length in squares
		 */
		public final int mIsoLength;

		/**
		 * Building arrow's offset from 0,0
		 */
		public final int mIsoArrowOffsetX;

		/**
		 * Building arrow's offset from 0,0
		 */
		public final int mIsoArrowOffsetY;

		/**
		 * Type of terrain building can be built on
		 */
		public final int mBuildableTerrainType;

		/**
		 * Width of image
		 */
		public final int mImageWidth;

		/**
		 * Height of image
		 */
		public final int mImageHeight;

		/**
		 * Building maximum health
		 */
		public final int mMaxHealth;

		/**
		 * Time to reset building
		 */
		public final float mHoursToReset;

		/**
		 * Money payout of building
		 */
		public final int mMoneyPayout;

		/**
		 * Soft currency payout of building
		 */
		public final int mSoftCurrencyPayout;

		/**
		 * Experience payout of building
		 */
		public final int mExperiencePayout;

		/**
		 * Chance of a loot drop
		 */
		public final float mLootDropChance;

		/**
		 * Base stamina for robbing
		 */
		public final int mBaseRobStamina;

		/**
		 * Experience gained or lost from robbing a non-final building
		 */
		public final int mBaseNormalRobExperience;

		/**
		 * Experience gained or lost robbing the final building in an area
		 */
		public final int mBaseFinalRobExperience;

		/**
		 * Percent of opponent's money that is gained or lost when robbing a normal building
		 */
		public final float mNormalRobMoneyPercent;

		/**
		 * Percent of opponent's money that is gained or lost when robbing the final building of an area
		 */
		public final float mFinalRobMoneyPercent;

		/**
		 * Amount of respect points that would be gained or lost from robbing a non-final building
		 */
		public final int mBaseNormalRobRespect;

		/**
		 * Amount of respect points that would be gained or lost from robbing the final building of an area
		 */
		public final int mBaseFinalRobRespect;

		/**
		 * Chance to gain or lose respect from robbing
		 */
		public final float mRobRespectDropChance;

		/**
		 * Percent of opponent's soft currency that is gained or lost when robbing
		 */
		public final float mNormalRobSoftCurrencyPercent;

		/**
		 * Percent of opponent's soft currency that is gained or lost when robbing the final building of an area
		 */
		public final float mFinalRobSoftCurrencyPercent;

		/**
		 * Amount of fight currency that would be gained or lost from robbing a non-final building
		 */
		public final int mBaseNormalRobFightCurrency;

		/**
		 * Amount of fight currency that would be gained or lost from robbing the final building of an area
		 */
		public final int mBaseFinalRobFightCurrency;

		/**
		 * Chance to gain or lose fight currency from robbing
		 */
		public final float mRobFightCurrencyDropChance;

		/**
		 * Type of enhancement provided
		 */
		public final String mEnhancementType;

		/**
		 * Description of enhancement
		 */
		public final String mEnhancementDescription;

		/**
		 * Additive amount of enhancement
		 */
		public final int mEnhancementAdditive;

		/**
		 * Multiplicative amount of enhancement
		 */
		public final float mEnhancementMultiplicative;

		/**
		 * Flag denoting if building is in the store
		 */
		public final boolean mInStore;

		/**
		 * Flag denoting whether buildings can be built by players
		 */
		public final boolean mIsPlayerBuilding;

		/**
		 * If building is limited time
		 */
		public final boolean mIsLimited;

		/**
		 * Starting time of building
		 */
		public final Date mStartDate;

		/**
		 * Duration of building
		 */
		public final int mDuration;

		/**
		 * Order that building appears in in the store
		 */
		public final int mDisplayOrder;

		/**
		 * Special display order of building
		 */
		public final int mSpecialDisplayOrder;

		/**
		 * Asset data of building
		 */
		public final String mAssetData;

		/**
		 * Description of building
		 */
		public final String mDescription;

		/**
		 * Whether building is elite
		 */
		public final boolean mIsElite;

		/**
		 * Energy cost of building
		 */
		public final int mEnergyCost;

		/**
		 * Minimum data version required by building
		 */
		public final String mMinDataVersion;

		/**
		 * Minimum client version required by building
		 */
		public final String mMinClientVersion;

		/**
		 * Whether building is available
		 */
		public final boolean mIsAvailable;

		/**
		 * Whether building is for the client
		 */
		public final boolean mIsForClient;

		/**
		 * Default constructor.
		 */
		public Building() {
				// Every field is final, so each one must be assigned exactly once in every
				// constructor. A field added to the class has to be set here and in the full
				// constructor, or the class will not compile.
				mId = 0;
				// The default constructor gives every string field an empty string rather than
				// null, so a default row can have its text fields read without null checks. Rows
				// from the full constructor carry whatever the caller passes, including null.
				mName = "";
				mDisplayName = "";
				mBaseCacheKey = "";
				mDestroyedBaseCacheKey = "";
				mUnlockLevel = 0;
				mMinClanSize = 0;
				mEnemyTypeId = 0;
				mDefense = 0;
				mItemDefense = 0;
				mItemDefenseIsoRadius = 0;
				mMaxOwnable = 0;
				mBaseUpgradeGoldCost = 0;
				mBaseUpgradeHardCurrencyCost = 0;
				mMaxUpgradeRank = 0;
				mUpgradeResourceIncrement = 0f;
				mUpgradeHarvestPercentAdd = 0f;
				mNoResourcesOnConstruction = false;
				mMoneyCost = 0;
				mRespectCost = 0;
				mGoldCost = 0;
				mSoftCurrencyCost = 0;
				mFightCurrencyCost = 0;
				mHardCurrencyCost = 0;
				mBaseHoursToUpgrade = 0f;
				mHoursToConstruct = 0f;
				mBaseHoursToOutput = 0f;
				mBaseOutputQty = 0;
				mOutputType = "";
				mOutputItemId = 0;
				mAngles = "";
				mIsoWidth = 0;
				mIsoLength = 0;
				mIsoArrowOffsetX = 0;
				mIsoArrowOffsetY = 0;
				mBuildableTerrainType = 0;
				mImageWidth = 0;
				mImageHeight = 0;
				mMaxHealth = 0;
				mHoursToReset = 0f;
				mMoneyPayout = 0;
				mSoftCurrencyPayout = 0;
				mExperiencePayout = 0;
				mLootDropChance = 0f;
				mBaseRobStamina = 0;
				mBaseNormalRobExperience = 0;
				mBaseFinalRobExperience = 0;
				mNormalRobMoneyPercent = 0f;
				mFinalRobMoneyPercent = 0f;
				mBaseNormalRobRespect = 0;
				mBaseFinalRobRespect = 0;
				mRobRespectDropChance = 0f;
				mNormalRobSoftCurrencyPercent = 0f;
				mFinalRobSoftCurrencyPercent = 0f;
				mBaseNormalRobFightCurrency = 0;
				mBaseFinalRobFightCurrency = 0;
				mRobFightCurrencyDropChance = 0f;
				mEnhancementType = "";
				mEnhancementDescription = "";
				mEnhancementAdditive = 0;
				mEnhancementMultiplicative = 0f;
				mInStore = false;
				mIsPlayerBuilding = false;
				mIsLimited = false;
				// The default start date is the moment this object is created, not a fixed epoch,
				// so two default rows made at different times hold different dates. Code that
				// treats a default row as "no start date" cannot test for a sentinel value here.
				mStartDate = new Date();
				mDuration = 0;
				mDisplayOrder = 0;
				mSpecialDisplayOrder = 0;
				mAssetData = "";
				mDescription = "";
				mIsElite = false;
				mEnergyCost = 0;
				mMinDataVersion = "";
				mMinClientVersion = "";
				// The default row is unavailable, not for the client, not in the store and not a
				// player building, because all of its boolean flags start as false.
				mIsAvailable = false;
				mIsForClient = false;

		}

		/**
		 * Builds a row from one value per column. The parameters follow the same order as
		 * PROJECTION and ColumnName, so a column added, removed or moved must be changed in all
		 * three places at once. Because many neighbouring parameters share a type, such as runs of
		 * int, long or float, swapping two of them still compiles but silently puts values in the
		 * wrong fields.
		 */
		public Building(int id, String name, String displayName, String baseCacheKey, String destroyedBaseCacheKey,
				int unlockLevel, int minClanSize, int enemyTypeId, int defense, int itemDefense, int itemDefenseIsoRadius, int maxOwnable,
				int baseUpgradeGoldCost, int baseUpgradeHardCurrencyCost, int maxUpgradeRank, float upgradeResourceIncrement,
				float upgradeHarvestPercentAdd, boolean noResourcesOnConstruction, long moneyCost, long respectCost, long goldCost,
				long softCurrencyCost, long fightCurrencyCost, long hardCurrencyCost, float baseHoursToUpgrade, float hoursToConstruct,
				float baseHoursToOutput, long baseOutputQty, String outputType, int outputItemId, String angles, int isoWidth,
				int isoLength, int isoArrowOffsetX, int isoArrowOffsetY, int buildableTerrainType, int imageWidth, int imageHeight,
				int maxHealth, float hoursToReset, int moneyPayout, int softCurrencyPayout, int experiencePayout, float lootDropChance,
				int baseRobStamina, int baseNormalRobExperience, int baseFinalRobExperience, float normalRobMoneyPercent,
				float finalRobMoneyPercent, int baseNormalRobRespect, int baseFinalRobRespect, float robRespectDropChance,
				float normalRobSoftCurrencyPercent, float finalRobSoftCurrencyPercent, int baseNormalRobFightCurrency,
				int baseFinalRobFightCurrency, float robFightCurrencyDropChance, String enhancementType,
				String enhancementDescription, int enhancementAdditive, float enhancementMultiplicative, boolean inStore,
				boolean isPlayerBuilding, boolean isLimited, Date startDate, int duration, int displayOrder,
				int specialDisplayOrder, String assetData, String description, boolean isElite, int energyCost, String minDataVersion,
				String minClientVersion, boolean isAvailable, boolean isForClient) {
				// The DatabaseRow no-argument constructor runs before any field is assigned. The
				// default constructor also calls it implicitly.
				super();
				mId = id;
				mName = name;
				mDisplayName = displayName;
				mBaseCacheKey = baseCacheKey;
				mDestroyedBaseCacheKey = destroyedBaseCacheKey;
				mUnlockLevel = unlockLevel;
				mMinClanSize = minClanSize;
				mEnemyTypeId = enemyTypeId;
				mDefense = defense;
				mItemDefense = itemDefense;
				mItemDefenseIsoRadius = itemDefenseIsoRadius;
				mMaxOwnable = maxOwnable;
				mBaseUpgradeGoldCost = baseUpgradeGoldCost;
				mBaseUpgradeHardCurrencyCost = baseUpgradeHardCurrencyCost;
				mMaxUpgradeRank = maxUpgradeRank;
				mUpgradeResourceIncrement = upgradeResourceIncrement;
				mUpgradeHarvestPercentAdd = upgradeHarvestPercentAdd;
				mNoResourcesOnConstruction = noResourcesOnConstruction;
				// The cost fields are long, while payouts and upgrade costs are int. A value read
				// from a wider column must not be narrowed on its way in, or large values would
				// wrap around.
				mMoneyCost = moneyCost;
				mRespectCost = respectCost;
				mGoldCost = goldCost;
				mSoftCurrencyCost = softCurrencyCost;
				mFightCurrencyCost = fightCurrencyCost;
				mHardCurrencyCost = hardCurrencyCost;
				mBaseHoursToUpgrade = baseHoursToUpgrade;
				mHoursToConstruct = hoursToConstruct;
				mBaseHoursToOutput = baseHoursToOutput;
				mBaseOutputQty = baseOutputQty;
				// Strings are stored as given with no check for null or empty values. Any null
				// handling happens wherever the values are read.
				mOutputType = outputType;
				mOutputItemId = outputItemId;
				mAngles = angles;
				mIsoWidth = isoWidth;
				mIsoLength = isoLength;
				mIsoArrowOffsetX = isoArrowOffsetX;
				mIsoArrowOffsetY = isoArrowOffsetY;
				mBuildableTerrainType = buildableTerrainType;
				mImageWidth = imageWidth;
				mImageHeight = imageHeight;
				mMaxHealth = maxHealth;
				mHoursToReset = hoursToReset;
				mMoneyPayout = moneyPayout;
				mSoftCurrencyPayout = softCurrencyPayout;
				mExperiencePayout = experiencePayout;
				mLootDropChance = lootDropChance;
				mBaseRobStamina = baseRobStamina;
				mBaseNormalRobExperience = baseNormalRobExperience;
				mBaseFinalRobExperience = baseFinalRobExperience;
				mNormalRobMoneyPercent = normalRobMoneyPercent;
				mFinalRobMoneyPercent = finalRobMoneyPercent;
				mBaseNormalRobRespect = baseNormalRobRespect;
				mBaseFinalRobRespect = baseFinalRobRespect;
				mRobRespectDropChance = robRespectDropChance;
				mNormalRobSoftCurrencyPercent = normalRobSoftCurrencyPercent;
				mFinalRobSoftCurrencyPercent = finalRobSoftCurrencyPercent;
				mBaseNormalRobFightCurrency = baseNormalRobFightCurrency;
				mBaseFinalRobFightCurrency = baseFinalRobFightCurrency;
				mRobFightCurrencyDropChance = robFightCurrencyDropChance;
				mEnhancementType = enhancementType;
				mEnhancementDescription = enhancementDescription;
				mEnhancementAdditive = enhancementAdditive;
				mEnhancementMultiplicative = enhancementMultiplicative;
				mInStore = inStore;
				mIsPlayerBuilding = isPlayerBuilding;
				mIsLimited = isLimited;
				// The given Date reference is stored as it is, without a copy. A caller that later
				// changes that Date object also changes this row's start date, even though the
				// field is final.
				mStartDate = startDate;
				mDuration = duration;
				mDisplayOrder = displayOrder;
				mSpecialDisplayOrder = specialDisplayOrder;
				mAssetData = assetData;
				mDescription = description;
				mIsElite = isElite;
				mEnergyCost = energyCost;
				mMinDataVersion = minDataVersion;
				mMinClientVersion = minClientVersion;
				mIsAvailable = isAvailable;
				mIsForClient = isForClient;
		}

		/**
		 * Enumerator for all of the column names of the {@code building} table. These must exactly match the database column names.
		 */
		public enum ColumnName {
				/**
				 * The enum constants appear in the same order as PROJECTION and the full
				 * constructor's parameters. PROJECTION is built from these entries by calling
				 * getName(), so a renamed string here changes the query columns too.
				 */
				ID("id"),
				NAME("name"),
				DISPLAY_NAME("display_name"),
				BASE_CACHE_KEY("base_cache_key"),
				DESTROYED_BASE_CACHE_KEY("destroyed_base_cache_key"),
				UNLOCK_LEVEL("unlock_level"),
				MIN_CLAN_SIZE("min_clan_size"),
				ENEMY_TYPE_ID("enemy_type_id"),
				DEFENSE("defense"),
				ITEM_DEFENSE("item_defense"),
				ITEM_DEFENSE_ISO_RADIUS("item_defense_iso_radius"),
				MAX_OWNABLE("max_ownable"),
				BASE_UPGRADE_GOLD_COST("base_upgrade_gold_cost"),
				BASE_UPGRADE_HARD_CURRENCY_COST("base_upgrade_hard_currency_cost"),
				MAX_UPGRADE_RANK("max_upgrade_rank"),
				UPGRADE_RESOURCE_INCREMENT("upgrade_resource_increment"),
				UPGRADE_HARVEST_PERCENT_ADD("upgrade_harvest_percent_add"),
				NO_RESOURCES_ON_CONSTRUCTION("no_resources_on_construction"),
				MONEY_COST("money_cost"),
				RESPECT_COST("respect_cost"),
				GOLD_COST("gold_cost"),
				SOFT_CURRENCY_COST("soft_currency_cost"),
				FIGHT_CURRENCY_COST("fight_currency_cost"),
				HARD_CURRENCY_COST("hard_currency_cost"),
				BASE_HOURS_TO_UPGRADE("base_hours_to_upgrade"),
				HOURS_TO_CONSTRUCT("hours_to_construct"),
				BASE_HOURS_TO_OUTPUT("base_hours_to_output"),
				BASE_OUTPUT_QTY("base_output_qty"),
				OUTPUT_TYPE("output_type"),
				OUTPUT_ITEM_ID("output_item_id"),
				ANGLES("angles"),
				ISO_WIDTH("iso_width"),
				ISO_LENGTH("iso_length"),
				ISO_ARROW_OFFSET_X("iso_arrow_offset_x"),
				ISO_ARROW_OFFSET_Y("iso_arrow_offset_y"),
				BUILDABLE_TERRAIN_TYPE("buildable_terrain_type"),
				IMAGE_WIDTH("image_width"),
				IMAGE_HEIGHT("image_height"),
				MAX_HEALTH("max_health"),
				HOURS_TO_RESET("hours_to_reset"),
				MONEY_PAYOUT("money_payout"),
				SOFT_CURRENCY_PAYOUT("soft_currency_payout"),
				EXPERIENCE_PAYOUT("experience_payout"),
				LOOT_DROP_CHANCE("loot_drop_chance"),
				BASE_ROB_STAMINA("base_rob_stamina"),
				BASE_NORMAL_ROB_EXPERIENCE("base_normal_rob_experience"),
				BASE_FINAL_ROB_EXPERIENCE("base_final_rob_experience"),
				NORMAL_ROB_MONEY_PERCENT("normal_rob_money_percent"),
				FINAL_ROB_MONEY_PERCENT("final_rob_money_percent"),
				BASE_NORMAL_ROB_RESPECT("base_normal_rob_respect"),
				BASE_FINAL_ROB_RESPECT("base_final_rob_respect"),
				ROB_RESPECT_DROP_CHANCE("rob_respect_drop_chance"),
				NORMAL_ROB_SOFT_CURRENCY_PERCENT("normal_rob_soft_currency_percent"),
				FINAL_ROB_SOFT_CURRENCY_PERCENT("final_rob_soft_currency_percent"),
				BASE_NORMAL_ROB_FIGHT_CURRENCY("base_normal_rob_fight_currency"),
				BASE_FINAL_ROB_FIGHT_CURRENCY("base_final_rob_fight_currency"),
				ROB_FIGHT_CURRENCY_DROP_CHANCE("rob_fight_currency_drop_chance"),
				ENHANCEMENT_TYPE("enhancement_type"),
				ENHANCEMENT_DESCRIPTION("enhancement_description"),
				ENHANCEMENT_ADDITIVE("enhancement_additive"),
				ENHANCEMENT_MULTIPLICATIVE("enhancement_multiplicative"),
				IN_STORE("in_store"),
				IS_PLAYER_BUILDING("is_player_building"),
				IS_LIMITED("is_limited"),
				START_DATE("start_date"),
				DURATION("duration"),
				DISPLAY_ORDER("display_order"),
				SPECIAL_DISPLAY_ORDER("special_display_order"),
				ASSET_DATA("asset_data"),
				DESCRIPTION("description"),
				IS_ELITE("is_elite"),
				ENERGY_COST("energy_cost"),
				MIN_DATA_VERSION("min_data_version"),
				MIN_CLIENT_VERSION("min_client_version"),
				IS_AVAILABLE("is_available"),
				/**
				 * The trailing comma before the semicolon is legal Java. It lets a new constant be
				 * added after this one without editing this line.
				 */
				IS_FOR_CLIENT("is_for_client"),;

				/**
				 * This holds the database column name, which is separate from the enum's own
				 * name() (for example "is_for_client" rather than "IS_FOR_CLIENT"). It is final,
				 * so each constant's column name is fixed once the enum is loaded.
				 */
				private final String name;

				/**
				 * Enum constructors are private by rule, so only the constants declared above can
				 * exist. Each constant passes in its literal column name.
				 */
				ColumnName(final String name) {
						this.name = name;
				}

				/**
				 * Gets the column name as it is inside the database, as opposed to the name of the enum entry
				 * 
				 * @return Column name
				 */
				public final String getName() {
						// Returns the exact string used as the column name in queries and
						// projections. It never returns null, because every constant is declared
						// with a string literal.
						return this.name;
				}
		}
}

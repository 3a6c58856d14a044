/*
 * Holds one flat record of game settings as public fields and moves it between JSON and the
 * object. The JsonNode constructor reads each field from a snake_case key through the
 * JsonMarshallingUtil getter that matches the field's Java type. addToJsonGenerator writes the
 * fields back under matching keys through a Jackson JsonGenerator. The two methods share nothing
 * but the fields, so a value assigned directly to a field is what gets written. The writer emits
 * only name/value pairs, so the caller has to open a JSON object on the generator before the call
 * and close it afterwards. The two Date fields go through the application's time formatter on
 * output, and their keys are left out while they are null.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Date;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

/**
 * Game properties shared by the client, read from and written back to JSON.
 */
public class SharedGameProperties implements CommandData {
    /**
     * Fixed stream identifier used by Java serialization if CommandData makes instances
     * serializable. Because it is pinned, adding or removing fields does not change it by itself;
     * a stream written before such a change still matches, and any fields it lacks are left at
     * their defaults.
     */
    private static final long serialVersionUID = -5457754534265164144L;

    /**
     * Flag-like settings such as this one are kept as int, not boolean. They are read with getInt
     * and written with writeNumberField, so they round-trip as JSON numbers. displayFreeGemOffers,
     * declared last, is the only boolean field.
     */
    public int mEnforceValidGameData;
    public int mEnhancementMaterialLevelBonusThreshold;
    /**
     * String fields are null until assigned. addToJsonGenerator writes a null String as a JSON
     * null under its key rather than dropping the key, which differs from how the two Date fields
     * are handled.
     */
    public String mGvgWarEndAlertButtonText;
    public int mEnhancementMaterialGtBaseCoefficient;
    public int mUseBinaryPlistAnimationFiles;
    /**
     * Double settings are read with getDouble and written with the double overload of
     * writeNumberField, so fractional values survive a round trip. Changing such a field to int
     * would also require changing the getter in the constructor, because assigning a double to an
     * int does not compile without a cast.
     */
    public double mBuildingUpgradeCostPercentAdd;
    /**
     * Read from and written to the key cok_help_text, not to a key built from the field name, so a
     * search for the field's words will not find its JSON key.
     */
    public String mWorldDominationHelpText;
    public String mGuildDialogHelpText;
    public String mDestroyedOffsets;
    public int mStaminaRegenerationAmount;
    public int mGgpLoginTest;
    public String mTypeBuilding;
    public int mFirstEnemyId;
    public int mEnhancementBaseExperience;
    public int mEnhancementMinimumExperience;
    public int mNetworkDownloadSleepPeriod;
    public int mEnergyRegenerationTimeSecs;
    public int mUse16BitTextures;
    public int mTutorialStartAreaId;
    public int mMaxNeighborRequestsClient;
    public int mFightFullStaminaCost;
    public int mTutorialConstructBuildingIsoY;
    public String mAchievementTypePlayerStat;
    public double mBuildingUpgradeRobEnergyPercentAdd;
    public double mBuildingUpgradeRobStaminaPercentAdd;
    public int mEventUiTimeoutTime;
    public double mDodgeCap;
    public int mSendMacAddress;
    public int mVipIsAvailable;
    public int mHideJobProgressBar;
    public String mConstructingOffsets;
    public String mTypeMafia;
    public int mMaxNeighbors;
    public int mVipInvites;
    public int mMaxPvpUnitsOnScreen;
    public int mTutorialSecondMonsterIsoX;
    public int mTutorialSecondMonsterIsoY;
    public int mPvpDefenderDefenseScale;
    public double mPvpBattleCameraZoom;
    public int mLocalNotificationsOn;
    public int mCollectionTurnInCap;
    public int mMaxCratesToOpen;
    public double mEnhancementSameItemCoefficient;
    public double mSpeedBuildTimeScaleMax;
    public int mPvpDefenderAttackScale;
    public String mTypeItem;
    public int mVipCoolDownTime;
    public int mJobsItemConsumeMult;
    public int mFightTutorialRivalSoftCurrencyPayout;
    public int mHcSkillPointResetCost;
    public String mGvgWarEndAlertMessageText;
    public String mTutorialEnemyBuildingKey;
    public double mSpawnWeightDecayFactor;
    public int mShowRareIcon;
    public double mDodgeScale;
    public int mUseFullLootTableForBreeding;
    public String mTypeCollectionItem;
    public int mHealCooldownTimeSecs;
    public String mTypeLockboxToken;
    public int mMaxAreaMasteryLevel;
    public int mMaxNeighborRequests;
    public String mTypeGround;
    public int mEnhancementMaterialGtThresholdCoefficient;
    public int mTutorialFirstMonsterIsoY;
    public int mTutorialFirstMonsterIsoX;
    public int mFightBaseStaminaCost;
    public int mIsForcedToOldDevice;
    public int mTutorialGachaId;
    /**
     * Held as an int, while mRecoverAllItemsDiscount is a double. Only the getDouble-backed fields
     * keep a fractional part.
     */
    public int mUserSaleDiscount;
    public int mPvpAttackerAttackScale;
    public String mTypeHealth;
    public int mDetectTimeCheat;
    public double mRecoverAllItemsDiscount;
    public String mTypeUnit;
    public double mPveAttackScale;
    public int mCaptureSuccessDialogFuseButtonEnabled;
    public double mBankDepositFee;
    public String mTypeConsumable;
    public int mConsumeDescriptionVisible;
    public int mDisableOverlaysIfLowMemory;
    public int mNumWarnsToDegradeClient;
    public int mDownloadAniFiles;
    public int mBossMinHealth;
    public String mHolyWarIntroText;
    public int mMaxDistinctPvpUnitsToShow;
    public int mIncreaseStaminaAmount;
    public int mPlayerSyncMaxTimeToSend;
    public int mBuildingConstructionHardCurrencyCostPerHour;
    public String mLockboxCooldownOk;
    public int mMafiaNeighborScale;
    public int mGuildTagMaxLength;
    /**
     * Held as a java.util.Date produced by getDate. The writer formats it back through
     * RPGPlusApplication.time() and leaves the key out entirely while the field is null, which is
     * the state the no-argument constructor leaves it in.
     */
    public Date mScratcherEventStartTime;
    public String mAchievementTypeJob;
    public String mTypeDiamond;
    public String mTypeEnemyType;
    public int mMaxNetworkDownloadPerTimePeriod;
    public int mUseHighResAvatarAssets;
    public int mUseBinaryAreaFlag;
    public String mStaminaRegenerationClassBuff;
    public String mTileDirectory;
    public String mUserSaleTitle;
    public double mItemSellbackPercentage;
    public int mMaxBuildingsConstructable;
    public int mTutorialNumberOfEnemyTaps;
    public double mEnhancementSameTypeCoefficient;
    public int mMafiaMaxSize;
    public String mTypeValor;
    public String mLockboxCooldownBody;
    public double mBackgroundAssetLoaderSecsBetween;
    public int mMaxNumberOfMonstersPerLootTypeInFusionPreview;
    public int mTutorialConstructBuildingIsoX;
    public int mNumPointsGivenAtLevelUp;
    public int mWdEventDialogRefreshTime;
    public String mTypeEnergy;
    public int mBuildingsToNotify;
    public int mMafiaNeighborLevelCapScale;
    public int mIncreaseHeroStrengthAmount;
    public int mSoftCurrencyMultiplier;
    public int mTutorialNotificationMinutes;
    public String mGuildRankHelpText;
    public int mVipCost;
    public int mShowPvpBattleForQuickAttack;
    public int mIncreaseDefenseAmount;
    public int mTutorialItemId;
    public int mPvpUnitsPerAlly;
    /**
     * Handled the same way as mScratcherEventStartTime, but independently of it, so the output can
     * contain either date key without the other.
     */
    public Date mScratcherEventEndTime;
    public int mInstantBuildCostPerMinute;
    public double mInitialDodge;
    public String mUserSaleMessage;
    public int mNumMafiaToLoad;
    public int mBankUpgradeHardCurrencyCostPerHour;
    public int mLogSubdivisionCreation;
    public String mTypeProp;
    public String mUserSaleSuffix;
    public double mEnhancementRareBonusCoefficient;
    public int mEnhancementBaseItemCostCoefficient;
    public int mStoreItemLookahead;
    public double mPropMultiplier;
    public int mEnhancementMaterialItemCostCoefficient;
    public String mAchievementTypeAreaMastery;
    public int mFightTutorialRivalXpPayout;
    public int mShowCommercePrice;
    public double mTileMultiplier;
    public int mUseCrossBreedBestDialog;
    public int mMafiaMinCap;
    public int mHealthRegenerationTimeSecs;
    /**
     * Mapped to the key _explicitType, whose leading underscore and camel case break from the
     * snake_case of the other keys. The string must be copied exactly in both the constructor and
     * the writer.
     */
    public String mExplicittype;
    public double mAreaMasteryJobSoftCurrencyPercentAdd;
    public String mFbAppId;
    public int mUseServerAutoLoot;
    public int mBuildingUpgradeHardCurrencyCostPerHour;
    public String mTypeInfantry;
    public String mPropDirectory;
    public String mScratcherEventCategory;
    public int mPlayerSkillPointMinLevel;
    public String mTypeEnemy;
    public int mTutorialConstructBuilding;
    public String mTypeMonster;
    public int mVipMaxReceivedRequests;
    public String mHolyWarHintText;
    public int mShowFewerPvpItemsOnLowMemory;
    public String mAppleStoreUrl;
    public String mPreHolyWarIntroText;
    public String mBuildingIncomeClassBuff;
    public String mTypeBoost;
    public int mShowLockedItemStats;
    public int mEnhancementBaseGtMaterialCoefficient;
    public int mNeighborAndRivalTextureDumping;
    public int mShowLockboxNotification;
    public String mBuildingDirectory;
    public double mAreaMasteryJobExpPercentAdd;
    public int mGuildNameMaxLength;
    public int mBreedingHardCurrencyCostPerHour;
    public int mIncreaseHealthAmount;
    public int mServerTime;
    public double mBuildingBaseHoursToBuild;
    public int mHideNeighborAndRivalDecals;
    public int mPvpAttackerDefenseScale;
    public int mMaxExtraEnemiesAllowedDuringTutorial;
    public int mMaxAsyncCommands;
    public int mHasAdminPrivileges;
    public int mTutorialGoalId;
    public int mExpMultiplier;
    public int mAllowPvpQuickAttack;
    public double mPveHeroStrengthScale;
    public int mVipDuration;
    public String mTypeLockbox;
    public int mUseNewPvpBattleSystem;
    public String mTypeSea;
    public int mNewPlayerBuildingId;
    public int mIncreaseSkillCost;
    public int mHometownTextureDumping;
    public int mLogIfAreaMaxExceededByN;
    public int mIncreaseAttackAmount;
    public int mStoreBuildingLookahead;
    public int mTutorialFirstMonsterId;
    public int mMaxBuildingsUpgradable;
    public int mRetinaOn;
    public String mTypeFightCurrency;
    public String mTypeMysteryGroup;
    public int mHealthRegenerationAmount;
    public int mTutorialSecondMonsterId;
    public int mHideNeighborAndRivalProps;
    public double mSpeedBuildTimeScalePerFriend;
    public double mPveDefenseScale;
    public String mHometownName;
    public int mMaxLevel;
    public int mFightTutorialRivalFightCurrencyPayout;
    public int mAreaWeatherEffectsEnabled;
    public String mTypeCaptureDisc;
    public String mTypeStamina;
    public int mMaxEnhancementItems;
    public int mEventNoHelpTimeoutTime;
    public int mMaxShownBreedingItems;
    public String mTypeAir;
    public String mHelpUrl;
    public int mExpansionHardCurrencyCostPerHour;
    public String mTutorialStartAreaName;
    public int mServerSyncTimeSeconds;
    public double mAreaMasteryRewardPercentAdd;
    public double mBuildingMultiplier;
    public int mPvpMinHealth;
    public int mStaminaRegenerationTimeSecs;
    public int mEnergyRegenerationAmount;
    public int mBreedTimeMultiplier;
    public String mWaterConstructingOffsets;
    public String mTutorialClickSoftCurrencyBuildingCaption;
    public int mIncreaseEnergyAmount;
    public String mTypeHardCurrency;
    public int mUseShopInBreeding;
    public String mEnergyRegenerationClassBuff;
    public int mCollectDailyLimit;
    public int mDisableDoubleTapMenuScroll;
    public String mTypeSoftCurrency;
    /**
     * Bound to the key referral_url_android in both methods. The field name has no android part,
     * so the key cannot be derived from the name.
     */
    public String mReferralUrl;
    /**
     * The keys for this field and the next say guild_membership_type, while the field names say
     * GuildMemberType. Both methods use the same key strings.
     */
    public String mGuildMemberTypeMember;
    public String mGuildMemberTypeConscript;
    /**
     * Uses the key conscript_help_text, and the next field uses enable_guild_conscriptions. In
     * both cases the words of the key are in a different order from the field name.
     */
    public String mGuildConscriptHelpText;
    public int mGuildConscriptionEnable;
    /**
     * Filled from holy_war_hint_text, the same key that fills mHolyWarHintText. After the JsonNode
     * constructor the two fields are equal, and they differ only if one is assigned afterwards.
     */
    public String mWDHintText;
    /**
     * Shares the key holy_war_intro_text with mHolyWarIntroText, so both get the same value from a
     * given node.
     */
    public String mWDIntroText;
    /**
     * The fields from here on drop the m prefix. The constructor and the writer treat them exactly
     * like the others, so the prefix carries no meaning in this class.
     */
    public int guildMotdMaxLength;
    /**
     * This bound and the next are keyed as adx_level_tracking_lower_bound and
     * adx_level_tracking_upper_bound, spelled adx while the fields say adX. Nothing in this class
     * checks that the lower bound is not above the upper one.
     */
    public int adXLevelTrackingLowerBound;
    public int adXLevelTrackingUpperBound;
    public String epicBossHelpText;
    public int epicBossRoundLimit;
    public int epicBossPromoTimeEndedHours;
    public String typeEpicBossEventIndividualLeaderboard;
    /**
     * The only boolean field. It is read with getBoolean and written with writeBooleanField under
     * offer_wall_enabled_for_android, a key unrelated to the field name, and it is false after the
     * no-argument constructor.
     */
    public boolean displayFreeGemOffers;

    /**
     * Leaves every field at its Java default: 0 for int, 0.0 for double, false for the boolean and
     * null for String and Date. Writing such an instance produces zeros, 0.0 values, a false, JSON
     * nulls for the strings and no scratcher date keys at all.
     */
    public SharedGameProperties() {}

    /**
     * Fills the fields in one pass from a single JSON object, with one keyed lookup per field and
     * the getter chosen to match the field's type. The constructor does no checking of its own, so
     * what a missing, null or mistyped key produces is whatever the JsonMarshallingUtil getter
     * returns or throws. Each key here has to match the one in addToJsonGenerator for a read,
     * write and read cycle to give back the same values.
     */
    public SharedGameProperties(JsonNode json) {
        // Worked example: a node containing "enforce_valid_game_data": 1 sets this field to 1, and
        // addToJsonGenerator later writes enforce_valid_game_data with the number 1.
        mEnforceValidGameData = JsonMarshallingUtil.getInt("enforce_valid_game_data", json);
        mEnhancementMaterialLevelBonusThreshold = JsonMarshallingUtil.getInt("enhancement_material_level_bonus_threshold",
                json);
        mGvgWarEndAlertButtonText = JsonMarshallingUtil.getString("gvg_war_end_alert_button_text", json);
        mEnhancementMaterialGtBaseCoefficient = JsonMarshallingUtil.getInt("enhancement_material_gt_base_coefficient",
                json);
        mUseBinaryPlistAnimationFiles = JsonMarshallingUtil.getInt("use_binary_plist_animation_files", json);
        // A double setting. getDouble lets a value such as 0.25 keep its fraction, which an int
        // field read with getInt could not hold.
        mBuildingUpgradeCostPercentAdd = JsonMarshallingUtil.getDouble("building_upgrade_cost_percent_add", json);
        // Reads cok_help_text into a field whose name does not mention that key. The writer uses
        // the same key, so the mapping holds in both directions.
        mWorldDominationHelpText = JsonMarshallingUtil.getString("cok_help_text", json);
        mGuildDialogHelpText = JsonMarshallingUtil.getString("guild_dialog_help_text", json);
        mDestroyedOffsets = JsonMarshallingUtil.getString("destroyed_offsets", json);
        mStaminaRegenerationAmount = JsonMarshallingUtil.getInt("stamina_regeneration_amount", json);
        mGgpLoginTest = JsonMarshallingUtil.getInt("ggp_login_test", json);
        mTypeBuilding = JsonMarshallingUtil.getString("type_building", json);
        mFirstEnemyId = JsonMarshallingUtil.getInt("first_enemy_id", json);
        mEnhancementBaseExperience = JsonMarshallingUtil.getInt("enhancement_base_experience", json);
        mEnhancementMinimumExperience = JsonMarshallingUtil.getInt("enhancement_minimum_experience", json);
        mNetworkDownloadSleepPeriod = JsonMarshallingUtil.getInt("network_download_sleep_period", json);
        mEnergyRegenerationTimeSecs = JsonMarshallingUtil.getInt("energy_regeneration_time_secs", json);
        mUse16BitTextures = JsonMarshallingUtil.getInt("use_16_bit_textures", json);
        mTutorialStartAreaId = JsonMarshallingUtil.getInt("tutorial_start_area_id", json);
        mMaxNeighborRequestsClient = JsonMarshallingUtil.getInt("max_neighbor_requests_client", json);
        mFightFullStaminaCost = JsonMarshallingUtil.getInt("fight_full_stamina_cost", json);
        mTutorialConstructBuildingIsoY = JsonMarshallingUtil.getInt("tutorial_construct_building_iso_y", json);
        mAchievementTypePlayerStat = JsonMarshallingUtil.getString("achievement_type_player_stat", json);
        mBuildingUpgradeRobEnergyPercentAdd = JsonMarshallingUtil.getDouble("building_upgrade_rob_energy_percent_add",
                json);
        mBuildingUpgradeRobStaminaPercentAdd = JsonMarshallingUtil.getDouble("building_upgrade_rob_stamina_percent_add",
                json);
        mEventUiTimeoutTime = JsonMarshallingUtil.getInt("event_ui_timeout_time", json);
        mDodgeCap = JsonMarshallingUtil.getDouble("dodge_cap", json);
        mSendMacAddress = JsonMarshallingUtil.getInt("send_mac_address", json);
        mVipIsAvailable = JsonMarshallingUtil.getInt("vip_is_available", json);
        mHideJobProgressBar = JsonMarshallingUtil.getInt("hide_job_progress_bar", json);
        mConstructingOffsets = JsonMarshallingUtil.getString("constructing_offsets", json);
        mTypeMafia = JsonMarshallingUtil.getString("type_mafia", json);
        mMaxNeighbors = JsonMarshallingUtil.getInt("max_neighbors", json);
        mVipInvites = JsonMarshallingUtil.getInt("vip_invites", json);
        mMaxPvpUnitsOnScreen = JsonMarshallingUtil.getInt("max_pvp_units_on_screen", json);
        mTutorialSecondMonsterIsoX = JsonMarshallingUtil.getInt("tutorial_second_monster_iso_x", json);
        mTutorialSecondMonsterIsoY = JsonMarshallingUtil.getInt("tutorial_second_monster_iso_y", json);
        mPvpDefenderDefenseScale = JsonMarshallingUtil.getInt("pvp_defender_defense_scale", json);
        mPvpBattleCameraZoom = JsonMarshallingUtil.getDouble("pvp_battle_camera_zoom", json);
        mLocalNotificationsOn = JsonMarshallingUtil.getInt("local_notifications_on", json);
        mCollectionTurnInCap = JsonMarshallingUtil.getInt("collection_turn_in_cap", json);
        mMaxCratesToOpen = JsonMarshallingUtil.getInt("max_crates_to_open", json);
        mEnhancementSameItemCoefficient = JsonMarshallingUtil.getDouble("enhancement_same_item_coefficient", json);
        mSpeedBuildTimeScaleMax = JsonMarshallingUtil.getDouble("speed_build_time_scale_max", json);
        mPvpDefenderAttackScale = JsonMarshallingUtil.getInt("pvp_defender_attack_scale", json);
        mTypeItem = JsonMarshallingUtil.getString("type_item", json);
        mVipCoolDownTime = JsonMarshallingUtil.getInt("vip_cool_down_time", json);
        mJobsItemConsumeMult = JsonMarshallingUtil.getInt("jobs_item_consume_mult", json);
        mFightTutorialRivalSoftCurrencyPayout = JsonMarshallingUtil.getInt("fight_tutorial_rival_soft_currency_payout",
                json);
        mHcSkillPointResetCost = JsonMarshallingUtil.getInt("hc_skill_point_reset_cost", json);
        mGvgWarEndAlertMessageText = JsonMarshallingUtil.getString("gvg_war_end_alert_message_text", json);
        mTutorialEnemyBuildingKey = JsonMarshallingUtil.getString("tutorial_enemy_building_key", json);
        mSpawnWeightDecayFactor = JsonMarshallingUtil.getDouble("spawn_weight_decay_factor", json);
        mShowRareIcon = JsonMarshallingUtil.getInt("show_rare_icon", json);
        mDodgeScale = JsonMarshallingUtil.getDouble("dodge_scale", json);
        mUseFullLootTableForBreeding = JsonMarshallingUtil.getInt("use_full_loot_table_for_breeding", json);
        mTypeCollectionItem = JsonMarshallingUtil.getString("type_collection_item", json);
        mHealCooldownTimeSecs = JsonMarshallingUtil.getInt("heal_cooldown_time_secs", json);
        mTypeLockboxToken = JsonMarshallingUtil.getString("type_lockbox_token", json);
        mMaxAreaMasteryLevel = JsonMarshallingUtil.getInt("max_area_mastery_level", json);
        mMaxNeighborRequests = JsonMarshallingUtil.getInt("max_neighbor_requests", json);
        mTypeGround = JsonMarshallingUtil.getString("type_ground", json);
        mEnhancementMaterialGtThresholdCoefficient = JsonMarshallingUtil.getInt(
                "enhancement_material_gt_threshold_coefficient", json);
        // The y coordinate is read before the x. The lookups do not depend on each other, so the
        // order of these two lines has no effect.
        mTutorialFirstMonsterIsoY = JsonMarshallingUtil.getInt("tutorial_first_monster_iso_y", json);
        mTutorialFirstMonsterIsoX = JsonMarshallingUtil.getInt("tutorial_first_monster_iso_x", json);
        mFightBaseStaminaCost = JsonMarshallingUtil.getInt("fight_base_stamina_cost", json);
        mIsForcedToOldDevice = JsonMarshallingUtil.getInt("is_forced_to_old_device", json);
        mTutorialGachaId = JsonMarshallingUtil.getInt("tutorial_gacha_id", json);
        mUserSaleDiscount = JsonMarshallingUtil.getInt("user_sale_discount", json);
        mPvpAttackerAttackScale = JsonMarshallingUtil.getInt("pvp_attacker_attack_scale", json);
        mTypeHealth = JsonMarshallingUtil.getString("type_health", json);
        mDetectTimeCheat = JsonMarshallingUtil.getInt("detect_time_cheat", json);
        mRecoverAllItemsDiscount = JsonMarshallingUtil.getDouble("recover_all_items_discount", json);
        mTypeUnit = JsonMarshallingUtil.getString("type_unit", json);
        mPveAttackScale = JsonMarshallingUtil.getDouble("pve_attack_scale", json);
        mCaptureSuccessDialogFuseButtonEnabled = JsonMarshallingUtil.getInt(
                "capture_success_dialog_fuse_button_enabled", json);
        mBankDepositFee = JsonMarshallingUtil.getDouble("bank_deposit_fee", json);
        mTypeConsumable = JsonMarshallingUtil.getString("type_consumable", json);
        mConsumeDescriptionVisible = JsonMarshallingUtil.getInt("consume_description_visible", json);
        mDisableOverlaysIfLowMemory = JsonMarshallingUtil.getInt("disable_overlays_if_low_memory", json);
        mNumWarnsToDegradeClient = JsonMarshallingUtil.getInt("num_warns_to_degrade_client", json);
        mDownloadAniFiles = JsonMarshallingUtil.getInt("download_ani_files", json);
        mBossMinHealth = JsonMarshallingUtil.getInt("boss_min_health", json);
        // The same key is read again further down into mWDIntroText, so both fields receive this
        // entry's value.
        mHolyWarIntroText = JsonMarshallingUtil.getString("holy_war_intro_text", json);
        mMaxDistinctPvpUnitsToShow = JsonMarshallingUtil.getInt("max_distinct_pvp_units_to_show", json);
        mIncreaseStaminaAmount = JsonMarshallingUtil.getInt("increase_stamina_amount", json);
        mPlayerSyncMaxTimeToSend = JsonMarshallingUtil.getInt("player_sync_max_time_to_send", json);
        mBuildingConstructionHardCurrencyCostPerHour = JsonMarshallingUtil.getInt(
                "building_construction_hard_currency_cost_per_hour", json);
        mLockboxCooldownOk = JsonMarshallingUtil.getString("lockbox_cooldown_ok", json);
        mMafiaNeighborScale = JsonMarshallingUtil.getInt("mafia_neighbor_scale", json);
        mGuildTagMaxLength = JsonMarshallingUtil.getInt("guild_tag_max_length", json);
        // getDate turns the stored value into a Date, and the writer reverses this with
        // formatDate. The two must agree on the format for the value to read back unchanged.
        mScratcherEventStartTime = JsonMarshallingUtil.getDate("scratcher_event_start_time", json);
        mAchievementTypeJob = JsonMarshallingUtil.getString("achievement_type_job", json);
        mTypeDiamond = JsonMarshallingUtil.getString("type_diamond", json);
        mTypeEnemyType = JsonMarshallingUtil.getString("type_enemy_type", json);
        mMaxNetworkDownloadPerTimePeriod = JsonMarshallingUtil.getInt("max_network_download_per_time_period", json);
        mUseHighResAvatarAssets = JsonMarshallingUtil.getInt("use_high_res_avatar_assets", json);
        mUseBinaryAreaFlag = JsonMarshallingUtil.getInt("use_binary_area_flag", json);
        mStaminaRegenerationClassBuff = JsonMarshallingUtil.getString("stamina_regeneration_class_buff", json);
        mTileDirectory = JsonMarshallingUtil.getString("tile_directory", json);
        mUserSaleTitle = JsonMarshallingUtil.getString("user_sale_title", json);
        mItemSellbackPercentage = JsonMarshallingUtil.getDouble("item_sellback_percentage", json);
        mMaxBuildingsConstructable = JsonMarshallingUtil.getInt("max_buildings_constructable", json);
        mTutorialNumberOfEnemyTaps = JsonMarshallingUtil.getInt("tutorial_number_of_enemy_taps", json);
        mEnhancementSameTypeCoefficient = JsonMarshallingUtil.getDouble("enhancement_same_type_coefficient", json);
        mMafiaMaxSize = JsonMarshallingUtil.getInt("mafia_max_size", json);
        mTypeValor = JsonMarshallingUtil.getString("type_valor", json);
        mLockboxCooldownBody = JsonMarshallingUtil.getString("lockbox_cooldown_body", json);
        mBackgroundAssetLoaderSecsBetween = JsonMarshallingUtil.getDouble("background_asset_loader_secs_between", json);
        mMaxNumberOfMonstersPerLootTypeInFusionPreview = JsonMarshallingUtil.getInt(
                "max_number_of_monsters_per_loot_type_in_fusion_preview", json);
        mTutorialConstructBuildingIsoX = JsonMarshallingUtil.getInt("tutorial_construct_building_iso_x", json);
        mNumPointsGivenAtLevelUp = JsonMarshallingUtil.getInt("num_points_given_at_level_up", json);
        mWdEventDialogRefreshTime = JsonMarshallingUtil.getInt("wd_event_dialog_refresh_time", json);
        mTypeEnergy = JsonMarshallingUtil.getString("type_energy", json);
        mBuildingsToNotify = JsonMarshallingUtil.getInt("buildings_to_notify", json);
        mMafiaNeighborLevelCapScale = JsonMarshallingUtil.getInt("mafia_neighbor_level_cap_scale", json);
        mIncreaseHeroStrengthAmount = JsonMarshallingUtil.getInt("increase_hero_strength_amount", json);
        mSoftCurrencyMultiplier = JsonMarshallingUtil.getInt("soft_currency_multiplier", json);
        mTutorialNotificationMinutes = JsonMarshallingUtil.getInt("tutorial_notification_minutes", json);
        mGuildRankHelpText = JsonMarshallingUtil.getString("guild_rank_help_text", json);
        mVipCost = JsonMarshallingUtil.getInt("vip_cost", json);
        mShowPvpBattleForQuickAttack = JsonMarshallingUtil.getInt("show_pvp_battle_for_quick_attack", json);
        mIncreaseDefenseAmount = JsonMarshallingUtil.getInt("increase_defense_amount", json);
        mTutorialItemId = JsonMarshallingUtil.getInt("tutorial_item_id", json);
        mPvpUnitsPerAlly = JsonMarshallingUtil.getInt("pvp_units_per_ally", json);
        // The second Date field, read exactly like the start time. Nothing here checks that the
        // end comes after the start or that both are present.
        mScratcherEventEndTime = JsonMarshallingUtil.getDate("scratcher_event_end_time", json);
        mInstantBuildCostPerMinute = JsonMarshallingUtil.getInt("instant_build_cost_per_minute", json);
        mInitialDodge = JsonMarshallingUtil.getDouble("initial_dodge", json);
        mUserSaleMessage = JsonMarshallingUtil.getString("user_sale_message", json);
        mNumMafiaToLoad = JsonMarshallingUtil.getInt("num_mafia_to_load", json);
        mBankUpgradeHardCurrencyCostPerHour = JsonMarshallingUtil.getInt("bank_upgrade_hard_currency_cost_per_hour",
                json);
        mLogSubdivisionCreation = JsonMarshallingUtil.getInt("log_subdivision_creation", json);
        mTypeProp = JsonMarshallingUtil.getString("type_prop", json);
        mUserSaleSuffix = JsonMarshallingUtil.getString("user_sale_suffix", json);
        mEnhancementRareBonusCoefficient = JsonMarshallingUtil.getDouble("enhancement_rare_bonus_coefficient", json);
        mEnhancementBaseItemCostCoefficient = JsonMarshallingUtil.getInt("enhancement_base_item_cost_coefficient", json);
        mStoreItemLookahead = JsonMarshallingUtil.getInt("store_item_lookahead", json);
        mPropMultiplier = JsonMarshallingUtil.getDouble("prop_multiplier", json);
        mEnhancementMaterialItemCostCoefficient = JsonMarshallingUtil.getInt("enhancement_material_item_cost_coefficient",
                json);
        mAchievementTypeAreaMastery = JsonMarshallingUtil.getString("achievement_type_area_mastery", json);
        mFightTutorialRivalXpPayout = JsonMarshallingUtil.getInt("fight_tutorial_rival_xp_payout", json);
        mShowCommercePrice = JsonMarshallingUtil.getInt("show_commerce_price", json);
        mTileMultiplier = JsonMarshallingUtil.getDouble("tile_multiplier", json);
        mUseCrossBreedBestDialog = JsonMarshallingUtil.getInt("use_cross_breed_best_dialog", json);
        mMafiaMinCap = JsonMarshallingUtil.getInt("mafia_min_cap", json);
        mHealthRegenerationTimeSecs = JsonMarshallingUtil.getInt("health_regeneration_time_secs", json);
        // The key starts with an underscore and is in camel case, unlike the surrounding
        // snake_case keys. It has to match the writer's key character for character.
        mExplicittype = JsonMarshallingUtil.getString("_explicitType", json);
        mAreaMasteryJobSoftCurrencyPercentAdd = JsonMarshallingUtil.getDouble(
                "area_mastery_job_soft_currency_percent_add", json);
        mFbAppId = JsonMarshallingUtil.getString("fb_app_id", json);
        mUseServerAutoLoot = JsonMarshallingUtil.getInt("use_server_auto_loot", json);
        mBuildingUpgradeHardCurrencyCostPerHour = JsonMarshallingUtil.getInt(
                "building_upgrade_hard_currency_cost_per_hour", json);
        mTypeInfantry = JsonMarshallingUtil.getString("type_infantry", json);
        mPropDirectory = JsonMarshallingUtil.getString("prop_directory", json);
        mScratcherEventCategory = JsonMarshallingUtil.getString("scratcher_event_category", json);
        mPlayerSkillPointMinLevel = JsonMarshallingUtil.getInt("player_skill_point_min_level", json);
        mTypeEnemy = JsonMarshallingUtil.getString("type_enemy", json);
        mTutorialConstructBuilding = JsonMarshallingUtil.getInt("tutorial_construct_building", json);
        mTypeMonster = JsonMarshallingUtil.getString("type_monster", json);
        mVipMaxReceivedRequests = JsonMarshallingUtil.getInt("vip_max_received_requests", json);
        // holy_war_hint_text is read again near the end of the constructor into mWDHintText, so
        // both fields share this entry.
        mHolyWarHintText = JsonMarshallingUtil.getString("holy_war_hint_text", json);
        mShowFewerPvpItemsOnLowMemory = JsonMarshallingUtil.getInt("show_fewer_pvp_items_on_low_memory", json);
        mAppleStoreUrl = JsonMarshallingUtil.getString("apple_store_url", json);
        mPreHolyWarIntroText = JsonMarshallingUtil.getString("pre_holy_war_intro_text", json);
        mBuildingIncomeClassBuff = JsonMarshallingUtil.getString("building_income_class_buff", json);
        mTypeBoost = JsonMarshallingUtil.getString("type_boost", json);
        mShowLockedItemStats = JsonMarshallingUtil.getInt("show_locked_item_stats", json);
        mEnhancementBaseGtMaterialCoefficient = JsonMarshallingUtil.getInt("enhancement_base_gt_material_coefficient",
                json);
        mNeighborAndRivalTextureDumping = JsonMarshallingUtil.getInt("neighbor_and_rival_texture_dumping", json);
        mShowLockboxNotification = JsonMarshallingUtil.getInt("show_lockbox_notification", json);
        mBuildingDirectory = JsonMarshallingUtil.getString("building_directory", json);
        mAreaMasteryJobExpPercentAdd = JsonMarshallingUtil.getDouble("area_mastery_job_exp_percent_add", json);
        mGuildNameMaxLength = JsonMarshallingUtil.getInt("guild_name_max_length", json);
        mBreedingHardCurrencyCostPerHour = JsonMarshallingUtil.getInt("breeding_hard_currency_cost_per_hour", json);
        mIncreaseHealthAmount = JsonMarshallingUtil.getInt("increase_health_amount", json);
        // Read with getInt like the other whole numbers, so it is limited to the int range, up to
        // 2147483647.
        mServerTime = JsonMarshallingUtil.getInt("server_time", json);
        mBuildingBaseHoursToBuild = JsonMarshallingUtil.getDouble("building_base_hours_to_build", json);
        mHideNeighborAndRivalDecals = JsonMarshallingUtil.getInt("hide_neighbor_and_rival_decals", json);
        mPvpAttackerDefenseScale = JsonMarshallingUtil.getInt("pvp_attacker_defense_scale", json);
        mMaxExtraEnemiesAllowedDuringTutorial = JsonMarshallingUtil.getInt(
                "max_extra_enemies_allowed_during_tutorial", json);
        mMaxAsyncCommands = JsonMarshallingUtil.getInt("max_async_commands", json);
        mHasAdminPrivileges = JsonMarshallingUtil.getInt("has_admin_privileges", json);
        mTutorialGoalId = JsonMarshallingUtil.getInt("tutorial_goal_id", json);
        mExpMultiplier = JsonMarshallingUtil.getInt("exp_multiplier", json);
        mAllowPvpQuickAttack = JsonMarshallingUtil.getInt("allow_pvp_quick_attack", json);
        mPveHeroStrengthScale = JsonMarshallingUtil.getDouble("pve_hero_strength_scale", json);
        mVipDuration = JsonMarshallingUtil.getInt("vip_duration", json);
        mTypeLockbox = JsonMarshallingUtil.getString("type_lockbox", json);
        mUseNewPvpBattleSystem = JsonMarshallingUtil.getInt("use_new_pvp_battle_system", json);
        mTypeSea = JsonMarshallingUtil.getString("type_sea", json);
        mNewPlayerBuildingId = JsonMarshallingUtil.getInt("new_player_building_id", json);
        mIncreaseSkillCost = JsonMarshallingUtil.getInt("increase_skill_cost", json);
        mHometownTextureDumping = JsonMarshallingUtil.getInt("hometown_texture_dumping", json);
        mLogIfAreaMaxExceededByN = JsonMarshallingUtil.getInt("log_if_area_max_exceeded_by_n", json);
        mIncreaseAttackAmount = JsonMarshallingUtil.getInt("increase_attack_amount", json);
        mStoreBuildingLookahead = JsonMarshallingUtil.getInt("store_building_lookahead", json);
        mTutorialFirstMonsterId = JsonMarshallingUtil.getInt("tutorial_first_monster_id", json);
        mMaxBuildingsUpgradable = JsonMarshallingUtil.getInt("max_buildings_upgradable", json);
        mRetinaOn = JsonMarshallingUtil.getInt("retina_on", json);
        mTypeFightCurrency = JsonMarshallingUtil.getString("type_fight_currency", json);
        mTypeMysteryGroup = JsonMarshallingUtil.getString("type_mystery_group", json);
        mHealthRegenerationAmount = JsonMarshallingUtil.getInt("health_regeneration_amount", json);
        mTutorialSecondMonsterId = JsonMarshallingUtil.getInt("tutorial_second_monster_id", json);
        mHideNeighborAndRivalProps = JsonMarshallingUtil.getInt("hide_neighbor_and_rival_props", json);
        mSpeedBuildTimeScalePerFriend = JsonMarshallingUtil.getDouble("speed_build_time_scale_per_friend", json);
        mPveDefenseScale = JsonMarshallingUtil.getDouble("pve_defense_scale", json);
        mHometownName = JsonMarshallingUtil.getString("hometown_name", json);
        mMaxLevel = JsonMarshallingUtil.getInt("max_level", json);
        mFightTutorialRivalFightCurrencyPayout = JsonMarshallingUtil.getInt(
                "fight_tutorial_rival_fight_currency_payout", json);
        mAreaWeatherEffectsEnabled = JsonMarshallingUtil.getInt("area_weather_effects_enabled", json);
        mTypeCaptureDisc = JsonMarshallingUtil.getString("type_capture_disc", json);
        mTypeStamina = JsonMarshallingUtil.getString("type_stamina", json);
        mMaxEnhancementItems = JsonMarshallingUtil.getInt("max_enhancement_items", json);
        mEventNoHelpTimeoutTime = JsonMarshallingUtil.getInt("event_no_help_timeout_time", json);
        mMaxShownBreedingItems = JsonMarshallingUtil.getInt("max_shown_breeding_items", json);
        mTypeAir = JsonMarshallingUtil.getString("type_air", json);
        mHelpUrl = JsonMarshallingUtil.getString("help_url", json);
        mExpansionHardCurrencyCostPerHour = JsonMarshallingUtil.getInt("expansion_hard_currency_cost_per_hour", json);
        mTutorialStartAreaName = JsonMarshallingUtil.getString("tutorial_start_area_name", json);
        mServerSyncTimeSeconds = JsonMarshallingUtil.getInt("server_sync_time_seconds", json);
        mAreaMasteryRewardPercentAdd = JsonMarshallingUtil.getDouble("area_mastery_reward_percent_add", json);
        mBuildingMultiplier = JsonMarshallingUtil.getDouble("building_multiplier", json);
        mPvpMinHealth = JsonMarshallingUtil.getInt("pvp_min_health", json);
        mStaminaRegenerationTimeSecs = JsonMarshallingUtil.getInt("stamina_regeneration_time_secs", json);
        mEnergyRegenerationAmount = JsonMarshallingUtil.getInt("energy_regeneration_amount", json);
        mBreedTimeMultiplier = JsonMarshallingUtil.getInt("breed_time_multiplier", json);
        mWaterConstructingOffsets = JsonMarshallingUtil.getString("water_constructing_offsets", json);
        mTutorialClickSoftCurrencyBuildingCaption = JsonMarshallingUtil.getString(
                "tutorial_click_soft_currency_building_caption", json);
        mIncreaseEnergyAmount = JsonMarshallingUtil.getInt("increase_energy_amount", json);
        mTypeHardCurrency = JsonMarshallingUtil.getString("type_hard_currency", json);
        mUseShopInBreeding = JsonMarshallingUtil.getInt("use_shop_in_breeding", json);
        mEnergyRegenerationClassBuff = JsonMarshallingUtil.getString("energy_regeneration_class_buff", json);
        mCollectDailyLimit = JsonMarshallingUtil.getInt("collect_daily_limit", json);
        mDisableDoubleTapMenuScroll = JsonMarshallingUtil.getInt("disable_double_tap_menu_scroll", json);
        mTypeSoftCurrency = JsonMarshallingUtil.getString("type_soft_currency", json);
        // The key carries an android suffix that the field name lacks. The writer emits the same
        // suffixed key.
        mReferralUrl = JsonMarshallingUtil.getString("referral_url_android", json);
        mGuildMemberTypeMember = JsonMarshallingUtil.getString("guild_membership_type_member", json);
        mGuildMemberTypeConscript = JsonMarshallingUtil.getString("guild_membership_type_conscript", json);
        // The words of this key and the next come in a different order from the field names. Both
        // keys are repeated verbatim in the writer.
        mGuildConscriptHelpText = JsonMarshallingUtil.getString("conscript_help_text", json);
        mGuildConscriptionEnable = JsonMarshallingUtil.getInt("enable_guild_conscriptions", json);
        // Second read of holy_war_hint_text. After this line mWDHintText and mHolyWarHintText hold
        // the value of the same node entry.
        mWDHintText = JsonMarshallingUtil.getString("holy_war_hint_text", json);
        // Second read of holy_war_intro_text, mirroring the line above for the intro text.
        mWDIntroText = JsonMarshallingUtil.getString("holy_war_intro_text", json);
        guildMotdMaxLength = JsonMarshallingUtil.getInt("guild_motd_max_length", json);
        // The keys are spelled adx even though the fields use adX. The writer emits these two in
        // the opposite order, which does not affect reading, since every lookup is by key.
        adXLevelTrackingLowerBound = JsonMarshallingUtil.getInt("adx_level_tracking_lower_bound", json);
        adXLevelTrackingUpperBound = JsonMarshallingUtil.getInt("adx_level_tracking_upper_bound", json);
        epicBossHelpText = JsonMarshallingUtil.getString("epic_boss_help_text", json);
        epicBossRoundLimit = JsonMarshallingUtil.getInt("epic_boss_round_limit", json);
        epicBossPromoTimeEndedHours = JsonMarshallingUtil.getInt("epic_boss_promo_time_ended_hours", json);
        // The key is long enough to wrap onto the next line, but it is still a single string
        // literal that must match the writer's key exactly.
        typeEpicBossEventIndividualLeaderboard = JsonMarshallingUtil.getString(
                "type_epic_boss_event_individual_leaderboard", json);
        // Read with getBoolean rather than getInt, matching the field's boolean type and the
        // writeBooleanField call in the writer.
        displayFreeGemOffers = JsonMarshallingUtil.getBoolean("offer_wall_enabled_for_android", json);
    }

    /**
     * Appends this object's settings as name/value pairs to a generator that must already be
     * inside a JSON object, because field writes are only valid there. The method writes no braces
     * itself, so the caller owns writeStartObject and writeEndObject. Nothing is returned: write
     * failures are printed and swallowed, so the caller cannot tell a complete write from a
     * partial one.
     */
    @Override
    public void addToJsonGenerator(JsonGenerator jg) {
        // A single try block covers all the writes, so the first failure skips every write after
        // it. Fields already written before the failure stay in the generator's output.
        try {
            // Int fields use the int overload of writeNumberField and come out as JSON integers;
            // for example, 1 is written as 1, with no decimal point.
            jg.writeNumberField("enforce_valid_game_data", mEnforceValidGameData);
            jg.writeNumberField("enhancement_material_level_bonus_threshold", mEnhancementMaterialLevelBonusThreshold);
            // writeStringField with a null String writes a JSON null for this key, so a
            // default-constructed instance still emits the key.
            jg.writeStringField("gvg_war_end_alert_button_text", mGvgWarEndAlertButtonText);
            jg.writeNumberField("enhancement_material_gt_base_coefficient", mEnhancementMaterialGtBaseCoefficient);
            jg.writeNumberField("use_binary_plist_animation_files", mUseBinaryPlistAnimationFiles);
            // Double fields use the double overload, so a stored 2.0 is written as 2.0, not 2.
            // Fractional values such as 0.25 are written as they are.
            jg.writeNumberField("building_upgrade_cost_percent_add", mBuildingUpgradeCostPercentAdd);
            // Uses cok_help_text, the same key the constructor reads for mWorldDominationHelpText.
            jg.writeStringField("cok_help_text", mWorldDominationHelpText);
            jg.writeStringField("guild_dialog_help_text", mGuildDialogHelpText);
            jg.writeStringField("destroyed_offsets", mDestroyedOffsets);
            jg.writeNumberField("stamina_regeneration_amount", mStaminaRegenerationAmount);
            jg.writeNumberField("ggp_login_test", mGgpLoginTest);
            jg.writeStringField("type_building", mTypeBuilding);
            jg.writeNumberField("first_enemy_id", mFirstEnemyId);
            jg.writeNumberField("enhancement_base_experience", mEnhancementBaseExperience);
            jg.writeNumberField("enhancement_minimum_experience", mEnhancementMinimumExperience);
            jg.writeNumberField("network_download_sleep_period", mNetworkDownloadSleepPeriod);
            jg.writeNumberField("energy_regeneration_time_secs", mEnergyRegenerationTimeSecs);
            jg.writeNumberField("use_16_bit_textures", mUse16BitTextures);
            jg.writeNumberField("tutorial_start_area_id", mTutorialStartAreaId);
            jg.writeNumberField("max_neighbor_requests_client", mMaxNeighborRequestsClient);
            jg.writeNumberField("fight_full_stamina_cost", mFightFullStaminaCost);
            jg.writeNumberField("tutorial_construct_building_iso_y", mTutorialConstructBuildingIsoY);
            jg.writeStringField("achievement_type_player_stat", mAchievementTypePlayerStat);
            jg.writeNumberField("building_upgrade_rob_energy_percent_add", mBuildingUpgradeRobEnergyPercentAdd);
            jg.writeNumberField("building_upgrade_rob_stamina_percent_add", mBuildingUpgradeRobStaminaPercentAdd);
            jg.writeNumberField("event_ui_timeout_time", mEventUiTimeoutTime);
            jg.writeNumberField("dodge_cap", mDodgeCap);
            jg.writeNumberField("send_mac_address", mSendMacAddress);
            jg.writeNumberField("vip_is_available", mVipIsAvailable);
            jg.writeNumberField("hide_job_progress_bar", mHideJobProgressBar);
            jg.writeStringField("constructing_offsets", mConstructingOffsets);
            jg.writeStringField("type_mafia", mTypeMafia);
            jg.writeNumberField("max_neighbors", mMaxNeighbors);
            jg.writeNumberField("vip_invites", mVipInvites);
            jg.writeNumberField("max_pvp_units_on_screen", mMaxPvpUnitsOnScreen);
            jg.writeNumberField("tutorial_second_monster_iso_x", mTutorialSecondMonsterIsoX);
            jg.writeNumberField("tutorial_second_monster_iso_y", mTutorialSecondMonsterIsoY);
            jg.writeNumberField("pvp_defender_defense_scale", mPvpDefenderDefenseScale);
            jg.writeNumberField("pvp_battle_camera_zoom", mPvpBattleCameraZoom);
            jg.writeNumberField("local_notifications_on", mLocalNotificationsOn);
            jg.writeNumberField("collection_turn_in_cap", mCollectionTurnInCap);
            jg.writeNumberField("max_crates_to_open", mMaxCratesToOpen);
            jg.writeNumberField("enhancement_same_item_coefficient", mEnhancementSameItemCoefficient);
            jg.writeNumberField("speed_build_time_scale_max", mSpeedBuildTimeScaleMax);
            jg.writeNumberField("pvp_defender_attack_scale", mPvpDefenderAttackScale);
            jg.writeStringField("type_item", mTypeItem);
            jg.writeNumberField("vip_cool_down_time", mVipCoolDownTime);
            jg.writeNumberField("jobs_item_consume_mult", mJobsItemConsumeMult);
            jg.writeNumberField("fight_tutorial_rival_soft_currency_payout", mFightTutorialRivalSoftCurrencyPayout);
            jg.writeNumberField("hc_skill_point_reset_cost", mHcSkillPointResetCost);
            jg.writeStringField("gvg_war_end_alert_message_text", mGvgWarEndAlertMessageText);
            jg.writeStringField("tutorial_enemy_building_key", mTutorialEnemyBuildingKey);
            jg.writeNumberField("spawn_weight_decay_factor", mSpawnWeightDecayFactor);
            jg.writeNumberField("show_rare_icon", mShowRareIcon);
            jg.writeNumberField("dodge_scale", mDodgeScale);
            jg.writeNumberField("use_full_loot_table_for_breeding", mUseFullLootTableForBreeding);
            jg.writeStringField("type_collection_item", mTypeCollectionItem);
            jg.writeNumberField("heal_cooldown_time_secs", mHealCooldownTimeSecs);
            jg.writeStringField("type_lockbox_token", mTypeLockboxToken);
            jg.writeNumberField("max_area_mastery_level", mMaxAreaMasteryLevel);
            jg.writeNumberField("max_neighbor_requests", mMaxNeighborRequests);
            jg.writeStringField("type_ground", mTypeGround);
            jg.writeNumberField("enhancement_material_gt_threshold_coefficient",
                    mEnhancementMaterialGtThresholdCoefficient);
            // The y coordinate is written before the x, the same order the constructor reads them
            // in. Key order inside the object has no effect on reading.
            jg.writeNumberField("tutorial_first_monster_iso_y", mTutorialFirstMonsterIsoY);
            jg.writeNumberField("tutorial_first_monster_iso_x", mTutorialFirstMonsterIsoX);
            jg.writeNumberField("fight_base_stamina_cost", mFightBaseStaminaCost);
            jg.writeNumberField("is_forced_to_old_device", mIsForcedToOldDevice);
            jg.writeNumberField("tutorial_gacha_id", mTutorialGachaId);
            jg.writeNumberField("user_sale_discount", mUserSaleDiscount);
            jg.writeNumberField("pvp_attacker_attack_scale", mPvpAttackerAttackScale);
            jg.writeStringField("type_health", mTypeHealth);
            jg.writeNumberField("detect_time_cheat", mDetectTimeCheat);
            jg.writeNumberField("recover_all_items_discount", mRecoverAllItemsDiscount);
            jg.writeStringField("type_unit", mTypeUnit);
            jg.writeNumberField("pve_attack_scale", mPveAttackScale);
            jg.writeNumberField("capture_success_dialog_fuse_button_enabled",
                    mCaptureSuccessDialogFuseButtonEnabled);
            jg.writeNumberField("bank_deposit_fee", mBankDepositFee);
            jg.writeStringField("type_consumable", mTypeConsumable);
            jg.writeNumberField("consume_description_visible", mConsumeDescriptionVisible);
            jg.writeNumberField("disable_overlays_if_low_memory", mDisableOverlaysIfLowMemory);
            jg.writeNumberField("num_warns_to_degrade_client", mNumWarnsToDegradeClient);
            jg.writeNumberField("download_ani_files", mDownloadAniFiles);
            jg.writeNumberField("boss_min_health", mBossMinHealth);
            // holy_war_intro_text is written here from mHolyWarIntroText and again near the end
            // from mWDIntroText.
            jg.writeStringField("holy_war_intro_text", mHolyWarIntroText);
            jg.writeNumberField("max_distinct_pvp_units_to_show", mMaxDistinctPvpUnitsToShow);
            jg.writeNumberField("increase_stamina_amount", mIncreaseStaminaAmount);
            jg.writeNumberField("player_sync_max_time_to_send", mPlayerSyncMaxTimeToSend);
            jg.writeNumberField("building_construction_hard_currency_cost_per_hour",
                    mBuildingConstructionHardCurrencyCostPerHour);
            jg.writeStringField("lockbox_cooldown_ok", mLockboxCooldownOk);
            jg.writeNumberField("mafia_neighbor_scale", mMafiaNeighborScale);
            jg.writeNumberField("guild_tag_max_length", mGuildTagMaxLength);
            // The date is written in the form getDate reads, such as "2010-01-05 10:00:00",
            // rather than a numeric timestamp.
            if (mScratcherEventStartTime != null) {
                // Runs only for a non-null date. While the field is null, no
                // scratcher_event_start_time key appears at all, unlike the String fields, which
                // are written as JSON null.
                jg.writeStringField("scratcher_event_start_time", RPGPlusApplication.time().formatDate(mScratcherEventStartTime));
            }
            jg.writeStringField("achievement_type_job", mAchievementTypeJob);
            jg.writeStringField("type_diamond", mTypeDiamond);
            jg.writeStringField("type_enemy_type", mTypeEnemyType);
            jg.writeNumberField("max_network_download_per_time_period", mMaxNetworkDownloadPerTimePeriod);
            jg.writeNumberField("use_high_res_avatar_assets", mUseHighResAvatarAssets);
            jg.writeNumberField("use_binary_area_flag", mUseBinaryAreaFlag);
            jg.writeStringField("stamina_regeneration_class_buff", mStaminaRegenerationClassBuff);
            jg.writeStringField("tile_directory", mTileDirectory);
            jg.writeStringField("user_sale_title", mUserSaleTitle);
            jg.writeNumberField("item_sellback_percentage", mItemSellbackPercentage);
            jg.writeNumberField("max_buildings_constructable", mMaxBuildingsConstructable);
            jg.writeNumberField("tutorial_number_of_enemy_taps", mTutorialNumberOfEnemyTaps);
            jg.writeNumberField("enhancement_same_type_coefficient", mEnhancementSameTypeCoefficient);
            jg.writeNumberField("mafia_max_size", mMafiaMaxSize);
            jg.writeStringField("type_valor", mTypeValor);
            jg.writeStringField("lockbox_cooldown_body", mLockboxCooldownBody);
            jg.writeNumberField("background_asset_loader_secs_between", mBackgroundAssetLoaderSecsBetween);
            jg.writeNumberField("max_number_of_monsters_per_loot_type_in_fusion_preview",
                    mMaxNumberOfMonstersPerLootTypeInFusionPreview);
            jg.writeNumberField("tutorial_construct_building_iso_x", mTutorialConstructBuildingIsoX);
            jg.writeNumberField("num_points_given_at_level_up", mNumPointsGivenAtLevelUp);
            jg.writeNumberField("wd_event_dialog_refresh_time", mWdEventDialogRefreshTime);
            jg.writeStringField("type_energy", mTypeEnergy);
            jg.writeNumberField("buildings_to_notify", mBuildingsToNotify);
            jg.writeNumberField("mafia_neighbor_level_cap_scale", mMafiaNeighborLevelCapScale);
            jg.writeNumberField("increase_hero_strength_amount", mIncreaseHeroStrengthAmount);
            jg.writeNumberField("soft_currency_multiplier", mSoftCurrencyMultiplier);
            jg.writeNumberField("tutorial_notification_minutes", mTutorialNotificationMinutes);
            jg.writeStringField("guild_rank_help_text", mGuildRankHelpText);
            jg.writeNumberField("vip_cost", mVipCost);
            jg.writeNumberField("show_pvp_battle_for_quick_attack", mShowPvpBattleForQuickAttack);
            jg.writeNumberField("increase_defense_amount", mIncreaseDefenseAmount);
            jg.writeNumberField("tutorial_item_id", mTutorialItemId);
            jg.writeNumberField("pvp_units_per_ally", mPvpUnitsPerAlly);
            // Same rule as the start time: written in the form getDate reads when present, and
            // the key is omitted when the field is null.
            if (mScratcherEventEndTime != null) {
                jg.writeStringField("scratcher_event_end_time", RPGPlusApplication.time().formatDate(mScratcherEventEndTime));
            }
            jg.writeNumberField("instant_build_cost_per_minute", mInstantBuildCostPerMinute);
            jg.writeNumberField("initial_dodge", mInitialDodge);
            jg.writeStringField("user_sale_message", mUserSaleMessage);
            jg.writeNumberField("num_mafia_to_load", mNumMafiaToLoad);
            jg.writeNumberField("bank_upgrade_hard_currency_cost_per_hour", mBankUpgradeHardCurrencyCostPerHour);
            jg.writeNumberField("log_subdivision_creation", mLogSubdivisionCreation);
            jg.writeStringField("type_prop", mTypeProp);
            jg.writeStringField("user_sale_suffix", mUserSaleSuffix);
            jg.writeNumberField("enhancement_rare_bonus_coefficient", mEnhancementRareBonusCoefficient);
            jg.writeNumberField("enhancement_base_item_cost_coefficient", mEnhancementBaseItemCostCoefficient);
            jg.writeNumberField("store_item_lookahead", mStoreItemLookahead);
            jg.writeNumberField("prop_multiplier", mPropMultiplier);
            jg.writeNumberField("enhancement_material_item_cost_coefficient",
                    mEnhancementMaterialItemCostCoefficient);
            jg.writeStringField("achievement_type_area_mastery", mAchievementTypeAreaMastery);
            jg.writeNumberField("fight_tutorial_rival_xp_payout", mFightTutorialRivalXpPayout);
            jg.writeNumberField("show_commerce_price", mShowCommercePrice);
            jg.writeNumberField("tile_multiplier", mTileMultiplier);
            jg.writeNumberField("use_cross_breed_best_dialog", mUseCrossBreedBestDialog);
            jg.writeNumberField("mafia_min_cap", mMafiaMinCap);
            jg.writeNumberField("health_regeneration_time_secs", mHealthRegenerationTimeSecs);
            // _explicitType is written like any other string field, and a null value becomes a
            // JSON null under that key.
            jg.writeStringField("_explicitType", mExplicittype);
            jg.writeNumberField("area_mastery_job_soft_currency_percent_add",
                    mAreaMasteryJobSoftCurrencyPercentAdd);
            jg.writeStringField("fb_app_id", mFbAppId);
            jg.writeNumberField("use_server_auto_loot", mUseServerAutoLoot);
            jg.writeNumberField("building_upgrade_hard_currency_cost_per_hour",
                    mBuildingUpgradeHardCurrencyCostPerHour);
            jg.writeStringField("type_infantry", mTypeInfantry);
            jg.writeStringField("prop_directory", mPropDirectory);
            jg.writeStringField("scratcher_event_category", mScratcherEventCategory);
            jg.writeNumberField("player_skill_point_min_level", mPlayerSkillPointMinLevel);
            jg.writeStringField("type_enemy", mTypeEnemy);
            jg.writeNumberField("tutorial_construct_building", mTutorialConstructBuilding);
            jg.writeStringField("type_monster", mTypeMonster);
            jg.writeNumberField("vip_max_received_requests", mVipMaxReceivedRequests);
            // First of two writes under holy_war_hint_text; the second, from mWDHintText, comes
            // near the end.
            jg.writeStringField("holy_war_hint_text", mHolyWarHintText);
            jg.writeNumberField("show_fewer_pvp_items_on_low_memory", mShowFewerPvpItemsOnLowMemory);
            jg.writeStringField("apple_store_url", mAppleStoreUrl);
            jg.writeStringField("pre_holy_war_intro_text", mPreHolyWarIntroText);
            jg.writeStringField("building_income_class_buff", mBuildingIncomeClassBuff);
            jg.writeStringField("type_boost", mTypeBoost);
            jg.writeNumberField("show_locked_item_stats", mShowLockedItemStats);
            jg.writeNumberField("enhancement_base_gt_material_coefficient",
                    mEnhancementBaseGtMaterialCoefficient);
            jg.writeNumberField("neighbor_and_rival_texture_dumping", mNeighborAndRivalTextureDumping);
            jg.writeNumberField("show_lockbox_notification", mShowLockboxNotification);
            jg.writeStringField("building_directory", mBuildingDirectory);
            jg.writeNumberField("area_mastery_job_exp_percent_add", mAreaMasteryJobExpPercentAdd);
            jg.writeNumberField("guild_name_max_length", mGuildNameMaxLength);
            jg.writeNumberField("breeding_hard_currency_cost_per_hour", mBreedingHardCurrencyCostPerHour);
            jg.writeNumberField("increase_health_amount", mIncreaseHealthAmount);
            // Written back as an int with no offset or conversion, so the output carries whatever
            // the field currently holds.
            jg.writeNumberField("server_time", mServerTime);
            jg.writeNumberField("building_base_hours_to_build", mBuildingBaseHoursToBuild);
            jg.writeNumberField("hide_neighbor_and_rival_decals", mHideNeighborAndRivalDecals);
            jg.writeNumberField("pvp_attacker_defense_scale", mPvpAttackerDefenseScale);
            jg.writeNumberField("max_extra_enemies_allowed_during_tutorial",
                    mMaxExtraEnemiesAllowedDuringTutorial);
            jg.writeNumberField("max_async_commands", mMaxAsyncCommands);
            jg.writeNumberField("has_admin_privileges", mHasAdminPrivileges);
            jg.writeNumberField("tutorial_goal_id", mTutorialGoalId);
            jg.writeNumberField("exp_multiplier", mExpMultiplier);
            jg.writeNumberField("allow_pvp_quick_attack", mAllowPvpQuickAttack);
            jg.writeNumberField("pve_hero_strength_scale", mPveHeroStrengthScale);
            jg.writeNumberField("vip_duration", mVipDuration);
            jg.writeStringField("type_lockbox", mTypeLockbox);
            jg.writeNumberField("use_new_pvp_battle_system", mUseNewPvpBattleSystem);
            jg.writeStringField("type_sea", mTypeSea);
            jg.writeNumberField("new_player_building_id", mNewPlayerBuildingId);
            jg.writeNumberField("increase_skill_cost", mIncreaseSkillCost);
            jg.writeNumberField("hometown_texture_dumping", mHometownTextureDumping);
            jg.writeNumberField("log_if_area_max_exceeded_by_n", mLogIfAreaMaxExceededByN);
            jg.writeNumberField("increase_attack_amount", mIncreaseAttackAmount);
            jg.writeNumberField("store_building_lookahead", mStoreBuildingLookahead);
            jg.writeNumberField("tutorial_first_monster_id", mTutorialFirstMonsterId);
            jg.writeNumberField("max_buildings_upgradable", mMaxBuildingsUpgradable);
            jg.writeNumberField("retina_on", mRetinaOn);
            jg.writeStringField("type_fight_currency", mTypeFightCurrency);
            jg.writeStringField("type_mystery_group", mTypeMysteryGroup);
            jg.writeNumberField("health_regeneration_amount", mHealthRegenerationAmount);
            jg.writeNumberField("tutorial_second_monster_id", mTutorialSecondMonsterId);
            jg.writeNumberField("hide_neighbor_and_rival_props", mHideNeighborAndRivalProps);
            jg.writeNumberField("speed_build_time_scale_per_friend", mSpeedBuildTimeScalePerFriend);
            jg.writeNumberField("pve_defense_scale", mPveDefenseScale);
            jg.writeStringField("hometown_name", mHometownName);
            jg.writeNumberField("max_level", mMaxLevel);
            jg.writeNumberField("fight_tutorial_rival_fight_currency_payout",
                    mFightTutorialRivalFightCurrencyPayout);
            jg.writeNumberField("area_weather_effects_enabled", mAreaWeatherEffectsEnabled);
            jg.writeStringField("type_capture_disc", mTypeCaptureDisc);
            jg.writeStringField("type_stamina", mTypeStamina);
            jg.writeNumberField("max_enhancement_items", mMaxEnhancementItems);
            jg.writeNumberField("event_no_help_timeout_time", mEventNoHelpTimeoutTime);
            jg.writeNumberField("max_shown_breeding_items", mMaxShownBreedingItems);
            jg.writeStringField("type_air", mTypeAir);
            jg.writeStringField("help_url", mHelpUrl);
            jg.writeNumberField("expansion_hard_currency_cost_per_hour", mExpansionHardCurrencyCostPerHour);
            jg.writeStringField("tutorial_start_area_name", mTutorialStartAreaName);
            jg.writeNumberField("server_sync_time_seconds", mServerSyncTimeSeconds);
            jg.writeNumberField("area_mastery_reward_percent_add", mAreaMasteryRewardPercentAdd);
            jg.writeNumberField("building_multiplier", mBuildingMultiplier);
            jg.writeNumberField("pvp_min_health", mPvpMinHealth);
            jg.writeNumberField("stamina_regeneration_time_secs", mStaminaRegenerationTimeSecs);
            jg.writeNumberField("energy_regeneration_amount", mEnergyRegenerationAmount);
            jg.writeNumberField("breed_time_multiplier", mBreedTimeMultiplier);
            jg.writeStringField("water_constructing_offsets", mWaterConstructingOffsets);
            jg.writeStringField("tutorial_click_soft_currency_building_caption",
                    mTutorialClickSoftCurrencyBuildingCaption);
            jg.writeNumberField("increase_energy_amount", mIncreaseEnergyAmount);
            jg.writeStringField("type_hard_currency", mTypeHardCurrency);
            jg.writeNumberField("use_shop_in_breeding", mUseShopInBreeding);
            jg.writeStringField("energy_regeneration_class_buff", mEnergyRegenerationClassBuff);
            jg.writeNumberField("collect_daily_limit", mCollectDailyLimit);
            jg.writeNumberField("disable_double_tap_menu_scroll", mDisableDoubleTapMenuScroll);
            jg.writeStringField("type_soft_currency", mTypeSoftCurrency);
            // referral_url_android mirrors the key the constructor reads for mReferralUrl.
            jg.writeStringField("referral_url_android", mReferralUrl);
            jg.writeStringField("guild_membership_type_member", mGuildMemberTypeMember);
            jg.writeStringField("guild_membership_type_conscript", mGuildMemberTypeConscript);
            jg.writeStringField("conscript_help_text", mGuildConscriptHelpText);
            // The int flag is written as a number under enable_guild_conscriptions, the key the
            // constructor reads it from.
            jg.writeNumberField("enable_guild_conscriptions", mGuildConscriptionEnable);
            // Repeats the holy_war_hint_text name already written from mHolyWarHintText. Jackson's
            // generator accepts repeated names under its default settings. After the JsonNode
            // constructor both fields hold the same value, so the same text is written twice. If
            // duplicate-name detection were enabled on jg, this call would throw, and the catch
            // below would skip every write after it.
            jg.writeStringField("holy_war_hint_text", mWDHintText);
            // Same pattern for holy_war_intro_text: the name was already written from
            // mHolyWarIntroText, and a freshly constructed instance writes the same value under it
            // a second time.
            jg.writeStringField("holy_war_intro_text", mWDIntroText);
            jg.writeNumberField("guild_motd_max_length", guildMotdMaxLength);
            // The upper bound is written before the lower, the reverse of the constructor's order.
            // The constructor looks each key up by name, so reading back is unaffected.
            jg.writeNumberField("adx_level_tracking_upper_bound", adXLevelTrackingUpperBound);
            jg.writeNumberField("adx_level_tracking_lower_bound", adXLevelTrackingLowerBound);
            jg.writeStringField("epic_boss_help_text", epicBossHelpText);
            // Written before the round limit and the promo hours, again out of the constructor's
            // order, with no effect on reading back.
            jg.writeStringField("type_epic_boss_event_individual_leaderboard", typeEpicBossEventIndividualLeaderboard);
            jg.writeNumberField("epic_boss_round_limit", epicBossRoundLimit);
            jg.writeNumberField("epic_boss_promo_time_ended_hours", epicBossPromoTimeEndedHours);
            // writeBooleanField emits a JSON true or false; this is the only boolean value the
            // method writes.
            jg.writeBooleanField("offer_wall_enabled_for_android", displayFreeGemOffers);

        } catch (JsonGenerationException e) {
            // A JsonGenerationException means the generator refused a call in its current state,
            // such as a field write outside an object. It is printed, and the method returns as if
            // it had finished.
            e.printStackTrace();
        } catch (IOException e) {
            // Any other I/O failure from the underlying output is handled the same way. This catch
            // has to stay after the JsonGenerationException one, because that class extends
            // IOException and the compiler rejects a catch clause that can never be reached.
            e.printStackTrace();
        }
    }
}

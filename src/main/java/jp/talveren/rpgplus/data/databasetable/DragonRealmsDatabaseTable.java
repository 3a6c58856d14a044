package jp.talveren.rpgplus.data.databasetable;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.talveren.databasesdk.Criteria;
import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseOutputSource;
import jp.talveren.databasesdk.DatabaseTable;
import jp.talveren.rpgplus.data.databaserow.Achievement;
import jp.talveren.rpgplus.data.databaserow.Archive;
import jp.talveren.rpgplus.data.databaserow.ArchiveMember;
import jp.talveren.rpgplus.data.databaserow.ArchiveReward;
import jp.talveren.rpgplus.data.databaserow.ArchiveTarget;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.data.databaserow.AreaBuilding;
import jp.talveren.rpgplus.data.databaserow.AreaFlag;
import jp.talveren.rpgplus.data.databaserow.AreaMasteryReward;
import jp.talveren.rpgplus.data.databaserow.AreaProp;
import jp.talveren.rpgplus.data.databaserow.BonusCarrier;
import jp.talveren.rpgplus.data.databaserow.BonusGroup;
import jp.talveren.rpgplus.data.databaserow.BonusType;
import jp.talveren.rpgplus.data.databaserow.Breeding;
import jp.talveren.rpgplus.data.databaserow.BreedingRequirement;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.BuildingUpgrade;
import jp.talveren.rpgplus.data.databaserow.CharacterClass;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.databaserow.Enemy;
import jp.talveren.rpgplus.data.databaserow.EnemyRequirement;
import jp.talveren.rpgplus.data.databaserow.EnemySpawn;
import jp.talveren.rpgplus.data.databaserow.EnemyType;
import jp.talveren.rpgplus.data.databaserow.EnhancementStat;
import jp.talveren.rpgplus.data.databaserow.GuildAreaBoss;
import jp.talveren.rpgplus.data.databaserow.GuildBonusTree;
import jp.talveren.rpgplus.data.databaserow.GuildDonateables;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.ItemCost;
import jp.talveren.rpgplus.data.databaserow.ItemGroup;
import jp.talveren.rpgplus.data.databaserow.Level;
import jp.talveren.rpgplus.data.databaserow.LockboxDrop;
import jp.talveren.rpgplus.data.databaserow.Loot;
import jp.talveren.rpgplus.data.databaserow.LootGroup;
import jp.talveren.rpgplus.data.databaserow.LootGroupLocation;
import jp.talveren.rpgplus.data.databaserow.MysteryGift;
import jp.talveren.rpgplus.data.databaserow.MysteryGroup;
import jp.talveren.rpgplus.data.databaserow.MysteryGroupCost;
import jp.talveren.rpgplus.data.databaserow.MysteryGroupGuaranteedDrop;
import jp.talveren.rpgplus.data.databaserow.NpcOutfit;
import jp.talveren.rpgplus.data.databaserow.OutfitOption;
import jp.talveren.rpgplus.data.databaserow.Promotion;
import jp.talveren.rpgplus.data.databaserow.PromotionTarget;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.data.databaserow.Rarity;
import jp.talveren.rpgplus.data.databaserow.Streak;
import jp.talveren.rpgplus.data.databaserow.TalentTree;
import jp.talveren.rpgplus.data.databaserow.Tutorial;
import jp.talveren.rpgplus.data.databaserow.TutorialCheckpoint;
import jp.talveren.rpgplus.data.databaserow.TutorialReward;
import jp.talveren.rpgplus.data.databaserow.TutorialStartItem;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.data.databaserow.UnitSkillCarrier;
import jp.talveren.rpgplus.data.databaserow.WdEvent;
import jp.talveren.rpgplus.data.databaserow.WdEventSchedule;
import jp.talveren.rpgplus.data.databaserow.WdWinOption;

/**
 * Base of the game-data tables: for each row type it reads rows (convertX(Cursor), getXs/getXCount), turns rows into
 * ContentValues (getContentValues) and writes them to a DatabaseOutputSource (writeTo), and it checks that a database
 * holds every table (isDatabaseValid). Every column is read by its ColumnName constant's ordinal, so each ColumnName
 * enum must list its constants in exactly the order of the row type's PROJECTION.
 */
public abstract class DragonRealmsDatabaseTable extends DatabaseTable {
    /**
     * A Criteria with no conditions, shared by every validation query. It is static and is never
     * changed here, so all calls reuse the same instance.
     */
    private static final Criteria ALL = new Criteria();

    // Querying the table with its projection throws if the table or a column is missing.
    private void throwIfTableInvalid(DatabaseAdapter adapter, String table, String[] projection) {
        // The cursor is only opened to prove that the query runs, and it is closed right away so
        // that no database handle stays open. If getCursor throws, no cursor exists and nothing
        // needs closing.
        getCursor(adapter, ALL, table, projection).close();
    }

    /**
     * Checks each table in turn and stops at the first one that throws, so a failing table hides
     * any problem in the tables after it. Returns true only when every listed table answered its
     * query.
     */
    public boolean isDatabaseValid(DatabaseAdapter adapter) {
        try {
            // Each table name is paired with the PROJECTION of the row type that reads it. Adding
            // a row type means adding a line here with the same pairing, or a schema change to
            // that table will go unchecked.
            throwIfTableInvalid(adapter, "area", Area.PROJECTION);
            throwIfTableInvalid(adapter, "area_building", AreaBuilding.PROJECTION);
            throwIfTableInvalid(adapter, "area_flag", AreaFlag.PROJECTION);
            throwIfTableInvalid(adapter, "area_mastery_reward", AreaMasteryReward.PROJECTION);
            throwIfTableInvalid(adapter, "area_prop", AreaProp.PROJECTION);
            throwIfTableInvalid(adapter, "bonus_carrier", BonusCarrier.PROJECTION);
            throwIfTableInvalid(adapter, "bonus_group", BonusGroup.PROJECTION);
            throwIfTableInvalid(adapter, "bonus_type", BonusType.PROJECTION);
            throwIfTableInvalid(adapter, "breeding", Breeding.PROJECTION);
            throwIfTableInvalid(adapter, "breeding_requirement", BreedingRequirement.PROJECTION);
            throwIfTableInvalid(adapter, "building", Building.PROJECTION);
            throwIfTableInvalid(adapter, "building_upgrade", BuildingUpgrade.PROJECTION);
            throwIfTableInvalid(adapter, "character_class", CharacterClass.PROJECTION);
            throwIfTableInvalid(adapter, "consumable", Consumable.PROJECTION);
            throwIfTableInvalid(adapter, "enemy", Enemy.PROJECTION);
            throwIfTableInvalid(adapter, "enemy_requirement", EnemyRequirement.PROJECTION);
            throwIfTableInvalid(adapter, "enemy_spawn", EnemySpawn.PROJECTION);
            throwIfTableInvalid(adapter, "enemy_type", EnemyType.PROJECTION);
            throwIfTableInvalid(adapter, "enhancement_stat", EnhancementStat.PROJECTION);
            throwIfTableInvalid(adapter, "guild_bonus_tree", GuildBonusTree.PROJECTION);
            throwIfTableInvalid(adapter, "guild_donateables", GuildDonateables.PROJECTION);
            throwIfTableInvalid(adapter, "item", Item.PROJECTION);
            throwIfTableInvalid(adapter, "item_cost", ItemCost.PROJECTION);
            throwIfTableInvalid(adapter, "item_group", ItemGroup.PROJECTION);
            throwIfTableInvalid(adapter, "level", Level.PROJECTION);
            throwIfTableInvalid(adapter, "loot", Loot.PROJECTION);
            throwIfTableInvalid(adapter, "loot_group", LootGroup.PROJECTION);
            throwIfTableInvalid(adapter, "loot_group_location", LootGroupLocation.PROJECTION);
            throwIfTableInvalid(adapter, "mystery_gift", MysteryGift.PROJECTION);
            throwIfTableInvalid(adapter, "mystery_group", MysteryGroup.PROJECTION);
            throwIfTableInvalid(adapter, "mystery_group_cost", MysteryGroupCost.PROJECTION);
            throwIfTableInvalid(adapter, "mystery_group_guaranteed_drop", MysteryGroupGuaranteedDrop.PROJECTION);
            throwIfTableInvalid(adapter, "npc_outfit", NpcOutfit.PROJECTION);
            throwIfTableInvalid(adapter, "outfit_option", OutfitOption.PROJECTION);
            throwIfTableInvalid(adapter, "promotion", Promotion.PROJECTION);
            throwIfTableInvalid(adapter, "promotion_target", PromotionTarget.PROJECTION);
            throwIfTableInvalid(adapter, "prop", Prop.PROJECTION);
            throwIfTableInvalid(adapter, "rarity", Rarity.PROJECTION);
            throwIfTableInvalid(adapter, "streak", Streak.PROJECTION);
            throwIfTableInvalid(adapter, "talent_tree", TalentTree.PROJECTION);
            throwIfTableInvalid(adapter, "tutorial", Tutorial.PROJECTION);
            throwIfTableInvalid(adapter, "tutorial_checkpoint", TutorialCheckpoint.PROJECTION);
            throwIfTableInvalid(adapter, "tutorial_reward", TutorialReward.PROJECTION);
            throwIfTableInvalid(adapter, "tutorial_start_item", TutorialStartItem.PROJECTION);
            throwIfTableInvalid(adapter, "unit_skill", UnitSkill.PROJECTION);
            throwIfTableInvalid(adapter, "unit_skill_carrier", UnitSkillCarrier.PROJECTION);
            throwIfTableInvalid(adapter, "wd_event", WdEvent.PROJECTION);
            throwIfTableInvalid(adapter, "wd_event_schedule", WdEventSchedule.PROJECTION);
            throwIfTableInvalid(adapter, "wd_win_option", WdWinOption.PROJECTION);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Each column is read by the ordinal of its ColumnName constant, so the enum order must match
     * the column order of the projection used to build the cursor. Reordering, inserting or
     * removing an enum constant without the same change to the projection silently shifts every
     * later field.
     */
    protected Achievement convertAchievement(Cursor cursor) {
        int id_col = cursor.getInt(Achievement.ColumnName.ID.ordinal());
        String google_play_achievement_id_col = cursor.getString(Achievement.ColumnName.GOOGLE_PLAY_ACHIEVEMENT_ID.ordinal());
        int gamecenter_achievement_id_col = cursor.getInt(Achievement.ColumnName.GAMECENTER_ACHIEVEMENT_ID.ordinal());
        String name_col = cursor.getString(Achievement.ColumnName.NAME.ordinal());
        String display_name_col = cursor.getString(Achievement.ColumnName.DISPLAY_NAME.ordinal());
        String achievement_type_col = cursor.getString(Achievement.ColumnName.ACHIEVEMENT_TYPE.ordinal());
        String target_type_col = cursor.getString(Achievement.ColumnName.TARGET_TYPE.ordinal());
        int target_id_col = cursor.getInt(Achievement.ColumnName.TARGET_ID.ordinal());
        int job_group_col = cursor.getInt(Achievement.ColumnName.JOB_GROUP.ordinal());
        int num_required_col = cursor.getInt(Achievement.ColumnName.NUM_REQUIRED.ordinal());
        int required_value_col = cursor.getInt(Achievement.ColumnName.REQUIRED_VALUE.ordinal());
        String title_col = cursor.getString(Achievement.ColumnName.TITLE.ordinal());
        String description_col = cursor.getString(Achievement.ColumnName.DESCRIPTION.ordinal());
        String image_col = cursor.getString(Achievement.ColumnName.IMAGE.ordinal());
        int points_col = cursor.getInt(Achievement.ColumnName.POINTS.ordinal());
        String min_data_version_col = cursor.getString(Achievement.ColumnName.MIN_DATA_VERSION.ordinal());
        String min_client_version_col = cursor.getString(Achievement.ColumnName.MIN_CLIENT_VERSION.ordinal());
        // Any nonzero integer counts as true and zero as false. A NULL in this column is read
        // through getInt like any other value and ends up false.
        boolean is_available_col = (cursor.getInt(Achievement.ColumnName.IS_AVAILABLE.ordinal()) != 0);
        boolean is_for_client_col = (cursor.getInt(Achievement.ColumnName.IS_FOR_CLIENT.ordinal()) != 0);

        return new Achievement(id_col, google_play_achievement_id_col, gamecenter_achievement_id_col, name_col, display_name_col, achievement_type_col, target_type_col, target_id_col, job_group_col, num_required_col, required_value_col, title_col, description_col, image_col, points_col, min_data_version_col, min_client_version_col, is_available_col, is_for_client_col);
    }

    /**
     * The column layout follows the same ordinal rule as convertAchievement. The boolean columns
     * use the same nonzero-means-true reading.
     */
    protected Archive convertArchive(Cursor cursor) {
        int id_col = cursor.getInt(Archive.ColumnName.ID.ordinal());
        String name_col = cursor.getString(Archive.ColumnName.NAME.ordinal());
        String display_name_col = cursor.getString(Archive.ColumnName.DISPLAY_NAME.ordinal());
        String description_col = cursor.getString(Archive.ColumnName.DESCRIPTION.ordinal());
        boolean state_based_col = (cursor.getInt(Archive.ColumnName.STATE_BASED.ordinal()) != 0);
        String min_data_version_col = cursor.getString(Archive.ColumnName.MIN_DATA_VERSION.ordinal());
        String min_client_version_col = cursor.getString(Archive.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean is_available_col = (cursor.getInt(Archive.ColumnName.IS_AVAILABLE.ordinal()) != 0);
        boolean is_for_client_col = (cursor.getInt(Archive.ColumnName.IS_FOR_CLIENT.ordinal()) != 0);

        return new Archive(id_col, name_col, display_name_col, description_col, state_based_col, min_data_version_col, min_client_version_col, is_available_col, is_for_client_col);
    }

    /**
     * Reads one row into an ArchiveMember, relying on the cursor being positioned on a row whose
     * columns follow ArchiveMember.ColumnName order.
     */
    protected ArchiveMember convertArchiveMember(Cursor cursor) {
        int id_col = cursor.getInt(ArchiveMember.ColumnName.ID.ordinal());
        int archive_id_col = cursor.getInt(ArchiveMember.ColumnName.ARCHIVE_ID.ordinal());
        String type_col = cursor.getString(ArchiveMember.ColumnName.TYPE.ordinal());
        int type_id_col = cursor.getInt(ArchiveMember.ColumnName.TYPE_ID.ordinal());
        String min_data_version_col = cursor.getString(ArchiveMember.ColumnName.MIN_DATA_VERSION.ordinal());
        String min_client_version_col = cursor.getString(ArchiveMember.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean is_available_col = (cursor.getInt(ArchiveMember.ColumnName.IS_AVAILABLE.ordinal()) != 0);
        boolean is_for_client_col = (cursor.getInt(ArchiveMember.ColumnName.IS_FOR_CLIENT.ordinal()) != 0);

        return new ArchiveMember(id_col, archive_id_col, type_col, type_id_col, min_data_version_col, min_client_version_col, is_available_col, is_for_client_col);
    }

    /**
     * Reads one ArchiveReward row, relying on the same ordinal layout. The three integer reward
     * fields and the member count come straight from the cursor with no range check, so zero or
     * negative values pass through unchanged.
     */
    protected ArchiveReward convertArchiveReward(Cursor cursor) {
        int id_col = cursor.getInt(ArchiveReward.ColumnName.ID.ordinal());
        int archive_id_col = cursor.getInt(ArchiveReward.ColumnName.ARCHIVE_ID.ordinal());
        String description_col = cursor.getString(ArchiveReward.ColumnName.DESCRIPTION.ordinal());
        int bonus_group_col = cursor.getInt(ArchiveReward.ColumnName.BONUS_GROUP.ordinal());
        String reward_type_col = cursor.getString(ArchiveReward.ColumnName.REWARD_TYPE.ordinal());
        int reward_id_col = cursor.getInt(ArchiveReward.ColumnName.REWARD_ID.ordinal());
        int reward_quantity_col = cursor.getInt(ArchiveReward.ColumnName.REWARD_QUANTITY.ordinal());
        int num_archive_members_needed_col = cursor.getInt(ArchiveReward.ColumnName.NUM_ARCHIVE_MEMBERS_NEEDED.ordinal());
        String min_data_version_col = cursor.getString(ArchiveReward.ColumnName.MIN_DATA_VERSION.ordinal());
        String min_client_version_col = cursor.getString(ArchiveReward.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean is_available_col = (cursor.getInt(ArchiveReward.ColumnName.IS_AVAILABLE.ordinal()) != 0);
        boolean is_for_client_col = (cursor.getInt(ArchiveReward.ColumnName.IS_FOR_CLIENT.ordinal()) != 0);

        return new ArchiveReward(id_col, archive_id_col, description_col, bonus_group_col, reward_type_col, reward_id_col, reward_quantity_col, num_archive_members_needed_col, min_data_version_col, min_client_version_col, is_available_col, is_for_client_col);
    }

    /**
     * Reads one ArchiveTarget row. Its layout mirrors ArchiveMember, but each type keeps its own
     * ColumnName enum, so the two cannot share a reader.
     */
    protected ArchiveTarget convertArchiveTarget(Cursor cursor) {
        int id_col = cursor.getInt(ArchiveTarget.ColumnName.ID.ordinal());
        int archive_id_col = cursor.getInt(ArchiveTarget.ColumnName.ARCHIVE_ID.ordinal());
        String type_col = cursor.getString(ArchiveTarget.ColumnName.TYPE.ordinal());
        int type_id_col = cursor.getInt(ArchiveTarget.ColumnName.TYPE_ID.ordinal());
        String min_data_version_col = cursor.getString(ArchiveTarget.ColumnName.MIN_DATA_VERSION.ordinal());
        String min_client_version_col = cursor.getString(ArchiveTarget.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean is_available_col = (cursor.getInt(ArchiveTarget.ColumnName.IS_AVAILABLE.ordinal()) != 0);
        boolean is_for_client_col = (cursor.getInt(ArchiveTarget.ColumnName.IS_FOR_CLIENT.ordinal()) != 0);

        return new ArchiveTarget(id_col, archive_id_col, type_col, type_id_col, min_data_version_col, min_client_version_col, is_available_col, is_for_client_col);
    }

    /**
     * Reads one Area row. The arguments are passed to the constructor in the order of its
     * parameters, which is not the same as the read order: is_available is read before
     * area_weather but must still land in its constructor position.
     */
    protected Area convertArea(Cursor cursor) {
        int id_col = cursor.getInt(Area.ColumnName.ID.ordinal());
        String name_col = cursor.getString(Area.ColumnName.NAME.ordinal());
        String display_name_col = cursor.getString(Area.ColumnName.DISPLAY_NAME.ordinal());
        String area_type_col = cursor.getString(Area.ColumnName.AREA_TYPE.ordinal());
        String area_subtype_col = cursor.getString(Area.ColumnName.AREA_SUBTYPE.ordinal());
        int unlock_level_col = cursor.getInt(Area.ColumnName.UNLOCK_LEVEL.ordinal());
        int unlock_goal_col = cursor.getInt(Area.ColumnName.UNLOCK_GOAL.ordinal());
        int unlock_guild_goal_col = cursor.getInt(Area.ColumnName.UNLOCK_GUILD_GOAL.ordinal());
        // Costs are read as long rather than int, so values above the int range survive the read.
        long gold_cost_col = cursor.getLong(Area.ColumnName.GOLD_COST.ordinal());
        long hard_currency_cost_col = cursor.getLong(Area.ColumnName.HARD_CURRENCY_COST.ordinal());
        // The column holds seconds; Date expects milliseconds.
        Date start_date_col = new Date(1000L * cursor.getLong(Area.ColumnName.START_DATE.ordinal()));
        int duration_hours_col = cursor.getInt(Area.ColumnName.DURATION_HOURS.ordinal());
        int max_enemies_col = cursor.getInt(Area.ColumnName.MAX_ENEMIES.ordinal());
        int map_position_x_col = cursor.getInt(Area.ColumnName.MAP_POSITION_X.ordinal());
        int map_position_y_col = cursor.getInt(Area.ColumnName.MAP_POSITION_Y.ordinal());
        boolean is_coming_soon_col = (cursor.getInt(Area.ColumnName.IS_COMING_SOON.ordinal()) != 0);
        boolean is_available_col = (cursor.getInt(Area.ColumnName.IS_AVAILABLE.ordinal()) != 0);
        String area_weather_col = cursor.getString(Area.ColumnName.AREA_WEATHER.ordinal());
        int area_weather_cycle_minutes_col = cursor.getInt(Area.ColumnName.AREA_WEATHER_CYCLE_MINUTES.ordinal());
        String min_data_version_col = cursor.getString(Area.ColumnName.MIN_DATA_VERSION.ordinal());
        String min_client_version_col = cursor.getString(Area.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean is_for_client_col = (cursor.getInt(Area.ColumnName.IS_FOR_CLIENT.ordinal()) != 0);

        return new Area(id_col, name_col, display_name_col, area_type_col, area_subtype_col, unlock_level_col, unlock_goal_col, unlock_guild_goal_col, gold_cost_col, hard_currency_cost_col, start_date_col, duration_hours_col, max_enemies_col, map_position_x_col, map_position_y_col, is_coming_soon_col, is_available_col, area_weather_col, area_weather_cycle_minutes_col, min_data_version_col, min_client_version_col, is_for_client_col);
    }

    /**
     * Reads one AreaBuilding placement. The iso and job coordinates are copied as stored, without
     * any bounds check against the area.
     */
    protected AreaBuilding convertAreaBuilding(Cursor cursor) {
        int id_col = cursor.getInt(AreaBuilding.ColumnName.ID.ordinal());
        int area_id_col = cursor.getInt(AreaBuilding.ColumnName.AREA_ID.ordinal());
        int building_id_col = cursor.getInt(AreaBuilding.ColumnName.BUILDING_ID.ordinal());
        int iso_x_col = cursor.getInt(AreaBuilding.ColumnName.ISO_X.ordinal());
        int iso_y_col = cursor.getInt(AreaBuilding.ColumnName.ISO_Y.ordinal());
        String iso_direction_col = cursor.getString(AreaBuilding.ColumnName.ISO_DIRECTION.ordinal());
        int job_x_col = cursor.getInt(AreaBuilding.ColumnName.JOB_X.ordinal());
        int job_y_col = cursor.getInt(AreaBuilding.ColumnName.JOB_Y.ordinal());

        return new AreaBuilding(id_col, area_id_col, building_id_col, iso_x_col, iso_y_col, iso_direction_col, job_x_col, job_y_col);
    }

    /**
     * Reads one AreaFlag row. The flags string is passed through as stored; it is neither parsed
     * here nor checked against the width and height.
     */
    protected AreaFlag convertAreaFlag(Cursor cursor) {
        int id_col = cursor.getInt(AreaFlag.ColumnName.ID.ordinal());
        int area_id_col = cursor.getInt(AreaFlag.ColumnName.AREA_ID.ordinal());
        int iso_width_col = cursor.getInt(AreaFlag.ColumnName.ISO_WIDTH.ordinal());
        int iso_height_col = cursor.getInt(AreaFlag.ColumnName.ISO_HEIGHT.ordinal());
        String flags_col = cursor.getString(AreaFlag.ColumnName.FLAGS.ordinal());

        return new AreaFlag(id_col, area_id_col, iso_width_col, iso_height_col, flags_col);
    }

	/**
	 * Reads only the row the cursor is positioned on. The caller must move the cursor first and
	 * close it afterwards; this method never moves or closes it.
	 */
	protected AreaMasteryReward convertAreaMasteryReward(Cursor c) {
		int id = c.getInt(AreaMasteryReward.ColumnName.ID.ordinal());
		int areaId = c.getInt(AreaMasteryReward.ColumnName.AREA_ID.ordinal());
		int masteryLevel = c.getInt(AreaMasteryReward.ColumnName.MASTERY_LEVEL.ordinal());
		int masteryExpReward = c.getInt(AreaMasteryReward.ColumnName.AREA_MASTERY_EXPERIENCE_REWARD.ordinal());
		int masteryMoneyReward = c.getInt(AreaMasteryReward.ColumnName.AREA_MASTERY_MONEY_REWARD.ordinal());
		int masteryRespectReward = c.getInt(AreaMasteryReward.ColumnName.AREA_MASTERY_RESPECT_REWARD.ordinal());
		int masteryGoldReward = c.getInt(AreaMasteryReward.ColumnName.AREA_MASTERY_GOLD_REWARD.ordinal());
		int masterySoftCurrencyReward = c.getInt(AreaMasteryReward.ColumnName.AREA_MASTERY_SOFT_CURRENCY_REWARD.ordinal());
		int masteryFightCurrencyReward = c.getInt(AreaMasteryReward.ColumnName.AREA_MASTERY_FIGHT_CURRENCY_REWARD.ordinal());
		int masteryHardCurrencyReward = c.getInt(AreaMasteryReward.ColumnName.AREA_MASTERY_HARD_CURRENCY_REWARD.ordinal());
		int masterySkillPointReward = c.getInt(AreaMasteryReward.ColumnName.AREA_MASTERY_SKILL_POINT_REWARD.ordinal());
		String masteryRewardType = c.getString(AreaMasteryReward.ColumnName.AREA_MASTERY_REWARD_TYPE.ordinal());
		int masteryRewardId = c.getInt(AreaMasteryReward.ColumnName.AREA_MASTERY_REWARD_ID.ordinal());
		int masteryRewardQuantity = c.getInt(AreaMasteryReward.ColumnName.AREA_MASTERY_REWARD_QUANTITY.ordinal());
		int numEnemiesToMaster = c.getInt(AreaMasteryReward.ColumnName.NUM_ENEMIES_TO_MASTER.ordinal());
		// These increase values are read as floats, unlike the integer rewards above. A fractional
		// value such as 0.25 keeps its fraction here and would be truncated by getInt.
		float enemyHealthIncrease = c.getFloat(AreaMasteryReward.ColumnName.ENEMY_HEALTH_INCREASE.ordinal());
		float enemyEnergyCostIncrease = c.getFloat(AreaMasteryReward.ColumnName.ENEMY_ENERGY_COST_INCREASE.ordinal());
		float moneyPayoutIncrease = c.getFloat(AreaMasteryReward.ColumnName.MONEY_PAYOUT_INCREASE.ordinal());
		float softCurrencyPayoutIncrease = c.getFloat(AreaMasteryReward.ColumnName.SOFT_CURRENCY_PAYOUT_INCREASE.ordinal());
		float experienceIncrease = c.getFloat(AreaMasteryReward.ColumnName.EXPERIENCE_INCREASE.ordinal());
		float bestLootDropWeightIncrease = c.getFloat(AreaMasteryReward.ColumnName.BEST_LOOT_DROP_WEIGHT_INCREASE.ordinal());
		float secondBestLootDropWeightIncrease = c.getFloat(AreaMasteryReward.ColumnName.SECOND_BEST_LOOT_DROP_WEIGHT_INCREASE.ordinal());
		// The minimum version columns stay strings rather than numbers. A NULL column comes back
		// as null from getString, so the row object may hold null versions.
		String dataVersion = c.getString(AreaMasteryReward.ColumnName.MIN_DATA_VERSION.ordinal());
		String clientVersion = c.getString(AreaMasteryReward.ColumnName.MIN_CLIENT_VERSION.ordinal());
		// Flags are stored as integers, and any nonzero value counts as true, so 1, 2 and -1 all
		// give true and only 0 gives false. An SQL NULL read with getInt comes back as 0 on
		// Android's SQLite cursors, so a missing flag reads as false.
		boolean isAvailable = c.getInt(AreaMasteryReward.ColumnName.IS_AVAILABLE.ordinal()) != 0;
		boolean isForClient = c.getInt(AreaMasteryReward.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;

		// Constructor arguments are positional, and many neighbours share a type (int, float or
		// String), so a swap compiles cleanly. Keep this order in step with the AreaMasteryReward
		// constructor.
		return new AreaMasteryReward(id, areaId, masteryLevel, masteryExpReward, masteryMoneyReward, masteryRespectReward, masteryGoldReward,
				masterySoftCurrencyReward, masteryFightCurrencyReward, masteryHardCurrencyReward, masterySkillPointReward, masteryRewardType, masteryRewardId, masteryRewardQuantity,
				numEnemiesToMaster, enemyHealthIncrease, enemyEnergyCostIncrease, moneyPayoutIncrease, softCurrencyPayoutIncrease, experienceIncrease,
				bestLootDropWeightIncrease, secondBestLootDropWeightIncrease, dataVersion, clientVersion, isAvailable, isForClient);
	}

	/**
	 * Maps one area prop row. The iso coordinates are kept as ints exactly as stored, with no
	 * conversion here.
	 */
	protected AreaProp convertAreaProp(Cursor c) {
		int id = c.getInt(AreaProp.ColumnName.ID.ordinal());
		int areaId = c.getInt(AreaProp.ColumnName.AREA_ID.ordinal());
		int propId = c.getInt(AreaProp.ColumnName.PROP_ID.ordinal());
		int isoX = c.getInt(AreaProp.ColumnName.ISO_X.ordinal());
		int isoY = c.getInt(AreaProp.ColumnName.ISO_Y.ordinal());
		String isoDirection = c.getString(AreaProp.ColumnName.ISO_DIRECTION.ordinal());
		return new AreaProp(id, areaId, propId, isoX, isoY, isoDirection);

	}

	/**
	 * Maps one bonus carrier row. The carrier type is a string and is passed through unchanged.
	 * The constructor takes isAvailable before the version strings, which is a different order
	 * from some sibling rows.
	 */
	protected BonusCarrier convertBonusCarrier(Cursor c) {
		int id = c.getInt(BonusCarrier.ColumnName.ID.ordinal());
		String type = c.getString(BonusCarrier.ColumnName.CARRIER_TYPE.ordinal());
		int typeId = c.getInt(BonusCarrier.ColumnName.CARRIER_TYPE_ID.ordinal());
		int carrierId = c.getInt(BonusCarrier.ColumnName.CARRIER_ID.ordinal());
		int bonusGroupId = c.getInt(BonusCarrier.ColumnName.BONUS_GROUP_ID.ordinal());
		boolean isAvailable = c.getInt(BonusCarrier.ColumnName.IS_AVAILABLE.ordinal()) != 0;
		String dataVersion = c.getString(BonusCarrier.ColumnName.MIN_DATA_VERSION.ordinal());
		String clientVersion = c.getString(BonusCarrier.ColumnName.MIN_CLIENT_VERSION.ordinal());
		boolean isForClient = c.getInt(BonusCarrier.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
		return new BonusCarrier(id, type, typeId, carrierId, bonusGroupId, isAvailable, dataVersion, clientVersion, isForClient);

	}

	/**
	 * Maps one bonus group row. isPercent and isStackable follow the same nonzero-means-true rule
	 * as the other flags.
	 */
	protected BonusGroup convertBonusGroup(Cursor c) {
		int id = c.getInt(BonusGroup.ColumnName.ID.ordinal());
		String name = c.getString(BonusGroup.ColumnName.NAME.ordinal());
		String displayName = c.getString(BonusGroup.ColumnName.DISPLAY_NAME.ordinal());
		int bonusTypeId = c.getInt(BonusGroup.ColumnName.BONUS_TYPE_ID.ordinal());
		int bonusAmount = c.getInt(BonusGroup.ColumnName.BONUS_AMOUNT.ordinal());
		boolean isPercent = c.getInt(BonusGroup.ColumnName.IS_PERCENT.ordinal()) != 0;
		boolean isStackable = c.getInt(BonusGroup.ColumnName.IS_STACKABLE.ordinal()) != 0;
		String displayText = c.getString(BonusGroup.ColumnName.DISPLAY_TEXT.ordinal());
		boolean isAvailable = c.getInt(BonusGroup.ColumnName.IS_AVAILABLE.ordinal()) != 0;
		String minDataVersion = c.getString(BonusGroup.ColumnName.MIN_DATA_VERSION.ordinal());
		String minClientVersion = c.getString(BonusGroup.ColumnName.MIN_CLIENT_VERSION.ordinal());
		boolean isForClient = c.getInt(BonusGroup.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
		return new BonusGroup(id, name, displayName, bonusTypeId, bonusAmount, isPercent, isStackable, displayText, isAvailable, minDataVersion, minClientVersion, isForClient);

	}

	/**
	 * Maps one bonus type row. isIncrease is an integer flag, and any nonzero value means true.
	 */
	protected BonusType convertBonusType(Cursor c) {
		int id = c.getInt(BonusType.ColumnName.ID.ordinal());
		String name = c.getString(BonusType.ColumnName.NAME.ordinal());
		String displayName = c.getString(BonusType.ColumnName.DISPLAY_NAME.ordinal());
		boolean isIncrease = c.getInt(BonusType.ColumnName.IS_INCREASE.ordinal()) != 0;
		boolean isAvailable = c.getInt(BonusType.ColumnName.IS_AVAILABLE.ordinal()) != 0;
		String minDataVersion = c.getString(BonusType.ColumnName.MIN_DATA_VERSION.ordinal());
		String minClientVersion = c.getString(BonusType.ColumnName.MIN_CLIENT_VERSION.ordinal());
		boolean isForClient = c.getInt(BonusType.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
		return new BonusType(id, name, displayName, isIncrease, isAvailable, minDataVersion, minClientVersion, isForClient);

	}

	/**
	 * Maps one breeding row, including three hatch kit tiers, novice, expert and master, that
	 * share the same fields.
	 */
	protected Breeding convertBreeding(Cursor c) {
		int id = c.getInt(Breeding.ColumnName.ID.ordinal());
		String name = c.getString(Breeding.ColumnName.NAME.ordinal());
		String displayName = c.getString(Breeding.ColumnName.DISPLAY_NAME.ordinal());
		// Breeding time is a float number of hours, so 1.5 means ninety minutes.
		float baseHoursToBreed = c.getFloat(Breeding.ColumnName.BASE_HOURS_TO_BREED.ordinal());
		// The breeding costs are read with getLong, so amounts above the int range keep their
		// value. The hatch kit costs below are read with getInt, so they only hold values within
		// the int range.
		long moneyCost = c.getLong(Breeding.ColumnName.MONEY_COST.ordinal());
		long respectCost = c.getLong(Breeding.ColumnName.RESPECT_COST.ordinal());
		long goldCost = c.getLong(Breeding.ColumnName.GOLD_COST.ordinal());
		long softCurrencyCost = c.getLong(Breeding.ColumnName.SOFT_CURRENCY_COST.ordinal());
		long fightCurrencyCost = c.getLong(Breeding.ColumnName.FIGHT_CURRENCY_COST.ordinal());
		long hardCurrencyCost = c.getLong(Breeding.ColumnName.HARD_CURRENCY_COST.ordinal());
		String noviceHatchItemName = c.getString(Breeding.ColumnName.NOVICE_HATCH_KIT_NAME.ordinal());
		String noviceHatchItemInfo = c.getString(Breeding.ColumnName.NOVICE_HATCH_KIT_INFO.ordinal());
		int noviceHatchItemLevel = c.getInt(Breeding.ColumnName.NOVICE_HATCH_KIT_LEVEL.ordinal());
		int noviceHatchItemMoneyCost = c.getInt(Breeding.ColumnName.NOVICE_HATCH_KIT_MONEY_COST.ordinal());
		int noviceHatchItemGoldCost = c.getInt(Breeding.ColumnName.NOVICE_HATCH_KIT_GOLD_COST.ordinal());
		int noviceHatchItemRespectCost = c.getInt(Breeding.ColumnName.NOVICE_HATCH_KIT_RESPECT_COST.ordinal());
		int noviceHatchItemSoftCurrencyCost = c.getInt(Breeding.ColumnName.NOVICE_HATCH_KIT_SOFT_CURRENCY_COST.ordinal());
		int noviceHatchItemHardCurrencyCost = c.getInt(Breeding.ColumnName.NOVICE_HATCH_KIT_HARD_CURRENCY_COST.ordinal());
		int noviceHatchItemFightCurrencyCost = c.getInt(Breeding.ColumnName.NOVICE_HATCH_KIT_FIGHT_CURRENCY_COST.ordinal());
		String expertHatchItemName = c.getString(Breeding.ColumnName.EXPERT_HATCH_KIT_NAME.ordinal());
		String expertHatchItemInfo = c.getString(Breeding.ColumnName.EXPERT_HATCH_KIT_INFO.ordinal());
		int expertHatchItemLevel = c.getInt(Breeding.ColumnName.EXPERT_HATCH_KIT_LEVEL.ordinal());
		int expertHatchItemMoneyCost = c.getInt(Breeding.ColumnName.EXPERT_HATCH_KIT_MONEY_COST.ordinal());
		int expertHatchItemGoldCost = c.getInt(Breeding.ColumnName.EXPERT_HATCH_KIT_GOLD_COST.ordinal());
		int expertHatchItemRespectCost = c.getInt(Breeding.ColumnName.EXPERT_HATCH_KIT_RESPECT_COST.ordinal());
		int expertHatchItemSoftCurrencyCost = c.getInt(Breeding.ColumnName.EXPERT_HATCH_KIT_SOFT_CURRENCY_COST.ordinal());
		int expertHatchItemHardCurrencyCost = c.getInt(Breeding.ColumnName.EXPERT_HATCH_KIT_HARD_CURRENCY_COST.ordinal());
		int expertHatchItemFightCurrencyCost = c.getInt(Breeding.ColumnName.EXPERT_HATCH_KIT_FIGHT_CURRENCY_COST.ordinal());
		String masterHatchItemName = c.getString(Breeding.ColumnName.MASTER_HATCH_KIT_NAME.ordinal());
		String masterHatchItemInfo = c.getString(Breeding.ColumnName.MASTER_HATCH_KIT_INFO.ordinal());
		int masterHatchItemLevel = c.getInt(Breeding.ColumnName.MASTER_HATCH_KIT_LEVEL.ordinal());
		int masterHatchItemMoneyCost = c.getInt(Breeding.ColumnName.MASTER_HATCH_KIT_MONEY_COST.ordinal());
		int masterHatchItemGoldCost = c.getInt(Breeding.ColumnName.MASTER_HATCH_KIT_GOLD_COST.ordinal());
		int masterHatchItemRespectCost = c.getInt(Breeding.ColumnName.MASTER_HATCH_KIT_RESPECT_COST.ordinal());
		int masterHatchItemSoftCurrencyCost = c.getInt(Breeding.ColumnName.MASTER_HATCH_KIT_SOFT_CURRENCY_COST.ordinal());
		int masterHatchItemHardCurrencyCost = c.getInt(Breeding.ColumnName.MASTER_HATCH_KIT_HARD_CURRENCY_COST.ordinal());
		int masterHatchItemFightCurrencyCost = c.getInt(Breeding.ColumnName.MASTER_HATCH_KIT_FIGHT_CURRENCY_COST.ordinal());
		// The preview item is held only as an id. Resolving it to an item happens outside this
		// method.
		int previewItem = c.getInt(Breeding.ColumnName.BREEDING_PREVIEW_ITEM_ID.ordinal());

		// The version and availability fields are read after the tier fields, and the constructor
		// also takes them last. This order matches the constructor's parameter order, not the
		// order of the columns in the table.
		String dataVersion = c.getString(Breeding.ColumnName.MIN_DATA_VERSION.ordinal());
		String clientVersion = c.getString(Breeding.ColumnName.MIN_CLIENT_VERSION.ordinal());
		boolean isAvailable = c.getInt(Breeding.ColumnName.IS_AVAILABLE.ordinal()) != 0;
		boolean isForClient = c.getInt(Breeding.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
		// The tier fields repeat name, info, level, then money, gold, respect, soft, hard and
		// fight costs. In that list respect comes after gold, which differs from the top-level
		// costs (money, respect, gold), so take extra care when editing.
		return new Breeding(id, name, displayName, baseHoursToBreed, moneyCost, respectCost, goldCost, softCurrencyCost, fightCurrencyCost, hardCurrencyCost, noviceHatchItemName,
				noviceHatchItemInfo, noviceHatchItemLevel, noviceHatchItemMoneyCost, noviceHatchItemGoldCost, noviceHatchItemRespectCost, noviceHatchItemSoftCurrencyCost,
				noviceHatchItemHardCurrencyCost, noviceHatchItemFightCurrencyCost, expertHatchItemName, expertHatchItemInfo, expertHatchItemLevel, expertHatchItemMoneyCost, expertHatchItemGoldCost,
				expertHatchItemRespectCost, expertHatchItemSoftCurrencyCost, expertHatchItemHardCurrencyCost, expertHatchItemFightCurrencyCost, masterHatchItemName, masterHatchItemInfo,
				masterHatchItemLevel, masterHatchItemMoneyCost, masterHatchItemGoldCost, masterHatchItemRespectCost, masterHatchItemSoftCurrencyCost, masterHatchItemHardCurrencyCost,
				masterHatchItemFightCurrencyCost, previewItem, dataVersion, clientVersion, isAvailable, isForClient);

	}

	/**
	 * Maps one breeding requirement row. The fulfill type is a string, and the fulfill id is read
	 * as an int. A requirement can be flagged consumed, required, both or neither, since the two
	 * flags are read independently.
	 */
	protected BreedingRequirement convertBreedingRequirement(Cursor c) {
		int id = c.getInt(BreedingRequirement.ColumnName.ID.ordinal());
		int breedingId = c.getInt(BreedingRequirement.ColumnName.BREEDING_ID.ordinal());
		String fulfillType = c.getString(BreedingRequirement.ColumnName.REQUIREMENT_FULFILL_TYPE.ordinal());
		int fulfillId = c.getInt(BreedingRequirement.ColumnName.REQUIREMENT_FULFILL_ID.ordinal());
		int fulfullQuantity = c.getInt(BreedingRequirement.ColumnName.REQUIREMENT_FULFILL_QUANTITY.ordinal());
		int fulfillLevel = c.getInt(BreedingRequirement.ColumnName.REQUIREMENT_FULFILL_LEVEL.ordinal());
		boolean isConsumed = c.getInt(BreedingRequirement.ColumnName.IS_CONSUMED.ordinal()) != 0;
		boolean isRequired = c.getInt(BreedingRequirement.ColumnName.IS_REQUIRED.ordinal()) != 0;
		String dataVersion = c.getString(BreedingRequirement.ColumnName.MIN_DATA_VERSION.ordinal());
		String clientVersion = c.getString(BreedingRequirement.ColumnName.MIN_CLIENT_VERSION.ordinal());
		boolean isAvailable = c.getInt(BreedingRequirement.ColumnName.IS_AVAILABLE.ordinal()) != 0;
		boolean isForClient = c.getInt(BreedingRequirement.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
		return new BreedingRequirement(id, breedingId, fulfillType, fulfillId, fulfullQuantity, fulfillLevel, isConsumed, isRequired, dataVersion, clientVersion, isAvailable, isForClient);

	}

    /**
     * Columns are read by the ordinal of the ColumnName enum, so the query must select columns in
     * exactly the order the enum declares them. Reordering or inserting an enum constant without
     * changing the select list makes every later read come from the wrong column, with no error if
     * the types happen to be compatible.
     */
    protected Building convertBuilding(Cursor cursor) {
        int id = cursor.getInt(Building.ColumnName.ID.ordinal());
        String name = cursor.getString(Building.ColumnName.NAME.ordinal());
        String displayName = cursor.getString(Building.ColumnName.DISPLAY_NAME.ordinal());
        String baseCacheKey = cursor.getString(Building.ColumnName.BASE_CACHE_KEY.ordinal());
        String destroyedBaseCacheKey = cursor.getString(Building.ColumnName.DESTROYED_BASE_CACHE_KEY.ordinal());
        int unlockLevel = cursor.getInt(Building.ColumnName.UNLOCK_LEVEL.ordinal());
        int minClanSize = cursor.getInt(Building.ColumnName.MIN_CLAN_SIZE.ordinal());
        int enemyTypeId = cursor.getInt(Building.ColumnName.ENEMY_TYPE_ID.ordinal());
        int defense = cursor.getInt(Building.ColumnName.DEFENSE.ordinal());
        int itemDefense = cursor.getInt(Building.ColumnName.ITEM_DEFENSE.ordinal());
        int itemDefenseIsoRadius = cursor.getInt(Building.ColumnName.ITEM_DEFENSE_ISO_RADIUS.ordinal());
        int maxOwnable = cursor.getInt(Building.ColumnName.MAX_OWNABLE.ordinal());
        int baseUpgradeGoldCost = cursor.getInt(Building.ColumnName.BASE_UPGRADE_GOLD_COST.ordinal());
        int baseUpgradeHardCurrencyCost = cursor.getInt(Building.ColumnName.BASE_UPGRADE_HARD_CURRENCY_COST.ordinal());
        int maxUpgradeRank = cursor.getInt(Building.ColumnName.MAX_UPGRADE_RANK.ordinal());
        float upgradeResourceIncrement = cursor.getFloat(Building.ColumnName.UPGRADE_RESOURCE_INCREMENT.ordinal());
        float upgradeHarvestPercentAdd = cursor.getFloat(Building.ColumnName.UPGRADE_HARVEST_PERCENT_ADD.ordinal());
        // Integer flags are turned into booleans by treating 0 as false and any other value as
        // true, so 2 or -1 also read as true. A NULL column also reads as false here, because
        // SQLite's cursor returns 0 for a NULL integer.
        boolean noResourcesOnConstruction = cursor.getInt(Building.ColumnName.NO_RESOURCES_ON_CONSTRUCTION.ordinal()) == 0 ? false : true;
        long moneyCost = cursor.getLong(Building.ColumnName.MONEY_COST.ordinal());
        long respectCost = cursor.getLong(Building.ColumnName.RESPECT_COST.ordinal());
        long goldCost = cursor.getLong(Building.ColumnName.GOLD_COST.ordinal());
        long softCurrencyCost = cursor.getLong(Building.ColumnName.SOFT_CURRENCY_COST.ordinal());
        long fightCurrencyCost = cursor.getLong(Building.ColumnName.FIGHT_CURRENCY_COST.ordinal());
        long hardCurrencyCost = cursor.getLong(Building.ColumnName.HARD_CURRENCY_COST.ordinal());
        float baseHoursToUpgrade = cursor.getFloat(Building.ColumnName.BASE_HOURS_TO_UPGRADE.ordinal());
        float hoursToConstruct = cursor.getFloat(Building.ColumnName.HOURS_TO_CONSTRUCT.ordinal());
        float baseHoursToOutput = cursor.getFloat(Building.ColumnName.BASE_HOURS_TO_OUTPUT.ordinal());
        long baseOutputQty = cursor.getLong(Building.ColumnName.BASE_OUTPUT_QTY.ordinal());
        String outputType = cursor.getString(Building.ColumnName.OUTPUT_TYPE.ordinal());
        int outputItemId = cursor.getInt(Building.ColumnName.OUTPUT_ITEM_ID.ordinal());
        String angles = cursor.getString(Building.ColumnName.ANGLES.ordinal());
        int isoWidth = cursor.getInt(Building.ColumnName.ISO_WIDTH.ordinal());
        int isoLength = cursor.getInt(Building.ColumnName.ISO_LENGTH.ordinal());
        int isoArrowOffsetX = cursor.getInt(Building.ColumnName.ISO_ARROW_OFFSET_X.ordinal());
        int isoArrowOffsetY = cursor.getInt(Building.ColumnName.ISO_ARROW_OFFSET_Y.ordinal());
        int buildableTerrainType = cursor.getInt(Building.ColumnName.BUILDABLE_TERRAIN_TYPE.ordinal());
        int imageWidth = cursor.getInt(Building.ColumnName.IMAGE_WIDTH.ordinal());
        int imageHeight = cursor.getInt(Building.ColumnName.IMAGE_HEIGHT.ordinal());
        int maxHealth = cursor.getInt(Building.ColumnName.MAX_HEALTH.ordinal());
        float hoursToReset = cursor.getFloat(Building.ColumnName.HOURS_TO_RESET.ordinal());
        int moneyPayout = cursor.getInt(Building.ColumnName.MONEY_PAYOUT.ordinal());
        int softCurrencyPayout = cursor.getInt(Building.ColumnName.SOFT_CURRENCY_PAYOUT.ordinal());
        int experiencePayout = cursor.getInt(Building.ColumnName.EXPERIENCE_PAYOUT.ordinal());
        float lootDropChance = cursor.getFloat(Building.ColumnName.LOOT_DROP_CHANCE.ordinal());
        int baseRobStamina = cursor.getInt(Building.ColumnName.BASE_ROB_STAMINA.ordinal());
        int baseNormalRobExperience = cursor.getInt(Building.ColumnName.BASE_NORMAL_ROB_EXPERIENCE.ordinal());
        int baseFinalRobExperience = cursor.getInt(Building.ColumnName.BASE_FINAL_ROB_EXPERIENCE.ordinal());
        float normalRobMoneyPercent = cursor.getFloat(Building.ColumnName.NORMAL_ROB_MONEY_PERCENT.ordinal());
        float finalRobMoneyPercent = cursor.getFloat(Building.ColumnName.FINAL_ROB_MONEY_PERCENT.ordinal());
        int baseNormalRobRespect = cursor.getInt(Building.ColumnName.BASE_NORMAL_ROB_RESPECT.ordinal());
        int baseFinalRobRespect = cursor.getInt(Building.ColumnName.BASE_FINAL_ROB_RESPECT.ordinal());
        float robRespectDropChance = cursor.getFloat(Building.ColumnName.ROB_RESPECT_DROP_CHANCE.ordinal());
        float normalRobSoftCurrencyPercent = cursor.getFloat(Building.ColumnName.NORMAL_ROB_SOFT_CURRENCY_PERCENT.ordinal());
        float finalRobSoftCurrencyPercent = cursor.getFloat(Building.ColumnName.FINAL_ROB_SOFT_CURRENCY_PERCENT.ordinal());
        int baseNormalRobFightCurrency = cursor.getInt(Building.ColumnName.BASE_NORMAL_ROB_FIGHT_CURRENCY.ordinal());
        int baseFinalRobFightCurrency = cursor.getInt(Building.ColumnName.BASE_FINAL_ROB_FIGHT_CURRENCY.ordinal());
        float robFightCurrencyDropChance = cursor.getFloat(Building.ColumnName.ROB_FIGHT_CURRENCY_DROP_CHANCE.ordinal());
        String enhancementType = cursor.getString(Building.ColumnName.ENHANCEMENT_TYPE.ordinal());
        String enhancementDescription = cursor.getString(Building.ColumnName.ENHANCEMENT_DESCRIPTION.ordinal());
        int enhancementAdditive = cursor.getInt(Building.ColumnName.ENHANCEMENT_ADDITIVE.ordinal());
        float enhancementMultiplicative = cursor.getFloat(Building.ColumnName.ENHANCEMENT_MULTIPLICATIVE.ordinal());
        boolean inStore = cursor.getInt(Building.ColumnName.IN_STORE.ordinal()) == 0 ? false : true;
        boolean isPlayerBuilding = cursor.getInt(Building.ColumnName.IS_PLAYER_BUILDING.ordinal()) == 0 ? false : true;
        boolean isLimited = cursor.getInt(Building.ColumnName.IS_LIMITED.ordinal()) == 0 ? false : true;
        // The column holds seconds since the epoch and Date wants milliseconds, so it is
        // multiplied by 1000; for example 1700000000 becomes 1700000000000 ms. The 1000L literal
        // makes the product long arithmetic, and a NULL or 0 value yields the epoch itself rather
        // than null.
        Date startDate = new Date(1000L * cursor.getLong(Building.ColumnName.START_DATE.ordinal()));
        int duration = cursor.getInt(Building.ColumnName.DURATION.ordinal());
        int displayOrder = cursor.getInt(Building.ColumnName.DISPLAY_ORDER.ordinal());
        int specialDisplayOrder = cursor.getInt(Building.ColumnName.SPECIAL_DISPLAY_ORDER.ordinal());
        String assetData = cursor.getString(Building.ColumnName.ASSET_DATA.ordinal());
        String description = cursor.getString(Building.ColumnName.DESCRIPTION.ordinal());
        boolean isElite = cursor.getInt(Building.ColumnName.IS_ELITE.ordinal()) == 0 ? false : true;
        int energyCost = cursor.getInt(Building.ColumnName.ENERGY_COST.ordinal());
        String minDataVersion = cursor.getString(Building.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(Building.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = cursor.getInt(Building.ColumnName.IS_AVAILABLE.ordinal()) == 0 ? false : true;
        boolean isForClient = cursor.getInt(Building.ColumnName.IS_FOR_CLIENT.ordinal()) == 0 ? false : true;

        // The constructor takes its many arguments by position, and several neighbours share a
        // type (int, float, long or String), so swapping two of them still compiles. Keep this
        // argument list in the same order as the Building constructor's parameters.
        return new Building(id, name, displayName, baseCacheKey, destroyedBaseCacheKey, unlockLevel, minClanSize, enemyTypeId, defense,
                itemDefense, itemDefenseIsoRadius, maxOwnable, baseUpgradeGoldCost, baseUpgradeHardCurrencyCost, maxUpgradeRank, upgradeResourceIncrement,
                upgradeHarvestPercentAdd, noResourcesOnConstruction, moneyCost, respectCost, goldCost, softCurrencyCost, fightCurrencyCost,
                hardCurrencyCost, baseHoursToUpgrade, hoursToConstruct, baseHoursToOutput, baseOutputQty, outputType, outputItemId, angles,
                isoWidth, isoLength, isoArrowOffsetX, isoArrowOffsetY, buildableTerrainType, imageWidth, imageHeight, maxHealth, hoursToReset,
                moneyPayout, softCurrencyPayout, experiencePayout, lootDropChance, baseRobStamina, baseNormalRobExperience,
                baseFinalRobExperience, normalRobMoneyPercent, finalRobMoneyPercent, baseNormalRobRespect, baseFinalRobRespect, robRespectDropChance,
                normalRobSoftCurrencyPercent, finalRobSoftCurrencyPercent, baseNormalRobFightCurrency, baseFinalRobFightCurrency, robFightCurrencyDropChance,
                enhancementType, enhancementDescription, enhancementAdditive, enhancementMultiplicative, inStore, isPlayerBuilding,
                isLimited, startDate, duration, displayOrder, specialDisplayOrder, assetData, description, isElite, energyCost, minDataVersion, minClientVersion, isAvailable, isForClient);
    }

    /**
     * Reads one upgrade step; buildingId links it to a Building row's id. Column positions follow
     * BuildingUpgrade.ColumnName's declaration order, as in convertBuilding.
     */
    protected BuildingUpgrade convertBuildingUpgrade(Cursor cursor) {
        int id = cursor.getInt(BuildingUpgrade.ColumnName.ID.ordinal());
        int buildingId = cursor.getInt(BuildingUpgrade.ColumnName.BUILDING_ID.ordinal());
        int upgradeLevel = cursor.getInt(BuildingUpgrade.ColumnName.UPGRADE_LEVEL.ordinal());
        String baseCacheKey = cursor.getString(BuildingUpgrade.ColumnName.BASE_CACHE_KEY.ordinal());
        // Cost is read as an int here, while Building reads its costs as long, so a value above
        // the int range would not survive this read.
        int cost = cursor.getInt(BuildingUpgrade.ColumnName.COST.ordinal());
        int buildingDefense = cursor.getInt(BuildingUpgrade.ColumnName.BUILDING_DEFENSE.ordinal());
        int itemDefense = cursor.getInt(BuildingUpgrade.ColumnName.ITEM_DEFENSE.ordinal());
        int output = cursor.getInt(BuildingUpgrade.ColumnName.OUTPUT.ordinal());
        String enhancementType = cursor.getString(BuildingUpgrade.ColumnName.ENHANCEMENT_TYPE.ordinal());
        int enhancementAdditive = cursor.getInt(BuildingUpgrade.ColumnName.ENHANCEMENT_ADDITIVE.ordinal());
        float enhancementMultiplicative = cursor.getFloat(BuildingUpgrade.ColumnName.ENHANCEMENT_MULTIPLICATIVE.ordinal());
        float upgradeTime = cursor.getFloat(BuildingUpgrade.ColumnName.UPGRADE_TIME.ordinal());
        String minDataVersion = cursor.getString(BuildingUpgrade.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(BuildingUpgrade.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = cursor.getInt(BuildingUpgrade.ColumnName.IS_FOR_CLIENT.ordinal()) == 0 ? false : true;

        // Arguments follow the BuildingUpgrade constructor's parameter order; the int and String
        // neighbours can be swapped without a compile error.
        return new BuildingUpgrade(id, buildingId, upgradeLevel, baseCacheKey, cost, buildingDefense, itemDefense, output, enhancementType,
                enhancementAdditive, enhancementMultiplicative, upgradeTime, minDataVersion, minClientVersion, isForClient);
    }

    /**
     * Reads one character class row by ColumnName ordinal, as in convertBuilding.
     */
    protected CharacterClass convertCharacterClass(Cursor cursor) {
        int id = cursor.getInt(CharacterClass.ColumnName.ID.ordinal());
        String name = cursor.getString(CharacterClass.ColumnName.NAME.ordinal());
        String displayName = cursor.getString(CharacterClass.ColumnName.DISPLAY_NAME.ordinal());
        String description = cursor.getString(CharacterClass.ColumnName.DESCRIPTION.ordinal());
        // The four cost columns are read as text, not numbers, and are passed on unchanged to
        // CharacterClass.
        String moneyCost = cursor.getString(CharacterClass.ColumnName.MONEY_COST.ordinal());
        String goldCost = cursor.getString(CharacterClass.ColumnName.GOLD_COST.ordinal());
        String softCurrencyCost = cursor.getString(CharacterClass.ColumnName.SOFT_CURRENCY_COST.ordinal());
        String hardCurrencyCost = cursor.getString(CharacterClass.ColumnName.HARD_CURRENCY_COST.ordinal());
        int displayOrder = cursor.getInt(CharacterClass.ColumnName.DISPLAY_ORDER.ordinal());
        boolean isAvailable = cursor.getInt(CharacterClass.ColumnName.IS_AVAILABLE.ordinal()) == 0 ? false : true;
        boolean isUpgrade = cursor.getInt(CharacterClass.ColumnName.IS_UPGRADE.ordinal()) == 0 ? false : true;
        String minDataVersion = cursor.getString(CharacterClass.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(CharacterClass.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = cursor.getInt(CharacterClass.ColumnName.IS_FOR_CLIENT.ordinal()) == 0 ? false : true;
        return new CharacterClass(id, name, displayName, description, moneyCost, goldCost, softCurrencyCost,
                hardCurrencyCost, displayOrder, isAvailable, isUpgrade, minDataVersion, minClientVersion, isForClient);
    }

    /**
     * Reads one consumable row by ColumnName ordinal, as in convertBuilding.
     */
    protected Consumable convertConsumable(Cursor cursor) {
        int id = cursor.getInt(Consumable.ColumnName.ID.ordinal());
        String name = cursor.getString(Consumable.ColumnName.NAME.ordinal());
        String displayName = cursor.getString(Consumable.ColumnName.DISPLAY_NAME.ordinal());
        String description = cursor.getString(Consumable.ColumnName.DESCRIPTION.ordinal());
        String baseCacheKey = cursor.getString(Consumable.ColumnName.BASE_CACHE_KEY.ordinal());
        String type = cursor.getString(Consumable.ColumnName.TYPE.ordinal());
        // Value and hardCurrencyCost are read as long; reading them as int would cut off values
        // above the int range.
        long value = cursor.getLong(Consumable.ColumnName.VALUE.ordinal());
        long hardCurrencyCost = cursor.getLong(Consumable.ColumnName.HARD_CURRENCY_COST.ordinal());
        int displayOrder = cursor.getInt(Consumable.ColumnName.DISPLAY_ORDER.ordinal());
        // Stored as epoch seconds, the same as Building's start date, so it is scaled by 1000 to
        // milliseconds.
        Date startDate = new Date(1000L * cursor.getLong(Consumable.ColumnName.START_DATE.ordinal()));
        int durationHours = cursor.getInt(Consumable.ColumnName.DURATION_HOURS.ordinal());
        String minDataVersion = cursor.getString(Consumable.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(Consumable.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean inStore = cursor.getInt(Consumable.ColumnName.IN_STORE.ordinal()) == 0 ? false : true;
        boolean isAvailable = cursor.getInt(Consumable.ColumnName.IS_AVAILABLE.ordinal()) == 0 ? false : true;
        boolean isForClient = cursor.getInt(Consumable.ColumnName.IS_FOR_CLIENT.ordinal()) == 0 ? false : true;
        // Arguments follow the Consumable constructor's parameter order. The three trailing
        // booleans, inStore, isAvailable and isForClient, are easy to swap without notice.
        return new Consumable(id, name, displayName, description, baseCacheKey, type, value, hardCurrencyCost,
                displayOrder, startDate, durationHours, minDataVersion, minClientVersion, inStore, isAvailable, isForClient);
    }

    /**
     * Reads one enemy row by ColumnName ordinal, as in convertBuilding. enemyTypeId is the same
     * kind of field Building carries.
     */
    protected Enemy convertEnemy(Cursor cursor) {
        int id = cursor.getInt(Enemy.ColumnName.ID.ordinal());
        String name = cursor.getString(Enemy.ColumnName.NAME.ordinal());
        String displayName = cursor.getString(Enemy.ColumnName.DISPLAY_NAME.ordinal());
        int enemyTypeId = cursor.getInt(Enemy.ColumnName.ENEMY_TYPE_ID.ordinal());
        String description = cursor.getString(Enemy.ColumnName.DESCRIPTION.ordinal());
        String baseCacheKey = cursor.getString(Enemy.ColumnName.BASE_CACHE_KEY.ordinal());
        int maxHealth = cursor.getInt(Enemy.ColumnName.MAX_HEALTH.ordinal());
        boolean isElite = cursor.getInt(Enemy.ColumnName.IS_ELITE.ordinal()) == 0 ? false : true;
        int energyCost = cursor.getInt(Enemy.ColumnName.ENERGY_COST.ordinal());
        float hoursToReset = cursor.getFloat(Enemy.ColumnName.HOURS_TO_RESET.ordinal());
        int moneyPayout = cursor.getInt(Enemy.ColumnName.MONEY_PAYOUT.ordinal());
        int softCurrencyPayout = cursor.getInt(Enemy.ColumnName.SOFT_CURRENCY_PAYOUT.ordinal());
        int experiencePayout = cursor.getInt(Enemy.ColumnName.EXPERIENCE_PAYOUT.ordinal());
        int retaliationValue = cursor.getInt(Enemy.ColumnName.RETALIATION_VALUE.ordinal());
        float lootDropChance = cursor.getFloat(Enemy.ColumnName.LOOT_DROP_CHANCE.ordinal());
        float moveSpeed = cursor.getFloat(Enemy.ColumnName.MOVE_SPEED.ordinal());
        float moveAnimRate = cursor.getFloat(Enemy.ColumnName.MOVE_ANIM_RATE.ordinal());
        int minAttackDistance = cursor.getInt(Enemy.ColumnName.MIN_ATTACK_DISTANCE.ordinal());
        String sounds = cursor.getString(Enemy.ColumnName.SOUNDS.ordinal());
        // usesOutfits is read independently of npcOutfitId; both are passed through as stored,
        // whatever the flag says.
        boolean usesOutfits = cursor.getInt(Enemy.ColumnName.USES_OUTFITS.ordinal()) == 0 ? false : true;
        int npcOutfitId = cursor.getInt(Enemy.ColumnName.NPC_OUTFIT_ID.ordinal());
        String gender = cursor.getString(Enemy.ColumnName.GENDER.ordinal());
        int projectile = cursor.getInt(Enemy.ColumnName.PROJECTILE.ordinal());
        String minDataVersion = cursor.getString(Enemy.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(Enemy.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = cursor.getInt(Enemy.ColumnName.IS_AVAILABLE.ordinal()) == 0 ? false : true;
        boolean isForClient = cursor.getInt(Enemy.ColumnName.IS_FOR_CLIENT.ordinal()) == 0 ? false : true;
        // Arguments follow the Enemy constructor's parameter order. Many adjacent int and float
        // values make a positional slip compile silently.
        return new Enemy(id, name, displayName, enemyTypeId, description, baseCacheKey, maxHealth, isElite, energyCost,
                hoursToReset, moneyPayout, softCurrencyPayout, experiencePayout, retaliationValue, lootDropChance,
                moveSpeed, moveAnimRate, minAttackDistance, sounds, usesOutfits, npcOutfitId, gender, projectile,
                minDataVersion, minClientVersion, isAvailable, isForClient);
    }

    /**
     * Reads one enemy requirement row by ColumnName ordinal. The type strings and id ints come in
     * pairs: target, spawn fulfil and fulfil. Each string is the type and the int right after it
     * is the id within that type.
     */
    protected EnemyRequirement convertEnemyRequirement(Cursor cursor) {
        int id = cursor.getInt(EnemyRequirement.ColumnName.ID.ordinal());
        String requirementTargetType = cursor.getString(EnemyRequirement.ColumnName.REQUIREMENT_TARGET_TYPE.ordinal());
        int requirementTargetId = cursor.getInt(EnemyRequirement.ColumnName.REQUIREMENT_TARGET_ID.ordinal());
        int areaId = cursor.getInt(EnemyRequirement.ColumnName.AREA_ID.ordinal());
        String spawnRequirementFulfillType = cursor.getString(EnemyRequirement.ColumnName.SPAWN_REQUIREMENT_FULFILL_TYPE.ordinal());
        int spawnRequirementFulfillId = cursor.getInt(EnemyRequirement.ColumnName.SPAWN_REQUIREMENT_FULFILL_ID.ordinal());
        String requirementFulfillType = cursor.getString(EnemyRequirement.ColumnName.REQUIREMENT_FULFILL_TYPE.ordinal());
        int requirementFulfillId = cursor.getInt(EnemyRequirement.ColumnName.REQUIREMENT_FULFILL_ID.ordinal());
        int requirementFulfillQuantity = cursor.getInt(EnemyRequirement.ColumnName.REQUIREMENT_FULFILL_QUANTITY.ordinal());
        String minDataVersion = cursor.getString(EnemyRequirement.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(EnemyRequirement.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = cursor.getInt(EnemyRequirement.ColumnName.IS_AVAILABLE.ordinal()) == 0 ? false : true;
        boolean isForClient = cursor.getInt(EnemyRequirement.ColumnName.IS_FOR_CLIENT.ordinal()) == 0 ? false : true;
        // Keep each type/id pair adjacent and in the EnemyRequirement constructor's order. The ids
        // are all int, so a mix-up between pairs would still compile.
        return new EnemyRequirement(id, requirementTargetType, requirementTargetId, areaId, spawnRequirementFulfillType,
                spawnRequirementFulfillId, requirementFulfillType, requirementFulfillId, requirementFulfillQuantity,
                minDataVersion, minClientVersion, isAvailable, isForClient);
    }

    /**
     * Reads one spawn row, which ties an enemy to an area. Column positions come from
     * EnemySpawn.ColumnName ordinals.
     */
    protected EnemySpawn convertEnemySpawn(Cursor cursor) {
        int id = cursor.getInt(EnemySpawn.ColumnName.ID.ordinal());
        int enemyId = cursor.getInt(EnemySpawn.ColumnName.ENEMY_ID.ordinal());
        int areaId = cursor.getInt(EnemySpawn.ColumnName.AREA_ID.ordinal());
        // Each value is passed on as stored; nothing here checks that minAllowed is at most
        // maxAllowed or that spawnWeight is positive.
        int spawnWeight = cursor.getInt(EnemySpawn.ColumnName.SPAWN_WEIGHT.ordinal());
        int minAllowed = cursor.getInt(EnemySpawn.ColumnName.MIN_ALLOWED.ordinal());
        int maxAllowed = cursor.getInt(EnemySpawn.ColumnName.MAX_ALLOWED.ordinal());
        String minDataVersion = cursor.getString(EnemySpawn.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(EnemySpawn.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = cursor.getInt(EnemySpawn.ColumnName.IS_AVAILABLE.ordinal()) == 0 ? false : true;
        boolean isForClient = cursor.getInt(EnemySpawn.ColumnName.IS_FOR_CLIENT.ordinal()) == 0 ? false : true;
        return new EnemySpawn(id, enemyId, areaId, spawnWeight, minAllowed, maxAllowed, minDataVersion,
                minClientVersion, isAvailable, isForClient);
    }

    /**
     * Every reader here fetches columns by the ordinal of the row's ColumnName enum, so the
     * cursor's column order must match the enum's declaration order exactly. Reordering, inserting
     * or removing an enum constant, or querying with a different projection, shifts every later
     * column without any error being raised.
     */
    protected EnemyType convertEnemyType(Cursor cursor) {
        int id = cursor.getInt(EnemyType.ColumnName.ID.ordinal());
        String name = cursor.getString(EnemyType.ColumnName.NAME.ordinal());
        String displayName = cursor.getString(EnemyType.ColumnName.DISPLAY_NAME.ordinal());
        String minDataVersion = cursor.getString(EnemyType.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(EnemyType.ColumnName.MIN_CLIENT_VERSION.ordinal());
        // Stored integers are mapped to booleans by "any non-zero value is true", so 1, -1 and 2
        // all read as true and only 0 reads as false.
        boolean isAvailable = cursor.getInt(EnemyType.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        boolean isUnitType = cursor.getInt(EnemyType.ColumnName.IS_UNIT_TYPE.ordinal()) != 0;
        boolean isForClient = cursor.getInt(EnemyType.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;

        EnemyType row = new EnemyType(id, name, displayName, minDataVersion, minClientVersion, isAvailable, isUnitType, isForClient);
        return row;
    }

    protected EnhancementStat convertEnhancementStat(Cursor cursor) {
        int id = cursor.getInt(EnhancementStat.ColumnName.ID.ordinal());
        String type = cursor.getString(EnhancementStat.ColumnName.TYPE.ordinal());
        int typeId = cursor.getInt(EnhancementStat.ColumnName.TYPE_ID.ordinal());
        int level = cursor.getInt(EnhancementStat.ColumnName.LEVEL.ordinal());
        // The multipliers are read as floats, so values written with more precision than a float
        // holds are rounded on the way in.
        float multiplier = cursor.getFloat(EnhancementStat.ColumnName.MULTIPLIER.ordinal());
        float evolutionMultiplier = cursor.getFloat(EnhancementStat.ColumnName.EVOLUTION_MULTIPLIER.ordinal());
        int experienceTotal = cursor.getInt(EnhancementStat.ColumnName.EXPERIENCE_TOTAL.ordinal());
        int experienceIncrement = cursor.getInt(EnhancementStat.ColumnName.EXPERIENCE_INCREMENT.ordinal());
        String minDataVersion = cursor.getString(EnhancementStat.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(EnhancementStat.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = cursor.getInt(EnhancementStat.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        boolean isForClient = cursor.getInt(EnhancementStat.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;

        // The constructor takes its values by position, and several neighbours share a type (two
        // floats, two ints, two Strings). Swapping arguments of the same type still compiles but
        // stores values in the wrong fields.
        EnhancementStat row = new EnhancementStat(id, type, typeId, level, multiplier, evolutionMultiplier,
                experienceTotal, experienceIncrement, minDataVersion, minClientVersion, isAvailable, isForClient);
        return row;
    }

    protected GuildAreaBoss convertGuildAreaBoss(Cursor cursor) {
        int id = cursor.getInt(GuildAreaBoss.ColumnName.ID.ordinal());
        int bossId = cursor.getInt(GuildAreaBoss.ColumnName.BOSS_ID.ordinal());
        int enemyId = cursor.getInt(GuildAreaBoss.ColumnName.ENEMY_ID.ordinal());
        int areaId = cursor.getInt(GuildAreaBoss.ColumnName.AREA_ID.ordinal());
        String displayName = cursor.getString(GuildAreaBoss.ColumnName.DISPLAY_NAME.ordinal());
        String description = cursor.getString(GuildAreaBoss.ColumnName.DESCRIPTION.ordinal());
        String baseCacheKey = cursor.getString(GuildAreaBoss.ColumnName.BASE_CACHE_KEY.ordinal());
        String minDataVersion = cursor.getString(GuildAreaBoss.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(GuildAreaBoss.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = cursor.getInt(GuildAreaBoss.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        boolean isForClient = cursor.getInt(GuildAreaBoss.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        // Unlike Item's start date, this one is handed on as the raw stored string, and no parsing
        // or unit conversion is done here.
        String startDate = cursor.getString(GuildAreaBoss.ColumnName.START_DATE.ordinal());
        int durationHours = cursor.getInt(GuildAreaBoss.ColumnName.DURATION_HOURS.ordinal());

        GuildAreaBoss row = new GuildAreaBoss(id, bossId, enemyId, areaId, displayName, description, baseCacheKey,
                minDataVersion, minClientVersion, isAvailable, isForClient, startDate, durationHours);
        return row;
    }

    protected GuildBonusTree convertGuildBonusTree(Cursor cursor) {
        // This row has no id column. Any key it has comes from the combination of its fields,
        // which is not checked here.
        int breadth = cursor.getInt(GuildBonusTree.ColumnName.BREADTH.ordinal());
        int maxLevel = cursor.getInt(GuildBonusTree.ColumnName.MAX_LEVEL.ordinal());
        int depth = cursor.getInt(GuildBonusTree.ColumnName.DEPTH.ordinal());
        int prereqCount = cursor.getInt(GuildBonusTree.ColumnName.PREREQ_COUNT.ordinal());
        int itemId = cursor.getInt(GuildBonusTree.ColumnName.ITEM_ID.ordinal());

        GuildBonusTree row = new GuildBonusTree(breadth, maxLevel, depth, prereqCount, itemId);
        return row;
    }

    protected GuildDonateables convertGuildDonateables(Cursor cursor) {
        // This row is identified by its donate type and type id, with no separate id column.
        String donateType = cursor.getString(GuildDonateables.ColumnName.DONATE_TYPE.ordinal());
        int donateTypeId = cursor.getInt(GuildDonateables.ColumnName.DONATE_TYPE_ID.ordinal());
        boolean isAvailable = cursor.getInt(GuildDonateables.ColumnName.IS_AVAILABLE.ordinal()) != 0;

        GuildDonateables row = new GuildDonateables(donateType, donateTypeId, isAvailable);
        return row;
    }

    protected Item convertItem(Cursor cursor) {
        int id = cursor.getInt(Item.ColumnName.ID.ordinal());
        String name = cursor.getString(Item.ColumnName.NAME.ordinal());
        String displayName = cursor.getString(Item.ColumnName.DISPLAY_NAME.ordinal());
        String pluralName = cursor.getString(Item.ColumnName.PLURAL_NAME.ordinal());
        String baseCacheKey = cursor.getString(Item.ColumnName.BASE_CACHE_KEY.ordinal());
        int unlockLevel = cursor.getInt(Item.ColumnName.UNLOCK_LEVEL.ordinal());
        int unlockBuildingId = cursor.getInt(Item.ColumnName.UNLOCK_BUILDING_ID.ordinal());
        int unlockBuildingUpgradeRank = cursor
                .getInt(Item.ColumnName.UNLOCK_BUILDING_UPGRADE_RANK.ordinal());
        int minClanSize = cursor.getInt(Item.ColumnName.MIN_CLAN_SIZE.ordinal());
        String countersType = cursor.getString(Item.ColumnName.COUNTERS_TYPE.ordinal());
        String bonusEnemyType = cursor.getString(Item.ColumnName.BONUS_ENEMY_TYPE.ordinal());
        boolean inStore = cursor.getInt(Item.ColumnName.IN_STORE.ordinal()) != 0;
        boolean isBuyable = cursor.getInt(Item.ColumnName.IS_BUYABLE.ordinal()) != 0;
        int bonus = cursor.getInt(Item.ColumnName.BONUS.ordinal());
        String type = cursor.getString(Item.ColumnName.TYPE.ordinal());
        String skill = cursor.getString(Item.ColumnName.SKILL.ordinal());
        int evolutionTier = cursor.getInt(Item.ColumnName.EVOLUTION_TIER.ordinal());
        int maxEvolutionTier = cursor.getInt(Item.ColumnName.MAX_EVOLUTION_TIER.ordinal());
        // Costs are read as long so amounts above the int range are kept whole.
        long moneyCost = cursor.getLong(Item.ColumnName.MONEY_COST.ordinal());
        long softCurrencyCost = cursor.getLong(Item.ColumnName.SOFT_CURRENCY_COST.ordinal());
        long steelCost = cursor.getLong(Item.ColumnName.STEEL_COST.ordinal());
        long respectCost = cursor.getLong(Item.ColumnName.RESPECT_COST.ordinal());
        long goldCost = cursor.getLong(Item.ColumnName.GOLD_COST.ordinal());
        long fightCurrencyCost = cursor.getLong(Item.ColumnName.FIGHT_CURRENCY_COST.ordinal());
        long hardCurrencyCost = cursor.getLong(Item.ColumnName.HARD_CURRENCY_COST.ordinal());
        int attack = cursor.getInt(Item.ColumnName.ATTACK.ordinal());
        int defense = cursor.getInt(Item.ColumnName.DEFENSE.ordinal());
        int damage = cursor.getInt(Item.ColumnName.DAMAGE.ordinal());
        int pvpBonusAttack = cursor.getInt(Item.ColumnName.PVP_BONUS_ATTACK.ordinal());
        int pvpBonusDefense = cursor.getInt(Item.ColumnName.PVP_BONUS_DEFENSE.ordinal());
        int effectiveLevel = cursor.getInt(Item.ColumnName.EFFECTIVE_LEVEL.ordinal());
        int displayOrder = cursor.getInt(Item.ColumnName.DISPLAY_ORDER.ordinal());
        boolean isConsumable = cursor.getInt(Item.ColumnName.IS_CONSUMABLE.ordinal()) != 0;
        boolean isLoot = cursor.getInt(Item.ColumnName.IS_LOOT.ordinal()) != 0;
        boolean isLimited = cursor.getInt(Item.ColumnName.IS_LIMITED.ordinal()) != 0;
        float consumePercent = cursor.getFloat(Item.ColumnName.CONSUME_PERCENT.ordinal());
        String consumeDescription = cursor
                .getString(Item.ColumnName.CONSUME_DESCRIPTION.ordinal());
        float diminishPercent = cursor.getFloat(Item.ColumnName.DIMINISH_PERCENT.ordinal());
        // The stored value is taken as seconds since the epoch, and Date expects milliseconds. For
        // example, 1500 becomes new Date(1500000). The column is read with getLong before
        // multiplying, so the product is computed in long arithmetic. Reading it as an int would
        // overflow once the seconds exceed about 2.1 million.
        Date startDate = new Date(cursor.getLong(Item.ColumnName.START_DATE.ordinal()) * 1000);
        // The duration is passed on unchanged, and no unit conversion is applied to it.
        int duration = cursor.getInt(Item.ColumnName.DURATION.ordinal());
        String attackAnimList = cursor.getString(Item.ColumnName.ATTACK_ANIM_LIST.ordinal());
        String armorTopOutfit = cursor.getString(Item.ColumnName.ARMOR_TOP_OUTFIT.ordinal());
        String armorBottomOutfit = cursor.getString(Item.ColumnName.ARMOR_BOTTOM_OUTFIT.ordinal());
        String armorHatOutfit = cursor.getString(Item.ColumnName.ARMOR_HAT_OUTFIT.ordinal());
        int classType = cursor.getInt(Item.ColumnName.CLASS_TYPE.ordinal());
        int lootType = cursor.getInt(Item.ColumnName.LOOT_TYPE.ordinal());
        int projectile = cursor.getInt(Item.ColumnName.PROJECTILE.ordinal());
        boolean pvpAnimation = cursor.getInt(Item.ColumnName.PVP_ANIMATION.ordinal()) != 0;
        int rarity = cursor.getInt(Item.ColumnName.RARITY.ordinal());
        int battleListMultiplier = cursor.getInt(Item.ColumnName.BATTLE_LIST_MULTIPLIER.ordinal());
        boolean isAvailable = cursor.getInt(Item.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        boolean isActivatable = cursor.getInt(Item.ColumnName.IS_ACTIVATABLE.ordinal()) != 0;
        String minDataVersion = cursor.getString(Item.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(Item.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = cursor.getInt(Item.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        boolean fusionOnly = cursor.getInt(Item.ColumnName.FUSION_ONLY.ordinal()) != 0;
        String description = cursor.getString(Item.ColumnName.DESCRIPTION.ordinal());

        // The argument order must follow the Item constructor's parameter order. Many of the
        // adjacent parameters share a type (runs of longs, ints and booleans), so a misplaced
        // value would not be caught at compile time.
        Item row = new Item(id, name, displayName, pluralName, baseCacheKey, unlockLevel, unlockBuildingId,
                unlockBuildingUpgradeRank, minClanSize, countersType, bonusEnemyType, inStore, isBuyable, bonus,
                type, skill, evolutionTier, maxEvolutionTier, moneyCost, softCurrencyCost, steelCost, respectCost,
                goldCost, fightCurrencyCost, hardCurrencyCost, attack, defense, damage, pvpBonusAttack, pvpBonusDefense,
                effectiveLevel, displayOrder, isConsumable, isLoot, isLimited, consumePercent, consumeDescription,
                diminishPercent, startDate, duration, attackAnimList, armorTopOutfit, armorBottomOutfit,
                armorHatOutfit, classType, lootType, projectile, pvpAnimation, rarity, battleListMultiplier,
                isAvailable, isActivatable, minDataVersion, minClientVersion, isForClient, fusionOnly, description);
        return row;
    }

    /**
     * This reads one price entry for the item referenced by itemId, tied to the numberOwned count.
     * Each currency has its own long amount, as in convertItem.
     */
    protected ItemCost convertItemCost(Cursor cursor) {
        int id = cursor.getInt(ItemCost.ColumnName.ID.ordinal());
        int itemId = cursor.getInt(ItemCost.ColumnName.ITEM_ID.ordinal());
        int numberOwned = cursor.getInt(ItemCost.ColumnName.NUMBER_OWNED.ordinal());
        long moneyCost = cursor.getLong(ItemCost.ColumnName.MONEY_COST.ordinal());
        long respectCost = cursor.getLong(ItemCost.ColumnName.RESPECT_COST.ordinal());
        long goldCost = cursor.getLong(ItemCost.ColumnName.GOLD_COST.ordinal());
        long softCurrencyCost = cursor.getLong(ItemCost.ColumnName.SOFT_CURRENCY_COST.ordinal());
        long fightCurrencyCost = cursor.getLong(ItemCost.ColumnName.FIGHT_CURRENCY_COST.ordinal());
        long hardCurrencyCost = cursor.getLong(ItemCost.ColumnName.HARD_CURRENCY_COST.ordinal());
        boolean isAvailable = cursor.getInt(ItemCost.ColumnName.IS_AVAILABLE.ordinal()) != 0;

        // The currencies are passed in a different order than they are read (respect and gold come
        // before soft currency). The order must match the ItemCost constructor, not the read
        // order.
        ItemCost row = new ItemCost(id, itemId, numberOwned, moneyCost, respectCost, goldCost, softCurrencyCost,
                fightCurrencyCost, hardCurrencyCost, isAvailable);
        return row;
    }

    protected ItemGroup convertItemGroup(Cursor cursor) {
        int id = cursor.getInt(ItemGroup.ColumnName.ID.ordinal());
        int unlockLevel = cursor.getInt(ItemGroup.ColumnName.UNLOCK_LEVEL.ordinal());
        int capacity = cursor.getInt(ItemGroup.ColumnName.CAPACITY.ordinal());
        boolean isAvailable = cursor.getInt(ItemGroup.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String minDataVersion = cursor.getString(ItemGroup.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(ItemGroup.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = cursor.getInt(ItemGroup.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;

        ItemGroup row = new ItemGroup(id, unlockLevel, capacity, isAvailable, minDataVersion, minClientVersion,
                isForClient);
        return row;
    }

    protected Level convertLevel(Cursor cursor) {
        int id = cursor.getInt(Level.ColumnName.ID.ordinal());
        int level = cursor.getInt(Level.ColumnName.LEVEL.ordinal());
        // Experience values are read as long so large cumulative totals are not truncated.
        long experienceIncrement = cursor.getLong(Level.ColumnName.EXPERIENCE_INCREMENT.ordinal());
        long experienceTotal = cursor.getLong(Level.ColumnName.EXPERIENCE_TOTAL.ordinal());
        int maxEnergy = cursor.getInt(Level.ColumnName.MAX_ENERGY.ordinal());
        int maxHealth = cursor.getInt(Level.ColumnName.MAX_HEALTH.ordinal());
        // The drop chances are read as floats. Their scale, fraction or percentage, is whatever
        // the stored data uses, and no conversion is done here.
        float respectDropChance = cursor.getFloat(Level.ColumnName.RESPECT_DROP_CHANCE.ordinal());
        float fightCurrencyDropChance = cursor.getFloat(Level.ColumnName.FIGHT_CURRENCY_DROP_CHANCE.ordinal());
        int minMafiaBattleList = cursor.getInt(Level.ColumnName.MIN_MAFIA_BATTLE_LIST.ordinal());
        int maxMafiaBattleList = cursor.getInt(Level.ColumnName.MAX_MAFIA_BATTLE_LIST.ordinal());
        int minRespectDropAmount = cursor.getInt(Level.ColumnName.MIN_RESPECT_DROP_AMOUNT.ordinal());
        int maxRespectDropAmount = cursor.getInt(Level.ColumnName.MAX_RESPECT_DROP_AMOUNT.ordinal());
        int maxMoneyDropAmount = cursor.getInt(Level.ColumnName.MAX_MONEY_DROP_AMOUNT.ordinal());
        int maxMoneyLossAmount = cursor.getInt(Level.ColumnName.MAX_MONEY_LOSS_AMOUNT.ordinal());
        int minFightCurrencyDropAmount = cursor.getInt(Level.ColumnName.MIN_FIGHT_CURRENCY_DROP_AMOUNT.ordinal());
        int maxFightCurrencyDropAmount = cursor.getInt(Level.ColumnName.MAX_FIGHT_CURRENCY_DROP_AMOUNT.ordinal());
        int maxSoftCurrencyDropAmount = cursor.getInt(Level.ColumnName.MAX_SOFT_CURRENCY_DROP_AMOUNT.ordinal());
        int maxSoftCurrencyLossAmount = cursor.getInt(Level.ColumnName.MAX_SOFT_CURRENCY_LOSS_AMOUNT.ordinal());
        int maxItems = cursor.getInt(Level.ColumnName.MAX_ITEMS.ordinal());
        int fightCapHours = cursor.getInt(Level.ColumnName.FIGHT_CAP_HOURS.ordinal());
        int fightCapBattleList = cursor.getInt(Level.ColumnName.FIGHT_CAP_BATTLE_LIST.ordinal());
        int fightCapGame = cursor.getInt(Level.ColumnName.FIGHT_CAP_GAME.ordinal());
        float fightExperienceMin = cursor.getFloat(Level.ColumnName.FIGHT_EXPERIENCE_MIN.ordinal());
        float fightExperienceMax = cursor.getFloat(Level.ColumnName.FIGHT_EXPERIENCE_MAX.ordinal());
        int healCostPerHp = cursor.getInt(Level.ColumnName.HEAL_COST_PER_HP.ordinal());
        float pvpAttackScale = cursor.getFloat(Level.ColumnName.PVP_ATTACK_SCALE.ordinal());
        float pvpDefenseScale = cursor.getFloat(Level.ColumnName.PVP_DEFENSE_SCALE.ordinal());
        float avgJobEnergyCost = cursor.getFloat(Level.ColumnName.AVG_JOB_ENERGY_COST.ordinal());
        float avgFightStaminaCost = cursor.getFloat(Level.ColumnName.AVG_FIGHT_STAMINA_COST.ordinal());
        float avgJobMoneyPayout = cursor.getFloat(Level.ColumnName.AVG_JOB_MONEY_PAYOUT.ordinal());
        float avgJobSoftCurrencyPayout = cursor.getFloat(Level.ColumnName.AVG_JOB_SOFT_CURRENCY_PAYOUT.ordinal());
        float avgPlayerMaxEnergy = cursor.getFloat(Level.ColumnName.AVG_PLAYER_MAX_ENERGY.ordinal());
        float avgPlayerMaxStamina = cursor.getFloat(Level.ColumnName.AVG_PLAYER_MAX_STAMINA.ordinal());
        int recommendedMafiaSize = cursor.getInt(Level.ColumnName.RECOMMENDED_MAFIA_SIZE.ordinal());
        int recommendedEnergy = cursor.getInt(Level.ColumnName.RECOMMENDED_ENERGY.ordinal());
        int recommendedStamina = cursor.getInt(Level.ColumnName.RECOMMENDED_STAMINA.ordinal());
        int skillPointsAwarded = cursor.getInt(Level.ColumnName.SKILL_POINTS_AWARDED.ordinal());
        int maxStamina = cursor.getInt(Level.ColumnName.MAX_STAMINA.ordinal());
        int jobConstant = cursor.getInt(Level.ColumnName.JOB_CONSTANT.ordinal());
        String minDataVersion = cursor.getString(Level.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(Level.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = cursor.getInt(Level.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;

        // With over forty positional arguments and long runs of the same type, the order here must
        // track the Level constructor exactly. A shifted argument compiles and silently corrupts
        // the level data.
        Level row = new Level(id, level, experienceIncrement, experienceTotal, maxEnergy, maxHealth, respectDropChance,
                fightCurrencyDropChance, minMafiaBattleList, maxMafiaBattleList, minRespectDropAmount,
                maxRespectDropAmount, maxMoneyDropAmount, maxMoneyLossAmount, minFightCurrencyDropAmount,
                maxFightCurrencyDropAmount, maxSoftCurrencyDropAmount, maxSoftCurrencyLossAmount, maxItems,
                fightCapHours, fightCapBattleList, fightCapGame, fightExperienceMin, fightExperienceMax,
                healCostPerHp, pvpAttackScale, pvpDefenseScale, avgJobEnergyCost, avgFightStaminaCost,
                avgJobMoneyPayout, avgJobSoftCurrencyPayout, avgPlayerMaxEnergy, avgPlayerMaxStamina,
                recommendedMafiaSize, recommendedEnergy, recommendedStamina, skillPointsAwarded, maxStamina,
                jobConstant, minDataVersion, minClientVersion, isForClient);
        return row;
    }

    protected LockboxDrop convertLockboxDrop(Cursor cursor) {
        int id = cursor.getInt(LockboxDrop.ColumnName.ID.ordinal());
        int eventId = cursor.getInt(LockboxDrop.ColumnName.EVENT_ID.ordinal());
        int minLevel = cursor.getInt(LockboxDrop.ColumnName.MIN_LEVEL.ordinal());
        int maxLevel = cursor.getInt(LockboxDrop.ColumnName.MAX_LEVEL.ordinal());
        int minEnergyRequired = cursor.getInt(LockboxDrop.ColumnName.MIN_ENERGY_REQUIRED.ordinal());
        // The drop rate is read as a float and passed through without scaling.
        float dropRate = cursor.getFloat(LockboxDrop.ColumnName.DROP_RATE.ordinal());
        boolean isAvailabe = cursor.getInt(LockboxDrop.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String minDataVersion = cursor.getString(LockboxDrop.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(LockboxDrop.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = cursor.getInt(LockboxDrop.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;

        // The local isAvailabe feeds the availability argument and is read from the IS_AVAILABLE
        // column.
        LockboxDrop row = new LockboxDrop(id, eventId, minLevel, maxLevel, minEnergyRequired, dropRate, isAvailabe,
                minDataVersion, minClientVersion, isForClient);
        return row;
    }

    
    /**
     * Builds a Loot from the current cursor row. SQLite stores booleans as integers, so any
     * nonzero value reads as true. Cursor.getInt on a NULL column gives 0 on Android, so a NULL
     * flag reads as false and a NULL number reads as 0.
     */
    protected Loot convertLoot(Cursor c) {
        int id = c.getInt(Loot.ColumnName.ID.ordinal());
        int lootGroupId = c.getInt(Loot.ColumnName.LOOT_GROUP_ID.ordinal());
        String lootType = c.getString(Loot.ColumnName.LOOT_TYPE.ordinal());
        int lootId = c.getInt(Loot.ColumnName.LOOT_ID.ordinal());
        int quantity = c.getInt(Loot.ColumnName.QUANTITY.ordinal());
        int lootWeight = c.getInt(Loot.ColumnName.LOOT_WEIGHT.ordinal());
        String tag = c.getString(Loot.ColumnName.TAG.ordinal());
        // Nonzero means available. A stored 2 or -1 also reads as true.
        boolean isAvailable = c.getInt(Loot.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String minDataVersion = c.getString(Loot.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(Loot.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = c.getInt(Loot.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        return new Loot(id, lootGroupId, lootType, lootId, quantity, lootWeight, tag, isAvailable, minDataVersion, minClientVersion, isForClient);
    }

    /**
     * Builds a LootGroup from the current row. dropChance is passed through as a raw int, with no
     * range check.
     */
    protected LootGroup convertLootGroup(Cursor c) {
        int id = c.getInt(LootGroup.ColumnName.ID.ordinal());
        String name = c.getString(LootGroup.ColumnName.NAME.ordinal());
        String displayName = c.getString(LootGroup.ColumnName.DISPLAY_NAME.ordinal());
        int dropChance = c.getInt(LootGroup.ColumnName.DROP_CHANCE.ordinal());
        boolean isAvailable = c.getInt(LootGroup.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String minDataVersion = c.getString(LootGroup.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(LootGroup.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = c.getInt(LootGroup.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        return new LootGroup(id, name, displayName, dropChance, isAvailable, minDataVersion, minClientVersion, isForClient);
    }

    /**
     * Builds a LootGroupLocation from the current row. Nothing here checks that minLevel does not
     * exceed maxLevel.
     */
    protected LootGroupLocation convertLootGroupLocation(Cursor c) {
        int id = c.getInt(LootGroupLocation.ColumnName.ID.ordinal());
        int minLevel = c.getInt(LootGroupLocation.ColumnName.MIN_LEVEL.ordinal());
        int maxLevel = c.getInt(LootGroupLocation.ColumnName.MAX_LEVEL.ordinal());
        int sourceId = c.getInt(LootGroupLocation.ColumnName.SOURCE_ID.ordinal());
        String actionType = c.getString(LootGroupLocation.ColumnName.ACTION_TYPE.ordinal());
        int lootGroupId = c.getInt(LootGroupLocation.ColumnName.LOOT_GROUP_ID.ordinal());
        boolean isAvailable = c.getInt(LootGroupLocation.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String minDataVersion = c.getString(LootGroupLocation.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(LootGroupLocation.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = c.getInt(LootGroupLocation.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        return new LootGroupLocation(id, minLevel, maxLevel, sourceId, actionType, lootGroupId, isAvailable, minDataVersion, minClientVersion, isForClient);
    }

    /**
     * Builds a MysteryGift from the current row. The constructor takes isAvailable after the
     * version strings, unlike Loot, so arguments must follow this class's own order.
     */
    protected MysteryGift convertMysteryGift(Cursor c) {
        int id = c.getInt(MysteryGift.ColumnName.ID.ordinal());
        int mysteryGroupSetId = c.getInt(MysteryGift.ColumnName.MYSTERY_GROUP_SET_ID.ordinal());
        String type = c.getString(MysteryGift.ColumnName.TYPE.ordinal());
        int typeId = c.getInt(MysteryGift.ColumnName.TYPE_ID.ordinal());
        int quantity = c.getInt(MysteryGift.ColumnName.QUANTITY.ordinal());
        int rarity = c.getInt(MysteryGift.ColumnName.RARITY.ordinal());
        boolean isFeatured = c.getInt(MysteryGift.ColumnName.IS_FEATURED.ordinal()) != 0;
        String minDataVersion = c.getString(MysteryGift.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(MysteryGift.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = c.getInt(MysteryGift.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        boolean isForClient = c.getInt(MysteryGift.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        return new MysteryGift(id, mysteryGroupSetId, type, typeId, quantity, rarity, isFeatured, minDataVersion, minClientVersion, isAvailable, isForClient);
    }
    
    /**
     * Builds a MysteryGroup from the current row, turning START_DATE from epoch seconds into a
     * Date. The 19 constructor arguments are positional, so several adjacent ints could be swapped
     * without a compile error.
     */
    protected MysteryGroup convertMysteryGroup(Cursor c) {
        int id = c.getInt(MysteryGroup.ColumnName.ID.ordinal());
        String name = c.getString(MysteryGroup.ColumnName.NAME.ordinal());
        String displayName = c.getString(MysteryGroup.ColumnName.DISPLAY_NAME.ordinal());
        int mysteryGroupSetId = c.getInt(MysteryGroup.ColumnName.MYSTERY_GROUP_SET_ID.ordinal());
        String mysteryGroupType = c.getString(MysteryGroup.ColumnName.MYSTERY_GROUP_TYPE.ordinal());
        String baseCacheKey = c.getString(MysteryGroup.ColumnName.BASE_CACHE_KEY.ordinal());
        int numberGiftsToReward = c.getInt(MysteryGroup.ColumnName.NUMBER_GIFTS_TO_REWARD.ordinal());
        boolean inStore = c.getInt(MysteryGroup.ColumnName.IN_STORE.ordinal()) != 0;
        int displayOrder = c.getInt(MysteryGroup.ColumnName.DISPLAY_ORDER.ordinal());
        // START_DATE is stored as whole seconds and Date takes milliseconds, so it is scaled by
        // 1000. The 1000L literal forces long arithmetic, so large second counts do not overflow
        // int. For example, 1,400,000,000 seconds becomes 1,400,000,000,000 ms.
        Date startDate = new Date(1000L * c.getLong(MysteryGroup.ColumnName.START_DATE.ordinal()));
        int durationHours = c.getInt(MysteryGroup.ColumnName.DURATION_HOURS.ordinal());
        int maxBuyable = c.getInt(MysteryGroup.ColumnName.MAX_BUYABLE.ordinal());
        int freeRewardPeriod = c.getInt(MysteryGroup.ColumnName.FREE_REWARD_PERIOD.ordinal());
        int freeRewardQuantity = c.getInt(MysteryGroup.ColumnName.FREE_REWARD_QUANTITY.ordinal());
        String minDataVersion = c.getString(MysteryGroup.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(MysteryGroup.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = c.getInt(MysteryGroup.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        boolean isForClient = c.getInt(MysteryGroup.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        String promoText = c.getString(MysteryGroup.ColumnName.PROMO_TEXT.ordinal());
        
        return new MysteryGroup(id, name, displayName, mysteryGroupSetId, mysteryGroupType, baseCacheKey, 
                numberGiftsToReward, inStore, displayOrder, startDate, durationHours, maxBuyable,
                freeRewardPeriod, freeRewardQuantity, minDataVersion, minClientVersion, isAvailable, 
                isForClient, promoText);
    }

    /**
     * Builds a MysteryGroupCost from the current row. costType is kept as a string, and costTypeId
     * is read alongside it.
     */
    protected MysteryGroupCost convertMysteryGroupCost(Cursor c) {
        int id = c.getInt(MysteryGroupCost.ColumnName.ID.ordinal());
        int mysteryGroupId = c.getInt(MysteryGroupCost.ColumnName.MYSTERY_GROUP_ID.ordinal());
        String costType = c.getString(MysteryGroupCost.ColumnName.COST_TYPE.ordinal());
        int costTypeId = c.getInt(MysteryGroupCost.ColumnName.COST_TYPE_ID.ordinal());
        int costQuantity = c.getInt(MysteryGroupCost.ColumnName.COST_QUANTITY.ordinal());
        String minDataVersion = c.getString(MysteryGroupCost.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(MysteryGroupCost.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = c.getInt(MysteryGroupCost.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        boolean isForClient = c.getInt(MysteryGroupCost.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        
        return new MysteryGroupCost(id, mysteryGroupId, costType, costTypeId, costQuantity, 
                minDataVersion, minClientVersion, isAvailable, isForClient);
    }

    /**
     * Builds a MysteryGroupGuaranteedDrop. countsAsDrop is kept as the raw int, not converted to a
     * boolean, so any stored value is preserved.
     */
    protected MysteryGroupGuaranteedDrop convertMysteryGroupGuaranteedDrop(Cursor c) {
        int id = c.getInt(MysteryGroupGuaranteedDrop.ColumnName.ID.ordinal());
        int mysteryGroupId = c.getInt(MysteryGroupGuaranteedDrop.ColumnName.MYSTERY_GROUP_ID.ordinal());
        String type = c.getString(MysteryGroupGuaranteedDrop.ColumnName.TYPE.ordinal());
        int typeId = c.getInt(MysteryGroupGuaranteedDrop.ColumnName.TYPE_ID.ordinal());
        int quantity = c.getInt(MysteryGroupGuaranteedDrop.ColumnName.QUANTITY.ordinal());
        int countsAsDrop = c.getInt(MysteryGroupGuaranteedDrop.ColumnName.COUNTS_AS_DROP.ordinal());
        String minDataVersion = c.getString(MysteryGroupGuaranteedDrop.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(MysteryGroupGuaranteedDrop.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = c.getInt(MysteryGroupGuaranteedDrop.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        boolean isForClient = c.getInt(MysteryGroupGuaranteedDrop.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        
        return new MysteryGroupGuaranteedDrop(id, mysteryGroupId, type, typeId, quantity, countsAsDrop, 
                minDataVersion, minClientVersion, isAvailable, isForClient);
    }

    /**
     * Builds an NpcOutfit from the current row. Each outfit part is a string, and getString
     * returns null for a NULL column, so absent parts stay null.
     */
    protected NpcOutfit convertNpcOutfit(Cursor c) {
        int id = c.getInt(NpcOutfit.ColumnName.ID.ordinal());
        String gender = c.getString(NpcOutfit.ColumnName.GENDER.ordinal());
        String body = c.getString(NpcOutfit.ColumnName.BODY.ordinal());
        String top = c.getString(NpcOutfit.ColumnName.TOP.ordinal());
        String bottom = c.getString(NpcOutfit.ColumnName.BOTTOM.ordinal());
        String hair = c.getString(NpcOutfit.ColumnName.HAIR.ordinal());
        String hat = c.getString(NpcOutfit.ColumnName.HAT.ordinal());
        String mask = c.getString(NpcOutfit.ColumnName.MASK.ordinal());
        String glasses = c.getString(NpcOutfit.ColumnName.GLASSES.ordinal());
        String facialHair = c.getString(NpcOutfit.ColumnName.FACIAL_HAIR.ordinal());
        boolean isAvailable = c.getInt(NpcOutfit.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String minDataVersion = c.getString(NpcOutfit.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(NpcOutfit.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = c.getInt(NpcOutfit.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        
        return new NpcOutfit(id, gender, body, top, bottom, hair, hat, mask, glasses, facialHair,
                isAvailable, minDataVersion, minClientVersion, isForClient);
    }

    /**
     * Builds an OutfitOption. Unlike the other rows, id is read as a long, and all cost columns
     * are longs, so large values are not truncated to int.
     */
    protected OutfitOption convertOutfitOption(Cursor c) {
        long id = c.getLong(OutfitOption.ColumnName.ID.ordinal());
        String name = c.getString(OutfitOption.ColumnName.NAME.ordinal());
        String displayName = c.getString(OutfitOption.ColumnName.DISPLAY_NAME.ordinal());
        int displayOrder = c.getInt(OutfitOption.ColumnName.DISPLAY_ORDER.ordinal());
        String type = c.getString(OutfitOption.ColumnName.TYPE.ordinal());
        String gender = c.getString(OutfitOption.ColumnName.GENDER.ordinal());
        int unlockLevel = c.getInt(OutfitOption.ColumnName.UNLOCK_LEVEL.ordinal());
        long moneyCost = c.getLong(OutfitOption.ColumnName.MONEY_COST.ordinal());
        long softCurrencyCost = c.getLong(OutfitOption.ColumnName.SOFT_CURRENCY_COST.ordinal());
        long steelCost = c.getLong(OutfitOption.ColumnName.STEEL_COST.ordinal());
        long respectCost = c.getLong(OutfitOption.ColumnName.RESPECT_COST.ordinal());
        long goldCost = c.getLong(OutfitOption.ColumnName.GOLD_COST.ordinal());
        long fightCurrencyCost = c.getLong(OutfitOption.ColumnName.FIGHT_CURRENCY_COST.ordinal());
        long hardCurrencyCost = c.getLong(OutfitOption.ColumnName.HARD_CURRENCY_COST.ordinal());
        String assetData = c.getString(OutfitOption.ColumnName.ASSET_DATA.ordinal());
        boolean inStore = c.getInt(OutfitOption.ColumnName.IN_STORE.ordinal()) != 0;
        int outfitGroup = c.getInt(OutfitOption.ColumnName.OUTFIT_GROUP.ordinal());
        boolean isAvailable = c.getInt(OutfitOption.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String minDataVersion = c.getString(OutfitOption.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(OutfitOption.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = c.getInt(OutfitOption.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        
        return new OutfitOption(id, name, displayName, displayOrder, type, gender, unlockLevel, moneyCost,
                softCurrencyCost, steelCost, respectCost, goldCost, fightCurrencyCost,
                hardCurrencyCost, assetData, inStore, outfitGroup, isAvailable, minDataVersion,
                minClientVersion, isForClient);
    }

    /**
     * Builds a Promotion. The flag order in the constructor is isForClient, version strings, then
     * isAvailable, which differs from the other row types.
     */
    protected Promotion convertPromotion(Cursor c) {
        int id = c.getInt(Promotion.ColumnName.ID.ordinal());
        String name = c.getString(Promotion.ColumnName.NAME.ordinal());
        String displayName = c.getString(Promotion.ColumnName.DISPLAY_NAME.ordinal());
        String description = c.getString(Promotion.ColumnName.DESCRIPTION.ordinal());
        String dialogTitle = c.getString(Promotion.ColumnName.DIALOG_TITLE.ordinal());
        String dialogDescription = c.getString(Promotion.ColumnName.DIALOG_DESCRIPTION.ordinal());
        // Same seconds-to-milliseconds scaling as the mystery group start date. A stored 0 yields
        // the epoch, not null, so an unset start date reads as 1 January 1970 UTC.
        Date startDate = new Date(1000L * c.getLong(Promotion.ColumnName.START_DATE.ordinal()));
        int durationHours = c.getInt(Promotion.ColumnName.DURATION_HOURS.ordinal());
        String size = c.getString(Promotion.ColumnName.SIZE.ordinal());
        String type = c.getString(Promotion.ColumnName.TYPE.ordinal());
        String background = c.getString(Promotion.ColumnName.BACKGROUND.ordinal());
        String customBackground = c.getString(Promotion.ColumnName.CUSTOM_BACKGROUND.ordinal());
        String customTarget = c.getString(Promotion.ColumnName.CUSTOM_TARGET.ordinal());
        int priority = c.getInt(Promotion.ColumnName.PRIORITY.ordinal());
        boolean isForClient = c.getInt(Promotion.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        String minDataVersion = c.getString(Promotion.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(Promotion.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = c.getInt(Promotion.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        
        return new Promotion(id, name, displayName, description, dialogTitle, dialogDescription, startDate,
                durationHours, size, type, background, customBackground, customTarget, priority,
                isForClient, minDataVersion, minClientVersion, isAvailable);
    }

    /**
     * Builds a PromotionTarget linking a promotion id to a type and typeId. Its argument order
     * matches Promotion's flag order.
     */
    protected PromotionTarget convertPromotionTarget(Cursor c) {
        int id = c.getInt(PromotionTarget.ColumnName.ID.ordinal());
        int promotionId = c.getInt(PromotionTarget.ColumnName.PROMOTION_ID.ordinal());
        String type = c.getString(PromotionTarget.ColumnName.TYPE.ordinal());
        int typeId = c.getInt(PromotionTarget.ColumnName.TYPE_ID.ordinal());
        boolean isForClient = c.getInt(PromotionTarget.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        String minDataVersion = c.getString(PromotionTarget.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(PromotionTarget.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = c.getInt(PromotionTarget.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        
        return new PromotionTarget(id, promotionId, type, typeId, isForClient, minDataVersion,
                minClientVersion, isAvailable);
    }

    /**
     * Builds a Prop from the current row. It has 30 positional constructor arguments, with costs
     * as longs and sizes as ints. Keeping the constructor order aligned with these reads matters
     * because many neighbours share a type.
     */
    protected Prop convertProp(Cursor c) {
        int id = c.getInt(Prop.ColumnName.ID.ordinal());
        String name = c.getString(Prop.ColumnName.NAME.ordinal());
        String displayName = c.getString(Prop.ColumnName.DISPLAY_NAME.ordinal());
        String baseCacheKey = c.getString(Prop.ColumnName.BASE_CACHE_KEY.ordinal());
        int unlockLevel = c.getInt(Prop.ColumnName.UNLOCK_LEVEL.ordinal());
        String category = c.getString(Prop.ColumnName.CATEGORY.ordinal());
        int maxOwnable = c.getInt(Prop.ColumnName.MAX_OWNABLE.ordinal());
        int minClanSize = c.getInt(Prop.ColumnName.MIN_CLAN_SIZE.ordinal());
        long moneyCost = c.getLong(Prop.ColumnName.MONEY_COST.ordinal());
        long softCurrencyCost = c.getLong(Prop.ColumnName.SOFT_CURRENCY_COST.ordinal());
        long steelCost = c.getLong(Prop.ColumnName.STEEL_COST.ordinal());
        long respectCost = c.getLong(Prop.ColumnName.RESPECT_COST.ordinal());
        long goldCost = c.getLong(Prop.ColumnName.GOLD_COST.ordinal());
        long fightCurrencyCost = c.getLong(Prop.ColumnName.FIGHT_CURRENCY_COST.ordinal());
        long hardCurrencyCost = c.getLong(Prop.ColumnName.HARD_CURRENCY_COST.ordinal());
        int displayOrder = c.getInt(Prop.ColumnName.DISPLAY_ORDER.ordinal());
        String angles = c.getString(Prop.ColumnName.ANGLES.ordinal());
        int isoWidth = c.getInt(Prop.ColumnName.ISO_WIDTH.ordinal());
        int isoLength = c.getInt(Prop.ColumnName.ISO_LENGTH.ordinal());
        int imageWidth = c.getInt(Prop.ColumnName.IMAGE_WIDTH.ordinal());
        int imageHeight = c.getInt(Prop.ColumnName.IMAGE_HEIGHT.ordinal());
        boolean inStore = c.getInt(Prop.ColumnName.IN_STORE.ordinal()) != 0;
        boolean isLimited = c.getInt(Prop.ColumnName.IS_LIMITED.ordinal()) != 0;
        // Seconds are scaled to milliseconds with a long multiply. Unlike the others, the paired
        // length is read from DURATION, not DURATION_HOURS, so its unit is not fixed here.
        Date startDate = new Date(1000L * c.getLong(Prop.ColumnName.START_DATE.ordinal()));
        int duration = c.getInt(Prop.ColumnName.DURATION.ordinal());
        String assetData = c.getString(Prop.ColumnName.ASSET_DATA.ordinal());
        boolean isAvailable = c.getInt(Prop.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String minDataVersion = c.getString(Prop.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(Prop.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = c.getInt(Prop.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        
        return new Prop(id, name, displayName, baseCacheKey, unlockLevel, category, maxOwnable,
                minClanSize, moneyCost, softCurrencyCost, steelCost, respectCost, goldCost,
                fightCurrencyCost, hardCurrencyCost, displayOrder, angles, isoWidth, isoLength,
                imageWidth, imageHeight, inStore, isLimited, startDate, duration, assetData,
                isAvailable, minDataVersion, minClientVersion, isForClient);
    }

    /**
     * Boolean flags are stored as integers. Any nonzero value reads as true, so 1, 2 or -1 all
     * mean true. On Android's SQLite cursor a NULL integer reads as 0, so a missing flag becomes
     * false.
     */
    protected Rarity convertRarity(Cursor c) {
        int id = c.getInt(Rarity.ColumnName.ID.ordinal());
        String name = c.getString(Rarity.ColumnName.NAME.ordinal());
        String displayName = c.getString(Rarity.ColumnName.DISPLAY_NAME.ordinal());
        int color = c.getInt(Rarity.ColumnName.COLOR.ordinal());
        int maxEnhancementLevel = c.getInt(Rarity.ColumnName.MAX_ENHANCEMENT_LEVEL.ordinal());
        int rarityValue = c.getInt(Rarity.ColumnName.RARITY_VALUE.ordinal());
        String minDataVersion = c.getString(Rarity.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(Rarity.ColumnName.MIN_CLIENT_VERSION.ordinal());
        // Unlike the other converters, the flags here are read before the version strings have
        // been passed on. Argument order in the constructor call is positional and differs between
        // classes, so keep it matched to each constructor rather than to this read order.
        boolean isForClient = c.getInt(Rarity.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        boolean isAvailable = c.getInt(Rarity.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        boolean isAutoselectable = c.getInt(Rarity.ColumnName.IS_AUTOSELECTABLE.ordinal()) != 0;

        // Every argument of the same Java type is only checked by position. Swapping two adjacent
        // ints or Strings still compiles, so match this list to the Rarity constructor's parameter
        // order.
        return new Rarity(id, name, displayName, color, maxEnhancementLevel, rarityValue, minDataVersion, minClientVersion, isForClient,
                          isAvailable, isAutoselectable);
    }

    /**
     * Same contract as the other converters. Here isForClient sits before the version strings,
     * both in the reads and in the constructor call.
     */
    protected Streak convertStreak(Cursor c) {
        int id = c.getInt(Streak.ColumnName.ID.ordinal());
        String name = c.getString(Streak.ColumnName.NAME.ordinal());
        String displayName = c.getString(Streak.ColumnName.DISPLAY_NAME.ordinal());
        String type = c.getString(Streak.ColumnName.TYPE.ordinal());
        int count = c.getInt(Streak.ColumnName.COUNT.ordinal());
        int durationMinutes = c.getInt(Streak.ColumnName.DURATION_MINUTES.ordinal());
        boolean isForClient = c.getInt(Streak.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        String minDataVersion = c.getString(Streak.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(Streak.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = c.getInt(Streak.ColumnName.IS_AVAILABLE.ordinal()) != 0;

        // The constructor takes isForClient before the version strings and isAvailable last. This
        // differs from Tutorial, which takes isAvailable before the versions, so do not copy
        // argument orders between converters.
        return new Streak(id, name, displayName, type, count, durationMinutes, isForClient, minDataVersion, minClientVersion, isAvailable);
    }

    /**
     * Reads 18 columns. prereqTalentId is read with getInt, so a NULL prerequisite arrives as 0
     * rather than as a distinct "no prerequisite" value.
     */
    protected TalentTree convertTalentTree(Cursor c) {
        int id = c.getInt(TalentTree.ColumnName.ID.ordinal());
        String name = c.getString(TalentTree.ColumnName.NAME.ordinal());
        String displayName = c.getString(TalentTree.ColumnName.DISPLAY_NAME.ordinal());
        String description = c.getString(TalentTree.ColumnName.DESCRIPTION.ordinal());
        String type = c.getString(TalentTree.ColumnName.TYPE.ordinal());
        int typeId = c.getInt(TalentTree.ColumnName.TYPE_ID.ordinal());
        int breadth = c.getInt(TalentTree.ColumnName.BREADTH.ordinal());
        int depth = c.getInt(TalentTree.ColumnName.DEPTH.ordinal());
        int prereqTalentId = c.getInt(TalentTree.ColumnName.PREREQ_TALENT_ID.ordinal());
        int prereqCount = c.getInt(TalentTree.ColumnName.PREREQ_COUNT.ordinal());
        int talentTreePrereqCount = c.getInt(TalentTree.ColumnName.TALENT_TREE_PREREQ_COUNT.ordinal());
        String treeType = c.getString(TalentTree.ColumnName.TREE_TYPE.ordinal());
        int skillPointCost = c.getInt(TalentTree.ColumnName.SKILL_POINT_COST.ordinal());
        int upgradeLevel = c.getInt(TalentTree.ColumnName.UPGRADE_LEVEL.ordinal());
        boolean isAvailable = c.getInt(TalentTree.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String minClientVersion = c.getString(TalentTree.ColumnName.MIN_CLIENT_VERSION.ordinal());
        String minDataVersion = c.getString(TalentTree.ColumnName.MIN_DATA_VERSION.ordinal());
        boolean isForClient = c.getInt(TalentTree.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;

        // The many int parameters make this call easy to misorder without a compile error. Keep
        // breadth/depth and prereqCount/talentTreePrereqCount in the constructor's order.
        return new TalentTree(id, name, displayName, description, type, typeId, breadth, depth, prereqTalentId, prereqCount,
                              talentTreePrereqCount, treeType, skillPointCost, upgradeLevel, isAvailable, minClientVersion,
                              minDataVersion, isForClient);
    }

    protected Tutorial convertTutorial(Cursor c) {
        int id = c.getInt(Tutorial.ColumnName.ID.ordinal());
        String name = c.getString(Tutorial.ColumnName.NAME.ordinal());
        String displayName = c.getString(Tutorial.ColumnName.DISPLAY_NAME.ordinal());
        boolean isInitial = c.getInt(Tutorial.ColumnName.IS_INITIAL.ordinal()) != 0;
        boolean isAvailable = c.getInt(Tutorial.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String minDataVersion = c.getString(Tutorial.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(Tutorial.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = c.getInt(Tutorial.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;

        return new Tutorial(id, name, displayName, isInitial, isAvailable, minDataVersion, minClientVersion, isForClient);
    }

    /**
     * tutorialId is read as a plain int. A NULL reference becomes 0 instead of null.
     */
    protected TutorialCheckpoint convertTutorialCheckpoint(Cursor c) {
        int id = c.getInt(TutorialCheckpoint.ColumnName.ID.ordinal());
        int tutorialId = c.getInt(TutorialCheckpoint.ColumnName.TUTORIAL_ID.ordinal());
        String name = c.getString(TutorialCheckpoint.ColumnName.NAME.ordinal());
        String displayName = c.getString(TutorialCheckpoint.ColumnName.DISPLAY_NAME.ordinal());
        boolean completesTutorial = c.getInt(TutorialCheckpoint.ColumnName.COMPLETES_TUTORIAL.ordinal()) != 0;
        boolean isAvailable = c.getInt(TutorialCheckpoint.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String minDataVersion = c.getString(TutorialCheckpoint.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(TutorialCheckpoint.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = c.getInt(TutorialCheckpoint.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;

        return new TutorialCheckpoint(id, tutorialId, name, displayName, completesTutorial, isAvailable, minDataVersion,
                                      minClientVersion, isForClient);
    }

    /**
     * characterClassId and typeId are read with getInt, so NULL values arrive as 0. displayOrder
     * is the last column read and the last constructor argument.
     */
    protected TutorialReward convertTutorialReward(Cursor c) {
        int id = c.getInt(TutorialReward.ColumnName.ID.ordinal());
        int tutorialId = c.getInt(TutorialReward.ColumnName.TUTORIAL_ID.ordinal());
        int characterClassId = c.getInt(TutorialReward.ColumnName.CHARACTER_CLASS_ID.ordinal());
        String type = c.getString(TutorialReward.ColumnName.TYPE.ordinal());
        int typeId = c.getInt(TutorialReward.ColumnName.TYPE_ID.ordinal());
        int quantity = c.getInt(TutorialReward.ColumnName.QUANTITY.ordinal());
        boolean isForClient = c.getInt(TutorialReward.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        String minDataVersion = c.getString(TutorialReward.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(TutorialReward.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = c.getInt(TutorialReward.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        int displayOrder = c.getInt(TutorialReward.ColumnName.DISPLAY_ORDER.ordinal());

        return new TutorialReward(id, tutorialId, characterClassId, type, typeId, quantity, isForClient, minDataVersion,
                                  minClientVersion, isAvailable, displayOrder);
    }

    /**
     * evolvedItemId is read with getInt, so a row without an evolved item yields 0. This class has
     * no isForClient column.
     */
    protected TutorialStartItem convertTutorialStartItem(Cursor c) {
        int id = c.getInt(TutorialStartItem.ColumnName.ID.ordinal());
        int itemId = c.getInt(TutorialStartItem.ColumnName.ITEM_ID.ordinal());
        String description = c.getString(TutorialStartItem.ColumnName.DESCRIPTION.ordinal());
        int evolvedItemId = c.getInt(TutorialStartItem.ColumnName.EVOLVED_ITEM_ID.ordinal());
        String minDataVersion = c.getString(TutorialStartItem.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(TutorialStartItem.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = c.getInt(TutorialStartItem.ColumnName.IS_AVAILABLE.ordinal()) != 0;

        return new TutorialStartItem(id, itemId, description, evolvedItemId, minDataVersion, minClientVersion, isAvailable);
    }

    /**
     * Reads 30 columns, including floats for soundDelay and both scale values. getFloat on a NULL
     * column yields 0.0, so a missing scale becomes zero rather than a default of 1.
     */
    protected UnitSkill convertUnitSkill(Cursor c) {
        int id = c.getInt(UnitSkill.ColumnName.ID.ordinal());
        int skillGroup = c.getInt(UnitSkill.ColumnName.SKILL_GROUP.ordinal());
        String name = c.getString(UnitSkill.ColumnName.NAME.ordinal());
        String displayName = c.getString(UnitSkill.ColumnName.DISPLAY_NAME.ordinal());
        String baseCacheKey = c.getString(UnitSkill.ColumnName.BASE_CACHE_KEY.ordinal());
        String soundBaseCacheKey = c.getString(UnitSkill.ColumnName.SOUND_BASE_CACHE_KEY.ordinal());
        float soundDelay = c.getFloat(UnitSkill.ColumnName.SOUND_DELAY.ordinal());
        String visualType = c.getString(UnitSkill.ColumnName.VISUAL_TYPE.ordinal());
        int visualIosOffsetX = c.getInt(UnitSkill.ColumnName.VISUAL_IOS_OFFSET_X.ordinal());
        int visualIosOffsetY = c.getInt(UnitSkill.ColumnName.VISUAL_IOS_OFFSET_Y.ordinal());
        // The "And" offsets and scale are a separate column set from the "Ios" ones. Note that for
        // scale the And column is read before the Ios column, the reverse of the offset order. The
        // same order is used in the constructor call.
        int visualAndOffsetX = c.getInt(UnitSkill.ColumnName.VISUAL_AND_OFFSET_X.ordinal());
        int visualAndOffsetY = c.getInt(UnitSkill.ColumnName.VISUAL_AND_OFFSET_Y.ordinal());
        float visualAndScale = c.getFloat(UnitSkill.ColumnName.VISUAL_AND_SCALE.ordinal());
        float visualIosScale = c.getFloat(UnitSkill.ColumnName.VISUAL_IOS_SCALE.ordinal());
        int visualProjectileAmount = c.getInt(UnitSkill.ColumnName.VISUAL_PROJECTILE_AMOUNT.ordinal());
        String type = c.getString(UnitSkill.ColumnName.TYPE.ordinal());
        String target = c.getString(UnitSkill.ColumnName.TARGET.ordinal());
        String attribute = c.getString(UnitSkill.ColumnName.ATTRIBUTE.ordinal());
        String faction = c.getString(UnitSkill.ColumnName.FACTION.ordinal());
        String targetSelection = c.getString(UnitSkill.ColumnName.TARGET_SELECTION.ordinal());
        int amount = c.getInt(UnitSkill.ColumnName.AMOUNT.ordinal());
        int level = c.getInt(UnitSkill.ColumnName.LEVEL.ordinal());
        int priority = c.getInt(UnitSkill.ColumnName.PRIORITY.ordinal());
        boolean isPercent = c.getInt(UnitSkill.ColumnName.IS_PERCENT.ordinal()) != 0;
        // procChance is kept as the raw stored integer. No range check or conversion to a fraction
        // happens here.
        int procChance = c.getInt(UnitSkill.ColumnName.PROC_CHANCE.ordinal());
        String minDataVersion = c.getString(UnitSkill.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(UnitSkill.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = c.getInt(UnitSkill.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        boolean isForClient = c.getInt(UnitSkill.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        String description = c.getString(UnitSkill.ColumnName.DESCRIPTION.ordinal());

        // Thirty positional arguments, many sharing a type. Keep this list aligned with the
        // UnitSkill constructor when adding a column, or values will land in neighbouring fields.
        return new UnitSkill(id, skillGroup, name, displayName, baseCacheKey, soundBaseCacheKey, soundDelay, visualType,
                             visualIosOffsetX, visualIosOffsetY, visualAndOffsetX, visualAndOffsetY, visualAndScale,
                             visualIosScale, visualProjectileAmount, type, target, attribute, faction, targetSelection,
                             amount, level, priority, isPercent, procChance, minDataVersion, minClientVersion, isAvailable,
                             isForClient, description);
    }

    /**
     * Link row joining a carrier to a unit skill by id. Both ids are read with getInt, so NULL
     * becomes 0.
     */
    protected UnitSkillCarrier convertUnitSkillCarrier(Cursor c) {
        int id = c.getInt(UnitSkillCarrier.ColumnName.ID.ordinal());
        int carrierId = c.getInt(UnitSkillCarrier.ColumnName.CARRIER_ID.ordinal());
        int unitSkillId = c.getInt(UnitSkillCarrier.ColumnName.UNIT_SKILL_ID.ordinal());
        String minDataVersion = c.getString(UnitSkillCarrier.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(UnitSkillCarrier.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = c.getInt(UnitSkillCarrier.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        boolean isForClient = c.getInt(UnitSkillCarrier.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;

        return new UnitSkillCarrier(id, carrierId, unitSkillId, minDataVersion, minClientVersion, isAvailable, isForClient);
    }

    /**
     * Reads the largest row here, 51 columns, including several min/max pairs. No check ensures
     * that a min is not above its max; values pass through as stored.
     */
    protected WdEvent convertWdEvent(Cursor c) {
        int id = c.getInt(WdEvent.ColumnName.ID.ordinal());
        int eventId = c.getInt(WdEvent.ColumnName.EVENT_ID.ordinal());
        String name = c.getString(WdEvent.ColumnName.NAME.ordinal());
        String countryName = c.getString(WdEvent.ColumnName.COUNTRY_NAME.ordinal());
        String displayName = c.getString(WdEvent.ColumnName.DISPLAY_NAME.ordinal());
        // START_DATE is stored in seconds
        Date startDate = new Date(1000L * c.getLong(WdEvent.ColumnName.START_DATE.ordinal()));
        // campaignDuration carries no unit in its name, unlike warDurationMinutes and
        // winnerTimeToDecideHours. Do not assume minutes.
        int campaignDuration = c.getInt(WdEvent.ColumnName.CAMPAIGN_DURATION.ordinal());
        int warDurationMinutes = c.getInt(WdEvent.ColumnName.WAR_DURATION_MINUTES.ordinal());
        boolean isAvailable = c.getInt(WdEvent.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String ccBaseCacheKey = c.getString(WdEvent.ColumnName.CC_BASE_CACHE_KEY.ordinal());
        int fortificationDmgAttackScaleMin = c.getInt(WdEvent.ColumnName.FORTIFICATION_DMG_ATTACK_SCALE_MIN.ordinal());
        int fortificationDmgAttackScaleMax = c.getInt(WdEvent.ColumnName.FORTIFICATION_DMG_ATTACK_SCALE_MAX.ordinal());
        int fortificationDmgScaleMin = c.getInt(WdEvent.ColumnName.FORTIFICATION_DMG_SCALE_MIN.ordinal());
        int fortificationDmgScaleMax = c.getInt(WdEvent.ColumnName.FORTIFICATION_DMG_SCALE_MAX.ordinal());
        // Variance and percent columns are read as floats exactly as stored. Whether 10 or 0.1
        // means ten percent is decided by whatever consumes WdEvent, not here.
        float fortificationDmgVariancePercent = c.getFloat(WdEvent.ColumnName.FORTIFICATION_DMG_VARIANCE_PERCENT.ordinal());
        int fortificationWdPtsAttackScaleMin = c.getInt(WdEvent.ColumnName.FORTIFICATION_WD_PTS_ATTACK_SCALE_MIN.ordinal());
        int fortificationWdPtsAttackScaleMax = c.getInt(WdEvent.ColumnName.FORTIFICATION_WD_PTS_ATTACK_SCALE_MAX.ordinal());
        int fortificationWdPtsScaleMin = c.getInt(WdEvent.ColumnName.FORTIFICATION_WD_PTS_SCALE_MIN.ordinal());
        int fortificationWdPtsScaleMax = c.getInt(WdEvent.ColumnName.FORTIFICATION_WD_PTS_SCALE_MAX.ordinal());
        float fortificationWdPtsVariancePercent = c.getFloat(WdEvent.ColumnName.FORTIFICATION_WD_PTS_VARIANCE_PERCENT.ordinal());
        int commandcenterDmgAttackScaleMin = c.getInt(WdEvent.ColumnName.COMMANDCENTER_DMG_ATTACK_SCALE_MIN.ordinal());
        int commandcenterDmgAttackScaleMax = c.getInt(WdEvent.ColumnName.COMMANDCENTER_DMG_ATTACK_SCALE_MAX.ordinal());
        int commandcenterDmgScaleMin = c.getInt(WdEvent.ColumnName.COMMANDCENTER_DMG_SCALE_MIN.ordinal());
        int commandcenterDmgScaleMax = c.getInt(WdEvent.ColumnName.COMMANDCENTER_DMG_SCALE_MAX.ordinal());
        float commandcenterDmgVariancePercent = c.getFloat(WdEvent.ColumnName.COMMANDCENTER_DMG_VARIANCE_PERCENT.ordinal());
        int commandcenterWdPtsAttackScaleMin = c.getInt(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_ATTACK_SCALE_MIN.ordinal());
        int commandcenterWdPtsAttackScaleMax = c.getInt(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_ATTACK_SCALE_MAX.ordinal());
        int commandcenterWdPtsScaleMin = c.getInt(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_SCALE_MIN.ordinal());
        int commandcenterWdPtsScaleMax = c.getInt(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_SCALE_MAX.ordinal());
        float commandcenterWdPtsVariancePercent = c.getFloat(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_VARIANCE_PERCENT.ordinal());
        int gvgVictoryWdPtsMin = c.getInt(WdEvent.ColumnName.GVG_VICTORY_WD_PTS_MIN.ordinal());
        int gvgVictoryWdPtsMax = c.getInt(WdEvent.ColumnName.GVG_VICTORY_WD_PTS_MAX.ordinal());
        int gvgMaxFortificationsPerWar = c.getInt(WdEvent.ColumnName.GVG_MAX_FORTIFICATIONS_PER_WAR.ordinal());
        // Read as a float percent. No clamping to 0..100 is applied.
        float wdPtsPercentReductionForFortification = c.getFloat(WdEvent.ColumnName.WD_PTS_PERCENT_REDUCTION_FOR_FORTIFICATION.ordinal());
        int shieldBaseAmount = c.getInt(WdEvent.ColumnName.SHIELD_BASE_AMOUNT.ordinal());
        int shieldDamagePerAttack = c.getInt(WdEvent.ColumnName.SHIELD_DAMAGE_PER_ATTACK.ordinal());
        int shieldDamagePerPowerAttack = c.getInt(WdEvent.ColumnName.SHIELD_DAMAGE_PER_POWER_ATTACK.ordinal());
        int maxNumTimesPlayerDefeatedPerGvgWar = c.getInt(WdEvent.ColumnName.MAX_NUM_TIMES_PLAYER_DEFEATED_PER_GVG_WAR.ordinal());
        int battleHealthRefillCost = c.getInt(WdEvent.ColumnName.BATTLE_HEALTH_REFILL_COST.ordinal());
        // The multiplier and the health costs are floats, unlike the integer shield amounts read
        // just above.
        float powerAttackMultiplier = c.getFloat(WdEvent.ColumnName.POWER_ATTACK_MULTIPLIER.ordinal());
        float attackPlayerHealthCost = c.getFloat(WdEvent.ColumnName.ATTACK_PLAYER_HEALTH_COST.ordinal());
        float powerAttackPlayerHealthCost = c.getFloat(WdEvent.ColumnName.POWER_ATTACK_PLAYER_HEALTH_COST.ordinal());
        float attackFortificationHealthCost = c.getFloat(WdEvent.ColumnName.ATTACK_FORTIFICATION_HEALTH_COST.ordinal());
        float attackCommandcenterHealthCost = c.getFloat(WdEvent.ColumnName.ATTACK_COMMANDCENTER_HEALTH_COST.ordinal());
        String nextCountryName = c.getString(WdEvent.ColumnName.NEXT_COUNTRY_NAME.ordinal());
        String description = c.getString(WdEvent.ColumnName.DESCRIPTION.ordinal());
        // year is an independent integer column. It is not derived from startDate.
        int year = c.getInt(WdEvent.ColumnName.YEAR.ordinal());
        int winnerTimeToDecideHours = c.getInt(WdEvent.ColumnName.WINNER_TIME_TO_DECIDE_HOURS.ordinal());
        String minDataVersion = c.getString(WdEvent.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(WdEvent.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = c.getInt(WdEvent.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;

        // Positional constructor call with 51 arguments. The fortification and command-center
        // groups repeat the same Dmg/WdPts, AttackScale/Scale, Min/Max pattern, which makes a
        // swapped pair easy to miss. Keep the order identical to the WdEvent constructor.
        return new WdEvent(id, eventId, name, countryName, displayName, startDate, campaignDuration, warDurationMinutes, isAvailable,
                           ccBaseCacheKey, fortificationDmgAttackScaleMin, fortificationDmgAttackScaleMax,
                           fortificationDmgScaleMin, fortificationDmgScaleMax, fortificationDmgVariancePercent,
                           fortificationWdPtsAttackScaleMin, fortificationWdPtsAttackScaleMax, fortificationWdPtsScaleMin,
                           fortificationWdPtsScaleMax, fortificationWdPtsVariancePercent, commandcenterDmgAttackScaleMin,
                           commandcenterDmgAttackScaleMax, commandcenterDmgScaleMin, commandcenterDmgScaleMax,
                           commandcenterDmgVariancePercent, commandcenterWdPtsAttackScaleMin, commandcenterWdPtsAttackScaleMax,
                           commandcenterWdPtsScaleMin, commandcenterWdPtsScaleMax, commandcenterWdPtsVariancePercent,
                           gvgVictoryWdPtsMin, gvgVictoryWdPtsMax, gvgMaxFortificationsPerWar,
                           wdPtsPercentReductionForFortification, shieldBaseAmount, shieldDamagePerAttack,
                           shieldDamagePerPowerAttack, maxNumTimesPlayerDefeatedPerGvgWar, battleHealthRefillCost,
                           powerAttackMultiplier, attackPlayerHealthCost, powerAttackPlayerHealthCost, attackFortificationHealthCost,
                           attackCommandcenterHealthCost, nextCountryName, description, year, winnerTimeToDecideHours, minDataVersion,
                           minClientVersion, isForClient);
    }

	/**
	 * Columns are read by the ordinal of the ColumnName enum, so the enum's order must match the
	 * column order of WdEventSchedule.PROJECTION. Reordering or inserting an enum constant shifts
	 * every read after it.
	 */
	protected WdEventSchedule convertWdEventSchedule(Cursor cursor) {
		int id = cursor.getInt(WdEventSchedule.ColumnName.ID.ordinal());
		int event_id = cursor.getInt(WdEventSchedule.ColumnName.EVENT_ID.ordinal());
		String name = cursor.getString(WdEventSchedule.ColumnName.NAME.ordinal());
		// The stored value is seconds since the epoch, and Date wants milliseconds, hence the
		// multiply by 1000. For example, 1000000 stored becomes 1000000000 ms. The multiply
		// happens in long arithmetic, so it cannot overflow for any realistic timestamp.
		Date start_date = new Date(cursor.getLong(WdEventSchedule.ColumnName.START_DATE.ordinal()) * 1000);
		Date end_date = new Date(cursor.getLong(WdEventSchedule.ColumnName.END_DATE.ordinal()) * 1000);
		String min_data_version = cursor.getString(WdEventSchedule.ColumnName.MIN_DATA_VERSION.ordinal());
		String min_client_version = cursor.getString(WdEventSchedule.ColumnName.MIN_CLIENT_VERSION.ordinal());
		// SQLite has no boolean type. Any nonzero integer counts as true, and 0 counts as false.
		// Cursor.getInt returns 0 for a NULL column, so a NULL flag reads as false.
		boolean is_for_client = (cursor.getInt(WdEventSchedule.ColumnName.IS_FOR_CLIENT.ordinal()) != 0);
		// Same nonzero-is-true rule as is_for_client, so a NULL here also reads as false.
		boolean is_available = (cursor.getInt(WdEventSchedule.ColumnName.IS_AVAILABLE.ordinal()) != 0);
		return new WdEventSchedule(id, event_id, name, start_date, end_date, min_data_version, min_client_version, is_for_client, is_available);
	}

	/**
	 * Same ordinal rule as convertWdEventSchedule: the order of WdWinOption.ColumnName must match
	 * WdWinOption.PROJECTION.
	 */
	protected WdWinOption convertWdWinOption(Cursor cursor) {
		int id = cursor.getInt(WdWinOption.ColumnName.ID.ordinal());
		int wd_event_id = cursor.getInt(WdWinOption.ColumnName.WD_EVENT_ID.ordinal());
		// getString returns null for a NULL column, so the text fields may reach the constructor
		// as null.
		String option_text = cursor.getString(WdWinOption.ColumnName.OPTION_TEXT.ordinal());
		String flavor_text = cursor.getString(WdWinOption.ColumnName.FLAVOR_TEXT.ordinal());
		String summary_text = cursor.getString(WdWinOption.ColumnName.SUMMARY_TEXT.ordinal());
		String min_data_version = cursor.getString(WdWinOption.ColumnName.MIN_DATA_VERSION.ordinal());
		String min_client_version = cursor.getString(WdWinOption.ColumnName.MIN_CLIENT_VERSION.ordinal());
		// Flags use the nonzero-is-true rule, and a NULL column reads as false.
		boolean is_for_client = (cursor.getInt(WdWinOption.ColumnName.IS_FOR_CLIENT.ordinal()) != 0);
		boolean is_available = (cursor.getInt(WdWinOption.ColumnName.IS_AVAILABLE.ordinal()) != 0);
		return new WdWinOption(id, wd_event_id, option_text, flavor_text, summary_text, min_data_version, min_client_version, is_for_client, is_available);
	}

	/**
	 * The count comes from running the full projected query with empty Criteria and asking the
	 * cursor for its size. Every count method in this class follows this pattern.
	 */
	public int getAchievementCount(DatabaseAdapter adapter) {
		Cursor cursor = getCursor(adapter, new Criteria(), "achievement", Achievement.PROJECTION);
		// getCount can make the cursor walk the whole result, so a large table costs a full query
		// even though only the number is used.
		int result = cursor.getCount();
		// The cursor is closed on the normal path only. If getCount throws, the cursor stays open.
		cursor.close();
		return result;
	}

	/**
	 * Empty Criteria means no filter, so this returns every row of the table.
	 */
	public List<Achievement> getAchievements(DatabaseAdapter adapter) {
		Criteria criteria = new Criteria();
		return getAchievements(adapter, criteria);
	}

	/**
	 * Each list reader runs the query, converts rows in cursor order, and closes the cursor. An
	 * empty result gives an empty list, never null.
	 */
	protected List<Achievement> getAchievements(DatabaseAdapter adapter, Criteria criteria) {
		Cursor cursor = getCursor(adapter, criteria, "achievement", Achievement.PROJECTION);
		List<Achievement> result = new ArrayList<Achievement>();
		// moveToFirst returns false when there are no rows. Checking it first keeps the do-while
		// from converting a row that is not there.
		if (cursor.moveToFirst()) {
			do {
				// The convert step reads the cursor's current row. It must run before moveToNext
				// advances.
				result.add(convertAchievement(cursor));
			} while (cursor.moveToNext());
		}
		// The close is skipped if a convert call throws partway through the rows.
		cursor.close();
		return result;
	}

	public int getArchiveCount(DatabaseAdapter adapter) {
		Cursor cursor = getCursor(adapter, new Criteria(), "archive", Archive.PROJECTION);
		int result = cursor.getCount();
		cursor.close();
		return result;
	}

	public int getArchiveMemberCount(DatabaseAdapter adapter) {
		Cursor cursor = getCursor(adapter, new Criteria(), "archive_member", ArchiveMember.PROJECTION);
		int result = cursor.getCount();
		cursor.close();
		return result;
	}

	/**
	 * Same pattern as getAchievements: empty Criteria returns every row of the archive_member
	 * table.
	 */
	public List<ArchiveMember> getArchiveMembers(DatabaseAdapter adapter) {
		Criteria criteria = new Criteria();
		return getArchiveMembers(adapter, criteria);
	}

	/**
	 * The table name string and the PROJECTION must stay paired with convertArchiveMember, because
	 * the convert step reads columns by position.
	 */
	protected List<ArchiveMember> getArchiveMembers(DatabaseAdapter adapter, Criteria criteria) {
		Cursor cursor = getCursor(adapter, criteria, "archive_member", ArchiveMember.PROJECTION);
		List<ArchiveMember> result = new ArrayList<ArchiveMember>();
		if (cursor.moveToFirst()) {
			do {
				result.add(convertArchiveMember(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	public int getArchiveRewardCount(DatabaseAdapter adapter) {
		Cursor cursor = getCursor(adapter, new Criteria(), "archive_reward", ArchiveReward.PROJECTION);
		int result = cursor.getCount();
		cursor.close();
		return result;
	}

	public List<ArchiveReward> getArchiveRewards(DatabaseAdapter adapter) {
		Criteria criteria = new Criteria();
		return getArchiveRewards(adapter, criteria);
	}

	protected List<ArchiveReward> getArchiveRewards(DatabaseAdapter adapter, Criteria criteria) {
		Cursor cursor = getCursor(adapter, criteria, "archive_reward", ArchiveReward.PROJECTION);
		List<ArchiveReward> result = new ArrayList<ArchiveReward>();
		if (cursor.moveToFirst()) {
			do {
				result.add(convertArchiveReward(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	public List<Archive> getArchives(DatabaseAdapter adapter) {
		Criteria criteria = new Criteria();
		return getArchives(adapter, criteria);
	}

	/**
	 * Subclasses pass their own Criteria here to filter or order the rows. The result keeps the
	 * cursor's row order.
	 */
	protected List<Archive> getArchives(DatabaseAdapter adapter, Criteria criteria) {
		Cursor cursor = getCursor(adapter, criteria, "archive", Archive.PROJECTION);
		List<Archive> result = new ArrayList<Archive>();
		if (cursor.moveToFirst()) {
			do {
				result.add(convertArchive(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	public int getArchiveTargetCount(DatabaseAdapter adapter) {
		Cursor cursor = getCursor(adapter, new Criteria(), "archive_target", ArchiveTarget.PROJECTION);
		int result = cursor.getCount();
		cursor.close();
		return result;
	}

	public List<ArchiveTarget> getArchiveTargets(DatabaseAdapter adapter) {
		Criteria criteria = new Criteria();
		return getArchiveTargets(adapter, criteria);
	}

	protected List<ArchiveTarget> getArchiveTargets(DatabaseAdapter adapter, Criteria criteria) {
		Cursor cursor = getCursor(adapter, criteria, "archive_target", ArchiveTarget.PROJECTION);
		List<ArchiveTarget> result = new ArrayList<ArchiveTarget>();
		if (cursor.moveToFirst()) {
			do {
				result.add(convertArchiveTarget(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	public int getAreaBuildingCount(DatabaseAdapter adapter) {
		Cursor cursor = getCursor(adapter, new Criteria(), "area_building", AreaBuilding.PROJECTION);
		int result = cursor.getCount();
		cursor.close();
		return result;
	}

	public List<AreaBuilding> getAreaBuildings(DatabaseAdapter adapter) {
		Criteria criteria = new Criteria();
		return getAreaBuildings(adapter, criteria);
	}

	protected List<AreaBuilding> getAreaBuildings(DatabaseAdapter adapter, Criteria criteria) {
		Cursor cursor = getCursor(adapter, criteria, "area_building", AreaBuilding.PROJECTION);
		List<AreaBuilding> result = new ArrayList<AreaBuilding>();
		if (cursor.moveToFirst()) {
			do {
				result.add(convertAreaBuilding(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	public int getAreaCount(DatabaseAdapter adapter) {
		Cursor cursor = getCursor(adapter, new Criteria(), "area", Area.PROJECTION);
		int result = cursor.getCount();
		cursor.close();
		return result;
	}

	public int getAreaFlagCount(DatabaseAdapter adapter) {
		Cursor cursor = getCursor(adapter, new Criteria(), "area_flag", AreaFlag.PROJECTION);
		int result = cursor.getCount();
		cursor.close();
		return result;
	}

	public List<AreaFlag> getAreaFlags(DatabaseAdapter adapter) {
		Criteria criteria = new Criteria();
		return getAreaFlags(adapter, criteria);
	}

	protected List<AreaFlag> getAreaFlags(DatabaseAdapter adapter, Criteria criteria) {
		Cursor cursor = getCursor(adapter, criteria, "area_flag", AreaFlag.PROJECTION);
		List<AreaFlag> result = new ArrayList<AreaFlag>();
		if (cursor.moveToFirst()) {
			do {
				result.add(convertAreaFlag(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	public int getAreaMasteryRewardCount(DatabaseAdapter adapter) {
		Cursor cursor = getCursor(adapter, new Criteria(), "area_mastery_reward", AreaMasteryReward.PROJECTION);
		int result = cursor.getCount();
		cursor.close();
		return result;
	}

	public List<AreaMasteryReward> getAreaMasteryRewards(DatabaseAdapter adapter) {
		Criteria criteria = new Criteria();
		return getAreaMasteryRewards(adapter, criteria);
	}

	protected List<AreaMasteryReward> getAreaMasteryRewards(DatabaseAdapter adapter, Criteria criteria) {
		Cursor cursor = getCursor(adapter, criteria, "area_mastery_reward", AreaMasteryReward.PROJECTION);
		List<AreaMasteryReward> result = new ArrayList<AreaMasteryReward>();
		if (cursor.moveToFirst()) {
			do {
				result.add(convertAreaMasteryReward(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	public int getAreaPropCount(DatabaseAdapter adapter) {
		Cursor cursor = getCursor(adapter, new Criteria(), "area_prop", AreaProp.PROJECTION);
		int result = cursor.getCount();
		cursor.close();
		return result;
	}

	public List<AreaProp> getAreaProps(DatabaseAdapter adapter) {
		Criteria criteria = new Criteria();
		return getAreaProps(adapter, criteria);
	}

	protected List<AreaProp> getAreaProps(DatabaseAdapter adapter, Criteria criteria) {
		Cursor cursor = getCursor(adapter, criteria, "area_prop", AreaProp.PROJECTION);
		List<AreaProp> result = new ArrayList<AreaProp>();
		if (cursor.moveToFirst()) {
			do {
				result.add(convertAreaProp(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	public List<Area> getAreas(DatabaseAdapter adapter) {
		Criteria criteria = new Criteria();
		return getAreas(adapter, criteria);
	}

	/**
	 * The list reader for the area table. It uses the same query, convert and close pattern as the
	 * other tables.
	 */
	protected List<Area> getAreas(DatabaseAdapter adapter, Criteria criteria) {
		Cursor cursor = getCursor(adapter, criteria, "area", Area.PROJECTION);
		List<Area> result = new ArrayList<Area>();
		if (cursor.moveToFirst()) {
			do {
				result.add(convertArea(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	public int getBonusCarrierCount(DatabaseAdapter adapter) {
		Cursor cursor = getCursor(adapter, new Criteria(), "bonus_carrier", BonusCarrier.PROJECTION);
		int result = cursor.getCount();
		cursor.close();
		return result;
	}

	public List<BonusCarrier> getBonusCarriers(DatabaseAdapter adapter) {
		Criteria criteria = new Criteria();
		return getBonusCarriers(adapter, criteria);
	}

	protected List<BonusCarrier> getBonusCarriers(DatabaseAdapter adapter, Criteria criteria) {
		Cursor cursor = getCursor(adapter, criteria, "bonus_carrier", BonusCarrier.PROJECTION);
		List<BonusCarrier> result = new ArrayList<BonusCarrier>();
		if (cursor.moveToFirst()) {
			do {
				result.add(convertBonusCarrier(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	public int getBonusGroupCount(DatabaseAdapter adapter) {
		Cursor cursor = getCursor(adapter, new Criteria(), "bonus_group", BonusGroup.PROJECTION);
		int result = cursor.getCount();
		cursor.close();
		return result;
	}

	public List<BonusGroup> getBonusGroups(DatabaseAdapter adapter) {
		Criteria criteria = new Criteria();
		return getBonusGroups(adapter, criteria);
	}

	protected List<BonusGroup> getBonusGroups(DatabaseAdapter adapter, Criteria criteria) {
		Cursor cursor = getCursor(adapter, criteria, "bonus_group", BonusGroup.PROJECTION);
		List<BonusGroup> result = new ArrayList<BonusGroup>();
		if (cursor.moveToFirst()) {
			do {
				result.add(convertBonusGroup(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	public int getBonusTypeCount(DatabaseAdapter adapter) {
		Cursor cursor = getCursor(adapter, new Criteria(), "bonus_type", BonusType.PROJECTION);
		int result = cursor.getCount();
		cursor.close();
		return result;
	}

	public List<BonusType> getBonusTypes(DatabaseAdapter adapter) {
		Criteria criteria = new Criteria();
		return getBonusTypes(adapter, criteria);
	}

	protected List<BonusType> getBonusTypes(DatabaseAdapter adapter, Criteria criteria) {
		Cursor cursor = getCursor(adapter, criteria, "bonus_type", BonusType.PROJECTION);
		List<BonusType> result = new ArrayList<BonusType>();
		if (cursor.moveToFirst()) {
			do {
				result.add(convertBonusType(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	public int getBreedingCount(DatabaseAdapter adapter) {
		Cursor cursor = getCursor(adapter, new Criteria(), "breeding", Breeding.PROJECTION);
		int result = cursor.getCount();
		cursor.close();
		return result;
	}

	public int getBreedingRequirementCount(DatabaseAdapter adapter) {
		Cursor cursor = getCursor(adapter, new Criteria(), "breeding_requirement", BreedingRequirement.PROJECTION);
		int result = cursor.getCount();
		cursor.close();
		return result;
	}

	public List<BreedingRequirement> getBreedingRequirements(DatabaseAdapter adapter) {
		Criteria criteria = new Criteria();
		return getBreedingRequirements(adapter, criteria);
	}

	protected List<BreedingRequirement> getBreedingRequirements(DatabaseAdapter adapter, Criteria criteria) {
		Cursor cursor = getCursor(adapter, criteria, "breeding_requirement", BreedingRequirement.PROJECTION);
		List<BreedingRequirement> result = new ArrayList<BreedingRequirement>();
		if (cursor.moveToFirst()) {
			do {
				result.add(convertBreedingRequirement(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	public List<Breeding> getBreedings(DatabaseAdapter adapter) {
		Criteria criteria = new Criteria();
		return getBreedings(adapter, criteria);
	}

	/**
	 * breeding and breeding_requirement are separate tables, each with its own projection and
	 * converter.
	 */
	protected List<Breeding> getBreedings(DatabaseAdapter adapter, Criteria criteria) {
		Cursor cursor = getCursor(adapter, criteria, "breeding", Breeding.PROJECTION);
		List<Breeding> result = new ArrayList<Breeding>();
		if (cursor.moveToFirst()) {
			do {
				result.add(convertBreeding(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	public int getBuildingCount(DatabaseAdapter adapter) {
		Cursor cursor = getCursor(adapter, new Criteria(), "building", Building.PROJECTION);
		int result = cursor.getCount();
		cursor.close();
		return result;
	}

	public List<Building> getBuildings(DatabaseAdapter adapter) {
		Criteria criteria = new Criteria();
		return getBuildings(adapter, criteria);
	}

	protected List<Building> getBuildings(DatabaseAdapter adapter, Criteria criteria) {
		Cursor cursor = getCursor(adapter, criteria, "building", Building.PROJECTION);
		List<Building> result = new ArrayList<Building>();
		if (cursor.moveToFirst()) {
			do {
				result.add(convertBuilding(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	public int getBuildingUpgradeCount(DatabaseAdapter adapter) {
		Cursor cursor = getCursor(adapter, new Criteria(), "building_upgrade", BuildingUpgrade.PROJECTION);
		int result = cursor.getCount();
		cursor.close();
		return result;
	}

	public List<BuildingUpgrade> getBuildingUpgrades(DatabaseAdapter adapter) {
		Criteria criteria = new Criteria();
		return getBuildingUpgrades(adapter, criteria);
	}

	protected List<BuildingUpgrade> getBuildingUpgrades(DatabaseAdapter adapter, Criteria criteria) {
		Cursor cursor = getCursor(adapter, criteria, "building_upgrade", BuildingUpgrade.PROJECTION);
		List<BuildingUpgrade> result = new ArrayList<BuildingUpgrade>();
		if (cursor.moveToFirst()) {
			do {
				result.add(convertBuildingUpgrade(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	public int getCharacterClassCount(DatabaseAdapter adapter) {
		Cursor cursor = getCursor(adapter, new Criteria(), "character_class", CharacterClass.PROJECTION);
		int result = cursor.getCount();
		cursor.close();
		return result;
	}

	/**
	 * The name getCharacterClasss has a triple s. Callers depend on that exact spelling, so it
	 * stays as is.
	 */
	public List<CharacterClass> getCharacterClasss(DatabaseAdapter adapter) {
		Criteria criteria = new Criteria();
		return getCharacterClasss(adapter, criteria);
	}

	/**
	 * Reads the character_class table through convertCharacterClass, in the same pattern as the
	 * other list readers.
	 */
	protected List<CharacterClass> getCharacterClasss(DatabaseAdapter adapter, Criteria criteria) {
		Cursor cursor = getCursor(adapter, criteria, "character_class", CharacterClass.PROJECTION);
		List<CharacterClass> result = new ArrayList<CharacterClass>();
		if (cursor.moveToFirst()) {
			do {
				result.add(convertCharacterClass(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	public int getConsumableCount(DatabaseAdapter adapter) {
		Cursor cursor = getCursor(adapter, new Criteria(), "consumable", Consumable.PROJECTION);
		int result = cursor.getCount();
		cursor.close();
		return result;
	}

	public List<Consumable> getConsumables(DatabaseAdapter adapter) {
		Criteria criteria = new Criteria();
		return getConsumables(adapter, criteria);
	}

	/**
	 * The list reader for the consumable table. It returns an empty list when the table has no
	 * rows.
	 */
	protected List<Consumable> getConsumables(DatabaseAdapter adapter, Criteria criteria) {
		Cursor cursor = getCursor(adapter, criteria, "consumable", Consumable.PROJECTION);
		List<Consumable> result = new ArrayList<Consumable>();
		if (cursor.moveToFirst()) {
			do {
				result.add(convertConsumable(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

    /**
     * Builds one ContentValues for an Achievement, keyed by the names its ColumnName entries
     * report. A key appears only if a put is written for it here, so a column added to the row
     * type stays out of every insert or update until a matching put is added. Reading fields from
     * a null row throws a NullPointerException.
     */
    protected ContentValues getContentValues(Achievement row) {
        ContentValues values = new ContentValues();
        
        // Each put stores the field as it stands, with no range or null check; a null reference
        // field becomes an SQL NULL for that column, and ContentValues keeps only the last put for
        // a key.
        values.put(Achievement.ColumnName.ID.getName(), row.mId);
        values.put(Achievement.ColumnName.GOOGLE_PLAY_ACHIEVEMENT_ID.getName(), row.mGooglePlayAchievementId);
        values.put(Achievement.ColumnName.GAMECENTER_ACHIEVEMENT_ID.getName(), row.mGamecenterAchievementId);
        values.put(Achievement.ColumnName.NAME.getName(), row.mName);
        values.put(Achievement.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        values.put(Achievement.ColumnName.ACHIEVEMENT_TYPE.getName(), row.mAchievementType);
        values.put(Achievement.ColumnName.TARGET_TYPE.getName(), row.mTargetType);
        values.put(Achievement.ColumnName.TARGET_ID.getName(), row.mTargetId);
        values.put(Achievement.ColumnName.JOB_GROUP.getName(), row.mJobGroup);
        values.put(Achievement.ColumnName.NUM_REQUIRED.getName(), row.mNumRequired);
        values.put(Achievement.ColumnName.REQUIRED_VALUE.getName(), row.mRequiredValue);
        values.put(Achievement.ColumnName.TITLE.getName(), row.mTitle);
        values.put(Achievement.ColumnName.DESCRIPTION.getName(), row.mDescription);
        values.put(Achievement.ColumnName.IMAGE.getName(), row.mImage);
        values.put(Achievement.ColumnName.POINTS.getName(), row.mPoints);
        values.put(Achievement.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        values.put(Achievement.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        values.put(Achievement.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        values.put(Achievement.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        
        return values;
    }
    
    /**
     * Same mapping for an Archive row. The four trailing version and availability fields recur
     * across most row types below, so a change to how one type writes them likely needs the same
     * change in the others.
     */
    protected ContentValues getContentValues(Archive row) {
        ContentValues values = new ContentValues();
        
        values.put(Archive.ColumnName.ID.getName(), row.mId);
        values.put(Archive.ColumnName.NAME.getName(), row.mName);
        values.put(Archive.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        values.put(Archive.ColumnName.DESCRIPTION.getName(), row.mDescription);
        values.put(Archive.ColumnName.STATE_BASED.getName(), row.mStateBased);
        values.put(Archive.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        values.put(Archive.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        values.put(Archive.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        values.put(Archive.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        
        return values;
    }
    
    /**
     * ArchiveMember rows point at their Archive through mArchiveId, and mType with mTypeId name
     * the member. Nothing here checks that the archive exists, so any link between the tables
     * rests on the values the caller supplies.
     */
    protected ContentValues getContentValues(ArchiveMember row) {
        ContentValues values = new ContentValues();
        
        values.put(ArchiveMember.ColumnName.ID.getName(), row.mId);
        values.put(ArchiveMember.ColumnName.ARCHIVE_ID.getName(), row.mArchiveId);
        values.put(ArchiveMember.ColumnName.TYPE.getName(), row.mType);
        values.put(ArchiveMember.ColumnName.TYPE_ID.getName(), row.mTypeId);
        values.put(ArchiveMember.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        values.put(ArchiveMember.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        values.put(ArchiveMember.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        values.put(ArchiveMember.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        
        return values;
    }
    
    /**
     * ArchiveReward carries both a bonus group and a reward type, id and quantity. It is written
     * as given; the count in mNumArchiveMembersNeeded is not compared with the members actually
     * stored.
     */
    protected ContentValues getContentValues(ArchiveReward row) {
        ContentValues values = new ContentValues();
        
        values.put(ArchiveReward.ColumnName.ID.getName(), row.mId);
        values.put(ArchiveReward.ColumnName.ARCHIVE_ID.getName(), row.mArchiveId);
        values.put(ArchiveReward.ColumnName.DESCRIPTION.getName(), row.mDescription);
        values.put(ArchiveReward.ColumnName.BONUS_GROUP.getName(), row.mBonusGroup);
        values.put(ArchiveReward.ColumnName.REWARD_TYPE.getName(), row.mRewardType);
        values.put(ArchiveReward.ColumnName.REWARD_ID.getName(), row.mRewardId);
        values.put(ArchiveReward.ColumnName.REWARD_QUANTITY.getName(), row.mRewardQuantity);
        values.put(ArchiveReward.ColumnName.NUM_ARCHIVE_MEMBERS_NEEDED.getName(),
                row.mNumArchiveMembersNeeded);
        values.put(ArchiveReward.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        values.put(ArchiveReward.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        values.put(ArchiveReward.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        values.put(ArchiveReward.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        
        return values;
    }
    
    /**
     * ArchiveTarget uses the same column layout as ArchiveMember (archive id, type, type id,
     * versions, flags), but each is keyed by its own ColumnName enum, so the names may still
     * differ between the two tables.
     */
    protected ContentValues getContentValues(ArchiveTarget row) {
        ContentValues values = new ContentValues();
        
        values.put(ArchiveTarget.ColumnName.ID.getName(), row.mId);
        values.put(ArchiveTarget.ColumnName.ARCHIVE_ID.getName(), row.mArchiveId);
        values.put(ArchiveTarget.ColumnName.TYPE.getName(), row.mType);
        values.put(ArchiveTarget.ColumnName.TYPE_ID.getName(), row.mTypeId);
        values.put(ArchiveTarget.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        values.put(ArchiveTarget.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        values.put(ArchiveTarget.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        values.put(ArchiveTarget.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        
        return values;
    }
    
    /**
     * Area is the only mapping here with a field that is converted instead of passed straight
     * through; see the start date below. It writes no availability flag next to the version
     * fields; instead its IS_AVAILABLE sits beside IS_COMING_SOON.
     */
    protected ContentValues getContentValues(Area row) {
        ContentValues values = new ContentValues();
        
        values.put(Area.ColumnName.ID.getName(), row.mId);
        values.put(Area.ColumnName.NAME.getName(), row.mName);
        values.put(Area.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        values.put(Area.ColumnName.AREA_TYPE.getName(), row.mAreaType);
        values.put(Area.ColumnName.AREA_SUBTYPE.getName(), row.mAreaSubtype);
        values.put(Area.ColumnName.UNLOCK_LEVEL.getName(), row.mUnlockLevel);
        values.put(Area.ColumnName.UNLOCK_GOAL.getName(), row.mUnlockGoal);
        values.put(Area.ColumnName.UNLOCK_GUILD_GOAL.getName(), row.mUnlockGuildGoal);
        values.put(Area.ColumnName.GOLD_COST.getName(), row.mGoldCost);
        values.put(Area.ColumnName.HARD_CURRENCY_COST.getName(), row.mHardCurrencyCost);
        // Unlike every other field mapped here, the start date is stored as the text of its
        // toString(), so the column holds that string form and whatever reads it back must parse
        // the same format. A null mStartDate throws a NullPointerException here, before any value
        // for this row is returned, so callers must set it on every Area row they convert.
        values.put(Area.ColumnName.START_DATE.getName(), row.mStartDate.toString());
        values.put(Area.ColumnName.DURATION_HOURS.getName(), row.mDurationHours);
        values.put(Area.ColumnName.MAX_ENEMIES.getName(), row.mMaxEnemies);
        values.put(Area.ColumnName.MAP_POSITION_X.getName(), row.mMapPositionX);
        values.put(Area.ColumnName.MAP_POSITION_Y.getName(), row.mMapPositionY);
        values.put(Area.ColumnName.IS_COMING_SOON.getName(), row.mIsComingSoon);
        values.put(Area.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        values.put(Area.ColumnName.AREA_WEATHER.getName(), row.mAreaWeather);
        values.put(Area.ColumnName.AREA_WEATHER_CYCLE_MINUTES.getName(), row.mAreaWeatherCycleMinutes);
        values.put(Area.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        values.put(Area.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        values.put(Area.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        
        return values;
    }
    
    /**
     * AreaBuilding and AreaProp store placement only: area, object id, iso coordinates and
     * direction, with no version or availability columns. Filtering by data or client version
     * therefore cannot apply to these tables through these values.
     */
    protected ContentValues getContentValues(AreaBuilding row) {
        ContentValues values = new ContentValues();
        
        values.put(AreaBuilding.ColumnName.ID.getName(), row.mId);
        values.put(AreaBuilding.ColumnName.AREA_ID.getName(), row.mAreaId);
        values.put(AreaBuilding.ColumnName.BUILDING_ID.getName(), row.mBuildingId);
        values.put(AreaBuilding.ColumnName.ISO_X.getName(), row.mIsoX);
        values.put(AreaBuilding.ColumnName.ISO_Y.getName(), row.mIsoY);
        values.put(AreaBuilding.ColumnName.ISO_DIRECTION.getName(), row.mIsoDirection);
        values.put(AreaBuilding.ColumnName.JOB_X.getName(), row.mJobX);
        values.put(AreaBuilding.ColumnName.JOB_Y.getName(), row.mJobY);
        
        return values;
    }
    
    /**
     * AreaFlag keeps its flags as one value together with the iso width and height. The layout
     * inside that value is not examined or checked against the width and height here.
     */
    protected ContentValues getContentValues(AreaFlag row) {
        ContentValues values = new ContentValues();
        
        values.put(AreaFlag.ColumnName.ID.getName(), row.mId);
        values.put(AreaFlag.ColumnName.AREA_ID.getName(), row.mAreaId);
        values.put(AreaFlag.ColumnName.ISO_WIDTH.getName(), row.mIsoWidth);
        values.put(AreaFlag.ColumnName.ISO_HEIGHT.getName(), row.mIsoHeight);
        values.put(AreaFlag.ColumnName.FLAGS.getName(), row.mFlags);
        
        return values;
    }
    
    /**
     * AreaMasteryReward has the widest mapping here: one row per area and mastery level, with a
     * reward amount per currency plus the per-level increases to enemy and payout stats. Any
     * column the enum lists but no put covers is simply absent from the result, so whether it gets
     * a default or stays unchanged is decided by the database, not here.
     */
    protected ContentValues getContentValues(AreaMasteryReward row) {
        ContentValues values = new ContentValues();
        
        values.put(AreaMasteryReward.ColumnName.ID.getName(), row.mId);
        values.put(AreaMasteryReward.ColumnName.AREA_ID.getName(), row.mAreaId);
        values.put(AreaMasteryReward.ColumnName.MASTERY_LEVEL.getName(), row.mMasteryLevel);
        values.put(AreaMasteryReward.ColumnName.AREA_MASTERY_EXPERIENCE_REWARD.getName(),
                row.mAreaMasteryExperienceReward);
        values.put(AreaMasteryReward.ColumnName.AREA_MASTERY_MONEY_REWARD.getName(),
                row.mAreaMasteryMoneyReward);
        values.put(AreaMasteryReward.ColumnName.AREA_MASTERY_RESPECT_REWARD.getName(),
                row.mAreaMasteryRespectReward);
        values.put(AreaMasteryReward.ColumnName.AREA_MASTERY_GOLD_REWARD.getName(),
                row.mAreaMasteryGoldReward);
        values.put(AreaMasteryReward.ColumnName.AREA_MASTERY_SOFT_CURRENCY_REWARD.getName(),
                row.mAreaMasterySoftCurrencyReward);
        values.put(AreaMasteryReward.ColumnName.AREA_MASTERY_FIGHT_CURRENCY_REWARD.getName(),
                row.mAreaMasteryFightCurrencyReward);
        values.put(AreaMasteryReward.ColumnName.AREA_MASTERY_HARD_CURRENCY_REWARD.getName(),
                row.mAreaMasteryHardCurrencyReward);
        values.put(AreaMasteryReward.ColumnName.AREA_MASTERY_SKILL_POINT_REWARD.getName(),
                row.mAreaMasterySkillPointReward);
        values.put(AreaMasteryReward.ColumnName.AREA_MASTERY_REWARD_TYPE.getName(),
                row.mAreaMasteryRewardType);
        values.put(AreaMasteryReward.ColumnName.AREA_MASTERY_REWARD_ID.getName(),
                row.mAreaMasteryRewardId);
        values.put(AreaMasteryReward.ColumnName.AREA_MASTERY_REWARD_QUANTITY.getName(),
               row. mAreaMasteryRewardQuantity);
        values.put(AreaMasteryReward.ColumnName.NUM_ENEMIES_TO_MASTER.getName(),
                row.mNumEnemiesToMaster);
        values.put(AreaMasteryReward.ColumnName.ENEMY_HEALTH_INCREASE.getName(),
                row.mEnemyHealthIncrease);
        values.put(AreaMasteryReward.ColumnName.ENEMY_ENERGY_COST_INCREASE.getName(),
                row.mEnemyEnergyCostIncrease);
        values.put(AreaMasteryReward.ColumnName.MONEY_PAYOUT_INCREASE.getName(),
                row.mMoneyPayoutIncrease);
        values.put(AreaMasteryReward.ColumnName.SOFT_CURRENCY_PAYOUT_INCREASE.getName(),
                row.mSoftCurrencyPayoutIncrease);
        values.put(AreaMasteryReward.ColumnName.EXPERIENCE_INCREASE.getName(),
                row.mExperienceIncrease);
        values.put(AreaMasteryReward.ColumnName.BEST_LOOT_DROP_WEIGHT_INCREASE.getName(),
                row.mBestLootDropWeightIncrease);
        values.put(AreaMasteryReward.ColumnName.SECOND_BEST_LOOT_DROP_WEIGHT_INCREASE.getName(),
                row.mSecondBestLootDropWeightIncrease);
        values.put(AreaMasteryReward.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        values.put(AreaMasteryReward.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        values.put(AreaMasteryReward.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        values.put(AreaMasteryReward.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        
        return values;
    }
    
    protected ContentValues getContentValues(AreaProp row) {
        ContentValues values = new ContentValues();
        
        values.put(AreaProp.ColumnName.ID.getName(), row.mId);
        values.put(AreaProp.ColumnName.AREA_ID.getName(), row.mAreaId);
        values.put(AreaProp.ColumnName.PROP_ID.getName(), row.mPropId);
        values.put(AreaProp.ColumnName.ISO_X.getName(), row.mIsoX);
        values.put(AreaProp.ColumnName.ISO_Y.getName(), row.mIsoY);
        values.put(AreaProp.ColumnName.ISO_DIRECTION.getName(), row.mIsoDirection);
        
        return values;
    }
    
    /**
     * BonusCarrier writes IS_AVAILABLE before the version columns, unlike the other mappings.
     * Since ContentValues is keyed by name, the order of puts has no effect on the stored row.
     */
    protected ContentValues getContentValues(BonusCarrier row) {
        ContentValues values = new ContentValues();
        
        values.put(BonusCarrier.ColumnName.ID.getName(), row.mId);
        values.put(BonusCarrier.ColumnName.CARRIER_TYPE.getName(), row.mCarrierType);
        values.put(BonusCarrier.ColumnName.CARRIER_TYPE_ID.getName(), row.mCarrierTypeId);
        values.put(BonusCarrier.ColumnName.CARRIER_ID.getName(), row.mCarrierId);
        values.put(BonusCarrier.ColumnName.BONUS_GROUP_ID.getName(), row.mBonusGroupId);
        values.put(BonusCarrier.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        values.put(BonusCarrier.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        values.put(BonusCarrier.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        values.put(BonusCarrier.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        
        return values;
    }

    protected ContentValues getContentValues(BonusGroup bonusGroup) {
        ContentValues contentValues = new ContentValues();

        // The key strings come from each row type's ColumnName enum through getName, so a column
        // rename only needs to change there. If two constants returned the same name, the later
        // put would overwrite the earlier value in the ContentValues.
        contentValues.put(BonusGroup.ColumnName.ID.getName(), bonusGroup.mId);
        contentValues.put(BonusGroup.ColumnName.NAME.getName(), bonusGroup.mName);
        contentValues.put(BonusGroup.ColumnName.DISPLAY_NAME.getName(), bonusGroup.mDisplayName);
        contentValues.put(BonusGroup.ColumnName.BONUS_TYPE_ID.getName(), bonusGroup.mBonusTypeId);
        contentValues.put(BonusGroup.ColumnName.BONUS_AMOUNT.getName(), bonusGroup.mBonusAmount);
        contentValues.put(BonusGroup.ColumnName.IS_PERCENT.getName(), bonusGroup.mIsPercent);
        contentValues.put(BonusGroup.ColumnName.IS_STACKABLE.getName(), bonusGroup.mIsStackable);
        contentValues.put(BonusGroup.ColumnName.DISPLAY_TEXT.getName(), bonusGroup.mDisplayText);
        contentValues.put(BonusGroup.ColumnName.IS_AVAILABLE.getName(), bonusGroup.mIsAvailable);
        contentValues.put(BonusGroup.ColumnName.MIN_DATA_VERSION.getName(), bonusGroup.mMinDataVersion);
        contentValues.put(BonusGroup.ColumnName.MIN_CLIENT_VERSION.getName(), bonusGroup.mMinClientVersion);
        // The version gates, availability flag and client flag are written for every row type in
        // this class. Changing one of these columns means changing all five overloads.
        contentValues.put(BonusGroup.ColumnName.IS_FOR_CLIENT.getName(), bonusGroup.mIsForClient);

        return contentValues;
    }

    protected ContentValues getContentValues(BonusType bonusType) {
        ContentValues contentValues = new ContentValues();

        // BonusType rows write fewer columns than BonusGroup: there is no amount, percent or
        // stacking data, only the IS_INCREASE flag.
        contentValues.put(BonusType.ColumnName.ID.getName(), bonusType.mId);
        contentValues.put(BonusType.ColumnName.NAME.getName(), bonusType.mName);
        contentValues.put(BonusType.ColumnName.DISPLAY_NAME.getName(), bonusType.mDisplayName);
        contentValues.put(BonusType.ColumnName.IS_INCREASE.getName(), bonusType.mIsIncrease);
        contentValues.put(BonusType.ColumnName.IS_AVAILABLE.getName(), bonusType.mIsAvailable);
        contentValues.put(BonusType.ColumnName.MIN_DATA_VERSION.getName(), bonusType.mMinDataVersion);
        contentValues.put(BonusType.ColumnName.MIN_CLIENT_VERSION.getName(), bonusType.mMinClientVersion);
        contentValues.put(BonusType.ColumnName.IS_FOR_CLIENT.getName(), bonusType.mIsForClient);

        return contentValues;
    }

    protected ContentValues getContentValues(Breeding breeding) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(Breeding.ColumnName.ID.getName(), breeding.mId);
        contentValues.put(Breeding.ColumnName.NAME.getName(), breeding.mName);
        contentValues.put(Breeding.ColumnName.DISPLAY_NAME.getName(), breeding.mDisplayName);
        // The float field is boxed explicitly with Float.valueOf so the call resolves to
        // put(String, Float). This keeps BASE_HOURS_TO_BREED stored as a floating value.
        contentValues.put(Breeding.ColumnName.BASE_HOURS_TO_BREED.getName(), Float.valueOf(breeding.mBaseHoursToBreed));
        // The cost fields are boxed with Long.valueOf, which selects put(String, Long). The six
        // currency costs of a breeding are all stored this way.
        contentValues.put(Breeding.ColumnName.MONEY_COST.getName(), Long.valueOf(breeding.mMoneyCost));
        contentValues.put(Breeding.ColumnName.RESPECT_COST.getName(), Long.valueOf(breeding.mRespectCost));
        contentValues.put(Breeding.ColumnName.GOLD_COST.getName(), Long.valueOf(breeding.mGoldCost));
        contentValues.put(Breeding.ColumnName.SOFT_CURRENCY_COST.getName(), Long.valueOf(breeding.mSoftCurrencyCost));
        contentValues.put(Breeding.ColumnName.FIGHT_CURRENCY_COST.getName(), Long.valueOf(breeding.mFightCurrencyCost));
        contentValues.put(Breeding.ColumnName.HARD_CURRENCY_COST.getName(), Long.valueOf(breeding.mHardCurrencyCost));
        // The novice, expert and master hatch kits each write the same eight columns: name, info,
        // level, and five costs (money, gold, respect, soft, hard and fight currency). These
        // blocks must stay in step when a kit column is added.
        contentValues.put(Breeding.ColumnName.NOVICE_HATCH_KIT_NAME.getName(), breeding.mNoviceHatchKitName);
        contentValues.put(Breeding.ColumnName.NOVICE_HATCH_KIT_INFO.getName(), breeding.mNoviceHatchKitInfo);
        // Unlike the base costs above, the hatch kit fields are passed without explicit boxing.
        // The put overload is therefore chosen by each field's own declared type. The same holds
        // for the expert and master kit fields below.
        contentValues.put(Breeding.ColumnName.NOVICE_HATCH_KIT_LEVEL.getName(), breeding.mNoviceHatchKitLevel);
        contentValues.put(Breeding.ColumnName.NOVICE_HATCH_KIT_MONEY_COST.getName(), breeding.mNoviceHatchKitMoneyCost);
        contentValues.put(Breeding.ColumnName.NOVICE_HATCH_KIT_GOLD_COST.getName(), breeding.mNoviceHatchKitGoldCost);
        contentValues.put(Breeding.ColumnName.NOVICE_HATCH_KIT_RESPECT_COST.getName(), breeding.mNoviceHatchKitRespectCost);
        contentValues.put(Breeding.ColumnName.NOVICE_HATCH_KIT_SOFT_CURRENCY_COST.getName(), breeding.mNoviceHatchKitSoftCurrencyCost);
        contentValues.put(Breeding.ColumnName.NOVICE_HATCH_KIT_HARD_CURRENCY_COST.getName(), breeding.mNoviceHatchKitHardCurrencyCost);
        contentValues.put(Breeding.ColumnName.NOVICE_HATCH_KIT_FIGHT_CURRENCY_COST.getName(), breeding.mNoviceHatchKitFightCurrencyCost);
        contentValues.put(Breeding.ColumnName.EXPERT_HATCH_KIT_NAME.getName(), breeding.mExpertHatchKitName);
        contentValues.put(Breeding.ColumnName.EXPERT_HATCH_KIT_INFO.getName(), breeding.mExpertHatchKitInfo);
        contentValues.put(Breeding.ColumnName.EXPERT_HATCH_KIT_LEVEL.getName(), breeding.mExpertHatchKitLevel);
        contentValues.put(Breeding.ColumnName.EXPERT_HATCH_KIT_MONEY_COST.getName(), breeding.mExpertHatchKitMoneyCost);
        contentValues.put(Breeding.ColumnName.EXPERT_HATCH_KIT_GOLD_COST.getName(), breeding.mExpertHatchKitGoldCost);
        contentValues.put(Breeding.ColumnName.EXPERT_HATCH_KIT_RESPECT_COST.getName(), breeding.mExpertHatchKitRespectCost);
        contentValues.put(Breeding.ColumnName.EXPERT_HATCH_KIT_SOFT_CURRENCY_COST.getName(), breeding.mExpertHatchKitSoftCurrencyCost);
        contentValues.put(Breeding.ColumnName.EXPERT_HATCH_KIT_HARD_CURRENCY_COST.getName(), breeding.mExpertHatchKitHardCurrencyCost);
        contentValues.put(Breeding.ColumnName.EXPERT_HATCH_KIT_FIGHT_CURRENCY_COST.getName(), breeding.mExpertHatchKitFightCurrencyCost);
        contentValues.put(Breeding.ColumnName.MASTER_HATCH_KIT_NAME.getName(), breeding.mMasterHatchKitName);
        contentValues.put(Breeding.ColumnName.MASTER_HATCH_KIT_INFO.getName(), breeding.mMasterHatchKitInfo);
        contentValues.put(Breeding.ColumnName.MASTER_HATCH_KIT_LEVEL.getName(), breeding.mMasterHatchKitLevel);
        contentValues.put(Breeding.ColumnName.MASTER_HATCH_KIT_MONEY_COST.getName(), breeding.mMasterHatchKitMoneyCost);
        contentValues.put(Breeding.ColumnName.MASTER_HATCH_KIT_GOLD_COST.getName(), breeding.mMasterHatchKitGoldCost);
        contentValues.put(Breeding.ColumnName.MASTER_HATCH_KIT_RESPECT_COST.getName(), breeding.mMasterHatchKitRespectCost);
        contentValues.put(Breeding.ColumnName.MASTER_HATCH_KIT_SOFT_CURRENCY_COST.getName(), breeding.mMasterHatchKitSoftCurrencyCost);
        contentValues.put(Breeding.ColumnName.MASTER_HATCH_KIT_HARD_CURRENCY_COST.getName(), breeding.mMasterHatchKitHardCurrencyCost);
        contentValues.put(Breeding.ColumnName.MASTER_HATCH_KIT_FIGHT_CURRENCY_COST.getName(), breeding.mMasterHatchKitFightCurrencyCost);
        contentValues.put(Breeding.ColumnName.BREEDING_PREVIEW_ITEM_ID.getName(), breeding.mBreedingPreviewItemId);
        contentValues.put(Breeding.ColumnName.MIN_DATA_VERSION.getName(), breeding.mMinDataVersion);
        contentValues.put(Breeding.ColumnName.MIN_CLIENT_VERSION.getName(), breeding.mMinClientVersion);
        contentValues.put(Breeding.ColumnName.IS_AVAILABLE.getName(), breeding.mIsAvailable);
        contentValues.put(Breeding.ColumnName.IS_FOR_CLIENT.getName(), breeding.mIsForClient);

        return contentValues;
    }

    protected ContentValues getContentValues(BreedingRequirement breedingRequirement) {
        ContentValues contentValues = new ContentValues();

        // BREEDING_ID stores the id of the breeding that this requirement belongs to, copied from
        // mBreedingId. The requirement's own id goes under ID.
        contentValues.put(BreedingRequirement.ColumnName.ID.getName(), breedingRequirement.mId);
        contentValues.put(BreedingRequirement.ColumnName.BREEDING_ID.getName(), breedingRequirement.mBreedingId);
        contentValues.put(BreedingRequirement.ColumnName.REQUIREMENT_FULFILL_TYPE.getName(), breedingRequirement.mRequirementFulfillType);
        contentValues.put(BreedingRequirement.ColumnName.REQUIREMENT_FULFILL_ID.getName(), breedingRequirement.mRequirementFulfillId);
        contentValues.put(BreedingRequirement.ColumnName.REQUIREMENT_FULFILL_QUANTITY.getName(), breedingRequirement.mRequirementFulfillQuantity);
        contentValues.put(BreedingRequirement.ColumnName.REQUIREMENT_FULFILL_LEVEL.getName(), breedingRequirement.mRequirementFulfillLevel);
        // IS_CONSUMED and IS_REQUIRED are written as two separate columns, so one requirement can
        // set either flag without the other.
        contentValues.put(BreedingRequirement.ColumnName.IS_CONSUMED.getName(), breedingRequirement.mIsConsumed);
        contentValues.put(BreedingRequirement.ColumnName.IS_REQUIRED.getName(), breedingRequirement.mIsRequired);
        contentValues.put(BreedingRequirement.ColumnName.MIN_DATA_VERSION.getName(), breedingRequirement.mMinDataVersion);
        contentValues.put(BreedingRequirement.ColumnName.MIN_CLIENT_VERSION.getName(), breedingRequirement.mMinClientVersion);
        contentValues.put(BreedingRequirement.ColumnName.IS_AVAILABLE.getName(), breedingRequirement.mIsAvailable);
        contentValues.put(BreedingRequirement.ColumnName.IS_FOR_CLIENT.getName(), breedingRequirement.mIsForClient);

        return contentValues;
    }

    protected ContentValues getContentValues(Building building) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(Building.ColumnName.ID.getName(), building.mId);
        contentValues.put(Building.ColumnName.NAME.getName(), building.mName);
        contentValues.put(Building.ColumnName.DISPLAY_NAME.getName(), building.mDisplayName);
        contentValues.put(Building.ColumnName.BASE_CACHE_KEY.getName(), building.mBaseCacheKey);
        contentValues.put(Building.ColumnName.DESTROYED_BASE_CACHE_KEY.getName(), building.mDestroyedBaseCacheKey);
        contentValues.put(Building.ColumnName.UNLOCK_LEVEL.getName(), building.mUnlockLevel);
        contentValues.put(Building.ColumnName.MIN_CLAN_SIZE.getName(), building.mMinClanSize);
        contentValues.put(Building.ColumnName.ENEMY_TYPE_ID.getName(), building.mEnemyTypeId);
        contentValues.put(Building.ColumnName.DEFENSE.getName(), building.mDefense);
        contentValues.put(Building.ColumnName.ITEM_DEFENSE.getName(), building.mItemDefense);
        contentValues.put(Building.ColumnName.ITEM_DEFENSE_ISO_RADIUS.getName(), building.mItemDefenseIsoRadius);
        contentValues.put(Building.ColumnName.MAX_OWNABLE.getName(), building.mMaxOwnable);
        contentValues.put(Building.ColumnName.BASE_UPGRADE_GOLD_COST.getName(), building.mBaseUpgradeGoldCost);
        contentValues.put(Building.ColumnName.BASE_UPGRADE_HARD_CURRENCY_COST.getName(), building.mBaseUpgradeHardCurrencyCost);
        contentValues.put(Building.ColumnName.MAX_UPGRADE_RANK.getName(), building.mMaxUpgradeRank);
        // The upgrade increment and harvest percent are explicitly boxed as Float, so they are
        // stored as floating values rather than whole numbers.
        contentValues.put(Building.ColumnName.UPGRADE_RESOURCE_INCREMENT.getName(), Float.valueOf(building.mUpgradeResourceIncrement));
        contentValues.put(Building.ColumnName.UPGRADE_HARVEST_PERCENT_ADD.getName(), Float.valueOf(building.mUpgradeHarvestPercentAdd));
        contentValues.put(Building.ColumnName.NO_RESOURCES_ON_CONSTRUCTION.getName(), building.mNoResourcesOnConstruction);
        // The building's six construction costs are boxed as Long, the same as the breeding costs.
        // The base upgrade gold and hard currency costs above are not boxed, so they follow their
        // field types.
        contentValues.put(Building.ColumnName.MONEY_COST.getName(), Long.valueOf(building.mMoneyCost));
        contentValues.put(Building.ColumnName.RESPECT_COST.getName(), Long.valueOf(building.mRespectCost));
        contentValues.put(Building.ColumnName.GOLD_COST.getName(), Long.valueOf(building.mGoldCost));
        contentValues.put(Building.ColumnName.SOFT_CURRENCY_COST.getName(), Long.valueOf(building.mSoftCurrencyCost));
        contentValues.put(Building.ColumnName.FIGHT_CURRENCY_COST.getName(), Long.valueOf(building.mFightCurrencyCost));
        contentValues.put(Building.ColumnName.HARD_CURRENCY_COST.getName(), Long.valueOf(building.mHardCurrencyCost));
        // The hour durations for upgrade, construction and output are stored as Float, so
        // fractional hours keep their fraction.
        contentValues.put(Building.ColumnName.BASE_HOURS_TO_UPGRADE.getName(), Float.valueOf(building.mBaseHoursToUpgrade));
        contentValues.put(Building.ColumnName.HOURS_TO_CONSTRUCT.getName(), Float.valueOf(building.mHoursToConstruct));
        contentValues.put(Building.ColumnName.BASE_HOURS_TO_OUTPUT.getName(), Float.valueOf(building.mBaseHoursToOutput));
        // The base output quantity is explicitly boxed as Long.
        contentValues.put(Building.ColumnName.BASE_OUTPUT_QTY.getName(), Long.valueOf(building.mBaseOutputQty));
        contentValues.put(Building.ColumnName.OUTPUT_TYPE.getName(), building.mOutputType);
        contentValues.put(Building.ColumnName.OUTPUT_ITEM_ID.getName(), building.mOutputItemId);
        contentValues.put(Building.ColumnName.ANGLES.getName(), building.mAngles);
        contentValues.put(Building.ColumnName.ISO_WIDTH.getName(), building.mIsoWidth);
        contentValues.put(Building.ColumnName.ISO_LENGTH.getName(), building.mIsoLength);
        contentValues.put(Building.ColumnName.ISO_ARROW_OFFSET_X.getName(), building.mIsoArrowOffsetX);
        contentValues.put(Building.ColumnName.ISO_ARROW_OFFSET_Y.getName(), building.mIsoArrowOffsetY);
        contentValues.put(Building.ColumnName.BUILDABLE_TERRAIN_TYPE.getName(), building.mBuildableTerrainType);
        contentValues.put(Building.ColumnName.IMAGE_WIDTH.getName(), building.mImageWidth);
        contentValues.put(Building.ColumnName.IMAGE_HEIGHT.getName(), building.mImageHeight);
        contentValues.put(Building.ColumnName.MAX_HEALTH.getName(), building.mMaxHealth);
        // The reset hours and loot drop chance are explicitly boxed as Float. The payout fields
        // between them go through put with their declared types.
        contentValues.put(Building.ColumnName.HOURS_TO_RESET.getName(), Float.valueOf(building.mHoursToReset));
        contentValues.put(Building.ColumnName.MONEY_PAYOUT.getName(), building.mMoneyPayout);
        contentValues.put(Building.ColumnName.SOFT_CURRENCY_PAYOUT.getName(), building.mSoftCurrencyPayout);
        contentValues.put(Building.ColumnName.EXPERIENCE_PAYOUT.getName(), building.mExperiencePayout);
        contentValues.put(Building.ColumnName.LOOT_DROP_CHANCE.getName(), Float.valueOf(building.mLootDropChance));
        contentValues.put(Building.ColumnName.BASE_ROB_STAMINA.getName(), building.mBaseRobStamina);
        contentValues.put(Building.ColumnName.BASE_NORMAL_ROB_EXPERIENCE.getName(), building.mBaseNormalRobExperience);
        contentValues.put(Building.ColumnName.BASE_FINAL_ROB_EXPERIENCE.getName(), building.mBaseFinalRobExperience);
        // Each rob reward comes as a normal and a final variant, and both variants are written.
        // Percentages and drop chances are boxed as Float, while the base respect, experience and
        // fight currency values are passed unboxed.
        contentValues.put(Building.ColumnName.NORMAL_ROB_MONEY_PERCENT.getName(), Float.valueOf(building.mNormalRobMoneyPercent));
        contentValues.put(Building.ColumnName.FINAL_ROB_MONEY_PERCENT.getName(), Float.valueOf(building.mFinalRobMoneyPercent));
        contentValues.put(Building.ColumnName.BASE_NORMAL_ROB_RESPECT.getName(), building.mBaseNormalRobRespect);
        contentValues.put(Building.ColumnName.BASE_FINAL_ROB_RESPECT.getName(), building.mBaseFinalRobRespect);
        contentValues.put(Building.ColumnName.ROB_RESPECT_DROP_CHANCE.getName(), Float.valueOf(building.mRobRespectDropChance));
        contentValues.put(Building.ColumnName.NORMAL_ROB_SOFT_CURRENCY_PERCENT.getName(), Float.valueOf(building.mNormalRobSoftCurrencyPercent));
        contentValues.put(Building.ColumnName.FINAL_ROB_SOFT_CURRENCY_PERCENT.getName(), Float.valueOf(building.mFinalRobSoftCurrencyPercent));
        contentValues.put(Building.ColumnName.BASE_NORMAL_ROB_FIGHT_CURRENCY.getName(), building.mBaseNormalRobFightCurrency);
        contentValues.put(Building.ColumnName.BASE_FINAL_ROB_FIGHT_CURRENCY.getName(), building.mBaseFinalRobFightCurrency);
        contentValues.put(Building.ColumnName.ROB_FIGHT_CURRENCY_DROP_CHANCE.getName(), Float.valueOf(building.mRobFightCurrencyDropChance));
        contentValues.put(Building.ColumnName.ENHANCEMENT_TYPE.getName(), building.mEnhancementType);
        contentValues.put(Building.ColumnName.ENHANCEMENT_DESCRIPTION.getName(), building.mEnhancementDescription);
        contentValues.put(Building.ColumnName.ENHANCEMENT_ADDITIVE.getName(), building.mEnhancementAdditive);
        // Only the multiplicative enhancement is explicitly boxed as Float. The additive
        // enhancement above it uses its own field type.
        contentValues.put(Building.ColumnName.ENHANCEMENT_MULTIPLICATIVE.getName(), Float.valueOf(building.mEnhancementMultiplicative));
        contentValues.put(Building.ColumnName.IN_STORE.getName(), building.mInStore);
        contentValues.put(Building.ColumnName.IS_PLAYER_BUILDING.getName(), building.mIsPlayerBuilding);
        contentValues.put(Building.ColumnName.IS_LIMITED.getName(), building.mIsLimited);
        // This calls toString on mStartDate with no null check, so a Building whose start date is
        // null throws a NullPointerException here. In that case no values are returned at all.
        // Every other field is stored as it stands, so the stored START_DATE text is whatever the
        // date type's toString produces.
        contentValues.put(Building.ColumnName.START_DATE.getName(), building.mStartDate.toString());
        contentValues.put(Building.ColumnName.DURATION.getName(), building.mDuration);
        contentValues.put(Building.ColumnName.DISPLAY_ORDER.getName(), building.mDisplayOrder);
        contentValues.put(Building.ColumnName.SPECIAL_DISPLAY_ORDER.getName(), building.mSpecialDisplayOrder);
        // Asset data and the description are stored as they are, without any conversion.
        contentValues.put(Building.ColumnName.ASSET_DATA.getName(), building.mAssetData);
        contentValues.put(Building.ColumnName.DESCRIPTION.getName(), building.mDescription);
        contentValues.put(Building.ColumnName.IS_ELITE.getName(), building.mIsElite);
        contentValues.put(Building.ColumnName.ENERGY_COST.getName(), building.mEnergyCost);
        contentValues.put(Building.ColumnName.MIN_DATA_VERSION.getName(), building.mMinDataVersion);
        contentValues.put(Building.ColumnName.MIN_CLIENT_VERSION.getName(), building.mMinClientVersion);
        contentValues.put(Building.ColumnName.IS_AVAILABLE.getName(), building.mIsAvailable);
        contentValues.put(Building.ColumnName.IS_FOR_CLIENT.getName(), building.mIsForClient);

        return contentValues;
    }

    /**
     * Each overload returns a new ContentValues that belongs to the caller and is never reused.
     * Keys always come from the row's own ColumnName enum, so the table schema and these keys stay
     * in step only while each enum name matches its real column. Because ContentValues keeps one
     * value per key, two enum entries with the same name would quietly leave just the later value.
     */
    protected ContentValues getContentValues(BuildingUpgrade row) {
        ContentValues cv = new ContentValues();
        // Every ID-keyed row writes its ID first, but order has no effect on a ContentValues set;
        // only the set of keys matters to an insert or update.
        cv.put(BuildingUpgrade.ColumnName.ID.getName(), row.mId);
        cv.put(BuildingUpgrade.ColumnName.BUILDING_ID.getName(), row.mBuildingId);
        cv.put(BuildingUpgrade.ColumnName.UPGRADE_LEVEL.getName(), row.mUpgradeLevel);
        cv.put(BuildingUpgrade.ColumnName.BASE_CACHE_KEY.getName(), row.mBaseCacheKey);
        cv.put(BuildingUpgrade.ColumnName.COST.getName(), row.mCost);
        cv.put(BuildingUpgrade.ColumnName.BUILDING_DEFENSE.getName(), row.mBuildingDefense);
        cv.put(BuildingUpgrade.ColumnName.ITEM_DEFENSE.getName(), row.mItemDefense);
        cv.put(BuildingUpgrade.ColumnName.OUTPUT.getName(), row.mOutput);
        cv.put(BuildingUpgrade.ColumnName.ENHANCEMENT_TYPE.getName(), row.mEnhancementType);
        cv.put(BuildingUpgrade.ColumnName.ENHANCEMENT_ADDITIVE.getName(), row.mEnhancementAdditive);
        cv.put(BuildingUpgrade.ColumnName.ENHANCEMENT_MULTIPLICATIVE.getName(), row.mEnhancementMultiplicative);
        cv.put(BuildingUpgrade.ColumnName.UPGRADE_TIME.getName(), row.mUpgradeTime);
        cv.put(BuildingUpgrade.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        cv.put(BuildingUpgrade.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        // The two version columns and the client flag go out with every ID-keyed row type, so a
        // new row type should write all three as well if it is filtered the same way.
        cv.put(BuildingUpgrade.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        return cv;
    }

    /**
     * This mirrors BuildingUpgrade: one put per column, taken straight from the field with nothing
     * converted. Money, gold, soft and hard currency costs are stored as four separate columns and
     * never combined here.
     */
    protected ContentValues getContentValues(CharacterClass row) {
        ContentValues cv = new ContentValues();
        cv.put(CharacterClass.ColumnName.ID.getName(), row.mId);
        cv.put(CharacterClass.ColumnName.NAME.getName(), row.mName);
        cv.put(CharacterClass.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        cv.put(CharacterClass.ColumnName.DESCRIPTION.getName(), row.mDescription);
        cv.put(CharacterClass.ColumnName.MONEY_COST.getName(), row.mMoneyCost);
        cv.put(CharacterClass.ColumnName.GOLD_COST.getName(), row.mGoldCost);
        cv.put(CharacterClass.ColumnName.SOFT_CURRENCY_COST.getName(), row.mSoftCurrencyCost);
        cv.put(CharacterClass.ColumnName.HARD_CURRENCY_COST.getName(), row.mHardCurrencyCost);
        cv.put(CharacterClass.ColumnName.DISPLAY_ORDER.getName(), row.mDisplayOrder);
        cv.put(CharacterClass.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        cv.put(CharacterClass.ColumnName.IS_UPGRADE.getName(), row.mIsUpgrade);
        cv.put(CharacterClass.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        cv.put(CharacterClass.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        cv.put(CharacterClass.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        return cv;
    }

    /**
     * Apart from the start date, every field is stored as it is. The in-store and availability
     * flags are written side by side, each as its own column.
     */
    protected ContentValues getContentValues(Consumable row) {
        ContentValues cv = new ContentValues();
        cv.put(Consumable.ColumnName.ID.getName(), row.mId);
        cv.put(Consumable.ColumnName.NAME.getName(), row.mName);
        cv.put(Consumable.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        cv.put(Consumable.ColumnName.DESCRIPTION.getName(), row.mDescription);
        cv.put(Consumable.ColumnName.BASE_CACHE_KEY.getName(), row.mBaseCacheKey);
        cv.put(Consumable.ColumnName.TYPE.getName(), row.mType);
        cv.put(Consumable.ColumnName.VALUE.getName(), row.mValue);
        cv.put(Consumable.ColumnName.HARD_CURRENCY_COST.getName(), row.mHardCurrencyCost);
        cv.put(Consumable.ColumnName.DISPLAY_ORDER.getName(), row.mDisplayOrder);
        // This is the only field converted before storing: the column gets the date's toString()
        // text rather than the object itself. A null start date throws a NullPointerException here
        // and no values are returned, so Consumable rows must always carry a start date. Reading
        // the column back has to parse that same text form.
        cv.put(Consumable.ColumnName.START_DATE.getName(), row.mStartDate.toString());
        cv.put(Consumable.ColumnName.DURATION_HOURS.getName(), row.mDurationHours);
        cv.put(Consumable.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        cv.put(Consumable.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        cv.put(Consumable.ColumnName.IN_STORE.getName(), row.mInStore);
        cv.put(Consumable.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        cv.put(Consumable.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        return cv;
    }

    /**
     * This is the widest mapping. A column added to Enemy.ColumnName is not stored until a
     * matching put is added here, because nothing walks the enum automatically.
     */
    protected ContentValues getContentValues(Enemy row) {
        ContentValues cv = new ContentValues();
        cv.put(Enemy.ColumnName.ID.getName(), row.mId);
        cv.put(Enemy.ColumnName.NAME.getName(), row.mName);
        cv.put(Enemy.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        cv.put(Enemy.ColumnName.ENEMY_TYPE_ID.getName(), row.mEnemyTypeId);
        cv.put(Enemy.ColumnName.DESCRIPTION.getName(), row.mDescription);
        cv.put(Enemy.ColumnName.BASE_CACHE_KEY.getName(), row.mBaseCacheKey);
        cv.put(Enemy.ColumnName.MAX_HEALTH.getName(), row.mMaxHealth);
        cv.put(Enemy.ColumnName.IS_ELITE.getName(), row.mIsElite);
        cv.put(Enemy.ColumnName.ENERGY_COST.getName(), row.mEnergyCost);
        cv.put(Enemy.ColumnName.HOURS_TO_RESET.getName(), row.mHoursToReset);
        cv.put(Enemy.ColumnName.MONEY_PAYOUT.getName(), row.mMoneyPayout);
        cv.put(Enemy.ColumnName.SOFT_CURRENCY_PAYOUT.getName(), row.mSoftCurrencyPayout);
        cv.put(Enemy.ColumnName.EXPERIENCE_PAYOUT.getName(), row.mExperiencePayout);
        cv.put(Enemy.ColumnName.RETALIATION_VALUE.getName(), row.mRetaliationValue);
        cv.put(Enemy.ColumnName.LOOT_DROP_CHANCE.getName(), row.mLootDropChance);
        cv.put(Enemy.ColumnName.MOVE_SPEED.getName(), row.mMoveSpeed);
        cv.put(Enemy.ColumnName.MOVE_ANIM_RATE.getName(), row.mMoveAnimRate);
        cv.put(Enemy.ColumnName.MIN_ATTACK_DISTANCE.getName(), row.mMinAttackDistance);
        cv.put(Enemy.ColumnName.SOUNDS.getName(), row.mSounds);
        cv.put(Enemy.ColumnName.USES_OUTFITS.getName(), row.mUsesOutfits);
        cv.put(Enemy.ColumnName.NPC_OUTFIT_ID.getName(), row.mNpcOutfitId);
        cv.put(Enemy.ColumnName.GENDER.getName(), row.mGender);
        cv.put(Enemy.ColumnName.PROJECTILE.getName(), row.mProjectile);
        cv.put(Enemy.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        cv.put(Enemy.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        cv.put(Enemy.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        cv.put(Enemy.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        return cv;
    }

    /**
     * The spawn-side and fulfil-side target fields are stored as separate type and id pairs, so
     * changing one pair never touches the other.
     */
    protected ContentValues getContentValues(EnemyRequirement row) {
        ContentValues cv = new ContentValues();
        cv.put(EnemyRequirement.ColumnName.ID.getName(), row.mId);
        cv.put(EnemyRequirement.ColumnName.REQUIREMENT_TARGET_TYPE.getName(), row.mRequirementTargetType);
        cv.put(EnemyRequirement.ColumnName.REQUIREMENT_TARGET_ID.getName(), row.mRequirementTargetId);
        cv.put(EnemyRequirement.ColumnName.AREA_ID.getName(), row.mAreaId);
        cv.put(EnemyRequirement.ColumnName.SPAWN_REQUIREMENT_FULFILL_TYPE.getName(), row.mSpawnRequirementFulfillType);
        cv.put(EnemyRequirement.ColumnName.SPAWN_REQUIREMENT_FULFILL_ID.getName(), row.mSpawnRequirementFulfillId);
        cv.put(EnemyRequirement.ColumnName.REQUIREMENT_FULFILL_TYPE.getName(), row.mRequirementFulfillType);
        cv.put(EnemyRequirement.ColumnName.REQUIREMENT_FULFILL_ID.getName(), row.mRequirementFulfillId);
        cv.put(EnemyRequirement.ColumnName.REQUIREMENT_FULFILL_QUANTITY.getName(), row.mRequirementFulfillQuantity);
        cv.put(EnemyRequirement.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        cv.put(EnemyRequirement.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        cv.put(EnemyRequirement.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        cv.put(EnemyRequirement.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        return cv;
    }

    /**
     * The minimum and maximum allowed counts are copied as they are. Nothing here checks that the
     * minimum does not exceed the maximum, so the source data has to guarantee that.
     */
    protected ContentValues getContentValues(EnemySpawn row) {
        ContentValues cv = new ContentValues();
        cv.put(EnemySpawn.ColumnName.ID.getName(), row.mId);
        cv.put(EnemySpawn.ColumnName.ENEMY_ID.getName(), row.mEnemyId);
        cv.put(EnemySpawn.ColumnName.AREA_ID.getName(), row.mAreaId);
        cv.put(EnemySpawn.ColumnName.SPAWN_WEIGHT.getName(), row.mSpawnWeight);
        cv.put(EnemySpawn.ColumnName.MIN_ALLOWED.getName(), row.mMinAllowed);
        cv.put(EnemySpawn.ColumnName.MAX_ALLOWED.getName(), row.mMaxAllowed);
        cv.put(EnemySpawn.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        cv.put(EnemySpawn.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        cv.put(EnemySpawn.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        cv.put(EnemySpawn.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        return cv;
    }

    /**
     * The unit-type flag is the only column that belongs to this row type alone; the rest is the
     * shared id, name and version set.
     */
    protected ContentValues getContentValues(EnemyType row) {
        ContentValues cv = new ContentValues();
        cv.put(EnemyType.ColumnName.ID.getName(), row.mId);
        cv.put(EnemyType.ColumnName.NAME.getName(), row.mName);
        cv.put(EnemyType.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        cv.put(EnemyType.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        cv.put(EnemyType.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        cv.put(EnemyType.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        cv.put(EnemyType.ColumnName.IS_UNIT_TYPE.getName(), row.mIsUnitType);
        cv.put(EnemyType.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        return cv;
    }

    /**
     * The experience total and experience increment are both stored. Neither is worked out from
     * the other here, so the two can drift apart if the source data does.
     */
    protected ContentValues getContentValues(EnhancementStat row) {
        ContentValues cv = new ContentValues();
        cv.put(EnhancementStat.ColumnName.ID.getName(), row.mId);
        cv.put(EnhancementStat.ColumnName.TYPE.getName(), row.mType);
        cv.put(EnhancementStat.ColumnName.TYPE_ID.getName(), row.mTypeId);
        cv.put(EnhancementStat.ColumnName.LEVEL.getName(), row.mLevel);
        cv.put(EnhancementStat.ColumnName.MULTIPLIER.getName(), row.mMultiplier);
        cv.put(EnhancementStat.ColumnName.EVOLUTION_MULTIPLIER.getName(), row.mEvolutionMultiplier);
        cv.put(EnhancementStat.ColumnName.EXPERIENCE_TOTAL.getName(), row.mExperienceTotal);
        cv.put(EnhancementStat.ColumnName.EXPERIENCE_INCREMENT.getName(), row.mExperienceIncrement);
        cv.put(EnhancementStat.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        cv.put(EnhancementStat.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        cv.put(EnhancementStat.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        cv.put(EnhancementStat.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        return cv;
    }

    /**
     * The boss id and enemy id are kept as separate columns alongside the row's own ID, giving
     * three ids per row.
     */
    protected ContentValues getContentValues(GuildAreaBoss row) {
        ContentValues cv = new ContentValues();
        cv.put(GuildAreaBoss.ColumnName.ID.getName(), row.mId);
        cv.put(GuildAreaBoss.ColumnName.BOSS_ID.getName(), row.mBossId);
        cv.put(GuildAreaBoss.ColumnName.ENEMY_ID.getName(), row.mEnemyId);
        cv.put(GuildAreaBoss.ColumnName.AREA_ID.getName(), row.mAreaId);
        cv.put(GuildAreaBoss.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        cv.put(GuildAreaBoss.ColumnName.DESCRIPTION.getName(), row.mDescription);
        cv.put(GuildAreaBoss.ColumnName.BASE_CACHE_KEY.getName(), row.mBaseCacheKey);
        cv.put(GuildAreaBoss.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        cv.put(GuildAreaBoss.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        cv.put(GuildAreaBoss.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        cv.put(GuildAreaBoss.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        return cv;
    }

    /**
     * Neither version column nor the client flag is written here, unlike every row type above.
     */
    protected ContentValues getContentValues(GuildBonusTree row) {
        ContentValues cv = new ContentValues();
        // This row type has no ID column, so the returned values carry no per-row key. Anything
        // that updates or deletes these rows has to match on the stored fields themselves, for
        // example breadth and depth together.
        cv.put(GuildBonusTree.ColumnName.BREADTH.getName(), row.mBreadth);
        cv.put(GuildBonusTree.ColumnName.MAX_LEVEL.getName(), row.mMaxLevel);
        cv.put(GuildBonusTree.ColumnName.DEPTH.getName(), row.mDepth);
        cv.put(GuildBonusTree.ColumnName.PREREQ_COUNT.getName(), row.mPrereqCount);
        cv.put(GuildBonusTree.ColumnName.ITEM_ID.getName(), row.mItemId);
        return cv;
    }

    /**
     * Only three columns are written, and neither version column nor the client flag is among
     * them. Any filtering on those columns will not see these rows.
     */
    protected ContentValues getContentValues(GuildDonateables row) {
        ContentValues cv = new ContentValues();
        // Like the bonus tree, donateables have no ID column; the donate type and its type id are
        // the only fields that tell one row from another.
        cv.put(GuildDonateables.ColumnName.DONATE_TYPE.getName(), row.mDonateType);
        cv.put(GuildDonateables.ColumnName.DONATE_TYPE_ID.getName(), row.mDonateTypeId);
        cv.put(GuildDonateables.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        return cv;
    }

	/**
	 * Builds the column values for one Item row. Apart from the start date, each field is passed
	 * unchanged to ContentValues.put, so the stored type follows the field's Java type and a null
	 * object field is stored as a null column value.
	 */
	protected ContentValues getContentValues(Item item) {
		ContentValues values = new ContentValues();

		// Key order does not matter to ContentValues, but each key must be a distinct column name.
		// If two ColumnName entries ever share a name, the later put silently overwrites the
		// earlier value.
		values.put(Item.ColumnName.ID.getName(), item.mId);
		values.put(Item.ColumnName.NAME.getName(), item.mName);
		values.put(Item.ColumnName.DISPLAY_NAME.getName(), item.mDisplayName);
		values.put(Item.ColumnName.PLURAL_NAME.getName(), item.mPluralName);
		values.put(Item.ColumnName.BASE_CACHE_KEY.getName(), item.mBaseCacheKey);
		values.put(Item.ColumnName.UNLOCK_LEVEL.getName(), item.mUnlockLevel);
		values.put(Item.ColumnName.UNLOCK_BUILDING_ID.getName(), item.mUnlockBuildingId);
		values.put(Item.ColumnName.UNLOCK_BUILDING_UPGRADE_RANK.getName(),
				item.mUnlockBuildingUpgradeRank);
		values.put(Item.ColumnName.MIN_CLAN_SIZE.getName(), item.mMinClanSize);
		values.put(Item.ColumnName.COUNTERS_TYPE.getName(), item.mCountersType);
		values.put(Item.ColumnName.BONUS_ENEMY_TYPE.getName(), item.mBonusEnemyType);
		values.put(Item.ColumnName.IN_STORE.getName(), item.mInStore);
		values.put(Item.ColumnName.IS_BUYABLE.getName(), item.mIsBuyable);
		values.put(Item.ColumnName.BONUS.getName(), item.mBonus);
		values.put(Item.ColumnName.TYPE.getName(), item.mType);
		values.put(Item.ColumnName.SKILL.getName(), item.mSkill);
		values.put(Item.ColumnName.EVOLUTION_TIER.getName(), item.mEvolutionTier);
		values.put(Item.ColumnName.MAX_EVOLUTION_TIER.getName(), item.mMaxEvolutionTier);
		values.put(Item.ColumnName.MONEY_COST.getName(), item.mMoneyCost);
		values.put(Item.ColumnName.SOFT_CURRENCY_COST.getName(), item.mSoftCurrencyCost);
		values.put(Item.ColumnName.STEEL_COST.getName(), item.mSteelCost);
		values.put(Item.ColumnName.RESPECT_COST.getName(), item.mRespectCost);
		values.put(Item.ColumnName.GOLD_COST.getName(), item.mGoldCost);
		values.put(Item.ColumnName.FIGHT_CURRENCY_COST.getName(), item.mFightCurrencyCost);
		values.put(Item.ColumnName.HARD_CURRENCY_COST.getName(), item.mHardCurrencyCost);
		values.put(Item.ColumnName.ATTACK.getName(), item.mAttack);
		values.put(Item.ColumnName.DEFENSE.getName(), item.mDefense);
		values.put(Item.ColumnName.DAMAGE.getName(), item.mDamage);
		values.put(Item.ColumnName.PVP_BONUS_ATTACK.getName(), item.mPvpBonusAttack);
		values.put(Item.ColumnName.PVP_BONUS_DEFENSE.getName(), item.mPvpBonusDefense);
		values.put(Item.ColumnName.EFFECTIVE_LEVEL.getName(), item.mEffectiveLevel);
		values.put(Item.ColumnName.DISPLAY_ORDER.getName(), item.mDisplayOrder);
		values.put(Item.ColumnName.IS_CONSUMABLE.getName(), item.mIsConsumable);
		values.put(Item.ColumnName.IS_LOOT.getName(), item.mIsLoot);
		values.put(Item.ColumnName.IS_LIMITED.getName(), item.mIsLimited);
		values.put(Item.ColumnName.CONSUME_PERCENT.getName(), item.mConsumePercent);
		values.put(Item.ColumnName.CONSUME_DESCRIPTION.getName(), item.mConsumeDescription);
		values.put(Item.ColumnName.DIMINISH_PERCENT.getName(), item.mDiminishPercent);
		// Unlike every other field, the start date is written through toString(), so a null
		// mStartDate throws a NullPointerException here and no values are returned for the item.
		// The column receives whatever text toString() gives, so code reading this column must
		// parse that same form.
		values.put(Item.ColumnName.START_DATE.getName(), item.mStartDate.toString());
		values.put(Item.ColumnName.DURATION.getName(), item.mDuration);
		values.put(Item.ColumnName.ATTACK_ANIM_LIST.getName(), item.mAttackAnimList);
		values.put(Item.ColumnName.ARMOR_TOP_OUTFIT.getName(), item.mArmorTopOutfit);
		values.put(Item.ColumnName.ARMOR_BOTTOM_OUTFIT.getName(), item.mArmorBottomOutfit);
		values.put(Item.ColumnName.ARMOR_HAT_OUTFIT.getName(), item.mArmorHatOutfit);
		values.put(Item.ColumnName.CLASS_TYPE.getName(), item.mClassType);
		values.put(Item.ColumnName.LOOT_TYPE.getName(), item.mLootType);
		values.put(Item.ColumnName.PROJECTILE.getName(), item.mProjectile);
		values.put(Item.ColumnName.PVP_ANIMATION.getName(), item.mPvpAnimation);
		values.put(Item.ColumnName.RARITY.getName(), item.mRarity);
		values.put(Item.ColumnName.BATTLE_LIST_MULTIPLIER.getName(), item.mBattleListMultiplier);
		values.put(Item.ColumnName.IS_AVAILABLE.getName(), item.mIsAvailable);
		values.put(Item.ColumnName.IS_ACTIVATABLE.getName(), item.mIsActivatable);
		// These last three version and client filter columns appear in every row type except
		// ItemCost. A new row type that follows the same pattern needs all three put calls, or its
		// stored rows will lack these columns.
		values.put(Item.ColumnName.MIN_DATA_VERSION.getName(), item.mMinDataVersion);
		values.put(Item.ColumnName.MIN_CLIENT_VERSION.getName(), item.mMinClientVersion);
		values.put(Item.ColumnName.IS_FOR_CLIENT.getName(), item.mIsForClient);
		values.put(Item.ColumnName.FUSION_ONLY.getName(), item.mFusionOnly);
		values.put(Item.ColumnName.DESCRIPTION.getName(), item.mDescription);

		return values;
	}

	/**
	 * Builds the column values for one ItemCost row, which links a cost to an item through
	 * mItemId. NUMBER_OWNED is stored beside the costs, so each row holds the price for one owned
	 * count.
	 */
	protected ContentValues getContentValues(ItemCost itemCost) {
		ContentValues values = new ContentValues();

		values.put(ItemCost.ColumnName.ID.getName(), itemCost.mId);
		values.put(ItemCost.ColumnName.ITEM_ID.getName(), itemCost.mItemId);
		values.put(ItemCost.ColumnName.NUMBER_OWNED.getName(), itemCost.mNumberOwned);
		values.put(ItemCost.ColumnName.MONEY_COST.getName(), itemCost.mMoneyCost);
		values.put(ItemCost.ColumnName.RESPECT_COST.getName(), itemCost.mRespectCost);
		values.put(ItemCost.ColumnName.GOLD_COST.getName(), itemCost.mGoldCost);
		values.put(ItemCost.ColumnName.SOFT_CURRENCY_COST.getName(), itemCost.mSoftCurrencyCost);
		values.put(ItemCost.ColumnName.FIGHT_CURRENCY_COST.getName(), itemCost.mFightCurrencyCost);
		values.put(ItemCost.ColumnName.HARD_CURRENCY_COST.getName(), itemCost.mHardCurrencyCost);
		values.put(ItemCost.ColumnName.IS_AVAILABLE.getName(), itemCost.mIsAvailable);

		return values;
	}

	/**
	 * Builds the column values for one ItemGroup row, keeping its unlock level, capacity and the
	 * availability and version filter columns that the other row types also carry.
	 */
	protected ContentValues getContentValues(ItemGroup itemGroup) {
		ContentValues values = new ContentValues();

		values.put(ItemGroup.ColumnName.ID.getName(), itemGroup.mId);
		values.put(ItemGroup.ColumnName.UNLOCK_LEVEL.getName(), itemGroup.mUnlockLevel);
		values.put(ItemGroup.ColumnName.CAPACITY.getName(), itemGroup.mCapacity);
		values.put(ItemGroup.ColumnName.IS_AVAILABLE.getName(), itemGroup.mIsAvailable);
		values.put(ItemGroup.ColumnName.MIN_DATA_VERSION.getName(), itemGroup.mMinDataVersion);
		values.put(ItemGroup.ColumnName.MIN_CLIENT_VERSION.getName(), itemGroup.mMinClientVersion);
		values.put(ItemGroup.ColumnName.IS_FOR_CLIENT.getName(), itemGroup.mIsForClient);

		return values;
	}

	/**
	 * Builds the column values for one Level row. Matching min and max fields, such as the respect
	 * and fight currency drop amounts, are written as separate columns and are not compared here,
	 * so a row with min above max is stored as given.
	 */
	protected ContentValues getContentValues(Level level) {
		ContentValues values = new ContentValues();

		// ID and LEVEL are separate columns; nothing here requires them to be equal.
		values.put(Level.ColumnName.ID.getName(), level.mId);
		values.put(Level.ColumnName.LEVEL.getName(), level.mLevel);
		values.put(Level.ColumnName.EXPERIENCE_INCREMENT.getName(), level.mExperienceIncrement);
		values.put(Level.ColumnName.EXPERIENCE_TOTAL.getName(), level.mExperienceTotal);
		values.put(Level.ColumnName.MAX_ENERGY.getName(), level.mMaxEnergy);
		values.put(Level.ColumnName.MAX_HEALTH.getName(), level.mMaxHealth);
		values.put(Level.ColumnName.RESPECT_DROP_CHANCE.getName(), level.mRespectDropChance);
		values.put(Level.ColumnName.FIGHT_CURRENCY_DROP_CHANCE.getName(),
				level.mFightCurrencyDropChance);
		values.put(Level.ColumnName.MIN_MAFIA_BATTLE_LIST.getName(), level.mMinMafiaBattleList);
		values.put(Level.ColumnName.MAX_MAFIA_BATTLE_LIST.getName(), level.mMaxMafiaBattleList);
		values.put(Level.ColumnName.MIN_RESPECT_DROP_AMOUNT.getName(), level.mMinRespectDropAmount);
		values.put(Level.ColumnName.MAX_RESPECT_DROP_AMOUNT.getName(), level.mMaxRespectDropAmount);
		values.put(Level.ColumnName.MAX_MONEY_DROP_AMOUNT.getName(), level.mMaxMoneyDropAmount);
		values.put(Level.ColumnName.MAX_MONEY_LOSS_AMOUNT.getName(), level.mMaxMoneyLossAmount);
		values.put(Level.ColumnName.MIN_FIGHT_CURRENCY_DROP_AMOUNT.getName(),
				level.mMinFightCurrencyDropAmount);
		values.put(Level.ColumnName.MAX_FIGHT_CURRENCY_DROP_AMOUNT.getName(),
				level.mMaxFightCurrencyDropAmount);
		values.put(Level.ColumnName.MAX_SOFT_CURRENCY_DROP_AMOUNT.getName(),
				level.mMaxSoftCurrencyDropAmount);
		values.put(Level.ColumnName.MAX_SOFT_CURRENCY_LOSS_AMOUNT.getName(),
				level.mMaxSoftCurrencyLossAmount);
		values.put(Level.ColumnName.MAX_ITEMS.getName(), level.mMaxItems);
		values.put(Level.ColumnName.FIGHT_CAP_HOURS.getName(), level.mFightCapHours);
		values.put(Level.ColumnName.FIGHT_CAP_BATTLE_LIST.getName(), level.mFightCapBattleList);
		values.put(Level.ColumnName.FIGHT_CAP_GAME.getName(), level.mFightCapGame);
		values.put(Level.ColumnName.FIGHT_EXPERIENCE_MIN.getName(), level.mFightExperienceMin);
		values.put(Level.ColumnName.FIGHT_EXPERIENCE_MAX.getName(), level.mFightExperienceMax);
		values.put(Level.ColumnName.HEAL_COST_PER_HP.getName(), level.mHealCostPerHp);
		values.put(Level.ColumnName.PVP_ATTACK_SCALE.getName(), level.mPvpAttackScale);
		values.put(Level.ColumnName.PVP_DEFENSE_SCALE.getName(), level.mPvpDefenseScale);
		values.put(Level.ColumnName.AVG_JOB_ENERGY_COST.getName(), level.mAvgJobEnergyCost);
		values.put(Level.ColumnName.AVG_FIGHT_STAMINA_COST.getName(), level.mAvgFightStaminaCost);
		values.put(Level.ColumnName.AVG_JOB_MONEY_PAYOUT.getName(), level.mAvgJobMoneyPayout);
		values.put(Level.ColumnName.AVG_JOB_SOFT_CURRENCY_PAYOUT.getName(),
				level.mAvgJobSoftCurrencyPayout);
		values.put(Level.ColumnName.AVG_PLAYER_MAX_ENERGY.getName(), level.mAvgPlayerMaxEnergy);
		values.put(Level.ColumnName.AVG_PLAYER_MAX_STAMINA.getName(), level.mAvgPlayerMaxStamina);
		values.put(Level.ColumnName.RECOMMENDED_MAFIA_SIZE.getName(), level.mRecommendedMafiaSize);
		values.put(Level.ColumnName.RECOMMENDED_ENERGY.getName(), level.mRecommendedEnergy);
		values.put(Level.ColumnName.RECOMMENDED_STAMINA.getName(), level.mRecommendedStamina);
		values.put(Level.ColumnName.SKILL_POINTS_AWARDED.getName(), level.mSkillPointsAwarded);
		values.put(Level.ColumnName.MAX_STAMINA.getName(), level.mMaxStamina);
		values.put(Level.ColumnName.JOB_CONSTANT.getName(), level.mJobConstant);
		values.put(Level.ColumnName.MIN_DATA_VERSION.getName(), level.mMinDataVersion);
		values.put(Level.ColumnName.MIN_CLIENT_VERSION.getName(), level.mMinClientVersion);
		values.put(Level.ColumnName.IS_FOR_CLIENT.getName(), level.mIsForClient);

		return values;
	}

	/**
	 * Builds the column values for one LockboxDrop row. The level range, the minimum energy and
	 * the drop rate are copied without any range check.
	 */
	protected ContentValues getContentValues(LockboxDrop lockboxDrop) {
		ContentValues values = new ContentValues();

		values.put(LockboxDrop.ColumnName.ID.getName(), lockboxDrop.mId);
		values.put(LockboxDrop.ColumnName.EVENT_ID.getName(), lockboxDrop.mEventId);
		values.put(LockboxDrop.ColumnName.MIN_LEVEL.getName(), lockboxDrop.mMinLevel);
		values.put(LockboxDrop.ColumnName.MAX_LEVEL.getName(), lockboxDrop.mMaxLevel);
		values.put(LockboxDrop.ColumnName.MIN_ENERGY_REQUIRED.getName(),
				lockboxDrop.mMinEnergyRequired);
		values.put(LockboxDrop.ColumnName.DROP_RATE.getName(), lockboxDrop.mDropRate);
		values.put(LockboxDrop.ColumnName.IS_AVAILABLE.getName(), lockboxDrop.mIsAvailable);
		values.put(LockboxDrop.ColumnName.MIN_DATA_VERSION.getName(), lockboxDrop.mMinDataVersion);
		values.put(LockboxDrop.ColumnName.MIN_CLIENT_VERSION.getName(),
				lockboxDrop.mMinClientVersion);
		values.put(LockboxDrop.ColumnName.IS_FOR_CLIENT.getName(), lockboxDrop.mIsForClient);

		return values;
	}

	/**
	 * Builds the column values for one Loot row. LOOT_GROUP_ID ties the entry to a LootGroup, and
	 * LOOT_TYPE together with LOOT_ID names what is dropped. LOOT_WEIGHT is stored as given, and
	 * no check is made that the weights in a group are positive or add up to any total.
	 */
	protected ContentValues getContentValues(Loot loot) {
		ContentValues values = new ContentValues();

		values.put(Loot.ColumnName.ID.getName(), loot.mId);
		values.put(Loot.ColumnName.LOOT_GROUP_ID.getName(), loot.mLootGroupId);
		values.put(Loot.ColumnName.LOOT_TYPE.getName(), loot.mLootType);
		values.put(Loot.ColumnName.LOOT_ID.getName(), loot.mLootId);
		values.put(Loot.ColumnName.QUANTITY.getName(), loot.mQuantity);
		values.put(Loot.ColumnName.LOOT_WEIGHT.getName(), loot.mLootWeight);
		values.put(Loot.ColumnName.TAG.getName(), loot.mTag);
		values.put(Loot.ColumnName.IS_AVAILABLE.getName(), loot.mIsAvailable);
		values.put(Loot.ColumnName.MIN_DATA_VERSION.getName(), loot.mMinDataVersion);
		values.put(Loot.ColumnName.MIN_CLIENT_VERSION.getName(), loot.mMinClientVersion);
		values.put(Loot.ColumnName.IS_FOR_CLIENT.getName(), loot.mIsForClient);

		return values;
	}

	/**
	 * Builds the column values for one LootGroup row. DROP_CHANCE is copied unchanged, with no
	 * range check.
	 */
	protected ContentValues getContentValues(LootGroup lootGroup) {
		ContentValues values = new ContentValues();

		values.put(LootGroup.ColumnName.ID.getName(), lootGroup.mId);
		values.put(LootGroup.ColumnName.NAME.getName(), lootGroup.mName);
		values.put(LootGroup.ColumnName.DISPLAY_NAME.getName(), lootGroup.mDisplayName);
		values.put(LootGroup.ColumnName.DROP_CHANCE.getName(), lootGroup.mDropChance);
		values.put(LootGroup.ColumnName.IS_AVAILABLE.getName(), lootGroup.mIsAvailable);
		values.put(LootGroup.ColumnName.MIN_DATA_VERSION.getName(), lootGroup.mMinDataVersion);
		values.put(LootGroup.ColumnName.MIN_CLIENT_VERSION.getName(), lootGroup.mMinClientVersion);
		values.put(LootGroup.ColumnName.IS_FOR_CLIENT.getName(), lootGroup.mIsForClient);

		return values;
	}

	/**
	 * Builds the column values for one LootGroupLocation row, which ties a loot group to a source
	 * and action type over a level range. The min and max levels are not checked against each
	 * other.
	 */
	protected ContentValues getContentValues(LootGroupLocation lootGroupLocation) {
		ContentValues values = new ContentValues();

		values.put(LootGroupLocation.ColumnName.ID.getName(), lootGroupLocation.mId);
		values.put(LootGroupLocation.ColumnName.MIN_LEVEL.getName(), lootGroupLocation.mMinLevel);
		values.put(LootGroupLocation.ColumnName.MAX_LEVEL.getName(), lootGroupLocation.mMaxLevel);
		values.put(LootGroupLocation.ColumnName.SOURCE_ID.getName(), lootGroupLocation.mSourceId);
		values.put(LootGroupLocation.ColumnName.ACTION_TYPE.getName(), lootGroupLocation.mActionType);
		values.put(LootGroupLocation.ColumnName.LOOT_GROUP_ID.getName(),
				lootGroupLocation.mLootGroupId);
		values.put(LootGroupLocation.ColumnName.IS_AVAILABLE.getName(),
				lootGroupLocation.mIsAvailable);
		values.put(LootGroupLocation.ColumnName.MIN_DATA_VERSION.getName(),
				lootGroupLocation.mMinDataVersion);
		values.put(LootGroupLocation.ColumnName.MIN_CLIENT_VERSION.getName(),
				lootGroupLocation.mMinClientVersion);
		values.put(LootGroupLocation.ColumnName.IS_FOR_CLIENT.getName(),
				lootGroupLocation.mIsForClient);

		return values;
	}

    /**
     * Copies every column of a MysteryGift, one put per ColumnName entry; a column added to
     * MysteryGift.ColumnName is not written until a put for it is added here, and a key typed
     * under another row type's ColumnName would land in the wrong column name.
     */
    protected ContentValues getContentValues(MysteryGift mysteryGift) {
        ContentValues values = new ContentValues();
        // The id goes in with the other columns, so the row keeps the id carried by the object
        // instead of one assigned by the database.
        values.put(MysteryGift.ColumnName.ID.getName(), mysteryGift.mId);
        values.put(MysteryGift.ColumnName.MYSTERY_GROUP_SET_ID.getName(), mysteryGift.mMysteryGroupSetId);
        values.put(MysteryGift.ColumnName.TYPE.getName(), mysteryGift.mType);
        values.put(MysteryGift.ColumnName.TYPE_ID.getName(), mysteryGift.mTypeId);
        values.put(MysteryGift.ColumnName.QUANTITY.getName(), mysteryGift.mQuantity);
        values.put(MysteryGift.ColumnName.RARITY.getName(), mysteryGift.mRarity);
        values.put(MysteryGift.ColumnName.IS_FEATURED.getName(), mysteryGift.mIsFeatured);
        values.put(MysteryGift.ColumnName.MIN_DATA_VERSION.getName(), mysteryGift.mMinDataVersion);
        values.put(MysteryGift.ColumnName.MIN_CLIENT_VERSION.getName(), mysteryGift.mMinClientVersion);
        values.put(MysteryGift.ColumnName.IS_AVAILABLE.getName(), mysteryGift.mIsAvailable);
        values.put(MysteryGift.ColumnName.IS_FOR_CLIENT.getName(), mysteryGift.mIsForClient);

        return values;
    }

    /**
     * Copies every column of a MysteryGroup; this overload and those for Promotion and Prop are
     * the ones that dereference a date field, so a null mStartDate throws here before any value
     * reaches the table.
     */
    protected ContentValues getContentValues(MysteryGroup mysteryGroup) {
        ContentValues values = new ContentValues();
        values.put(MysteryGroup.ColumnName.ID.getName(), mysteryGroup.mId);
        values.put(MysteryGroup.ColumnName.NAME.getName(), mysteryGroup.mName);
        values.put(MysteryGroup.ColumnName.DISPLAY_NAME.getName(), mysteryGroup.mDisplayName);
        values.put(MysteryGroup.ColumnName.MYSTERY_GROUP_SET_ID.getName(), mysteryGroup.mMysteryGroupSetId);
        values.put(MysteryGroup.ColumnName.MYSTERY_GROUP_TYPE.getName(), mysteryGroup.mMysteryGroupType);
        values.put(MysteryGroup.ColumnName.BASE_CACHE_KEY.getName(), mysteryGroup.mBaseCacheKey);
        values.put(MysteryGroup.ColumnName.NUMBER_GIFTS_TO_REWARD.getName(), mysteryGroup.mNumberGiftsToReward);
        values.put(MysteryGroup.ColumnName.IN_STORE.getName(), mysteryGroup.mInStore);
        values.put(MysteryGroup.ColumnName.DISPLAY_ORDER.getName(), mysteryGroup.mDisplayOrder);
        // The start date is stored as the text from its toString(), not as a number, so whatever
        // parses this column back must accept exactly that string form; changing the date type or
        // its toString() changes what is stored.
        values.put(MysteryGroup.ColumnName.START_DATE.getName(), mysteryGroup.mStartDate.toString());
        values.put(MysteryGroup.ColumnName.DURATION_HOURS.getName(), mysteryGroup.mDurationHours);
        values.put(MysteryGroup.ColumnName.MAX_BUYABLE.getName(), mysteryGroup.mMaxBuyable);
        values.put(MysteryGroup.ColumnName.FREE_REWARD_PERIOD.getName(), mysteryGroup.mFreeRewardPeriod);
        values.put(MysteryGroup.ColumnName.FREE_REWARD_QUANTITY.getName(), mysteryGroup.mFreeRewardQuantity);
        values.put(MysteryGroup.ColumnName.MIN_DATA_VERSION.getName(), mysteryGroup.mMinDataVersion);
        values.put(MysteryGroup.ColumnName.MIN_CLIENT_VERSION.getName(), mysteryGroup.mMinClientVersion);
        values.put(MysteryGroup.ColumnName.IS_AVAILABLE.getName(), mysteryGroup.mIsAvailable);
        values.put(MysteryGroup.ColumnName.IS_FOR_CLIENT.getName(), mysteryGroup.mIsForClient);
        values.put(MysteryGroup.ColumnName.PROMO_TEXT.getName(), mysteryGroup.mPromoText);

        return values;
    }

    /**
     * Copies every column of a MysteryGroupCost; mMysteryGroupId is written as given, with no
     * check that a group with that id exists.
     */
    protected ContentValues getContentValues(MysteryGroupCost mysteryGroupCost) {
        ContentValues values = new ContentValues();
        values.put(MysteryGroupCost.ColumnName.ID.getName(), mysteryGroupCost.mId);
        values.put(MysteryGroupCost.ColumnName.MYSTERY_GROUP_ID.getName(), mysteryGroupCost.mMysteryGroupId);
        values.put(MysteryGroupCost.ColumnName.COST_TYPE.getName(), mysteryGroupCost.mCostType);
        values.put(MysteryGroupCost.ColumnName.COST_TYPE_ID.getName(), mysteryGroupCost.mCostTypeId);
        values.put(MysteryGroupCost.ColumnName.COST_QUANTITY.getName(), mysteryGroupCost.mCostQuantity);
        values.put(MysteryGroupCost.ColumnName.MIN_DATA_VERSION.getName(), mysteryGroupCost.mMinDataVersion);
        values.put(MysteryGroupCost.ColumnName.MIN_CLIENT_VERSION.getName(), mysteryGroupCost.mMinClientVersion);
        values.put(MysteryGroupCost.ColumnName.IS_AVAILABLE.getName(), mysteryGroupCost.mIsAvailable);
        values.put(MysteryGroupCost.ColumnName.IS_FOR_CLIENT.getName(), mysteryGroupCost.mIsForClient);

        return values;
    }

    /**
     * Copies every column of a MysteryGroupGuaranteedDrop, including the counts-as-drop flag and
     * the parent mMysteryGroupId, both written as given.
     */
    protected ContentValues getContentValues(MysteryGroupGuaranteedDrop mysteryGroupGuaranteedDrop) {
        ContentValues values = new ContentValues();
        values.put(MysteryGroupGuaranteedDrop.ColumnName.ID.getName(), mysteryGroupGuaranteedDrop.mId);
        values.put(MysteryGroupGuaranteedDrop.ColumnName.MYSTERY_GROUP_ID.getName(), mysteryGroupGuaranteedDrop.mMysteryGroupId);
        values.put(MysteryGroupGuaranteedDrop.ColumnName.TYPE.getName(), mysteryGroupGuaranteedDrop.mType);
        values.put(MysteryGroupGuaranteedDrop.ColumnName.TYPE_ID.getName(), mysteryGroupGuaranteedDrop.mTypeId);
        values.put(MysteryGroupGuaranteedDrop.ColumnName.QUANTITY.getName(), mysteryGroupGuaranteedDrop.mQuantity);
        values.put(MysteryGroupGuaranteedDrop.ColumnName.COUNTS_AS_DROP.getName(), mysteryGroupGuaranteedDrop.mCountsAsDrop);
        values.put(MysteryGroupGuaranteedDrop.ColumnName.MIN_DATA_VERSION.getName(), mysteryGroupGuaranteedDrop.mMinDataVersion);
        values.put(MysteryGroupGuaranteedDrop.ColumnName.MIN_CLIENT_VERSION.getName(), mysteryGroupGuaranteedDrop.mMinClientVersion);
        values.put(MysteryGroupGuaranteedDrop.ColumnName.IS_AVAILABLE.getName(), mysteryGroupGuaranteedDrop.mIsAvailable);
        values.put(MysteryGroupGuaranteedDrop.ColumnName.IS_FOR_CLIENT.getName(), mysteryGroupGuaranteedDrop.mIsForClient);

        return values;
    }

    /**
     * Copies every column of an NpcOutfit; each outfit part is written as its own column in the
     * same order as the fields, and no field is read twice or skipped.
     */
    protected ContentValues getContentValues(NpcOutfit npcOutfit) {
        ContentValues values = new ContentValues();
        values.put(NpcOutfit.ColumnName.ID.getName(), npcOutfit.mId);
        values.put(NpcOutfit.ColumnName.GENDER.getName(), npcOutfit.mGender);
        values.put(NpcOutfit.ColumnName.BODY.getName(), npcOutfit.mBody);
        values.put(NpcOutfit.ColumnName.TOP.getName(), npcOutfit.mTop);
        values.put(NpcOutfit.ColumnName.BOTTOM.getName(), npcOutfit.mBottom);
        values.put(NpcOutfit.ColumnName.HAIR.getName(), npcOutfit.mHair);
        values.put(NpcOutfit.ColumnName.HAT.getName(), npcOutfit.mHat);
        values.put(NpcOutfit.ColumnName.MASK.getName(), npcOutfit.mMask);
        values.put(NpcOutfit.ColumnName.GLASSES.getName(), npcOutfit.mGlasses);
        values.put(NpcOutfit.ColumnName.FACIAL_HAIR.getName(), npcOutfit.mFacialHair);
        values.put(NpcOutfit.ColumnName.IS_AVAILABLE.getName(), npcOutfit.mIsAvailable);
        values.put(NpcOutfit.ColumnName.MIN_DATA_VERSION.getName(), npcOutfit.mMinDataVersion);
        values.put(NpcOutfit.ColumnName.MIN_CLIENT_VERSION.getName(), npcOutfit.mMinClientVersion);
        values.put(NpcOutfit.ColumnName.IS_FOR_CLIENT.getName(), npcOutfit.mIsForClient);

        return values;
    }

    /**
     * Copies every column of an OutfitOption, with one column per currency cost; a cost field the
     * row leaves unset is written as whatever value the field holds rather than being left out.
     */
    protected ContentValues getContentValues(OutfitOption outfitOption) {
        ContentValues values = new ContentValues();
        values.put(OutfitOption.ColumnName.ID.getName(), outfitOption.mId);
        values.put(OutfitOption.ColumnName.NAME.getName(), outfitOption.mName);
        values.put(OutfitOption.ColumnName.DISPLAY_NAME.getName(), outfitOption.mDisplayName);
        values.put(OutfitOption.ColumnName.DISPLAY_ORDER.getName(), outfitOption.mDisplayOrder);
        values.put(OutfitOption.ColumnName.TYPE.getName(), outfitOption.mType);
        values.put(OutfitOption.ColumnName.GENDER.getName(), outfitOption.mGender);
        values.put(OutfitOption.ColumnName.UNLOCK_LEVEL.getName(), outfitOption.mUnlockLevel);
        values.put(OutfitOption.ColumnName.MONEY_COST.getName(), outfitOption.mMoneyCost);
        values.put(OutfitOption.ColumnName.SOFT_CURRENCY_COST.getName(), outfitOption.mSoftCurrencyCost);
        values.put(OutfitOption.ColumnName.STEEL_COST.getName(), outfitOption.mSteelCost);
        values.put(OutfitOption.ColumnName.RESPECT_COST.getName(), outfitOption.mRespectCost);
        values.put(OutfitOption.ColumnName.GOLD_COST.getName(), outfitOption.mGoldCost);
        values.put(OutfitOption.ColumnName.FIGHT_CURRENCY_COST.getName(), outfitOption.mFightCurrencyCost);
        values.put(OutfitOption.ColumnName.HARD_CURRENCY_COST.getName(), outfitOption.mHardCurrencyCost);
        values.put(OutfitOption.ColumnName.ASSET_DATA.getName(), outfitOption.mAssetData);
        values.put(OutfitOption.ColumnName.IN_STORE.getName(), outfitOption.mInStore);
        values.put(OutfitOption.ColumnName.OUTFIT_GROUP.getName(), outfitOption.mOutfitGroup);
        values.put(OutfitOption.ColumnName.IS_AVAILABLE.getName(), outfitOption.mIsAvailable);
        values.put(OutfitOption.ColumnName.MIN_DATA_VERSION.getName(), outfitOption.mMinDataVersion);
        values.put(OutfitOption.ColumnName.MIN_CLIENT_VERSION.getName(), outfitOption.mMinClientVersion);
        values.put(OutfitOption.ColumnName.IS_FOR_CLIENT.getName(), outfitOption.mIsForClient);

        return values;
    }

    /**
     * Copies every column of a Promotion; like the other dated rows, a null mStartDate throws
     * before any value is stored.
     */
    protected ContentValues getContentValues(Promotion promotion) {
        ContentValues values = new ContentValues();
        values.put(Promotion.ColumnName.ID.getName(), promotion.mId);
        values.put(Promotion.ColumnName.NAME.getName(), promotion.mName);
        values.put(Promotion.ColumnName.DISPLAY_NAME.getName(), promotion.mDisplayName);
        values.put(Promotion.ColumnName.DESCRIPTION.getName(), promotion.mDescription);
        values.put(Promotion.ColumnName.DIALOG_TITLE.getName(), promotion.mDialogTitle);
        values.put(Promotion.ColumnName.DIALOG_DESCRIPTION.getName(), promotion.mDialogDescription);
        // Stored as toString() text, the same form used for MysteryGroup and Prop start dates, so
        // all three tables hold start dates in one textual format.
        values.put(Promotion.ColumnName.START_DATE.getName(), promotion.mStartDate.toString());
        values.put(Promotion.ColumnName.DURATION_HOURS.getName(), promotion.mDurationHours);
        values.put(Promotion.ColumnName.SIZE.getName(), promotion.mSize);
        values.put(Promotion.ColumnName.TYPE.getName(), promotion.mType);
        values.put(Promotion.ColumnName.BACKGROUND.getName(), promotion.mBackground);
        values.put(Promotion.ColumnName.CUSTOM_BACKGROUND.getName(), promotion.mCustomBackground);
        values.put(Promotion.ColumnName.CUSTOM_TARGET.getName(), promotion.mCustomTarget);
        values.put(Promotion.ColumnName.PRIORITY.getName(), promotion.mPriority);
        values.put(Promotion.ColumnName.IS_FOR_CLIENT.getName(), promotion.mIsForClient);
        values.put(Promotion.ColumnName.MIN_DATA_VERSION.getName(), promotion.mMinDataVersion);
        values.put(Promotion.ColumnName.MIN_CLIENT_VERSION.getName(), promotion.mMinClientVersion);
        values.put(Promotion.ColumnName.IS_AVAILABLE.getName(), promotion.mIsAvailable);

        return values;
    }

    /**
     * Copies every column of a PromotionTarget; mPromotionId is written as given, with no check
     * that the promotion exists.
     */
    protected ContentValues getContentValues(PromotionTarget promotionTarget) {
        ContentValues values = new ContentValues();
        values.put(PromotionTarget.ColumnName.ID.getName(), promotionTarget.mId);
        values.put(PromotionTarget.ColumnName.PROMOTION_ID.getName(), promotionTarget.mPromotionId);
        values.put(PromotionTarget.ColumnName.TYPE.getName(), promotionTarget.mType);
        values.put(PromotionTarget.ColumnName.TYPE_ID.getName(), promotionTarget.mTypeId);
        values.put(PromotionTarget.ColumnName.IS_FOR_CLIENT.getName(), promotionTarget.mIsForClient);
        values.put(PromotionTarget.ColumnName.MIN_DATA_VERSION.getName(), promotionTarget.mMinDataVersion);
        values.put(PromotionTarget.ColumnName.MIN_CLIENT_VERSION.getName(), promotionTarget.mMinClientVersion);
        values.put(PromotionTarget.ColumnName.IS_AVAILABLE.getName(), promotionTarget.mIsAvailable);

        return values;
    }

    /**
     * Copies every column of a Prop, the widest mapping here; keep the puts in step with
     * Prop.ColumnName, since a missing put leaves that column out of the stored row.
     */
    protected ContentValues getContentValues(Prop prop) {
        ContentValues values = new ContentValues();
        values.put(Prop.ColumnName.ID.getName(), prop.mId);
        values.put(Prop.ColumnName.NAME.getName(), prop.mName);
        values.put(Prop.ColumnName.DISPLAY_NAME.getName(), prop.mDisplayName);
        values.put(Prop.ColumnName.BASE_CACHE_KEY.getName(), prop.mBaseCacheKey);
        values.put(Prop.ColumnName.UNLOCK_LEVEL.getName(), prop.mUnlockLevel);
        values.put(Prop.ColumnName.CATEGORY.getName(), prop.mCategory);
        values.put(Prop.ColumnName.MAX_OWNABLE.getName(), prop.mMaxOwnable);
        values.put(Prop.ColumnName.MIN_CLAN_SIZE.getName(), prop.mMinClanSize);
        values.put(Prop.ColumnName.MONEY_COST.getName(), prop.mMoneyCost);
        values.put(Prop.ColumnName.SOFT_CURRENCY_COST.getName(), prop.mSoftCurrencyCost);
        values.put(Prop.ColumnName.STEEL_COST.getName(), prop.mSteelCost);
        values.put(Prop.ColumnName.RESPECT_COST.getName(), prop.mRespectCost);
        values.put(Prop.ColumnName.GOLD_COST.getName(), prop.mGoldCost);
        values.put(Prop.ColumnName.FIGHT_CURRENCY_COST.getName(), prop.mFightCurrencyCost);
        values.put(Prop.ColumnName.HARD_CURRENCY_COST.getName(), prop.mHardCurrencyCost);
        values.put(Prop.ColumnName.DISPLAY_ORDER.getName(), prop.mDisplayOrder);
        values.put(Prop.ColumnName.ANGLES.getName(), prop.mAngles);
        values.put(Prop.ColumnName.ISO_WIDTH.getName(), prop.mIsoWidth);
        values.put(Prop.ColumnName.ISO_LENGTH.getName(), prop.mIsoLength);
        values.put(Prop.ColumnName.IMAGE_WIDTH.getName(), prop.mImageWidth);
        values.put(Prop.ColumnName.IMAGE_HEIGHT.getName(), prop.mImageHeight);
        values.put(Prop.ColumnName.IN_STORE.getName(), prop.mInStore);
        values.put(Prop.ColumnName.IS_LIMITED.getName(), prop.mIsLimited);
        // Stored as toString() text like the other start dates; a null mStartDate throws here,
        // while the other fields are read directly and are not converted.
        values.put(Prop.ColumnName.START_DATE.getName(), prop.mStartDate.toString());
        values.put(Prop.ColumnName.DURATION.getName(), prop.mDuration);
        values.put(Prop.ColumnName.ASSET_DATA.getName(), prop.mAssetData);
        values.put(Prop.ColumnName.IS_AVAILABLE.getName(), prop.mIsAvailable);
        values.put(Prop.ColumnName.MIN_DATA_VERSION.getName(), prop.mMinDataVersion);
        values.put(Prop.ColumnName.MIN_CLIENT_VERSION.getName(), prop.mMinClientVersion);
        values.put(Prop.ColumnName.IS_FOR_CLIENT.getName(), prop.mIsForClient);

        return values;
    }

    /**
     * Copies every column of a Rarity, including the auto-select flag and the rarity value, all
     * written exactly as the fields hold them.
     */
    protected ContentValues getContentValues(Rarity rarity) {
        ContentValues values = new ContentValues();
        values.put(Rarity.ColumnName.ID.getName(), rarity.mId);
        values.put(Rarity.ColumnName.NAME.getName(), rarity.mName);
        values.put(Rarity.ColumnName.DISPLAY_NAME.getName(), rarity.mDisplayName);
        values.put(Rarity.ColumnName.COLOR.getName(), rarity.mColor);
        values.put(Rarity.ColumnName.MAX_ENHANCEMENT_LEVEL.getName(), rarity.mMaxEnhancementLevel);
        values.put(Rarity.ColumnName.RARITY_VALUE.getName(), rarity.mRarityValue);
        values.put(Rarity.ColumnName.MIN_DATA_VERSION.getName(), rarity.mMinDataVersion);
        values.put(Rarity.ColumnName.MIN_CLIENT_VERSION.getName(), rarity.mMinClientVersion);
        values.put(Rarity.ColumnName.IS_FOR_CLIENT.getName(), rarity.mIsForClient);
        values.put(Rarity.ColumnName.IS_AVAILABLE.getName(), rarity.mIsAvailable);
        values.put(Rarity.ColumnName.IS_AUTOSELECTABLE.getName(), rarity.mIsAutoselectable);

        return values;
    }

    /**
     * Each overload writes every mapped field of its row on every call, including nulls and
     * defaults, so a write built from these values sets all those columns and leaves none
     * unchanged. A column left out of a method here would keep its stored value on update, or take
     * the schema default on insert.
     */
    protected ContentValues getContentValues(Streak streak) {
        ContentValues values = new ContentValues();
        // Keys come from ColumnName.getName() rather than string literals, so renaming a column in
        // the row class changes the key here as well; the key must still match the real table
        // schema or the write fails at runtime, not at compile time.
        values.put(Streak.ColumnName.ID.getName(), streak.mId);
        values.put(Streak.ColumnName.NAME.getName(), streak.mName);
        values.put(Streak.ColumnName.DISPLAY_NAME.getName(), streak.mDisplayName);
        values.put(Streak.ColumnName.TYPE.getName(), streak.mType);
        values.put(Streak.ColumnName.COUNT.getName(), streak.mCount);
        values.put(Streak.ColumnName.DURATION_MINUTES.getName(), streak.mDurationMinutes);
        // The order of the put calls carries no meaning, because ContentValues is keyed by name,
        // so the differing order of the version and availability flags between overloads has no
        // effect on what is stored.
        values.put(Streak.ColumnName.IS_FOR_CLIENT.getName(), streak.mIsForClient);
        values.put(Streak.ColumnName.MIN_DATA_VERSION.getName(), streak.mMinDataVersion);
        values.put(Streak.ColumnName.MIN_CLIENT_VERSION.getName(), streak.mMinClientVersion);
        values.put(Streak.ColumnName.IS_AVAILABLE.getName(), streak.mIsAvailable);
        return values;
    }

    /**
     * Talent tree rows carry their own prerequisite talent id and counts, so those columns must be
     * written with the row; dropping one would leave the stored prerequisites out of step with the
     * row's other columns.
     */
    protected ContentValues getContentValues(TalentTree talentTree) {
        ContentValues values = new ContentValues();
        values.put(TalentTree.ColumnName.ID.getName(), talentTree.mId);
        values.put(TalentTree.ColumnName.NAME.getName(), talentTree.mName);
        values.put(TalentTree.ColumnName.DISPLAY_NAME.getName(), talentTree.mDisplayName);
        values.put(TalentTree.ColumnName.DESCRIPTION.getName(), talentTree.mDescription);
        values.put(TalentTree.ColumnName.TYPE.getName(), talentTree.mType);
        values.put(TalentTree.ColumnName.TYPE_ID.getName(), talentTree.mTypeId);
        values.put(TalentTree.ColumnName.BREADTH.getName(), talentTree.mBreadth);
        values.put(TalentTree.ColumnName.DEPTH.getName(), talentTree.mDepth);
        values.put(TalentTree.ColumnName.PREREQ_TALENT_ID.getName(), talentTree.mPrereqTalentId);
        values.put(TalentTree.ColumnName.PREREQ_COUNT.getName(), talentTree.mPrereqCount);
        values.put(TalentTree.ColumnName.TALENT_TREE_PREREQ_COUNT.getName(), talentTree.mTalentTreePrereqCount);
        values.put(TalentTree.ColumnName.TREE_TYPE.getName(), talentTree.mTreeType);
        values.put(TalentTree.ColumnName.SKILL_POINT_COST.getName(), talentTree.mSkillPointCost);
        values.put(TalentTree.ColumnName.UPGRADE_LEVEL.getName(), talentTree.mUpgradeLevel);
        values.put(TalentTree.ColumnName.IS_AVAILABLE.getName(), talentTree.mIsAvailable);
        values.put(TalentTree.ColumnName.MIN_CLIENT_VERSION.getName(), talentTree.mMinClientVersion);
        values.put(TalentTree.ColumnName.MIN_DATA_VERSION.getName(), talentTree.mMinDataVersion);
        values.put(TalentTree.ColumnName.IS_FOR_CLIENT.getName(), talentTree.mIsForClient);
        return values;
    }

    /**
     * Tutorial writes only its own columns; its checkpoints and rewards are separate rows,
     * converted by their own overloads and linked by tutorial id.
     */
    protected ContentValues getContentValues(Tutorial tutorial) {
        ContentValues values = new ContentValues();
        values.put(Tutorial.ColumnName.ID.getName(), tutorial.mId);
        values.put(Tutorial.ColumnName.NAME.getName(), tutorial.mName);
        values.put(Tutorial.ColumnName.DISPLAY_NAME.getName(), tutorial.mDisplayName);
        values.put(Tutorial.ColumnName.IS_INITIAL.getName(), tutorial.mIsInitial);
        values.put(Tutorial.ColumnName.IS_AVAILABLE.getName(), tutorial.mIsAvailable);
        values.put(Tutorial.ColumnName.MIN_DATA_VERSION.getName(), tutorial.mMinDataVersion);
        values.put(Tutorial.ColumnName.MIN_CLIENT_VERSION.getName(), tutorial.mMinClientVersion);
        values.put(Tutorial.ColumnName.IS_FOR_CLIENT.getName(), tutorial.mIsForClient);
        return values;
    }

    /**
     * The tutorial id written here is the link to the parent tutorial; this method does not check
     * that such a tutorial exists, so a parent and its checkpoints can be written in either order.
     */
    protected ContentValues getContentValues(TutorialCheckpoint tutorialCheckpoint) {
        ContentValues values = new ContentValues();
        values.put(TutorialCheckpoint.ColumnName.ID.getName(), tutorialCheckpoint.mId);
        values.put(TutorialCheckpoint.ColumnName.TUTORIAL_ID.getName(), tutorialCheckpoint.mTutorialId);
        values.put(TutorialCheckpoint.ColumnName.NAME.getName(), tutorialCheckpoint.mName);
        values.put(TutorialCheckpoint.ColumnName.DISPLAY_NAME.getName(), tutorialCheckpoint.mDisplayName);
        values.put(TutorialCheckpoint.ColumnName.COMPLETES_TUTORIAL.getName(), tutorialCheckpoint.mCompletesTutorial);
        values.put(TutorialCheckpoint.ColumnName.IS_AVAILABLE.getName(), tutorialCheckpoint.mIsAvailable);
        values.put(TutorialCheckpoint.ColumnName.MIN_DATA_VERSION.getName(), tutorialCheckpoint.mMinDataVersion);
        values.put(TutorialCheckpoint.ColumnName.MIN_CLIENT_VERSION.getName(), tutorialCheckpoint.mMinClientVersion);
        values.put(TutorialCheckpoint.ColumnName.IS_FOR_CLIENT.getName(), tutorialCheckpoint.mIsForClient);
        return values;
    }

    /**
     * Rewards are keyed to a tutorial and a character class, and carry a display order; this
     * method copies those values unchanged and does not check or renumber them.
     */
    protected ContentValues getContentValues(TutorialReward tutorialReward) {
        ContentValues values = new ContentValues();
        values.put(TutorialReward.ColumnName.ID.getName(), tutorialReward.mId);
        values.put(TutorialReward.ColumnName.TUTORIAL_ID.getName(), tutorialReward.mTutorialId);
        values.put(TutorialReward.ColumnName.CHARACTER_CLASS_ID.getName(), tutorialReward.mCharacterClassId);
        values.put(TutorialReward.ColumnName.TYPE.getName(), tutorialReward.mType);
        values.put(TutorialReward.ColumnName.TYPE_ID.getName(), tutorialReward.mTypeId);
        values.put(TutorialReward.ColumnName.QUANTITY.getName(), tutorialReward.mQuantity);
        values.put(TutorialReward.ColumnName.IS_FOR_CLIENT.getName(), tutorialReward.mIsForClient);
        values.put(TutorialReward.ColumnName.MIN_DATA_VERSION.getName(), tutorialReward.mMinDataVersion);
        values.put(TutorialReward.ColumnName.MIN_CLIENT_VERSION.getName(), tutorialReward.mMinClientVersion);
        values.put(TutorialReward.ColumnName.IS_AVAILABLE.getName(), tutorialReward.mIsAvailable);
        values.put(TutorialReward.ColumnName.DISPLAY_ORDER.getName(), tutorialReward.mDisplayOrder);
        return values;
    }

    /**
     * Unlike most overloads here, a start item writes no is-for-client column, so none is set by
     * this method for that table.
     */
    protected ContentValues getContentValues(TutorialStartItem tutorialStartItem) {
        ContentValues values = new ContentValues();
        values.put(TutorialStartItem.ColumnName.ID.getName(), tutorialStartItem.mId);
        values.put(TutorialStartItem.ColumnName.ITEM_ID.getName(), tutorialStartItem.mItemId);
        values.put(TutorialStartItem.ColumnName.DESCRIPTION.getName(), tutorialStartItem.mDescription);
        values.put(TutorialStartItem.ColumnName.EVOLVED_ITEM_ID.getName(), tutorialStartItem.mEvolvedItemId);
        values.put(TutorialStartItem.ColumnName.MIN_DATA_VERSION.getName(), tutorialStartItem.mMinDataVersion);
        values.put(TutorialStartItem.ColumnName.MIN_CLIENT_VERSION.getName(), tutorialStartItem.mMinClientVersion);
        values.put(TutorialStartItem.ColumnName.IS_AVAILABLE.getName(), tutorialStartItem.mIsAvailable);
        return values;
    }

    /**
     * The largest mapping: the sound, visual offset and scale columns come in separate iOS and
     * Android ("and") sets, each copied unchanged, so the two platforms' values stay distinct in
     * the table.
     */
    protected ContentValues getContentValues(UnitSkill unitSkill) {
        ContentValues values = new ContentValues();
        values.put(UnitSkill.ColumnName.ID.getName(), unitSkill.mId);
        values.put(UnitSkill.ColumnName.SKILL_GROUP.getName(), unitSkill.mSkillGroup);
        values.put(UnitSkill.ColumnName.NAME.getName(), unitSkill.mName);
        values.put(UnitSkill.ColumnName.DISPLAY_NAME.getName(), unitSkill.mDisplayName);
        values.put(UnitSkill.ColumnName.BASE_CACHE_KEY.getName(), unitSkill.mBaseCacheKey);
        values.put(UnitSkill.ColumnName.SOUND_BASE_CACHE_KEY.getName(), unitSkill.mSoundBaseCacheKey);
        values.put(UnitSkill.ColumnName.SOUND_DELAY.getName(), unitSkill.mSoundDelay);
        values.put(UnitSkill.ColumnName.VISUAL_TYPE.getName(), unitSkill.mVisualType);
        values.put(UnitSkill.ColumnName.VISUAL_IOS_OFFSET_X.getName(), unitSkill.mVisualIosOffsetX);
        values.put(UnitSkill.ColumnName.VISUAL_IOS_OFFSET_Y.getName(), unitSkill.mVisualIosOffsetY);
        values.put(UnitSkill.ColumnName.VISUAL_AND_OFFSET_X.getName(), unitSkill.mVisualAndOffsetX);
        values.put(UnitSkill.ColumnName.VISUAL_AND_OFFSET_Y.getName(), unitSkill.mVisualAndOffsetY);
        // The Android scale is put before the iOS scale, the reverse of the offsets above; only
        // the column name decides where each value lands, so this ordering does not matter.
        values.put(UnitSkill.ColumnName.VISUAL_AND_SCALE.getName(), unitSkill.mVisualAndScale);
        values.put(UnitSkill.ColumnName.VISUAL_IOS_SCALE.getName(), unitSkill.mVisualIosScale);
        values.put(UnitSkill.ColumnName.VISUAL_PROJECTILE_AMOUNT.getName(), unitSkill.mVisualProjectileAmount);
        values.put(UnitSkill.ColumnName.TYPE.getName(), unitSkill.mType);
        values.put(UnitSkill.ColumnName.TARGET.getName(), unitSkill.mTarget);
        values.put(UnitSkill.ColumnName.ATTRIBUTE.getName(), unitSkill.mAttribute);
        values.put(UnitSkill.ColumnName.FACTION.getName(), unitSkill.mFaction);
        values.put(UnitSkill.ColumnName.TARGET_SELECTION.getName(), unitSkill.mTargetSelection);
        values.put(UnitSkill.ColumnName.AMOUNT.getName(), unitSkill.mAmount);
        values.put(UnitSkill.ColumnName.LEVEL.getName(), unitSkill.mLevel);
        values.put(UnitSkill.ColumnName.PRIORITY.getName(), unitSkill.mPriority);
        values.put(UnitSkill.ColumnName.IS_PERCENT.getName(), unitSkill.mIsPercent);
        values.put(UnitSkill.ColumnName.PROC_CHANCE.getName(), unitSkill.mProcChance);
        values.put(UnitSkill.ColumnName.MIN_DATA_VERSION.getName(), unitSkill.mMinDataVersion);
        values.put(UnitSkill.ColumnName.MIN_CLIENT_VERSION.getName(), unitSkill.mMinClientVersion);
        values.put(UnitSkill.ColumnName.IS_AVAILABLE.getName(), unitSkill.mIsAvailable);
        values.put(UnitSkill.ColumnName.IS_FOR_CLIENT.getName(), unitSkill.mIsForClient);
        values.put(UnitSkill.ColumnName.DESCRIPTION.getName(), unitSkill.mDescription);
        return values;
    }

    /**
     * A carrier row joins a carrier id to a unit skill id; the pairing is copied as given, and
     * this method neither checks for duplicates nor that the skill exists.
     */
    protected ContentValues getContentValues(UnitSkillCarrier unitSkillCarrier) {
        ContentValues values = new ContentValues();
        values.put(UnitSkillCarrier.ColumnName.ID.getName(), unitSkillCarrier.mId);
        values.put(UnitSkillCarrier.ColumnName.CARRIER_ID.getName(), unitSkillCarrier.mCarrierId);
        values.put(UnitSkillCarrier.ColumnName.UNIT_SKILL_ID.getName(), unitSkillCarrier.mUnitSkillId);
        values.put(UnitSkillCarrier.ColumnName.MIN_DATA_VERSION.getName(), unitSkillCarrier.mMinDataVersion);
        values.put(UnitSkillCarrier.ColumnName.MIN_CLIENT_VERSION.getName(), unitSkillCarrier.mMinClientVersion);
        values.put(UnitSkillCarrier.ColumnName.IS_AVAILABLE.getName(), unitSkillCarrier.mIsAvailable);
        values.put(UnitSkillCarrier.ColumnName.IS_FOR_CLIENT.getName(), unitSkillCarrier.mIsForClient);
        return values;
    }

    /* Item Group Related */
    public int getItemGroupCount(DatabaseAdapter adapter) {
        // Counting goes through a full query with the row projection rather than a separate count
        // query. An empty Criteria places no filter, so this counts every row in item_group. The
        // cursor is closed before returning, so callers never hold an open cursor.
        Cursor cursor = getCursor(adapter, new Criteria(), "item_group", ItemGroup.PROJECTION);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    /**
     * Returns one ItemGroup per row matching the criteria, in cursor order. On no match,
     * moveToFirst is false and an empty list comes back, never null. The cursor is closed only
     * after every row has been converted, because convertItemGroup reads the current cursor
     * position.
     */
    protected List<ItemGroup> getItemGroups(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "item_group", ItemGroup.PROJECTION);
        List<ItemGroup> result = new ArrayList<ItemGroup>();
        // moveToFirst both positions the cursor and tells whether any row exists. The do/while
        // then converts that first row before advancing, so no row is skipped.
        if (cursor.moveToFirst()) {
            do {
                ItemGroup itemGroup = convertItemGroup(cursor);
                result.add(itemGroup);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    /**
     * Same as the filtered overload with an empty Criteria, which returns all rows of the table.
     */
    public List<ItemGroup> getItemGroups(DatabaseAdapter adapter) {
        return getItemGroups(adapter, new Criteria());
    }

    /* Item Related */
    public int getItemCount(DatabaseAdapter adapter) {
        // Counts all rows of the item table. The cursor is closed before returning.
        Cursor cursor = getCursor(adapter, new Criteria(), "item", Item.PROJECTION);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    /* ENEMY TABLES */
    protected List<Enemy> getEnemys(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "enemy", Enemy.PROJECTION);
        List<Enemy> result = new ArrayList<Enemy>();
        if (cursor.moveToFirst()) {
            do {
                Enemy enemy = convertEnemy(cursor);
                result.add(enemy);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public int getEnemyCount(DatabaseAdapter adapter) {
        Cursor cursor = getCursor(adapter, new Criteria(), "enemy", Enemy.PROJECTION);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    public List<Enemy> getEnemys(DatabaseAdapter adapter) {
        return getEnemys(adapter, new Criteria());
    }

    /* ENEMY REQUIREMENT Tables */
    protected List<EnemyRequirement> getEnemyRequirements(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "enemy_requirement", EnemyRequirement.PROJECTION);
        List<EnemyRequirement> result = new ArrayList<EnemyRequirement>();
        if (cursor.moveToFirst()) {
            do {
                EnemyRequirement enemyRequirement = convertEnemyRequirement(cursor);
                result.add(enemyRequirement);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public int getEnemyRequirementCount(DatabaseAdapter adapter) {
        Cursor cursor = getCursor(adapter, new Criteria(), "enemy_requirement", EnemyRequirement.PROJECTION);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    public List<EnemyRequirement> getEnemyRequirements(DatabaseAdapter adapter) {
        return getEnemyRequirements(adapter, new Criteria());
    }

    /* ENEMY SPAWN Tables */
    protected List<EnemySpawn> getEnemySpawns(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "enemy_spawn", EnemySpawn.PROJECTION);
        List<EnemySpawn> result = new ArrayList<EnemySpawn>();
        if (cursor.moveToFirst()) {
            do {
                EnemySpawn enemySpawn = convertEnemySpawn(cursor);
                result.add(enemySpawn);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public int getEnemySpawnCount(DatabaseAdapter adapter) {
        Cursor cursor = getCursor(adapter, new Criteria(), "enemy_spawn", EnemySpawn.PROJECTION);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    public List<EnemySpawn> getEnemySpawns(DatabaseAdapter adapter) {
        return getEnemySpawns(adapter, new Criteria());
    }

    /* ENEMY TYPE Tables */
    protected List<EnemyType> getEnemyTypes(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "enemy_type", EnemyType.PROJECTION);
        List<EnemyType> result = new ArrayList<EnemyType>();
        if (cursor.moveToFirst()) {
            do {
                EnemyType enemyType = convertEnemyType(cursor);
                result.add(enemyType);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public int getEnemyTypeCount(DatabaseAdapter adapter) {
        Cursor cursor = getCursor(adapter, new Criteria(), "enemy_type", EnemyType.PROJECTION);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    public List<EnemyType> getEnemyTypes(DatabaseAdapter adapter) {
        return getEnemyTypes(adapter, new Criteria());
    }

    /* ITEM COST Tables */
    protected List<ItemCost> getItemCosts(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "item_cost", ItemCost.PROJECTION);
        List<ItemCost> result = new ArrayList<ItemCost>();
        if (cursor.moveToFirst()) {
            do {
                ItemCost itemCost = convertItemCost(cursor);
                result.add(itemCost);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public int getItemCostCount(DatabaseAdapter adapter) {
        Cursor cursor = getCursor(adapter, new Criteria(), "item_cost", ItemCost.PROJECTION);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    public List<ItemCost> getItemCosts(DatabaseAdapter adapter) {
        return getItemCosts(adapter, new Criteria());
    }

    /* ENHANCEMENT STATS Tables */
    protected List<EnhancementStat> getEnhancementStats(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "enhancement_stat", EnhancementStat.PROJECTION);
        List<EnhancementStat> result = new ArrayList<EnhancementStat>();
        if (cursor.moveToFirst()) {
            do {
                EnhancementStat enhancementStat = convertEnhancementStat(cursor);
                result.add(enhancementStat);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public int getEnhancementStatCount(DatabaseAdapter adapter) {
        Cursor cursor = getCursor(adapter, new Criteria(), "enhancement_stat", EnhancementStat.PROJECTION);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    public List<EnhancementStat> getEnhancementStats(DatabaseAdapter adapter) {
        return getEnhancementStats(adapter, new Criteria());
    }

    /* GUILD AREA BOSS Tables */
    protected List<GuildAreaBoss> getGuildAreaBosses(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "guild_area_boss", GuildAreaBoss.PROJECTION);
        List<GuildAreaBoss> result = new ArrayList<GuildAreaBoss>();
        if (cursor.moveToFirst()) {
            do {
                GuildAreaBoss guildAreaBoss = convertGuildAreaBoss(cursor);
                result.add(guildAreaBoss);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public int getGuildAreaBossCount(DatabaseAdapter adapter) {
        Cursor cursor = getCursor(adapter, new Criteria(), "guild_area_boss", GuildAreaBoss.PROJECTION);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    public List<GuildAreaBoss> getGuildAreaBosses(DatabaseAdapter adapter) {
        return getGuildAreaBosses(adapter, new Criteria());
    }

    /* GUILD BONUS TREE Tables */
    protected List<GuildBonusTree> getGuildBonusTrees(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "guild_bonus_tree", GuildBonusTree.PROJECTION);
        List<GuildBonusTree> result = new ArrayList<GuildBonusTree>();
        if (cursor.moveToFirst()) {
            do {
                GuildBonusTree guildBonusTree = convertGuildBonusTree(cursor);
                result.add(guildBonusTree);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public int getGuildBonusTreeCount(DatabaseAdapter adapter) {
        Cursor cursor = getCursor(adapter, new Criteria(), "guild_bonus_tree", GuildBonusTree.PROJECTION);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    public List<GuildBonusTree> getGuildBonusTrees(DatabaseAdapter adapter) {
        return getGuildBonusTrees(adapter, new Criteria());
    }

    /* GUILD DONATEABLESs Tables */
    protected List<GuildDonateables> getGuildDonateabless(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "guild_donateables", GuildDonateables.PROJECTION);
        List<GuildDonateables> result = new ArrayList<GuildDonateables>();
        if (cursor.moveToFirst()) {
            do {
                GuildDonateables guildDonateables = convertGuildDonateables(cursor);
                result.add(guildDonateables);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public int getGuildDonateablesCount(DatabaseAdapter adapter) {
        Cursor cursor = getCursor(adapter, new Criteria(), "guild_donateables", GuildDonateables.PROJECTION);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    public List<GuildDonateables> getGuildDonateabless(DatabaseAdapter adapter) {
        return getGuildDonateabless(adapter, new Criteria());
    }

    /* WORLD DOMINATION TIMED EVENT */

    protected ContentValues getContentValues(WdEvent wdEvent) {
        final ContentValues result = new ContentValues();

        result.put(WdEvent.ColumnName.ID.getName(), wdEvent.mId);
        result.put(WdEvent.ColumnName.EVENT_ID.getName(), wdEvent.mEventId);
        result.put(WdEvent.ColumnName.NAME.getName(), wdEvent.mName);
        result.put(WdEvent.ColumnName.COUNTRY_NAME.getName(), wdEvent.mCountryName);
        result.put(WdEvent.ColumnName.DISPLAY_NAME.getName(), wdEvent.mDisplayName);
        // The start date is stored as its toString text rather than as a number, and code reading
        // it back has to parse that same text form. mStartDate must be non-null here, or this call
        // throws NullPointerException before the map is returned.
        result.put(WdEvent.ColumnName.START_DATE.getName(), wdEvent.mStartDate.toString());
        result.put(WdEvent.ColumnName.CAMPAIGN_DURATION.getName(), wdEvent.mCampaignDuration);
        result.put(WdEvent.ColumnName.WAR_DURATION_MINUTES.getName(), wdEvent.mWarDurationMinutes);
        // Stored as whatever type mIsAvailable has; ContentValues picks the put overload from the
        // field's static type.
        result.put(WdEvent.ColumnName.IS_AVAILABLE.getName(), wdEvent.mIsAvailable);
        result.put(WdEvent.ColumnName.CC_BASE_CACHE_KEY.getName(), wdEvent.mCcBaseCacheKey);
        // The scale, variance and points fields below are copied one to one with no range checks.
        // A min greater than its max, or a negative percent, is written as given.
        result.put(WdEvent.ColumnName.FORTIFICATION_DMG_ATTACK_SCALE_MIN.getName(), wdEvent.mFortificationDmgAttackScaleMin);
        result.put(WdEvent.ColumnName.FORTIFICATION_DMG_ATTACK_SCALE_MAX.getName(), wdEvent.mFortificationDmgAttackScaleMax);
        result.put(WdEvent.ColumnName.FORTIFICATION_DMG_SCALE_MIN.getName(), wdEvent.mFortificationDmgScaleMin);
        result.put(WdEvent.ColumnName.FORTIFICATION_DMG_SCALE_MAX.getName(), wdEvent.mFortificationDmgScaleMax);
        result.put(WdEvent.ColumnName.FORTIFICATION_DMG_VARIANCE_PERCENT.getName(), wdEvent.mFortificationDmgVariancePercent);
        result.put(WdEvent.ColumnName.FORTIFICATION_WD_PTS_ATTACK_SCALE_MIN.getName(), wdEvent.mFortificationWdPtsAttackScaleMin);
        result.put(WdEvent.ColumnName.FORTIFICATION_WD_PTS_ATTACK_SCALE_MAX.getName(), wdEvent.mFortificationWdPtsAttackScaleMax);
        result.put(WdEvent.ColumnName.FORTIFICATION_WD_PTS_SCALE_MIN.getName(), wdEvent.mFortificationWdPtsScaleMin);
        result.put(WdEvent.ColumnName.FORTIFICATION_WD_PTS_SCALE_MAX.getName(), wdEvent.mFortificationWdPtsScaleMax);
        result.put(WdEvent.ColumnName.FORTIFICATION_WD_PTS_VARIANCE_PERCENT.getName(), wdEvent.mFortificationWdPtsVariancePercent);
        result.put(WdEvent.ColumnName.COMMANDCENTER_DMG_ATTACK_SCALE_MIN.getName(), wdEvent.mCommandcenterDmgAttackScaleMin);
        result.put(WdEvent.ColumnName.COMMANDCENTER_DMG_ATTACK_SCALE_MAX.getName(), wdEvent.mCommandcenterDmgAttackScaleMax);
        result.put(WdEvent.ColumnName.COMMANDCENTER_DMG_SCALE_MIN.getName(), wdEvent.mCommandcenterDmgScaleMin);
        result.put(WdEvent.ColumnName.COMMANDCENTER_DMG_SCALE_MAX.getName(), wdEvent.mCommandcenterDmgScaleMax);
        result.put(WdEvent.ColumnName.COMMANDCENTER_DMG_VARIANCE_PERCENT.getName(), wdEvent.mCommandcenterDmgVariancePercent);
        result.put(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_ATTACK_SCALE_MIN.getName(), wdEvent.mCommandcenterWdPtsAttackScaleMin);
        result.put(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_ATTACK_SCALE_MAX.getName(), wdEvent.mCommandcenterWdPtsAttackScaleMax);
        result.put(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_SCALE_MIN.getName(), wdEvent.mCommandcenterWdPtsScaleMin);
        result.put(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_SCALE_MAX.getName(), wdEvent.mCommandcenterWdPtsScaleMax);
        result.put(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_VARIANCE_PERCENT.getName(), wdEvent.mCommandcenterWdPtsVariancePercent);
        result.put(WdEvent.ColumnName.GVG_VICTORY_WD_PTS_MIN.getName(), wdEvent.mGvgVictoryWdPtsMin);
        result.put(WdEvent.ColumnName.GVG_VICTORY_WD_PTS_MAX.getName(), wdEvent.mGvgVictoryWdPtsMax);
        result.put(WdEvent.ColumnName.GVG_MAX_FORTIFICATIONS_PER_WAR.getName(), wdEvent.mGvgMaxFortificationsPerWar);
        result.put(WdEvent.ColumnName.WD_PTS_PERCENT_REDUCTION_FOR_FORTIFICATION.getName(), wdEvent.mWdPtsPercentReductionForFortification);
        result.put(WdEvent.ColumnName.SHIELD_BASE_AMOUNT.getName(), wdEvent.mShieldBaseAmount);
        result.put(WdEvent.ColumnName.SHIELD_DAMAGE_PER_ATTACK.getName(), wdEvent.mShieldDamagePerAttack);
        result.put(WdEvent.ColumnName.SHIELD_DAMAGE_PER_POWER_ATTACK.getName(), wdEvent.mShieldDamagePerPowerAttack);
        result.put(WdEvent.ColumnName.MAX_NUM_TIMES_PLAYER_DEFEATED_PER_GVG_WAR.getName(), wdEvent.mMaxNumTimesPlayerDefeatedPerGvgWar);
        result.put(WdEvent.ColumnName.BATTLE_HEALTH_REFILL_COST.getName(), wdEvent.mBattleHealthRefillCost);
        result.put(WdEvent.ColumnName.POWER_ATTACK_MULTIPLIER.getName(), wdEvent.mPowerAttackMultiplier);
        result.put(WdEvent.ColumnName.ATTACK_PLAYER_HEALTH_COST.getName(), wdEvent.mAttackPlayerHealthCost);
        result.put(WdEvent.ColumnName.POWER_ATTACK_PLAYER_HEALTH_COST.getName(), wdEvent.mPowerAttackPlayerHealthCost);
        result.put(WdEvent.ColumnName.ATTACK_FORTIFICATION_HEALTH_COST.getName(), wdEvent.mAttackFortificationHealthCost);
        result.put(WdEvent.ColumnName.ATTACK_COMMANDCENTER_HEALTH_COST.getName(), wdEvent.mAttackCommandcenterHealthCost);
        result.put(WdEvent.ColumnName.NEXT_COUNTRY_NAME.getName(), wdEvent.mNextCountryName);
        result.put(WdEvent.ColumnName.DESCRIPTION.getName(), wdEvent.mDescription);
        // Every column of the event is written, including the version gates and the client flag.
        // The map therefore describes a complete row rather than a partial update.
        result.put(WdEvent.ColumnName.YEAR.getName(), wdEvent.mYear);
        result.put(WdEvent.ColumnName.WINNER_TIME_TO_DECIDE_HOURS.getName(), wdEvent.mWinnerTimeToDecideHours);
        result.put(WdEvent.ColumnName.MIN_DATA_VERSION.getName(), wdEvent.mMinDataVersion);
        result.put(WdEvent.ColumnName.MIN_CLIENT_VERSION.getName(), wdEvent.mMinClientVersion);
        result.put(WdEvent.ColumnName.IS_FOR_CLIENT.getName(), wdEvent.mIsForClient);

        return result;
    }

    /* WORLD DOMINATION TIMED EVENT SCHEDULE */

    protected ContentValues getContentValues(WdEventSchedule wdEventSchedule) {
        final ContentValues result = new ContentValues();

        result.put(WdEventSchedule.ColumnName.ID.getName(), wdEventSchedule.mId);
        result.put(WdEventSchedule.ColumnName.EVENT_ID.getName(), wdEventSchedule.mEventId);
        result.put(WdEventSchedule.ColumnName.NAME.getName(), wdEventSchedule.mName);
        // Both dates are stored as toString text, so start and end must use the same form for any
        // text comparison between them to be meaningful. Neither date may be null, or toString
        // throws.
        result.put(WdEventSchedule.ColumnName.START_DATE.getName(), wdEventSchedule.mStartDate.toString());
        result.put(WdEventSchedule.ColumnName.END_DATE.getName(), wdEventSchedule.mEndDate.toString());
        result.put(WdEventSchedule.ColumnName.MIN_DATA_VERSION.getName(), wdEventSchedule.mMinDataVersion);
        result.put(WdEventSchedule.ColumnName.MIN_CLIENT_VERSION.getName(), wdEventSchedule.mMinClientVersion);
        result.put(WdEventSchedule.ColumnName.IS_FOR_CLIENT.getName(), wdEventSchedule.mIsForClient);
        result.put(WdEventSchedule.ColumnName.IS_AVAILABLE.getName(), wdEventSchedule.mIsAvailable);

        return result;
    }

    /* WORLD DOMINATION TIMED EVENT WIN OPTION  */

    protected ContentValues getContentValues(WdWinOption wdWinOption) {
        final ContentValues result = new ContentValues();

        result.put(WdWinOption.ColumnName.ID.getName(), wdWinOption.mId);
        result.put(WdWinOption.ColumnName.WD_EVENT_ID.getName(), wdWinOption.mWdEventId);
        // Text fields are put as they are; a null string becomes a null column value rather than
        // an empty string.
        result.put(WdWinOption.ColumnName.OPTION_TEXT.getName(), wdWinOption.mOptionText);
        result.put(WdWinOption.ColumnName.FLAVOR_TEXT.getName(), wdWinOption.mFlavorText);
        result.put(WdWinOption.ColumnName.SUMMARY_TEXT.getName(), wdWinOption.mSummaryText);
        result.put(WdWinOption.ColumnName.MIN_DATA_VERSION.getName(), wdWinOption.mMinDataVersion);
        result.put(WdWinOption.ColumnName.MIN_CLIENT_VERSION.getName(), wdWinOption.mMinClientVersion);
        result.put(WdWinOption.ColumnName.IS_FOR_CLIENT.getName(), wdWinOption.mIsForClient);
        result.put(WdWinOption.ColumnName.IS_AVAILABLE.getName(), wdWinOption.mIsAvailable);

        return result;
    }

    /**
     * Returns all items
     *
     * @return: a list of all items
     */
    public List<Item> getItems(DatabaseAdapter adapter) {
        // An empty Criteria adds no filter, so this returns every row of the item table.
        // Subclasses that need a subset call the protected overload with their own criteria.
        Criteria criteria = new Criteria();
        return getItems(adapter, criteria);
    }
    /**
     * Queries the database for all items with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all items fulfilling the criteria
     */
    protected List<Item> getItems(DatabaseAdapter adapter, Criteria criteria) {
        // The same table name and projection must stay paired in both overloads, or the full list
        // and a filtered list would read different columns.
        Cursor cursor = getCursor(adapter, criteria, "item", Item.PROJECTION);
        List<Item> rows = new ArrayList<Item>();
        // moveToFirst returns false when the query matched no rows, so the do/while body never
        // runs and an empty list comes back rather than null. The do/while form converts the first
        // row before the first moveToNext; a plain while on moveToNext would skip it.
        if (cursor.moveToFirst()) {
            do {
                // One Item is built per row, from the row the cursor currently points at.
                Item row = convertItem(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        // The cursor is closed only after the last row is converted, because each convert call
        // reads from the cursor's current position. Closing earlier would leave the loop reading a
        // closed cursor.
        cursor.close();
        // A new list is built on every call, so callers may change it without touching any other
        // caller's result. Rows keep the order the cursor gave them.
        return rows;
    }

    /**
     * Returns the total number of levels
     *
     * @return: the total number of levels
     */
    public int getLevelCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // The level count ignores any criteria and counts all rows; to count a subset, use the
        // size of a filtered getLevels result.
        Cursor cursor = getCursor(adapter, criteria, "level", Level.PROJECTION);
        // The count is taken from the cursor with an empty Criteria, so it always covers every row
        // of the table and no filter can be passed in. The full projection is still queried even
        // though only the row count is used.
        int count = cursor.getCount();
        // The cursor is closed after getCount and before returning, so each call opens and
        // releases its own cursor.
        cursor.close();
        return count;
    }
    /**
     * Returns all levels
     *
     * @return: a list of all levels
     */
    public List<Level> getLevels(DatabaseAdapter adapter) {
        // With no filter this returns every level row; the result has getLevelCount entries if the
        // table does not change between the two calls.
        Criteria criteria = new Criteria();
        return getLevels(adapter, criteria);
    }
    /**
     * Queries the database for all levels with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all levels fulfilling the criteria
     */
    protected List<Level> getLevels(DatabaseAdapter adapter, Criteria criteria) {
        // Rows are read in the order the query returns them. This method sets no ordering, so any
        // order comes only from the criteria or the table.
        Cursor cursor = getCursor(adapter, criteria, "level", Level.PROJECTION);
        List<Level> rows = new ArrayList<Level>();
        if (cursor.moveToFirst()) {
            do {
                // Each row is converted while the cursor rests on it; the cursor must not be moved
                // inside a convert method.
                Level row = convertLevel(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        // Closing here, after the loop, means an empty result still releases its cursor.
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of lockbox_drops
     *
     * @return: the total number of lockbox_drops
     */
    public int getLockboxDropCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every lockbox_drop row; no criteria can narrow it.
        Cursor cursor = getCursor(adapter, criteria, "lockbox_drop", LockboxDrop.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all lockbox_drops
     *
     * @return: a list of all lockbox_drops
     */
    public List<LockboxDrop> getLockboxDrops(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Empty criteria, so every lockbox_drop row is returned.
        return getLockboxDrops(adapter, criteria);
    }
    /**
     * Queries the database for all lockbox_drops with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all lockbox_drops fulfilling the criteria
     */
    protected List<LockboxDrop> getLockboxDrops(DatabaseAdapter adapter, Criteria criteria) {
        // A matchless query yields an empty list, never null.
        Cursor cursor = getCursor(adapter, criteria, "lockbox_drop", LockboxDrop.PROJECTION);
        List<LockboxDrop> rows = new ArrayList<LockboxDrop>();
        if (cursor.moveToFirst()) {
            do {
                LockboxDrop row = convertLockboxDrop(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of loots
     *
     * @return: the total number of loots
     */
    public int getLootCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every loot row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "loot", Loot.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns the total number of loot_groups
     *
     * @return: the total number of loot_groups
     */
    public int getLootGroupCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every loot_group row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "loot_group", LootGroup.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns the total number of loot_group_locations
     *
     * @return: the total number of loot_group_locations
     */
    public int getLootGroupLocationCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every loot_group_location row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "loot_group_location", LootGroupLocation.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all loot_group_locations
     *
     * @return: a list of all loot_group_locations
     */
    public List<LootGroupLocation> getLootGroupLocations(DatabaseAdapter adapter) {
        // Empty criteria, so every loot_group_location row is returned.
        Criteria criteria = new Criteria();
        return getLootGroupLocations(adapter, criteria);
    }
    /**
     * Queries the database for all loot_group_locations with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all loot_group_locations fulfilling the criteria
     */
    protected List<LootGroupLocation> getLootGroupLocations(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "loot_group_location", LootGroupLocation.PROJECTION);
        List<LootGroupLocation> rows = new ArrayList<LootGroupLocation>();
        if (cursor.moveToFirst()) {
            do {
                LootGroupLocation row = convertLootGroupLocation(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns all loot_groups
     *
     * @return: a list of all loot_groups
     */
    public List<LootGroup> getLootGroups(DatabaseAdapter adapter) {
        // Empty criteria, so every loot_group row is returned.
        Criteria criteria = new Criteria();
        return getLootGroups(adapter, criteria);
    }
    /**
     * Queries the database for all loot_groups with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all loot_groups fulfilling the criteria
     */
    protected List<LootGroup> getLootGroups(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "loot_group", LootGroup.PROJECTION);
        List<LootGroup> rows = new ArrayList<LootGroup>();
        if (cursor.moveToFirst()) {
            do {
                LootGroup row = convertLootGroup(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns all loots
     *
     * @return: a list of all loots
     */
    public List<Loot> getLoots(DatabaseAdapter adapter) {
        // Empty criteria, so every loot row is returned.
        Criteria criteria = new Criteria();
        return getLoots(adapter, criteria);
    }
    /**
     * Queries the database for all loots with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all loots fulfilling the criteria
     */
    protected List<Loot> getLoots(DatabaseAdapter adapter, Criteria criteria) {
        // The list is empty, never null, when no loot row matches.
        Cursor cursor = getCursor(adapter, criteria, "loot", Loot.PROJECTION);
        List<Loot> rows = new ArrayList<Loot>();
        if (cursor.moveToFirst()) {
            do {
                Loot row = convertLoot(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of mystery_gifts
     *
     * @return: the total number of mystery_gifts
     */
    public int getMysteryGiftCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every mystery_gift row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "mystery_gift", MysteryGift.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all mystery_gifts
     *
     * @return: a list of all mystery_gifts
     */
    public List<MysteryGift> getMysteryGifts(DatabaseAdapter adapter) {
        // Empty criteria, so every mystery_gift row is returned.
        Criteria criteria = new Criteria();
        return getMysteryGifts(adapter, criteria);
    }
    /**
     * Queries the database for all mystery_gifts with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all mystery_gifts fulfilling the criteria
     */
    protected List<MysteryGift> getMysteryGifts(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "mystery_gift", MysteryGift.PROJECTION);
        List<MysteryGift> rows = new ArrayList<MysteryGift>();
        if (cursor.moveToFirst()) {
            do {
                MysteryGift row = convertMysteryGift(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of mystery_group_costs
     *
     * @return: the total number of mystery_group_costs
     */
    public int getMysteryGroupCostCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every mystery_group_cost row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "mystery_group_cost", MysteryGroupCost.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all mystery_group_costs
     *
     * @return: a list of all mystery_group_costs
     */
    public List<MysteryGroupCost> getMysteryGroupCosts(DatabaseAdapter adapter) {
        // Empty criteria, so every mystery_group_cost row is returned.
        Criteria criteria = new Criteria();
        return getMysteryGroupCosts(adapter, criteria);
    }
    /**
     * Queries the database for all mystery_group_costs with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all mystery_group_costs fulfilling the criteria
     */
    protected List<MysteryGroupCost> getMysteryGroupCosts(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "mystery_group_cost", MysteryGroupCost.PROJECTION);
        List<MysteryGroupCost> rows = new ArrayList<MysteryGroupCost>();
        if (cursor.moveToFirst()) {
            do {
                MysteryGroupCost row = convertMysteryGroupCost(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of mystery_groups
     *
     * @return: the total number of mystery_groups
     */
    public int getMysteryGroupCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every mystery_group row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "mystery_group", MysteryGroup.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns the total number of mystery_group_guaranteed_drops
     *
     * @return: the total number of mystery_group_guaranteed_drops
     */
    public int getMysteryGroupGuaranteedDropCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every mystery_group_guaranteed_drop row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "mystery_group_guaranteed_drop", MysteryGroupGuaranteedDrop.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all mystery_group_guaranteed_drops
     *
     * @return: a list of all mystery_group_guaranteed_drops
     */
    public List<MysteryGroupGuaranteedDrop> getMysteryGroupGuaranteedDrops(DatabaseAdapter adapter) {
        // Empty criteria, so every mystery_group_guaranteed_drop row is returned.
        Criteria criteria = new Criteria();
        return getMysteryGroupGuaranteedDrops(adapter, criteria);
    }
    /**
     * Queries the database for all mystery_group_guaranteed_drops with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all mystery_group_guaranteed_drops fulfilling the criteria
     */
    protected List<MysteryGroupGuaranteedDrop> getMysteryGroupGuaranteedDrops(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "mystery_group_guaranteed_drop", MysteryGroupGuaranteedDrop.PROJECTION);
        List<MysteryGroupGuaranteedDrop> rows = new ArrayList<MysteryGroupGuaranteedDrop>();
        if (cursor.moveToFirst()) {
            do {
                MysteryGroupGuaranteedDrop row = convertMysteryGroupGuaranteedDrop(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns all mystery_groups
     *
     * @return: a list of all mystery_groups
     */
    public List<MysteryGroup> getMysteryGroups(DatabaseAdapter adapter) {
        // Empty criteria, so every mystery_group row is returned.
        Criteria criteria = new Criteria();
        return getMysteryGroups(adapter, criteria);
    }
    /**
     * Queries the database for all mystery_groups with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all mystery_groups fulfilling the criteria
     */
    protected List<MysteryGroup> getMysteryGroups(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "mystery_group", MysteryGroup.PROJECTION);
        List<MysteryGroup> rows = new ArrayList<MysteryGroup>();
        if (cursor.moveToFirst()) {
            do {
                MysteryGroup row = convertMysteryGroup(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of npc_outfits
     *
     * @return: the total number of npc_outfits
     */
    public int getNpcOutfitCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every npc_outfit row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "npc_outfit", NpcOutfit.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all npc_outfits
     *
     * @return: a list of all npc_outfits
     */
    public List<NpcOutfit> getNpcOutfits(DatabaseAdapter adapter) {
        // Empty criteria, so every npc_outfit row is returned.
        Criteria criteria = new Criteria();
        return getNpcOutfits(adapter, criteria);
    }
    /**
     * Queries the database for all npc_outfits with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all npc_outfits fulfilling the criteria
     */
    protected List<NpcOutfit> getNpcOutfits(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "npc_outfit", NpcOutfit.PROJECTION);
        List<NpcOutfit> rows = new ArrayList<NpcOutfit>();
        if (cursor.moveToFirst()) {
            do {
                NpcOutfit row = convertNpcOutfit(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of outfit_options
     *
     * @return: the total number of outfit_options
     */
    public int getOutfitOptionCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every outfit_option row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "outfit_option", OutfitOption.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all outfit_options
     *
     * @return: a list of all outfit_options
     */
    public List<OutfitOption> getOutfitOptions(DatabaseAdapter adapter) {
        // Empty criteria, so every outfit_option row is returned.
        Criteria criteria = new Criteria();
        return getOutfitOptions(adapter, criteria);
    }
    /**
     * Queries the database for all outfit_options with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all outfit_options fulfilling the criteria
     */
    protected List<OutfitOption> getOutfitOptions(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "outfit_option", OutfitOption.PROJECTION);
        List<OutfitOption> rows = new ArrayList<OutfitOption>();
        if (cursor.moveToFirst()) {
            do {
                OutfitOption row = convertOutfitOption(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of promotions
     *
     * @return: the total number of promotions
     */
    public int getPromotionCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every promotion row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "promotion", Promotion.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all promotions
     *
     * @return: a list of all promotions
     */
    public List<Promotion> getPromotions(DatabaseAdapter adapter) {
        // Empty criteria, so every promotion row is returned.
        Criteria criteria = new Criteria();
        return getPromotions(adapter, criteria);
    }
    /**
     * Queries the database for all promotions with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all promotions fulfilling the criteria
     */
    protected List<Promotion> getPromotions(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "promotion", Promotion.PROJECTION);
        List<Promotion> rows = new ArrayList<Promotion>();
        if (cursor.moveToFirst()) {
            do {
                Promotion row = convertPromotion(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of promotion_targets
     *
     * @return: the total number of promotion_targets
     */
    public int getPromotionTargetCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every promotion_target row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "promotion_target", PromotionTarget.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all promotion_targets
     *
     * @return: a list of all promotion_targets
     */
    public List<PromotionTarget> getPromotionTargets(DatabaseAdapter adapter) {
        // Empty criteria, so every promotion_target row is returned.
        Criteria criteria = new Criteria();
        return getPromotionTargets(adapter, criteria);
    }
    /**
     * Queries the database for all promotion_targets with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all promotion_targets fulfilling the criteria
     */
    protected List<PromotionTarget> getPromotionTargets(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "promotion_target", PromotionTarget.PROJECTION);
        List<PromotionTarget> rows = new ArrayList<PromotionTarget>();
        if (cursor.moveToFirst()) {
            do {
                PromotionTarget row = convertPromotionTarget(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of props
     *
     * @return: the total number of props
     */
    public int getPropCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every prop row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "prop", Prop.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all props
     *
     * @return: a list of all props
     */
    public List<Prop> getProps(DatabaseAdapter adapter) {
        // Empty criteria, so every prop row is returned.
        Criteria criteria = new Criteria();
        return getProps(adapter, criteria);
    }
    /**
     * Queries the database for all props with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all props fulfilling the criteria
     */
    protected List<Prop> getProps(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "prop", Prop.PROJECTION);
        List<Prop> rows = new ArrayList<Prop>();
        if (cursor.moveToFirst()) {
            do {
                Prop row = convertProp(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of raritys
     *
     * @return: the total number of raritys
     */
    public int getRarityCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every rarity row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "rarity", Rarity.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all raritys
     *
     * @return: a list of all raritys
     */
    public List<Rarity> getRaritys(DatabaseAdapter adapter) {
        // Empty criteria, so every rarity row is returned.
        Criteria criteria = new Criteria();
        return getRaritys(adapter, criteria);
    }
    /**
     * Queries the database for all raritys with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all raritys fulfilling the criteria
     */
    protected List<Rarity> getRaritys(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "rarity", Rarity.PROJECTION);
        List<Rarity> rows = new ArrayList<Rarity>();
        if (cursor.moveToFirst()) {
            do {
                Rarity row = convertRarity(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of streaks
     *
     * @return: the total number of streaks
     */
    public int getStreakCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every streak row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "streak", Streak.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all streaks
     *
     * @return: a list of all streaks
     */
    public List<Streak> getStreaks(DatabaseAdapter adapter) {
        // Empty criteria, so every streak row is returned.
        Criteria criteria = new Criteria();
        return getStreaks(adapter, criteria);
    }
    /**
     * Queries the database for all streaks with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all streaks fulfilling the criteria
     */
    protected List<Streak> getStreaks(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "streak", Streak.PROJECTION);
        List<Streak> rows = new ArrayList<Streak>();
        if (cursor.moveToFirst()) {
            do {
                Streak row = convertStreak(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of talent_trees
     *
     * @return: the total number of talent_trees
     */
    public int getTalentTreeCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every talent_tree row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "talent_tree", TalentTree.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all talent_trees
     *
     * @return: a list of all talent_trees
     */
    public List<TalentTree> getTalentTrees(DatabaseAdapter adapter) {
        // Empty criteria, so every talent_tree row is returned.
        Criteria criteria = new Criteria();
        return getTalentTrees(adapter, criteria);
    }
    /**
     * Queries the database for all talent_trees with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all talent_trees fulfilling the criteria
     */
    protected List<TalentTree> getTalentTrees(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "talent_tree", TalentTree.PROJECTION);
        List<TalentTree> rows = new ArrayList<TalentTree>();
        if (cursor.moveToFirst()) {
            do {
                TalentTree row = convertTalentTree(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of tutorial_checkpoints
     *
     * @return: the total number of tutorial_checkpoints
     */
    public int getTutorialCheckpointCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every tutorial_checkpoint row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "tutorial_checkpoint", TutorialCheckpoint.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all tutorial_checkpoints
     *
     * @return: a list of all tutorial_checkpoints
     */
    public List<TutorialCheckpoint> getTutorialCheckpoints(DatabaseAdapter adapter) {
        // Empty criteria, so every tutorial_checkpoint row is returned.
        Criteria criteria = new Criteria();
        return getTutorialCheckpoints(adapter, criteria);
    }
    /**
     * Queries the database for all tutorial_checkpoints with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all tutorial_checkpoints fulfilling the criteria
     */
    protected List<TutorialCheckpoint> getTutorialCheckpoints(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "tutorial_checkpoint", TutorialCheckpoint.PROJECTION);
        List<TutorialCheckpoint> rows = new ArrayList<TutorialCheckpoint>();
        if (cursor.moveToFirst()) {
            do {
                TutorialCheckpoint row = convertTutorialCheckpoint(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of tutorials
     *
     * @return: the total number of tutorials
     */
    public int getTutorialCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every tutorial row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "tutorial", Tutorial.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns the total number of tutorial_rewards
     *
     * @return: the total number of tutorial_rewards
     */
    public int getTutorialRewardCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every tutorial_reward row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "tutorial_reward", TutorialReward.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all tutorial_rewards
     *
     * @return: a list of all tutorial_rewards
     */
    public List<TutorialReward> getTutorialRewards(DatabaseAdapter adapter) {
        // Empty criteria, so every tutorial_reward row is returned.
        Criteria criteria = new Criteria();
        return getTutorialRewards(adapter, criteria);
    }
    /**
     * Queries the database for all tutorial_rewards with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all tutorial_rewards fulfilling the criteria
     */
    protected List<TutorialReward> getTutorialRewards(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "tutorial_reward", TutorialReward.PROJECTION);
        List<TutorialReward> rows = new ArrayList<TutorialReward>();
        if (cursor.moveToFirst()) {
            do {
                TutorialReward row = convertTutorialReward(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns all tutorials
     *
     * @return: a list of all tutorials
     */
    public List<Tutorial> getTutorials(DatabaseAdapter adapter) {
        // Empty criteria, so every tutorial row is returned.
        Criteria criteria = new Criteria();
        return getTutorials(adapter, criteria);
    }
    /**
     * Queries the database for all tutorials with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all tutorials fulfilling the criteria
     */
    protected List<Tutorial> getTutorials(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "tutorial", Tutorial.PROJECTION);
        List<Tutorial> rows = new ArrayList<Tutorial>();
        if (cursor.moveToFirst()) {
            do {
                Tutorial row = convertTutorial(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of tutorial_start_items
     *
     * @return: the total number of tutorial_start_items
     */
    public int getTutorialStartItemCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every tutorial_start_item row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "tutorial_start_item", TutorialStartItem.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all tutorial_start_items
     *
     * @return: a list of all tutorial_start_items
     */
    public List<TutorialStartItem> getTutorialStartItems(DatabaseAdapter adapter) {
        // Empty criteria, so every tutorial_start_item row is returned.
        Criteria criteria = new Criteria();
        return getTutorialStartItems(adapter, criteria);
    }
    /**
     * Queries the database for all tutorial_start_items with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all tutorial_start_items fulfilling the criteria
     */
    protected List<TutorialStartItem> getTutorialStartItems(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "tutorial_start_item", TutorialStartItem.PROJECTION);
        List<TutorialStartItem> rows = new ArrayList<TutorialStartItem>();
        if (cursor.moveToFirst()) {
            do {
                TutorialStartItem row = convertTutorialStartItem(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of unit_skill_carriers
     *
     * @return: the total number of unit_skill_carriers
     */
    public int getUnitSkillCarrierCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every unit_skill_carrier row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "unit_skill_carrier", UnitSkillCarrier.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all unit_skill_carriers
     *
     * @return: a list of all unit_skill_carriers
     */
    public List<UnitSkillCarrier> getUnitSkillCarriers(DatabaseAdapter adapter) {
        // Empty criteria, so every unit_skill_carrier row is returned.
        Criteria criteria = new Criteria();
        return getUnitSkillCarriers(adapter, criteria);
    }
    /**
     * Queries the database for all unit_skill_carriers with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all unit_skill_carriers fulfilling the criteria
     */
    protected List<UnitSkillCarrier> getUnitSkillCarriers(DatabaseAdapter adapter, Criteria criteria) {
        // A matchless query yields an empty list, never null; the cursor is closed in either case.
        Cursor cursor = getCursor(adapter, criteria, "unit_skill_carrier", UnitSkillCarrier.PROJECTION);
        List<UnitSkillCarrier> rows = new ArrayList<UnitSkillCarrier>();
        if (cursor.moveToFirst()) {
            do {
                UnitSkillCarrier row = convertUnitSkillCarrier(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    public int getUnitSkillCount(DatabaseAdapter database) {
        // The count comes from the cursor of the same query the reader uses, with an empty
        // Criteria and the full projection. It therefore matches the size of
        // getUnitSkills(database) when no filter is given.
        Cursor cursor = getCursor(database, new Criteria(), "unit_skill", UnitSkill.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public List<UnitSkill> getUnitSkills(DatabaseAdapter database) {
        return getUnitSkills(database, new Criteria());
    }

    /**
     * Criteria narrows the query, and the rows are returned in cursor order. An empty result gives
     * an empty list, never null.
     */
    protected List<UnitSkill> getUnitSkills(DatabaseAdapter database, Criteria criteria) {
        Cursor cursor = getCursor(database, criteria, "unit_skill", UnitSkill.PROJECTION);
        List<UnitSkill> unitSkills = new ArrayList<UnitSkill>();

        // moveToFirst returns false on an empty result, which skips the do-while. Without this
        // guard, convertUnitSkill would read from a cursor that is not positioned on any row.
        if (cursor.moveToFirst()) {
            // A do-while is used because moveToFirst has already placed the cursor on the first
            // row. Calling moveToNext before the first convert would skip that row.
            do {
                UnitSkill row = convertUnitSkill(cursor);
                unitSkills.add(row);
            } while (cursor.moveToNext());
        }
        // The cursor is closed only on the normal path. If convertUnitSkill throws, this line is
        // never reached and the cursor stays open.
        cursor.close();
        return unitSkills;
    }

    public int getWdEventCount(DatabaseAdapter database) {
        Cursor cursor = getCursor(database, new Criteria(), "wd_event", WdEvent.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public Map<Integer, WdEvent> getWdEvents(DatabaseAdapter database) {
        return getWdEvents(database, new Criteria());
    }

    /**
     * Unlike the other readers, this one returns a map keyed by event id rather than a list, so
     * the order of the rows is not kept. An empty result gives an empty map, never null.
     */
    protected Map<Integer, WdEvent> getWdEvents(DatabaseAdapter database, Criteria criteria) {
        Cursor cursor = getCursor(database, criteria, "wd_event", WdEvent.PROJECTION);
        Map<Integer, WdEvent> rows = new HashMap<Integer, WdEvent>();

        if (cursor.moveToFirst()) {
            do {
                WdEvent row = convertWdEvent(cursor);
                // Rows are keyed by mEventId, so when two rows share an event id the later one in
                // cursor order overwrites the earlier. The map can therefore be smaller than
                // getWdEventCount reports.
                rows.put(row.mEventId, row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    public int getWdEventScheduleCount(DatabaseAdapter database) {
        Cursor cursor = getCursor(database, new Criteria(), "wd_event_schedule", WdEventSchedule.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public List<WdEventSchedule> getWdEventSchedules(DatabaseAdapter database) {
        return getWdEventSchedules(database, new Criteria());
    }

    /**
     * This works like getUnitSkills: the list keeps cursor order, and an empty result gives an
     * empty list. Duplicate rows are kept because nothing is keyed.
     */
    protected List<WdEventSchedule> getWdEventSchedules(DatabaseAdapter database, Criteria criteria) {
        Cursor cursor = getCursor(database, criteria, "wd_event_schedule", WdEventSchedule.PROJECTION);
        List<WdEventSchedule> wdEventSchedules = new ArrayList<WdEventSchedule>();

        if (cursor.moveToFirst()) {
            do {
                WdEventSchedule row = convertWdEventSchedule(cursor);
                wdEventSchedules.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return wdEventSchedules;
    }

    public int getWdWinOptionCount(DatabaseAdapter database) {
        Cursor cursor = getCursor(database, new Criteria(), "wd_win_option", WdWinOption.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public List<WdWinOption> getWdWinOptions(DatabaseAdapter database) {
        return getWdWinOptions(database, new Criteria());
    }

    /**
     * This works like getUnitSkills: the list keeps cursor order, and an empty result gives an
     * empty list.
     */
    protected List<WdWinOption> getWdWinOptions(DatabaseAdapter database, Criteria criteria) {
        Cursor cursor = getCursor(database, criteria, "wd_win_option", WdWinOption.PROJECTION);
        List<WdWinOption> wdWinOptions = new ArrayList<WdWinOption>();

        if (cursor.moveToFirst()) {
            do {
                WdWinOption row = convertWdWinOption(cursor);
                wdWinOptions.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return wdWinOptions;
    }

    /**
     * Each field is written under the column name taken from Area.ColumnName, so the keys always
     * match that enum's names. A column left out here is simply absent from the output, not
     * written as null.
     */
    public void writeTo(Area row, DatabaseOutputSource output) {
        output.put(Area.ColumnName.ID.getName(), row.mId);
        output.put(Area.ColumnName.NAME.getName(), row.mName);
        output.put(Area.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        output.put(Area.ColumnName.AREA_TYPE.getName(), row.mAreaType);
        output.put(Area.ColumnName.AREA_SUBTYPE.getName(), row.mAreaSubtype);
        output.put(Area.ColumnName.UNLOCK_LEVEL.getName(), row.mUnlockLevel);
        output.put(Area.ColumnName.UNLOCK_GOAL.getName(), row.mUnlockGoal);
        output.put(Area.ColumnName.UNLOCK_GUILD_GOAL.getName(), row.mUnlockGuildGoal);
        output.put(Area.ColumnName.GOLD_COST.getName(), row.mGoldCost);
        output.put(Area.ColumnName.HARD_CURRENCY_COST.getName(), row.mHardCurrencyCost);
        // The start date is written as its toString() text rather than as the object itself. If
        // mStartDate is null, this throws before the remaining columns are written, and the output
        // is left half filled.
        output.put(Area.ColumnName.START_DATE.getName(), row.mStartDate.toString());
        output.put(Area.ColumnName.DURATION_HOURS.getName(), row.mDurationHours);
        output.put(Area.ColumnName.MAX_ENEMIES.getName(), row.mMaxEnemies);
        output.put(Area.ColumnName.MAP_POSITION_X.getName(), row.mMapPositionX);
        output.put(Area.ColumnName.MAP_POSITION_Y.getName(), row.mMapPositionY);
        output.put(Area.ColumnName.IS_COMING_SOON.getName(), row.mIsComingSoon);
        output.put(Area.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        output.put(Area.ColumnName.AREA_WEATHER.getName(), row.mAreaWeather);
        output.put(Area.ColumnName.AREA_WEATHER_CYCLE_MINUTES.getName(), row.mAreaWeatherCycleMinutes);
        output.put(Area.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        output.put(Area.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        output.put(Area.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * This writes placement data for one building in an area: the iso position and direction, plus
     * the job coordinates.
     */
    public void writeTo(AreaBuilding row, DatabaseOutputSource output) {
        output.put(AreaBuilding.ColumnName.ID.getName(), row.mId);
        output.put(AreaBuilding.ColumnName.AREA_ID.getName(), row.mAreaId);
        output.put(AreaBuilding.ColumnName.BUILDING_ID.getName(), row.mBuildingId);
        output.put(AreaBuilding.ColumnName.ISO_X.getName(), row.mIsoX);
        output.put(AreaBuilding.ColumnName.ISO_Y.getName(), row.mIsoY);
        output.put(AreaBuilding.ColumnName.ISO_DIRECTION.getName(), row.mIsoDirection);
        output.put(AreaBuilding.ColumnName.JOB_X.getName(), row.mJobX);
        output.put(AreaBuilding.ColumnName.JOB_Y.getName(), row.mJobY);
    }

    public void writeTo(AreaFlag row, DatabaseOutputSource output) {
        output.put(AreaFlag.ColumnName.ID.getName(), row.mId);
        output.put(AreaFlag.ColumnName.AREA_ID.getName(), row.mAreaId);
        output.put(AreaFlag.ColumnName.ISO_WIDTH.getName(), row.mIsoWidth);
        output.put(AreaFlag.ColumnName.ISO_HEIGHT.getName(), row.mIsoHeight);
        output.put(AreaFlag.ColumnName.FLAGS.getName(), row.mFlags);
    }

    /**
     * This writes every reward, payout-increase and version column for one mastery level. Any
     * column added to AreaMasteryReward.ColumnName also needs a put here, or it will not reach the
     * output.
     */
    public void writeTo(AreaMasteryReward row, DatabaseOutputSource output) {
        output.put(AreaMasteryReward.ColumnName.ID.getName(), row.mId);
        output.put(AreaMasteryReward.ColumnName.AREA_ID.getName(), row.mAreaId);
        output.put(AreaMasteryReward.ColumnName.MASTERY_LEVEL.getName(), row.mMasteryLevel);
        output.put(AreaMasteryReward.ColumnName.AREA_MASTERY_EXPERIENCE_REWARD.getName(), row.mAreaMasteryExperienceReward);
        output.put(AreaMasteryReward.ColumnName.AREA_MASTERY_MONEY_REWARD.getName(), row.mAreaMasteryMoneyReward);
        output.put(AreaMasteryReward.ColumnName.AREA_MASTERY_RESPECT_REWARD.getName(), row.mAreaMasteryRespectReward);
        output.put(AreaMasteryReward.ColumnName.AREA_MASTERY_GOLD_REWARD.getName(), row.mAreaMasteryGoldReward);
        output.put(AreaMasteryReward.ColumnName.AREA_MASTERY_SOFT_CURRENCY_REWARD.getName(), row.mAreaMasterySoftCurrencyReward);
        output.put(AreaMasteryReward.ColumnName.AREA_MASTERY_FIGHT_CURRENCY_REWARD.getName(), row.mAreaMasteryFightCurrencyReward);
        output.put(AreaMasteryReward.ColumnName.AREA_MASTERY_HARD_CURRENCY_REWARD.getName(), row.mAreaMasteryHardCurrencyReward);
        output.put(AreaMasteryReward.ColumnName.AREA_MASTERY_SKILL_POINT_REWARD.getName(), row.mAreaMasterySkillPointReward);
        output.put(AreaMasteryReward.ColumnName.AREA_MASTERY_REWARD_TYPE.getName(), row.mAreaMasteryRewardType);
        output.put(AreaMasteryReward.ColumnName.AREA_MASTERY_REWARD_ID.getName(), row.mAreaMasteryRewardId);
        output.put(AreaMasteryReward.ColumnName.AREA_MASTERY_REWARD_QUANTITY.getName(), row.mAreaMasteryRewardQuantity);
        output.put(AreaMasteryReward.ColumnName.NUM_ENEMIES_TO_MASTER.getName(), row.mNumEnemiesToMaster);
        output.put(AreaMasteryReward.ColumnName.ENEMY_HEALTH_INCREASE.getName(), row.mEnemyHealthIncrease);
        output.put(AreaMasteryReward.ColumnName.ENEMY_ENERGY_COST_INCREASE.getName(), row.mEnemyEnergyCostIncrease);
        output.put(AreaMasteryReward.ColumnName.MONEY_PAYOUT_INCREASE.getName(), row.mMoneyPayoutIncrease);
        output.put(AreaMasteryReward.ColumnName.SOFT_CURRENCY_PAYOUT_INCREASE.getName(), row.mSoftCurrencyPayoutIncrease);
        output.put(AreaMasteryReward.ColumnName.EXPERIENCE_INCREASE.getName(), row.mExperienceIncrease);
        output.put(AreaMasteryReward.ColumnName.BEST_LOOT_DROP_WEIGHT_INCREASE.getName(), row.mBestLootDropWeightIncrease);
        output.put(AreaMasteryReward.ColumnName.SECOND_BEST_LOOT_DROP_WEIGHT_INCREASE.getName(), row.mSecondBestLootDropWeightIncrease);
        output.put(AreaMasteryReward.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        output.put(AreaMasteryReward.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        output.put(AreaMasteryReward.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        output.put(AreaMasteryReward.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * This is the same placement shape as the AreaBuilding writer, without the job coordinates.
     */
    public void writeTo(AreaProp row, DatabaseOutputSource output) {
        output.put(AreaProp.ColumnName.ID.getName(), row.mId);
        output.put(AreaProp.ColumnName.AREA_ID.getName(), row.mAreaId);
        output.put(AreaProp.ColumnName.PROP_ID.getName(), row.mPropId);
        output.put(AreaProp.ColumnName.ISO_X.getName(), row.mIsoX);
        output.put(AreaProp.ColumnName.ISO_Y.getName(), row.mIsoY);
        output.put(AreaProp.ColumnName.ISO_DIRECTION.getName(), row.mIsoDirection);
    }

    /**
     * This links a carrier to a bonus group through mBonusGroupId, and it carries the same
     * availability and version gating columns as the other bonus tables.
     */
    public void writeTo(BonusCarrier row, DatabaseOutputSource output) {
        output.put(BonusCarrier.ColumnName.ID.getName(), row.mId);
        output.put(BonusCarrier.ColumnName.CARRIER_TYPE.getName(), row.mCarrierType);
        output.put(BonusCarrier.ColumnName.CARRIER_TYPE_ID.getName(), row.mCarrierTypeId);
        output.put(BonusCarrier.ColumnName.CARRIER_ID.getName(), row.mCarrierId);
        output.put(BonusCarrier.ColumnName.BONUS_GROUP_ID.getName(), row.mBonusGroupId);
        output.put(BonusCarrier.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        output.put(BonusCarrier.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        output.put(BonusCarrier.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        output.put(BonusCarrier.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * A bonus group points to its type through mBonusTypeId. The mIsPercent and mIsStackable flags
     * are written as given, with no checks between them and mBonusAmount.
     */
    public void writeTo(BonusGroup row, DatabaseOutputSource output) {
        output.put(BonusGroup.ColumnName.ID.getName(), row.mId);
        output.put(BonusGroup.ColumnName.NAME.getName(), row.mName);
        output.put(BonusGroup.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        output.put(BonusGroup.ColumnName.BONUS_TYPE_ID.getName(), row.mBonusTypeId);
        output.put(BonusGroup.ColumnName.BONUS_AMOUNT.getName(), row.mBonusAmount);
        output.put(BonusGroup.ColumnName.IS_PERCENT.getName(), row.mIsPercent);
        output.put(BonusGroup.ColumnName.IS_STACKABLE.getName(), row.mIsStackable);
        output.put(BonusGroup.ColumnName.DISPLAY_TEXT.getName(), row.mDisplayText);
        output.put(BonusGroup.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        output.put(BonusGroup.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        output.put(BonusGroup.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        output.put(BonusGroup.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    public void writeTo(BonusType row, DatabaseOutputSource output) {
        output.put(BonusType.ColumnName.ID.getName(), row.mId);
        output.put(BonusType.ColumnName.NAME.getName(), row.mName);
        output.put(BonusType.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        output.put(BonusType.ColumnName.IS_INCREASE.getName(), row.mIsIncrease);
        output.put(BonusType.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        output.put(BonusType.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        output.put(BonusType.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        output.put(BonusType.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Writes a Breeding row into the output source, one put per column, each keyed by
     * Breeding.ColumnName. The hatch kit fields come in three tiers: novice, expert and master.
     * Each tier writes the same nine fields, name, info, level and six costs, so a field added to
     * one tier needs a put in all three to keep them matching.
     */
    public void writeTo(Breeding pRow, DatabaseOutputSource pOutputSource) {
        pOutputSource.put(Breeding.ColumnName.ID.getName(), pRow.mId);
        pOutputSource.put(Breeding.ColumnName.NAME.getName(), pRow.mName);
        pOutputSource.put(Breeding.ColumnName.DISPLAY_NAME.getName(), pRow.mDisplayName);
        pOutputSource.put(Breeding.ColumnName.BASE_HOURS_TO_BREED.getName(), pRow.mBaseHoursToBreed);
        pOutputSource.put(Breeding.ColumnName.MONEY_COST.getName(), pRow.mMoneyCost);
        pOutputSource.put(Breeding.ColumnName.RESPECT_COST.getName(), pRow.mRespectCost);
        pOutputSource.put(Breeding.ColumnName.GOLD_COST.getName(), pRow.mGoldCost);
        pOutputSource.put(Breeding.ColumnName.SOFT_CURRENCY_COST.getName(), pRow.mSoftCurrencyCost);
        pOutputSource.put(Breeding.ColumnName.FIGHT_CURRENCY_COST.getName(), pRow.mFightCurrencyCost);
        pOutputSource.put(Breeding.ColumnName.HARD_CURRENCY_COST.getName(), pRow.mHardCurrencyCost);
        // The novice tier writes its costs as money, gold, respect, soft, hard and fight. That
        // order differs from the row's own cost columns above, which run money, respect, gold,
        // soft, fight and hard.
        pOutputSource.put(Breeding.ColumnName.NOVICE_HATCH_KIT_NAME.getName(), pRow.mNoviceHatchKitName);
        pOutputSource.put(Breeding.ColumnName.NOVICE_HATCH_KIT_INFO.getName(), pRow.mNoviceHatchKitInfo);
        pOutputSource.put(Breeding.ColumnName.NOVICE_HATCH_KIT_LEVEL.getName(), pRow.mNoviceHatchKitLevel);
        pOutputSource.put(Breeding.ColumnName.NOVICE_HATCH_KIT_MONEY_COST.getName(), pRow.mNoviceHatchKitMoneyCost);
        pOutputSource.put(Breeding.ColumnName.NOVICE_HATCH_KIT_GOLD_COST.getName(), pRow.mNoviceHatchKitGoldCost);
        pOutputSource.put(Breeding.ColumnName.NOVICE_HATCH_KIT_RESPECT_COST.getName(), pRow.mNoviceHatchKitRespectCost);
        pOutputSource.put(Breeding.ColumnName.NOVICE_HATCH_KIT_SOFT_CURRENCY_COST.getName(), pRow.mNoviceHatchKitSoftCurrencyCost);
        pOutputSource.put(Breeding.ColumnName.NOVICE_HATCH_KIT_HARD_CURRENCY_COST.getName(), pRow.mNoviceHatchKitHardCurrencyCost);
        pOutputSource.put(Breeding.ColumnName.NOVICE_HATCH_KIT_FIGHT_CURRENCY_COST.getName(), pRow.mNoviceHatchKitFightCurrencyCost);
        pOutputSource.put(Breeding.ColumnName.EXPERT_HATCH_KIT_NAME.getName(), pRow.mExpertHatchKitName);
        pOutputSource.put(Breeding.ColumnName.EXPERT_HATCH_KIT_INFO.getName(), pRow.mExpertHatchKitInfo);
        pOutputSource.put(Breeding.ColumnName.EXPERT_HATCH_KIT_LEVEL.getName(), pRow.mExpertHatchKitLevel);
        pOutputSource.put(Breeding.ColumnName.EXPERT_HATCH_KIT_MONEY_COST.getName(), pRow.mExpertHatchKitMoneyCost);
        pOutputSource.put(Breeding.ColumnName.EXPERT_HATCH_KIT_GOLD_COST.getName(), pRow.mExpertHatchKitGoldCost);
        pOutputSource.put(Breeding.ColumnName.EXPERT_HATCH_KIT_RESPECT_COST.getName(), pRow.mExpertHatchKitRespectCost);
        pOutputSource.put(Breeding.ColumnName.EXPERT_HATCH_KIT_SOFT_CURRENCY_COST.getName(), pRow.mExpertHatchKitSoftCurrencyCost);
        pOutputSource.put(Breeding.ColumnName.EXPERT_HATCH_KIT_HARD_CURRENCY_COST.getName(), pRow.mExpertHatchKitHardCurrencyCost);
        pOutputSource.put(Breeding.ColumnName.EXPERT_HATCH_KIT_FIGHT_CURRENCY_COST.getName(), pRow.mExpertHatchKitFightCurrencyCost);
        pOutputSource.put(Breeding.ColumnName.MASTER_HATCH_KIT_NAME.getName(), pRow.mMasterHatchKitName);
        pOutputSource.put(Breeding.ColumnName.MASTER_HATCH_KIT_INFO.getName(), pRow.mMasterHatchKitInfo);
        pOutputSource.put(Breeding.ColumnName.MASTER_HATCH_KIT_LEVEL.getName(), pRow.mMasterHatchKitLevel);
        pOutputSource.put(Breeding.ColumnName.MASTER_HATCH_KIT_MONEY_COST.getName(), pRow.mMasterHatchKitMoneyCost);
        pOutputSource.put(Breeding.ColumnName.MASTER_HATCH_KIT_GOLD_COST.getName(), pRow.mMasterHatchKitGoldCost);
        pOutputSource.put(Breeding.ColumnName.MASTER_HATCH_KIT_RESPECT_COST.getName(), pRow.mMasterHatchKitRespectCost);
        pOutputSource.put(Breeding.ColumnName.MASTER_HATCH_KIT_SOFT_CURRENCY_COST.getName(), pRow.mMasterHatchKitSoftCurrencyCost);
        pOutputSource.put(Breeding.ColumnName.MASTER_HATCH_KIT_HARD_CURRENCY_COST.getName(), pRow.mMasterHatchKitHardCurrencyCost);
        pOutputSource.put(Breeding.ColumnName.MASTER_HATCH_KIT_FIGHT_CURRENCY_COST.getName(), pRow.mMasterHatchKitFightCurrencyCost);
        pOutputSource.put(Breeding.ColumnName.BREEDING_PREVIEW_ITEM_ID.getName(), pRow.mBreedingPreviewItemId);
        // The two version columns and the two flags close out every row type written by this
        // class. BuildingUpgrade is the one exception, as it omits IS_AVAILABLE.
        pOutputSource.put(Breeding.ColumnName.MIN_DATA_VERSION.getName(), pRow.mMinDataVersion);
        pOutputSource.put(Breeding.ColumnName.MIN_CLIENT_VERSION.getName(), pRow.mMinClientVersion);
        pOutputSource.put(Breeding.ColumnName.IS_AVAILABLE.getName(), pRow.mIsAvailable);
        pOutputSource.put(Breeding.ColumnName.IS_FOR_CLIENT.getName(), pRow.mIsForClient);
    }

    /**
     * Writes a BreedingRequirement row. It refers back to its Breeding row through mBreedingId.
     * The fulfil type, id, quantity and level together describe one requirement, and they are
     * written as four separate columns.
     */
    public void writeTo(BreedingRequirement pRow, DatabaseOutputSource pOutputSource) {
        pOutputSource.put(BreedingRequirement.ColumnName.ID.getName(), pRow.mId);
        pOutputSource.put(BreedingRequirement.ColumnName.BREEDING_ID.getName(), pRow.mBreedingId);
        pOutputSource.put(BreedingRequirement.ColumnName.REQUIREMENT_FULFILL_TYPE.getName(), pRow.mRequirementFulfillType);
        pOutputSource.put(BreedingRequirement.ColumnName.REQUIREMENT_FULFILL_ID.getName(), pRow.mRequirementFulfillId);
        pOutputSource.put(BreedingRequirement.ColumnName.REQUIREMENT_FULFILL_QUANTITY.getName(), pRow.mRequirementFulfillQuantity);
        pOutputSource.put(BreedingRequirement.ColumnName.REQUIREMENT_FULFILL_LEVEL.getName(), pRow.mRequirementFulfillLevel);
        pOutputSource.put(BreedingRequirement.ColumnName.IS_CONSUMED.getName(), pRow.mIsConsumed);
        pOutputSource.put(BreedingRequirement.ColumnName.IS_REQUIRED.getName(), pRow.mIsRequired);
        pOutputSource.put(BreedingRequirement.ColumnName.MIN_DATA_VERSION.getName(), pRow.mMinDataVersion);
        pOutputSource.put(BreedingRequirement.ColumnName.MIN_CLIENT_VERSION.getName(), pRow.mMinClientVersion);
        pOutputSource.put(BreedingRequirement.ColumnName.IS_AVAILABLE.getName(), pRow.mIsAvailable);
        pOutputSource.put(BreedingRequirement.ColumnName.IS_FOR_CLIENT.getName(), pRow.mIsForClient);
    }

    /**
     * Writes every Building column, one put per field, each keyed by the name from
     * Building.ColumnName. All values pass through unchanged except the start date. A new column
     * added to Building.ColumnName is never written unless a matching put is added here.
     */
    public void writeTo(Building pRow, DatabaseOutputSource pOutputSource) {
        pOutputSource.put(Building.ColumnName.ID.getName(), pRow.mId);
        pOutputSource.put(Building.ColumnName.NAME.getName(), pRow.mName);
        pOutputSource.put(Building.ColumnName.DISPLAY_NAME.getName(), pRow.mDisplayName);
        pOutputSource.put(Building.ColumnName.BASE_CACHE_KEY.getName(), pRow.mBaseCacheKey);
        pOutputSource.put(Building.ColumnName.DESTROYED_BASE_CACHE_KEY.getName(), pRow.mDestroyedBaseCacheKey);
        pOutputSource.put(Building.ColumnName.UNLOCK_LEVEL.getName(), pRow.mUnlockLevel);
        pOutputSource.put(Building.ColumnName.MIN_CLAN_SIZE.getName(), pRow.mMinClanSize);
        pOutputSource.put(Building.ColumnName.ENEMY_TYPE_ID.getName(), pRow.mEnemyTypeId);
        pOutputSource.put(Building.ColumnName.DEFENSE.getName(), pRow.mDefense);
        pOutputSource.put(Building.ColumnName.ITEM_DEFENSE.getName(), pRow.mItemDefense);
        pOutputSource.put(Building.ColumnName.ITEM_DEFENSE_ISO_RADIUS.getName(), pRow.mItemDefenseIsoRadius);
        pOutputSource.put(Building.ColumnName.MAX_OWNABLE.getName(), pRow.mMaxOwnable);
        pOutputSource.put(Building.ColumnName.BASE_UPGRADE_GOLD_COST.getName(), pRow.mBaseUpgradeGoldCost);
        pOutputSource.put(Building.ColumnName.BASE_UPGRADE_HARD_CURRENCY_COST.getName(), pRow.mBaseUpgradeHardCurrencyCost);
        pOutputSource.put(Building.ColumnName.MAX_UPGRADE_RANK.getName(), pRow.mMaxUpgradeRank);
        pOutputSource.put(Building.ColumnName.UPGRADE_RESOURCE_INCREMENT.getName(), pRow.mUpgradeResourceIncrement);
        pOutputSource.put(Building.ColumnName.UPGRADE_HARVEST_PERCENT_ADD.getName(), pRow.mUpgradeHarvestPercentAdd);
        pOutputSource.put(Building.ColumnName.NO_RESOURCES_ON_CONSTRUCTION.getName(), pRow.mNoResourcesOnConstruction);
        pOutputSource.put(Building.ColumnName.MONEY_COST.getName(), pRow.mMoneyCost);
        pOutputSource.put(Building.ColumnName.RESPECT_COST.getName(), pRow.mRespectCost);
        pOutputSource.put(Building.ColumnName.GOLD_COST.getName(), pRow.mGoldCost);
        pOutputSource.put(Building.ColumnName.SOFT_CURRENCY_COST.getName(), pRow.mSoftCurrencyCost);
        pOutputSource.put(Building.ColumnName.FIGHT_CURRENCY_COST.getName(), pRow.mFightCurrencyCost);
        pOutputSource.put(Building.ColumnName.HARD_CURRENCY_COST.getName(), pRow.mHardCurrencyCost);
        pOutputSource.put(Building.ColumnName.BASE_HOURS_TO_UPGRADE.getName(), pRow.mBaseHoursToUpgrade);
        pOutputSource.put(Building.ColumnName.HOURS_TO_CONSTRUCT.getName(), pRow.mHoursToConstruct);
        pOutputSource.put(Building.ColumnName.BASE_HOURS_TO_OUTPUT.getName(), pRow.mBaseHoursToOutput);
        pOutputSource.put(Building.ColumnName.BASE_OUTPUT_QTY.getName(), pRow.mBaseOutputQty);
        pOutputSource.put(Building.ColumnName.OUTPUT_TYPE.getName(), pRow.mOutputType);
        pOutputSource.put(Building.ColumnName.OUTPUT_ITEM_ID.getName(), pRow.mOutputItemId);
        pOutputSource.put(Building.ColumnName.ANGLES.getName(), pRow.mAngles);
        pOutputSource.put(Building.ColumnName.ISO_WIDTH.getName(), pRow.mIsoWidth);
        pOutputSource.put(Building.ColumnName.ISO_LENGTH.getName(), pRow.mIsoLength);
        pOutputSource.put(Building.ColumnName.ISO_ARROW_OFFSET_X.getName(), pRow.mIsoArrowOffsetX);
        pOutputSource.put(Building.ColumnName.ISO_ARROW_OFFSET_Y.getName(), pRow.mIsoArrowOffsetY);
        pOutputSource.put(Building.ColumnName.BUILDABLE_TERRAIN_TYPE.getName(), pRow.mBuildableTerrainType);
        pOutputSource.put(Building.ColumnName.IMAGE_WIDTH.getName(), pRow.mImageWidth);
        pOutputSource.put(Building.ColumnName.IMAGE_HEIGHT.getName(), pRow.mImageHeight);
        pOutputSource.put(Building.ColumnName.MAX_HEALTH.getName(), pRow.mMaxHealth);
        pOutputSource.put(Building.ColumnName.HOURS_TO_RESET.getName(), pRow.mHoursToReset);
        pOutputSource.put(Building.ColumnName.MONEY_PAYOUT.getName(), pRow.mMoneyPayout);
        pOutputSource.put(Building.ColumnName.SOFT_CURRENCY_PAYOUT.getName(), pRow.mSoftCurrencyPayout);
        pOutputSource.put(Building.ColumnName.EXPERIENCE_PAYOUT.getName(), pRow.mExperiencePayout);
        pOutputSource.put(Building.ColumnName.LOOT_DROP_CHANCE.getName(), pRow.mLootDropChance);
        pOutputSource.put(Building.ColumnName.BASE_ROB_STAMINA.getName(), pRow.mBaseRobStamina);
        pOutputSource.put(Building.ColumnName.BASE_NORMAL_ROB_EXPERIENCE.getName(), pRow.mBaseNormalRobExperience);
        pOutputSource.put(Building.ColumnName.BASE_FINAL_ROB_EXPERIENCE.getName(), pRow.mBaseFinalRobExperience);
        pOutputSource.put(Building.ColumnName.NORMAL_ROB_MONEY_PERCENT.getName(), pRow.mNormalRobMoneyPercent);
        pOutputSource.put(Building.ColumnName.FINAL_ROB_MONEY_PERCENT.getName(), pRow.mFinalRobMoneyPercent);
        pOutputSource.put(Building.ColumnName.BASE_NORMAL_ROB_RESPECT.getName(), pRow.mBaseNormalRobRespect);
        pOutputSource.put(Building.ColumnName.BASE_FINAL_ROB_RESPECT.getName(), pRow.mBaseFinalRobRespect);
        pOutputSource.put(Building.ColumnName.ROB_RESPECT_DROP_CHANCE.getName(), pRow.mRobRespectDropChance);
        pOutputSource.put(Building.ColumnName.NORMAL_ROB_SOFT_CURRENCY_PERCENT.getName(), pRow.mNormalRobSoftCurrencyPercent);
        pOutputSource.put(Building.ColumnName.FINAL_ROB_SOFT_CURRENCY_PERCENT.getName(), pRow.mFinalRobSoftCurrencyPercent);
        pOutputSource.put(Building.ColumnName.BASE_NORMAL_ROB_FIGHT_CURRENCY.getName(), pRow.mBaseNormalRobFightCurrency);
        pOutputSource.put(Building.ColumnName.BASE_FINAL_ROB_FIGHT_CURRENCY.getName(), pRow.mBaseFinalRobFightCurrency);
        pOutputSource.put(Building.ColumnName.ROB_FIGHT_CURRENCY_DROP_CHANCE.getName(), pRow.mRobFightCurrencyDropChance);
        pOutputSource.put(Building.ColumnName.ENHANCEMENT_TYPE.getName(), pRow.mEnhancementType);
        pOutputSource.put(Building.ColumnName.ENHANCEMENT_DESCRIPTION.getName(), pRow.mEnhancementDescription);
        pOutputSource.put(Building.ColumnName.ENHANCEMENT_ADDITIVE.getName(), pRow.mEnhancementAdditive);
        pOutputSource.put(Building.ColumnName.ENHANCEMENT_MULTIPLICATIVE.getName(), pRow.mEnhancementMultiplicative);
        pOutputSource.put(Building.ColumnName.IN_STORE.getName(), pRow.mInStore);
        pOutputSource.put(Building.ColumnName.IS_PLAYER_BUILDING.getName(), pRow.mIsPlayerBuilding);
        pOutputSource.put(Building.ColumnName.IS_LIMITED.getName(), pRow.mIsLimited);
        // mStartDate is the only field converted before it is written, so the column receives its
        // string form rather than the object. This call throws NullPointerException when
        // mStartDate is null, and no later columns of the row get written.
        pOutputSource.put(Building.ColumnName.START_DATE.getName(), pRow.mStartDate.toString());
        pOutputSource.put(Building.ColumnName.DURATION.getName(), pRow.mDuration);
        pOutputSource.put(Building.ColumnName.DISPLAY_ORDER.getName(), pRow.mDisplayOrder);
        pOutputSource.put(Building.ColumnName.SPECIAL_DISPLAY_ORDER.getName(), pRow.mSpecialDisplayOrder);
        pOutputSource.put(Building.ColumnName.ASSET_DATA.getName(), pRow.mAssetData);
        pOutputSource.put(Building.ColumnName.DESCRIPTION.getName(), pRow.mDescription);
        pOutputSource.put(Building.ColumnName.IS_ELITE.getName(), pRow.mIsElite);
        pOutputSource.put(Building.ColumnName.ENERGY_COST.getName(), pRow.mEnergyCost);
        pOutputSource.put(Building.ColumnName.MIN_DATA_VERSION.getName(), pRow.mMinDataVersion);
        pOutputSource.put(Building.ColumnName.MIN_CLIENT_VERSION.getName(), pRow.mMinClientVersion);
        pOutputSource.put(Building.ColumnName.IS_AVAILABLE.getName(), pRow.mIsAvailable);
        pOutputSource.put(Building.ColumnName.IS_FOR_CLIENT.getName(), pRow.mIsForClient);
    }

    /**
     * Writes a BuildingUpgrade row. Unlike the other row types here, it puts no IS_AVAILABLE
     * column, so the output holds only the fifteen keys listed. The link to its parent building is
     * carried only by mBuildingId.
     */
    public void writeTo(BuildingUpgrade pRow, DatabaseOutputSource pOutputSource) {
        pOutputSource.put(BuildingUpgrade.ColumnName.ID.getName(), pRow.mId);
        // Links this upgrade to its Building row. The value is written as is, with no check that
        // such a building exists.
        pOutputSource.put(BuildingUpgrade.ColumnName.BUILDING_ID.getName(), pRow.mBuildingId);
        pOutputSource.put(BuildingUpgrade.ColumnName.UPGRADE_LEVEL.getName(), pRow.mUpgradeLevel);
        pOutputSource.put(BuildingUpgrade.ColumnName.BASE_CACHE_KEY.getName(), pRow.mBaseCacheKey);
        pOutputSource.put(BuildingUpgrade.ColumnName.COST.getName(), pRow.mCost);
        pOutputSource.put(BuildingUpgrade.ColumnName.BUILDING_DEFENSE.getName(), pRow.mBuildingDefense);
        pOutputSource.put(BuildingUpgrade.ColumnName.ITEM_DEFENSE.getName(), pRow.mItemDefense);
        pOutputSource.put(BuildingUpgrade.ColumnName.OUTPUT.getName(), pRow.mOutput);
        pOutputSource.put(BuildingUpgrade.ColumnName.ENHANCEMENT_TYPE.getName(), pRow.mEnhancementType);
        pOutputSource.put(BuildingUpgrade.ColumnName.ENHANCEMENT_ADDITIVE.getName(), pRow.mEnhancementAdditive);
        pOutputSource.put(BuildingUpgrade.ColumnName.ENHANCEMENT_MULTIPLICATIVE.getName(), pRow.mEnhancementMultiplicative);
        pOutputSource.put(BuildingUpgrade.ColumnName.UPGRADE_TIME.getName(), pRow.mUpgradeTime);
        pOutputSource.put(BuildingUpgrade.ColumnName.MIN_DATA_VERSION.getName(), pRow.mMinDataVersion);
        pOutputSource.put(BuildingUpgrade.ColumnName.MIN_CLIENT_VERSION.getName(), pRow.mMinClientVersion);
        pOutputSource.put(BuildingUpgrade.ColumnName.IS_FOR_CLIENT.getName(), pRow.mIsForClient);
    }

    /**
     * Writes a CharacterClass row. Here IS_AVAILABLE comes before the version columns, while the
     * other writers put it after them. Each put is keyed by column name, so this differing order
     * changes only the sequence of calls, not which keys end up in the output.
     */
    public void writeTo(CharacterClass pRow, DatabaseOutputSource pOutputSource) {
        pOutputSource.put(CharacterClass.ColumnName.ID.getName(), pRow.mId);
        pOutputSource.put(CharacterClass.ColumnName.NAME.getName(), pRow.mName);
        pOutputSource.put(CharacterClass.ColumnName.DISPLAY_NAME.getName(), pRow.mDisplayName);
        pOutputSource.put(CharacterClass.ColumnName.DESCRIPTION.getName(), pRow.mDescription);
        pOutputSource.put(CharacterClass.ColumnName.MONEY_COST.getName(), pRow.mMoneyCost);
        pOutputSource.put(CharacterClass.ColumnName.GOLD_COST.getName(), pRow.mGoldCost);
        pOutputSource.put(CharacterClass.ColumnName.SOFT_CURRENCY_COST.getName(), pRow.mSoftCurrencyCost);
        pOutputSource.put(CharacterClass.ColumnName.HARD_CURRENCY_COST.getName(), pRow.mHardCurrencyCost);
        pOutputSource.put(CharacterClass.ColumnName.DISPLAY_ORDER.getName(), pRow.mDisplayOrder);
        pOutputSource.put(CharacterClass.ColumnName.IS_AVAILABLE.getName(), pRow.mIsAvailable);
        pOutputSource.put(CharacterClass.ColumnName.IS_UPGRADE.getName(), pRow.mIsUpgrade);
        pOutputSource.put(CharacterClass.ColumnName.MIN_DATA_VERSION.getName(), pRow.mMinDataVersion);
        pOutputSource.put(CharacterClass.ColumnName.MIN_CLIENT_VERSION.getName(), pRow.mMinClientVersion);
        pOutputSource.put(CharacterClass.ColumnName.IS_FOR_CLIENT.getName(), pRow.mIsForClient);
    }

	/**
	 * Writes every consumable column. The key for each put is the enum's getName(), so renaming a
	 * column in Consumable.ColumnName changes the key without any edit here. The row and the
	 * output source must both be non-null, since each is dereferenced on the first line.
	 */
	public void writeTo(Consumable _DatabaseRow, DatabaseOutputSource _DatabaseOutputSource) {
		_DatabaseOutputSource.put(Consumable.ColumnName.ID.getName(), _DatabaseRow.mId);
		_DatabaseOutputSource.put(Consumable.ColumnName.NAME.getName(), _DatabaseRow.mName);
		_DatabaseOutputSource.put(Consumable.ColumnName.DISPLAY_NAME.getName(), _DatabaseRow.mDisplayName);
		_DatabaseOutputSource.put(Consumable.ColumnName.DESCRIPTION.getName(), _DatabaseRow.mDescription);
		_DatabaseOutputSource.put(Consumable.ColumnName.BASE_CACHE_KEY.getName(), _DatabaseRow.mBaseCacheKey);
		_DatabaseOutputSource.put(Consumable.ColumnName.TYPE.getName(), _DatabaseRow.mType);
		_DatabaseOutputSource.put(Consumable.ColumnName.VALUE.getName(), _DatabaseRow.mValue);
		_DatabaseOutputSource.put(Consumable.ColumnName.HARD_CURRENCY_COST.getName(), _DatabaseRow.mHardCurrencyCost);
		_DatabaseOutputSource.put(Consumable.ColumnName.DISPLAY_ORDER.getName(), _DatabaseRow.mDisplayOrder);
		// The start date is stored as the text of its toString() rather than as the date object,
		// so the column holds whatever format that call produces. If mStartDate is null, this line
		// throws NullPointerException and the remaining columns of this row are never written.
		_DatabaseOutputSource.put(Consumable.ColumnName.START_DATE.getName(), _DatabaseRow.mStartDate.toString());
		_DatabaseOutputSource.put(Consumable.ColumnName.DURATION_HOURS.getName(), _DatabaseRow.mDurationHours);
		_DatabaseOutputSource.put(Consumable.ColumnName.MIN_DATA_VERSION.getName(), _DatabaseRow.mMinDataVersion);
		_DatabaseOutputSource.put(Consumable.ColumnName.MIN_CLIENT_VERSION.getName(), _DatabaseRow.mMinClientVersion);
		_DatabaseOutputSource.put(Consumable.ColumnName.IN_STORE.getName(), _DatabaseRow.mInStore);
		_DatabaseOutputSource.put(Consumable.ColumnName.IS_AVAILABLE.getName(), _DatabaseRow.mIsAvailable);
		_DatabaseOutputSource.put(Consumable.ColumnName.IS_FOR_CLIENT.getName(), _DatabaseRow.mIsForClient);
	}

	/**
	 * Writes all enemy columns, including the enemy type id as a plain value. This method does not
	 * check that the id matches an existing enemy type. A null row or output source fails on the
	 * first put.
	 */
	public void writeTo(Enemy _DatabaseRow, DatabaseOutputSource _DatabaseOutputSource) {
		_DatabaseOutputSource.put(Enemy.ColumnName.ID.getName(), _DatabaseRow.mId);
		_DatabaseOutputSource.put(Enemy.ColumnName.NAME.getName(), _DatabaseRow.mName);
		_DatabaseOutputSource.put(Enemy.ColumnName.DISPLAY_NAME.getName(), _DatabaseRow.mDisplayName);
		_DatabaseOutputSource.put(Enemy.ColumnName.ENEMY_TYPE_ID.getName(), _DatabaseRow.mEnemyTypeId);
		_DatabaseOutputSource.put(Enemy.ColumnName.DESCRIPTION.getName(), _DatabaseRow.mDescription);
		_DatabaseOutputSource.put(Enemy.ColumnName.BASE_CACHE_KEY.getName(), _DatabaseRow.mBaseCacheKey);
		_DatabaseOutputSource.put(Enemy.ColumnName.MAX_HEALTH.getName(), _DatabaseRow.mMaxHealth);
		_DatabaseOutputSource.put(Enemy.ColumnName.IS_ELITE.getName(), _DatabaseRow.mIsElite);
		_DatabaseOutputSource.put(Enemy.ColumnName.ENERGY_COST.getName(), _DatabaseRow.mEnergyCost);
		_DatabaseOutputSource.put(Enemy.ColumnName.HOURS_TO_RESET.getName(), _DatabaseRow.mHoursToReset);
		_DatabaseOutputSource.put(Enemy.ColumnName.MONEY_PAYOUT.getName(), _DatabaseRow.mMoneyPayout);
		_DatabaseOutputSource.put(Enemy.ColumnName.SOFT_CURRENCY_PAYOUT.getName(), _DatabaseRow.mSoftCurrencyPayout);
		_DatabaseOutputSource.put(Enemy.ColumnName.EXPERIENCE_PAYOUT.getName(), _DatabaseRow.mExperiencePayout);
		_DatabaseOutputSource.put(Enemy.ColumnName.RETALIATION_VALUE.getName(), _DatabaseRow.mRetaliationValue);
		_DatabaseOutputSource.put(Enemy.ColumnName.LOOT_DROP_CHANCE.getName(), _DatabaseRow.mLootDropChance);
		_DatabaseOutputSource.put(Enemy.ColumnName.MOVE_SPEED.getName(), _DatabaseRow.mMoveSpeed);
		_DatabaseOutputSource.put(Enemy.ColumnName.MOVE_ANIM_RATE.getName(), _DatabaseRow.mMoveAnimRate);
		_DatabaseOutputSource.put(Enemy.ColumnName.MIN_ATTACK_DISTANCE.getName(), _DatabaseRow.mMinAttackDistance);
		_DatabaseOutputSource.put(Enemy.ColumnName.SOUNDS.getName(), _DatabaseRow.mSounds);
		_DatabaseOutputSource.put(Enemy.ColumnName.USES_OUTFITS.getName(), _DatabaseRow.mUsesOutfits);
		_DatabaseOutputSource.put(Enemy.ColumnName.NPC_OUTFIT_ID.getName(), _DatabaseRow.mNpcOutfitId);
		_DatabaseOutputSource.put(Enemy.ColumnName.GENDER.getName(), _DatabaseRow.mGender);
		_DatabaseOutputSource.put(Enemy.ColumnName.PROJECTILE.getName(), _DatabaseRow.mProjectile);
		_DatabaseOutputSource.put(Enemy.ColumnName.MIN_DATA_VERSION.getName(), _DatabaseRow.mMinDataVersion);
		_DatabaseOutputSource.put(Enemy.ColumnName.MIN_CLIENT_VERSION.getName(), _DatabaseRow.mMinClientVersion);
		_DatabaseOutputSource.put(Enemy.ColumnName.IS_AVAILABLE.getName(), _DatabaseRow.mIsAvailable);
		_DatabaseOutputSource.put(Enemy.ColumnName.IS_FOR_CLIENT.getName(), _DatabaseRow.mIsForClient);
	}

	/**
	 * Copies the requirement target, the spawn-fulfil pair and the plain fulfil triple as separate
	 * columns. Type, id and quantity are written independently, so the output holds whatever
	 * combination the row contains, including mismatched ones.
	 */
	public void writeTo(EnemyRequirement _DatabaseRow, DatabaseOutputSource _DatabaseOutputSource) {
		_DatabaseOutputSource.put(EnemyRequirement.ColumnName.ID.getName(), _DatabaseRow.mId);
		_DatabaseOutputSource.put(EnemyRequirement.ColumnName.REQUIREMENT_TARGET_TYPE.getName(), _DatabaseRow.mRequirementTargetType);
		_DatabaseOutputSource.put(EnemyRequirement.ColumnName.REQUIREMENT_TARGET_ID.getName(), _DatabaseRow.mRequirementTargetId);
		_DatabaseOutputSource.put(EnemyRequirement.ColumnName.AREA_ID.getName(), _DatabaseRow.mAreaId);
		_DatabaseOutputSource.put(EnemyRequirement.ColumnName.SPAWN_REQUIREMENT_FULFILL_TYPE.getName(), _DatabaseRow.mSpawnRequirementFulfillType);
		_DatabaseOutputSource.put(EnemyRequirement.ColumnName.SPAWN_REQUIREMENT_FULFILL_ID.getName(), _DatabaseRow.mSpawnRequirementFulfillId);
		_DatabaseOutputSource.put(EnemyRequirement.ColumnName.REQUIREMENT_FULFILL_TYPE.getName(), _DatabaseRow.mRequirementFulfillType);
		_DatabaseOutputSource.put(EnemyRequirement.ColumnName.REQUIREMENT_FULFILL_ID.getName(), _DatabaseRow.mRequirementFulfillId);
		_DatabaseOutputSource.put(EnemyRequirement.ColumnName.REQUIREMENT_FULFILL_QUANTITY.getName(), _DatabaseRow.mRequirementFulfillQuantity);
		_DatabaseOutputSource.put(EnemyRequirement.ColumnName.MIN_DATA_VERSION.getName(), _DatabaseRow.mMinDataVersion);
		_DatabaseOutputSource.put(EnemyRequirement.ColumnName.MIN_CLIENT_VERSION.getName(), _DatabaseRow.mMinClientVersion);
		_DatabaseOutputSource.put(EnemyRequirement.ColumnName.IS_AVAILABLE.getName(), _DatabaseRow.mIsAvailable);
		_DatabaseOutputSource.put(EnemyRequirement.ColumnName.IS_FOR_CLIENT.getName(), _DatabaseRow.mIsForClient);
	}

	/**
	 * Writes min and max allowed as given. The method does not check that min is at most max or
	 * that the spawn weight is positive.
	 */
	public void writeTo(EnemySpawn _DatabaseRow, DatabaseOutputSource _DatabaseOutputSource) {
		_DatabaseOutputSource.put(EnemySpawn.ColumnName.ID.getName(), _DatabaseRow.mId);
		_DatabaseOutputSource.put(EnemySpawn.ColumnName.ENEMY_ID.getName(), _DatabaseRow.mEnemyId);
		_DatabaseOutputSource.put(EnemySpawn.ColumnName.AREA_ID.getName(), _DatabaseRow.mAreaId);
		_DatabaseOutputSource.put(EnemySpawn.ColumnName.SPAWN_WEIGHT.getName(), _DatabaseRow.mSpawnWeight);
		_DatabaseOutputSource.put(EnemySpawn.ColumnName.MIN_ALLOWED.getName(), _DatabaseRow.mMinAllowed);
		_DatabaseOutputSource.put(EnemySpawn.ColumnName.MAX_ALLOWED.getName(), _DatabaseRow.mMaxAllowed);
		_DatabaseOutputSource.put(EnemySpawn.ColumnName.MIN_DATA_VERSION.getName(), _DatabaseRow.mMinDataVersion);
		_DatabaseOutputSource.put(EnemySpawn.ColumnName.MIN_CLIENT_VERSION.getName(), _DatabaseRow.mMinClientVersion);
		_DatabaseOutputSource.put(EnemySpawn.ColumnName.IS_AVAILABLE.getName(), _DatabaseRow.mIsAvailable);
		_DatabaseOutputSource.put(EnemySpawn.ColumnName.IS_FOR_CLIENT.getName(), _DatabaseRow.mIsForClient);
	}

	/**
	 * Writes the enemy type columns. IS_UNIT_TYPE sits between IS_AVAILABLE and IS_FOR_CLIENT,
	 * which is the only place in this class where a column is placed inside the usual trailing
	 * flag group.
	 */
	public void writeTo(EnemyType _DatabaseRow, DatabaseOutputSource _DatabaseOutputSource) {
		_DatabaseOutputSource.put(EnemyType.ColumnName.ID.getName(), _DatabaseRow.mId);
		_DatabaseOutputSource.put(EnemyType.ColumnName.NAME.getName(), _DatabaseRow.mName);
		_DatabaseOutputSource.put(EnemyType.ColumnName.DISPLAY_NAME.getName(), _DatabaseRow.mDisplayName);
		_DatabaseOutputSource.put(EnemyType.ColumnName.MIN_DATA_VERSION.getName(), _DatabaseRow.mMinDataVersion);
		_DatabaseOutputSource.put(EnemyType.ColumnName.MIN_CLIENT_VERSION.getName(), _DatabaseRow.mMinClientVersion);
		_DatabaseOutputSource.put(EnemyType.ColumnName.IS_AVAILABLE.getName(), _DatabaseRow.mIsAvailable);
		_DatabaseOutputSource.put(EnemyType.ColumnName.IS_UNIT_TYPE.getName(), _DatabaseRow.mIsUnitType);
		_DatabaseOutputSource.put(EnemyType.ColumnName.IS_FOR_CLIENT.getName(), _DatabaseRow.mIsForClient);
	}

	/**
	 * Writes one level's enhancement values. The running experience total and the per-level
	 * increment are both copied as stored, and nothing here keeps them consistent with each other.
	 */
	public void writeTo(EnhancementStat _DatabaseRow, DatabaseOutputSource _DatabaseOutputSource) {
		_DatabaseOutputSource.put(EnhancementStat.ColumnName.ID.getName(), _DatabaseRow.mId);
		_DatabaseOutputSource.put(EnhancementStat.ColumnName.TYPE.getName(), _DatabaseRow.mType);
		_DatabaseOutputSource.put(EnhancementStat.ColumnName.TYPE_ID.getName(), _DatabaseRow.mTypeId);
		_DatabaseOutputSource.put(EnhancementStat.ColumnName.LEVEL.getName(), _DatabaseRow.mLevel);
		_DatabaseOutputSource.put(EnhancementStat.ColumnName.MULTIPLIER.getName(), _DatabaseRow.mMultiplier);
		_DatabaseOutputSource.put(EnhancementStat.ColumnName.EVOLUTION_MULTIPLIER.getName(), _DatabaseRow.mEvolutionMultiplier);
		_DatabaseOutputSource.put(EnhancementStat.ColumnName.EXPERIENCE_TOTAL.getName(), _DatabaseRow.mExperienceTotal);
		_DatabaseOutputSource.put(EnhancementStat.ColumnName.EXPERIENCE_INCREMENT.getName(), _DatabaseRow.mExperienceIncrement);
		_DatabaseOutputSource.put(EnhancementStat.ColumnName.MIN_DATA_VERSION.getName(), _DatabaseRow.mMinDataVersion);
		_DatabaseOutputSource.put(EnhancementStat.ColumnName.MIN_CLIENT_VERSION.getName(), _DatabaseRow.mMinClientVersion);
		_DatabaseOutputSource.put(EnhancementStat.ColumnName.IS_AVAILABLE.getName(), _DatabaseRow.mIsAvailable);
		_DatabaseOutputSource.put(EnhancementStat.ColumnName.IS_FOR_CLIENT.getName(), _DatabaseRow.mIsForClient);
	}

	/**
	 * Unlike most rows here, a guild bonus tree row writes no ID column, only its five shown
	 * fields. Any key that identifies the row must come from these values or be supplied
	 * elsewhere, because this method adds none.
	 */
	public void writeTo(GuildBonusTree _DatabaseRow, DatabaseOutputSource _DatabaseOutputSource) {
		_DatabaseOutputSource.put(GuildBonusTree.ColumnName.BREADTH.getName(), _DatabaseRow.mBreadth);
		_DatabaseOutputSource.put(GuildBonusTree.ColumnName.MAX_LEVEL.getName(), _DatabaseRow.mMaxLevel);
		_DatabaseOutputSource.put(GuildBonusTree.ColumnName.DEPTH.getName(), _DatabaseRow.mDepth);
		_DatabaseOutputSource.put(GuildBonusTree.ColumnName.PREREQ_COUNT.getName(), _DatabaseRow.mPrereqCount);
		_DatabaseOutputSource.put(GuildBonusTree.ColumnName.ITEM_ID.getName(), _DatabaseRow.mItemId);
	}

	/**
	 * Only three columns are written, with no ID, data version, client version or for-client flag.
	 * A donateable row therefore cannot be filtered on those columns from what this method puts.
	 */
	public void writeTo(GuildDonateables _DatabaseRow, DatabaseOutputSource _DatabaseOutputSource) {
		_DatabaseOutputSource.put(GuildDonateables.ColumnName.DONATE_TYPE.getName(), _DatabaseRow.mDonateType);
		_DatabaseOutputSource.put(GuildDonateables.ColumnName.DONATE_TYPE_ID.getName(), _DatabaseRow.mDonateTypeId);
		_DatabaseOutputSource.put(GuildDonateables.ColumnName.IS_AVAILABLE.getName(), _DatabaseRow.mIsAvailable);
	}

	/**
	 * Writes the full item row, with every currency cost in its own column. DESCRIPTION is put
	 * last rather than next to the names, so a reader of the output source should look it up by
	 * key and not by position.
	 */
	public void writeTo(Item _DatabaseRow, DatabaseOutputSource _DatabaseOutputSource) {
		_DatabaseOutputSource.put(Item.ColumnName.ID.getName(), _DatabaseRow.mId);
		_DatabaseOutputSource.put(Item.ColumnName.NAME.getName(), _DatabaseRow.mName);
		_DatabaseOutputSource.put(Item.ColumnName.DISPLAY_NAME.getName(), _DatabaseRow.mDisplayName);
		_DatabaseOutputSource.put(Item.ColumnName.PLURAL_NAME.getName(), _DatabaseRow.mPluralName);
		_DatabaseOutputSource.put(Item.ColumnName.BASE_CACHE_KEY.getName(), _DatabaseRow.mBaseCacheKey);
		_DatabaseOutputSource.put(Item.ColumnName.UNLOCK_LEVEL.getName(), _DatabaseRow.mUnlockLevel);
		_DatabaseOutputSource.put(Item.ColumnName.UNLOCK_BUILDING_ID.getName(), _DatabaseRow.mUnlockBuildingId);
		_DatabaseOutputSource.put(Item.ColumnName.UNLOCK_BUILDING_UPGRADE_RANK.getName(), _DatabaseRow.mUnlockBuildingUpgradeRank);
		_DatabaseOutputSource.put(Item.ColumnName.MIN_CLAN_SIZE.getName(), _DatabaseRow.mMinClanSize);
		_DatabaseOutputSource.put(Item.ColumnName.COUNTERS_TYPE.getName(), _DatabaseRow.mCountersType);
		_DatabaseOutputSource.put(Item.ColumnName.BONUS_ENEMY_TYPE.getName(), _DatabaseRow.mBonusEnemyType);
		_DatabaseOutputSource.put(Item.ColumnName.IN_STORE.getName(), _DatabaseRow.mInStore);
		_DatabaseOutputSource.put(Item.ColumnName.IS_BUYABLE.getName(), _DatabaseRow.mIsBuyable);
		_DatabaseOutputSource.put(Item.ColumnName.BONUS.getName(), _DatabaseRow.mBonus);
		_DatabaseOutputSource.put(Item.ColumnName.TYPE.getName(), _DatabaseRow.mType);
		_DatabaseOutputSource.put(Item.ColumnName.SKILL.getName(), _DatabaseRow.mSkill);
		_DatabaseOutputSource.put(Item.ColumnName.EVOLUTION_TIER.getName(), _DatabaseRow.mEvolutionTier);
		_DatabaseOutputSource.put(Item.ColumnName.MAX_EVOLUTION_TIER.getName(), _DatabaseRow.mMaxEvolutionTier);
		_DatabaseOutputSource.put(Item.ColumnName.MONEY_COST.getName(), _DatabaseRow.mMoneyCost);
		_DatabaseOutputSource.put(Item.ColumnName.SOFT_CURRENCY_COST.getName(), _DatabaseRow.mSoftCurrencyCost);
		_DatabaseOutputSource.put(Item.ColumnName.STEEL_COST.getName(), _DatabaseRow.mSteelCost);
		_DatabaseOutputSource.put(Item.ColumnName.RESPECT_COST.getName(), _DatabaseRow.mRespectCost);
		_DatabaseOutputSource.put(Item.ColumnName.GOLD_COST.getName(), _DatabaseRow.mGoldCost);
		_DatabaseOutputSource.put(Item.ColumnName.FIGHT_CURRENCY_COST.getName(), _DatabaseRow.mFightCurrencyCost);
		_DatabaseOutputSource.put(Item.ColumnName.HARD_CURRENCY_COST.getName(), _DatabaseRow.mHardCurrencyCost);
		_DatabaseOutputSource.put(Item.ColumnName.ATTACK.getName(), _DatabaseRow.mAttack);
		_DatabaseOutputSource.put(Item.ColumnName.DEFENSE.getName(), _DatabaseRow.mDefense);
		_DatabaseOutputSource.put(Item.ColumnName.DAMAGE.getName(), _DatabaseRow.mDamage);
		_DatabaseOutputSource.put(Item.ColumnName.PVP_BONUS_ATTACK.getName(), _DatabaseRow.mPvpBonusAttack);
		_DatabaseOutputSource.put(Item.ColumnName.PVP_BONUS_DEFENSE.getName(), _DatabaseRow.mPvpBonusDefense);
		_DatabaseOutputSource.put(Item.ColumnName.EFFECTIVE_LEVEL.getName(), _DatabaseRow.mEffectiveLevel);
		_DatabaseOutputSource.put(Item.ColumnName.DISPLAY_ORDER.getName(), _DatabaseRow.mDisplayOrder);
		_DatabaseOutputSource.put(Item.ColumnName.IS_CONSUMABLE.getName(), _DatabaseRow.mIsConsumable);
		_DatabaseOutputSource.put(Item.ColumnName.IS_LOOT.getName(), _DatabaseRow.mIsLoot);
		_DatabaseOutputSource.put(Item.ColumnName.IS_LIMITED.getName(), _DatabaseRow.mIsLimited);
		_DatabaseOutputSource.put(Item.ColumnName.CONSUME_PERCENT.getName(), _DatabaseRow.mConsumePercent);
		_DatabaseOutputSource.put(Item.ColumnName.CONSUME_DESCRIPTION.getName(), _DatabaseRow.mConsumeDescription);
		_DatabaseOutputSource.put(Item.ColumnName.DIMINISH_PERCENT.getName(), _DatabaseRow.mDiminishPercent);
		// Same rule as the consumable start date: the column gets the date's toString() text, and
		// a null mStartDate throws NullPointerException here. In that case every column from
		// DURATION onward is left unwritten in the output source.
		_DatabaseOutputSource.put(Item.ColumnName.START_DATE.getName(), _DatabaseRow.mStartDate.toString());
		_DatabaseOutputSource.put(Item.ColumnName.DURATION.getName(), _DatabaseRow.mDuration);
		_DatabaseOutputSource.put(Item.ColumnName.ATTACK_ANIM_LIST.getName(), _DatabaseRow.mAttackAnimList);
		_DatabaseOutputSource.put(Item.ColumnName.ARMOR_TOP_OUTFIT.getName(), _DatabaseRow.mArmorTopOutfit);
		_DatabaseOutputSource.put(Item.ColumnName.ARMOR_BOTTOM_OUTFIT.getName(), _DatabaseRow.mArmorBottomOutfit);
		_DatabaseOutputSource.put(Item.ColumnName.ARMOR_HAT_OUTFIT.getName(), _DatabaseRow.mArmorHatOutfit);
		_DatabaseOutputSource.put(Item.ColumnName.CLASS_TYPE.getName(), _DatabaseRow.mClassType);
		_DatabaseOutputSource.put(Item.ColumnName.LOOT_TYPE.getName(), _DatabaseRow.mLootType);
		_DatabaseOutputSource.put(Item.ColumnName.PROJECTILE.getName(), _DatabaseRow.mProjectile);
		_DatabaseOutputSource.put(Item.ColumnName.PVP_ANIMATION.getName(), _DatabaseRow.mPvpAnimation);
		_DatabaseOutputSource.put(Item.ColumnName.RARITY.getName(), _DatabaseRow.mRarity);
		_DatabaseOutputSource.put(Item.ColumnName.BATTLE_LIST_MULTIPLIER.getName(), _DatabaseRow.mBattleListMultiplier);
		_DatabaseOutputSource.put(Item.ColumnName.IS_AVAILABLE.getName(), _DatabaseRow.mIsAvailable);
		_DatabaseOutputSource.put(Item.ColumnName.IS_ACTIVATABLE.getName(), _DatabaseRow.mIsActivatable);
		_DatabaseOutputSource.put(Item.ColumnName.MIN_DATA_VERSION.getName(), _DatabaseRow.mMinDataVersion);
		_DatabaseOutputSource.put(Item.ColumnName.MIN_CLIENT_VERSION.getName(), _DatabaseRow.mMinClientVersion);
		_DatabaseOutputSource.put(Item.ColumnName.IS_FOR_CLIENT.getName(), _DatabaseRow.mIsForClient);
		_DatabaseOutputSource.put(Item.ColumnName.FUSION_ONLY.getName(), _DatabaseRow.mFusionOnly);
		_DatabaseOutputSource.put(Item.ColumnName.DESCRIPTION.getName(), _DatabaseRow.mDescription);
	}

	/**
	 * Writes a per-quantity cost row keyed by item id and number owned. The currency columns
	 * mirror those on Item except steel, which this row does not carry.
	 */
	public void writeTo(ItemCost _DatabaseRow, DatabaseOutputSource _DatabaseOutputSource) {
		_DatabaseOutputSource.put(ItemCost.ColumnName.ID.getName(), _DatabaseRow.mId);
		_DatabaseOutputSource.put(ItemCost.ColumnName.ITEM_ID.getName(), _DatabaseRow.mItemId);
		_DatabaseOutputSource.put(ItemCost.ColumnName.NUMBER_OWNED.getName(), _DatabaseRow.mNumberOwned);
		_DatabaseOutputSource.put(ItemCost.ColumnName.MONEY_COST.getName(), _DatabaseRow.mMoneyCost);
		_DatabaseOutputSource.put(ItemCost.ColumnName.RESPECT_COST.getName(), _DatabaseRow.mRespectCost);
		_DatabaseOutputSource.put(ItemCost.ColumnName.GOLD_COST.getName(), _DatabaseRow.mGoldCost);
		_DatabaseOutputSource.put(ItemCost.ColumnName.SOFT_CURRENCY_COST.getName(), _DatabaseRow.mSoftCurrencyCost);
		_DatabaseOutputSource.put(ItemCost.ColumnName.FIGHT_CURRENCY_COST.getName(), _DatabaseRow.mFightCurrencyCost);
		_DatabaseOutputSource.put(ItemCost.ColumnName.HARD_CURRENCY_COST.getName(), _DatabaseRow.mHardCurrencyCost);
		_DatabaseOutputSource.put(ItemCost.ColumnName.IS_AVAILABLE.getName(), _DatabaseRow.mIsAvailable);
	}

	/**
	 * Writes an item group's unlock level and capacity along with the usual availability and
	 * version columns. Capacity is copied as stored, and nothing here checks it for zero or
	 * negative values.
	 */
	public void writeTo(ItemGroup _DatabaseRow, DatabaseOutputSource _DatabaseOutputSource) {
		_DatabaseOutputSource.put(ItemGroup.ColumnName.ID.getName(), _DatabaseRow.mId);
		_DatabaseOutputSource.put(ItemGroup.ColumnName.UNLOCK_LEVEL.getName(), _DatabaseRow.mUnlockLevel);
		_DatabaseOutputSource.put(ItemGroup.ColumnName.CAPACITY.getName(), _DatabaseRow.mCapacity);
		_DatabaseOutputSource.put(ItemGroup.ColumnName.IS_AVAILABLE.getName(), _DatabaseRow.mIsAvailable);
		_DatabaseOutputSource.put(ItemGroup.ColumnName.MIN_DATA_VERSION.getName(), _DatabaseRow.mMinDataVersion);
		_DatabaseOutputSource.put(ItemGroup.ColumnName.MIN_CLIENT_VERSION.getName(), _DatabaseRow.mMinClientVersion);
		_DatabaseOutputSource.put(ItemGroup.ColumnName.IS_FOR_CLIENT.getName(), _DatabaseRow.mIsForClient);
	}

    /**
     * Copies every column of a Level row, one put per column. Each key comes from the row's own
     * ColumnName enum, so adding a column means adding both the enum constant and a matching put
     * here, or the new field is silently left out of the output.
     */
    public void writeTo(Level row, DatabaseOutputSource output) {
        output.put(Level.ColumnName.ID.getName(), row.mId);
        output.put(Level.ColumnName.LEVEL.getName(), row.mLevel);
        output.put(Level.ColumnName.EXPERIENCE_INCREMENT.getName(), row.mExperienceIncrement);
        output.put(Level.ColumnName.EXPERIENCE_TOTAL.getName(), row.mExperienceTotal);
        output.put(Level.ColumnName.MAX_ENERGY.getName(), row.mMaxEnergy);
        output.put(Level.ColumnName.MAX_HEALTH.getName(), row.mMaxHealth);
        output.put(Level.ColumnName.RESPECT_DROP_CHANCE.getName(), row.mRespectDropChance);
        output.put(Level.ColumnName.FIGHT_CURRENCY_DROP_CHANCE.getName(), row.mFightCurrencyDropChance);
        output.put(Level.ColumnName.MIN_MAFIA_BATTLE_LIST.getName(), row.mMinMafiaBattleList);
        output.put(Level.ColumnName.MAX_MAFIA_BATTLE_LIST.getName(), row.mMaxMafiaBattleList);
        output.put(Level.ColumnName.MIN_RESPECT_DROP_AMOUNT.getName(), row.mMinRespectDropAmount);
        output.put(Level.ColumnName.MAX_RESPECT_DROP_AMOUNT.getName(), row.mMaxRespectDropAmount);
        output.put(Level.ColumnName.MAX_MONEY_DROP_AMOUNT.getName(), row.mMaxMoneyDropAmount);
        output.put(Level.ColumnName.MAX_MONEY_LOSS_AMOUNT.getName(), row.mMaxMoneyLossAmount);
        output.put(Level.ColumnName.MIN_FIGHT_CURRENCY_DROP_AMOUNT.getName(), row.mMinFightCurrencyDropAmount);
        output.put(Level.ColumnName.MAX_FIGHT_CURRENCY_DROP_AMOUNT.getName(), row.mMaxFightCurrencyDropAmount);
        output.put(Level.ColumnName.MAX_SOFT_CURRENCY_DROP_AMOUNT.getName(), row.mMaxSoftCurrencyDropAmount);
        output.put(Level.ColumnName.MAX_SOFT_CURRENCY_LOSS_AMOUNT.getName(), row.mMaxSoftCurrencyLossAmount);
        output.put(Level.ColumnName.MAX_ITEMS.getName(), row.mMaxItems);
        output.put(Level.ColumnName.FIGHT_CAP_HOURS.getName(), row.mFightCapHours);
        output.put(Level.ColumnName.FIGHT_CAP_BATTLE_LIST.getName(), row.mFightCapBattleList);
        output.put(Level.ColumnName.FIGHT_CAP_GAME.getName(), row.mFightCapGame);
        output.put(Level.ColumnName.FIGHT_EXPERIENCE_MIN.getName(), row.mFightExperienceMin);
        output.put(Level.ColumnName.FIGHT_EXPERIENCE_MAX.getName(), row.mFightExperienceMax);
        output.put(Level.ColumnName.HEAL_COST_PER_HP.getName(), row.mHealCostPerHp);
        output.put(Level.ColumnName.PVP_ATTACK_SCALE.getName(), row.mPvpAttackScale);
        output.put(Level.ColumnName.PVP_DEFENSE_SCALE.getName(), row.mPvpDefenseScale);
        output.put(Level.ColumnName.AVG_JOB_ENERGY_COST.getName(), row.mAvgJobEnergyCost);
        output.put(Level.ColumnName.AVG_FIGHT_STAMINA_COST.getName(), row.mAvgFightStaminaCost);
        output.put(Level.ColumnName.AVG_JOB_MONEY_PAYOUT.getName(), row.mAvgJobMoneyPayout);
        output.put(Level.ColumnName.AVG_JOB_SOFT_CURRENCY_PAYOUT.getName(), row.mAvgJobSoftCurrencyPayout);
        output.put(Level.ColumnName.AVG_PLAYER_MAX_ENERGY.getName(), row.mAvgPlayerMaxEnergy);
        output.put(Level.ColumnName.AVG_PLAYER_MAX_STAMINA.getName(), row.mAvgPlayerMaxStamina);
        output.put(Level.ColumnName.RECOMMENDED_MAFIA_SIZE.getName(), row.mRecommendedMafiaSize);
        output.put(Level.ColumnName.RECOMMENDED_ENERGY.getName(), row.mRecommendedEnergy);
        output.put(Level.ColumnName.RECOMMENDED_STAMINA.getName(), row.mRecommendedStamina);
        output.put(Level.ColumnName.SKILL_POINTS_AWARDED.getName(), row.mSkillPointsAwarded);
        output.put(Level.ColumnName.MAX_STAMINA.getName(), row.mMaxStamina);
        output.put(Level.ColumnName.JOB_CONSTANT.getName(), row.mJobConstant);
        output.put(Level.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        output.put(Level.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        output.put(Level.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Writes a LockboxDrop row. MIN_LEVEL and MAX_LEVEL are copied as they stand; no ordering
     * between them is checked here.
     */
    public void writeTo(LockboxDrop row, DatabaseOutputSource output) {
        output.put(LockboxDrop.ColumnName.ID.getName(), row.mId);
        output.put(LockboxDrop.ColumnName.EVENT_ID.getName(), row.mEventId);
        output.put(LockboxDrop.ColumnName.MIN_LEVEL.getName(), row.mMinLevel);
        output.put(LockboxDrop.ColumnName.MAX_LEVEL.getName(), row.mMaxLevel);
        output.put(LockboxDrop.ColumnName.MIN_ENERGY_REQUIRED.getName(), row.mMinEnergyRequired);
        output.put(LockboxDrop.ColumnName.DROP_RATE.getName(), row.mDropRate);
        output.put(LockboxDrop.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        output.put(LockboxDrop.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        output.put(LockboxDrop.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        output.put(LockboxDrop.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Writes a Loot row. LOOT_GROUP_ID is passed through unchanged, so whether it matches an
     * existing LootGroup id is not checked by this method.
     */
    public void writeTo(Loot row, DatabaseOutputSource output) {
        output.put(Loot.ColumnName.ID.getName(), row.mId);
        output.put(Loot.ColumnName.LOOT_GROUP_ID.getName(), row.mLootGroupId);
        output.put(Loot.ColumnName.LOOT_TYPE.getName(), row.mLootType);
        output.put(Loot.ColumnName.LOOT_ID.getName(), row.mLootId);
        output.put(Loot.ColumnName.QUANTITY.getName(), row.mQuantity);
        output.put(Loot.ColumnName.LOOT_WEIGHT.getName(), row.mLootWeight);
        output.put(Loot.ColumnName.TAG.getName(), row.mTag);
        output.put(Loot.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        output.put(Loot.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        output.put(Loot.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        output.put(Loot.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Writes a LootGroup row, including both NAME and DISPLAY_NAME as separate columns.
     */
    public void writeTo(LootGroup row, DatabaseOutputSource output) {
        output.put(LootGroup.ColumnName.ID.getName(), row.mId);
        output.put(LootGroup.ColumnName.NAME.getName(), row.mName);
        output.put(LootGroup.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        output.put(LootGroup.ColumnName.DROP_CHANCE.getName(), row.mDropChance);
        output.put(LootGroup.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        output.put(LootGroup.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        output.put(LootGroup.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        output.put(LootGroup.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Writes a LootGroupLocation row. LOOT_GROUP_ID links it to a LootGroup, and SOURCE_ID with
     * ACTION_TYPE are copied as they stand.
     */
    public void writeTo(LootGroupLocation row, DatabaseOutputSource output) {
        output.put(LootGroupLocation.ColumnName.ID.getName(), row.mId);
        output.put(LootGroupLocation.ColumnName.MIN_LEVEL.getName(), row.mMinLevel);
        output.put(LootGroupLocation.ColumnName.MAX_LEVEL.getName(), row.mMaxLevel);
        output.put(LootGroupLocation.ColumnName.SOURCE_ID.getName(), row.mSourceId);
        output.put(LootGroupLocation.ColumnName.ACTION_TYPE.getName(), row.mActionType);
        output.put(LootGroupLocation.ColumnName.LOOT_GROUP_ID.getName(), row.mLootGroupId);
        output.put(LootGroupLocation.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        output.put(LootGroupLocation.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        output.put(LootGroupLocation.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        output.put(LootGroupLocation.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Writes a MysteryGift row. Here MIN_DATA_VERSION and MIN_CLIENT_VERSION are put before
     * IS_AVAILABLE, unlike the Loot family; the put order only matters if the output source
     * depends on insertion order.
     */
    public void writeTo(MysteryGift row, DatabaseOutputSource output) {
        output.put(MysteryGift.ColumnName.ID.getName(), row.mId);
        output.put(MysteryGift.ColumnName.MYSTERY_GROUP_SET_ID.getName(), row.mMysteryGroupSetId);
        output.put(MysteryGift.ColumnName.TYPE.getName(), row.mType);
        output.put(MysteryGift.ColumnName.TYPE_ID.getName(), row.mTypeId);
        output.put(MysteryGift.ColumnName.QUANTITY.getName(), row.mQuantity);
        output.put(MysteryGift.ColumnName.RARITY.getName(), row.mRarity);
        output.put(MysteryGift.ColumnName.IS_FEATURED.getName(), row.mIsFeatured);
        output.put(MysteryGift.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        output.put(MysteryGift.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        output.put(MysteryGift.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        output.put(MysteryGift.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Writes a MysteryGroup row. Every field but the start date is passed through unchanged;
     * PROMO_TEXT is put last.
     */
    public void writeTo(MysteryGroup row, DatabaseOutputSource output) {
        output.put(MysteryGroup.ColumnName.ID.getName(), row.mId);
        output.put(MysteryGroup.ColumnName.NAME.getName(), row.mName);
        output.put(MysteryGroup.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        output.put(MysteryGroup.ColumnName.MYSTERY_GROUP_SET_ID.getName(), row.mMysteryGroupSetId);
        output.put(MysteryGroup.ColumnName.MYSTERY_GROUP_TYPE.getName(), row.mMysteryGroupType);
        output.put(MysteryGroup.ColumnName.BASE_CACHE_KEY.getName(), row.mBaseCacheKey);
        output.put(MysteryGroup.ColumnName.NUMBER_GIFTS_TO_REWARD.getName(), row.mNumberGiftsToReward);
        output.put(MysteryGroup.ColumnName.IN_STORE.getName(), row.mInStore);
        output.put(MysteryGroup.ColumnName.DISPLAY_ORDER.getName(), row.mDisplayOrder);
        // START_DATE is the one column written as a string: mStartDate.toString() is stored rather
        // than the field itself, so a null start date throws NullPointerException here, after the
        // earlier columns of this row have already been put.
        output.put(MysteryGroup.ColumnName.START_DATE.getName(), row.mStartDate.toString());
        output.put(MysteryGroup.ColumnName.DURATION_HOURS.getName(), row.mDurationHours);
        output.put(MysteryGroup.ColumnName.MAX_BUYABLE.getName(), row.mMaxBuyable);
        output.put(MysteryGroup.ColumnName.FREE_REWARD_PERIOD.getName(), row.mFreeRewardPeriod);
        output.put(MysteryGroup.ColumnName.FREE_REWARD_QUANTITY.getName(), row.mFreeRewardQuantity);
        output.put(MysteryGroup.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        output.put(MysteryGroup.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        output.put(MysteryGroup.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        output.put(MysteryGroup.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        output.put(MysteryGroup.ColumnName.PROMO_TEXT.getName(), row.mPromoText);
    }

    /**
     * Writes a MysteryGroupCost row, keyed to its group through MYSTERY_GROUP_ID.
     */
    public void writeTo(MysteryGroupCost row, DatabaseOutputSource output) {

        output.put(MysteryGroupCost.ColumnName.ID.getName(), row.mId);
        output.put(MysteryGroupCost.ColumnName.MYSTERY_GROUP_ID.getName(), row.mMysteryGroupId);
        output.put(MysteryGroupCost.ColumnName.COST_TYPE.getName(), row.mCostType);
        output.put(MysteryGroupCost.ColumnName.COST_TYPE_ID.getName(), row.mCostTypeId);
        output.put(MysteryGroupCost.ColumnName.COST_QUANTITY.getName(), row.mCostQuantity);
        output.put(MysteryGroupCost.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        output.put(MysteryGroupCost.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        output.put(MysteryGroupCost.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        output.put(MysteryGroupCost.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Writes a MysteryGroupGuaranteedDrop row. COUNTS_AS_DROP is copied as a plain column like the
     * rest.
     */
    public void writeTo(MysteryGroupGuaranteedDrop row, DatabaseOutputSource output) {
        output.put(MysteryGroupGuaranteedDrop.ColumnName.ID.getName(), row.mId);
        output.put(MysteryGroupGuaranteedDrop.ColumnName.MYSTERY_GROUP_ID.getName(), row.mMysteryGroupId);
        output.put(MysteryGroupGuaranteedDrop.ColumnName.TYPE.getName(), row.mType);
        output.put(MysteryGroupGuaranteedDrop.ColumnName.TYPE_ID.getName(), row.mTypeId);
        output.put(MysteryGroupGuaranteedDrop.ColumnName.QUANTITY.getName(), row.mQuantity);
        output.put(MysteryGroupGuaranteedDrop.ColumnName.COUNTS_AS_DROP.getName(), row.mCountsAsDrop);
        output.put(MysteryGroupGuaranteedDrop.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        output.put(MysteryGroupGuaranteedDrop.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        output.put(MysteryGroupGuaranteedDrop.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        output.put(MysteryGroupGuaranteedDrop.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Writes an NpcOutfit row, one column for each outfit slot and then the shared availability
     * and version columns.
     */
    public void writeTo(NpcOutfit row, DatabaseOutputSource output) {
        output.put(NpcOutfit.ColumnName.ID.getName(), row.mId);
        output.put(NpcOutfit.ColumnName.GENDER.getName(), row.mGender);
        output.put(NpcOutfit.ColumnName.BODY.getName(), row.mBody);
        output.put(NpcOutfit.ColumnName.TOP.getName(), row.mTop);
        output.put(NpcOutfit.ColumnName.BOTTOM.getName(), row.mBottom);
        output.put(NpcOutfit.ColumnName.HAIR.getName(), row.mHair);
        output.put(NpcOutfit.ColumnName.HAT.getName(), row.mHat);
        output.put(NpcOutfit.ColumnName.MASK.getName(), row.mMask);
        output.put(NpcOutfit.ColumnName.GLASSES.getName(), row.mGlasses);
        output.put(NpcOutfit.ColumnName.FACIAL_HAIR.getName(), row.mFacialHair);
        output.put(NpcOutfit.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        output.put(NpcOutfit.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        output.put(NpcOutfit.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        output.put(NpcOutfit.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Each key comes from this row type's own ColumnName enum, so a change to a getName() value
     * there changes the key this method writes. Fields go straight from the row with no checks, so
     * nulls and out-of-range numbers pass through to dest unchanged.
     */
    public void writeTo(OutfitOption row, DatabaseOutputSource dest) {
        // A column is written to dest as soon as its put call runs, so if any later call throws,
        // the earlier columns stay in dest.
        dest.put(OutfitOption.ColumnName.ID.getName(), row.mId);
        dest.put(OutfitOption.ColumnName.NAME.getName(), row.mName);
        dest.put(OutfitOption.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        dest.put(OutfitOption.ColumnName.DISPLAY_ORDER.getName(), row.mDisplayOrder);
        dest.put(OutfitOption.ColumnName.TYPE.getName(), row.mType);
        dest.put(OutfitOption.ColumnName.GENDER.getName(), row.mGender);
        dest.put(OutfitOption.ColumnName.UNLOCK_LEVEL.getName(), row.mUnlockLevel);
        dest.put(OutfitOption.ColumnName.MONEY_COST.getName(), row.mMoneyCost);
        dest.put(OutfitOption.ColumnName.SOFT_CURRENCY_COST.getName(), row.mSoftCurrencyCost);
        dest.put(OutfitOption.ColumnName.STEEL_COST.getName(), row.mSteelCost);
        dest.put(OutfitOption.ColumnName.RESPECT_COST.getName(), row.mRespectCost);
        dest.put(OutfitOption.ColumnName.GOLD_COST.getName(), row.mGoldCost);
        dest.put(OutfitOption.ColumnName.FIGHT_CURRENCY_COST.getName(), row.mFightCurrencyCost);
        dest.put(OutfitOption.ColumnName.HARD_CURRENCY_COST.getName(), row.mHardCurrencyCost);
        dest.put(OutfitOption.ColumnName.ASSET_DATA.getName(), row.mAssetData);
        dest.put(OutfitOption.ColumnName.IN_STORE.getName(), row.mInStore);
        dest.put(OutfitOption.ColumnName.OUTFIT_GROUP.getName(), row.mOutfitGroup);
        dest.put(OutfitOption.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        dest.put(OutfitOption.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        dest.put(OutfitOption.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        dest.put(OutfitOption.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Which overload runs is decided at compile time by the declared type of the row argument, so
     * a caller must hold the concrete row type for the matching copy to be chosen. This method
     * writes eighteen columns, including the converted start date.
     */
    public void writeTo(Promotion row, DatabaseOutputSource dest) {
        dest.put(Promotion.ColumnName.ID.getName(), row.mId);
        dest.put(Promotion.ColumnName.NAME.getName(), row.mName);
        dest.put(Promotion.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        dest.put(Promotion.ColumnName.DESCRIPTION.getName(), row.mDescription);
        dest.put(Promotion.ColumnName.DIALOG_TITLE.getName(), row.mDialogTitle);
        dest.put(Promotion.ColumnName.DIALOG_DESCRIPTION.getName(), row.mDialogDescription);
        // mStartDate is written as its toString() text rather than as the object, so the stored
        // format follows that method. A null mStartDate throws NullPointerException here, and the
        // columns above are already in dest when that happens.
        dest.put(Promotion.ColumnName.START_DATE.getName(), row.mStartDate.toString());
        dest.put(Promotion.ColumnName.DURATION_HOURS.getName(), row.mDurationHours);
        dest.put(Promotion.ColumnName.SIZE.getName(), row.mSize);
        dest.put(Promotion.ColumnName.TYPE.getName(), row.mType);
        dest.put(Promotion.ColumnName.BACKGROUND.getName(), row.mBackground);
        dest.put(Promotion.ColumnName.CUSTOM_BACKGROUND.getName(), row.mCustomBackground);
        dest.put(Promotion.ColumnName.CUSTOM_TARGET.getName(), row.mCustomTarget);
        dest.put(Promotion.ColumnName.PRIORITY.getName(), row.mPriority);
        dest.put(Promotion.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        dest.put(Promotion.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        dest.put(Promotion.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        dest.put(Promotion.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
    }

    /**
     * Only the link columns and the shared availability and version columns are written: the
     * promotion id, and a type with a type id that names the targeted entry.
     */
    public void writeTo(PromotionTarget row, DatabaseOutputSource dest) {
        dest.put(PromotionTarget.ColumnName.ID.getName(), row.mId);
        dest.put(PromotionTarget.ColumnName.PROMOTION_ID.getName(), row.mPromotionId);
        dest.put(PromotionTarget.ColumnName.TYPE.getName(), row.mType);
        dest.put(PromotionTarget.ColumnName.TYPE_ID.getName(), row.mTypeId);
        dest.put(PromotionTarget.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        dest.put(PromotionTarget.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        dest.put(PromotionTarget.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        dest.put(PromotionTarget.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
    }

    /**
     * This is the widest copy here, at thirty columns: costs in every currency, isometric and
     * image sizes, store and limited flags, and a start date with a duration. The same start-date
     * rule as in the Promotion overload applies.
     */
    public void writeTo(Prop row, DatabaseOutputSource dest) {
        dest.put(Prop.ColumnName.ID.getName(), row.mId);
        dest.put(Prop.ColumnName.NAME.getName(), row.mName);
        dest.put(Prop.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        dest.put(Prop.ColumnName.BASE_CACHE_KEY.getName(), row.mBaseCacheKey);
        dest.put(Prop.ColumnName.UNLOCK_LEVEL.getName(), row.mUnlockLevel);
        dest.put(Prop.ColumnName.CATEGORY.getName(), row.mCategory);
        dest.put(Prop.ColumnName.MAX_OWNABLE.getName(), row.mMaxOwnable);
        dest.put(Prop.ColumnName.MIN_CLAN_SIZE.getName(), row.mMinClanSize);
        dest.put(Prop.ColumnName.MONEY_COST.getName(), row.mMoneyCost);
        dest.put(Prop.ColumnName.SOFT_CURRENCY_COST.getName(), row.mSoftCurrencyCost);
        dest.put(Prop.ColumnName.STEEL_COST.getName(), row.mSteelCost);
        dest.put(Prop.ColumnName.RESPECT_COST.getName(), row.mRespectCost);
        dest.put(Prop.ColumnName.GOLD_COST.getName(), row.mGoldCost);
        dest.put(Prop.ColumnName.FIGHT_CURRENCY_COST.getName(), row.mFightCurrencyCost);
        dest.put(Prop.ColumnName.HARD_CURRENCY_COST.getName(), row.mHardCurrencyCost);
        dest.put(Prop.ColumnName.DISPLAY_ORDER.getName(), row.mDisplayOrder);
        dest.put(Prop.ColumnName.ANGLES.getName(), row.mAngles);
        dest.put(Prop.ColumnName.ISO_WIDTH.getName(), row.mIsoWidth);
        dest.put(Prop.ColumnName.ISO_LENGTH.getName(), row.mIsoLength);
        dest.put(Prop.ColumnName.IMAGE_WIDTH.getName(), row.mImageWidth);
        dest.put(Prop.ColumnName.IMAGE_HEIGHT.getName(), row.mImageHeight);
        dest.put(Prop.ColumnName.IN_STORE.getName(), row.mInStore);
        dest.put(Prop.ColumnName.IS_LIMITED.getName(), row.mIsLimited);
        // As in the Promotion overload, a null mStartDate throws at this point after the earlier
        // columns have been put, so dest is left partly filled.
        dest.put(Prop.ColumnName.START_DATE.getName(), row.mStartDate.toString());
        dest.put(Prop.ColumnName.DURATION.getName(), row.mDuration);
        dest.put(Prop.ColumnName.ASSET_DATA.getName(), row.mAssetData);
        dest.put(Prop.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        dest.put(Prop.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        dest.put(Prop.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        dest.put(Prop.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Eleven columns are written, the last being the autoselect flag, which only this row type
     * writes.
     */
    public void writeTo(Rarity row, DatabaseOutputSource dest) {
        dest.put(Rarity.ColumnName.ID.getName(), row.mId);
        dest.put(Rarity.ColumnName.NAME.getName(), row.mName);
        dest.put(Rarity.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        dest.put(Rarity.ColumnName.COLOR.getName(), row.mColor);
        dest.put(Rarity.ColumnName.MAX_ENHANCEMENT_LEVEL.getName(), row.mMaxEnhancementLevel);
        dest.put(Rarity.ColumnName.RARITY_VALUE.getName(), row.mRarityValue);
        dest.put(Rarity.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        dest.put(Rarity.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        dest.put(Rarity.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        dest.put(Rarity.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        dest.put(Rarity.ColumnName.IS_AUTOSELECTABLE.getName(), row.mIsAutoselectable);
    }

    /**
     * The count and the duration in minutes are copied as they are; nothing here checks that
     * either is positive.
     */
    public void writeTo(Streak row, DatabaseOutputSource dest) {
        dest.put(Streak.ColumnName.ID.getName(), row.mId);
        dest.put(Streak.ColumnName.NAME.getName(), row.mName);
        dest.put(Streak.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        dest.put(Streak.ColumnName.TYPE.getName(), row.mType);
        dest.put(Streak.ColumnName.COUNT.getName(), row.mCount);
        dest.put(Streak.ColumnName.DURATION_MINUTES.getName(), row.mDurationMinutes);
        dest.put(Streak.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        dest.put(Streak.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        dest.put(Streak.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        dest.put(Streak.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
    }

    /**
     * The prerequisite talent id and both prerequisite counts are copied without checking that the
     * referenced talent exists.
     */
    public void writeTo(TalentTree row, DatabaseOutputSource dest) {
        dest.put(TalentTree.ColumnName.ID.getName(), row.mId);
        dest.put(TalentTree.ColumnName.NAME.getName(), row.mName);
        dest.put(TalentTree.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        dest.put(TalentTree.ColumnName.DESCRIPTION.getName(), row.mDescription);
        dest.put(TalentTree.ColumnName.TYPE.getName(), row.mType);
        dest.put(TalentTree.ColumnName.TYPE_ID.getName(), row.mTypeId);
        dest.put(TalentTree.ColumnName.BREADTH.getName(), row.mBreadth);
        dest.put(TalentTree.ColumnName.DEPTH.getName(), row.mDepth);
        dest.put(TalentTree.ColumnName.PREREQ_TALENT_ID.getName(), row.mPrereqTalentId);
        dest.put(TalentTree.ColumnName.PREREQ_COUNT.getName(), row.mPrereqCount);
        dest.put(TalentTree.ColumnName.TALENT_TREE_PREREQ_COUNT.getName(), row.mTalentTreePrereqCount);
        dest.put(TalentTree.ColumnName.TREE_TYPE.getName(), row.mTreeType);
        dest.put(TalentTree.ColumnName.SKILL_POINT_COST.getName(), row.mSkillPointCost);
        dest.put(TalentTree.ColumnName.UPGRADE_LEVEL.getName(), row.mUpgradeLevel);
        dest.put(TalentTree.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        dest.put(TalentTree.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        dest.put(TalentTree.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        dest.put(TalentTree.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Only identity, the initial flag and the shared availability and version columns are written.
     */
    public void writeTo(Tutorial row, DatabaseOutputSource dest) {
        dest.put(Tutorial.ColumnName.ID.getName(), row.mId);
        dest.put(Tutorial.ColumnName.NAME.getName(), row.mName);
        dest.put(Tutorial.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        dest.put(Tutorial.ColumnName.IS_INITIAL.getName(), row.mIsInitial);
        dest.put(Tutorial.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        dest.put(Tutorial.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        dest.put(Tutorial.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        dest.put(Tutorial.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * The tutorial id is copied as is; nothing here checks that the parent tutorial exists.
     */
    public void writeTo(TutorialCheckpoint row, DatabaseOutputSource dest) {
        dest.put(TutorialCheckpoint.ColumnName.ID.getName(), row.mId);
        dest.put(TutorialCheckpoint.ColumnName.TUTORIAL_ID.getName(), row.mTutorialId);
        dest.put(TutorialCheckpoint.ColumnName.NAME.getName(), row.mName);
        dest.put(TutorialCheckpoint.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        dest.put(TutorialCheckpoint.ColumnName.COMPLETES_TUTORIAL.getName(), row.mCompletesTutorial);
        dest.put(TutorialCheckpoint.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        dest.put(TutorialCheckpoint.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        dest.put(TutorialCheckpoint.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        dest.put(TutorialCheckpoint.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * The character class id, type, type id, quantity and display order are copied unchanged; a
     * zero or negative quantity is not rejected here.
     */
    public void writeTo(TutorialReward row, DatabaseOutputSource dest) {
        dest.put(TutorialReward.ColumnName.ID.getName(), row.mId);
        dest.put(TutorialReward.ColumnName.TUTORIAL_ID.getName(), row.mTutorialId);
        dest.put(TutorialReward.ColumnName.CHARACTER_CLASS_ID.getName(), row.mCharacterClassId);
        dest.put(TutorialReward.ColumnName.TYPE.getName(), row.mType);
        dest.put(TutorialReward.ColumnName.TYPE_ID.getName(), row.mTypeId);
        dest.put(TutorialReward.ColumnName.QUANTITY.getName(), row.mQuantity);
        dest.put(TutorialReward.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        dest.put(TutorialReward.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        dest.put(TutorialReward.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        dest.put(TutorialReward.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        dest.put(TutorialReward.ColumnName.DISPLAY_ORDER.getName(), row.mDisplayOrder);
    }

    /**
     * This copy writes seven columns: the item id, the evolved item id and the description,
     * followed by the data version, client version and availability columns.
     */
    public void writeTo(TutorialStartItem row, DatabaseOutputSource dest) {
        dest.put(TutorialStartItem.ColumnName.ID.getName(), row.mId);
        dest.put(TutorialStartItem.ColumnName.ITEM_ID.getName(), row.mItemId);
        dest.put(TutorialStartItem.ColumnName.DESCRIPTION.getName(), row.mDescription);
        dest.put(TutorialStartItem.ColumnName.EVOLVED_ITEM_ID.getName(), row.mEvolvedItemId);
        dest.put(TutorialStartItem.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        dest.put(TutorialStartItem.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        dest.put(TutorialStartItem.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
    }

    /**
     * Copies every column of a UnitSkill row into outputSource, keyed by the name from
     * UnitSkill.ColumnName. Each key comes from the row's own column enum, so renaming a column
     * there changes the key written here without touching this method. Adding a column to the row
     * type needs a matching put here, or that column is never written.
     */
    public void writeTo(UnitSkill unitSkill, DatabaseOutputSource outputSource) {
        outputSource.put(UnitSkill.ColumnName.ID.getName(), unitSkill.mId);
        outputSource.put(UnitSkill.ColumnName.SKILL_GROUP.getName(), unitSkill.mSkillGroup);
        outputSource.put(UnitSkill.ColumnName.NAME.getName(), unitSkill.mName);
        outputSource.put(UnitSkill.ColumnName.DISPLAY_NAME.getName(), unitSkill.mDisplayName);
        outputSource.put(UnitSkill.ColumnName.BASE_CACHE_KEY.getName(), unitSkill.mBaseCacheKey);
        outputSource.put(UnitSkill.ColumnName.SOUND_BASE_CACHE_KEY.getName(), unitSkill.mSoundBaseCacheKey);
        outputSource.put(UnitSkill.ColumnName.SOUND_DELAY.getName(), unitSkill.mSoundDelay);
        outputSource.put(UnitSkill.ColumnName.VISUAL_TYPE.getName(), unitSkill.mVisualType);
        // The iOS and Android visual offsets and scales are separate columns, and each is written
        // from its own field. A change to one platform's values here does not carry over to the
        // other.
        outputSource.put(UnitSkill.ColumnName.VISUAL_IOS_OFFSET_X.getName(), unitSkill.mVisualIosOffsetX);
        outputSource.put(UnitSkill.ColumnName.VISUAL_IOS_OFFSET_Y.getName(), unitSkill.mVisualIosOffsetY);
        outputSource.put(UnitSkill.ColumnName.VISUAL_AND_OFFSET_X.getName(), unitSkill.mVisualAndOffsetX);
        outputSource.put(UnitSkill.ColumnName.VISUAL_AND_OFFSET_Y.getName(), unitSkill.mVisualAndOffsetY);
        outputSource.put(UnitSkill.ColumnName.VISUAL_AND_SCALE.getName(), unitSkill.mVisualAndScale);
        outputSource.put(UnitSkill.ColumnName.VISUAL_IOS_SCALE.getName(), unitSkill.mVisualIosScale);
        outputSource.put(UnitSkill.ColumnName.VISUAL_PROJECTILE_AMOUNT.getName(), unitSkill.mVisualProjectileAmount);
        outputSource.put(UnitSkill.ColumnName.TYPE.getName(), unitSkill.mType);
        outputSource.put(UnitSkill.ColumnName.TARGET.getName(), unitSkill.mTarget);
        outputSource.put(UnitSkill.ColumnName.ATTRIBUTE.getName(), unitSkill.mAttribute);
        outputSource.put(UnitSkill.ColumnName.FACTION.getName(), unitSkill.mFaction);
        outputSource.put(UnitSkill.ColumnName.TARGET_SELECTION.getName(), unitSkill.mTargetSelection);
        outputSource.put(UnitSkill.ColumnName.AMOUNT.getName(), unitSkill.mAmount);
        outputSource.put(UnitSkill.ColumnName.LEVEL.getName(), unitSkill.mLevel);
        outputSource.put(UnitSkill.ColumnName.PRIORITY.getName(), unitSkill.mPriority);
        outputSource.put(UnitSkill.ColumnName.IS_PERCENT.getName(), unitSkill.mIsPercent);
        outputSource.put(UnitSkill.ColumnName.PROC_CHANCE.getName(), unitSkill.mProcChance);
        // MIN_DATA_VERSION, MIN_CLIENT_VERSION, IS_AVAILABLE and IS_FOR_CLIENT appear in every row
        // type written by this class. Their order differs between overloads, which does not matter
        // because each value is put under its column name.
        outputSource.put(UnitSkill.ColumnName.MIN_DATA_VERSION.getName(), unitSkill.mMinDataVersion);
        outputSource.put(UnitSkill.ColumnName.MIN_CLIENT_VERSION.getName(), unitSkill.mMinClientVersion);
        outputSource.put(UnitSkill.ColumnName.IS_AVAILABLE.getName(), unitSkill.mIsAvailable);
        outputSource.put(UnitSkill.ColumnName.IS_FOR_CLIENT.getName(), unitSkill.mIsForClient);
        outputSource.put(UnitSkill.ColumnName.DESCRIPTION.getName(), unitSkill.mDescription);
    }

    /**
     * Writes a UnitSkillCarrier row, the link between a carrier and a unit skill, by the ids put
     * under CARRIER_ID and UNIT_SKILL_ID. No check is made that either id refers to an existing
     * row.
     */
    public void writeTo(UnitSkillCarrier unitSkillCarrier, DatabaseOutputSource outputSource) {
        outputSource.put(UnitSkillCarrier.ColumnName.ID.getName(), unitSkillCarrier.mId);
        outputSource.put(UnitSkillCarrier.ColumnName.CARRIER_ID.getName(), unitSkillCarrier.mCarrierId);
        outputSource.put(UnitSkillCarrier.ColumnName.UNIT_SKILL_ID.getName(), unitSkillCarrier.mUnitSkillId);
        outputSource.put(UnitSkillCarrier.ColumnName.MIN_DATA_VERSION.getName(), unitSkillCarrier.mMinDataVersion);
        outputSource.put(UnitSkillCarrier.ColumnName.MIN_CLIENT_VERSION.getName(), unitSkillCarrier.mMinClientVersion);
        outputSource.put(UnitSkillCarrier.ColumnName.IS_AVAILABLE.getName(), unitSkillCarrier.mIsAvailable);
        outputSource.put(UnitSkillCarrier.ColumnName.IS_FOR_CLIENT.getName(), unitSkillCarrier.mIsForClient);
    }

    /**
     * Writes a WdEvent row. Apart from the start date, every field is passed to put unchanged, so
     * nothing is validated here. A min value larger than its max, or a negative percent, is
     * written as it is.
     */
    public void writeTo(WdEvent wdEvent, DatabaseOutputSource outputSource) {
        outputSource.put(WdEvent.ColumnName.ID.getName(), wdEvent.mId);
        outputSource.put(WdEvent.ColumnName.EVENT_ID.getName(), wdEvent.mEventId);
        outputSource.put(WdEvent.ColumnName.NAME.getName(), wdEvent.mName);
        outputSource.put(WdEvent.ColumnName.COUNTRY_NAME.getName(), wdEvent.mCountryName);
        outputSource.put(WdEvent.ColumnName.DISPLAY_NAME.getName(), wdEvent.mDisplayName);
        // START_DATE is written as mStartDate.toString(), so a null start date throws
        // NullPointerException before the remaining columns are written, leaving outputSource
        // partly filled. The column gets whatever text that type's toString() produces, so any
        // reader of this column must parse that same form.
        outputSource.put(WdEvent.ColumnName.START_DATE.getName(), wdEvent.mStartDate.toString());
        outputSource.put(WdEvent.ColumnName.CAMPAIGN_DURATION.getName(), wdEvent.mCampaignDuration);
        outputSource.put(WdEvent.ColumnName.WAR_DURATION_MINUTES.getName(), wdEvent.mWarDurationMinutes);
        outputSource.put(WdEvent.ColumnName.IS_AVAILABLE.getName(), wdEvent.mIsAvailable);
        outputSource.put(WdEvent.ColumnName.CC_BASE_CACHE_KEY.getName(), wdEvent.mCcBaseCacheKey);
        // The fortification and command-center scale columns come in min/max pairs for damage and
        // for points, each with a variance percent. They are written in the same order for both
        // structures, so keep the two blocks in step when editing.
        outputSource.put(WdEvent.ColumnName.FORTIFICATION_DMG_ATTACK_SCALE_MIN.getName(), wdEvent.mFortificationDmgAttackScaleMin);
        outputSource.put(WdEvent.ColumnName.FORTIFICATION_DMG_ATTACK_SCALE_MAX.getName(), wdEvent.mFortificationDmgAttackScaleMax);
        outputSource.put(WdEvent.ColumnName.FORTIFICATION_DMG_SCALE_MIN.getName(), wdEvent.mFortificationDmgScaleMin);
        outputSource.put(WdEvent.ColumnName.FORTIFICATION_DMG_SCALE_MAX.getName(), wdEvent.mFortificationDmgScaleMax);
        outputSource.put(WdEvent.ColumnName.FORTIFICATION_DMG_VARIANCE_PERCENT.getName(), wdEvent.mFortificationDmgVariancePercent);
        outputSource.put(WdEvent.ColumnName.FORTIFICATION_WD_PTS_ATTACK_SCALE_MIN.getName(), wdEvent.mFortificationWdPtsAttackScaleMin);
        outputSource.put(WdEvent.ColumnName.FORTIFICATION_WD_PTS_ATTACK_SCALE_MAX.getName(), wdEvent.mFortificationWdPtsAttackScaleMax);
        outputSource.put(WdEvent.ColumnName.FORTIFICATION_WD_PTS_SCALE_MIN.getName(), wdEvent.mFortificationWdPtsScaleMin);
        outputSource.put(WdEvent.ColumnName.FORTIFICATION_WD_PTS_SCALE_MAX.getName(), wdEvent.mFortificationWdPtsScaleMax);
        outputSource.put(WdEvent.ColumnName.FORTIFICATION_WD_PTS_VARIANCE_PERCENT.getName(), wdEvent.mFortificationWdPtsVariancePercent);
        outputSource.put(WdEvent.ColumnName.COMMANDCENTER_DMG_ATTACK_SCALE_MIN.getName(), wdEvent.mCommandcenterDmgAttackScaleMin);
        outputSource.put(WdEvent.ColumnName.COMMANDCENTER_DMG_ATTACK_SCALE_MAX.getName(), wdEvent.mCommandcenterDmgAttackScaleMax);
        outputSource.put(WdEvent.ColumnName.COMMANDCENTER_DMG_SCALE_MIN.getName(), wdEvent.mCommandcenterDmgScaleMin);
        outputSource.put(WdEvent.ColumnName.COMMANDCENTER_DMG_SCALE_MAX.getName(), wdEvent.mCommandcenterDmgScaleMax);
        outputSource.put(WdEvent.ColumnName.COMMANDCENTER_DMG_VARIANCE_PERCENT.getName(), wdEvent.mCommandcenterDmgVariancePercent);
        outputSource.put(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_ATTACK_SCALE_MIN.getName(), wdEvent.mCommandcenterWdPtsAttackScaleMin);
        outputSource.put(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_ATTACK_SCALE_MAX.getName(), wdEvent.mCommandcenterWdPtsAttackScaleMax);
        outputSource.put(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_SCALE_MIN.getName(), wdEvent.mCommandcenterWdPtsScaleMin);
        outputSource.put(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_SCALE_MAX.getName(), wdEvent.mCommandcenterWdPtsScaleMax);
        outputSource.put(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_VARIANCE_PERCENT.getName(), wdEvent.mCommandcenterWdPtsVariancePercent);
        outputSource.put(WdEvent.ColumnName.GVG_VICTORY_WD_PTS_MIN.getName(), wdEvent.mGvgVictoryWdPtsMin);
        outputSource.put(WdEvent.ColumnName.GVG_VICTORY_WD_PTS_MAX.getName(), wdEvent.mGvgVictoryWdPtsMax);
        outputSource.put(WdEvent.ColumnName.GVG_MAX_FORTIFICATIONS_PER_WAR.getName(), wdEvent.mGvgMaxFortificationsPerWar);
        outputSource.put(WdEvent.ColumnName.WD_PTS_PERCENT_REDUCTION_FOR_FORTIFICATION.getName(), wdEvent.mWdPtsPercentReductionForFortification);
        outputSource.put(WdEvent.ColumnName.SHIELD_BASE_AMOUNT.getName(), wdEvent.mShieldBaseAmount);
        outputSource.put(WdEvent.ColumnName.SHIELD_DAMAGE_PER_ATTACK.getName(), wdEvent.mShieldDamagePerAttack);
        outputSource.put(WdEvent.ColumnName.SHIELD_DAMAGE_PER_POWER_ATTACK.getName(), wdEvent.mShieldDamagePerPowerAttack);
        outputSource.put(WdEvent.ColumnName.MAX_NUM_TIMES_PLAYER_DEFEATED_PER_GVG_WAR.getName(), wdEvent.mMaxNumTimesPlayerDefeatedPerGvgWar);
        outputSource.put(WdEvent.ColumnName.BATTLE_HEALTH_REFILL_COST.getName(), wdEvent.mBattleHealthRefillCost);
        outputSource.put(WdEvent.ColumnName.POWER_ATTACK_MULTIPLIER.getName(), wdEvent.mPowerAttackMultiplier);
        outputSource.put(WdEvent.ColumnName.ATTACK_PLAYER_HEALTH_COST.getName(), wdEvent.mAttackPlayerHealthCost);
        outputSource.put(WdEvent.ColumnName.POWER_ATTACK_PLAYER_HEALTH_COST.getName(), wdEvent.mPowerAttackPlayerHealthCost);
        outputSource.put(WdEvent.ColumnName.ATTACK_FORTIFICATION_HEALTH_COST.getName(), wdEvent.mAttackFortificationHealthCost);
        outputSource.put(WdEvent.ColumnName.ATTACK_COMMANDCENTER_HEALTH_COST.getName(), wdEvent.mAttackCommandcenterHealthCost);
        outputSource.put(WdEvent.ColumnName.NEXT_COUNTRY_NAME.getName(), wdEvent.mNextCountryName);
        outputSource.put(WdEvent.ColumnName.DESCRIPTION.getName(), wdEvent.mDescription);
        outputSource.put(WdEvent.ColumnName.YEAR.getName(), wdEvent.mYear);
        outputSource.put(WdEvent.ColumnName.WINNER_TIME_TO_DECIDE_HOURS.getName(), wdEvent.mWinnerTimeToDecideHours);
        outputSource.put(WdEvent.ColumnName.MIN_DATA_VERSION.getName(), wdEvent.mMinDataVersion);
        outputSource.put(WdEvent.ColumnName.MIN_CLIENT_VERSION.getName(), wdEvent.mMinClientVersion);
        outputSource.put(WdEvent.ColumnName.IS_FOR_CLIENT.getName(), wdEvent.mIsForClient);
    }

    /**
     * Writes a WdEventSchedule row. Unlike WdEvent, this row has both a start and an end date.
     * Nothing here checks that the end date comes after the start date.
     */
    public void writeTo(WdEventSchedule wdEventSchedule, DatabaseOutputSource outputSource) {
        outputSource.put(WdEventSchedule.ColumnName.ID.getName(), wdEventSchedule.mId);
        outputSource.put(WdEventSchedule.ColumnName.EVENT_ID.getName(), wdEventSchedule.mEventId);
        outputSource.put(WdEventSchedule.ColumnName.NAME.getName(), wdEventSchedule.mName);
        // Both dates are converted with toString() here, and either being null aborts the write
        // with a NullPointerException. Start is put before end, so a null end date still leaves
        // START_DATE and the earlier columns already in outputSource.
        outputSource.put(WdEventSchedule.ColumnName.START_DATE.getName(), wdEventSchedule.mStartDate.toString());
        // END_DATE takes the same toString() text form as START_DATE, so the two columns stay
        // comparable only while both fields are of the same type.
        outputSource.put(WdEventSchedule.ColumnName.END_DATE.getName(), wdEventSchedule.mEndDate.toString());
        outputSource.put(WdEventSchedule.ColumnName.MIN_DATA_VERSION.getName(), wdEventSchedule.mMinDataVersion);
        outputSource.put(WdEventSchedule.ColumnName.MIN_CLIENT_VERSION.getName(), wdEventSchedule.mMinClientVersion);
        outputSource.put(WdEventSchedule.ColumnName.IS_FOR_CLIENT.getName(), wdEventSchedule.mIsForClient);
        outputSource.put(WdEventSchedule.ColumnName.IS_AVAILABLE.getName(), wdEventSchedule.mIsAvailable);
    }

    /**
     * Writes a WdWinOption row, linked to its event through WD_EVENT_ID. The text columns are
     * passed through unchanged, so nulls go to outputSource as they are.
     */
    public void writeTo(WdWinOption wdWinOption, DatabaseOutputSource outputSource) {
        outputSource.put(WdWinOption.ColumnName.ID.getName(), wdWinOption.mId);
        outputSource.put(WdWinOption.ColumnName.WD_EVENT_ID.getName(), wdWinOption.mWdEventId);
        outputSource.put(WdWinOption.ColumnName.OPTION_TEXT.getName(), wdWinOption.mOptionText);
        outputSource.put(WdWinOption.ColumnName.FLAVOR_TEXT.getName(), wdWinOption.mFlavorText);
        outputSource.put(WdWinOption.ColumnName.SUMMARY_TEXT.getName(), wdWinOption.mSummaryText);
        outputSource.put(WdWinOption.ColumnName.MIN_DATA_VERSION.getName(), wdWinOption.mMinDataVersion);
        outputSource.put(WdWinOption.ColumnName.MIN_CLIENT_VERSION.getName(), wdWinOption.mMinClientVersion);
        outputSource.put(WdWinOption.ColumnName.IS_FOR_CLIENT.getName(), wdWinOption.mIsForClient);
        outputSource.put(WdWinOption.ColumnName.IS_AVAILABLE.getName(), wdWinOption.mIsAvailable);
    }
}

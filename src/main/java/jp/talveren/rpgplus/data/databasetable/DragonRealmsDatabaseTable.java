package jp.talveren.rpgplus.data.databasetable;
import android.database.Cursor;
import java.util.Date;

import jp.talveren.databasesdk.Criteria;
import jp.talveren.databasesdk.DatabaseAdapter;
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
import jp.talveren.rpgplus.data.databaserow.GuildBonusTree;
import jp.talveren.rpgplus.data.databaserow.GuildDonateables;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.ItemCost;
import jp.talveren.rpgplus.data.databaserow.ItemGroup;
import jp.talveren.rpgplus.data.databaserow.Level;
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
}

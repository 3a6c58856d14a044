package jp.talveren.rpgplus.data.databasetable;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
import jp.talveren.rpgplus.data.databaserow.WdEventSchedule;
import jp.talveren.rpgplus.data.databaserow.WdWinOption;

/**
 * Base for generated table access: every table gets a count method and a list method that reads
 * one row per entry through a matching convertX method. The convertX methods not defined here,
 * such as convertAchievement, must come from this class's supertype or from a subclass.
 */
public abstract class DragonRealmsDatabaseTable extends DatabaseTable {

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
}

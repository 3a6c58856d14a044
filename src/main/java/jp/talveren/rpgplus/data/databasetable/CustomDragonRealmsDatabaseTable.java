/*
 * Game-data lookups built on the generated DragonRealmsDatabaseTable queries. Each method
 * assembles a Criteria (equality, range, LIKE or an OR group of ids), runs the matching superclass
 * query through the given DatabaseAdapter, and either returns the rows or reshapes them. Most
 * single-row finders return a fresh empty row object instead of null when nothing matches, so
 * callers can read fields without a null check. Composite methods such as getLocalMysteryGroups,
 * getLocalArchives and getLocalAreaMasteryRewards run several queries per parent row and wrap the
 * results in Local* model classes. Rarities, enemy types and enhancement stats are kept in
 * instance caches that live as long as this table object.
 */
package jp.talveren.rpgplus.data.databasetable;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.talveren.databasesdk.Criteria;
import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseRow;
import jp.talveren.rpgplus.RPGPlusApplication;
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
import jp.talveren.rpgplus.data.databaserow.GuildDonateables;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.Level;
import jp.talveren.rpgplus.data.databaserow.LockboxDrop;
import jp.talveren.rpgplus.data.databaserow.Loot;
import jp.talveren.rpgplus.data.databaserow.LootGroup;
import jp.talveren.rpgplus.data.databaserow.LootGroupLocation;
import jp.talveren.rpgplus.data.databaserow.MysteryGift;
import jp.talveren.rpgplus.data.databaserow.MysteryGroup;
import jp.talveren.rpgplus.data.databaserow.MysteryGroupCost;
import jp.talveren.rpgplus.data.databaserow.MysteryGroupGuaranteedDrop;
import jp.talveren.rpgplus.data.databaserow.Promotion;
import jp.talveren.rpgplus.data.databaserow.PromotionTarget;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.data.databaserow.Rarity;
import jp.talveren.rpgplus.data.databaserow.TalentTree;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.data.databaserow.UnitSkillCarrier;
import jp.talveren.rpgplus.data.json.player.PlayerMysteryGroupSet;
import jp.talveren.rpgplus.models.LocalArchive;
import jp.talveren.rpgplus.models.LocalArchiveReward;
import jp.talveren.rpgplus.models.LocalMysteryGift;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.models.LocalPromotion;
import jp.talveren.rpgplus.models.area.BuildingAreaMasteryReward;
import jp.talveren.rpgplus.models.area.ConsumableAreaMasteryReward;
import jp.talveren.rpgplus.models.area.ItemAreaMasteryReward;
import jp.talveren.rpgplus.models.area.LocalAreaMasteryReward;
import jp.talveren.rpgplus.models.area.MysteryGroupAreaMasteryReward;
import jp.talveren.rpgplus.models.area.PropAreaMasteryReward;
import jp.talveren.rpgplus.models.rewards.LocalBuildingReward;
import jp.talveren.rpgplus.models.rewards.LocalConsumableReward;
import jp.talveren.rpgplus.models.rewards.LocalItemReward;
import jp.talveren.rpgplus.models.rewards.LocalMysteryGroupReward;
import jp.talveren.rpgplus.models.rewards.LocalPropReward;
import jp.talveren.rpgplus.models.rewards.LocalReward;

public class CustomDragonRealmsDatabaseTable extends DragonRealmsDatabaseTable {
    private static final String TAG = CustomDragonRealmsDatabaseTable.class.getSimpleName();

    /**
     * Filled only by cacheRarities and keyed by Rarity.mId; it is empty until that runs, so
     * getCachedRarityById returns null before then.
     */
    private final HashMap<Integer, Rarity> mRaritiesMap = new HashMap<Integer, Rarity>();
    /**
     * Filled only by cacheEnemyTypes and keyed by EnemyType.mId; empty until that method has run
     * at least once.
     */
    private final HashMap<Integer, EnemyType> mEnemyTypesMap = new HashMap<Integer, EnemyType>();
    /**
     * Keyed by rarityId * 1000 + itemLevel and holding only successful lookups, so a stat that is
     * missing is queried again on every call.
     */
    private final SparseArray<EnhancementStat> enhancementStatCache = new SparseArray<EnhancementStat>();

    /**
     * True only on an exact match of the two ints, for example classType 2 against an item whose
     * mClassType is 2.
     */
    public static boolean isUsableByClass(Item item, int classType) {
        return item.mClassType == classType;
    }

    /**
     * Loads every rarity row and stores it by id; existing entries are overwritten, and the map is
     * never cleared, so ids gone from the database stay cached.
     */
    public void cacheRarities(final DatabaseAdapter adapter) {
        for (Rarity rarity : super.getRaritys(adapter)) {
            mRaritiesMap.put(rarity.mId, rarity);
        }
    }

    /**
     * Returns a new list on each call, so callers may change it; its order follows HashMap
     * iteration, which is unspecified.
     */
    public List<Rarity> getCachedRaritys() {
        return new ArrayList<Rarity>(mRaritiesMap.values());
    }

    /**
     * Returns null when the id is absent or cacheRarities has not run yet;
     * mysteryGiftsToLocalMysteryGifts treats that null as a signal to reload.
     */
    public Rarity getCachedRarityById(int id) {
        return mRaritiesMap.get(id);
    }

    /**
     * Same scheme as cacheRarities: every enemy type is loaded and put by id, overwriting older
     * entries without clearing the map.
     */
    public void cacheEnemyTypes(final DatabaseAdapter adapter) {
        for (EnemyType type : super.getEnemyTypes(adapter)) {
            mEnemyTypesMap.put(type.mId, type);
        }
    }

    public List<EnemyType> getCachedEnemyTypes() {
        return new ArrayList<EnemyType>(mEnemyTypesMap.values());
    }

    public EnemyType getCachedEnemyTypeById(int id) {
        return mEnemyTypesMap.get(id);
    }

    /**
     * Returns a collection of achievements that are associated with the input ids
     *
     * @param ids ids of the achievements to get
     */
    public Collection<Achievement> getAchievements(final DatabaseAdapter adapter, Collection<Integer> ids) {
        List<Achievement> achievements;
        // An empty id collection returns an empty list at once, so no query is built from an OR
        // group with no terms.
        if (ids.isEmpty()) {
            achievements = new ArrayList<Achievement>();
        } else {
            // Matches rows whose id equals any given id, so ids {4, 9} select achievements 4 and 9
            // in one query.
            Criteria criteria = new Criteria();
            criteria.startOr();
            for (int achievementId : ids) {
                criteria.addEq(Achievement.ColumnName.ID.getName(), achievementId);
            }
            criteria.endOr();
            achievements = getAchievements(adapter, criteria);
        }
        return achievements;
    }

    /**
     * Returns the first archive with this id, or a new empty Archive when none exists, never null.
     */
    public Archive getArchiveById(DatabaseAdapter adapter, int archiveId) {
        Criteria criteria = new Criteria();
        criteria.addEq(Archive.ColumnName.ID.getName(), archiveId);
        List<Archive> archives = getArchives(adapter, criteria);
        return archives.isEmpty() ? new Archive() : archives.get(0);
    }

    /**
     * Matches on TYPE_ID rather than the member's own id; with several matches only the first row
     * in query order is returned.
     */
    public ArchiveMember getArchiveMemberByTypeId(DatabaseAdapter adapter, int typeId) {
        Criteria criteria = new Criteria();
        criteria.addEq(ArchiveMember.ColumnName.TYPE_ID.getName(), typeId);
        List<ArchiveMember> members = getArchiveMembers(adapter, criteria);
        return members.isEmpty() ? new ArchiveMember() : members.get(0);
    }

    public Area getArea(final DatabaseAdapter adapter, int areaId) {
        Criteria criteria = new Criteria();
        criteria.addEq(Area.ColumnName.ID.getName(), areaId);
        List<Area> areas = getAreas(adapter, criteria);
        return areas.isEmpty() ? new Area() : areas.get(0);
    }

    /**
     * Looks the area up by its name column, with the same empty-Area fallback as the id overload.
     */
    public Area getArea(final DatabaseAdapter adapter, String name) {
        Criteria criteria = new Criteria();
        criteria.addEq(Area.ColumnName.NAME.getName(), name);
        List<Area> areas = getAreas(adapter, criteria);
        return areas.isEmpty() ? new Area() : areas.get(0);
    }

    /**
     * Only forwards to the superclass query; every area lookup in this class, including the range
     * and newest-area searches, goes through it.
     */
    @Override
    public List<Area> getAreas(final DatabaseAdapter adapter, Criteria criteria) {
        return super.getAreas(adapter, criteria);
    }

    public AreaBuilding getAreaBuilding(final DatabaseAdapter adapter, int areaBuildingId) {
        Criteria criteria = new Criteria();
        criteria.addEq(AreaBuilding.ColumnName.ID.getName(), areaBuildingId);
        List<AreaBuilding> areaBuildings = getAreaBuildings(adapter, criteria);
        return areaBuildings.isEmpty() ? new AreaBuilding() : areaBuildings.get(0);
    }

    /**
     * Returns every building placed in the given area, joined through the area's mId.
     */
    public List<AreaBuilding> getAreaBuildings(final DatabaseAdapter adapter, Area area) {
        Criteria criteria = new Criteria();
        criteria.addEq(AreaBuilding.ColumnName.AREA_ID.getName(), area.mId);
        return getAreaBuildings(adapter, criteria);
    }

    /**
     * Only the first flag row of the area is used; an area with no flag row gets an empty
     * AreaFlag.
     */
    public AreaFlag getAreaFlag(DatabaseAdapter adapter, Area area) {
        Criteria criteria = new Criteria();
        criteria.addEq(AreaFlag.ColumnName.AREA_ID.getName(), area.mId);
        List<AreaFlag> areaFlags = getAreaFlags(adapter, criteria);

        return areaFlags.isEmpty() ? new AreaFlag() : areaFlags.get(0);
    }

    /**
     * Area id and mastery level must both match, so this picks the reward of one level, for
     * example area 12 at level 3.
     */
    public AreaMasteryReward getAreaMasteryReward(DatabaseAdapter adapter, int areaId, int level) {
        Criteria criteria = new Criteria();
        criteria.addEq(AreaMasteryReward.ColumnName.AREA_ID.getName(), areaId);
        criteria.addEq(AreaMasteryReward.ColumnName.MASTERY_LEVEL.getName(), level);
        List<AreaMasteryReward> rewards = getAreaMasteryRewards(adapter, criteria);
        return rewards.isEmpty() ? new AreaMasteryReward() : rewards.get(0);
    }

    public List<AreaMasteryReward> getAreaMasteryRewards(final DatabaseAdapter adapter, Area area) {
        Criteria criteria = new Criteria();
        criteria.addEq(AreaMasteryReward.ColumnName.AREA_ID.getName(), area.mId);
        return getAreaMasteryRewards(adapter, criteria);
    }

    /**
     * Builds a map from mastery level to a typed reward for one area: each row's type string
     * chooses which table its reward id is read from (item, mystery group, building, prop or
     * consumable). Unknown types still get an entry, as a plain LocalAreaMasteryReward with no
     * looked-up target. If two rows share a mastery level, the later row in query order replaces
     * the earlier one in the map.
     */
    public Map<Integer, LocalAreaMasteryReward> getLocalAreaMasteryRewards(final DatabaseAdapter adapter,
                                                                           int areaId) {
        Criteria criteria = new Criteria();
        criteria.addEq(AreaMasteryReward.ColumnName.AREA_ID.getName(), areaId);
        List<AreaMasteryReward> rewards = getAreaMasteryRewards(adapter, criteria);

        Map<Integer, LocalAreaMasteryReward> localRewards = new HashMap<Integer, LocalAreaMasteryReward>();
        for (AreaMasteryReward reward : rewards) {
            if ("item".equals(reward.mAreaMasteryRewardType)) {
                Item item = getItem(adapter, reward.mAreaMasteryRewardId);
                localRewards.put(reward.mMasteryLevel, new ItemAreaMasteryReward(reward, item));
            } else if ("mystery_group".equals(reward.mAreaMasteryRewardType)) {
                // Loads a full LocalMysteryGroup, which runs its own cost, gift and
                // guaranteed-drop queries and reads the active player, so this branch costs
                // several queries.
                LocalMysteryGroup mysteryGroup = getMysteryGroup(adapter, reward.mAreaMasteryRewardId);
                localRewards.put(reward.mMasteryLevel, new MysteryGroupAreaMasteryReward(reward, mysteryGroup));
            } else if ("building".equals(reward.mAreaMasteryRewardType)) {
                Building building = getBuilding(adapter, reward.mAreaMasteryRewardId);
                localRewards.put(reward.mMasteryLevel, new BuildingAreaMasteryReward(reward, building));
            } else if ("prop".equals(reward.mAreaMasteryRewardType)) {
                Prop prop = getProp(adapter, reward.mAreaMasteryRewardId);
                localRewards.put(reward.mMasteryLevel, new PropAreaMasteryReward(reward, prop));
            } else if ("consumable".equals(reward.mAreaMasteryRewardType)) {
                Consumable consumable = getConsumableById(adapter, reward.mAreaMasteryRewardId);
                localRewards.put(reward.mMasteryLevel, new ConsumableAreaMasteryReward(reward, consumable));
            } else {
                localRewards.put(reward.mMasteryLevel, new LocalAreaMasteryReward(reward));
            }
        }

        return localRewards;
    }

    /*
     * returns a list of the available LocalPromotions
     */
    public List<LocalPromotion> getLocalPromotions(final DatabaseAdapter adapter) {
        Criteria criteria = new Criteria(Promotion.ColumnName.IS_AVAILABLE.getName(), true);
        List<Promotion> promotions = getPromotions(adapter, criteria);

        List<LocalPromotion> localPromotions = new ArrayList<LocalPromotion>();
        for (Promotion promotion : promotions) {
            criteria = new Criteria(PromotionTarget.ColumnName.PROMOTION_ID.getName(), promotion.mId);
            List<PromotionTarget> targets = getPromotionTargets(adapter, criteria);

            SparseArray<DatabaseRow> idsToRows = new SparseArray<DatabaseRow>();
            List<LocalMysteryGroup> localMysteryGroups = new ArrayList<LocalMysteryGroup>();

            for (PromotionTarget target : targets) {
                // Amount is fixed at 1 because only the raw row from getRawItem is kept; the
                // reward object itself is dropped after this.
                LocalReward reward = getRewardItem(adapter, target.mType, target.mTypeId, 1);
                if (reward != null) {
                    idsToRows.put(target.mId, reward.getRawItem());
                }
                // Mystery-group targets are also resolved into full LocalMysteryGroup objects, so
                // such a target is read twice: once as a plain row above and once with its costs,
                // gifts and drops.
                if ("mystery_group".equals(target.mType)) {
                    localMysteryGroups.add(getMysteryGroup(adapter, target.mTypeId));
                }
            }

            localPromotions.add(new LocalPromotion(promotion, targets, idsToRows, localMysteryGroups));
        }

        return localPromotions;
    }

    /**
     * @param type either building, consumable, item, mystery_group or prop
     * @return the reward given the type and id specified, or null for any other type
     */
    public LocalReward getRewardItem(final DatabaseAdapter adapter, String type, int id, int amount) {
        LocalReward reward = null;
        if ("building".equals(type)) {
            reward = new LocalBuildingReward(getBuilding(adapter, id), amount);
        } else if ("consumable".equals(type)) {
            reward = new LocalConsumableReward(getConsumableById(adapter, id), amount);
        } else if ("item".equals(type)) {
            reward = new LocalItemReward(getItem(adapter, id), amount);
        } else if ("mystery_group".equals(type)) {
            Criteria criteria = new Criteria();
            criteria.addEq(MysteryGroup.ColumnName.ID.getName(), id);
            List<MysteryGroup> groups = getMysteryGroups(adapter, criteria);
            MysteryGroup group = groups.size() > 0 ? groups.get(0) : new MysteryGroup();
            reward = new LocalMysteryGroupReward(group, amount);
        } else if ("prop".equals(type)) {
            reward = new LocalPropReward(getProp(adapter, id), amount);
        }
        return reward;
    }

    public List<AreaProp> getAreaProps(final DatabaseAdapter adapter, Area area) {
        Criteria criteria = new Criteria();
        criteria.addEq(AreaProp.ColumnName.AREA_ID.getName(), area.mId);
        return getAreaProps(adapter, criteria);
    }

    /**
     * Returns areas whose unlock level lies within the two bounds, sorted by unlock level, leaving
     * out the areas named Hometown and Crossroads.
     */
    public List<Area> getAreas(final DatabaseAdapter adapter, int lowSearchZoneLevel,
                               int highSearchZoneLevel) {
        Criteria criteria = new Criteria();
        criteria.addGt(Area.ColumnName.UNLOCK_LEVEL.getName(), lowSearchZoneLevel, true);
        criteria.addLt(Area.ColumnName.UNLOCK_LEVEL.getName(), highSearchZoneLevel, true);
        criteria.addNe(Area.ColumnName.NAME.getName(), "Hometown");
        criteria.addNe(Area.ColumnName.NAME.getName(), "Crossroads");
        criteria.addSortOrder(Area.ColumnName.UNLOCK_LEVEL.getName(), true);
        return getAreas(adapter, criteria);
    }

    /**
     * Follows the requirement's breeding id to its breeding row, or an empty Breeding when absent.
     */
    public Breeding getBreeding(final DatabaseAdapter adapter, BreedingRequirement requirement) {
        Criteria criteria = new Criteria(Breeding.ColumnName.ID.getName(), requirement.mBreedingId);
        List<Breeding> response = getBreedings(adapter, criteria);
        return response.isEmpty() ? new Breeding() : response.get(0);
    }

    /**
     * Finds the requirements the given item fulfills, by matching REQUIREMENT_FULFILL_ID against
     * the item's id.
     */
    public List<BreedingRequirement> getBreedingRequirements(final DatabaseAdapter adapter, Item item) {
        Criteria criteria = new Criteria(BreedingRequirement.ColumnName.REQUIREMENT_FULFILL_ID.getName(), item.mId);
        return getBreedingRequirements(adapter, criteria);
    }

    /**
     * Expands requirements to all requirements of the same breedings: inputs with breeding ids 5
     * and 7 return every row whose breeding id is 5 or 7, the input rows included. An empty input
     * returns an empty list without a query.
     */
    public List<BreedingRequirement> getBreedingRequirements(final DatabaseAdapter adapter,
                                                             List<BreedingRequirement> requirements) {
        List<BreedingRequirement> breedingReqs;
        if (requirements.size() == 0) {
            breedingReqs = new ArrayList<BreedingRequirement>();
        } else {
            Criteria criteria = new Criteria();
            criteria.startOr();
            for (BreedingRequirement requirement : requirements) {
                criteria.addEq(BreedingRequirement.ColumnName.BREEDING_ID.getName(), requirement.mBreedingId);
            }
            criteria.endOr();
            breedingReqs = getBreedingRequirements(adapter, criteria);
        }

        return breedingReqs;
    }


    /**
     * Unlike the int overload, this returns an empty Building unless exactly one row matches, so
     * two rows with the same id also give the fallback.
     */
    public Building getBuilding(final DatabaseAdapter adapter, AreaBuilding areaBuilding) {
        Criteria criteria = new Criteria();
        criteria.addEq(Building.ColumnName.ID.getName(), areaBuilding.mBuildingId);
        List<Building> buildings = getBuildings(adapter, criteria);
        return buildings.size() == 1 ? buildings.get(0) : new Building();
    }

    public Building getBuilding(final DatabaseAdapter adapter, int buildingId) {
        Criteria criteria = new Criteria();
        criteria.addEq(Building.ColumnName.ID.getName(), buildingId);
        List<Building> buildings = getBuildings(adapter, criteria);
        return buildings.isEmpty() ? new Building() : buildings.get(0);
    }

    /**
     * Matches the carrier id column, not the row's own id; the first match wins.
     */
    public BonusCarrier getBonusCarrier(final DatabaseAdapter adapter, int bonusCarrierId) {
        Criteria criteria = new Criteria();
        criteria.addEq(BonusCarrier.ColumnName.CARRIER_ID.getName(), bonusCarrierId);
        List<BonusCarrier> carriers = getBonusCarriers(adapter, criteria);
        return carriers.isEmpty() ? new BonusCarrier() : carriers.get(0);
    }

    /**
     * Keeps only the first carrier, so an item with several unit skill carriers yields just one;
     * getUnitSkillCarriers returns all of them.
     */
    @Deprecated
    /**
     * instead of this, use getUnitSkillCarriers(adapter, ItemID)
     */
    public UnitSkillCarrier getUnitSkillCarrier(final DatabaseAdapter adapter, int unitSkillCarrierId) {
        List<UnitSkillCarrier> carriers = getUnitSkillCarriers(adapter, unitSkillCarrierId);
        return carriers.isEmpty() ? new UnitSkillCarrier() : carriers.get(0);
    }

    /**
     * The parameter is compared with CARRIER_ID; getUnitSkills(adapter, itemId) passes an item id
     * here.
     */
    public List<UnitSkillCarrier> getUnitSkillCarriers(final DatabaseAdapter adapter, int unitSkillCarrierId) {
        Criteria criteria = new Criteria();
        criteria.addEq(UnitSkillCarrier.ColumnName.CARRIER_ID.getName(), unitSkillCarrierId);
        return getUnitSkillCarriers(adapter, criteria);
    }

    public UnitSkill getUnitSkill(final DatabaseAdapter adapter, int unitSkillId) {
        Criteria criteria = new Criteria();
        criteria.addEq(UnitSkill.ColumnName.ID.getName(), unitSkillId);
        List<UnitSkill> unitSkills = getUnitSkills(adapter, criteria);
        return unitSkills.isEmpty() ? new UnitSkill() : unitSkills.get(0);
    }

    public List<UnitSkill> getUnitSkills(final DatabaseAdapter adapter, Item item) {
        return getUnitSkills(adapter, item.mId);
    }

    /**
     * Runs one skill query per carrier of the item and joins the results in carrier order; two
     * carriers naming the same skill give that skill twice, and an item with no carriers gives an
     * empty list.
     */
    public List<UnitSkill> getUnitSkills(final DatabaseAdapter adapter, int itemId) {
        List<UnitSkill> unitSkills = new ArrayList<UnitSkill>();

        for (UnitSkillCarrier carrier : getUnitSkillCarriers(adapter, itemId)) {
            Criteria criteria = new Criteria();
            criteria.addEq(UnitSkill.ColumnName.ID.getName(), carrier.mUnitSkillId);
            unitSkills.addAll(getUnitSkills(adapter, criteria));
        }

        return unitSkills;
    }

    /**
     * Matches on the display name; the first row wins, otherwise an empty UnitSkill.
     */
    public UnitSkill getUnitSkillByDisplayName(final DatabaseAdapter adapter, String displayName) {
        Criteria criteria = new Criteria();
        criteria.addEq(UnitSkill.ColumnName.DISPLAY_NAME.getName(), displayName);
        List<UnitSkill> unitSkills = getUnitSkills(adapter, criteria);
        return unitSkills.isEmpty() ? new UnitSkill() : unitSkills.get(0);
    }

    /**
     * Building id and upgrade level together pick one upgrade row, for example building 8 at
     * upgrade level 2.
     */
    public BuildingUpgrade getBuildingUpgrade(final DatabaseAdapter adapter, int buildingId, int upgradeLevel) {
        Criteria criteria = new Criteria();
        criteria.addEq(BuildingUpgrade.ColumnName.BUILDING_ID.getName(), buildingId);
        criteria.addEq(BuildingUpgrade.ColumnName.UPGRADE_LEVEL.getName(), upgradeLevel);
        List<BuildingUpgrade> list = getBuildingUpgrades(adapter, criteria);
        return list.isEmpty() ? new BuildingUpgrade() : list.get(0);
    }

    /**
     * Unlike most finders here, returns null when no class row matches, so callers must check the
     * result.
     */
    public CharacterClass getCharacterClassById(final DatabaseAdapter adapter, int characterClassId) {
        Criteria criteria = new Criteria();
        criteria.addEq(CharacterClass.ColumnName.ID.getName(), characterClassId);
        List<CharacterClass> characterClasses = getCharacterClasss(adapter, criteria);
        return characterClasses.size() > 0 ? characterClasses.get(0) : null;
    }

    public Enemy getEnemy(final DatabaseAdapter adapter, int enemyId) {
        Criteria criteria = new Criteria();
        criteria.addEq(Enemy.ColumnName.ID.getName(), enemyId);
        List<Enemy> response = getEnemys(adapter, criteria);
        return response.isEmpty() ? new Enemy() : response.get(0);
    }

    /**
     * Only available requirements whose target id is the spawn's enemy id; the overload below lets
     * the caller choose the availability flag.
     */
    public List<EnemyRequirement> getEnemyRequirements(final DatabaseAdapter adapter, EnemySpawn spawn) {
        Criteria criteria = new Criteria();
        criteria.addEq(EnemyRequirement.ColumnName.REQUIREMENT_TARGET_ID.getName(), spawn.mEnemyId);
        criteria.addEq(EnemyRequirement.ColumnName.IS_AVAILABLE.getName(), true);
        return getEnemyRequirements(adapter, criteria);
    }

    public List<EnemyRequirement> getEnemyRequirements(final DatabaseAdapter adapter, int enemyId, boolean isAvailable) {
        Criteria criteria = new Criteria();
        criteria.addEq(EnemyRequirement.ColumnName.REQUIREMENT_TARGET_ID.getName(), enemyId);
        criteria.addEq(EnemyRequirement.ColumnName.IS_AVAILABLE.getName(), isAvailable);
        return getEnemyRequirements(adapter, criteria);
    }


    /**
     * First spawn of the enemy in any area, or an empty EnemySpawn when there is none.
     */
    public EnemySpawn getEnemySpawnByEnemyId(final DatabaseAdapter adapter, int enemyId) {
        Criteria criteria = new Criteria();
        criteria.addEq(EnemySpawn.ColumnName.ENEMY_ID.getName(), enemyId);
        List<EnemySpawn> enemySpawns = getEnemySpawns(adapter, criteria);
        return enemySpawns.isEmpty() ? new EnemySpawn() : enemySpawns.get(0);
    }

    public List<EnemySpawn> getEnemySpawns(final DatabaseAdapter adapter, Area area) {
        Criteria criteria = new Criteria();
        criteria.addEq(EnemySpawn.ColumnName.AREA_ID.getName(), area.mId);
        return getEnemySpawns(adapter, criteria);
    }

    /**
     * Spawns of one area filtered by the availability flag the caller passes.
     */
    public List<EnemySpawn> getEnemySpawns(final DatabaseAdapter adapter, int areaId, boolean isAvailable) {
        Criteria criteria = new Criteria();
        criteria.addEq(EnemySpawn.ColumnName.AREA_ID.getName(), areaId);
        criteria.addEq(EnemySpawn.ColumnName.IS_AVAILABLE.getName(), isAvailable);
        return getEnemySpawns(adapter, criteria);
    }

    public Rarity getRarity(final DatabaseAdapter adapter, int rarityId) {
        Criteria criteria = new Criteria();
        criteria.addEq(Item.ColumnName.ID.getName(), rarityId);
        List<Rarity> rarities = getRaritys(adapter, criteria);
        return rarities.isEmpty() ? new Rarity() : rarities.get(0);
    }

    public Item getItem(final DatabaseAdapter adapter, int itemId) {
        Criteria criteria = new Criteria();
        criteria.addEq(Item.ColumnName.ID.getName(), itemId);
        List<Item> items = getItems(adapter, criteria);
        return items.isEmpty() ? new Item() : items.get(0);
    }

    /**
     * Builds one OR group over the targets' type ids and loads the items in a single query; ids
     * with no item row are simply absent from the result.
     */
    public List<Item> getItemsFromArchiveTargets(DatabaseAdapter adapter, List<ArchiveTarget> targets) {
        Criteria itemCriteria = new Criteria();
        itemCriteria.startOr();
        for (ArchiveTarget target : targets) {
            itemCriteria.addEq(Item.ColumnName.ID.getName(), target.mTypeId);
        }
        itemCriteria.endOr();
        List<Item> items = getItems(adapter, itemCriteria);

        return items;
    }

    /**
     * Treats the loot row's mLootId as an item id; returns an empty Item unless exactly one row
     * matches.
     */
    public Item getItem(final DatabaseAdapter adapter, Loot loot) {
        Criteria criteria = new Criteria();
        criteria.addEq(Item.ColumnName.ID.getName(), loot.mLootId);
        List<Item> items = getItems(adapter, criteria);
        return items.size() == 1 ? items.get(0) : new Item();
    }

    /**
     * Accepts any Iterable of ids and matches all of them in one query.
     */
    public List<Item> getItems(final DatabaseAdapter adapter, Iterable<Integer> itemIds) {
        Criteria criteria = new Criteria();
        criteria.startOr();
        for (int itemId : itemIds) {
            criteria.addEq(Item.ColumnName.ID.getName(), itemId);
        }
        return getItems(adapter, criteria);
    }

    /**
     * Looks the row up by its level number column, not by row id.
     */
    public Level getLevelByLevelNumber(final DatabaseAdapter adapter, int levelNumber) {
        Criteria criteria = new Criteria();
        criteria.addEq(Level.ColumnName.LEVEL.getName(), levelNumber);
        List<Level> levels = getLevels(adapter, criteria);
        return levels.isEmpty() ? new Level() : levels.get(0);
    }

    /**
     * Levels between the two bounds, ordered by level number.
     */
    public List<Level> getLevels(final DatabaseAdapter adapter, int lowLevelToSearch,
                                 int highLevelToSearch) {
        Criteria criteria = new Criteria();
        criteria.addGt(Level.ColumnName.LEVEL.getName(), lowLevelToSearch, true);
        criteria.addLt(Level.ColumnName.LEVEL.getName(), highLevelToSearch, true);
        criteria.addSortOrder(Level.ColumnName.LEVEL.getName(), true);
        return getLevels(adapter, criteria);
    }


    /**
     * No filter: builds a LocalMysteryGroup for every mystery group in the table, with all the
     * per-group queries that brings.
     */
    public List<LocalMysteryGroup> getLocalMysteryGroups(final DatabaseAdapter adapter) {
        return getLocalMysteryGroups(adapter, new Criteria());
    }

    /**
     * For each matching group, gathers its costs, all gifts of its group set, the gifts the active
     * player has already opened in that set, and its guaranteed drops, then wraps them in a
     * LocalMysteryGroup. RPGPlusApplication.gameModel().mActivePlayer must be set, because the
     * opened-gift lookup reads it for every group. Each group needs at least three queries plus
     * one item query per item gift.
     */
    public List<LocalMysteryGroup> getLocalMysteryGroups(final DatabaseAdapter adapter, Criteria criteria) {
        List<MysteryGroup> rawMysteryGroups = getMysteryGroups(adapter, criteria);
        List<LocalMysteryGroup> localMysteryGroup = new ArrayList<LocalMysteryGroup>();
        for (MysteryGroup rawMysteryGroup : rawMysteryGroups) {
            // get the mystery group's costs
            Criteria groupCriteria = new Criteria(MysteryGroupCost.ColumnName.MYSTERY_GROUP_ID.getName(), rawMysteryGroup.mId);
            List<MysteryGroupCost> costs = getMysteryGroupCosts(adapter, groupCriteria);

            // get the group set's mystery gifts and the ones the player has opened
            List<LocalMysteryGift> mysteryGiftsInCurrentGroup = getMysteryGiftsWithMysteryGroupSetId(adapter, rawMysteryGroup.mMysteryGroupSetId);
            List<LocalMysteryGift> currentCompletedMysteryGifts = new ArrayList<LocalMysteryGift>();
            PlayerMysteryGroupSet groupSet = RPGPlusApplication.gameModel().mActivePlayer.getPlayerMysteryGroupSet(rawMysteryGroup.mMysteryGroupSetId);
            // Opened gifts are fetched only when the player has a set record with a non-empty
            // opened list; otherwise the completed list stays empty.
            if (groupSet != null && groupSet.mMysteryGiftsOpened != null && groupSet.mMysteryGiftsOpened.size() > 0) {
                currentCompletedMysteryGifts.addAll(getMysteryGifts(adapter, groupSet.mMysteryGiftsOpened));
            }

            groupCriteria = new Criteria(MysteryGroupGuaranteedDrop.ColumnName.MYSTERY_GROUP_ID.getName(), rawMysteryGroup.mId);
            List<MysteryGroupGuaranteedDrop> guaranteedDrops = getMysteryGroupGuaranteedDrops(adapter, groupCriteria);
            Map<Integer, DatabaseRow> idsToRows = new HashMap<Integer, DatabaseRow>();
            // Each guaranteed drop is resolved by type into a raw row keyed by the drop's id, with
            // the drop quantity as amount; drops of a type getRewardItem does not handle are
            // missing from the map but stay in guaranteedDrops.
            for (MysteryGroupGuaranteedDrop draw : guaranteedDrops) {
                LocalReward rewardItem = getRewardItem(adapter, draw.mType, draw.mTypeId, draw.mQuantity);
                if (rewardItem != null) {
                    idsToRows.put(draw.mId, rewardItem.getRawItem());
                }
            }

            localMysteryGroup.add(new LocalMysteryGroup(rawMysteryGroup, mysteryGiftsInCurrentGroup, costs, currentCompletedMysteryGifts, guaranteedDrops, idsToRows));
        }

        return localMysteryGroup;
    }

    public EnhancementStat getEnhancementStatsByRarityAndLevel(final DatabaseAdapter adapter, int rarityId, int itemLevel) {
        // Folds rarity and level into one cache key, for example rarity 3 and level 25 give 3 *
        // 1000 + 25 = 3025; keys stay distinct only while itemLevel is between 0 and 999.
        final int ENHANCE_ID_LIMIT = 1000;      // enhancement IDs are <rarity id><rarity level>
        int enhancementId = rarityId * ENHANCE_ID_LIMIT + itemLevel;

        EnhancementStat enhancement = enhancementStatCache.get(enhancementId);

        // Cache miss: query by rarity, stored in TYPE_ID, and by level.
        if (enhancement == null) {
            Criteria criteria = new Criteria();
            criteria.addEq(EnhancementStat.ColumnName.TYPE_ID.getName(), rarityId);
            criteria.addEq(EnhancementStat.ColumnName.LEVEL.getName(), itemLevel);
            List<EnhancementStat> enhancementStats = getEnhancementStats(adapter, criteria);

            // A missing stat returns a fresh empty EnhancementStat that is not cached, so the next
            // call with the same rarity and level queries again.
            if (enhancementStats == null || enhancementStats.isEmpty()) {
                enhancement = new EnhancementStat();
            } else {
                enhancement = enhancementStats.get(0);
                enhancementStatCache.put(enhancementId, enhancement);
            }
        }

        return enhancement;
    }

    /**
     * All drops of one event, ordered by their minimum energy requirement.
     */
    public List<LockboxDrop> getLockboxDrops(final DatabaseAdapter adapter, int eventId) {
        Criteria criteria = new Criteria();
        criteria.addEq(LockboxDrop.ColumnName.EVENT_ID.getName(), eventId);
        criteria.addSortOrder(LockboxDrop.ColumnName.MIN_ENERGY_REQUIRED.getName(), true);
        return getLockboxDrops(adapter, criteria);
    }

    public LootGroup getLootGroup(final DatabaseAdapter adapter, int lootGroupId) {
        Criteria criteria = new Criteria();
        criteria.addEq(LootGroup.ColumnName.ID.getName(), lootGroupId);
        List<LootGroup> response = getLootGroups(adapter, criteria);
        return response.isEmpty() ? new LootGroup() : response.get(0);
    }

    /**
     * Loot locations whose source id is the spawn's enemy id, of any action type.
     */
    public List<LootGroupLocation> getLootGroupLocations(final DatabaseAdapter adapter, EnemySpawn spawn) {
        Criteria criteria = new Criteria();
        criteria.addEq(LootGroupLocation.ColumnName.SOURCE_ID.getName(), spawn.mEnemyId);
        return getLootGroupLocations(adapter, criteria);
    }

    public List<LootGroupLocation> getLootGroupLocationsBySourceIdAndType(final DatabaseAdapter adapter, int id,
                                                                          String actionType) {
        Criteria criteria = new Criteria();
        criteria.addEq(LootGroupLocation.ColumnName.SOURCE_ID.getName(), id);
        criteria.addEq(LootGroupLocation.ColumnName.ACTION_TYPE.getName(), actionType);
        return getLootGroupLocations(adapter, criteria);
    }

    /**
     * actionType goes to addLike, so it acts as a pattern rather than an exact value.
     */
    public List<LootGroupLocation> getLootGroupLocationsByActionTypeLike(final DatabaseAdapter adapter, String actionType) {
        Criteria criteria = new Criteria();
        criteria.addLike(LootGroupLocation.ColumnName.ACTION_TYPE.getName(), actionType);
        return getLootGroupLocations(adapter, criteria);
    }

    /**
     * Follows a location to the loot rows of its loot group.
     */
    public List<Loot> getLoots(DatabaseAdapter adapter, LootGroupLocation loc) {
        return getLootsByLootGroupId(adapter, loc.mLootGroupId);
    }

    /**
     * Loads the loot of all the given groups in one query.
     */
    public List<Loot> getLootsByLootGroupIds(DatabaseAdapter adapter, List<Integer> ids) {
        Criteria criteria = new Criteria();
        criteria.startOr();
        for (int id : ids) {
            criteria.addEq(Loot.ColumnName.LOOT_GROUP_ID.getName(), id);
        }
        return getLoots(adapter, criteria);
    }

    public List<Loot> getLootsByLootGroupId(DatabaseAdapter adapter, int lootGroupId) {
        Criteria criteria = new Criteria();
        criteria.addEq(Loot.ColumnName.LOOT_GROUP_ID.getName(), lootGroupId);
        return getLoots(adapter, criteria);
    }

    /**
     * Reads every donateable row and returns the first whose donate type is item. With no rows at
     * all it returns an empty GuildDonateables, but when rows exist and none has type item it
     * returns null, so callers must handle both results.
     */
    public GuildDonateables getGuildDonateableItem(final DatabaseAdapter adapter) {

        List<GuildDonateables> guildDonateables = getGuildDonateabless(adapter);

        if (!guildDonateables.isEmpty()) {
            for (GuildDonateables guildDonateable : guildDonateables) {
                if (guildDonateable.mDonateType.equals("item")) {
                    return guildDonateable;
                }
            }
        } else {
            return new GuildDonateables();
        }
        return null;
    }

    /**
     * Gifts of one group set filtered to one type string, returned as raw rows.
     */
    public List<MysteryGift> getMysteryGifts(final DatabaseAdapter adapter, int mysteryGroupSetId, String type) {
        Criteria criteria = new Criteria();
        criteria.addEq(MysteryGift.ColumnName.MYSTERY_GROUP_SET_ID.getName(), mysteryGroupSetId);
        criteria.addEq(MysteryGift.ColumnName.TYPE.getName(), type);
        return getMysteryGifts(adapter, criteria);
    }

    /**
     * All gifts of a group set, each converted with its rarity and, for item gifts, its item row.
     */
    public List<LocalMysteryGift> getMysteryGiftsWithMysteryGroupSetId(DatabaseAdapter adapter, int mysteryGroupSetId) {
        Criteria criteria = new Criteria();
        criteria.addEq(MysteryGift.ColumnName.MYSTERY_GROUP_SET_ID.getName(), mysteryGroupSetId);
        return mysteryGiftsToLocalMysteryGifts(adapter, getMysteryGifts(adapter, criteria));
    }

    /**
     * Pairs each gift with its rarity from the rarity cache and, only when its type is item, with
     * its item row; other gifts get a null item. Output order matches the input list.
     */
    private List<LocalMysteryGift> mysteryGiftsToLocalMysteryGifts(final DatabaseAdapter adapter, List<MysteryGift> gifts) {
        List<LocalMysteryGift> localMysteryGifts = new ArrayList<LocalMysteryGift>();
        for (MysteryGift gift : gifts) {
            Rarity giftRarity = getCachedRarityById(gift.mRarity);
            // A cache miss reloads every rarity from the database and retries once; if the rarity
            // still does not exist, the gift is built with a null rarity.
            if (giftRarity == null) {
                cacheRarities(adapter);
                giftRarity = getCachedRarityById(gift.mRarity);
            }
            Item rawMysteryGiftItem = null;
            if ("item".equals(gift.mType)) {
                rawMysteryGiftItem = getItem(adapter, gift.mTypeId);
            }
            localMysteryGifts.add(new LocalMysteryGift(gift, rawMysteryGiftItem, giftRarity));
        }
        return localMysteryGifts;
    }

    /**
     * Looks gifts up by their own ids in one OR query and converts them; getLocalMysteryGroups
     * calls this only with a non-empty list.
     */
    public List<LocalMysteryGift> getMysteryGifts(final DatabaseAdapter adapter, List<Integer> ids) {
        Criteria criteria = new Criteria();
        criteria.startOr();
        for (int id : ids) {
            criteria.addEq(MysteryGift.ColumnName.ID.getName(), id);
        }
        List<MysteryGift> gifts = getMysteryGifts(adapter, criteria);

        return mysteryGiftsToLocalMysteryGifts(adapter, gifts);
    }

    /**
     * Returns the first LocalMysteryGroup with this id; when none exists it builds one from an
     * empty MysteryGroup and empty lists and map, so callers never get null. The lookup still runs
     * through getLocalMysteryGroups and so needs the active player.
     */
    public LocalMysteryGroup getMysteryGroup(final DatabaseAdapter adapter, int mysteryGroupId) {
        Criteria criteria = new Criteria();
        criteria.addEq(MysteryGroup.ColumnName.ID.getName(), mysteryGroupId);
        List<LocalMysteryGroup> groups = getLocalMysteryGroups(adapter, criteria);
        return groups.isEmpty() ? new LocalMysteryGroup(new MysteryGroup(), new ArrayList<LocalMysteryGift>(), new ArrayList<MysteryGroupCost>(), new ArrayList<LocalMysteryGift>(), new ArrayList<MysteryGroupGuaranteedDrop>(), new HashMap<Integer, DatabaseRow>()) : groups.get(0);
    }

    /**
     * Among available areas with unlock level within the bound, excluding Hometown, returns the
     * first row after sorting by unlock level with the opposite flag to the range search; an empty
     * Area comes back when none qualifies.
     */
    public Area getNewestVisitableArea(DatabaseAdapter adapter, int level) {
        Criteria criteria = new Criteria();
        criteria.addEq(Area.ColumnName.IS_AVAILABLE.getName(), 1);
        criteria.addLt(Area.ColumnName.UNLOCK_LEVEL.getName(), level, true);
        criteria.addNe(Area.ColumnName.NAME.getName(), "Hometown");
        criteria.addSortOrder(Area.ColumnName.UNLOCK_LEVEL.getName(), false);
        List<Area> areas = getAreas(adapter, criteria);
        return areas != null && areas.size() > 0 ? areas.get(0) : new Area();
    }

    /**
     * Empty Prop unless exactly one prop matches the area prop's prop id.
     */
    public Prop getProp(final DatabaseAdapter adapter, AreaProp areaProp) {
        Criteria criteria = new Criteria();
        criteria.addEq(Prop.ColumnName.ID.getName(), areaProp.mPropId);
        List<Prop> props = getProps(adapter, criteria);
        return props.size() == 1 ? props.get(0) : new Prop();
    }

    public Prop getProp(final DatabaseAdapter adapter, int propId) {
        Criteria criteria = new Criteria();
        criteria.addEq(Prop.ColumnName.ID.getName(), propId);
        List<Prop> props = getProps(adapter, criteria);
        return props.isEmpty() ? new Prop() : props.get(0);
    }

    /**
     * Available in-store buildings with output type enhancement; this and the next two methods
     * differ only in that output type string.
     */
    public List<Building> getStoreBoostBuildings(final DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        criteria.addEq(Building.ColumnName.IS_AVAILABLE.getName(), 1);
        criteria.addEq(Building.ColumnName.IN_STORE.getName(), 1);
        criteria.addEq(Building.ColumnName.OUTPUT_TYPE.getName(), "enhancement");
        return getBuildings(adapter, criteria);
    }

    public List<Building> getStoreDefenseBuildings(final DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        criteria.addEq(Building.ColumnName.IS_AVAILABLE.getName(), 1);
        criteria.addEq(Building.ColumnName.IN_STORE.getName(), 1);
        criteria.addEq(Building.ColumnName.OUTPUT_TYPE.getName(), "defense");
        return getBuildings(adapter, criteria);
    }

    /**
     * Copies the query result into a new ArrayList before returning it.
     */
    public List<Building> getStoreMoneyBuildings(final DatabaseAdapter adapter) {
        ArrayList<Building> buildings = new ArrayList<Building>();
        Criteria criteria = new Criteria();
        criteria.addEq(Building.ColumnName.IS_AVAILABLE.getName(), 1);
        criteria.addEq(Building.ColumnName.IN_STORE.getName(), 1);
        criteria.addEq(Building.ColumnName.OUTPUT_TYPE.getName(), "soft_currency");
        buildings.addAll(getBuildings(adapter, criteria));
        return buildings;
    }

    /**
     * Every in-store mystery group as a full LocalMysteryGroup, so each one runs the per-group
     * queries of getLocalMysteryGroups.
     */
    public List<LocalMysteryGroup> getStoreMysteryGifts(final DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        criteria.addEq(MysteryGroup.ColumnName.IN_STORE.getName(), 1);
        return getLocalMysteryGroups(adapter, criteria);
    }

    public List<Prop> getStoreProps(final DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        criteria.addEq(Building.ColumnName.IS_AVAILABLE.getName(), 1);
        criteria.addEq(Building.ColumnName.IN_STORE.getName(), 1);
        return getProps(adapter, criteria);
    }

    /**
     * Trees of one type, ordered by breadth first and by upgrade level within the same breadth.
     */
    public List<TalentTree> getTalentTreesForType(final DatabaseAdapter adapter, String talentTreeType) {
        Criteria criteria = new Criteria();
        criteria.addEq(TalentTree.ColumnName.TREE_TYPE.getName(), talentTreeType);
        criteria.addSortOrder(TalentTree.ColumnName.BREADTH.getName(), true);
        criteria.addSortOrder(TalentTree.ColumnName.UPGRADE_LEVEL.getName(), true);
        return super.getTalentTrees(adapter, criteria);
    }

    /**
     * Available items unlocked by a given building at exactly the given upgrade rank.
     */
    public List<Item> getUnlockedByBuilding(DatabaseAdapter adapter, int buildingId, int level) {
        Criteria criteria = new Criteria();
        criteria.addEq(Item.ColumnName.UNLOCK_BUILDING_ID.getName(), buildingId);
        criteria.addEq(Item.ColumnName.UNLOCK_BUILDING_UPGRADE_RANK.getName(), level);
        criteria.addEq(Item.ColumnName.IS_AVAILABLE.getName(), 1);
        return getItems(adapter, criteria);
    }

    /**
     * Available in-store buildings with unlock level within currentLevel, whereas
     * getNewUnlockedBuildings matches the unlock level exactly to list only buildings unlocked at
     * that level.
     */
    public List<Building> getUnlockedStoreBuildings(DatabaseAdapter adapter, int currentLevel) {
        Criteria criteria = new Criteria();
        criteria.addEq(Building.ColumnName.IN_STORE.getName(), 1);
        criteria.addEq(Building.ColumnName.IS_AVAILABLE.getName(), 1);
        criteria.addLt(Building.ColumnName.UNLOCK_LEVEL.getName(), currentLevel, true);
        return getBuildings(adapter, criteria);
    }

    public List<Building> getNewUnlockedBuildings(DatabaseAdapter adapter, int currentLevel) {
        Criteria criteria = new Criteria();
        criteria.addEq(Building.ColumnName.IN_STORE.getName(), 1);
        criteria.addEq(Building.ColumnName.IS_AVAILABLE.getName(), 1);
        criteria.addEq(Building.ColumnName.UNLOCK_LEVEL.getName(), currentLevel);
        return getBuildings(adapter, criteria);
    }

    /**
     * Available in-store items with unlock level within the given level.
     */
    public List<Item> getUnlockedStoreItems(DatabaseAdapter adapter, int level) {
        Criteria criteria = new Criteria();
        criteria.addEq(Item.ColumnName.IN_STORE.getName(), 1);
        criteria.addEq(Item.ColumnName.IS_AVAILABLE.getName(), 1);
        criteria.addLt(Item.ColumnName.UNLOCK_LEVEL.getName(), level, true);
        return getItems(adapter, criteria);
    }

    /**
     * Same level filter as getUnlockedStoreItems, applied to the prop table's columns.
     */
    public List<Prop> getUnlockedStoreProps(DatabaseAdapter adapter, int level) {
        Criteria criteria = new Criteria();
        criteria.addEq(Prop.ColumnName.IN_STORE.getName(), 1);
        criteria.addEq(Prop.ColumnName.IS_AVAILABLE.getName(), 1);
        criteria.addLt(Prop.ColumnName.UNLOCK_LEVEL.getName(), level, true);
        return getProps(adapter, criteria);
    }

    /**
     * Loads every archive together with its members, targets, rewards and target items.
     */
    public List<LocalArchive> getLocalArchives(final DatabaseAdapter adapter) {
        return getLocalArchives(adapter, new Criteria());
    }

    /**
     * Per archive it runs three child queries keyed by archive id, then one item query over the
     * targets' type ids; that item query is skipped for an archive without targets. Target type
     * ids are read as item ids whatever the target type.
     */
    private List<LocalArchive> getLocalArchives(final DatabaseAdapter adapter, Criteria archiveCriteria) {
        List<LocalArchive> localArchives = new ArrayList<LocalArchive>();
        for (Archive rawArchive : getArchives(adapter, archiveCriteria)) {
            Criteria criteria = new Criteria(ArchiveMember.ColumnName.ARCHIVE_ID.getName(), rawArchive.mId);
            List<ArchiveMember> rawArchiveMembers = getArchiveMembers(adapter, criteria);

            criteria = new Criteria(ArchiveTarget.ColumnName.ARCHIVE_ID.getName(), rawArchive.mId);
            List<ArchiveTarget> rawArchiveTargets = getArchiveTargets(adapter, criteria);

            criteria = new Criteria(ArchiveReward.ColumnName.ARCHIVE_ID.getName(), rawArchive.mId);
            List<ArchiveReward> rawArchiveRewards = getArchiveRewards(adapter, criteria);

            List<Item> rawItems;
            if (rawArchiveTargets.size() > 0) {
                criteria = new Criteria();
                criteria.startOr();
                for (ArchiveTarget target : rawArchiveTargets) {
                    criteria.addEq(Item.ColumnName.ID.getName(), target.mTypeId);
                }
                rawItems = getItems(adapter, criteria);
            } else {
                rawItems = new ArrayList<Item>();
            }

            localArchives.add(new LocalArchive(rawArchive, rawArchiveMembers, rawArchiveTargets, rawArchiveRewards, rawItems));
        }

        return localArchives;
    }

    /**
     * Loads only targets; members, rewards and items are passed as null, so code reading these
     * LocalArchive objects must not expect those lists.
     */
    public List<LocalArchive> getLocalArchivesWithOnlyTargets(DatabaseAdapter adapter) {
        List<LocalArchive> localArchives = new ArrayList<LocalArchive>();
        Criteria archiveCriteria = new Criteria();
        for (Archive rawArchive : getArchives(adapter, archiveCriteria)) {
            Criteria criteria = new Criteria(ArchiveTarget.ColumnName.ARCHIVE_ID.getName(), rawArchive.mId);
            List<ArchiveTarget> rawArchiveTargets = getArchiveTargets(adapter, criteria);

            localArchives.add(new LocalArchive(rawArchive, null, rawArchiveTargets, null, null));
        }

        return localArchives;
    }

    public List<ArchiveTarget> getArchiveTargets(DatabaseAdapter adapter, int archiveId) {
        Criteria criteria = new Criteria();
        criteria.addEq(ArchiveTarget.ColumnName.ARCHIVE_ID.getName(), archiveId);
        return getArchiveTargets(adapter, criteria);
    }

    public List<ArchiveReward> getArchiveRewards(DatabaseAdapter adapter, int archiveId) {
        Criteria criteria = new Criteria();
        criteria.addEq(ArchiveReward.ColumnName.ARCHIVE_ID.getName(), archiveId);
        return getArchiveRewards(adapter, criteria);
    }

    public List<ArchiveMember> getArchiveMembers(DatabaseAdapter adapter, int archiveId) {
        Criteria criteria = new Criteria();
        criteria.addEq(ArchiveMember.ColumnName.ARCHIVE_ID.getName(), archiveId);
        return getArchiveMembers(adapter, criteria);
    }

    /**
     * Finds archive members whose type matches archiveType through addLike, for example
     * ArchiveType.TYPE_NEIGHBOR, then loads their archives and rewards with one query each. Each
     * item or mystery-group reward is paired with its archive and with the number after the first
     * underscore of the member type: neighbor_5 gives 5. Rewards of other types are dropped.
     */
    public List<LocalArchiveReward> getLocalArchiveRewardsByType(DatabaseAdapter adapter, String archiveType) {
        Criteria memberCriteria = new Criteria();
        memberCriteria.addLike(ArchiveMember.ColumnName.TYPE.getName(), archiveType);
        List<ArchiveMember> archiveMembers = getArchiveMembers(adapter, memberCriteria);

        // Maps archive id to member type; when several members share an archive, the later one in
        // query order is kept.
        SparseArray<String> archiveIdsToMemberTypes = new SparseArray<String>();
        Criteria archiveCriteria = new Criteria();
        Criteria rewardCriteria = new Criteria();
        archiveCriteria.startOr();
        rewardCriteria.startOr();
        for (ArchiveMember member : archiveMembers) {
            archiveCriteria.addEq(Archive.ColumnName.ID.getName(), member.mArchiveId);
            rewardCriteria.addEq(ArchiveReward.ColumnName.ARCHIVE_ID.getName(), member.mArchiveId);

            archiveIdsToMemberTypes.append(member.mArchiveId, member.mType);
        }

        SparseArray<Archive> idsToArchives = new SparseArray<Archive>();
        for (Archive archive : getArchives(adapter, archiveCriteria)) {
            idsToArchives.append(archive.mId, archive);
        }

        List<LocalArchiveReward> archiveRewards = new ArrayList<LocalArchiveReward>();
        for (ArchiveReward reward : getArchiveRewards(adapter, rewardCriteria)) {
            if ("item".equals(reward.mRewardType)) {
                // The member type must hold an underscore followed by digits; otherwise split or
                // Integer.parseInt throws and the whole call fails.
                archiveRewards.add(new LocalArchiveReward(reward, idsToArchives.get(reward.mArchiveId), getItem(adapter, reward.mRewardId), Integer.parseInt(archiveIdsToMemberTypes.get(reward.mArchiveId).split("_")[1])));
            } else if ("mystery_group".equals(reward.mRewardType)) {
                archiveRewards.add(new LocalArchiveReward(reward, idsToArchives.get(reward.mArchiveId), getMysteryGroup(adapter, reward.mRewardId), Integer.parseInt(archiveIdsToMemberTypes.get(reward.mArchiveId).split("_")[1])));
            }
        }

        return archiveRewards;
    }

    /**
     * Filters only on the in-store flag.
     */
    public List<Consumable> getStoreConsumables(final DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        criteria.addEq(Consumable.ColumnName.IN_STORE.getName(), 1);
        return getConsumables(adapter, criteria);
    }

    public Consumable getConsumableById(final DatabaseAdapter adapter, int consumableId) {
        Criteria criteria = new Criteria(Consumable.ColumnName.ID.getName(), consumableId);
        List<Consumable> consumables = getConsumables(adapter, criteria);
        return consumables.size() > 0 ? consumables.get(0) : new Consumable();
    }

    /**
     * Bonus type by exact name, or an empty BonusType when absent.
     */
    public BonusType getBonusTypeByName(final DatabaseAdapter adapter, String name) {
        Criteria criteria = new Criteria(BonusType.ColumnName.NAME.getName(), name);
        List<BonusType> types = getBonusTypes(adapter, criteria);
        return types.size() > 0 ? types.get(0) : new BonusType();
    }

    /**
     * First bonus group of the given bonus type, or an empty BonusGroup.
     */
    public BonusGroup getBonusGroupByBonusTypeId(final DatabaseAdapter adapter, int bonusTypeId) {
        Criteria criteria = new Criteria(BonusGroup.ColumnName.BONUS_TYPE_ID.getName(), bonusTypeId);
        List<BonusGroup> groups = getBonusGroups(adapter, criteria);
        return groups.size() > 0 ? groups.get(0) : new BonusGroup();
    }

    public BonusGroup getBonusGroupById(final DatabaseAdapter adapter, int id) {
        Criteria criteria = new Criteria(BonusGroup.ColumnName.ID.getName(), id);
        List<BonusGroup> groups = getBonusGroups(adapter, criteria);
        return groups.size() > 0 ? groups.get(0) : new BonusGroup();
    }

    /**
     * One OR query over the boss ids, matched against BOSS_ID.
     */
    public List<GuildAreaBoss> getGuildAreaBossesByBossIdSet(DatabaseAdapter adapter, Set<Integer> bossIds) {
        Criteria criteria = new Criteria();
        criteria.startOr();
        for (int id : bossIds) {
            criteria.addEq(GuildAreaBoss.ColumnName.BOSS_ID.getName(), id);
        }
        return getGuildAreaBosses(adapter, criteria);
    }

    /**
     * Returns a map by enemy id; ids without an enemy row are missing from the map, and a repeated
     * input id still yields one entry.
     */
    public Map<Integer, Enemy> getEnemiesByIds(DatabaseAdapter adapter, List<Integer> ids) {
        Criteria criteria = new Criteria();
        criteria.startOr();
        for (int id : ids) {
            criteria.addEq(Enemy.ColumnName.ID.getName(), id);
        }
        List<Enemy> enemies = getEnemys(adapter, criteria);
        Map<Integer, Enemy> idsToEnemies = new HashMap<Integer, Enemy>();
        for (Enemy enemy : enemies) {
            idsToEnemies.put(enemy.mId, enemy);
        }
        return idsToEnemies;
    }
}

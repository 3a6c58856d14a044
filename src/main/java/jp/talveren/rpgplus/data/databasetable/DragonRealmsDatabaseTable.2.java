package jp.talveren.rpgplus.data.databasetable;

import android.database.Cursor;
import jp.talveren.databasesdk.DatabaseTable;
import jp.talveren.rpgplus.data.databaserow.AreaMasteryReward;
import jp.talveren.rpgplus.data.databaserow.AreaProp;
import jp.talveren.rpgplus.data.databaserow.BonusCarrier;
import jp.talveren.rpgplus.data.databaserow.BonusGroup;
import jp.talveren.rpgplus.data.databaserow.BonusType;
import jp.talveren.rpgplus.data.databaserow.Breeding;
import jp.talveren.rpgplus.data.databaserow.BreedingRequirement;

/**
 * Base for the game's tables. Each convert method turns the cursor's current row into one row
 * object. Every column is read by its enum constant's ordinal, so each ColumnName enum must list
 * its constants in exactly the order the query returns its columns. Reordering or inserting an
 * enum constant without changing the query shifts every later read onto the wrong column, and
 * nothing here will flag it.
 */
public abstract class DragonRealmsDatabaseTable extends DatabaseTable {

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
		float incrementEnemyHealthDollar = c.getFloat(AreaMasteryReward.ColumnName.ENEMY_HEALTH_INCREASE.ordinal());
		float incrementEnemyEnergyCostDollar = c.getFloat(AreaMasteryReward.ColumnName.ENEMY_ENERGY_COST_INCREASE.ordinal());
		float incrementMoneyPayoutDollar = c.getFloat(AreaMasteryReward.ColumnName.MONEY_PAYOUT_INCREASE.ordinal());
		float incrementSoftCurrencyPayoutDollar = c.getFloat(AreaMasteryReward.ColumnName.SOFT_CURRENCY_PAYOUT_INCREASE.ordinal());
		float incrementExperienceDollar = c.getFloat(AreaMasteryReward.ColumnName.EXPERIENCE_INCREASE.ordinal());
		float incrementBestLootDropDollar = c.getFloat(AreaMasteryReward.ColumnName.BEST_LOOT_DROP_WEIGHT_INCREASE.ordinal());
		float incrementSecondBestLootDropDollar = c.getFloat(AreaMasteryReward.ColumnName.SECOND_BEST_LOOT_DROP_WEIGHT_INCREASE.ordinal());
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
				numEnemiesToMaster, incrementEnemyHealthDollar, incrementEnemyEnergyCostDollar, incrementMoneyPayoutDollar, incrementSoftCurrencyPayoutDollar, incrementExperienceDollar,
				incrementBestLootDropDollar, incrementSecondBestLootDropDollar, dataVersion, clientVersion, isAvailable, isForClient);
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
}

package jp.talveren.rpgplus.data.databasetable;

import android.content.ContentValues;
import jp.talveren.databasesdk.DatabaseTable;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.ItemCost;
import jp.talveren.rpgplus.data.databaserow.ItemGroup;
import jp.talveren.rpgplus.data.databaserow.Level;
import jp.talveren.rpgplus.data.databaserow.LockboxDrop;
import jp.talveren.rpgplus.data.databaserow.Loot;
import jp.talveren.rpgplus.data.databaserow.LootGroup;
import jp.talveren.rpgplus.data.databaserow.LootGroupLocation;

/**
 * Base for database tables that map row objects into Android ContentValues keyed by each row
 * type's ColumnName names. Each overload reads the row's fields directly and builds a fresh
 * ContentValues on every call, so callers may change or reuse the result without affecting other
 * rows.
 */
public abstract class DragonRealmsDatabaseTable extends DatabaseTable {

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
}

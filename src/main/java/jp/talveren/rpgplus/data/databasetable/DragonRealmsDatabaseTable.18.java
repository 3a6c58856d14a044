package jp.talveren.rpgplus.data.databasetable;

import jp.talveren.databasesdk.DatabaseOutputSource;
import jp.talveren.databasesdk.DatabaseTable;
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

/**
 * Holds one writeTo overload per row type, and each copies that row's fields into a
 * DatabaseOutputSource under the column names from the row's own ColumnName enum. Java picks the
 * overload from the static type of the row argument, so a row held as a broader type does not
 * reach these methods unless the call resolves to a matching overload. The class is abstract, so
 * the table behaviour itself comes from subclasses of DatabaseTable.
 */
public abstract class DragonRealmsDatabaseTable extends DatabaseTable {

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

}

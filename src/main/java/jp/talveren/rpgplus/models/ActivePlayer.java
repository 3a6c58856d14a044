/*
 * Holds the player's state on the client: the server Player snapshot, owned and selected units,
 * inventories, buildings, bonuses, and a LocalPlayerDelta of changes made locally. Most getters
 * add the delta to the snapshot value, or merge delta quantities into the stored inventories by
 * id. Energy, stamina and health are computed on each read from a last-update time and the shared
 * regeneration settings, with LocalPlayerBonusMap bonuses scaling the tick intervals. Combat
 * helpers roll unit skills for the selected party and turn them into damage figures. As an
 * Observable it alerts its observers after addLocalPlayerChanges and updateFromPlayer.
 */
package jp.talveren.rpgplus.models;

import android.annotation.SuppressLint;
import android.util.SparseArray;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Random;
import java.util.Set;

import jp.talveren.core.utils.SafeConcurrentHashMap;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.communication.ServiceLogger;
import jp.talveren.rpgplus.data.databaserow.BonusType;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.ItemGroup;
import jp.talveren.rpgplus.data.databaserow.Level;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.data.json.DamageSummaryParams;
import jp.talveren.rpgplus.data.json.PvpItem;
import jp.talveren.rpgplus.data.json.SharedGameProperties;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.data.json.player.PlayerBonus;
import jp.talveren.rpgplus.data.json.player.PlayerFreeMysteryGroup;
import jp.talveren.rpgplus.data.json.player.PlayerInventory;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.data.json.player.PlayerItemSetBonus;
import jp.talveren.rpgplus.data.json.player.PlayerMysteryGroupSet;
import jp.talveren.rpgplus.data.json.player.PlayerUnitSkill;
import jp.talveren.rpgplus.displays.MapObject;

public class ActivePlayer extends Observable {
	private static final String CLASS_NAME = ActivePlayer.class.getSimpleName();
	static final String TAG = ActivePlayer.class.getSimpleName();

	public static final String BUILDING_COST_ENHANCEMENT = "building_cost_reduction";
	/**
	 * Bonuses from enhancing buildings, kept apart from mPlayerBonusMap and rebuilt by
	 * updateBuildingBonusMap and updatePlayerBuildings; applyBuildingBonus reads only this map.
	 */
	private final LocalPlayerBonusMap mBuildingBonusMap = new LocalPlayerBonusMap();
	/**
	 * Read by modifyValue under the keys code + "_additive" and code + "_multiplicative".
	 */
	private final Map<String, Float> mValueModifiers = new SafeConcurrentHashMap<>();
	/**
	 * Null until updateFromPlayer parses the snapshot time; getEnergy fills it with the current
	 * time when it is missing or lies in the future.
	 */
	private Date mLastUpdateEnergyTime = null;
	private Date mLastUpdateStaminaTime = null;
	/**
	 * Level rows keyed by level number, filled by updateLevelCache; every experience and deck-size
	 * lookup depends on the current level being present here.
	 */
	private final SparseArray<Level> mLevelCache = new SparseArray<>();

	// faction codes used by unit skills, mapped to item types
	private static Map<String, String> sFactionNames = new HashMap<>();
	/**
	 * Local changes layered over mPlayer; getters add its fields to the snapshot values.
	 */
	private LocalPlayerDelta mLocalPlayerDelta = new LocalPlayerDelta();
	private Player mPlayer = new Player();
	private final PlayerData mPlayerData = new PlayerData();
	/**
	 * Both caches hold -1 when the current level is missing from mLevelCache; see
	 * refreshExperienceCache.
	 */
	private long mExpIncrementCache;
	private long mExpTotalCache;
	private Date mLastUpdateHealthTime;
	public Item mockItemForTutorial;
	public int mTotalMafiaAttack = 0;
	public int mTotalMafiaDefense = 0;
	/**
	 * Starts at -1 so getStreakCount reports 0 until setStreak is called.
	 */
	private int mStreakCount = -1;

	private Date mStreakTime;

	/**
	 * Replaced wholesale by updatePlayerBonusMap; applyBonus falls back to the unchanged base
	 * value while it is null.
	 */
	private LocalPlayerBonusMap mPlayerBonusMap = new LocalPlayerBonusMap();

	/**
	 * Keyed by player item id, not catalog item id; getItemSetBonusItemIds converts the keys.
	 */
	private Map<Integer, PlayerItemSetBonus> mItemSetBonusMap;

	static {
		// Maps the faction codes that appear in a unit skill's faction string to the item type
		// names that units carry, for factionMatches.
		sFactionNames.put("FH", "horde");
		sFactionNames.put("SA", "alliance");
		sFactionNames.put("UL", "legion");
	}

	/**
	 * Synchronized with subtractLocalPlayerChanges so two merges into the shared delta cannot
	 * interleave. The order matters: after the merge the level may have changed, so the experience
	 * cache is refreshed, and setChanged must run before notifyObservers or Observable skips the
	 * notification.
	 */
	public synchronized void addLocalPlayerChanges(LocalPlayerDelta localPlayerChanges) {
		mLocalPlayerDelta.addPlayerDeltas(localPlayerChanges);
		updateStats();
		refreshExperienceCache();
		setRefreshedFlag();
		notifyObservers();
	}

	public void addLocalPlayerItem(LocalPlayerItem item) {
		// Items without a PlayerItem are ignored, since the map key is the player item id.
		if ((item != null) && (item.mPlayerItem != null)) {
			mPlayerData.mPlayerItems.put(Integer.valueOf(item.mPlayerItem.mId), item);
		}
	}

	public void addSelectedPlayerItem(int playerItemId) {
		mPlayerData.mSelectedPlayerItemIds.add(Integer.valueOf(playerItemId));

		// Recomputed on each selection change because getAttackDamage and isStrongestUnitOfType
		// read the per-faction strongest unit.
		updateStrongestUnitsByFaction();
	}

	/**
	 * Runs the base value through the player bonus map with no text collection; the map decides
	 * which bonuses match the code, faction, skill type and prop type.
	 */
	public float applyBonus(String bonusCode, String faction, String unitSkillType, String propTypeName, float baseValue) {
		if (mPlayerBonusMap != null) {
			return mPlayerBonusMap.apply(bonusCode, faction, unitSkillType, propTypeName, baseValue, null);
		}
		return baseValue;
	}

	/**
	 * The map is keyed by player item id, so each owned item gets its own entry or null; a null or
	 * empty map clears the set bonus on every owned item.
	 */
	public void applyItemSetBonus(Map<Integer, PlayerItemSetBonus> itemSetBonusMap) {
		if ((itemSetBonusMap != null) && (itemSetBonusMap.size() != 0)) {
			for (LocalPlayerItem localPlayerItem : mPlayerData.mPlayerItems.values()) {
				localPlayerItem.setItemSetBonus(itemSetBonusMap.get(localPlayerItem.mPlayerItem.mId));
			}
		} else {
			for (LocalPlayerItem localPlayerItem : mPlayerData.mPlayerItems.values()) {
				localPlayerItem.setItemSetBonus(null);
			}
		}
	}

	/**
	 * Translates the player item ids used as keys in mItemSetBonusMap into catalog item ids; two
	 * owned copies of one item give that item id twice.
	 */
	public List<Integer> getItemSetBonusItemIds() {
		List<Integer> itemIds = new ArrayList<Integer>();

		if ((this.mItemSetBonusMap != null) && (this.mItemSetBonusMap.size() > 0)) {
			for (Integer id : this.mItemSetBonusMap.keySet()) {
				LocalPlayerItem item = this.mPlayerData.mPlayerItems.get(id);
			    itemIds.add(item.mItem.mId);
			}
		}

		return itemIds;
	}

	/**
	 * Same as applyBonus, but passes textList so the bonus map can collect the floating text for
	 * the bonuses it applied.
	 */
	public float applyPvEBonus(String bonusKey, String faction, String unitSkillType, String propTypeName, float baseValue, Set<String> textList) {
		if (mPlayerBonusMap != null) {
			return mPlayerBonusMap.apply(bonusKey, faction, unitSkillType, propTypeName, baseValue, textList);
		}
		return baseValue;
	}

	public float applyBuildingBonus(String bonusCode, float previousAmount) {
		return mBuildingBonusMap.apply(bonusCode, previousAmount);
	}

	/**
	 * A level missing from mLevelCache yields -1 in both caches, so updateLevelCache has to run
	 * before the level in use is cached meaningfully.
	 */
	private void refreshExperienceCache() {
		Level levelObj = mLevelCache.get(getLevel());
		if (levelObj != null) {
			mExpIncrementCache = levelObj.mExperienceIncrement;
			mExpTotalCache = levelObj.mExperienceTotal;
		} else {
			mExpIncrementCache = -1L;
			mExpTotalCache = -1L;
		}
	}

	public void clearLocalPlayerDeltas() {
		// Drops every local change at once; unlike addLocalPlayerChanges it neither refreshes the
		// experience cache nor notifies observers.
		mLocalPlayerDelta = new LocalPlayerDelta();
	}

	/**
	 * Compares item type exactly, so an empty type string counts only items whose type is empty.
	 */
	public int countFactionUnits(List<LocalPlayerItem> playerItems, String type) {
		int result = 0;
		for (LocalPlayerItem item : playerItems) {
			if (item.mItem.mType.equals(type)) {
				result++;
			}
		}
		return result;
	}

	/**
	 * Rolls every available skill on each selected unit and expands it into one effect per target
	 * unit; the result is sorted by skill priority, lowest first.
	 */
	public List<UnitSkillEffect> generateUnitSkillEffects(MapObject job) {
		List<UnitSkillEffect> unitSkillEffects = new ArrayList<UnitSkillEffect>();

		List<LocalPlayerItem> selectedPlayerItems = getSelectedPlayerItems();

		for (LocalPlayerItem item : selectedPlayerItems) {
			List<UnitSkill> skills = item.getUnitSkills();

			// Items without a player record or without skills contribute no effects.
			if (item.mPlayerItem == null || skills == null)
				continue;

			for (UnitSkill skill : skills) {
				// Defense skills and skills aimed at the opponent are left out. The proc threshold
				// is the chance times 100 after the proc bonus; a chance of 25 gives 2500, and
				// nextInt(9999) draws 0 to 9998, so the skill fires on 2501 of 9999 draws, about
				// one in four.
				if ((skill.mIsAvailable) &&
						(!skill.mAttribute.equals("Defense")) &&
						(!skill.mTarget.equals("Opponent")) &&
						(new Random().nextInt(9999) <= (int) applyBonus(LocalPlayerBonusMap.SKILLS_PROC_INCREASE, null, skill.mType, null, skill.mProcChance * 100))) {

					UnitSkillEffect unitSkillEffect = new UnitSkillEffect();
					unitSkillEffect.mUnitSkill = skill;
					unitSkillEffect.mSourcePlayerItemId = item.mPlayerItem.mId;

					List<LocalPlayerItem> targetedItems;

					// An Individual skill affects only the unit that owns it.
					if (skill.mTargetSelection.equals("Individual")) {
						unitSkillEffect.mDestPlayerItemId = item.mPlayerItem.mId;
						unitSkillEffects.add(unitSkillEffect);

					} else {
						// Works on a copy so that filtering and random trimming never change the
						// selected list.
						targetedItems = new ArrayList<LocalPlayerItem>(selectedPlayerItems);

						// filter out items that do not match the skill's faction
						if ((skill.mFaction != null &&
								skill.mFaction.length() > 0 &&
								!skill.mFaction.equals("All"))) {
							for (LocalPlayerItem playerItem : selectedPlayerItems) {
								if (!factionMatches(skill.mFaction, playerItem.mItem.mType))
									targetedItems.remove(playerItem);
							}
						}

						if (targetedItems.size() > 0) {
							if (skill.mTargetSelection.startsWith("Random")) {
								// The count follows the six-character prefix, so "Random3" keeps
								// three randomly chosen targets.
								targetedItems = getNRandomUnits(targetedItems, Integer.parseInt(skill.mTargetSelection.substring(6)));
							} else if (skill.mTargetSelection.startsWith("1For1")) {

								// The 1For1 forms pick as many random targets as the party has
								// units of the named faction; an unrecognised suffix leaves the
								// type empty, which countFactionUnits matches only against empty
								// item types.
								String factionStr = "";
								if (skill.mTargetSelection.equals("1For1SA")) {
									factionStr = "alliance";
								} else if (skill.mTargetSelection.equals("1For1FH")) {
									factionStr = "horde";
								} else if (skill.mTargetSelection.equals("1For1UL")) {
									factionStr = "legion";
								}

								targetedItems = getNRandomUnits(targetedItems, countFactionUnits(selectedPlayerItems, factionStr));
							} else if (skill.mTargetSelection.equals("All")) {
							}

							for (LocalPlayerItem localPlayerItem : targetedItems) {
								// Each target gets its own copy so the destination id can differ
								// per effect.
								UnitSkillEffect dupUnitSkillEffect = UnitSkillEffect.newInstance(unitSkillEffect);
								dupUnitSkillEffect.mDestPlayerItemId = localPlayerItem.mPlayerItem.mId;
								unitSkillEffects.add(dupUnitSkillEffect);
							}
						}
					}
				}
			}
		}

		// Ascending priority means effects with smaller mPriority values come first.
		Collections.sort(unitSkillEffects, new Comparator<Object>() {
			@Override
			public int compare(Object first, Object second) {
				return ((UnitSkillEffect) first).mUnitSkill.mPriority - ((UnitSkillEffect) second).mUnitSkill.mPriority;
			}
		});

		return unitSkillEffects;
	}

	/**
	 * The skill faction may join several codes with "+"; for example "SA+FH" matches items of type
	 * alliance or horde. Unknown codes never match.
	 */
	private static boolean factionMatches(String skillFaction, String itemFaction) {
		for (String faction : skillFaction.split("\\+")) {
			if (sFactionNames.containsKey(faction) && itemFaction.equals(sFactionNames.get(faction))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sum of base attacks of the selected units, with no bonuses or skills applied.
	 */
	public int getAttack() {
		int attack = 0;

		for (LocalPlayerItem item : getSelectedPlayerItems())
			attack += item.getBaseAttack();

		return attack;
	}

	/**
	 * Per selected unit: the faction's strongest unit gets the strongest-unit bonus as a
	 * multiplier, then skill effects aimed at that unit either multiply (percent) or add (flat).
	 * Example: base 40 raised by the bonus to 50 gives 1.25; a 20 percent skill makes it 1.5; a
	 * flat 5 gives 5 + 1.5 × 40 = 65. Compound assignment to the int totals truncates each unit's
	 * float result.
	 */
	public DamageSummaryParams getAttackDamage(List<UnitSkillEffect> unitSkillEffects, MapObject job) {
		int baseDamage = 0;
		int totalDamage = 0;

		for (LocalPlayerItem item : getSelectedPlayerItems()) {
			float baseAttack = item.getBaseAttackFloat();

			LocalPlayerItem strongestItem = mPlayerData.mStrongestUnitsByFaction.get(item.mItem.mType);

			float multiplier;

			if ((strongestItem != null) && (strongestItem.mPlayerItem.mId == item.mPlayerItem.mId)) {
				// The bonus is turned into a ratio so it can be combined with percent skill
				// multipliers below.
				multiplier = applyBonus(LocalPlayerBonusMap.STRONGEST_UNIT_ATKDEF_INCREASE, item.mItem.mType, null, null, baseAttack) / baseAttack;
			} else {
				multiplier = 1.0F;
			}

			// baseDamage includes only the strongest-unit bonus, not skills; it is the basis for
			// the double-attack bonus.
			baseDamage += baseAttack * multiplier;

			float flatBonus = 0.0F;
			for (UnitSkillEffect unitSkillEffect : unitSkillEffects) {
				// Only effects whose destination is this unit count toward its damage.
				if (unitSkillEffect.mDestPlayerItemId != item.mPlayerItem.mId)
					continue;

				// The skill amount passes through the amount bonus for its skill type and is then
				// truncated to an int.
				int adjustableAmount = (int) applyBonus(LocalPlayerBonusMap.SKILLS_AMOUNT_INCREASE, null, unitSkillEffect.mUnitSkill.mType, null, unitSkillEffect.mUnitSkill.mAmount);

				if (unitSkillEffect.mUnitSkill.mIsPercent) {
					multiplier *= (1.0F + (adjustableAmount * 0.01F));
				} else {
					flatBonus += adjustableAmount;
				}
			}

			totalDamage += flatBonus + multiplier * baseAttack;
		}

		// a successful double attack adds half of the base damage
		int critBonus;
		// Applying the bonus to 100 and subtracting 100 yields the bonus in percentage points; a
		// bonus taking 100 to 115 gives 15, and nextInt(99) draws 0 to 98, so 15 of 99 draws
		// succeed.
		if (new Random().nextInt(99) < (applyBonus(LocalPlayerBonusMap.DOUBLE_ATK_FOR_HALF_DMG, null, null, null, 100) - 100)) {
			// Called only to record the bonus text on the job; its return value is not used.
			applyPvEBonus(LocalPlayerBonusMap.DOUBLE_ATK_FOR_HALF_DMG, null, null, null, 100, job.getBonusFloatingText());
			critBonus = baseDamage / 2;
		} else {
			critBonus = 0;
		}

		// The first value is damage without the double-attack bonus, the second includes it.
		return new DamageSummaryParams(totalDamage, critBonus + totalDamage);
	}

	/**
	 * Compares player item ids against the per-faction entry that updateStrongestUnitsByFaction
	 * maintains for the selection.
	 */
	public boolean isStrongestUnitOfType(LocalPlayerItem item) {
		LocalPlayerItem strongestUnit = mPlayerData.mStrongestUnitsByFaction.get(item.mItem.mType);
		return ((strongestUnit != null) && (strongestUnit.mPlayerItem.mId == item.mPlayerItem.mId));
	}

	public int getAvailableVipInvites() {
		return mPlayer.mAvailableVipInvites;
	}

	public int getAvatarId() {
		return mPlayer.mPlayerAvatarId;
	}

	/**
	 * Looks only among selected units, so an avatar outside the party gives null.
	 */
	public String getAvatarBaseCacheKey() {
		for (LocalPlayerItem playerItem : getSelectedPlayerItems()) {
			if (playerItem.mPlayerItem.mId == mPlayer.mPlayerAvatarId) {
				return playerItem.mItem.mBaseCacheKey;
			}
		}
		return null;
	}

	public LocalPlayerItem getAvatar() {
		int avatarId = getAvatarId();
		for (int id : mPlayerData.mSelectedPlayerItemIds) {
			LocalPlayerItem item = mPlayerData.mPlayerItems.get(id);
			if (item != null && item.mPlayerItem.mId == avatarId) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Caps the clan at five per level and at 500 overall; level 20 with a clan of 150 gives
	 * min(100, 150) = 100. Unlike getClanSize it ignores the local delta.
	 */
	public int getCappedClanSize() {
		return Math.min(Math.min(mPlayer.mLevel * 5, mPlayer.mClanSize), 500);
	}

	public int getCharacterClassId() {
		return mPlayer.mCharacterClassId;
	}

	public int getClanSize() {
		return mPlayer.mClanSize + mLocalPlayerDelta.mMafia;
	}

	public int getDefense() {
		int defense = 0;

		for (LocalPlayerItem item : getSelectedPlayerItems())
			defense += item.getDefense();

		return defense;
	}

	/**
	 * Needs mLastUpdateEnergyTime set, by updateFromPlayer or a prior getEnergy.
	 */
	public long getLastUpdateEnergyTime() {
		return mLastUpdateEnergyTime.getTime();
	}

	/**
	 * Energy is the stored value plus one regeneration amount per elapsed tick, clamped to 0..max,
	 * and only then is the local delta added, so the delta can push the result past the maximum or
	 * below zero. Example: a 300000 ms tick and 650000 ms elapsed give two ticks.
	 */
	public int getEnergy() {
		double energyTickDuration = getEnergyTickDuration();
		Date now = new Date(RPGPlusApplication.time().getCurrentTimeInMillis());
		// A last-update time in the future is replaced by now so the elapsed time is never
		// negative.
		if ((mLastUpdateEnergyTime == null) || (mLastUpdateEnergyTime.getTime() > now.getTime())) {
			mLastUpdateEnergyTime = now;
		}
		long time = now.getTime() - mLastUpdateEnergyTime.getTime();

		int timeBasedEnergy = (int) Math.floor(time / energyTickDuration);

		int energy = timeBasedEnergy * RPGPlusApplication.gameModel().mSharedGameProperties.mEnergyRegenerationAmount;

		energy += mPlayer.mLastUpdateEnergyValue;

		int maxEnergy = getMaxEnergy();

		energy = Math.min(energy, maxEnergy);
		energy = Math.max(energy, 0);

		// apply local changes
		if (mLocalPlayerDelta == null) {
			ServiceLogger.logSimpleMessage("Null LocalPlayerChanges", "getEnergy() - Local Player Deltas is null");
			mLocalPlayerDelta = new LocalPlayerDelta();
		}
		energy += mLocalPlayerDelta.mEnergy;

		return energy;
	}

	public int getLocalEnergyDelta() {
		return mLocalPlayerDelta.mEnergy;
	}

	/**
	 * The energy bonus is applied to the interval in seconds, then converted to milliseconds.
	 */
	public double getEnergyTickDuration() {
		float regenerationTime = applyBonus(LocalPlayerBonusMap.ENERGY_RECOVERY_INCREASE, null, null, null, RPGPlusApplication.gameModel().mSharedGameProperties.mEnergyRegenerationTimeSecs);
		return regenerationTime * 1000.0F;
	}

	// Total experience for the player
	public int getExperience() {
		return mPlayer.mExperience + mLocalPlayerDelta.mExperience;
	}

	// Experience needed to get from the current level to the next one,
	// -1 if the level is unknown
	public long getExpIncrementCache() {
		return mExpIncrementCache;
	}

	// Total experience of the current level, -1 if the level is unknown
	public long getExpTotalCache() {
		return mExpTotalCache;
	}

	public String getFriendID() {
		return mPlayer.mInviteCode;
	}

	public int getGold() {
		return mPlayer.mHardCurrency + mLocalPlayerDelta.mHardCurrency;
	}

	public int getGoldSpent() {
		return mPlayer.mHardCurrencySpent;
	}

	/**
	 * Starting at 0.5 makes the floor round the building total to the nearest whole number; a
	 * total of 2.6 gives floor(3.1) = 3.
	 */
	public long getHourlyIncome() {
		float totalIncome = .5F;

		Collection<LocalPlayerBuilding> playerBuildings = getPlayerBuildings().values();
		for (LocalPlayerBuilding building : playerBuildings) {
			totalIncome += building.getHourlyIncome();
		}

		return (long) Math.floor(totalIncome);
	}

	public String getImageBaseCacheKey() {
		return mPlayer.mImageBaseCacheKey;
	}

	public Date getInviteVipTime() {
		// The raw string comes from the Player snapshot; a null string yields null.
		if (mPlayer.mInviteVipTime != null) {
			return RPGPlusApplication.time().parseDate(mPlayer.mInviteVipTime);
		}

		return null;
	}

	/**
	 * Adds one per owned unit record, including local main-deck additions, plus the quantities of
	 * matching reserve units and the merged inventory entry.
	 */
	public int getItemQuantity(int itemId) {
		int itemQuantity = 0;

		for (LocalPlayerItem playerItem : getPlayerItems()) {
			if (playerItem.mPlayerItem.mItemId == itemId) {
				itemQuantity++;
			}
		}

		for (LocalPlayerInventoryItem reserveUnit : getReserveUnits()) {
			if (reserveUnit.getItem().mId == itemId) {
				itemQuantity += reserveUnit.getQuantity();
			}
		}

		LocalPlayerInventoryItem localPlayerInventoryItem = getItemFromInventory(itemId);
		if (localPlayerInventoryItem != null) {
			itemQuantity += localPlayerInventoryItem.getQuantity();
		}

		return itemQuantity;
	}

	public int getLevel() {
		return mPlayer.mLevel + mLocalPlayerDelta.mLevel;
	}

	public Level getLevelInfo() {
		return mLevelCache.get(getLevel());
	}

	/**
	 * Checks the current level and the four above it, keeping the last cached level whose total
	 * experience is covered, which is the highest one reached; returns null if none is reached.
	 */
	public Level getLevelWithExtraExperience(int extraExp) {
		int totalExp = getExperience() + extraExp;
		Level leveledUp = null;
		for (int potentialLevel = 0; potentialLevel < 5; potentialLevel++) {
			Level levelObj = mLevelCache.get(getLevel() + potentialLevel);
			if ((levelObj != null) && (totalExp >= levelObj.mExperienceTotal)) {
				leveledUp = levelObj;
			}
		}
		return leveledUp;
	}

	public LocalPlayerItem getLocalPlayerItemById(int playerItemId) {
		return mPlayerData.mPlayerItems.get(Integer.valueOf(playerItemId));
	}

	public int getMaxEnergy() {
		return mPlayer.mMaxEnergy + mLocalPlayerDelta.mMaxEnergy;
	}

	public int getMaxStamina() {
		return mPlayer.mMaxStamina + mLocalPlayerDelta.mMaxStamina;
	}

	public long getMoney() {
		return mPlayer.mSoftCurrency + mLocalPlayerDelta.mSoftCurrency;
	}

	public int getMoneyPayout(MapObject job) {
		return job.getMoneyPayout();
	}

	/**
	 * Trims the list it is given, removing random elements until at most n remain, and returns
	 * that same list; n of zero or less empties it.
	 */
	public List<LocalPlayerItem> getNRandomUnits(List<LocalPlayerItem> ItemList, int n) {
		List<LocalPlayerItem> itemsToReturn = ItemList;

		while (itemsToReturn.size() > n) {
			itemsToReturn.remove(RPGPlusApplication.random().nextInt(itemsToReturn.size()));
		}

		return itemsToReturn;
	}

	public String getOutfitBaseCacheKey() {
		return mPlayer.mOutfitBaseCacheKey;
	}

	public int getPaidClanSize() {
		return mPlayer.mPaidClanSize;
	}

	public Player getPlayer() {
		return mPlayer;
	}

	/**
	 * Returns a new list, so callers may change it without touching either bonus map; building
	 * bonuses are always included.
	 */
	public Collection<LocalPlayerBonus> getPlayerBonuses() {
		Collection<LocalPlayerBonus> bonuses = null;
		if (mPlayerBonusMap != null) {
			bonuses = new ArrayList<LocalPlayerBonus>(mPlayerBonusMap.getAllPlayerBonuses());
		}

		if ((bonuses == null) || (bonuses.size() == 0)) {
			bonuses = new ArrayList<LocalPlayerBonus>(mBuildingBonusMap.getAllPlayerBonuses());
		} else {
			for (LocalPlayerBonus bon : mBuildingBonusMap.getAllPlayerBonuses()) {
				bonuses.add(bon);
			}
		}

		return bonuses;
	}

	public Map<Integer, LocalPlayerBuilding> getPlayerBuildings() {
		return mPlayerData.mPlayerBuildings;
	}

	@SuppressLint("UseSparseArrays")
	public List<LocalConsumable> getPlayerConsumables() {
		Map<Integer, LocalConsumable> mergedConsumableList = new HashMap<Integer, LocalConsumable>();

		// add all the player's consumables into a map
		for (LocalConsumable localConsumable : mPlayerData.mConsumables) {
			mergedConsumableList.put(localConsumable.getConsumable().mId, localConsumable);
		}

        //apply any changes from this session
		for (Consumable consumable : mLocalPlayerDelta.mInventoryConsumables.keySet()) {
			int quantity;

			LocalConsumable dbLocalConsumable = mergedConsumableList.get(consumable.mId);
			Integer consumableDeltaQuantity = mLocalPlayerDelta.mInventoryConsumables.get(consumable);

			if (dbLocalConsumable != null && consumableDeltaQuantity != null) {
				quantity = dbLocalConsumable.getPlayerInventory().mQuantity + consumableDeltaQuantity;
			} else if (consumableDeltaQuantity != null) {
				quantity = consumableDeltaQuantity;
			} else {
				quantity = 0;
			}

			PlayerInventory playerInv = new PlayerInventory(quantity);
			LocalConsumable mergedLocalConsumable = new LocalConsumable(consumable, playerInv);

			mergedConsumableList.put(consumable.mId, mergedLocalConsumable);
		}

		return new ArrayList<LocalConsumable>(mergedConsumableList.values());
	}

	public List<PlayerFreeMysteryGroup> getPlayerFreeMysteryGroups() {
		return mPlayerData.mFreeMysteryGroups;
	}

	public String getPlayerID() {
		return mPlayer.mId;
	}

	/**
	 * Buildings come first, then props, each already merged with the local delta.
	 */
	public List<LocalPlayerInventory> getPlayerInventoryBuildingsAndProps() {
		List<LocalPlayerInventory> buildingsAndProps = new ArrayList<LocalPlayerInventory>();

		buildingsAndProps.addAll(getPlayerInventoryBuildings());
		buildingsAndProps.addAll(getPlayerInventoryProps());

		return buildingsAndProps;
	}

	/**
	 * Same merge as for consumables: stored buildings keyed by building id, each delta entry
	 * replaced by a fresh inventory entry whose quantity is stored plus delta, or the delta alone.
	 */
	public List<LocalPlayerInventoryBuilding> getPlayerInventoryBuildings() {
		Map<Integer, LocalPlayerInventoryBuilding> mergedBuildingList = new HashMap<Integer, LocalPlayerInventoryBuilding>();

		// add all the player's buildings into a map
		for (LocalPlayerInventoryBuilding localbuilding : mPlayerData.mInventoryBuildings) {
			mergedBuildingList.put(localbuilding.getBuilding().mId, localbuilding);
		}

        //apply any changes from this session
		for (Building building : mLocalPlayerDelta.mInventoryBuildings.keySet()) {
			LocalPlayerInventoryBuilding buildingInv = new LocalPlayerInventoryBuilding(new PlayerInventory(), building);

			LocalPlayerInventoryBuilding dbLocalBuilding = mergedBuildingList.get(building.mId);
			Integer buildingDeltaQuantity = mLocalPlayerDelta.mInventoryBuildings.get(building);

			int quantity;

			if (dbLocalBuilding != null && buildingDeltaQuantity != null) {
				quantity = dbLocalBuilding.getQuantity() + buildingDeltaQuantity;
			} else if (buildingDeltaQuantity != null) {
				quantity = buildingDeltaQuantity;
			} else {
				quantity = 0;
			}

			buildingInv.setQuantity(quantity);

			mergedBuildingList.put(building.mId, buildingInv);
		}

		return new ArrayList<LocalPlayerInventoryBuilding>(mergedBuildingList.values());
	}

    /**
     * Scans the stored list by index and removes entries whose building id matches; the local
     * delta is not touched.
     */
    public void removePlayerInventoryBuilding(int id) {
        for(int i =0; i < mPlayerData.mInventoryBuildings.size(); i++) {
            if(mPlayerData.mInventoryBuildings.get(i).getBuilding().mId == id) {
                mPlayerData.mInventoryBuildings.remove(i);
            }
        }
    }

	/**
	 * Props follow the same merge rule as buildings, keyed by prop id.
	 */
	public List<LocalPlayerInventoryProp> getPlayerInventoryProps() {

		Map<Integer, LocalPlayerInventoryProp> mergedPropList = new HashMap<Integer, LocalPlayerInventoryProp>();

		// put all the player's props into a map
		for (LocalPlayerInventoryProp localprop : mPlayerData.mInventoryProps) {
			mergedPropList.put(localprop.getProp().mId, localprop);
		}

        //apply any changes from this session
		for (Prop prop : mLocalPlayerDelta.mInventoryProps.keySet()) {
			LocalPlayerInventoryProp propInv = new LocalPlayerInventoryProp(new PlayerInventory(), prop);

			LocalPlayerInventoryProp dbLocalProp = mergedPropList.get(prop.mId);
			Integer propDeltaQuantity = mLocalPlayerDelta.mInventoryProps.get(prop);

			int quantity;

			if (dbLocalProp != null && propDeltaQuantity != null) {
				quantity = dbLocalProp.getQuantity() + propDeltaQuantity;
			} else if (propDeltaQuantity != null) {
				quantity = propDeltaQuantity;
			} else {
				quantity = 0;
			}

			propInv.setQuantity(quantity);

			mergedPropList.put(prop.mId, propInv);
		}

		return new ArrayList<LocalPlayerInventoryProp>(mergedPropList.values());
	}
    /**
     * Removes matching stored prop entries by index; delta entries stay.
     */
    public void removePlayerInventoryProp(int id) {
        for(int i =0; i < mPlayerData.mInventoryProps.size(); i++) {
            if(mPlayerData.mInventoryProps.get(i).getProp().mId == id) {
                mPlayerData.mInventoryProps.remove(i);
            }
        }
    }

	@SuppressLint("UseSparseArrays")
	public List<LocalPlayerInventoryCrate> getPlayerInventoryCrates() {
		// Starts from a new map built from the stored crates, so delta entries never overwrite
		// mPlayerData.mInventoryCrates itself.
		Map<Integer, LocalPlayerInventoryCrate> mergedCratesList = new HashMap<Integer, LocalPlayerInventoryCrate>(mPlayerData.mInventoryCrates);

        //apply any changes from this session
		for (LocalMysteryGroup group : mLocalPlayerDelta.mInventoryCrates.keySet()) {
			LocalPlayerInventoryCrate localCrateInv = new LocalPlayerInventoryCrate(new PlayerInventory(), group);

			LocalPlayerInventoryCrate dbLocalCrate = mergedCratesList.get(group.getMysteryGroup().mId);
			Integer cratesDeltaQuantity = mLocalPlayerDelta.mInventoryCrates.get(group);

			int quantity;

			if (dbLocalCrate != null && cratesDeltaQuantity != null) {
				quantity = dbLocalCrate.getQuantity() + cratesDeltaQuantity;
			} else if (cratesDeltaQuantity != null) {
				quantity = cratesDeltaQuantity;
			} else {
				quantity = 0;
			}

			localCrateInv.setQuantity(quantity);

			mergedCratesList.put(group.getMysteryGroup().mId, localCrateInv);
		}

		return new ArrayList<LocalPlayerInventoryCrate>(mergedCratesList.values());

	}

	/**
	 * Matches on catalog item id and returns the first owned match, including local main-deck
	 * items.
	 */
	public PlayerItem getPlayerItemFromPlayerItems(int itemId) {
		for (LocalPlayerItem p : getPlayerItems()) {
			if (p.mPlayerItem.mItemId == itemId) {
				return p.mPlayerItem;
			}
		}
		return null;
	}

	/**
	 * Stored units first, then units added to the main deck during this session.
	 */
	public List<LocalPlayerItem> getPlayerItems() {
		List<LocalPlayerItem> allItems = new ArrayList<LocalPlayerItem>();
		allItems.addAll(mPlayerData.mPlayerItems.values());
		allItems.addAll(mLocalPlayerDelta.mMainDeck);
		return allItems;
	}

	public List<LocalPlayerItem> getPlayerItemsWithoutLocalDelta() {
		List<LocalPlayerItem> allItems = new ArrayList<LocalPlayerItem>();
		allItems.addAll(mPlayerData.mPlayerItems.values());
		return allItems;
	}

	public PlayerMysteryGroupSet getPlayerMysteryGroupSet(int setId) {
		return mPlayerData.mMysteryGroupSets.get(Integer.valueOf(setId));
	}

	public List<PlayerMysteryGroupSet> getPlayerMysteryGroupSets() {
		return new ArrayList<PlayerMysteryGroupSet>(mPlayerData.mMysteryGroupSets.values());
	}

	public Map<Integer, PlayerUnitSkill> getPlayerUnitSkills() {
		return mPlayerData.mPlayerUnitSkills;
	}

	public int getProtectedMoney() {
		return mPlayer.mProtectedSoftCurrency;
	}

	/**
	 * Built only from stored units; local main-deck additions are not included.
	 */
	public ArrayList<PvpItem> getPvpItems() {
		ArrayList<PvpItem> pvpItems = new ArrayList<PvpItem>();

		for (LocalPlayerItem playerItem : mPlayerData.mPlayerItems.values()) {

			PvpItem pvpItem = new PvpItem();
			pvpItem.mItemId = playerItem.mPlayerItem.mItemId;
			pvpItem.mQuantity = playerItem.mPlayerItem.mQuantity;

			pvpItems.add(pvpItem);
		}
		return pvpItems;
	}

	public int getReferralCount() {
		return mPlayer.mNumReferrals;
	}

	@SuppressLint("UseSparseArrays")
	private Map<Integer, LocalPlayerInventoryItem> getMergedInventoryMap() {
		Map<Integer, LocalPlayerInventoryItem> mergedInventoryItemList = new HashMap<Integer, LocalPlayerInventoryItem>();

		// add copies of all the player's items into a map
		for (LocalPlayerInventoryItem localInventoryItem : mPlayerData.mInventory.values()) {
			LocalPlayerInventoryItem playerItem = LocalPlayerInventoryItem.copy(localInventoryItem);

			mergedInventoryItemList.put(playerItem.getItem().mId, playerItem);

		}

		// put the inventory items (non-units) logged changes into the list
		// if the items already exist, just update the quantity
		for (Item item : mLocalPlayerDelta.mInventory.keySet()) {
			// units belong to the reserve, not the inventory
			if (!isItemAUnit(item)) {
				if (mergedInventoryItemList.containsKey(item.mId)) {
					LocalPlayerInventoryItem localItem = mergedInventoryItemList.get(item.mId);
					int originalItemQty = localItem.getQuantity();
					int changedItemQty = originalItemQty + mLocalPlayerDelta.mInventory.get(item);
					localItem.setQuantity(changedItemQty);
				} else {
					LocalPlayerInventoryItem lpii = LocalPlayerInventoryItem.newPrimitiveItem(new PlayerInventory(), item, mLocalPlayerDelta.mInventory.get(item));
					mergedInventoryItemList.put(item.mId, lpii);
				}
			}
		}

		return mergedInventoryItemList;
	}

	public List<LocalPlayerInventoryItem> getInventoryList() {
		Map<Integer, LocalPlayerInventoryItem> mergedInventoryItemList = getMergedInventoryMap();
		return new ArrayList<LocalPlayerInventoryItem>(mergedInventoryItemList.values());
	}

	public LocalPlayerInventoryItem getItemFromInventory(int itemId) {
		Map<Integer, LocalPlayerInventoryItem> mergedInventoryItemList = getMergedInventoryMap();
		return mergedInventoryItemList.get(itemId);
	}

	/**
	 * Activatable items are the ones treated as units throughout, going to the reserve rather than
	 * the inventory.
	 */
	public boolean isItemAUnit(Item item) {
		return item.mIsActivatable;
	}

	@SuppressLint("UseSparseArrays")
	public List<LocalPlayerInventoryItem> getReserveUnits() {

		ReserveMap mergedList = new ReserveMap();

		// add all the player's reserve units
		for (LocalPlayerInventoryItem localInventoryItem : getPlayerDataReserveUnits()) {
			mergedList.addAndOverwrite(localInventoryItem);

		}

		// put the item logged changes into the map
		for (Item item : mLocalPlayerDelta.mReserve.keySet()) {

			// only units go to the reserve
			if (isItemAUnit(item)) {

				mergedList.addAndCombine(LocalPlayerInventoryItem.newPrimitiveItem(new PlayerInventory(), item, mLocalPlayerDelta.mReserve.get(item)));

			}
		}

		List<LocalPlayerInventoryItem> reserveUnits = mergedList.getList();

		return reserveUnits;
	}

	public int getReservePlayerItemsCount() {
		int count = 0;
		for (LocalPlayerInventoryItem item : getReserveUnits()) {
			count += item.getQuantity();
		}
		return count;
	}

	public int getRespect() {
		return mPlayer.mFightCurrency + mLocalPlayerDelta.mFightCurrency;
	}

	public ItemGroup getSelectedItemGroup() {
		return mPlayerData.mSelectedItemGroup;
	}

	/**
	 * An id with no matching entry in mPlayerItems adds null, and getAttack, getDefense and
	 * getAttackDamage do not check for it, so selected ids must stay in step with the owned items.
	 */
	public List<LocalPlayerItem> getSelectedPlayerItems() {
		List<LocalPlayerItem> items = new ArrayList<LocalPlayerItem>();

		for(int id : mPlayerData.mSelectedPlayerItemIds) {
			items.add(mPlayerData.mPlayerItems.get(Integer.valueOf(id)));
		}

		return items;
	}

	/**
	 * Zero when no group is selected.
	 */
	public int getMaxPartySize() {
		ItemGroup ig = getSelectedItemGroup();
		if (ig != null) {
			return ig.mCapacity;
		}
		return 0;
	}
	public Set<Integer> getSelectedPlayerItemsIdList() {
		return mPlayerData.mSelectedPlayerItemIds;
	}

	/**
	 * With getAllUnits the count includes units added to the main deck this session.
	 */
	public int getTotalUnitsCount(boolean getAllUnits) {
		if(getAllUnits) {
			return getPlayerItems().size();
		} else {
			return mPlayerData.mPlayerItems.size();
		}
	}

	public int getSelectedUnitsCount() {
		return mPlayerData.mSelectedPlayerItemIds.size();
	}

	public int getUnselectedUnitsCount(boolean getAllUnits) {
		return getTotalUnitsCount(getAllUnits) - mPlayerData.mSelectedPlayerItemIds.size();
	}

	public int getSkillPoints() {
		return mPlayer.mSkillPoints + mLocalPlayerDelta.mSkillPoints;
	}

	/**
	 * With a faction it returns that faction's total or 0; with a null faction it sums every
	 * faction; with no map at all it returns 0.
	 */
	public int getSkillPointsSpent(String faction) {
		int spent = 0;
		Integer spentForFaction;

		if (mPlayer.mSkillPointsSpent != null) {
			if (faction != null) {
				spentForFaction = mPlayer.mSkillPointsSpent.get(faction);
				return (spentForFaction != null) ? spentForFaction : spent;
			}

			// they didn't pass in a faction so we need to count it all up
			for (String type : mPlayer.mSkillPointsSpent.keySet()) {
				spentForFaction = mPlayer.mSkillPointsSpent.get(type);
				if (spentForFaction != null) {
					spent += spentForFaction;
				}
			}
		}
		return spent;
	}

	/**
	 * Sums every faction; unlike the overload it reads mSkillPointsSpent without a null check, so
	 * the map must already exist.
	 */
	public int getSkillPointsSpent() {
		int spent = 0;

		for (Integer spentForFaction : mPlayer.mSkillPointsSpent.values()) {
			if (spentForFaction != null) {
				spent += spentForFaction;
			}
		}

		return spent;
	}

	/**
	 * Like getEnergy, but a future last-update time is clamped to zero elapsed instead of being
	 * reset, and the local delta is added after clamping to 0..max.
	 */
	public int getStamina() {
		double staminaTickDuration = getStaminaTickDuration();
		Date now = new Date(RPGPlusApplication.time().getCurrentTimeInMillis());
		if (mLastUpdateStaminaTime == null) {
			mLastUpdateStaminaTime = now;
		}
		long time = now.getTime() - mLastUpdateStaminaTime.getTime();
		time = Math.max(time, 0L);

		int timeBasedStamina = (int) Math.floor(time / staminaTickDuration);
		int stamina = timeBasedStamina * RPGPlusApplication.gameModel().mSharedGameProperties.mStaminaRegenerationAmount + mPlayer.mLastUpdateStaminaValue;

		int maxStamina = getMaxStamina();
		stamina = Math.min(stamina, maxStamina);
		stamina = Math.max(stamina, 0);

		stamina += mLocalPlayerDelta.mStamina;

		return stamina;
	}

	/**
	 * The stamina bonus scales the interval in seconds, returned in milliseconds.
	 */
	public double getStaminaTickDuration() {
		float regenerationTime = applyBonus(LocalPlayerBonusMap.STAMINA_RECOVERY_INCREASE, null, null, null,
				RPGPlusApplication.gameModel().mSharedGameProperties.mStaminaRegenerationTimeSecs);

		return regenerationTime * 1000.0F;
	}

	public int getStatEnemiesKilled() {
		return mPlayer.mStatEnemiesKilled;
	}

	public int getStatFightsLost() {
		return mPlayer.mStatFightsLost;
	}

	public int getStatFightsWon() {
		return mPlayer.mStatFightsWon;
	}

	/*
	 * Use this to get the current streak count between 0 and the max streak.
	 */
	public int getStreakCount() {
		// do the mod afterwards for when you change the number - don't want to
		// return too high of a number
		return Math.max(0, mStreakCount % RPGPlusApplication.gameModel().mMaxPvpStreak);
	}

	public Date getStreakTime() {
		return mStreakTime;
	}

	public String getKeyOfStrongestUnitInParty() {
		LocalPlayerItem strongestUnitInParty = getStrongestUnitInParty();
		if (strongestUnitInParty != null && strongestUnitInParty.getItem() != null) {
			return strongestUnitInParty.getItem().mBaseCacheKey;
		}
		return null;
	}

	/**
	 * Picks the selected unit with the highest base attack; ties keep the first found, and units
	 * with attack 0 are never chosen, so an all-zero party gives null.
	 */
	public LocalPlayerItem getStrongestUnitInParty() {
		LocalPlayerItem strongestUnit = null;
		int maxAttack = 0;
		for (int id : mPlayerData.mSelectedPlayerItemIds) {
			LocalPlayerItem item = mPlayerData.mPlayerItems.get(id);
			if (item != null) {
				int attack = item.getBaseAttack();
				if (attack > maxAttack) {
					maxAttack = attack;
					strongestUnit = item;
				}
			}
		}

		return strongestUnit;
	}

	public String getUsername() {
		return mPlayer.mUsername;
	}

	public boolean isMainDeckFull() {
		// Requires the current level in mLevelCache, since getLevelInfo can return null.
		return getPlayerItems().size() >= getLevelInfo().mMaxItems;
	}

	public boolean isMainDeckEmpty() {
		return getPlayerItems().size() == 0;
	}

	public boolean isMainTutorialComplete() {
		return mPlayer.mIsMainTutorialComplete;
	}

	public boolean isPartyFull() {
		// Requires a selected item group; the party is full once the selection reaches its
		// capacity.
		return !(mPlayerData.mSelectedPlayerItemIds.size() < mPlayerData.mSelectedItemGroup.mCapacity);
	}

	public boolean isPlayerDeltasMainDeckEmpty() {
		return mLocalPlayerDelta.mMainDeck.isEmpty();
	}

	public boolean isSelectItem(int playerItemId) {
		return mPlayerData.mSelectedPlayerItemIds.contains(Integer.valueOf(playerItemId));
	}

	/**
	 * Returns the time left in the current tick: (timeDiff mod tick) - tick, made positive.
	 * Example: tick 300000 ms, 650000 ms elapsed gives 650000 - 300000 - 600000 = -250000, so
	 * 250000. It needs mLastUpdateEnergyTime set first.
	 */
	public double millisUntilNextEnergyTick() {
		Date now = new Date(RPGPlusApplication.time().getCurrentTimeInMillis());
		double timeDiff = Math.max(0, now.getTime() - mLastUpdateEnergyTime.getTime());
		double baseSeconds = RPGPlusApplication.gameModel().mSharedGameProperties.mEnergyRegenerationTimeSecs;
		double tickMillis = applyBonus(LocalPlayerBonusMap.ENERGY_RECOVERY_INCREASE, null, null, null, (float) baseSeconds) * 1000.0;
		return Math.abs(timeDiff - tickMillis - (tickMillis * Math.floor(timeDiff / tickMillis)));
	}

	/**
	 * Same formula as the energy version, but fills in a missing last-update time first, which
	 * makes the result a full tick.
	 */
	public double millisUntilNextStaminaTick() {
		Date now = new Date(RPGPlusApplication.time().getCurrentTimeInMillis());

		if (mLastUpdateStaminaTime == null) {
			mLastUpdateStaminaTime = now;
		}

		double timeDiff = Math.max(0, now.getTime() - mLastUpdateStaminaTime.getTime());
		double baseSeconds = RPGPlusApplication.gameModel().mSharedGameProperties.mStaminaRegenerationTimeSecs;
		double tickMillis = applyBonus(LocalPlayerBonusMap.STAMINA_RECOVERY_INCREASE, null, null, null, (float) baseSeconds) * 1000.0;
		return Math.abs(timeDiff - tickMillis - (tickMillis * Math.floor(timeDiff / tickMillis)));
	}

	/**
	 * Result is value × multiplicative + additive; with 1.5 and 2 stored for a code, 10 becomes
	 * 17. A missing key leaves 1 or 0 in place.
	 */
	public float modifyValue(String code, int value) {
		float additive = 0;
		float multiplicative = 1;

		Float additiveModifier = this.mValueModifiers.get(code + "_additive");
		if (additiveModifier != null) {
			additive += additiveModifier.floatValue();
		}

		Float multiplicativeModifier = this.mValueModifiers.get(code + "_multiplicative");
		if (multiplicativeModifier != null) {
			multiplicative = multiplicative * multiplicativeModifier.floatValue();
		}

		return (value * multiplicative) + additive;
	}

	public void removePlayerItem(int playerItemId) {
		mPlayerData.mPlayerItems.remove(Integer.valueOf(playerItemId));
	}

	public void removePlayerMysteryGroupSet(int playerMysteryGroupSetId) {
		mPlayerData.mMysteryGroupSets.remove(Integer.valueOf(playerMysteryGroupSetId));
	}

	public void removeSelectedPlayerItem(int playerItemId) {
		mPlayerData.mSelectedPlayerItemIds.remove(Integer.valueOf(playerItemId));

		// The strongest units per faction depend on the selection, so they are rebuilt here too.
		updateStrongestUnitsByFaction();
	}

	/**
	 * Clears both stores, then routes each item to reserve or inventory; items without an Item are
	 * dropped.
	 */
	public void resetInventoryAndReserve(List<LocalPlayerInventoryItem> inventory) {
		this.mPlayerData.mReserveUnits.clear();
		this.mPlayerData.mInventory.clear();

		for (LocalPlayerInventoryItem item : inventory) {
			if (item.getItem() != null) {
				setInventoryOrReserve(item);
			}
		}
	}

	public void resetPlayerBuildings(List<LocalPlayerBuilding> buildings) {
		// Clears buildings first so that any not in the new list disappear; updatePlayerBuildings
		// then rebuilds the bonus map.
		getPlayerBuildings().clear();
		updatePlayerBuildings(buildings);
	}

	public void resetPlayerItems(List<LocalPlayerItem> items) {
		this.mPlayerData.mPlayerItems.clear();

		if (items != null) {
			for (LocalPlayerItem item : items) {
				this.mPlayerData.mPlayerItems.put(Integer.valueOf(item.mPlayerItem.mId), item);
			}
		}
	}

	/**
	 * A null list leaves the selection unchanged; otherwise each add recomputes the strongest
	 * units, so they match the final selection after the loop.
	 */
	public void resetSelectedPlayerItems(List<LocalPlayerItem> playerItems) {
		if (playerItems != null) {
			this.mPlayerData.mSelectedPlayerItemIds.clear();

			for (LocalPlayerItem item : playerItems) {
				addSelectedPlayerItem(item.mPlayerItem.mId);
			}
		}
	}

	public void resetSelectedPlayerItemsById(List<Integer> playerItems) {
		if (playerItems != null) {
			this.mPlayerData.mSelectedPlayerItemIds.clear();

			for (Integer playerItemId : playerItems) {
				addSelectedPlayerItem(playerItemId.intValue());
			}
		}
	}

	public void setCharacterClassId(int characterClassId) {
		mPlayer.mCharacterClassId = characterClassId;
	}

	public void eraseReserveData(List<LocalPlayerInventoryItem> deletedUnits) {
		mPlayerData.mReserveUnits.eraseReserveData(deletedUnits);
	}

	public void setInventoryOrReserve(LocalPlayerInventoryItem inventoryItem) {
		if ((inventoryItem != null) && (inventoryItem.getItem() != null)) {
			// Units go to the reserve regardless of quantity; other items are removed from the
			// inventory once their quantity reaches zero or less.
			if (inventoryItem.getItem().mIsActivatable) {
				this.mPlayerData.mReserveUnits.addAndOverwrite(inventoryItem);
			} else {
				Map<Integer, LocalPlayerInventoryItem> inventory = this.mPlayerData.mInventory;

				if (inventoryItem.getPlayerInventory().mQuantity <= 0) {
					inventory.remove(Integer.valueOf(inventoryItem.getItem().mId));
				} else {
					inventory.put(Integer.valueOf(inventoryItem.getItem().mId), inventoryItem);
				}
			}
		}
	}

	public List<LocalPlayerInventoryItem> getPlayerDataReserveUnits() {
		return mPlayerData.mReserveUnits.getList();
	}

	public void setPlayerConsumables(List<LocalConsumable> localConsumables) {
		mPlayerData.mConsumables = localConsumables;
	}

	public void setPlayerFreeMysteryGroups(List<PlayerFreeMysteryGroup> freeMysteryGroups) {
		this.mPlayerData.mFreeMysteryGroups = freeMysteryGroups;
	}

	public void setPlayerInventoryBuildings(List<LocalPlayerInventoryBuilding> bList) {
		this.mPlayerData.mInventoryBuildings = bList;
	}

	/**
	 * Iterates over a copy so the stored list can be changed inside the loop. Matches the stored
	 * entry by building id against the new entry's type id, removes the first match, and adds the
	 * new entry only when its quantity is above zero, so a zero quantity just removes it.
	 */
	public void setPlayerInventoryBuildingsQty(LocalPlayerInventoryBuilding pBuilding) {
		List<LocalPlayerInventoryBuilding> copy = new ArrayList<LocalPlayerInventoryBuilding>(mPlayerData.mInventoryBuildings);

		for (LocalPlayerInventoryBuilding b : copy) {
			if (b.getBuilding().mId == pBuilding.getPlayerInventory().mTypeId) {
				mPlayerData.mInventoryBuildings.remove(b);
				break;
			}
		}

		if (pBuilding.getPlayerInventory().mQuantity > 0) {
			mPlayerData.mInventoryBuildings.add(pBuilding);
		}

	}

	public void setPlayerInventoryProps(List<LocalPlayerInventoryProp> pList) {
		this.mPlayerData.mInventoryProps = pList;
	}

	/**
	 * Same replace-or-remove rule as setPlayerInventoryBuildingsQty, for props.
	 */
	public void setPlayerInventoryPropsQty(LocalPlayerInventoryProp pProp) {
		List<LocalPlayerInventoryProp> copy = new ArrayList<LocalPlayerInventoryProp>(mPlayerData.mInventoryProps);

		for (LocalPlayerInventoryProp p : copy) {
			if (p.getProp().mId == pProp.getPlayerInventory().mTypeId) {
				mPlayerData.mInventoryProps.remove(p);
				break;
			}
		}

		if (pProp.getPlayerInventory().mQuantity > 0) {
			mPlayerData.mInventoryProps.add(pProp);
		}
	}

	/**
	 * Same replace-or-remove rule, for consumables.
	 */
	public void setPlayerInventoryConsumableQty(LocalConsumable lConsumable) {
		List<LocalConsumable> copy = new ArrayList<LocalConsumable>(mPlayerData.mConsumables);

		for (LocalConsumable c : copy) {
			if (c.getConsumable().mId == lConsumable.getPlayerInventory().mTypeId) {
				mPlayerData.mConsumables.remove(c);
				break;
			}
		}

		if (lConsumable.getPlayerInventory().mQuantity > 0) {
			mPlayerData.mConsumables.add(lConsumable);
		}
	}

	/**
	 * Crates are keyed by mystery group id; entries with zero or less quantity are removed and
	 * null entries are skipped. Crates not in the list keep their stored entries.
	 */
	public void setPlayerInventoryCrates(List<LocalPlayerInventoryCrate> cList) {
		for (LocalPlayerInventoryCrate pCrate : cList) {
			if (pCrate != null) {
				if (pCrate.getPlayerInventory().mQuantity <= 0) {
					this.mPlayerData.mInventoryCrates.remove(Integer.valueOf(pCrate.getLocalCrate().getMysteryGroup().mId));
				} else {
					this.mPlayerData.mInventoryCrates.put(Integer.valueOf(pCrate.getLocalCrate().getMysteryGroup().mId), pCrate);
				}
			}
		}
	}

	public void setPlayerItem(LocalPlayerItem item) {
		if (item != null) {
			mPlayerData.mPlayerItems.put(item.getPlayerItem().mId, item);
		}
	}

	public void setPlayerMysteryGroupSets(List<PlayerMysteryGroupSet> mysteryGroupSets) {
		mPlayerData.mMysteryGroupSets.clear();
		for (PlayerMysteryGroupSet playerMysteryGroupSet : mysteryGroupSets) {
			mPlayerData.mMysteryGroupSets.put(Integer.valueOf(playerMysteryGroupSet.mMysteryGroupSetId), playerMysteryGroupSet);
		}
	}

	/**
	 * Replaces the map reference, whereas the list overload clears and refills the existing map
	 * keyed by mUniqueId.
	 */
	public void setPlayerUnitSkills(Map<Integer, PlayerUnitSkill> pusMap) {
		this.mPlayerData.mPlayerUnitSkills = pusMap;
	}

	public void setPlayerUnitSkills(List<PlayerUnitSkill> pusList) {
		this.mPlayerData.mPlayerUnitSkills.clear();
		if (pusList != null) {
			for (PlayerUnitSkill pus : pusList) {
				this.mPlayerData.mPlayerUnitSkills.put(Integer.valueOf(pus.mUniqueId), pus);
			}
		}
	}

	public void setRefreshedFlag() {
		// Needed before notifyObservers, which does nothing unless the changed flag is set.
		setChanged();
	}

	public void setSelectedItemGroup(ItemGroup selectedItemGroup) {
		mPlayerData.mSelectedItemGroup = selectedItemGroup;
	}

	public void setSkillPointsSpent(String type, int pointsSpent) {
		if (mPlayer.mSkillPointsSpent == null) {
			mPlayer.mSkillPointsSpent = new HashMap<String, Integer>();
		}

		mPlayer.mSkillPointsSpent.put(type, Integer.valueOf(pointsSpent));
	}

	/**
	 * Once the end time has passed, the count is rounded down to a multiple of three; 7 becomes 6.
	 * On a parse failure the count is still set but mStreakTime keeps its earlier value.
	 */
	public void setStreak(int streak, String endTime) {
		mStreakCount = streak;
		if (endTime != null) {
			try {
				mStreakTime = RPGPlusApplication.time().parseRFC3339Date(endTime);

				if (Long.valueOf(mStreakTime.getTime() - RPGPlusApplication.time().getCurrentTimeInMillis()) <= 0) {
					mStreakCount = mStreakCount / 3 * 3;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Keys are player item ids; ids with no owned item are skipped.
	 */
	public void setUnitSkillsForLocalPlayerItem(Map<Integer, List<UnitSkill>> unitSkillsMap) {
		for (Integer playerItemId : unitSkillsMap.keySet()) {
			LocalPlayerItem localPlayerItem = mPlayerData.mPlayerItems.get(playerItemId);
			if(null != localPlayerItem) {
				localPlayerItem.setUnitSkills(unitSkillsMap.get(playerItemId));
			}
		}
	}

	public void setUsername(String username) {
		mPlayer.mUsername = username;
	}

	/**
	 * Synchronized with addLocalPlayerChanges; it refreshes the experience cache but, unlike that
	 * method, does not notify observers.
	 */
	public synchronized void subtractLocalPlayerChanges(LocalPlayerDelta localPlayerChanges) {
		this.mLocalPlayerDelta.subtractLocalPlayerChanges(localPlayerChanges);
		refreshExperienceCache();
	}

	public void updateBuildingBonusMap() {
		mBuildingBonusMap.clear();
		for (LocalPlayerBuilding building : getPlayerBuildings().values()) {
			addBuildingEnhancementBonus(building);
		}
	}

	private void addBuildingEnhancementBonus(LocalPlayerBuilding building) {
		// Only finished, enhancing buildings with health above zero give a bonus.
		if ((building.isEnhancing()) && (!building.isConstructing()) && (building.mPlayerBuilding.mCurrentHealth > 0)) {
			BonusType bt = new BonusType(-1, building.mBuilding.mEnhancementType, building.mBuilding.mDescription, true, true, "", "", true);
			PlayerBonus pb = new PlayerBonus();
			pb.mAmount = building.mCurrentBuildingUpgradeValues.mEnhancementAdditive;
			pb.mIsIncrease = true;
			pb.mMultiplier = building.mCurrentBuildingUpgradeValues.mEnhancementMultiplicative;
			// A multiplier below 1 marks the bonus as a decrease rather than an increase.
			if (pb.mMultiplier < 1.0f) {
				pb.mIsIncrease = false;
			}
			LocalPlayerBonus lpb = new LocalPlayerBonus(bt, pb);
			mBuildingBonusMap.addBuildingBonus(building.mBuilding.mEnhancementType, lpb);
		}
	}

	public void updateFromPlayer(Player player) {
		// The old level includes the local delta while the new one is the raw snapshot level; the
		// experience cache is refreshed only when they differ.
		int initialLevel = getLevel();
		int currentLevel = player.mLevel;
		mPlayer = player;

		// These parsed times drive the energy, stamina and health regeneration reads.
		mLastUpdateEnergyTime = RPGPlusApplication.time().parseDate(mPlayer.mLastUpdateEnergyTime);
		mLastUpdateStaminaTime = RPGPlusApplication.time().parseDate(mPlayer.mLastUpdateStaminaTime);
		mLastUpdateHealthTime = RPGPlusApplication.time().parseDate(mPlayer.mLastUpdateHealthTime);

		if (initialLevel != currentLevel) {
			refreshExperienceCache();
		}

		updateStats();
		setChanged();
		notifyObservers(null);
	}

	public void updateLevelCache(List<Level> levels) {
		for (Level level : levels) {
			mLevelCache.put(level.mLevel, level);
		}
	}

	public void updatePlayerBonusMap(LocalPlayerBonusMap playerBonusMap) {
		mPlayerBonusMap = playerBonusMap;
	}

	public void updateItemSetBonusMap(Map<Integer, PlayerItemSetBonus> itemSetBonusMap) {
		mItemSetBonusMap = itemSetBonusMap;
	}

	public void updatePlayerBuildings(List<LocalPlayerBuilding> buildingsList) {
		// The bonus map is rebuilt from buildingsList alone, while buildings already stored but
		// absent from the list keep their map entries without a bonus; updateBuildingBonusMap
		// rebuilds from every stored building.
		mBuildingBonusMap.clear();
		for (LocalPlayerBuilding building : buildingsList) {
			getPlayerBuildings().put(building.mPlayerBuilding.mId, building);
			addBuildingEnhancementBonus(building);
		}
	}

	public void updatePlayerMysteryGroupSet(PlayerMysteryGroupSet pmgs) {
		mPlayerData.mMysteryGroupSets.put(pmgs.mMysteryGroupSetId, pmgs);
	}

	/**
	 * Calls harvestQuantity on each defense building.
	 */
	public void updateStats() {
		Map<Integer, LocalPlayerBuilding> buildings = getPlayerBuildings();
		for (Integer id : buildings.keySet()) {
			LocalPlayerBuilding building = buildings.get(id);
			if (building.isDefense()) {
				building.harvestQuantity();
			}
		}
	}

	/**
	 * Tracks the highest base attack per faction among selected units; a unit must beat the
	 * faction's current value, so ties keep the first and attack 0 never qualifies. Types other
	 * than the three faction names are ignored.
	 */
	private void updateStrongestUnitsByFaction() {
		Map<String, Integer> strongestUnitsSoFar = new HashMap<String, Integer>();
		strongestUnitsSoFar.put("alliance", Integer.valueOf(0));
		strongestUnitsSoFar.put("horde", Integer.valueOf(0));
		strongestUnitsSoFar.put("legion", Integer.valueOf(0));

		mPlayerData.mStrongestUnitsByFaction.clear();

		for (int id : mPlayerData.mSelectedPlayerItemIds) {
			LocalPlayerItem item = mPlayerData.mPlayerItems.get(id);
			String type = item.mItem.mType;
			if ((type.equalsIgnoreCase("alliance") || type.equalsIgnoreCase("horde") || type.equalsIgnoreCase("legion")) && (item.getBaseAttack() > strongestUnitsSoFar.get(type).intValue())) {
				strongestUnitsSoFar.put(type, Integer.valueOf(item.getBaseAttack()));
				mPlayerData.mStrongestUnitsByFaction.put(type, item);
			}
		}
	}

	/**
	 * Returns the first building that reports being a magic academy, or null.
	 */
	public LocalPlayerBuilding getMagicAcademy() {
		Map<Integer, LocalPlayerBuilding> buildings = getPlayerBuildings();
		for (Integer i : buildings.keySet()) {
			LocalPlayerBuilding building = buildings.get(i);

			if (building.isMagicAcademy()) {
				return building;
			}
		}
		return null;
	}
	/**
	 * Returns the first building that reports being a castle, or null.
	 */
	public LocalPlayerBuilding getCastle() {
		Map<Integer, LocalPlayerBuilding> buildings = getPlayerBuildings();
		for (Integer i : buildings.keySet()) {
			LocalPlayerBuilding building = buildings.get(i);

			if (building.isCastle()) {
				return building;
			}
		}
		return null;
	}

	public int getMaxHealth() {
		return getPlayer().mMaxHealth;
	}

	/**
	 * Unlike energy and stamina, no local delta is added.
	 */
	public int getHealth() {
		// Player settings
		Player player = getPlayer();

		// Game properties
		SharedGameProperties gameProps = RPGPlusApplication.gameModel().mSharedGameProperties;

		// How long does it take to generate defense health? (ms)(for 1 unit)
		float regenerationTime = gameProps.mHealthRegenerationTimeSecs * 1000;
		// apply any regeneration bonus to the interval
		regenerationTime = mPlayerBonusMap.apply(LocalPlayerBonusMap.HEALTH_REGENERATION, regenerationTime);

		// How much health the player gets after each interval
		int regenerationAmount = gameProps.mHealthRegenerationAmount;

		// If the date isn't set, then we want to set it to the current date so
		// that
		// the difference computed below is 0. That way, the math checks out
		Date now = new Date(RPGPlusApplication.time().getCurrentTimeInMillis());
		// A missing time means zero elapsed, so health starts from the stored value.
		if (mLastUpdateHealthTime == null) {
			mLastUpdateHealthTime = now;
		}

		// A future last-update time is clamped to zero elapsed.
		long difference = Math.max(now.getTime() - mLastUpdateHealthTime.getTime(), 0);

		// Account for the intervals that have passed, by adding in the health
		// received in those intervals. The total is the lesser of that value
		// and the maximum health.
		int timeBasedHealth = (int) Math.floor(difference / regenerationTime) * regenerationAmount;
		// The regeneration bonus scales the interval in milliseconds; with a 60000 ms interval and
		// 150000 ms elapsed, two intervals are counted, each adding the regeneration amount.
		int health = timeBasedHealth + player.mLastUpdateHealthValue;

		health = Math.min(health, getMaxHealth());
		health = Math.max(health, 0);

		return health;
	}
}

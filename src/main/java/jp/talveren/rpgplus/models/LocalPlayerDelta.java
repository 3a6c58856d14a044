/*
 * Collects a set of changes to a local player: signed stat and currency amounts, a list of new
 * main-deck entries, and per-object counts in six maps (reserve, inventory, crates, buildings,
 * props, consumables). The long constructor sorts a list of items into the main deck, the reserve
 * or the inventory by comparing the active player's current deck size with the level's item cap.
 * It then counts the other object lists. addPlayerDeltas merges another delta in by summing
 * numbers and counts, while subtractLocalPlayerChanges takes one away and drops map entries whose
 * count lands on exactly zero. The maps are keyed by the objects themselves, so counts for two
 * objects merge only when equals and hashCode treat them as the same key.
 */
package jp.talveren.rpgplus.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.data.json.player.PlayerItem;

/**
 * Contains information about what changed about a local player.
 * This class can also be used to add a change of attributes to a local player.
 * 
 */
public class LocalPlayerDelta implements Serializable {

    /**
     * List of items that have been changed. (watch for repetition)
     */
    public List<LocalPlayerItem> mMainDeck = new ArrayList<LocalPlayerItem>();
    /**
     * Counts of activatable items that found no free main-deck slot, keyed by item, with a
     * repeated item raising its count.
     */
    public HashMap<Item, Integer> mReserve = new HashMap<Item, Integer>();
    /**
     * Counts of non-activatable items, keyed by item.
     */
    public HashMap<Item, Integer> mInventory = new HashMap<Item, Integer>();
    /**
     * Counts per crate, building, prop and consumable in this and the next three maps; the long
     * constructor fills them, and the two merge methods add or subtract them key by key.
     */
    public HashMap<LocalMysteryGroup, Integer> mInventoryCrates = new HashMap<LocalMysteryGroup, Integer>();
    public HashMap<Building, Integer> mInventoryBuildings = new HashMap<Building, Integer>();
    public HashMap<Prop, Integer> mInventoryProps = new HashMap<Prop, Integer>();
    public HashMap<Consumable, Integer> mInventoryConsumables = new HashMap<Consumable, Integer>();

    /**
     * These numbers are changes rather than totals, so subtracting one delta from another can
     * leave them negative.
     */
    public int mHardCurrency;
    public int mSoftCurrency;
    public int mFightCurrency;

    public int mEnergy;
    public int mStamina;
    public int mLevel;
    public int mSkillPoints;
    public int mExperience;
    public int mLockboxes;
    /**
     * Neither constructor sets mMaxEnergy or mMaxStamina, and of the two merge methods only
     * subtractLocalPlayerChanges applies them.
     */
    public int mMaxEnergy;
    public int mMaxStamina;
    public int mDefense;
    public int mAttack;
    public int mMafia;

    /**
     * Starts with every number at zero and every collection empty, a neutral delta that
     * addPlayerDeltas can accumulate into.
     */
    public LocalPlayerDelta() {
    }

    /**
     * Creates a delta object using a list of {@link Item}s to simplify adding items to the reserve or main deck.
     * 
     * @param items
     *            the items to add
     */
    public LocalPlayerDelta(int attack,
                            int defense,
                            int energy,
                            int experience,
                            int level,
                            int hardCurrency,
                            int lockboxes,
                            int mafia,
                            int softCurrency,
                            int fightCurrency,
                            int skillPoints,
                            int stamina,
                            List<Item> items,
                            List<LocalMysteryGroup> mysteryGroups,
                            List<Building> buildings,
                            List<Prop> props,
                            List<Consumable> consumables) {
        // The scalar arguments are copied as given; mMaxEnergy and mMaxStamina keep their default
        // of zero.
        mAttack = attack;
        mDefense = defense;
        mEnergy = energy;
        mExperience = experience;
        mLevel = level;
        mHardCurrency = hardCurrency;
        mLockboxes = lockboxes;
        mMafia = mafia;
        mSoftCurrency = softCurrency;
        mFightCurrency = fightCurrency;
        mSkillPoints = skillPoints;
        mStamina = stamina;
        // Read from the global game model; it is dereferenced only for activatable items, so an
        // active player must exist whenever the list holds one.
        ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;

        // First determine which items are in the main deck, and which are in the reserve.
        if (items != null) {
            for (Item i : items) {
                // Activatable items go to the main deck or the reserve, and all other items are
                // counted in mInventory. For example, with 8 items in the deck and a cap of 10,
                // three activatable items are handled like this: the first two get deck entries
                // (8+0 and 8+1 are below 10), and the third sees 8+2 = 10 and goes to the reserve
                // with count 1.
                if (i.mIsActivatable) {
                    // Fullness counts the player's current deck and the entries this loop has
                    // already added, so items past the deck's free slots go to the reserve.
                    if (activePlayer.getPlayerItems().size() + mMainDeck.size() >= activePlayer.getLevelInfo().mMaxItems) {
                        // The same item listed twice gives a reserve count of 2 under one key, not
                        // two entries.
                        if (mReserve.containsKey(i)) {
                            mReserve.put(i, mReserve.get(i) + 1);
                        } else {
                            mReserve.put(i, 1);
                        }
                    } else {
                        // Each deck entry wraps a fresh PlayerItem, so duplicate items give
                        // separate entries in the list instead of a count.
                        mMainDeck.add(new LocalPlayerItem(new PlayerItem(), i));
                    }
                } else {
                    // Counted the same way as the reserve, so duplicates raise the count under one
                    // key.
                    if (mInventory.containsKey(i)) {
                        mInventory.put(i, mInventory.get(i) + 1);
                    } else {
                        mInventory.put(i, 1);
                    }
                }
            }
        }

        // A null list is skipped, so callers can pass null for any group they do not change; the
        // same count-per-object pattern is used for all four lists.
        if (mysteryGroups != null) {
            for (LocalMysteryGroup crate : mysteryGroups) {
                if (mInventoryCrates.containsKey(crate)) {
                    this.mInventoryCrates.put(crate, mInventoryCrates.get(crate) + 1);
                }
                else {
                    this.mInventoryCrates.put(crate, 1);
                }
            }
        }

        if (buildings != null) {
            for (Building building : buildings) {
                if (mInventoryBuildings.containsKey(building)) {
                    this.mInventoryBuildings.put(building, mInventoryBuildings.get(building) + 1);
                }
                else {
                    this.mInventoryBuildings.put(building, 1);
                }
            }
        }

        if (props != null) {
            for (Prop prop : props) {
                if (mInventoryProps.containsKey(prop)) {
                    this.mInventoryProps.put(prop, mInventoryProps.get(prop) + 1);
                }
                else {
                    this.mInventoryProps.put(prop, 1);
                }
            }
        }

        if (consumables != null) {
            for (Consumable consumable : consumables) {
                if (mInventoryConsumables.containsKey(consumable)) {
                    this.mInventoryConsumables.put(consumable, mInventoryConsumables.get(consumable) + 1);
                }
                else {
                    this.mInventoryConsumables.put(consumable, 1);
                }
            }
        }
    }

    /**
     * Creates a delta object that will, when it applies changes to a player, add a new item to the main deck.
     * 
     * @param itemAdded
     */
    public LocalPlayerDelta(LocalPlayerItem itemAdded) {
        // Only the main deck is set; every number stays zero and every map stays empty.
        this.mMainDeck.add(itemAdded);
    }

    /**
     * Add the values of the player delta to this player delta object.
     * 
     * @param playerDelta
     */
    public void addPlayerDeltas(LocalPlayerDelta playerDelta) {
        // Fields are summed one by one; mMaxEnergy and mMaxStamina are not part of the sum.
        this.mHardCurrency += playerDelta.mHardCurrency;
        this.mSoftCurrency += playerDelta.mSoftCurrency;
        this.mFightCurrency += playerDelta.mFightCurrency;
        this.mEnergy += playerDelta.mEnergy;
        this.mStamina += playerDelta.mStamina;
        this.mLevel += playerDelta.mLevel;
        this.mExperience += playerDelta.mExperience;
        this.mDefense += playerDelta.mDefense;
        this.mAttack += playerDelta.mAttack;
        this.mMafia += playerDelta.mMafia;
        this.mSkillPoints += playerDelta.mSkillPoints;

        // The other delta's LocalPlayerItem objects are appended as the same references, so both
        // deltas then share them.
        this.mMainDeck.addAll(playerDelta.mMainDeck);

        // Each key's count is summed, and a key found only in the other delta takes its count
        // unchanged. For example, {A:1} merged with {A:2, B:1} becomes {A:3, B:1}; the remaining
        // maps follow the same pattern.
        for (Item item : playerDelta.mReserve.keySet()) {
            if (this.mReserve.containsKey(item)) {
                this.mReserve.put(item, this.mReserve.get(item) + playerDelta.mReserve.get(item));
            } else {
                this.mReserve.put(item, playerDelta.mReserve.get(item));
            }
        }

        for (Item item : playerDelta.mInventory.keySet()) {
            if (this.mInventory.containsKey(item)) {
                this.mInventory.put(item, this.mInventory.get(item) + playerDelta.mInventory.get(item));
            } else {
                this.mInventory.put(item, playerDelta.mInventory.get(item));
            }
        }

        for (LocalMysteryGroup crate : playerDelta.mInventoryCrates.keySet()) {
            if (this.mInventoryCrates.containsKey(crate)) {
                this.mInventoryCrates.put(crate, this.mInventoryCrates.get(crate) + playerDelta.mInventoryCrates.get(crate));
            }
            else {
                this.mInventoryCrates.put(crate, playerDelta.mInventoryCrates.get(crate));
            }
        }

        for (Building building : playerDelta.mInventoryBuildings.keySet()) {
            if (this.mInventoryBuildings.containsKey(building)) {
                this.mInventoryBuildings.put(building, this.mInventoryBuildings.get(building) + playerDelta.mInventoryBuildings.get(building));
            }
            else {
                this.mInventoryBuildings.put(building, playerDelta.mInventoryBuildings.get(building));
            }
        }

        for (Prop prop : playerDelta.mInventoryProps.keySet()) {
            if (this.mInventoryProps.containsKey(prop)) {
                this.mInventoryProps.put(prop, this.mInventoryProps.get(prop) + playerDelta.mInventoryProps.get(prop));
            }
            else {
                this.mInventoryProps.put(prop, playerDelta.mInventoryProps.get(prop));
            }
        }

        for (Consumable consumable : playerDelta.mInventoryConsumables.keySet()) {
            if (this.mInventoryConsumables.containsKey(consumable)) {
                this.mInventoryConsumables.put(consumable, this.mInventoryConsumables.get(consumable) + playerDelta.mInventoryConsumables.get(consumable));
            }
            else {
                this.mInventoryConsumables.put(consumable, playerDelta.mInventoryConsumables.get(consumable));
            }
        }

        // Lockboxes are summed last, after the maps; subtractLocalPlayerChanges does not change
        // them.
        this.mLockboxes += playerDelta.mLockboxes;
    }

    /**
     * Subtract the values of the player delta from this player delta object.
     * 
     * @param playerDelta
     */
    public void subtractLocalPlayerChanges(LocalPlayerDelta playerDelta) {
        // Each number is subtracted field by field, and here the max energy and max stamina
        // changes are included.
        this.mHardCurrency -= playerDelta.mHardCurrency;
        this.mSoftCurrency -= playerDelta.mSoftCurrency;
        this.mFightCurrency -= playerDelta.mFightCurrency;
        this.mEnergy -= playerDelta.mEnergy;
        this.mStamina -= playerDelta.mStamina;
        this.mExperience -= playerDelta.mExperience;
        this.mLevel -= playerDelta.mLevel;
        this.mMaxEnergy -= playerDelta.mMaxEnergy;
        this.mMaxStamina -= playerDelta.mMaxStamina;
        this.mDefense -= playerDelta.mDefense;
        this.mAttack -= playerDelta.mAttack;
        this.mMafia -= playerDelta.mMafia;
        this.mSkillPoints -= playerDelta.mSkillPoints;

        // removeAll uses equals and removes every matching entry in this list, not one entry per
        // element of the other list.
        this.mMainDeck.removeAll(playerDelta.mMainDeck);

        // Keys found only in the other delta are ignored here instead of being stored as negative
        // counts. An entry is removed only when it reaches exactly zero: {A:3} minus {A:1} leaves
        // {A:2}, {A:3} minus {A:3} removes A, and {A:1} minus {A:2} keeps A at -1.
        for (Item item : playerDelta.mReserve.keySet()) {
            if (this.mReserve.containsKey(item)) {
                this.mReserve.put(item, this.mReserve.get(item) - playerDelta.mReserve.get(item));

                if (this.mReserve.get(item) == 0) {
                    this.mReserve.remove(item);
                }
            }
        }

        for (Item item : playerDelta.mInventory.keySet()) {
            if (this.mInventory.containsKey(item)) {
                this.mInventory.put(item, this.mInventory.get(item) - playerDelta.mInventory.get(item));
            }

            // The containsKey check keeps the zero test from unboxing a null count for a key that
            // only the other delta has.
            if (this.mInventory.containsKey(item) && this.mInventory.get(item) == 0) {
                this.mInventory.remove(item);
            }
        }

        for (LocalMysteryGroup crate : playerDelta.mInventoryCrates.keySet()) {
            if (this.mInventoryCrates.containsKey(crate)) {
                this.mInventoryCrates.put(crate, this.mInventoryCrates.get(crate) - playerDelta.mInventoryCrates.get(crate));

                if (this.mInventoryCrates.get(crate) == 0) {
                    this.mInventoryCrates.remove(crate);
                }
            }
        }

        for (Building building : playerDelta.mInventoryBuildings.keySet()) {
            if (this.mInventoryBuildings.containsKey(building)) {
                this.mInventoryBuildings.put(building, this.mInventoryBuildings.get(building) - playerDelta.mInventoryBuildings.get(building));

            }
            // The null check serves the same purpose as containsKey does for the inventory map: it
            // prevents unboxing a missing count, and the props and consumables maps repeat it.
            if (this.mInventoryBuildings.get(building) != null && this.mInventoryBuildings.get(building) == 0) {
                this.mInventoryBuildings.remove(building);
            }
        }

        for (Prop prop : playerDelta.mInventoryProps.keySet()) {
            if (this.mInventoryProps.containsKey(prop)) {
                this.mInventoryProps.put(prop, this.mInventoryProps.get(prop) - playerDelta.mInventoryProps.get(prop));
            }

            if (this.mInventoryProps.get(prop) != null && this.mInventoryProps.get(prop) == 0) {
                this.mInventoryProps.remove(prop);
            }
        }

        for (Consumable consumable : playerDelta.mInventoryConsumables.keySet()) {
            if (this.mInventoryConsumables.containsKey(consumable)) {
                this.mInventoryConsumables.put(consumable, this.mInventoryConsumables.get(consumable) - playerDelta.mInventoryConsumables.get(consumable));
            }

            if (this.mInventoryConsumables.get(consumable) != null && this.mInventoryConsumables.get(consumable) == 0) {
                this.mInventoryConsumables.remove(consumable);
            }
        }
    }
}

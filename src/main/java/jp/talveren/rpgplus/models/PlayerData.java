/*
 * Groups the player's cached state by kind: unit skills, owned items and the ids selected for the
 * party, strongest units by faction, items by alias, inventory, crates, buildings, props,
 * consumables and mystery-group data. The fields are package-private, so other classes in this
 * package read and change them directly; this class has no behaviour of its own. Item, inventory,
 * crate and building maps are ConcurrentHashMaps, while the rest are plain collections.
 */
package jp.talveren.rpgplus.models;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jp.talveren.rpgplus.data.databaserow.ItemGroup;
import jp.talveren.rpgplus.data.json.player.PlayerFreeMysteryGroup;
import jp.talveren.rpgplus.data.json.player.PlayerMysteryGroupSet;
import jp.talveren.rpgplus.data.json.player.PlayerUnitSkill;

/**
 * Silences the lint hint to use SparseArray, since several maps here are keyed by Integer.
 */
@SuppressLint("UseSparseArrays")
public class PlayerData {
    Map<Integer, PlayerUnitSkill> mPlayerUnitSkills = new HashMap<Integer, PlayerUnitSkill>();

    /**
     * Concurrent map, so reads can run while other threads add or remove entries; the selected-id
     * set beside it is a plain HashSet.
     */
    final Map<Integer, LocalPlayerItem> mPlayerItems = new ConcurrentHashMap<Integer, LocalPlayerItem>();
    /**
     * This is a separate set from the keys of mPlayerItems and has to be kept in step with it
     * by whatever code updates the two.
     */
    final Set<Integer> mSelectedPlayerItemIds = new HashSet<Integer>();
    Map<String, LocalPlayerItem> mStrongestUnitsByFaction = new HashMap<String, LocalPlayerItem>();
    Map<String, LocalPlayerItem> itemsByAlias = new HashMap<String, LocalPlayerItem>();
    ItemGroup mSelectedItemGroup = new ItemGroup();
    /**
     * Reserved inventory items grouped by item id, then by unique player item id.
     */
    final ReserveMap mReserveUnits = new ReserveMap();

    final Map<Integer, LocalPlayerInventoryItem> mInventory = new ConcurrentHashMap<Integer, LocalPlayerInventoryItem>();
    final Map<Integer, LocalPlayerInventoryCrate> mInventoryCrates = new ConcurrentHashMap<Integer, LocalPlayerInventoryCrate>();
    final Map<Integer, LocalPlayerBuilding> mPlayerBuildings = new ConcurrentHashMap<Integer, LocalPlayerBuilding>();

    List<LocalPlayerInventoryBuilding> mInventoryBuildings = new ArrayList<LocalPlayerInventoryBuilding>();
    List<LocalPlayerInventoryProp> mInventoryProps = new ArrayList<LocalPlayerInventoryProp>();
    List<LocalConsumable> mConsumables = new ArrayList<LocalConsumable>();
    List<PlayerFreeMysteryGroup> mFreeMysteryGroups = new ArrayList<PlayerFreeMysteryGroup>();
    Map<Integer, PlayerMysteryGroupSet> mMysteryGroupSets = new HashMap<Integer, PlayerMysteryGroupSet>();

    /**
     * String keys naming the five inventory kinds.
     */
    public static final String BUILDING_INVENTORY = "buildingInventory";
    public static final String PROP_INVENTORY = "propInventory";
    public static final String CRATE_INVENTORY = "crateInventory";
    public static final String ITEM_INVENTORY = "itemInventory";
    public static final String CONSUMABLE_INVENTORY = "consumableInventory";
}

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

@SuppressLint("UseSparseArrays")
public class PlayerData {
    Map<Integer, PlayerUnitSkill> unitSkills = new HashMap<Integer, PlayerUnitSkill>();

    final Map<Integer, LocalPlayerItem> playerItemsById = new ConcurrentHashMap<Integer, LocalPlayerItem>();
    /**
     * This is a separate set from the keys of playerItemsById and has to be kept in step with it
     * by whatever code updates the two.
     */
    final Set<Integer> playerItemIds = new HashSet<Integer>();
    Map<String, LocalPlayerItem> itemsByTag = new HashMap<String, LocalPlayerItem>();
    Map<String, LocalPlayerItem> itemsByAlias = new HashMap<String, LocalPlayerItem>();
    ItemGroup itemGroup = new ItemGroup();
    final ReserveMap reserveMap = new ReserveMap();

    final Map<Integer, LocalPlayerInventoryItem> inventoryItemsById = new ConcurrentHashMap<Integer, LocalPlayerInventoryItem>();
    final Map<Integer, LocalPlayerInventoryCrate> inventoryCratesById = new ConcurrentHashMap<Integer, LocalPlayerInventoryCrate>();
    final Map<Integer, LocalPlayerBuilding> buildingsById = new ConcurrentHashMap<Integer, LocalPlayerBuilding>();

    List<LocalPlayerInventoryBuilding> inventoryBuildings = new ArrayList<LocalPlayerInventoryBuilding>();
    List<LocalPlayerInventoryProp> inventoryProps = new ArrayList<LocalPlayerInventoryProp>();
    List<LocalConsumable> consumables = new ArrayList<LocalConsumable>();
    List<PlayerFreeMysteryGroup> freeMysteryGroups = new ArrayList<PlayerFreeMysteryGroup>();
    Map<Integer, PlayerMysteryGroupSet> mysteryGroupSetsById = new HashMap<Integer, PlayerMysteryGroupSet>();

    /**
     * Names for the inventory categories.
     */
    public static final String BUILDING_INVENTORY = "buildingInventory";
    public static final String PROP_INVENTORY = "propInventory";
    public static final String CRATE_INVENTORY = "crateInventory";
    public static final String ITEM_INVENTORY = "itemInventory";
    public static final String CONSUMABLE_INVENTORY = "consumableInventory";
}

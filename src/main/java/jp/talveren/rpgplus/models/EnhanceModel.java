/*
 * Holds the enhance screen's data in a lazily created singleton. It groups the player's main-deck
 * and reserve units into EnhanceItems: each unique unit, one with any enhancement or bonus, gets
 * its own item, and other units are stacked by display name. The selectable and selected lists are
 * derived from these groups and from the chosen base item. User actions go to the current
 * IEnhanceState; changeState swaps that state and runs its initState. refresh() must run before
 * the lists have content, and rebuildLists() must run again after the base or the selections
 * change.
 */
package jp.talveren.rpgplus.models;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.Tutorial;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.fragments.LocalItemInterfaceComparator;
import jp.talveren.rpgplus.fragments.enhance.EnhanceItem;
import jp.talveren.rpgplus.fragments.enhance.EnhanceResultListener;

import unnamed.AutoSelectEnhanceState;
import unnamed.BaseUnitSelectState;
import unnamed.EnhanceConfirmState;

/**
 * Holds the candidate units of the enhance screen and forwards
 * user actions to the current state.
 */

public class EnhanceModel implements IEnhanceState, ISortable {

    public static volatile Item TUTORIAL_SACRIFICE_ITEM;
    public final static int MAX_ITEMS = 10;

    private final static String TAG = EnhanceModel.class.getSimpleName();
    private static EnhanceModel instance;

    public static final int STATE_NULL = 0;
    public static final int STATE_START = 1;
    public static final int STATE_JUST_SELECT_BASE = 2;
    public static final int STATE_SELECT = 3;

    /**
     * Read once when the class is initialized, so the game model's shared properties must already
     * be loaded on first use, and later changes to them are not seen.
     */
    private static int maxEnhanceItems = RPGPlusApplication.gameModel().mSharedGameProperties.mMaxEnhancementItems;

    /**
     * Public and returned by getState, but separate from currentState; changeState does not update
     * it.
     */
    public int state = STATE_START;
    /**
     * These hold the last sort applied, and rebuildLists reuses them so a rebuilt list keeps the
     * user's order.
     */
    private int sortType = 0;
    private int sortOrder = 0;

    // local copy of player's units
    private List<LocalPlayerItem> playerItems = null;
    private List<LocalPlayerInventoryItem> reserveUnits = null;

    /**
     * Non-unique units are keyed by display name, so units that share a name share one EnhanceItem
     * stack.
     */
    private final Map<String, EnhanceItem> stackableItems = new HashMap<String, EnhanceItem>();
    private final List<EnhanceItem> uniqueItems = new ArrayList<EnhanceItem>();
    public EnhanceItem baseItem = null;
    /**
     * Both lists are derived in rebuildLists from uniqueItems and stackableItems and are rebuilt
     * from scratch on each call.
     */
    private final List<EnhanceItem> selectableUnits = new ArrayList<EnhanceItem>();
    private final List<EnhanceItem> selectedUnits = new ArrayList<EnhanceItem>();

    public static int getMaxEnhanceItems() {
        return maxEnhanceItems;
    }


    /**
     * These null-safe overloads unwrap the local wrappers and apply the PlayerItem check; a null
     * wrapper is never unique.
     */
    public static boolean isUnique(LocalPlayerItem item) {
        return item == null ? false : isUnique(item.mPlayerItem);
    }

    public static boolean isUnique(LocalPlayerInventoryItem item) {
        return item == null ? false : isUnique(item.getPlayerItem());
    }

    /**
     * Any enhancement progress, a level above 1, or any bonus attack or defense makes a unit
     * unique. For example, level 1 with no progress or bonus is stackable, while level 2 is
     * unique.
     */
    public static boolean isUnique(PlayerItem item) {
        return item != null && (item.mEnhancementProgress > 0
                || item.mEnhancementLevel > 1
                || item.mBonusAttack > 0
                || item.mBonusDefense > 0);
    }


    // The current state; it is initialized whenever it is changed
    private IEnhanceState currentState;
    /**
     * Each state is created once per model and reused on every switch, which is why changeState
     * calls initState each time.
     */
    public final IEnhanceState startState = new BaseUnitSelectState(this, (byte) 0);
    public final IEnhanceState justSelectBaseState = new AutoSelectEnhanceState(this, (byte) 0);
    public final IEnhanceState selectState = new EnhanceConfirmState(this, (byte) 0);

    public LocalPlayerItem tmpNewUnit;


    /**
     * The constructor is private, so getInstance is the only way to obtain the model, and it
     * starts in the start state.
     */
    private EnhanceModel() {
        changeState(startState);
    }


    public int getState() {
        return state;
    }

    /**
     * Reloading comes first because rebuildLists reads the groups that loadCandidates fills;
     * loadCandidates also clears the base item, so any earlier base choice is lost.
     */
    public void refresh() {
        loadCandidates();
        rebuildLists();
    }

    // Sets the current state to the start state for the screen
    @Override
    public void initState() {
        changeState(startState);
    }

    /**
     * Each on* action goes to whichever state is current, and that state's int result is returned
     * unchanged.
     */
    @Override
    public int onCandidateItemSelected(EnhanceItem item) {
        return currentState.onCandidateItemSelected(item);
    }

    @Override
    public int onBaseItemRemoved() {
        return currentState.onBaseItemRemoved();
    }

    @Override
    public int onSeletedItemRemoved(EnhanceItem item) {
        return currentState.onSeletedItemRemoved(item);
    }

    @Override
    public int onAutoSelect() {
        return currentState.onAutoSelect();
    }

    @Override
    public int onRemoveAllSelected() {
        return currentState.onRemoveAllSelected();
    }


    @Override
    public int onEnhance(EnhanceResultListener listner) {
        return currentState.onEnhance(listner);
    }


    /**
     * The instance keeps its lists and current state between uses of the screen; clear() empties
     * the lists but leaves the state as it is.
     */
    public static EnhanceModel getInstance() {
        if (instance == null) {
            instance = new EnhanceModel();
        }
        return instance;
    }

    /**
     * Each selected item is reset before selectedUnits is emptied, because afterwards the model no
     * longer holds a reference to it.
     */
    public void clear() {
        selectableUnits.clear();
        for (EnhanceItem item : selectedUnits) {
            item.resetSelected();
        }
        selectedUnits.clear();
        uniqueItems.clear();
        stackableItems.clear();
        baseItem = null;
    }

    // loads the candidate units based on the players current list of units
    private void loadCandidates() {
        // Only the groups and the base are cleared here; the derived lists keep their old contents
        // until rebuildLists runs.
        stackableItems.clear();
        uniqueItems.clear();
        this.baseItem = null;

        ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;

        // Add tutorial magic to the source pool of enhancemodel
        Tutorial tutorial = RPGPlusApplication.controller().getTutorial();
        Section s = tutorial.mCurrentSection;
        // tutorial sections 102-104 use only the sacrifice item and the champion, 105-110 use no units
        if (s != null) {
            int section = s.getIndex();
            // Only sections 102 to 104 match here; if there is no champion, loading falls through
            // to the player's real units.
            if (section > 101 && section <= 104) {
                if (tutorial.getPlayerChampion() != null) {
                    // the sacrifice is a copy of the champion, behind it in the champion's stack
                    addMainDeckItem(tutorial.getPlayerChampion());
                    addMainDeckItem(new LocalPlayerItem(new PlayerItem(), tutorial.getPlayerChampion().mItem));
                    // Returning here skips the player's own units and the sort at the end.
                    return;
                }
            } else if (section >= 105 && section <= 110) {
                return;
            }
        }

        playerItems = activePlayer.getPlayerItemsWithoutLocalDelta();
        reserveUnits = activePlayer.getReserveUnits();

        // scan list(playerItems)
        for (LocalPlayerItem item : playerItems) {
            addMainDeckItem(item);
        }

        // Reserve units are grouped by the same rules as main-deck units, so a plain reserve unit
        // joins any stack that a main-deck unit with the same name already created. Each unit is
        // attached either as a stashed unit or as the inventory item.
        for (LocalPlayerInventoryItem item : reserveUnits) {
            // Units with no item or an empty display name are skipped, because the name is the
            // stack key.
            if (item != null && item.getItem() != null && !TextUtils.isEmpty(item.getItem().mDisplayName)) {
                if (isUnique(item)) {
                    EnhanceItem enhanceitem = EnhanceItem.of(item.getItem());
                    uniqueItems.add(enhanceitem);
                    if (item.isStashedUnit()) {
                        enhanceitem.addStashedUnit(item);
                    } else {
                        enhanceitem.setInventoryItem(item);
                    }
                } else {
                    EnhanceItem enhanceitem = stackableItems.get(item.getItem().mDisplayName);
                    if (enhanceitem == null) {
                        enhanceitem = EnhanceItem.of(item.getItem());
                        stackableItems.put(item.getItem().mDisplayName, enhanceitem);
                    }
                    if (item.isStashedUnit()) {
                        enhanceitem.addStashedUnit(item);
                    } else {
                        enhanceitem.setInventoryItem(item);
                    }
                }
            }
        }

        defaultSort();
    }


    /**
     * A null unit, a missing item or an empty name is ignored. Two plain units with the same name
     * end up in one EnhanceItem that holds two main-deck units.
     */
    private void addMainDeckItem(LocalPlayerItem item) {
        if (item != null && item.mItem != null && !TextUtils.isEmpty(item.mItem.mDisplayName)) {
            if (isUnique(item)) {
                EnhanceItem enhanceitem = EnhanceItem.of(item.mItem);
                enhanceitem.addMainDeckUnit(item);
                uniqueItems.add(enhanceitem);
            } else {
                EnhanceItem enhanceitem = stackableItems.get(item.mItem.mDisplayName);
                if (enhanceitem != null) {
                    enhanceitem.addMainDeckUnit(item);
                } else {
                    enhanceitem = EnhanceItem.of(item.mItem);
                    enhanceitem.addMainDeckUnit(item);
                    stackableItems.put(item.mItem.mDisplayName, enhanceitem);
                }
            }
        }
    }

    // Updates the lists when an item is added or removed
    public void rebuildLists() {
        // With no base chosen, only base candidates are listed. Once a base is set, any item with
        // units left (getRemainSize greater than 0) is listed. Unique items are added first and
        // stacks follow in HashMap order, before the sort reorders them.
        selectableUnits.clear();
        for (EnhanceItem item : uniqueItems) {
            if (baseItem == null) {
                if (item.isBaseUnitCandidate()) {
                    selectableUnits.add(item);
                }
            } else if (item.getRemainSize() > 0) {
                selectableUnits.add(item);
            }
        }

        for (EnhanceItem item : stackableItems.values()) {
            if (baseItem == null) {
                if (item.isBaseUnitCandidate()) {
                    selectableUnits.add(item);
                }
            } else if (item.getRemainSize() > 0) {
                selectableUnits.add(item);
            }
        }
        LocalItemInterfaceComparator.sortEnhanceList(selectableUnits, sortType, sortOrder);

        selectedUnits.clear();
        // Selected entries exist only while a base is set. An entry appears once however many of
        // its units are selected.
        if (baseItem != null) {
            for (EnhanceItem item : uniqueItems) {
                if (item.getSelectedSize() > 0) {
                    selectedUnits.add(item);
                }
            }

            for (EnhanceItem item : stackableItems.values()) {
                if (item.getSelectedSize() > 0) {
                    selectedUnits.add(item);
                }
            }
        }
    }


    /**
     * Counts units rather than entries, so a stack with three selected units adds 3.
     */
    public int getNumberOfSelectedUnits() {
        int number = 0;
        for (EnhanceItem item : selectedUnits) {
            number += item.getSelectedSize();
        }
        return number;
    }

    public EnhanceItem getBaseUnit() {
        return baseItem;
    }

    /**
     * Returns the model's own list, which the next rebuildLists or sort changes in place.
     */
    public List<EnhanceItem> getSelectableUnits() {
        return selectableUnits;
    }

    /**
     * Sorts the current list first, then stores the settings for later rebuilds and for
     * getSortType and getSortOrder.
     */
    public void sortSelectableUnits(int newSortType, int newSortOrder) {
        LocalItemInterfaceComparator.sortEnhanceList(selectableUnits, newSortType, newSortOrder);
        this.sortType = newSortType;
        this.sortOrder = newSortOrder;
    }

    public List<EnhanceItem> getAlreadySelectedUnits() {
        return selectedUnits;
    }



    // sets the currentState to the given state and calls its initializing function
    public void changeState(IEnhanceState state) {
        if (currentState != null) {
            currentState.getClass().getSimpleName();
        }
        state.getClass().getSimpleName();
        // currentState is assigned before initState runs, so any calls initState makes back into
        // this model reach the new state.
        currentState = state;
        currentState.initState();
    }


    @Override
    public void sort(int listId, int sort_type, int sort_order) {
        sortSelectableUnits(sort_type, sort_order);
    }


    @Override
    public int getSortType(int listId) {
        return sortType;
    }


    @Override
    public int getSortOrder(int listId) {
        return sortOrder;
    }


    @Override
    public void defaultSort() {
        LocalItemInterfaceComparator.sortEnhanceList(selectableUnits, sortType, sortOrder);
    }

    public static class EnhanceResponse {
        List<PlayerItem> deletedItems = new ArrayList<PlayerItem>();
        public PlayerItem playerItem;

        /**
         * A PlayerItem is built from each entry of the deleted_player_items array.
         */
        private EnhanceResponse(JsonNode node) {
            playerItem = new PlayerItem(node.get("player_item"));
            if (node.has("deleted_player_items")) {
                JsonNode deleted = node.get("deleted_player_items");
                for (JsonNode item : deleted) {
                    deletedItems.add(new PlayerItem(item));
                }
            }
        }

        /**
         * Returns null unless both keys are present, so the constructor's has() check always
         * passes when it is reached through this method.
         */
        public static EnhanceResponse of(JsonNode node) {
            if (node.has("player_item") && node.has("deleted_player_items")) {
                return new EnhanceResponse(node);
            } else {
                return null;
            }
        }
    }
}

/*
 * Keeps an editable copy of the active player's party: the owned items, the items chosen for the
 * party and the items marked for reserve. sync copies these from the game model, and the UI then
 * changes them only here. updateParty and updateReserve send the changes to the server as
 * set_selected_items and deactive_multiple commands. On success the server's selection is written
 * back into the active player and the shared instance is dropped, so the next getInstance rebuilds
 * it. autoSelect and addTutorialItemToParty send their selections straight to the server. sort
 * orders the owned list, and during the main tutorial it uses a fixed order instead.
 */
package jp.talveren.rpgplus.models;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.Tutorial;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.DeactivateItemParams;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.player.PlayerItemParams;
import jp.talveren.rpgplus.data.json.player.PlayerItemSelected;
import jp.talveren.rpgplus.data.json.player.PlayerItemsSelected;
import jp.talveren.rpgplus.fragments.LocalItemInterfaceComparator;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;

public class MainDeckModel implements ISortable {

    /**
     * Shared instance, built on demand by getInstance and set back to null by clearMainDeckModel.
     */
    public static MainDeckModel instance;
    public static final int ERROR_SERVER = 1;
    public static final int ERROR_PARTY_FULL = 2;
    private static final String TAG = MainDeckModel.class.getSimpleName();

    /**
     * Owned items as of the last sync, taken from the list that excludes local deltas; sort
     * reorders this list in place.
     */
    public List<LocalPlayerItem> localPlayerItem;
    /**
     * The party being edited; isPartyChanged compares it with the active player's current
     * selection.
     */
    public List<LocalPlayerItem> selectedPlayerItems;
    /**
     * Items taken out of the party and queued for deactivation by updateReserve; every sync resets
     * it to empty.
     */
    public List<LocalPlayerItem> reservedPlayerItems;

    /**
     * Sort settings that sync applies to the owned list; clearSortType sets the type to -1.
     */
    public int mSortType = 0;
    public int mSortOrder = 0;

    /**
     * Callback used by autoSelect; in this class onError is only ever passed ERROR_SERVER.
     */
    public interface PartyActionListener {
        public abstract void onSuccess();

        public abstract void onError(int errorCode);
    }

    private MainDeckModel() {
        // Prevent external instantiation;
    }

    /**
     * sync runs before the new model is stored, so the instance that is published already has its
     * three lists filled.
     */
    public static MainDeckModel getInstance() {
        if (instance == null) {
            MainDeckModel model = new MainDeckModel();
            model.sync();
            instance = model;
        }
        return instance;
    }

    /**
     * Any party or reserve edits that were not sent are lost; the next getInstance copies fresh
     * state from the game model.
     */
    public static void clearMainDeckModel() {
        instance = null;
    }

    /**
     * Uses the items' equals. Example: the server has {A,B,C} and the local party is {A,B}, so
     * containsAll is true but the sizes differ and the result is true. Local {A,B,C} in another
     * order gives false.
     */
    public boolean isPartyChanged() {
        GameModel gameModel = RPGPlusApplication.gameModel();
        List<LocalPlayerItem> serverSelectedPlayerItems = gameModel.mActivePlayer.getSelectedPlayerItems();
        return !serverSelectedPlayerItems.containsAll(selectedPlayerItems) || selectedPlayerItems.size() != serverSelectedPlayerItems.size();
    }

    /**
     * True once at least one item has been moved to reserve since the last sync.
     */
    public boolean isReserveChanged() {
        return reservedPlayerItems != null && reservedPlayerItems.size() > 0;
    }

    /**
     * Each list is a new ArrayList, so adding or removing entries here leaves the active player's
     * lists unchanged, although the item objects themselves are shared.
     */
    public void sync() {
        GameModel gameModel = RPGPlusApplication.gameModel();
        localPlayerItem = new ArrayList<LocalPlayerItem>(gameModel.mActivePlayer.getPlayerItemsWithoutLocalDelta());
        LocalItemInterfaceComparator.sortLocalPlayerItemList(localPlayerItem, mSortType, mSortOrder);
        selectedPlayerItems = new ArrayList<LocalPlayerItem>(gameModel.mActivePlayer.getSelectedPlayerItems());
        reservedPlayerItems = new ArrayList<LocalPlayerItem>();
    }

    /**
     * Returns the live list, so changes made through it edit the party directly.
     */
    public List<LocalPlayerItem> getSelectedPlayerItems() {
        return selectedPlayerItems;
    }

    /**
     * Falls back to a fresh empty list only when the field is null.
     */
    public List<LocalPlayerItem> getReservedPlayerItems() {
        return reservedPlayerItems != null ? reservedPlayerItems : new ArrayList<LocalPlayerItem>();
    }

    /**
     * Does not check for duplicates, so adding the same item twice fills two slots. Returns false
     * without changing anything when the party is full.
     */
    public boolean addItemToParty(LocalPlayerItem item) {
        if (!isFull()) {
            selectedPlayerItems.add(item);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The item leaves the party even when the reserve list is null. If the item is not in the
     * party, List.remove just returns false.
     */
    public void addItemToReserved(LocalPlayerItem item) {
        if (reservedPlayerItems != null)
            reservedPlayerItems.add(item);
        selectedPlayerItems.remove(item);
    }

    /**
     * Example: with a maximum party size of 5 and 5 selected items, the party is full and
     * addItemToParty refuses.
     */
    public boolean isFull() {
        GameModel gameModel = RPGPlusApplication.gameModel();
        return selectedPlayerItems.size() >= gameModel.mActivePlayer.getMaxPartySize();
    }

    /**
     * Records the item with the tutorial first, then asks the server to select it. On success only
     * the active player's selection is updated; this model's lists are left unchanged.
     */
    public void addTutorialItemToParty(final LocalPlayerItem item) {
        final GameModel model = RPGPlusApplication.gameModel();
        RPGPlusApplication.controller().getTutorial().addPartyItem(item);
        ParamsMap params = new ParamsMap();
        params.put("player_item_id", item.mPlayerItem.mId);
        // The item group id is fixed at 1 for this request, not read from the player's selected
        // group.
        params.put("item_group_id", 1);
        CommandProtocol protocol = new CommandProtocol() {

            @Override
            public void onCommandSuccess(CommandResponse response) {

                // A change in selection drops the cached rivals list, as
                // updateSelectedItemsFromServer also does.
                if (model.mRivalsList != null) {
                    model.mRivalsList.clear();
                    model.mRivalsList = null;
                }
                model.mActivePlayer.addSelectedPlayerItem(item.mPlayerItem.mId);

            }

            @Override
            public void onCommandError(CommandResponse response, String errorMessage, String title) {
                if (response != null) {
                    String reason = (String) response.getField("reason");
                    if (!TextUtils.isEmpty(reason)) {
                        // The server reporting the item as already selected is treated like
                        // success: the item is still marked selected locally.
                        if (reason.trim().equals("ITEM_ALREADY_SELECTED")) {
                            GameModel model = RPGPlusApplication.gameModel();
                            model.mActivePlayer.addSelectedPlayerItem(item.mPlayerItem.mId);
                        }
                    }
                }
            }
        };

        // The command object is not kept; results come back only through the protocol callbacks
        // above.
        new MapCommand("select", "items.items", params, Command.SYNCHRONOUS_PERSIST, null, protocol);

    }

    /**
     * Builds a party from the owned items in the order given by sort type 1, order 0, and sends it
     * as the whole selection. This replaces the server's party without using the local party
     * edits.
     */
    public void autoSelect(final PartyActionListener listener) {

        final ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;

        // Update our server side variables
        PlayerItemParams p = new PlayerItemParams();
        p.mItemGroupId = RPGPlusApplication.gameModel().mActivePlayer.getSelectedItemGroup().mId;
        p.mPlayerItemIds = new ArrayList<Integer>();

        int maxPartySize = player.getMaxPartySize();

        // Sorting a copy leaves the owned list in the order the user chose.
        ArrayList<LocalPlayerItem> personalPlayerItem = new ArrayList<LocalPlayerItem>(localPlayerItem);
        LocalItemInterfaceComparator.sortLocalPlayerItemList(personalPlayerItem, 1, 0);

        // Takes items until the party size runs out and skips repeated ids. Example: with a
        // maximum of 3 and ids 7,7,9,4,2 in sorted order, the request carries [7,9,4].
        for (LocalPlayerItem item : personalPlayerItem) {
            if (maxPartySize <= 0) {
                break;
            }
            if (!p.mPlayerItemIds.contains(item.mPlayerItem.mId)) {
                p.mPlayerItemIds.add(item.mPlayerItem.mId);
                maxPartySize--;
            }
        }

        new MapCommand("set_selected_items", "items.items", p, Command.SYNCHRONOUS, null, new CommandProtocol() {
            @Override
            public void onCommandSuccess(CommandResponse response) {
                // The listener is told of success even when the return value is not the expected
                // type, in which case nothing local is updated.
                if (response.mReturnValue instanceof PlayerItemsSelected) {
                    getInstance().updateSelectedItemsFromServer(((PlayerItemsSelected) response.mReturnValue).mPlayerItemsSelected);
                }
                listener.onSuccess();
            }

            @Override
            public void onCommandError(CommandResponse response, String errorMessage, String title) {
                // Only ITEM_ALREADY_SELECTED with a PlayerItemsSelected return value counts as
                // success. That reason without a return value falls through to the final error,
                // and any other reason or a missing reason gives ERROR_SERVER at once.
                if (response != null) {

                    String reason = (String) response.getField("reason");
                    if (!TextUtils.isEmpty(reason)) {
                        if (reason.trim().equals("ITEM_ALREADY_SELECTED")) {
                            if (response.mReturnValue instanceof PlayerItemsSelected) {
                                updateSelectedItemsFromServer(((PlayerItemsSelected) response.mReturnValue).mPlayerItemsSelected);
                                listener.onSuccess();
                                return;
                            }
                        } else {
                            listener.onError(ERROR_SERVER);
                            return;
                        }
                    } else {
                        listener.onError(ERROR_SERVER);
                        return;
                    }
                }
                listener.onError(ERROR_SERVER);
            }
        });
    }

    /**
     * Clears the cached rivals list, then replaces the active player's selection with the ids the
     * server reports. An empty list leaves the active player with no selected items.
     */
    public void updateSelectedItemsFromServer(ArrayList<PlayerItemSelected> selectedItems) {
        GameModel gameModel = RPGPlusApplication.gameModel();
        if (gameModel.mRivalsList != null) {
            gameModel.mRivalsList.clear();
            gameModel.mRivalsList = null;
        }
        List<Integer> selectedIds = new ArrayList<Integer>();
        for (PlayerItemSelected selectedItem : selectedItems) {
            selectedIds.add(selectedItem.mPlayerItemId);
        }
        gameModel.mActivePlayer.resetSelectedPlayerItemsById(selectedIds);
    }

    public void removeFromParty(LocalPlayerItem item) {
        this.selectedPlayerItems.remove(item);
    }

    @Override
    public void sort(int listId, int sortType, int sortOrder) {

        mSortOrder = sortOrder;
        mSortType = sortType;

        Tutorial tutorial = RPGPlusApplication.controller().getTutorial();
        if (!RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {

            // During the main tutorial the list is rebuilt from all player items, without applying
            // the sort settings.
            localPlayerItem = new ArrayList<LocalPlayerItem>(RPGPlusApplication.gameModel().mActivePlayer.getPlayerItems());

            // Force the original champion is the 2nd item.
            LocalPlayerItem playerChampion = tutorial.getPlayerChampion();
            int i;
            boolean isInList = false;
            // Matches on the item definition id, so the first owned copy of the champion's item is
            // the one chosen. If there is no match, the loop ends with i equal to the list size.
            for (i = 0; i < localPlayerItem.size(); i++) {
                LocalPlayerItem tutItem = localPlayerItem.get(i);
                if (playerChampion.mItem.mId == tutItem.mItem.mId) {
                    isInList = true;
                    break;
                }
            }

            if (isInList) {
                // Example: the champion found at index 3 is swapped with index 1; found at index 0
                // in a list of 2 or more, it moves to index 1 and the former second item becomes
                // first.
                if (i != 1 && localPlayerItem.size() > 1) {
                    Collections.swap(localPlayerItem, i, 1);
                }
            }

            // don't do anything else if tutorial is not done with basic tutorial
            return;
        }

        // Outside the tutorial the current list is sorted in place with the stored settings.
        LocalItemInterfaceComparator.sortLocalPlayerItemList(this.localPlayerItem, this.mSortType, this.mSortOrder);
        if (mSortType == 0) {
            for (LocalPlayerItem item : localPlayerItem) {
                RPGPlusApplication.database().getCachedRarityById(item.mItem.mRarity);
            }
        }
    }

    @Override
    public int getSortType(int listId) {
        return mSortType;
    }

    @Override
    public int getSortOrder(int listId) {
        return mSortOrder;
    }

    @Override
    public void defaultSort() {
        // The list id is not used by sort, so -1 has no effect.
        sort(-1, 0, 0);
    }

    public void clearSortType() {
        mSortType = -1;
    }

    public static void handlePartyAndReserveUpdates(FragmentManager fragmentManager, final CommandProtocol onCommandFinished) {
    }

    /**
     * Sends the local party's ids, in list order, as the full selection for the player's selected
     * item group.
     */
    public static void updateParty(FragmentManager fragmentManager, final CommandProtocol onCommandFinished) {
        // Update our server side variables
        PlayerItemParams p = new PlayerItemParams();
        p.mItemGroupId = RPGPlusApplication.gameModel().mActivePlayer.getSelectedItemGroup().mId;
        p.mPlayerItemIds = new ArrayList<Integer>();
        for (LocalPlayerItem item : getInstance().selectedPlayerItems) {
            p.mPlayerItemIds.add(item.mPlayerItem.mId);
        }
        new MapCommand("set_selected_items", "items.items", p, Command.SYNCHRONOUS, null, new CommandProtocol() {
            @Override
            public void onCommandSuccess(CommandResponse response) {

                if (response.mReturnValue instanceof PlayerItemsSelected) {
                    getInstance().updateSelectedItemsFromServer(((PlayerItemsSelected) response.mReturnValue).mPlayerItemsSelected);
                }

                // The model is dropped before the caller is told, so a getInstance call made by
                // the caller gets a freshly synced copy that includes the server's result.
                clearMainDeckModel();

                if (onCommandFinished != null)
                    onCommandFinished.onCommandSuccess(response);
            }

            @Override
            public void onCommandError(CommandResponse response, String errorMessage, String title) {
                // On error the local party edits and reserve list are discarded by the resync,
                // which copies the server state back.
                getInstance().selectedPlayerItems.clear();
                getInstance().sync();

                if (onCommandFinished != null)
                    onCommandFinished.onCommandError(response, errorMessage, title);
            }
        });
    }

    /**
     * Deactivates every reserved item in a single request. On success the caller is told, then the model is
     * discarded, so the next getInstance resyncs; on error the local party is cleared and the model resyncs.
     */
    public static void updateReserve(FragmentManager fragmentManager, final CommandProtocol onCommandFinished) {
        // Update Main Deck Items List
        DeactivateItemParams itemparams = new DeactivateItemParams();
        ArrayList<Integer> playerItemIds = new ArrayList<Integer>();
        // Sends the ids of all reserved items; with no reserved items the id list is empty.
        for (LocalPlayerItem deactivatedItem : getInstance().getReservedPlayerItems()) {
            playerItemIds.add(deactivatedItem.mPlayerItem.mId);
        }
        itemparams.mPlayerItemIds = playerItemIds;

        new MapCommand("deactive_multiple", "items.items", itemparams, Command.SYNCHRONOUS, null, new CommandProtocol() {
            @Override
            public void onCommandSuccess(CommandResponse response) {

                // the caller goes on first: a party update it sends reads the party edits of this model
                if (onCommandFinished != null)
                    onCommandFinished.onCommandSuccess(response);

                clearMainDeckModel();
            }

            @Override
            public void onCommandError(CommandResponse response, String errorMessage, String title) {
                getInstance().selectedPlayerItems.clear();
                getInstance().sync();

                if (onCommandFinished != null)
                    onCommandFinished.onCommandError(response, errorMessage, title);
            }
        });
    }
}

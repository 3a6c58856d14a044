package jp.talveren.rpgplus.models;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Level;
import jp.talveren.rpgplus.data.json.ActivateMultipleItemsParams;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.fragments.LocalItemInterfaceComparator;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;

/**
 * Used to deploy items in the players reserve
 */
public class ReserveModel implements ISortable {

    private static final String TAG = ReserveModel.class.getSimpleName();

    /** Canceled deploy. */
    public static final int CANCEL = -200;
    /** Canceled deploy due to no room in main deck. */
    public static final int CANCEL_MAIN_DECK_FULL = -201;
    /** Canceled deploy due to having no items to deploy. */
    public static final int CANCEL_NO_DATA = -202;
    /** Failed deploy due to data error on server */
    public static final int ERROR_INVALID_DATA = -101;
    /** Network error occured */
    public static final int ERROR_NETWORK = -102;

    /**
     * Current sort type of the reserve items
     */
    public int sortType = 0;

    /**
     * Current sort order of the reserve items
     */
    public int sortOrder = 0;

    /**
     * Created lazily on first use and never reset, so the sort type and order chosen by the player
     * persist across calls.
     */
    private static ReserveModel instance;

    private List<LocalPlayerInventoryItem> reserveItems;

    private ReserveModel() {
    }

    /**
     * @return the player inventory item count.
     */
    private int getPlayerItemCount() {
        return RPGPlusApplication.gameModel().mActivePlayer.getPlayerItems().size();
    }

    /**
     * @return the player reserve model
     */
    public static ReserveModel getInstance() {
        // Not synchronized, so this assumes it is only called from one thread.
        if (instance == null) {
            instance = new ReserveModel();
        }
        // Every call re-reads the reserve from the active player, so callers always get the
        // current list, re-sorted.
        instance.sync();
        return instance;
    }

    /**
     * Sync the model with the current player.
     */
    public void sync() {
        reserveItems = RPGPlusApplication.gameModel().mActivePlayer.getReserveUnits();
        LocalItemInterfaceComparator.sortLocalPlayerInventoryItem(reserveItems, sortType, sortOrder);
    }

    /**
     * @return a list of {@link LocalPlayerInventoryItem} objects in the players reserve. The list is sorted before it
     *         is returned.
     */
    public List<LocalPlayerInventoryItem> getReservePlayerItems() {
        // Sorts in place the list held by the active player, so every other holder of that list
        // sees the new order too.
        LocalItemInterfaceComparator.sortLocalPlayerInventoryItem(reserveItems, sortType, sortOrder);
        return reserveItems;
    }

    /**
     * Deploys items from the reserve. Maximum number of items is {@link Level#mMaxItems}.
     * 
     * @param item
     * @param mListener
     */
    public void deploy(LocalPlayerInventoryItem item, final DeployListener mListener) {
        Level levelInfo = RPGPlusApplication.gameModel().mActivePlayer.getLevelInfo();
        // A level id of 0 is treated as having no level info yet, so nothing can be deployed.
        if (levelInfo.mId == 0) {
            mListener.onCanceled(CANCEL);
        } else if (getPlayerItemCount() >= levelInfo.mMaxItems) {
            mListener.onCanceled(CANCEL_MAIN_DECK_FULL);
        } else {

            if (item != null) {
                List<LocalPlayerInventoryItem> list = new ArrayList<LocalPlayerInventoryItem>();
                list.add(item);
                ActivateMultipleItemsParams params = new ActivateMultipleItemsParams(list);
                new MapCommand("new_activate_multiple", "items.items", params, Command.SYNCHRONOUS, null,
                        new DeployCallback(this, mListener));
            } else {
                mListener.onCanceled(CANCEL);
            }
        }
    }

    /**
     * Attempt to deploy as many reserve items as fit into the main deck.
     * 
     * @param mListener
     *            The callback.
     */
    public void autoDeploy(final DeployListener mListener) {
        // Re-sorts the reserve first, so the current sort order decides which items get deployed
        // when room runs out.
        final List<LocalPlayerInventoryItem> reserveItems = getReservePlayerItems();
        Level levelInfo = RPGPlusApplication.gameModel().mActivePlayer.getLevelInfo();

        if (levelInfo.mId == 0) {
            mListener.onCanceled(CANCEL);

        } else if (reserveItems == null || reserveItems.isEmpty()) {
            mListener.onCanceled(CANCEL_NO_DATA);

        } else {
            int size = getPlayerItemCount();

            List<LocalPlayerInventoryItem> deployItems = new ArrayList<LocalPlayerInventoryItem>();
            for (LocalPlayerInventoryItem item : reserveItems) {
                // Room is counted per unit of quantity, not per inventory entry.
                int itemCount = item.getQuantity();

                if (size + itemCount <= levelInfo.mMaxItems) {
                    deployItems.add(item);
                    size += itemCount;
                } else if (size + 1 <= levelInfo.mMaxItems) {
                    int roomLeft = levelInfo.mMaxItems - size;
                    LocalPlayerInventoryItem copy = LocalPlayerInventoryItem.copy(item);
                    copy.setQuantity(roomLeft);
                    // The reserve item is reduced locally before the server replies, so a failed
                    // request leaves the quantity already lowered.
                    item.setQuantity(item.getQuantity() - roomLeft);
                    deployItems.add(copy);
                    size += copy.getQuantity();
                    // The deck is now exactly full, so no later item can fit.
                    break;
                }
            }

            if (!deployItems.isEmpty()) {
                ActivateMultipleItemsParams params = new ActivateMultipleItemsParams(deployItems);
                new MapCommand("new_activate_multiple", "items.items", params, Command.SYNCHRONOUS, null,
                        new AutoDeployCallback(this, mListener));
            } else {
                // Nothing fit: either the deck was already full, or every item had a quantity
                // below one unit.
                if (size >= levelInfo.mMaxItems) {
                    mListener.onCanceled(CANCEL_MAIN_DECK_FULL);
                } else {
                    mListener.onCanceled(CANCEL_NO_DATA);
                }

            }

        }
    }

    @Override
    public void sort(int listId, int sortType, int sortOrder) {
        this.sortOrder = sortOrder;
        this.sortType = sortType;
        LocalItemInterfaceComparator.sortLocalPlayerInventoryItem(reserveItems, sortType, sortOrder);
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
    public void defaultSort() { sort(-1, 0, 0); }

    /**
     * Callback for {@link ReserveModel#deploy} and {@link ReserveModel#autoDeploy}
     * 
     */
    public interface DeployListener {
        /** Successfully deployed reserve items to main deck. */
        void onSuccessed();

        /**
         * Canceled deploy due to {@link ReserveModel#CANCEL_MAIN_DECK_FULL} or {@link ReserveModel#CANCEL_NO_DATA} or
         * {@link ReserveModel#CANCEL}
         * 
         * @param code
         */
        void onCanceled(int code);

        /**
         * Server call failed to deploy reserve items to main deck
         * 
         * @param code
         */
        void onFailed(int code);
    }

    /**
     * Result handler for a single deploy. A response without a return value is reported as
     * ERROR_INVALID_DATA, and any command error as ERROR_NETWORK.
     */
    static final class DeployCallback implements CommandProtocol {

        final ReserveModel model;
        final ReserveModel.DeployListener listener;

        DeployCallback(ReserveModel model, ReserveModel.DeployListener listener) {
            this.model = model;
            this.listener = listener;
        }

        @Override
        public final void onCommandSuccess(CommandResponse response) {
            if (response == null || response.mReturnValue == null) {
                listener.onFailed(ERROR_INVALID_DATA);
            } else {
                listener.onSuccessed();
            }
        }

        @Override
        public final void onCommandError(CommandResponse response, String errorType, String statusDescription) {
            listener.onFailed(ERROR_NETWORK);
        }
    }

    /**
     * Result handler for autoDeploy, with the same mapping as the single deploy: no return value gives
     * -101, a command error gives -102.
     */
    static final class AutoDeployCallback implements CommandProtocol {

        final ReserveModel model;
        final ReserveModel.DeployListener listener;

        AutoDeployCallback(ReserveModel model, ReserveModel.DeployListener listener) {
            this.model = model;
            this.listener = listener;
        }

        @Override
        public final void onCommandSuccess(CommandResponse response) {
            if (response == null || response.mReturnValue == null) {
                listener.onFailed(ERROR_INVALID_DATA);
            } else {
                listener.onSuccessed();
            }
        }

        @Override
        public final void onCommandError(CommandResponse response, String errorType, String statusDescription) {
            listener.onFailed(ERROR_NETWORK);
        }
    }
}

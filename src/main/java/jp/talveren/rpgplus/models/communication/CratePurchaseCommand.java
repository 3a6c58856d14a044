/*
 * Sends a "buy" request for a crate to the "crates.crates" service and turns the reply into loot
 * for the listener. A paid crate is first checked for affordability, and the request is sent only
 * if the player can pay; a free crate skips that check. The command passes itself as the
 * MapCommand delegate, so the reply comes back through onCommandError or onCommandSuccess. On
 * success, a background database task sorts the returned loot into items and other rewards and
 * updates the active player's mystery-group state. The task then closes the wait dialog on
 * completion and hands both lists to the listener.
 */
package jp.talveren.rpgplus.models.communication;

import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databasetable.CustomDragonRealmsDatabaseTable;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.CrateLoot;
import jp.talveren.rpgplus.data.json.CratePurchaseParams;
import jp.talveren.rpgplus.data.json.CratePurchaseResult;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.NeedMoreCurrencyDialog;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.models.rewards.LocalItemReward;
import jp.talveren.rpgplus.models.rewards.LocalReward;

public class CratePurchaseCommand implements CommandProtocol {

    private static final String TAG = CratePurchaseCommand.class.getSimpleName();

    private final FragmentActivity activity;
    private final LocalMysteryGroup crate;
    /**
     * Read only in the background task's onPostExecute, so the listener hears about successes
     * only; errors are shown as dialogs instead.
     */
    final OnCratePurchaseListener listener;
    /**
     * When true, the affordability check is skipped, and the same flag is sent to the server
     * through CratePurchaseParams.
     */
    private final boolean freeCrate;

    /**
     * Command which purchases a crate, waits for a response, and displays an error message
     * or passes the items and rewards the player has obtained through purchasing the crate
     * to the listener
     */
    public CratePurchaseCommand(FragmentActivity activity, LocalMysteryGroup crate, boolean free, OnCratePurchaseListener listener) {
        this.activity = activity;
        this.crate = crate;
        this.listener = listener;
        this.freeCrate = free;
    }

    /**
     * The free branch and the affordable paid branch build the same request. The MapCommand object
     * is not kept; results arrive through this object's callbacks.
     */
    public void execute() {
        if (!freeCrate) {
            // canPlayerAfford yields a dialog to show when the player lacks currency and null when
            // the purchase can go ahead.
            final NeedMoreCurrencyDialog needMoreCurrencyDialog = crate.canPlayerAfford();
            if (needMoreCurrencyDialog != null) {
                needMoreCurrencyDialog.show(activity.getSupportFragmentManager());
                // No request is sent on this path, so no callback will come to close the wait
                // dialog; it is closed here instead.
                WaitDialog.close();
            } else {
                new MapCommand("buy", "crates.crates", new CratePurchaseParams(crate, freeCrate), Command.SYNCHRONOUS, null, this);
            }
        } else {
            new MapCommand("buy", "crates.crates", new CratePurchaseParams(crate, freeCrate), Command.SYNCHRONOUS, null, this);
        }
    }

    @Override
    public void onCommandError(CommandResponse response, String returnValue, String errorType) {
        WaitDialog.close();
        // A non-empty server message is shown as is; an empty one falls back to the localized
        // crate purchase error.
        if (!"".equals(returnValue)) {
            new ErrorDialogFragment(returnValue).show(activity.getSupportFragmentManager());
        } else {
            new ErrorDialogFragment(activity.getString(R.string.crate_purchase_error_message)).show(activity.getSupportFragmentManager());
        }
    }

    @Override
    public void onCommandSuccess(CommandResponse response) {

        // Resolve the crate loot into items and rewards in the background
        Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent()).new DatabaseTask() {

            // Filled during doInBackground and read in onPostExecute, which runs after it; each
            // success creates a new task with fresh lists.
            private final List<Item> items = new ArrayList<>();
            private final List<LocalReward> rewards = new ArrayList<>();

            @Override
            protected final void doInBackground(DatabaseAdapter database) {
                // The cast assumes the success payload for this request is a CratePurchaseResult.
                final CratePurchaseResult purchaseInfo = (CratePurchaseResult) response.mReturnValue;

                CustomDragonRealmsDatabaseTable databaseTable = RPGPlusApplication.database();

                LocalReward reward;
                for (final CrateLoot loot : purchaseInfo.mCrateLoots) {
                    // Loot that resolves to null is dropped. For example, three loots resolving to
                    // an item reward, a currency reward and null give one item and one reward.
                    reward = databaseTable.getRewardItem(database, loot.mLootType, loot.mLootId, loot.mQuantity);

                    if (reward != null) {
                        // Item rewards are unwrapped to their Item and go to the items list; every
                        // other reward type is kept whole in rewards.
                        if (reward instanceof LocalItemReward) {
                            items.add(((LocalItemReward) reward).item);
                        } else {
                            rewards.add(reward);
                        }
                    }
                }

                final ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
                // A missing set leaves the player's current mystery-group set unchanged.
                if (purchaseInfo.mPlayerMysteryGroupSet != null) {
                    activePlayer.updatePlayerMysteryGroupSet(purchaseInfo.mPlayerMysteryGroupSet);
                }
                // Free groups are replaced only when the server sends a non-empty list, so null or
                // empty keeps the existing ones.
                if (purchaseInfo.mPlayerFreeMysteryGroup != null && purchaseInfo.mPlayerFreeMysteryGroup.size() > 0) {
                    activePlayer.setPlayerFreeMysteryGroups(purchaseInfo.mPlayerFreeMysteryGroup);
                }
            }

            @Override
            protected final void onPostExecute() {
                // The wait dialog is closed before the listener runs, so the listener can show its
                // own UI over a clear screen.
                WaitDialog.close();
                listener.onCratePurchaseSuccess(items, rewards);
            }
        }.execute();
    }

    /**
     * Interface to be implemented by the containing context for use after the crate purchase is finished
     */
    public interface OnCratePurchaseListener {
        void onCratePurchaseSuccess(List<Item> items, List<LocalReward> rewards);
    }
}

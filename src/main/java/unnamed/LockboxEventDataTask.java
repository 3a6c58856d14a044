/*
 * Fills one of several lockbox event popups. rewardType is a layout resource id that names the
 * popup, and the type of payload depends on it. The background step reads the database only for
 * the reward popup, where it builds a local extra reward, and for the sorry popup, where it loads
 * the event's lockbox item. The post step writes these results into the popup's view. Splash and
 * welcome popups load payload as an image path, and the welcome popup also wires its claim button.
 * Any other id does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databasetable.CustomDragonRealmsDatabaseTable;
import jp.talveren.rpgplus.data.json.lockbox.LockboxExtraReward;
import jp.talveren.rpgplus.dialogs.lockbox.LockboxEventPopup;
import jp.talveren.rpgplus.models.lockbox.LocalLockboxExtraReward;
import jp.talveren.rpgplus.utils.FormatUtil;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.StyleableButton;

public final class LockboxEventDataTask extends DatabaseAgent.DatabaseTask {
    final LockboxEventPopup popup;
    /**
     * Must equal one of the four layout ids used in the switches. payload is a LockboxExtraReward
     * for the reward popup and a String image path for the splash and welcome popups, and the
     * sorry popup does not read it.
     */
    private final int rewardType;
    private final Object payload;
    private Item item;
    private LocalLockboxExtraReward extraReward;

    public LockboxEventDataTask(LockboxEventPopup lockboxEventPopup, DatabaseAgent agent, int rewardType, Object payload) {
        agent.super();
        // item starts as an empty Item, so it is not null before the background step; only the
        // sorry popup replaces it.
        item = new Item();
        popup = lockboxEventPopup;
        this.rewardType = rewardType;
        this.payload = payload;
    }

    @Override
    protected final void doInBackground(DatabaseAdapter databaseAdapter) {
        switch (rewardType) {
            case R.layout.lockbox_reward_popup:
                LockboxExtraReward mReward = (LockboxExtraReward) payload;
                extraReward = new LocalLockboxExtraReward(databaseAdapter, mReward);
                break;
            case R.layout.lockbox_sorry:
                CustomDragonRealmsDatabaseTable database = RPGPlusApplication.database();
                // The lockbox id comes from the active lockbox event, which must be set when the
                // sorry popup is built.
                int lockboxId = RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mLockboxId;
                item = database.getItem(databaseAdapter, lockboxId);
                break;
        }
    }

    @Override
    protected final void onPostExecute() {
        String name;
        switch (rewardType) {
            // Puts the kit name and the last picked item's name into localized strings, then shows
            // the tip and both texts.
            case R.layout.lockbox_sorry:
                String kitName = RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mMasterLockpickKitName;
                name = item.mDisplayName;
                View popupView = LockboxEventPopup.getPopupView(popup);
                TextView kitNameText = (TextView) popupView.findViewById(R.id.kit_name);
                TextView itemNameText = (TextView) popupView.findViewById(R.id.item_name);

                String kitCompletedFormat = popup.getContext().getString(R.string.lockbox_kit_completed_text, kitName);
                String lastPickedFormat = popup.getContext().getString(R.string.lockbox_picked_last_lock_text, name);

                kitNameText.setText(kitCompletedFormat);
                itemNameText.setText(lastPickedFormat);
                popupView.findViewById(R.id.tip_textview).setVisibility(View.VISIBLE);
                kitNameText.setVisibility(View.VISIBLE);
                itemNameText.setVisibility(View.VISIBLE);
                break;
            case R.layout.lockbox_splash_popup:
                ((RPGPlusAsyncImageView) LockboxEventPopup.getPopupView(popup).findViewById(R.id.lockbox_splash_popup_asyncimageview)).loadPath((String) payload);
                LockboxEventPopup.getPopupView(popup).findViewById(R.id.noItemText).setVisibility(View.GONE);
                break;
            case R.layout.lockbox_welcome_popup:
                ((RPGPlusAsyncImageView) LockboxEventPopup.getPopupView(popup).findViewById(R.id.lockbox_splash_popup_asyncimageview)).loadPath((String) payload);
                LockboxEventPopup.getPopupView(popup).findViewById(R.id.noItemText).setVisibility(View.GONE);
                ((StyleableButton) LockboxEventPopup.getPopupView(popup).findViewById(R.id.claim_button)).setOnClickListener(new LockboxWelcomeClickListener(this));
                break;
            case R.layout.lockbox_reward_popup:
                LockboxExtraReward reward = (LockboxExtraReward) payload;
                // If no extra reward was built, the reward popup's fields are left untouched.
                if (extraReward != null) {
                    // The stat indicator shows when either value is positive. Example: attack 5
                    // and defense 0 shows the texts "5" and "0"; both 0 hides the indicator.
                    if (extraReward.attack > 0 || extraReward.defense > 0) {
                        LockboxEventPopup.setIndicatorVisible(popup, true);
                        ((TextView) LockboxEventPopup.getPopupView(popup).findViewById(R.id.attack_coins_text)).setText("" + extraReward.attack);
                        ((TextView) LockboxEventPopup.getPopupView(popup).findViewById(R.id.defense_coins_text)).setText("" + extraReward.defense);
                    } else {
                        LockboxEventPopup.setIndicatorVisible(popup, false);
                    }

                    RPGPlusAsyncImageView rpgPlusAsyncImageView = (RPGPlusAsyncImageView) LockboxEventPopup.getPopupView(popup).findViewById(R.id.lockbox_reward_icon_asyncimageview);
                    LockboxEventPopup.loadRewardImage(popup.getContext(), rpgPlusAsyncImageView, extraReward);
                    // Currency rewards use the formatted quantity from the payload as the name.
                    // Items use their own name plus a count such as "x3" for quantity 3; a
                    // quantity of 1 hides the count.
                    if (extraReward.isCurrencyType()) {
                        name = FormatUtil.formatNumberToLocalCurrency(reward.rewardQuantity);
                    } else {
                        name = extraReward.name;
                        int quantity = extraReward.rewardData.rewardQuantity;
                        TextView itemCount = (TextView) LockboxEventPopup.getPopupView(popup).findViewById(R.id.item_multiple);
                        if (quantity > 1) {
                            itemCount.setText(String.format("x%d", quantity));
                            itemCount.setVisibility(View.VISIBLE);
                        } else {
                            itemCount.setVisibility(View.GONE);
                        }
                    }
                    ((TextView) LockboxEventPopup.getPopupView(popup).findViewById(R.id.lockbox_reward_item_name_textview)).setText(name);
                }
                break;
            // Any rewardType without a case leaves the popup unchanged.
            default:
                break;
        }
    }
}

/*
 * Shows one missing job requirement, either a building or an item, with its image,
 * owned-versus-required count, name and soft-currency price, and asks the player to buy it.
 * onCreateView works out the requirement's type and cost and stores them in fields that the buy
 * click handler reads later, so the view must be created before any click is handled. On buy, the
 * handler runs the building level, gold, ownership-limit and construction-in-progress checks in a
 * fixed order. The first failing check shows its own popup, reports false to the listener and
 * dismisses; if all pass it reports true. The dialog moves no currency itself and leaves the
 * purchase to the listener.
 */
package jp.talveren.rpgplus.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.MapModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.dialogs.store.CantPurchasePopup;
import jp.talveren.rpgplus.dialogs.store.ConstructionDeniedPopup;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalPlayerBonusMap;
import jp.talveren.rpgplus.models.MissingRequirement;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.FormatUtil;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.StyleableButton;

public class BuyItemPerformJobDialog extends RPGPlusDialogFragment {
    /**
     * Every close path in this class calls this listener exactly once, always before dismiss(), so
     * the caller learns the outcome whichever button or cancel ends the dialog.
     */
    final OnItemsBuyPopupListener listener;
    /**
     * Stays 0 until onCreateView sets it to the item price or the bonus-reduced building price;
     * the buy handler compares it against the player's gold.
     */
    int cost;
    private final MissingRequirement missingRequirement;
    private boolean isItem = false;
    Building building;
    boolean isBuilding = false;

    public BuyItemPerformJobDialog(MissingRequirement mMissingItemForJob, OnItemsBuyPopupListener buyStatusListener) {
        listener = buyStatusListener;
        cost = 0;
        missingRequirement = mMissingItemForJob;
    }

    private final View.OnClickListener buyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Gold is read at click time rather than when the view was built, so money earned or
            // spent while the dialog is open counts toward the check.
            long balance = RPGPlusApplication.gameModel().mActivePlayer.getMoney();
            MapModel mapModel = RPGPlusApplication.mapModel();
            MapPlayerBuilding constructingBuilding = RPGPlusApplication.controller().mPlayerAreaMgr.getConstructingBuilding();
            // Counts owned copies of the required building, plus one if that same building id is
            // the one under construction. For example, 2 placed, one more being built and
            // mMaxOwnable 3 gives 3, which is at least 3, so the player sees CantPurchasePopup.
            int numberOfBuilding = 0;
            if (isBuilding) {
                numberOfBuilding = mapModel.numberOfPlayerBuilding(building.mId);
                if (constructingBuilding != null && constructingBuilding.mPlayerBuilding.mBuilding.mId == building.mId) {
                    ++numberOfBuilding;
                }
            }

            ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
            // Check level requirements if we're trying to buy a building
            if (isBuilding && activePlayer.getLevel() < building.mUnlockLevel) {
                // The level check runs first, so an under-level player sees the level warning even
                // if they also lack gold; it only applies to buildings.
                WarnDialog.newInstance(
                    String.format(getString(R.string.dialog_insufficient_level_need_title_format), building.mUnlockLevel),
                    String.format(getString(R.string.dialog_insufficient_level_need_message_format), building.mUnlockLevel)
                ).show(getFragmentManager(), "dialog");
                listener.onItemsBuyPopupClosed(false);
                dismiss();
                // Check money
            } else if (balance < cost) {
                // Unlike the other checks this one is not limited to buildings, so items are also
                // gated on gold; the dialog is given the shortfall cost - balance and the current
                // balance.
                NeedMoreCurrencyDialog.newInstance(NeedMoreCurrencyDialog.GOLD, cost - balance, balance).show(getFragmentManager());
                listener.onItemsBuyPopupClosed(false);
                dismiss();
                // Check max owned
            } else if (isBuilding && numberOfBuilding >= building.mMaxOwnable) {
                new CantPurchasePopup(building).show(getFragmentManager());
                listener.onItemsBuyPopupClosed(false);
                dismiss();
                // Check already constructing
            } else if (isBuilding && constructingBuilding != null && constructingBuilding.mPlayerBuilding.isConstructing()) {
                // This compares no ids: any building still under construction blocks buying a new
                // one, whatever its type.
                ConstructionDeniedPopup.create(constructingBuilding).show(getFragmentManager());
                listener.onItemsBuyPopupClosed(false);
                dismiss();
            } else {
                // Only reached when every earlier check passed; true tells the listener the player
                // asked to buy.
                listener.onItemsBuyPopupClosed(true);
                dismiss();
            }
        }

    };

    private final View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.onItemsBuyPopupClosed(false);
            dismiss();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.generic_requirement_dialog, container, false);

        // Identify missing requirement type and add selected missed requirement data
        if (missingRequirement.mData instanceof Building) {
            // If mData is neither a Building nor an Item, both flags stay false, cost stays 0, and
            // only the image, quantity and price rows are filled.
            isBuilding = true;
            building = (Building) missingRequirement.mData;
        } else if (missingRequirement.mData instanceof Item) {
            isItem = true;
        }

        // The calculation is done in a long and then narrowed to int, so a price above
        // Integer.MAX_VALUE would wrap.
        long tempCost = 0;
        // Calculate cost by checking if requirement is Building or Item
        if (isItem) {
            Item item = (Item) missingRequirement.mData;
            tempCost = item.mSoftCurrencyCost;

        } else if (isBuilding) {
            // The building's base price passes through the player's BUILDING_COST_REDUCTION bonus;
            // items are charged their listed mSoftCurrencyCost unchanged.
            tempCost = (int) RPGPlusApplication.gameModel().mActivePlayer.applyBuildingBonus(LocalPlayerBonusMap.BUILDING_COST_REDUCTION,
                building.mSoftCurrencyCost);
        }
        cost = (int) tempCost;

        // Add image
        RPGPlusAsyncImageView item = (RPGPlusAsyncImageView) v.findViewById(R.id.requirement_item);
        MissingRequirement missing = missingRequirement;
        item.loadPath(AssetUtils.getItemImagePath(missing.mData));

        // Add Quantity
        String qty = missing.mOwnedQuantity + "/" + missing.mRequiredQuantity;
        // Shown as owned/required, for example 1/3 when the player has one of the three the job
        // needs.
        TextView quantity = (TextView) v.findViewById(R.id.owned_quantity);
        quantity.setText(qty);

        // Add Item name or build name based on type of Missing Requirement
        if (isItem) {
            Item missingItem = (Item) missing.mData;
            // The item name
            TextView name = (TextView) v.findViewById(R.id.item_name);
            name.setText(missingItem.mDisplayName);

        } else if (isBuilding) {
            // Change description header
            TextView baseText = (TextView) v.findViewById(R.id.quest_dialog_description);
            // For buildings, the description and buy button text are changed from the layout
            // defaults; items keep the layout's text.
            baseText.setText(R.string.buy_building_to_perform_job_description);

            // Change button text
            StyleableButton button = (StyleableButton) v.findViewById(R.id.requirement_dialog_buy_button);
            button.setText(R.string.buy_building_to_perform_job_button);

            building = (Building) missing.mData;
            isBuilding = true;

            // Building name
            TextView name = (TextView) v.findViewById(R.id.item_name);
            name.setText(building.mName);
        }

        // Buy or Construct Price
        TextView price = (TextView) v.findViewById(R.id.buy_item_price);
        // Shows the same cost value that the buy handler checks against gold.
        price.setText(FormatUtil.formatNumberToLocalCurrency(cost));

        // Cancel Button
        v.findViewById(R.id.dialog_secondary_button).setOnClickListener(cancelClickListener);
        // Buy Button
        StyleableButton buyButton = (StyleableButton) v.findViewById(R.id.requirement_dialog_buy_button);
        buyButton.setOnClickListener(buyClickListener);
        buyButton.setTypeface(RPGPlusApplication.font().getBitstreamBold());

        return v;
    }

    /**
     * Reports false and dismisses, the same outcome as the cancel button.
     */
    public void onCancel() {
        listener.onItemsBuyPopupClosed(false);
        dismiss();
    }

    /**
     * buyWasClicked is true only when the buy button was pressed and every check in
     * buyClickListener passed.
     */
    public interface OnItemsBuyPopupListener {
        void onItemsBuyPopupClosed(boolean buyWasClicked);
    }
}

/*
 * Shows a promotion as a dialog of offers, one view per mystery group with its name, icon and
 * first guaranteed drop. Each offer has two purchase buttons: one opens the store buy dialog and
 * one buys a crate at its listed cost. A header, a description and an optional countdown come from
 * the promotion's data. When the system recreates the dialog without a promotion, onCreateView
 * returns no view and onResume dismisses it.
 */
package jp.talveren.rpgplus.fragments.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.dialogs.store.StoreBuyItemDialog;
import jp.talveren.rpgplus.data.databaserow.MysteryGroup;
import jp.talveren.rpgplus.data.databaserow.MysteryGroupCost;
import jp.talveren.rpgplus.data.databaserow.MysteryGroupGuaranteedDrop;
import jp.talveren.rpgplus.data.databaserow.Promotion;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.models.LocalPromotion;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.button.ThrottleOnClickListener;
import jp.talveren.uilib.text.TimerTextView;

public class PromoThreeSlotDetailDialog extends RPGPlusDialogFragment {

    /**
     * Null only through the no-argument constructor; both lifecycle methods check for that before
     * touching it.
     */
    private final LocalPromotion promotion;

    public PromoThreeSlotDetailDialog(LocalPromotion promotion){
        this.promotion = promotion;
    }

    // Used when the system recreates the dialog, which then has no promotion and closes.
    public PromoThreeSlotDetailDialog() {
        this(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // dismiss() does nothing before the dialog is showing, which starts on resume.
        if (promotion == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null gives the dialog no content view; the matching dismiss happens in
        // onResume.
        if (promotion == null) {
            return null;
        }
        View root = inflater.inflate(R.layout.promo_panel_three_offers, container, false);
        Promotion promotionData = promotion.getPromotion();

        TextView title = (TextView) root.findViewById(R.id.promo_header_text);
        title.setText(promotionData.mDialogTitle);

        TextView description = (TextView) root.findViewById(R.id.promo_description);
        description.setText(promotionData.mDialogDescription);

        // the timer is hidden when the promo has no start date
        if(promotionData.mStartDate == null || promotionData.mStartDate.getTime() == 0) {
            root.findViewById(R.id.timer_text).setVisibility(View.GONE);
            root.findViewById(R.id.timer_icon).setVisibility(View.GONE);
        }
        else {
            TimerTextView timerText = (TimerTextView) root.findViewById(R.id.timer_text);
            timerText.setEndTime(promotion.getAvailableUntilTimeMillis());
            timerText.start(50);
        }

        ViewGroup offersContainer = (ViewGroup) root.findViewById(R.id.offers_container);
        int count = 0;
        // Final so both click listeners below can capture it; each iteration's listeners keep that
        // iteration's group.
        for(final LocalMysteryGroup mysteryGroup : promotion.getMysteryGroups()) {

            MysteryGroup mysteryGroupData = mysteryGroup.getMysteryGroup();

            View offerView = inflater.inflate(R.layout.promo_panel_offer, offersContainer, false);
            TextView offerTitle = (TextView) offerView.findViewById(R.id.offer_title);
            offerTitle.setText(mysteryGroupData.mDisplayName);

            RPGPlusAsyncImageView image = (RPGPlusAsyncImageView) offerView.findViewById(R.id.offer_icon);
            image.loadPath(AssetUtils.getItemImagePath(mysteryGroupData));

            StyleableButton buyButton = (StyleableButton) offerView.findViewById(R.id.buy_button);
            buyButton.setOnClickListener(new ThrottleOnClickListener(){
                @Override
                public void doOnClick(View v) {
                    StoreBuyItemDialog.showDialog(getActivity(), mysteryGroup, null);
                }
            });

            List<MysteryGroupGuaranteedDrop> guaranteedDrops = mysteryGroup.getGuarantiedDrops();

            // Only the first guaranteed drop is shown per offer; a null or empty list hides the
            // drop view instead.
            if(guaranteedDrops != null && guaranteedDrops.size() > 0) {
                MysteryGroupGuaranteedDrop guaranteedDrop = guaranteedDrops.get(0);
                LocalPromotion.setGuaranteedDropValues(getContext(), mysteryGroup, guaranteedDrop, offerView.findViewById(R.id.guaranteed_drop));
            }
            else {
                offerView.findViewById(R.id.guaranteed_drop).setVisibility(View.GONE);
            }

            // Create/purchase crate
            MysteryGroupCost cost = mysteryGroup.getCost();

            ImageView currencyImage = (ImageView) offerView.findViewById(R.id.crate_icon);
            // The currency icon comes from the group's cost, and the price text is that cost's
            // quantity as a plain number, so 250 shows as 250.
            currencyImage.setImageResource(mysteryGroup.getCurrencyImageResource(cost));

            TextView price = (TextView) offerView.findViewById(R.id.crate_price);
            price.setText(String.valueOf(cost.mCostQuantity));

            View purchaseButton = offerView.findViewById(R.id.crate_button);
            purchaseButton.setOnClickListener(new ThrottleOnClickListener(){
                @Override
                public void doOnClick(View v) {
                    // This button calls purchaseCrate directly, while the buy button above calls
                    // showDialog.
                    StoreBuyItemDialog.purchaseCrate(mysteryGroup, getActivity());
                }
            });

            offersContainer.addView(offerView);

            count ++;
            if(count > 3)
                break;
        }

        return root;
    }

}

/*
 * Shows the starter pack offer from the game model as a purchase dialog built on AddFundsDialog.
 * The pack, its data and its two commerce products are read when the dialog is constructed.
 * onCreateView builds the offer only when they exist and the pack is flagged to show; it registers
 * a purchase listener, wires the buy button to billing, and shows prices, a countdown to the
 * pack's end date and the rewards. onResume shows a wait dialog if a purchase is already in
 * progress, onStop closes it and removes the listener, and static helpers read and reset that
 * waiting flag.
 */
package jp.talveren.rpgplus.fragments.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.inappbilling.Purchaser;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.StarterPack;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.dialogs.goals.RewardsLayoutFiller;
import jp.talveren.rpgplus.fragments.addfunds.AddFundsDialog;
import jp.talveren.rpgplus.fragments.starterpack.LocalStarterPack;
import jp.talveren.rpgplus.iap.PurchaseHandler;
import jp.talveren.rpgplus.models.LocalCommerceProduct;
import jp.talveren.rpgplus.models.goal.ConsumableGoalReward;
import jp.talveren.rpgplus.models.goal.LocalGoalReward;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.rpgplus.views.RPGPlusTimerTextView;
import jp.talveren.uilib.text.CustomTextView;
import jp.talveren.uilib.text.TimerTextView.OnTimeUpListener;

import unnamed.StarterPackPurchaseListener;

public class PromoStarterPackDialog extends AddFundsDialog {

    private static final String tag = PromoStarterPackDialog.class.getSimpleName();
    /**
     * Created in onCreateView only when the offer is built, and removed from the purchaser in
     * onStop; otherwise it stays null.
     */
    private StarterPackPurchaseListener purchaseListener = null;
    /**
     * Set when the dialog resumes during a purchase, so onStop knows to close the wait dialog it
     * opened.
     */
    private boolean waitingForPurchase;
    private final WelcomeDialog welcomeDialog;
    /**
     * Field initializers run in declaration order before the constructor body, so this must stay
     * above the three fields derived from it; each of those is null when the game model has no
     * starter pack.
     */
    private final LocalStarterPack starterPack = RPGPlusApplication.gameModel().mStarterPack;
    private final StarterPack starterPackData = starterPack == null ? null : starterPack.starterPack;
    final LocalCommerceProduct commerceProduct = starterPack == null ? null : starterPack.commerceProduct;
    private final LocalCommerceProduct oldPriceCommerceProduct = starterPack == null ? null : starterPack.oldPriceCommerceProduct;

    public PromoStarterPackDialog(WelcomeDialog welcomeDialog) {
        this.welcomeDialog = welcomeDialog;
    }

    /**
     * The no-argument form passes a null welcome dialog on to the purchase listener.
     */
    public PromoStarterPackDialog() {
        this(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.promo_panel_starter_pack, container, false);
        getActivity().getApplicationContext();
        ServerLog.info(tag, "PromoStarterPackDialog onCreateView");

        // Only build the offer when all starter pack data is present and the pack should be shown
        boolean showStarterPack = !(starterPack == null || starterPackData == null || commerceProduct == null || commerceProduct.mCommerceProduct == null || !starterPack.showStarterPack);
        if(showStarterPack){
            purchaseListener = new StarterPackPurchaseListener(this, welcomeDialog, this);
            Purchaser purch = RPGPlusApplication.getPurchaser();

            final boolean billingSupported;
            // Final copy so the click listener below can pass the purchaser to the not-supported
            // dialog.
            final Purchaser billingPurchaser = purch;

            if (purch == null) {
                ServerLog.error(tag, "Billing support unknown.");
                billingSupported = false;
            } else {
                // Billing support is read once here; later clicks use this captured value rather
                // than asking the purchaser again.
                billingSupported = purch.isBillingSupported();
                purch.addPurchaseCompleteListener(purchaseListener);
            }

            View buyButton = view.findViewById(R.id.starter_pack_buy_button);
            buyButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (billingSupported) {
                        ServerLog.info(tag, "StarterPackBuyButtonOnClickListener on click");
                        (new PurchaseHandler()).doPurchase(getActivity(), commerceProduct);
                    }
                    else {
                        // Runs when the purchaser was null or reported no billing support.
                        showBillingNotSupportedDialog(billingPurchaser);
                    }
                }
            });

            TextView starterPackDisplayName = (TextView) view.findViewById(R.id.starter_pack_name);
            starterPackDisplayName.setText(this.starterPackData.mDisplayName);

            RelativeLayout oldPriceContainer = (RelativeLayout) view.findViewById(R.id.strike_price_container);
            TextView oldPrice = (TextView) view.findViewById(R.id.price);
            TextView actualPrice = (TextView) view.findViewById(R.id.actual_price);
            ImageView strikeThroughPrice = (ImageView) view.findViewById(R.id.strikethrough_price);

            // The strike through price is hidden when there is no old price product.
            actualPrice.setText(this.commerceProduct.getLocalizedPrice());
            // With no old-price product, both the old price text and its strike-through image are
            // hidden, leaving the actual price; the container is made visible either way.
            if(oldPriceCommerceProduct == null || oldPriceCommerceProduct.mCommerceProduct == null){
                oldPrice.setVisibility(View.GONE);
                strikeThroughPrice.setVisibility(View.GONE);
            }
            else{
                oldPrice.setText(oldPriceCommerceProduct.getLocalizedPrice());
            }
            oldPriceContainer.setVisibility(View.VISIBLE);

            final RPGPlusTimerTextView timerText = (RPGPlusTimerTextView) view.findViewById(R.id.timer_container);
            timerText.setVisibility(View.VISIBLE);
            // Days are unpadded, then hours, minutes and seconds are padded to two digits, so 1,
            // 5, 7 and 9 format as 1d:05h:07m:09s.
            timerText.setTimeFormat("%1$dd:%2$02dh:%3$02dm:%4$02ds");
            timerText.setFixedFieldsNum(4);
            timerText.setEndTime(this.starterPackData.mEndDate.getTime());
            timerText.start(1000);
            // On expiry the timer stops and drops its own listener, so this handler runs once; the
            // dialog itself is not dismissed.
            timerText.setOnTimeUpListener(new OnTimeUpListener() {
                @Override
                public void onTimeUp() {
                    timerText.stop();
                    timerText.setOnTimeUpListener(null);
                }
            });

            View tradeDivider = view.findViewById(R.id.trade_divider);

            // Without rewards, just dismiss the dialog.
            if (starterPack == null || starterPack.rewards == null) {
                dismiss();
            }
            else {
                // Currency and consumable rewards get their own fields
                for (LocalGoalReward goalReward : starterPack.rewards) {
                    // Each currency type has one fixed container, so if two rewards share a type,
                    // the later one's quantity overwrites the earlier one's text.
                    if ("hard_currency".equals(goalReward.starterPackReward.mType)) {
                        LinearLayout goldLayout = (LinearLayout) view.findViewById(R.id.gold_container);
                        goldLayout.setVisibility(View.VISIBLE);
                        CustomTextView rewardTitle = (CustomTextView) view.findViewById(R.id.gold_reward_title);
                        // The quantity is formatted into a localized string resource; a quantity
                        // of 500, for example, is inserted wherever that resource places its
                        // format argument.
                        rewardTitle.setText(String.format(getContext().getString(R.string.gold_reward), goalReward.starterPackReward.mQuantity));
                    }
                    else if ("soft_currency".equals(goalReward.starterPackReward.mType)) {
                        LinearLayout cashLayout = (LinearLayout) view.findViewById(R.id.cash_container);
                        cashLayout.setVisibility(View.VISIBLE);
                        CustomTextView rewardTitle = (CustomTextView) view.findViewById(R.id.cash_reward_title);
                        rewardTitle.setText(String.format(getContext().getString(R.string.cash_reward), goalReward.starterPackReward.mQuantity));
                    }
                    else if ("fight_currency".equals(goalReward.starterPackReward.mType)) {
                        LinearLayout fuelLayout = (LinearLayout) view.findViewById(R.id.fuel_container);
                        fuelLayout.setVisibility(View.VISIBLE);
                        CustomTextView rewardTitle = (CustomTextView) view.findViewById(R.id.fuel_reward_title);
                        rewardTitle.setText(String.format(getContext().getString(R.string.fuel_reward), goalReward.starterPackReward.mQuantity));
                    }
                    else if ("consumable".equals(goalReward.starterPackReward.mType)) {
                        // Assumes every reward of type consumable is a ConsumableGoalReward; any
                        // other subclass would throw ClassCastException here.
                        ConsumableGoalReward consumableGoalReward = (ConsumableGoalReward) goalReward;

                        // A consumable reward without its consumable record leaves its container
                        // untouched and shows nothing.
                        if (consumableGoalReward.consumable != null) {
                            LinearLayout consumableLayout = (LinearLayout) view.findViewById(R.id.consumable_container);
                            consumableLayout.setVisibility(View.VISIBLE);

                            CustomTextView rewardTitle = (CustomTextView) view.findViewById(R.id.consumable_reward_title);
                            // Unlike the currency rows, this title is the bare quantity, so a
                            // quantity of 3 shows as 3.
                            rewardTitle.setText(Integer.toString(goalReward.starterPackReward.mQuantity));

                            RPGPlusAsyncImageView consumableImage = (RPGPlusAsyncImageView) view.findViewById(R.id.consumable_drop_icon);
                            consumableImage.loadPath(AssetUtils.getStoreItemImagePath(consumableGoalReward.consumable.mBaseCacheKey));
                        }
                    }
                }

                // Item, building, prop and mystery group rewards are listed in the trade section
                List<LocalGoalReward> sideRewards = new ArrayList<LocalGoalReward>();
                // This is a second pass over the same list: types handled above are skipped here,
                // and types in neither group are displayed nowhere.
                for (LocalGoalReward goalReward : starterPack.rewards) {
                    if ("item".equals(goalReward.starterPackReward.mType)
                            || "building".equals(goalReward.starterPackReward.mType)
                            || "prop".equals(goalReward.starterPackReward.mType)
                            || "mystery_group".equals(goalReward.starterPackReward.mType)) {
                        sideRewards.add(goalReward);
                    }
                }

                // Show the trade section only when there are such rewards
                if (!sideRewards.isEmpty()) {
                    tradeDivider.setVisibility(View.VISIBLE);
                    LinearLayout tradeContainer = (LinearLayout) view.findViewById(R.id.trade_container);
                    RewardsLayoutFiller.fillStarterPackRewards(getContext(), inflater, tradeContainer, sideRewards);
                }
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Purchaser purch = RPGPlusApplication.getPurchaser();
        // If a purchase is still running when the dialog resumes, a wait dialog is shown and
        // recorded so that onStop can close it.
        if (purch != null && purch.isPurchaseInProgress()) {
            waitingForPurchase = true;
            WaitDialog.show(getContext());
        }
    }

    /**Closes the wait dialog and unregisters the purchase listener.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (waitingForPurchase) {
            WaitDialog.close();
            waitingForPurchase = false;
        }

        // Removes the listener added in onCreateView, so the purchaser no longer calls into a
        // stopped dialog.
        Purchaser purch = RPGPlusApplication.getPurchaser();
        if(purch != null)
            purch.removePurchaseCompleteListener(purchaseListener);
    }

    public static String getLogTag() {
        return tag;
    }

    /**
     * Reads the waiting flag of the given dialog; the argument must not be null.
     */
    public static boolean isPurchaseWaiting(PromoStarterPackDialog promoStarterPackDialog) {
        return promoStarterPackDialog.waitingForPurchase;
    }

    /**
     * Resets the flag without closing the wait dialog, so a later onStop won't close it either;
     * always returns false.
     */
    public static boolean clearPurchaseWaiting(PromoStarterPackDialog promoStarterPackDialog) {
        promoStarterPackDialog.waitingForPurchase = false;
        return false;
    }
}

/*
 * Shows a purchase dialog for the first mystery group of a promotion. onCreateView picks one of
 * two layouts depending on whether that group has guaranteed drops. It fills either one row per
 * drop or the promotion's description, then sets the shared header, offer name, icon and buy
 * button, plus a countdown to the promotion's end that closes the dialog when it runs out. Callers
 * should check isDataValid first, because the constructor reads the first mystery group.
 */
package jp.talveren.rpgplus.fragments.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.databaserow.MysteryGroupGuaranteedDrop;
import jp.talveren.rpgplus.data.databaserow.Promotion;
import jp.talveren.rpgplus.dialogs.store.StoreBuyItemDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.models.LocalPromotion;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.ThrottleOnClickListener;
import jp.talveren.uilib.text.TimerTextView;

public class PromoSinglePurchaseSlotDetailDialog extends RPGPlusDialogFragment {

	private final LocalPromotion promotion;
	/**
	 * Taken from the promotion once at construction; every view built in onCreateView describes
	 * and sells only this group.
	 */
	final LocalMysteryGroup mysteryGroup;

	public PromoSinglePurchaseSlotDetailDialog(LocalPromotion promotion){
		this.promotion = promotion;
		// Throws if the promotion is null or has no mystery groups, which are the two cases
		// isDataValid rules out.
		mysteryGroup = promotion.getMysteryGroups().get(0);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Promotion promotionData = promotion.getPromotion();
		
		View root;
		// If there are guaranteed drops, we show the fancy layout
		if (mysteryGroup.getGuarantiedDrops().size() > 0){
			root = inflater.inflate(R.layout.promo_panel_single_offer, container, false);
			ViewGroup rewardsContainer = (ViewGroup) root.findViewById(R.id.guaranteed_drops);
			for(MysteryGroupGuaranteedDrop guaranteedDrop : mysteryGroup.getGuarantiedDrops()){
				// Each drop gets its own inflated row, created with attachToRoot false so that
				// addView below is the one place it joins the container.
				View rewardView = inflater.inflate(R.layout.promo_panel_generic, rewardsContainer, false);
				LocalPromotion.setGuaranteedDropValues(getContext(), mysteryGroup, guaranteedDrop, rewardView);
				rewardsContainer.addView(rewardView);
			}
		// Otherwise we show a more generic screen that only displays the promo description
		} else {
			root = inflater.inflate(R.layout.promo_panel_single_offer_no_drops, container, false);
			TextView description = (TextView) root.findViewById(R.id.promo_description);
			description.setText(promotionData.mDialogDescription);
		}
		
		
		TextView title = (TextView) root.findViewById(R.id.promo_header_text);
		title.setText(promotionData.mDialogTitle);
		
		TextView offerTitle = (TextView) root.findViewById(R.id.offer_name);
		offerTitle.setText(mysteryGroup.getMysteryGroup().mName);
		
		RPGPlusAsyncImageView image = (RPGPlusAsyncImageView) root.findViewById(R.id.single_offer_icon);
		image.loadPath(AssetUtils.getItemImagePath(mysteryGroup.getMysteryGroup()));
		
		View buyButton = root.findViewById(R.id.single_offer_buy_button); 
		buyButton.setOnClickListener( new ThrottleOnClickListener(){
			@Override
			public void doOnClick(View v) {
				// Passes the group captured at construction, so the buy dialog opens for the same
				// group whose name and icon are shown.
				StoreBuyItemDialog.showDialog(getActivity(), mysteryGroup, null);
			}
		});
		
		TimerTextView timerText = (TimerTextView) root.findViewById(R.id.timer_text);
		timerText.setEndTime(promotion.getAvailableUntilTimeMillis());
		timerText.setOnTimeUpListener(new TimerTextView.OnTimeUpListener() {
			@Override
			public void onTimeUp() {
				// Shows a short notice and closes the dialog, so the offer is no longer displayed
				// after the promotion's end time.
				Toast.makeText(getContext(), R.string.stretchVideoTimeExpired, Toast.LENGTH_SHORT).show();
				dismiss();
			}
		});
		timerText.start(1000);
		
		return root;
	}
	
	public static boolean isDataValid(LocalPromotion promotion) {
		// True only for a non-null promotion with at least one mystery group, the two conditions
		// the constructor needs.
		return promotion != null && promotion.getMysteryGroups().size() > 0;
	}

}

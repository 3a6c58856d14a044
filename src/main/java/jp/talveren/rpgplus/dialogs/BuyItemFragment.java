/*
 * Shows a purchase screen for one consumable, with its name, description, image and cost. The
 * listener supplies the consumable and performs the purchase. When the screen is built, it
 * compares the player's gold with the consumable's hard currency cost and sets the buy button to
 * either buy through the listener or open a need-more-currency dialog.
 */
package jp.talveren.rpgplus.dialogs;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.text.CustomTextView;

/**
 * setOnBuyItemListener must be called before onCreateView, because onCreateView reads the
 * consumable from the listener right away.
 */
public class BuyItemFragment extends RPGPlusFragment {

	/* Instance Variables */
	private View rootView;
	OnBuyItemListener listener;
	Consumable consumable;
	
	/* Interfaces */
	public interface OnBuyItemListener {
		abstract Consumable getData();
		abstract void onBuyItem();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup parent, Bundle bundle) {
		rootView = inflater.inflate(R.layout.buy_item_layout, parent, false);
		
		consumable = listener.getData();
				
		final FragmentManager fm = getFragmentManager();
		// The gold amount is read once here, so the choice of click handler below is made on this
		// value and is not rechecked on each tap.
		final int gold = RPGPlusApplication.gameModel().mActivePlayer.getGold();
		
		CustomTextView textView = ((CustomTextView) rootView.findViewById(R.id.buy_item_title));
		TextView descriptionTV = ((TextView) rootView.findViewById(R.id.buy_item_description_text));
		RPGPlusAsyncImageView imageView = ((RPGPlusAsyncImageView) rootView.findViewById(R.id.buy_item_image));
		CustomTextView goldTV = (CustomTextView) rootView.findViewById(R.id.buy_item_cost);
		
		textView.setText(consumable.mDisplayName);
		descriptionTV.setText(consumable.mDescription);
		imageView.loadPath(AssetUtils.getItemImagePath(consumable));
		goldTV.setText(""+consumable.mHardCurrencyCost);
		
		View buyDialog = rootView.findViewById(R.id.buy_item_buy_button);
		
		// For example, with 40 gold and a cost of 50 the button opens NeedMoreCurrencyDialog in
		// its GEMS form with 50 and 40; with 50 or more gold it calls onBuyItem.
		if (gold < consumable.mHardCurrencyCost) {
			buyDialog.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					NeedMoreCurrencyDialog.newInstance(NeedMoreCurrencyDialog.GEMS, consumable.mHardCurrencyCost, gold).show(fm);
				}
			});
		} else {
			buyDialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onBuyItem();
				}
			});
		}
		
		return rootView;
	}

	/**
	 * Replaces any earlier listener; the new one takes effect the next time onCreateView runs, and
	 * the buy button calls it.
	 */
	public void setOnBuyItemListener(OnBuyItemListener listener) {
		this.listener = listener;
	}

}

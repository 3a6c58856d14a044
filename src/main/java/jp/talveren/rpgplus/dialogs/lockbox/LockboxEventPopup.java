/*
 * A dialog fragment that inflates the layout id given at construction and makes its close button
 * dismiss it. For four reward-related layouts it also starts LockboxEventDataTask with this popup,
 * the layout id and extraData. The static helpers let other code reach popupView, switch the close
 * indicator and load reward images. The no-argument constructor uses layout id 0, which makes
 * onCreateView return no view and onResume dismiss the dialog.
 */
package jp.talveren.rpgplus.dialogs.lockbox;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.lockbox.LocalLockboxExtraReward;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

import unnamed.LockboxEventDataTask;

/**
 * Popup for lockbox rewards, closed through its close button.
 */
public class LockboxEventPopup extends RPGPlusDialogFragment {
	private View popupView;
	private final int layoutResourceId;
	/**
	 * Passed unchanged to the data task for the database-loaded layouts and not read anywhere else
	 * here.
	 */
	private final Object extraData;

	protected View.OnClickListener onPopupClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};

	public LockboxEventPopup(int layoutResourceId, Object extraData) {
		this.layoutResourceId = layoutResourceId;
		this.extraData = extraData;
	}

	// Used when the system recreates the dialog, which then has no layout and closes.
	public LockboxEventPopup() {
		this(0, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// dismiss() does nothing before the dialog is showing, which starts on resume.
		if (layoutResourceId == 0) {
			dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (layoutResourceId == 0) {
			return null;
		}
		popupView = inflater.inflate(layoutResourceId, container, false);
		// Every layout passed in must contain this close button id, since the listener is set on
		// the found view without a null check.
		popupView.findViewById(R.id.lockbox_special_popup_close_btn).setOnClickListener(onPopupClick);

		// reward layouts whose contents are loaded from the database
		switch (layoutResourceId) {
			case R.layout.lockbox_reward_popup:
			case R.layout.lockbox_sorry:
			case R.layout.lockbox_splash_popup:
			case R.layout.lockbox_welcome_popup:
				new LockboxEventDataTask(this, RPGPlusApplication.getDatabaseAgent(), layoutResourceId, extraData).execute(this);
				break;
			default:
				break;
		}

		return popupView;
	}

	@Override
	public boolean handleEvent(FZEvent e) {
		// Always reports the event as not handled.
		return false;
	}

	public static View getPopupView(LockboxEventPopup p) {
		// This is null until onCreateView has inflated a layout, and stays null for layout id 0.
		return p.popupView;
	}

    public static void setIndicatorVisible(LockboxEventPopup p, boolean visible) {
        // INVISIBLE hides the indicator but keeps its space in the layout, unlike GONE.
        int visible2 = (visible) ? View.VISIBLE : View.INVISIBLE;
        p.popupView.findViewById(R.id.lockbox_close_indicator).setVisibility(visible2);
    }

    public static void loadRewardImage(Context context, RPGPlusAsyncImageView view, LocalLockboxExtraReward reward) {
        // A null view is ignored. Currency rewards use a bundled drawable resource, and all other
        // rewards load a store image path built from their cache key.
        if (view != null) {
            if (reward.isCurrencyType()) {
                view.setImageDrawable(context.getResources().getDrawable(reward.currencyDrawableResourceId));
            } else {
                view.loadPath(AssetUtils.getStoreItemImagePath(reward.baseCacheKey));
            }
        }
    }
}

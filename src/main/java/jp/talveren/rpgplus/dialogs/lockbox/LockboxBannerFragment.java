/*
 * Shows the promo banner for the active lockbox event, with its title, event name, currency image
 * and item image. Tapping the banner opens a lockbox dialog. The tap handler reads the event again
 * at tap time to choose between the leaderboard dialog and the plain one. Either is shown through
 * the child fragment manager.
 */
package jp.talveren.rpgplus.dialogs.lockbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.models.lockbox.ActiveLockboxEvent;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

public class LockboxBannerFragment extends RPGPlusFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lockbox_promo, container, false);

        RPGPlusAsyncImageView promoBanner = (RPGPlusAsyncImageView) view.findViewById(R.id.promo_background_image);
        TextView promoTitle = (TextView) view.findViewById(R.id.lockbox_promo_title);
        TextView nameText = (TextView) view.findViewById(R.id.shop_item_name_text);
        RPGPlusAsyncImageView currencyItem = (RPGPlusAsyncImageView) view.findViewById(R.id.shop_item_currency);
        RPGPlusAsyncImageView itemImage = (RPGPlusAsyncImageView) view.findViewById(R.id.shop_item_image);

        ActiveLockboxEvent event = RPGPlusApplication.gameModel().activeLockboxEvent;

        promoTitle.setText(event.getPromoTitle());
        nameText.setText(event.getEventName());

        promoBanner.loadPath(event.getPromoBackgroundURL());
        currencyItem.loadPath(event.getLockboxCurrencyImageURL());
        itemImage.loadPath(event.getLockboxItemImageURL());

        promoBanner.setOnClickListener(new View.OnClickListener() {
            // Starts at 0, so the first tap passes the check below.
            private long lastClickTimeSecs = 0;

            @Override
            public void onClick(View view) {
                // A tap counts only when more than one second separates it from the previous tap:
                // a tap at 100 opens a dialog, and one at 101 differs by 1 and is ignored.
                if (RPGPlusApplication.time().getCurrentTimeInSeconds() - lastClickTimeSecs > 1) {
                    if (RPGPlusApplication.gameModel().activeLockboxEvent.isLeaderboardEvent()) {
                        LockboxWithLeaderboardDialog leaderboardDialog = new LockboxWithLeaderboardDialog();
                        leaderboardDialog.show(getChildFragmentManager());
                    } else {
                        LockboxDialog dialog = new LockboxDialog();
                        dialog.show(getChildFragmentManager());
                    }
                }
                // Updated on every tap, ignored or not, so tapping steadily once a second keeps
                // being ignored until a longer pause.
                lastClickTimeSecs = RPGPlusApplication.time().getCurrentTimeInSeconds();
            }
        });

        return view;
    }
}

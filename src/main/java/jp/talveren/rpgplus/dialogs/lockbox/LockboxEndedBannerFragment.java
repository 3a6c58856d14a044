/*
 * Shows a banner after a lockbox event ends, with its title, promo background, currency image and
 * lockbox image taken from the game model's recently ended event. A tap on the background calls
 * the inherited openLeaderboardReward. It only does so when the taps are spaced out, the event is
 * a leaderboard event and its end time has passed.
 */
package jp.talveren.rpgplus.dialogs.lockbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.models.lockbox.ActiveLockboxEvent;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

/**
 * Displays a fragment to the player when the lockbox event ends.
 */
public class LockboxEndedBannerFragment extends LockboxEndedFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lockbox_ended_banner, container, false);

        RPGPlusAsyncImageView bgImage = (RPGPlusAsyncImageView) view.findViewById(R.id.lockbox_promo_image);
        TextView title = (TextView) view.findViewById(R.id.lockbox_promo_title);
        RPGPlusAsyncImageView lockboxCurrencyImage = (RPGPlusAsyncImageView) view.findViewById(R.id.lockbox_promo_lockbox_icon);
        RPGPlusAsyncImageView lockboxItemImage = (RPGPlusAsyncImageView) view.findViewById(R.id.lockbox_promo_lockbox_currency_icon);

        // Kept final so the click listener works on the same event object that was read when the
        // view was built.
        final ActiveLockboxEvent recentlyEndedLockboxEvent = RPGPlusApplication.gameModel().recentlyEndedLockboxEvent;

        // set the contents of the fragment
        title.setText(String.format(getResources().getString(R.string.lockbox_leaderboard_event_ended_promo_title),
                recentlyEndedLockboxEvent.getEventName()));
        bgImage.loadPath(recentlyEndedLockboxEvent.getPromoBackgroundURL());
        lockboxCurrencyImage.loadPath(recentlyEndedLockboxEvent.getLockboxCurrencyImageURL());
        lockboxItemImage.loadPath(recentlyEndedLockboxEvent.getLockboxItemImageURL());

        // onClick should be used to display the reward, if appropriate
        bgImage.setOnClickListener(new View.OnClickListener() {
            // This field belongs to the listener and starts at 0, so the first tap always passes
            // the spacing check.
            long lastClickTime = 0;

            @Override
            public void onClick(View v) {
                // The spacing is measured in whole seconds and must be more than 1: a tap at
                // second 100 followed by one at 101 is ignored, and one at 102 passes. The
                // end-time check, end time minus now in milliseconds, is zero or negative once the
                // event is over.
                long secondsSinceLastClick = RPGPlusApplication.time().getCurrentTimeInSeconds() - lastClickTime;
                // only once the event's end date has passed
                if (secondsSinceLastClick > 1
                        && recentlyEndedLockboxEvent.isLeaderboardEvent()
                        && (recentlyEndedLockboxEvent.mEndDate.getTime() - RPGPlusApplication.time().getCurrentTimeInMillis()) <= 0) {
                    openLeaderboardReward();
                }
                // The time is updated on every tap, including ignored ones, so rapid tapping keeps
                // being ignored until a gap of more than one second.
                lastClickTime = RPGPlusApplication.time().getCurrentTimeInSeconds();
            }
        });
        return view;
    }

}

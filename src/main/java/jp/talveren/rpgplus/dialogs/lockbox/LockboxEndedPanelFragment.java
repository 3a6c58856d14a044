/*
 * Shows a panel after a lockbox event ends, with only the title and the promo background of the
 * game model's recently ended event. A tap on the background calls the inherited
 * openLeaderboardReward when the taps are more than one whole second apart, the event is a
 * leaderboard event and its end time has passed. The tap time is recorded on every tap, including
 * ignored ones.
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
public class LockboxEndedPanelFragment extends LockboxEndedFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lockbox_ended_panel, container, false);

        RPGPlusAsyncImageView bgImage = (RPGPlusAsyncImageView) view.findViewById(R.id.lockbox_promo_image);
        TextView title = (TextView) view.findViewById(R.id.lockbox_promo_title);

        final ActiveLockboxEvent recentlyEndedLockboxEvent = RPGPlusApplication.gameModel().recentlyEndedLockboxEvent;

        // set the contents of the fragment
        title.setText(String.format(getResources().getString(R.string.lockbox_leaderboard_event_ended_promo_title),
                recentlyEndedLockboxEvent.getEventName()));
        bgImage.loadPath(recentlyEndedLockboxEvent.getPromoBackgroundURL());

        // onClick should be used to display the reward, if appropriate
        bgImage.setOnClickListener(new View.OnClickListener() {
            long lastClickTime = 0;

            @Override
            public void onClick(View v) {
                // With seconds as the unit, taps at seconds 100 and 101 are too close, while 100
                // and 102 pass. An end time minus now of zero or less means the event is over.
                if ((RPGPlusApplication.time().getCurrentTimeInSeconds() - lastClickTime) > 1
                    && recentlyEndedLockboxEvent.isLeaderboardEvent()
                    && (recentlyEndedLockboxEvent.mEndDate.getTime() - RPGPlusApplication.time().getCurrentTimeInMillis()) <= 0) {
                    openLeaderboardReward();
                }
                lastClickTime = RPGPlusApplication.time().getCurrentTimeInSeconds();
            }
        });
        return view;
    }
}

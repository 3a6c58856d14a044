/*
 * Shows a promo panel for the game model's active lockbox event, with a title, a name and a
 * background image taken from it. Tapping the image opens one of two dialogs in this fragment's
 * child fragment manager: the leaderboard variant when the event reports a leaderboard, otherwise
 * the plain lockbox dialog.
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

public class LockboxPanelFragment extends RPGPlusFragment {
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.lockbox_panel, container, false);
        RPGPlusAsyncImageView lockboxPromoImage = (RPGPlusAsyncImageView) view.findViewById(R.id.lockbox_background);
        TextView lockbodPromoTitle = (TextView) view.findViewById(R.id.lockbox_text1);
        TextView lockboxPromoName = (TextView) view.findViewById(R.id.lockbox_name);

        // The event is read from the global game model with no null check, so this view expects an
        // active lockbox event to exist when it is created.
        ActiveLockboxEvent event = RPGPlusApplication.gameModel().activeLockboxEvent;

        lockbodPromoTitle.setText(event.getPromoTitle());
        lockboxPromoName.setText(event.getEventName());
        lockboxPromoImage.loadPath(event.getPromoBackgroundURL());

        lockboxPromoImage.setOnClickListener(new PromoImageClickListener(this));
        return view;
    }

    static final class PromoImageClickListener implements View.OnClickListener {
        final LockboxPanelFragment panelLockboxPanelFragment;
        // Skips clicks that follow the previous click too closely
        long lastSeenClick = 0;

        PromoImageClickListener(LockboxPanelFragment fragment) {
            panelLockboxPanelFragment = fragment;
        }

        @Override
        public final void onClick(View v) {
            // Compares against the time of the last click, not the last dialog opened. Example:
            // clicks at seconds 100, 101 and 102 each reset lastSeenClick, so the second and third
            // are both skipped because each difference is 1.
            if (RPGPlusApplication.time().getCurrentTimeInSeconds() - lastSeenClick > 1) {
                // The dialog type is decided at click time from the current event, not from the
                // event that was used to fill the panel.
                if (RPGPlusApplication.gameModel().activeLockboxEvent.isLeaderboardEvent()) {
                    LockboxWithLeaderboardDialog dialog = new LockboxWithLeaderboardDialog();
                    dialog.show(panelLockboxPanelFragment.getChildFragmentManager());
                } else {
                    LockboxDialog dialog = new LockboxDialog();
                    dialog.show(panelLockboxPanelFragment.getChildFragmentManager());
                }
            }
            lastSeenClick = RPGPlusApplication.time().getCurrentTimeInSeconds();
        }
    }
}

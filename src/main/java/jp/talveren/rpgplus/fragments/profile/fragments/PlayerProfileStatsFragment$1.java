package jp.talveren.rpgplus.fragments.profile.fragments;

import android.view.View;

import jp.talveren.rpgplus.dialogs.SelectAvatarDialog;
import jp.talveren.uilib.button.ThrottleOnClickListener;

/**
 * Opens the avatar picker; throttled to stop repeated taps from opening several dialogs.
 */
final class PlayerProfileStatsFragment$1
        extends ThrottleOnClickListener {

    final View view;
    final PlayerProfileStatsFragment fragment;

    PlayerProfileStatsFragment$1(PlayerProfileStatsFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    protected final void doOnClick(View v) {
        // Without a current avatar there is nothing to pre-select, so the click is ignored.
        if (fragment.avatar != null) {
            SelectAvatarDialog dialog = new SelectAvatarDialog(fragment.avatar);
            dialog.setOnDismissListener(new PlayerProfileStatsFragment$1$1(this, dialog));
            dialog.show(fragment.getFragmentManager());
        }
    }
}

package jp.talveren.rpgplus.fragments.profile.fragments;

import android.view.View;

import jp.talveren.rpgplus.dialogs.PlayerClassSelectionDialog;
import jp.talveren.uilib.button.ThrottleOnClickListener;

/**
 * Opens class selection with the current class, which may still be null before the lookup
 * finishes.
 */
final class PlayerProfileStatsFragment$2
extends ThrottleOnClickListener {
final PlayerProfileStatsFragment fragment;

PlayerProfileStatsFragment$2(PlayerProfileStatsFragment fragment) {
this.fragment = fragment;
}

@Override
public final void doOnClick(View view) {
PlayerClassSelectionDialog dialog = PlayerClassSelectionDialog.newInstance(fragment.characterClass);
dialog.show(fragment.getFragmentManager());
// The listener is set after show, so it must be in place before any selection is delivered.
dialog.setOnPlayerClassSelectedListener(new PlayerProfileStatsFragment$2$1(this));
}
}

package jp.talveren.rpgplus.fragments.profile.fragments;

import android.view.View;

import java.util.Locale;

import jp.talveren.rpgplus.data.databaserow.CharacterClass;
import jp.talveren.rpgplus.dialogs.PlayerClassSelectionDialog;

/**
 * Applies a chosen class to the stats view in the same way the initial class lookup does.
 */
final class PlayerProfileStatsFragment$2$1
        implements PlayerClassSelectionDialog.OnPlayerClassSelectedListener {
    final PlayerProfileStatsFragment$2 owner;

    PlayerProfileStatsFragment$2$1(PlayerProfileStatsFragment$2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onPlayerClassSelected(CharacterClass characterClass) {
        // A null selection leaves the current class and views unchanged.
        if (characterClass != null) {
            owner.fragment.characterClass = characterClass;
            owner.fragment.classLabel.setVisibility(View.VISIBLE);
            owner.fragment.classNameView.setVisibility(View.VISIBLE);
            // Locale.US keeps the uppercasing the same whatever the device locale.
            owner.fragment.classNameView.setText(characterClass.mDisplayName.toUpperCase(Locale.US));
            owner.fragment.classButton.setVisibility(View.VISIBLE);
            owner.fragment.populateBonuses(owner.fragment.rootView);
        }
    }
}

package jp.talveren.rpgplus.fragments.profile.fragments;

import android.view.View;

import java.util.Locale;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.CharacterClass;
import jp.talveren.rpgplus.models.ActivePlayer;

/**
 * Resolves the player's class id to a database row and shows the class and its bonuses.
 */
final class PlayerProfileStatsFragment$3
        extends DatabaseAgent.DatabaseTask {
    private CharacterClass characterClass;
    final ActivePlayer player;
    final PlayerProfileStatsFragment fragment;

    PlayerProfileStatsFragment$3(PlayerProfileStatsFragment fragment, DatabaseAgent databaseAgent, ActivePlayer activePlayer) {
        databaseAgent.super();
        this.fragment = fragment;
        player = activePlayer;
    }

    @Override
    protected final void doInBackground(DatabaseAdapter db) {
        if (player == null) {
            return;
        }
        characterClass = RPGPlusApplication.database().getCharacterClassById(db, player.getCharacterClassId());
    }

    @Override
    protected final void onPostExecute() {
        // With no matching row, the class rows and the button keep their layout visibility.
        if (characterClass != null) {
            fragment.characterClass = characterClass;
            fragment.classLabel.setVisibility(View.VISIBLE);
            fragment.classNameView.setVisibility(View.VISIBLE);
            fragment.classNameView.setText(characterClass.mDisplayName.toUpperCase(Locale.US));
            fragment.classButton.setVisibility(View.VISIBLE);
            // Bonuses are repopulated because they depend on the class that was just set.
            fragment.populateBonuses(fragment.rootView);
        }
    }
}

package jp.talveren.rpgplus.fragments.epicboss;

import android.view.View;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;

/**
 * Loads the stamina consumable in the background, then fills the three refill rows.
 */
final class EpicBossOutOfStaminaDialog$1 extends DatabaseAgent.DatabaseTask {
    final EpicBossOutOfStaminaDialog dialog;

    final View view;

    EpicBossOutOfStaminaDialog$1(EpicBossOutOfStaminaDialog dialog, DatabaseAgent agent, View view) {

        agent.super();
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    protected final void doInBackground(DatabaseAdapter adapter) {

        // Writes the shared field on the dialog that onClick and setupRefillRow later read.
        dialog.consumable = RPGPlusApplication.database().getConsumableById(adapter, 5);
    }

    @Override
    protected final void onPostExecute() {

        // Row N offers N refills, so the third row is the one labelled "FULL".
        EpicBossOutOfStaminaDialog.setupRefillRow(dialog, view.findViewById(R.id.epic_boss_stamina_row_1), 2130837729,
                dialog.getString(R.string.epic_boss_stamina_name_1), 1);
        EpicBossOutOfStaminaDialog.setupRefillRow(dialog, view.findViewById(R.id.epic_boss_stamina_row_2), 2130837730,
                dialog.getString(R.string.epic_boss_stamina_name_2), 2);
        EpicBossOutOfStaminaDialog.setupRefillRow(dialog, view.findViewById(R.id.epic_boss_stamina_row_3), 2130837731,
                dialog.getString(R.string.epic_boss_stamina_name_3), 3);
    }
}

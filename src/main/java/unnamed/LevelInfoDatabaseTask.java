package unnamed;

import android.view.View;
import android.widget.TextView;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Level;
import jp.talveren.rpgplus.dialogs.LevelInfoDialog;
import jp.talveren.rpgplus.models.ActivePlayer;

/**
 * Fills the level info dialog: the player's level, and their experience against the total that the next level
 * needs, read from the level table off the UI thread.
 */
public final class LevelInfoDatabaseTask extends DatabaseAgent.DatabaseTask {

    private final LevelInfoDialog dialog;
    private final View view;
    private Level nextLevel;

    public LevelInfoDatabaseTask(LevelInfoDialog dialog, DatabaseAgent databaseAgent, View view) {
        databaseAgent.super();
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    protected void doInBackground(DatabaseAdapter db) {
        nextLevel = RPGPlusApplication.database().getLevelByLevelNumber(db, RPGPlusApplication.gameModel().mActivePlayer.getLevel() + 1);
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        if (!dialog.isAdded()) {
            return;
        }
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        ((TextView) view.findViewById(R.id.level_text_view)).setText(Integer.toString(player.getLevel()));
        // At the highest level there is no next level, and the experience is shown alone.
        String experience = Integer.toString(player.getExperience());
        if (nextLevel != null && nextLevel.mId != 0) {
            experience += " / " + nextLevel.mExperienceTotal;
        }
        ((TextView) view.findViewById(R.id.textExp)).setText(experience);
    }
}

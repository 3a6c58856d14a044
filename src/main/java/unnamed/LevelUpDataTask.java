/*
 * Loads a level's rewards from the database off the UI thread and shows them in the level-up
 * dialog. doInBackground reads the level row, the first area and the first newly unlocked building
 * into fields. onPostExecute then shows each reward that was found and starts a player sync. These
 * fields are the only hand-off between the two steps, so onPostExecute relies on doInBackground
 * having run first.
 */
package unnamed;

import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Level;
import jp.talveren.rpgplus.data.databasetable.CustomDragonRealmsDatabaseTable;
import jp.talveren.rpgplus.dialogs.LevelUpDialogFragment;
import jp.talveren.rpgplus.models.communication.PlayerSyncCommand;

public final class LevelUpDataTask extends DatabaseAgent.DatabaseTask {
    final LevelUpDialogFragment fragment;
    private final int levelNumber;
    private Level level;
    private Area area;
    private Building unlockedBuilding;

    public LevelUpDataTask(LevelUpDialogFragment fragment, DatabaseAgent databaseAgent, int levelNumber) {
        // DatabaseTask is an inner class of DatabaseAgent, so its constructor needs the agent as
        // the enclosing instance.
        databaseAgent.super();
        this.fragment = fragment;
        this.levelNumber = levelNumber;
    }

    @Override
    protected final void doInBackground(DatabaseAdapter databaseAdapter) {
        CustomDragonRealmsDatabaseTable database;
        database = RPGPlusApplication.database();
        level = database.getLevelByLevelNumber(databaseAdapter, levelNumber);
        List<Area> areas = database.getAreas(databaseAdapter, levelNumber, levelNumber);
        // Only the first area is used, and an empty list leaves the field null so no unlock text
        // is shown.
        if (areas.size() > 0) {
            area = areas.get(0);
        }
        List<Building> buildings = database.getNewUnlockedBuildings(databaseAdapter, levelNumber);
        // Likewise only the first unlocked building is shown; with none found, the field stays
        // null and that step is skipped.
        if (buildings.size() > 0) {
            unlockedBuilding = buildings.get(0);
        }
    }

    @Override
    protected final void onPostExecute() {
        // Skill points appear only when the count is positive; a level that awards 0 shows no
        // reward line.
        if (level.mSkillPointsAwarded > 0) {
            LevelUpDialogFragment.showLevelReward(fragment, level.mSkillPointsAwarded);
        }
        if (area != null) {
            LevelUpDialogFragment.showUnlockText(fragment, area.mDisplayName);
        }
        if (unlockedBuilding != null) {
            LevelUpDialogFragment.showUnlockedBuilding(fragment, unlockedBuilding);
        }
        // The sync command starts after the rewards are shown; the object is not kept.
        new PlayerSyncCommand();
    }
}

package jp.talveren.rpgplus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.data.databaserow.Achievement;

/**
 * The achievements the server reported as earned and not yet passed on. setAchievementsById() reads their rows from
 * the game data and hands them to the observers (the Play Games achievement controller).
 */
public class AchievementsModel extends Observable {

    private final List<Integer> mPendingAchievementIds = new ArrayList<Integer>();

    public synchronized void setPendingAchievements(Collection<Integer> achievementIds) {
        if (achievementIds != null) {
            mPendingAchievementIds.addAll(achievementIds);
        }
    }

    /**
     * Looks up the pending achievements and notifies the observers with the collection of their rows.
     */
    public void setAchievementsById() {
        final List<Integer> ids;
        synchronized (this) {
            if (mPendingAchievementIds.isEmpty() || RPGPlusApplication.getDatabaseAgent() == null) {
                return;
            }
            ids = new ArrayList<Integer>(mPendingAchievementIds);
            mPendingAchievementIds.clear();
        }
        RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
            private Collection<Achievement> mAchievements;

            @Override
            protected void doInBackground(DatabaseAdapter db) {
                mAchievements = RPGPlusApplication.database().getAchievements(db, ids);
            }

            @Override
            protected void onPostExecute() {
                setChanged();
                notifyObservers(mAchievements);
            }
        }.execute();
    }
}

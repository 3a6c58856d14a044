/*
 * Caches the last leaderboard and limits how often it is refreshed locally, using the application
 * clock.
 */
package jp.talveren.rpgplus.models;

import java.util.ArrayList;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.LeaderboardEntry;

public class Leaderboard {

    // Five minutes in milliseconds
    private static final long LOCAL_UPDATE_INTERVAL = 5 * 60 * 1000L;

    private ArrayList<LeaderboardEntry> mLeaderboard;
    /**
     * Starts at 0, so canUpdate is true on first use once the clock is past five minutes.
     */
    private long mLastUpdateTime = 0;

    /**
     * Strictly greater than: after setLeaderboard at 1,000,000 ms, a check at 1,300,000 gives
     * false and one at 1,300,001 gives true.
     */
    public boolean canUpdate() {
        return RPGPlusApplication.time()
                                 .getCurrentTimeInMillis() - mLastUpdateTime > LOCAL_UPDATE_INTERVAL;
    }

    public ArrayList<LeaderboardEntry> getLeaderboard() {
        return mLeaderboard;
    }

    /**
     * False until setLeaderboard has been given a non-null list.
     */
    public boolean isAvailable() {
        return mLeaderboard != null;
    }

    /**
     * Saving a list also restarts the refresh interval, even when the list is null.
     */
    public void setLeaderboard(ArrayList<LeaderboardEntry> leaderboard) {
        mLeaderboard = leaderboard;
        mLastUpdateTime = RPGPlusApplication.time()
                                            .getCurrentTimeInMillis();
    }

}

package jp.talveren.rpgplus.fragments.worlddomination;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.worlddomination.WdLeaderboardEntry;

/**
 * Holds the last loaded leaderboard and the time it was set.
 */
public class WorldDominationLeaderboard {

    private List<WdLeaderboardEntry> entries = new ArrayList<WdLeaderboardEntry>();
    /** The time at which the leaderboard was last updated */
    private long lastUpdatedMillis = 0;

    /**
     * Determines if a non-empty list of {@link WdLeaderboardEntry}s has already been loaded.
     *
     * @return {@code true} if a non-empty list of entries is available; {@code false} otherwise
     */
    public boolean isAvailable() {
        // An empty list counts as unavailable, the same as null.
        return entries != null && !entries.isEmpty();
    }

    public void setLeaderboard(List<WdLeaderboardEntry> leaderboard) {
        entries = leaderboard;
        // Update time comes from the application's clock, not the system clock directly.
        lastUpdatedMillis = RPGPlusApplication.time().getCurrentTimeInMillis();
    }

    public List<WdLeaderboardEntry> getLeaderboard() {
        return entries;
    }
}

package jp.talveren.rpgplus.utils;

import java.util.List;

import jp.talveren.rpgplus.data.json.lockbox.LocalLockboxLeaderboardEntity;
import jp.talveren.rpgplus.data.json.lockbox.LocalLockboxLeaderboardResponse;

public class LeaderboardUtil {
    /**
     * Corrects the ranks so that ties get the lowest rank in the tie. So rank 3 tied with a rank 4 would both be 3
     *
     * @param leaderboardResponse Leaderboard response to be re-ranked
     */
    public static void LockboxLeaderboardReRank( LocalLockboxLeaderboardResponse leaderboardResponse ) {
        LockboxLeaderboardReRank( leaderboardResponse.leaderboard );
    }

    /**
     * Expects entries sorted by score. Each tie takes the rank of its first entry; -1 as the
     * starting score assumes real scores are never -1. Empty lists are a no-op.
     */
    public static void LockboxLeaderboardReRank( List<LocalLockboxLeaderboardEntity> leaderboard ) {
        int lastRank = 0;
        long lastScore = -1;

        for ( LocalLockboxLeaderboardEntity entry : leaderboard ) {
            if ( lastScore == entry.score ) {
                entry.rank = lastRank;
            } else {
                lastRank = entry.rank;
                lastScore = entry.score;
            }
        }
    }
}

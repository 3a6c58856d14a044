package unnamed;

import android.widget.TextView;

/**
 * Holds the views of one epic boss leaderboard row
 */
final class LeaderboardRowHolder {
    TextView rankText;
    TextView scoreText;
    TextView nameText;
    final LeaderboardAdapter owner;

    private LeaderboardRowHolder(LeaderboardAdapter leaderboardAdapter) {
        this.owner = leaderboardAdapter;
    }

    /**
     * The byte argument is ignored; it only gives a package constructor that delegates to the
     * private one.
     */
    LeaderboardRowHolder(LeaderboardAdapter leaderboardAdapter, byte b) {
        this(leaderboardAdapter);
    }
}

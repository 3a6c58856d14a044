package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Caches the three views of one leaderboard row so getView avoids repeated findViewById calls.
 */
final class EpicBossLeaderboardViewHolder {
    ViewGroup primaryRewardContainer;
    ViewGroup secondaryRewardContainer;
    TextView title;

    private EpicBossLeaderboardViewHolder(EpicBossLeaderboardAdapter epicBossLeaderboardAdapter) {
        adapter = epicBossLeaderboardAdapter;
    }

    /**
     * The byte argument is ignored; it only selects this constructor.
     */
    EpicBossLeaderboardViewHolder(EpicBossLeaderboardAdapter epicBossLeaderboardAdapter, byte marker) {
        this(epicBossLeaderboardAdapter);
    }
    
    final EpicBossLeaderboardAdapter adapter;
}

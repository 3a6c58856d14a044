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

    private EpicBossLeaderboardViewHolder(EpicBossLeaderboardAdapter epicbossleaderboardadapter) {
        adapter = epicbossleaderboardadapter;
    }

    /**
     * The byte argument is ignored; it only selects this constructor.
     */
    EpicBossLeaderboardViewHolder(EpicBossLeaderboardAdapter epicbossleaderboardadapter, byte byte0) {
        this(epicbossleaderboardadapter);
    }
    
    final EpicBossLeaderboardAdapter adapter;
}

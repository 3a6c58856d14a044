/*
 * Holder used by EpicBossLeaderboardAdapter.getView, which assigns the tier title and both reward
 * containers after construction and keeps the holder in the cell's tag.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

final class LeaderboardViewHolder {
    ViewGroup primaryRewardContainer;
    ViewGroup secondaryRewardContainer;
    TextView title;

    private LeaderboardViewHolder(EpicBossLeaderboardAdapter epicBossLeaderboardAdapter) {
        adapter = epicBossLeaderboardAdapter;
    }

    LeaderboardViewHolder(EpicBossLeaderboardAdapter epicBossLeaderboardAdapter, byte marker) {
        this(epicBossLeaderboardAdapter);
    }
    
    final EpicBossLeaderboardAdapter adapter;
}

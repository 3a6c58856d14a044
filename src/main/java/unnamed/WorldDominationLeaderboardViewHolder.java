/*
 * Package-private cache of one leaderboard row's badge, rank, guild name and points views.
 * WorldDominationLeaderboardAdapter creates it empty and fills the fields when a row has no tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class WorldDominationLeaderboardViewHolder {
    ImageView icon;
    TextView rankText;
    TextView guildNameText;
    TextView pointsText;
    /*package*/ final WorldDominationLeaderboardAdapter outer;

    private WorldDominationLeaderboardViewHolder(WorldDominationLeaderboardAdapter wdLbAdapter) {
        this.outer = wdLbAdapter;
    }

    /**
     * The byte argument is never read; this constructor only delegates.
     */
    WorldDominationLeaderboardViewHolder(WorldDominationLeaderboardAdapter wdLbAdapter, byte ignored) {
        this(wdLbAdapter);
    }
}

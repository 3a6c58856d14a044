/*
 * Caches the icon, text views and root view of one lockbox leaderboard row, with the adapter that
 * made it, so a recycled row can be refilled without new view lookups.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import jp.talveren.rpgplus.dialogs.lockbox.LockboxLeaderboardAdapter;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

/**
 * View holder for a row of the lockbox leaderboard
 */
public final class LockboxLeaderboardViewHolder {

    public RPGPlusAsyncImageView icon;
    public TextView rankText;
    public TextView nameText;
    public TextView detailText;
    public TextView scoreText;
    public View rowView;
    final LockboxLeaderboardAdapter owner;

    private LockboxLeaderboardViewHolder(LockboxLeaderboardAdapter lockboxLeaderboardAdapter) {
        this.owner = lockboxLeaderboardAdapter;
    }

    /**
     * The byte argument is ignored; the adapter is passed on to the private constructor.
     */
    public LockboxLeaderboardViewHolder(LockboxLeaderboardAdapter lockboxLeaderboardAdapter, byte b) {
        this(lockboxLeaderboardAdapter);
    }
}

package jp.talveren.rpgplus.dialogs.lockbox;

import android.content.Context;

/**
 * Lockbox adapter for leaderboards that adds nothing to LockBoxAdapter.
 */
public class LeaderboardLockboxAdapter extends LockBoxAdapter {

    public LeaderboardLockboxAdapter(Context context) {
        super(context);
    }
}

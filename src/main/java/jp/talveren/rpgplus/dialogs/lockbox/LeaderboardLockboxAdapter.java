/*
 * Subclass of LockBoxAdapter with no behaviour of its own, passing its context and fragment
 * manager straight to the parent constructor.
 */
package jp.talveren.rpgplus.dialogs.lockbox;

import android.content.Context;
import android.support.v4.app.FragmentManager;

public class LeaderboardLockboxAdapter extends LockBoxAdapter {

    public LeaderboardLockboxAdapter(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }
}

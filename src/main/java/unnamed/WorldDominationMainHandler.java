/*
 * Drives a 100 ms refresh of a WorldDominationMainFragment through message code 334. Each tick
 * updates the war time text and, when the game model's mWdUpdateMainTabUI flag is set, refreshes
 * the layout and clears the flag. The loop needs a first 334 message sent from outside and ends
 * once the fragment is collected.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationMainFragment;

/**
 * Updates the main fragment every 100 ms for as long as the fragment is still referenced.
 */
public final class WorldDominationMainHandler extends Handler {
    /**
     * A weak reference lets the fragment be collected while a tick is still queued.
     */
    private final WeakReference<WorldDominationMainFragment> fragmentRef;

    public WorldDominationMainHandler(WorldDominationMainFragment mainFragment) {
        this.fragmentRef = new WeakReference<WorldDominationMainFragment>(mainFragment);
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 334) {
            WorldDominationMainFragment mainFragment = this.fragmentRef.get();
            if (mainFragment != null) {
                WorldDominationMainFragment.updateWarTimeText(mainFragment);
                if (RPGPlusApplication.gameModel().mWdUpdateMainTabUI) {
                    WorldDominationMainFragment.refreshLayout(mainFragment);
                    // The flag is cleared after the refresh, so each raise of it causes one layout
                    // refresh, not one per tick.
                    RPGPlusApplication.gameModel().mWdUpdateMainTabUI = false;
                }

                sendEmptyMessageDelayed(334, 100L);
            }
        }
    }
}

/*
 * Runs a one-second polling loop on message code 333 for a WorldDominationTabFragment. Each tick,
 * while the fragment has an activity, it applies tab updates flagged by GameModel.mWdUpdateUI.
 * With event details loaded and status IDLE, it checks for a war or an active opt-in and, once the
 * refresh interval has passed, starts a war or event reload. An ERROR status shows an error dialog
 * and ends the loop; detach(), or a missing activity, also ends it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationStatus;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationTabFragment;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.worlddomination.LocalWorldDominationEventDetails;

/**
 * Polls the World Domination state every second while the tab fragment is attached,
 * reloading war or event details once the refresh interval has passed.
 */
public final class WorldDominationTabHandler extends Handler {

    /*package*/ WorldDominationTabFragment tabFragment;

    /**
     * The fragment is held strongly, so it stays reachable through queued messages until detach()
     * is called.
     */
    public WorldDominationTabHandler(WorldDominationTabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    /**
     * After this, the next 333 message does nothing and is not reposted, so the loop stops.
     */
    public final void detach()
    {
        this.tabFragment = null;
    }
    @Override
    public final void handleMessage(Message message) {
        if (message.what == 333 && this.tabFragment != null) {
            WorldDominationTabFragment wdTabFragment = this.tabFragment;
            FragmentActivity activity = wdTabFragment.getActivity();
            // Without an activity the tick ends without reposting, so polling stops until another
            // 333 is sent.
            if (activity != null) {

                if (GameModel.mWdUpdateUI) {
                    WorldDominationTabFragment.updateEventTabs(this.tabFragment);
                    // Cleared after the update, so each raise of the flag updates the tabs once.
                    GameModel.mWdUpdateUI = false;
                }

                boolean hasWar = false;
                LocalWorldDominationEventDetails eventDetails = RPGPlusApplication.gameModel().mWDEventDetails;

                // New loads start only when the event details are loaded and the status is IDLE, so
                // only one load runs at a time.
                if (eventDetails != null && RPGPlusApplication.gameModel().mLoadingStatus == WorldDominationStatus.IDLE) {
                    // A war counts only if a recent battle exists and the war is active.
                    hasWar = eventDetails.eventDetails.mRecentBattle != null && eventDetails.isWarActive();

                    // Without a war, a reload happens only when mOptInStatus exists and its
                    // mIsActive is nonzero.
                    if (hasWar || (eventDetails.eventDetails.mOptInStatus != null && eventDetails.eventDetails.mOptInStatus.mIsActive != 0)) {
                        long currentTime = RPGPlusApplication.time().getCurrentTimeInSeconds();
                        // The comparison is strict. For example, a last refresh of 1000 and an
                        // interval of 30 allow a reload only from time 1031 on.
                        if (currentTime > WorldDominationTabFragment.getLastRefreshTime() + WorldDominationTabFragment.getEventRefreshTime()) {
                            // The refresh time is stamped before the load starts, so the following
                            // ticks wait out a full interval.
                            WorldDominationTabFragment.setLastRefreshTime(currentTime);

                            if (hasWar) {
                                // The status leaves IDLE here, so later ticks skip the whole load
                                // branch until something resets it.
                                RPGPlusApplication.gameModel().mLoadingStatus = WorldDominationStatus.LOADING_WAR;
                                MapCommand getGvgWarDetailsCommand = new MapCommand("get_gvg_war_details", "worlddomination.worlddomination",
                                        null, Command.SYNCHRONOUS, null, WorldDominationTabFragment.getRefreshProtocol());

                            }
                            else if (RPGPlusApplication.gameModel().mLoadingStatus != WorldDominationStatus.LOADING_EVENT) {
                                // The event path marks LOADING_EVENT before the reload starts, so
                                // the next ticks skip starting another.
                                RPGPlusApplication.gameModel().mLoadingStatus = WorldDominationStatus.LOADING_EVENT;
                                RPGPlusApplication.gameModel().mWDEventDetails.reloadWorldDominationEvent();
                            }
                        }
                    }
                }
                else if (RPGPlusApplication.gameModel().mLoadingStatus == WorldDominationStatus.ERROR) {
                    // Clicking the dialog dismisses the dialog that contains the tab; the cast
                    // requires the parent fragment to be an RPGPlusDialogFragment.
                    ErrorDialogFragment errorDialog = new ErrorDialogFragment("", new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            //  Dismiss the container window
                            ((RPGPlusDialogFragment) WorldDominationTabHandler.this.tabFragment.getParentFragment()).dismiss();
                        }
                    });
                    errorDialog.show(activity.getSupportFragmentManager());
                }

                // On ERROR no repost follows, so the error dialog appears once and polling ends;
                // every other status, including the loading ones, keeps the one-second loop going.
                if (RPGPlusApplication.gameModel().mLoadingStatus != WorldDominationStatus.ERROR) {
                    sendEmptyMessageDelayed(333, 1000L);
                }
            }
        }
    }
}

/*
 * Shows the conquest tab: a header image named from the current event's cache key, plus a child
 * story fragment in wd_story_container. showStoryFragment chooses the story from the shared game
 * model. It uses an empty story when events or event details are not loaded and the current
 * event's story otherwise, but a pending decision of the active player whose event is known takes
 * precedence. reloadStoryFragment repeats that choice after the model changes, and each call
 * replaces the previous child.
 */
package jp.talveren.rpgplus.fragments.worlddomination;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.WdEvent;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationWinner;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

public class WorldDominationConquestFragment extends RPGPlusFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.dialog_content_wd_story, container, false);

        if (RPGPlusApplication.gameModel().mWdEvents != null
                && RPGPlusApplication.gameModel().mWDEventDetails != null) {
            // mWdEvents is looked up by the current event's id. When that id has no entry, no
            // header image is loaded and the layout's own graphic stays.
            final WdEvent event = RPGPlusApplication.gameModel().mWdEvents
                    .get(RPGPlusApplication.gameModel().mWDEventDetails.eventDetails.mEvent.mEventId);
            if (event != null) {
                ((RPGPlusAsyncImageView) rootView.findViewById(R.id.graphic))
                        .loadPath(AssetUtils.getWDPath(event.mCcBaseCacheKey + "_conquest_tab.png"));
            }
        }

        // Runs from onCreateView, so the child fragment manager exists when the transaction is
        // built.
        showStoryFragment();

        return rootView;
    }

    public void reloadStoryFragment() {
        showStoryFragment();
    }

    private void showStoryFragment() {
        // story of the current event, or an empty one if there is none
        WorldDominationStoryFragment fragment;
        if (RPGPlusApplication.gameModel().mWdEvents == null
                || RPGPlusApplication.gameModel().mWDEventDetails == null
                || RPGPlusApplication.gameModel().mWDEventDetails.eventDetails == null) {
            fragment = new WorldDominationStoryFragment();
        } else {
            int eventId = RPGPlusApplication.gameModel().mWDEventDetails.eventDetails.mEvent.mEventId;
            // The same id lookup as in onCreateView, so the argument passed in here can be null
            // when the id is not in mWdEvents.
            fragment = WorldDominationStoryFragment.currentEvent(RPGPlusApplication.gameModel().mWdEvents.get(eventId));
        }

        // we can't access the event if we haven't fetched them from the server yet
        if (RPGPlusApplication.gameModel().mWdEvents != null) {
            // Only the first pending winner is used, and it only counts when its event is found in
            // mWdEvents.
            List<WorldDominationWinner> pendingDecisionWinners = RPGPlusApplication.gameModel().mWDWinners
                    .getPendingDecisionsForActivePlayer();
            if (!pendingDecisionWinners.isEmpty()) {
                WorldDominationWinner winner = pendingDecisionWinners.get(0);
                if (winner != null) {
                    int eventId = winner.mEventId;
                    WdEvent finishedEvent = RPGPlusApplication.gameModel().mWdEvents.get(eventId);
                    if (finishedEvent != null) {
                        // Overrides whichever story was picked above, so a pending decision always
                        // wins over the current-event story.
                        fragment = WorldDominationStoryFragment.pendingDecision(finishedEvent, winner);
                    }
                }
            }
        }

        final String fragmentName = WorldDominationStoryFragment.class.getName();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Replacing under a fixed tag keeps at most one story fragment in the container. Because
        // the transaction is not added to the back stack, pressing back does not bring the
        // previous story back.
        fragmentTransaction.replace(R.id.wd_story_container, fragment, fragmentName);
        fragmentTransaction.commit();
    }
}

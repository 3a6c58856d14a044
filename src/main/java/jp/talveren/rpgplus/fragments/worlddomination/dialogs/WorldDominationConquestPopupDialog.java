/*
 * Builds a timeline popup that shows a story fragment for the given event and winner, with a
 * background taken from the event currently running. onCreateView inflates the popup and loads the
 * background when the game model has both event tables. It then places the story fragment into the
 * popup's story container through a child fragment transaction.
 */
package jp.talveren.rpgplus.fragments.worlddomination.dialogs;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.WdEvent;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationWinner;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationStoryFragment;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

/**
 * Shows the conquest timeline story for an event and its winner in a popup
 */
public class WorldDominationConquestPopupDialog extends RPGPlusDialogFragment {
    private final WdEvent event;
    private final WorldDominationWinner eventWinner;

    /**
     * Creates a dialog without an event or winner
     */
    public WorldDominationConquestPopupDialog() {
        this.event = null;
        this.eventWinner = null;
    }

    public WorldDominationConquestPopupDialog(WdEvent event, WorldDominationWinner eventWinner) {
        this.event = event;
        this.eventWinner = eventWinner;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.timeline_popup, container, false);

        // Both the event table and the current event details must be present. If the current event
        // id is missing from the table, the default background stays.
        if (RPGPlusApplication.gameModel().mWdEvents != null && RPGPlusApplication.gameModel().mWDEventDetails != null) {
            WdEvent currentEvent = RPGPlusApplication.gameModel().mWdEvents.get(RPGPlusApplication.gameModel().mWDEventDetails.eventDetails.mEvent.mEventId);
            if (currentEvent != null) {
                RPGPlusAsyncImageView imageView = (RPGPlusAsyncImageView) root.findViewById(R.id.time_line_tab_bg);
                // The image path is the event's cache key followed by "_conquest_tab.png",
                // resolved through AssetUtils.getWDPath.
                imageView.loadPath(AssetUtils.getWDPath(currentEvent.mCcBaseCacheKey + "_conquest_tab.png"));
            }
        }

        // Both the event and the winner may be null when the no-argument constructor was used.
        WorldDominationStoryFragment storyFrag = WorldDominationStoryFragment.timelinePopup(event, eventWinner);

        String WDStoryTag = WorldDominationStoryFragment.class.getName();

        // The child fragment manager keeps the story fragment inside this dialog's own view
        // hierarchy. The class name serves as both the fragment tag and the back stack entry name.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.story_container, storyFrag, WDStoryTag);
        ft.addToBackStack(WDStoryTag);
        ft.commit();

        return root;
    }

}

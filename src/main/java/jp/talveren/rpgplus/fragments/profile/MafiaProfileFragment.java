/*
 * Builds the profile screen for a neighbor as two tabs, stats then comments, on the shared
 * profile_tab layout. setupTabs wires the tab host to the child fragment manager, adds the
 * neighbor stats and comment fragments in index order, and selects stats. disableOtherTabs can
 * later lock the user to a single tab.
 */
package jp.talveren.rpgplus.fragments.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusTabFragment;
import jp.talveren.rpgplus.fragments.profile.fragments.MafiaProfileCommentFragment;
import jp.talveren.rpgplus.fragments.profile.fragments.MafiaProfileStatsFragment;
import jp.talveren.uilib.common.CustomFragmentTabHost;

/**
 * The Player Profile Fragment containing the Stats and Comments
 * fragments to be loaded when a Neighbor's profile is clicked.
 */
public class MafiaProfileFragment extends RPGPlusTabFragment {
    public static final String ARGUMENT_STARTING_TAB = "argument_starting_tab";

    /**
     * Positions come from the addTab order in setupTabs: stats is added first and comments second.
     */
    public static final int TAB_STATS = 0;
    public static final int TAB_COMMENTS = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.profile_tab, container, false);
        setupTabs(v);
        return v;
    }

    public void setupTabs(View v) {
        mTabHost = (CustomFragmentTabHost) v.findViewById(android.R.id.tabhost);
        // The host must be set up with the child manager before addTab, or the tab fragments have
        // nowhere to be placed.
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

        addTab(this.getString(R.string.string_7f08039f), R.id.tab_button_tv, R.layout.tab_button, MafiaProfileStatsFragment.class);
        addTab(this.getString(R.string.string_7f080378), R.id.tab_button_tv, R.layout.tab_button, MafiaProfileCommentFragment.class);

        mTabHost.setCurrentTab(TAB_STATS);
    }

    /**
     * Disables only the other tabs and leaves the chosen one as it was. Calling it with 1, for
     * example, disables the stats button at index 0.
     */
    public void disableOtherTabs(int tabIndexToEnable) {
        final int tabCount = mTabHost.getTabWidget().getChildCount();
        for(int i = 0; i < tabCount; i++) {
            if(i != tabIndexToEnable) {
                mTabHost.getTabWidget().getChildTabViewAt(i).setEnabled(false);
            }
        }
    }
}

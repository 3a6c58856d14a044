/*
 * Builds the profile screen for another player as two tabs, stats then comments. onCreateView
 * inflates the shared profile_tab layout and passes it to setupTabs, which binds the tab host to
 * this fragment's child fragment manager and registers both fragments. The tab positions therefore
 * line up with TAB_STATS and TAB_COMMENTS, and the screen opens on stats.
 */
package jp.talveren.rpgplus.fragments.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusTabFragment;
import jp.talveren.rpgplus.fragments.profile.fragments.GuildPlayerProfileCommentFragment;
import jp.talveren.rpgplus.fragments.profile.fragments.GuildPlayerProfileStatsFragment;
import jp.talveren.uilib.common.CustomFragmentTabHost;

/**
 * The Player Profile Fragment containing the Stats and Comments
 * fragments to be loaded when Other Player's profile is clicked.
 */
public class GuildPlayerProfileFragment extends RPGPlusTabFragment {
    public static final String ARGUMENT_STARTING_TAB = "argument_starting_tab";

    /**
     * These indexes follow the order of the addTab calls in setupTabs, so reordering those calls
     * changes which fragment each index selects.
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
        // setup has to run before any addTab, because each tab's fragment is attached through the
        // activity and child manager passed here.
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

        addTab(this.getString(R.string.string_7f08039f), R.id.tab_button_tv, R.layout.tab_button, GuildPlayerProfileStatsFragment.class);
        addTab(this.getString(R.string.string_7f080378), R.id.tab_button_tv, R.layout.tab_button, GuildPlayerProfileCommentFragment.class);

        mTabHost.setCurrentTab(TAB_STATS);
    }

    /**
     * Disables each tab button whose index differs from the given one and never re-enables any. An
     * index outside 0 to childCount-1 therefore disables every tab.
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

/*
 * Builds the local player's own profile with three tabs: stats, talents tree and comments. The
 * first tab shown comes from the ARGUMENT_STARTING_TAB argument, or TAB_STATS when there are no
 * arguments. Unspent skill points on the active player override that choice with TAB_SKILLS.
 * disableOtherTabs can afterwards restrict interaction to one tab.
 */
package jp.talveren.rpgplus.fragments.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.RPGPlusTabFragment;
import jp.talveren.rpgplus.fragments.profile.fragments.PlayerProfileCommentFragment;
import jp.talveren.rpgplus.fragments.profile.fragments.PlayerProfileStatsFragment;
import jp.talveren.rpgplus.fragments.profile.fragments.ProfileTalentsTreeFragment;
import jp.talveren.uilib.common.CustomFragmentTabHost;

public class ProfileTabFragment extends RPGPlusTabFragment {

    public static final String ARGUMENT_STARTING_TAB = "argument_starting_tab";

    /**
     * The indexes match the addTab order in setupTabs: stats 0, talents tree 1, comments 2.
     */
    public static final int TAB_STATS = 0;
    public static final int TAB_SKILLS = 1;
    public static final int TAB_INVENTORY = 2;
    public static final int TAB_COMMENTS = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.profile_tab, container, false);
        setupTabs(v);
        return v;
    }

    public void setupTabs(View v) {
        mTabHost = (CustomFragmentTabHost) v.findViewById(android.R.id.tabhost);
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
        // Bundle.getInt returns 0 when the key is absent, so arguments without a starting tab
        // still open on TAB_STATS.
        int startingTab = TAB_STATS;
        Bundle args = getArguments();
        if (args != null) {
            startingTab = args.getInt(ARGUMENT_STARTING_TAB);
        }

        addTab(this.getString(R.string.string_7f08039f), R.id.tab_button_tv, R.layout.tab_button, PlayerProfileStatsFragment.class);
        addTab(this.getString(R.string.string_7f08039b), R.id.tab_button_tv, R.layout.tab_button, ProfileTalentsTreeFragment.class);
        addTab(this.getString(R.string.string_7f080378), R.id.tab_button_tv, R.layout.tab_button, PlayerProfileCommentFragment.class);

        // Start on the skills tab whenever the player has unspent skill points
        if (RPGPlusApplication.gameModel().mActivePlayer.getSkillPoints() > 0)
            startingTab = TAB_SKILLS;
        // This is selected only after all three tabs exist, so indexes 0 to 2 are valid. For
        // example, a requested tab of 2 with 3 unspent skill points opens index 1, the talents
        // tree.
        mTabHost.setCurrentTab(startingTab);
    }

    /**
     * Disables every tab button except tabIndexToEnable and does not re-enable any, so repeated
     * calls only narrow the enabled set.
     */
    public void disableOtherTabs(int tabIndexToEnable) {
        final int tabCount = mTabHost.getTabWidget().getChildCount();
        for (int i = 0; i < tabCount; i++) {
            if (i != tabIndexToEnable) {
                mTabHost.getTabWidget().getChildTabViewAt(i).setEnabled(false);
            }
        }
    }
}

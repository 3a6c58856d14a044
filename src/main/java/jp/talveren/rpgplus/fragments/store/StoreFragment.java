/*
 * Builds the store screen: a tab host with crates, special and buildings tabs, a money bar, and a
 * view for floating texts that rise. The money bar observes the active player from onCreateView
 * until onDestroyView. The tabs and money bar are enabled or disabled once, from mEnableView, when
 * the view is created. enableTab can switch a single tab later.
 */
package jp.talveren.rpgplus.fragments.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.RPGPlusTabFragment;
import jp.talveren.rpgplus.utils.MoneyBarUtil;
import jp.talveren.uilib.common.CustomFragmentTabHost;
import jp.talveren.uilib.text.FloatingTextsView;
import jp.talveren.uilib.utils.ViewUtil;

public class StoreFragment extends RPGPlusTabFragment {
    /**
     * Argument key for the index of the tab to open. Indexes 0, 1 and 2 match the order the tabs
     * are added in onCreateView.
     */
    public static final String ARGUMENT_SELECT_TAB = "argument_select_tab";
    public static final int SELECT_TAB_CRATES = 0;
    public static final int SELECT_TAB_SPECIAL = 1;
    public static final int SELECT_TAB_BUILDINGS = 2;

    public static final String COMMERCE_MONEY = "soft_currency";
    public static final String COMMERCE_GOLD = "hard_currency";
    public static final String COMMERCE_ENERGY_REFILL = "energy";
    public static final String COMMERCE_STAMINA_REFILL = "stamina";
    public static final String COMMERCE_EXTRA_MAFIA_MEMBER = "neighbor";

    public MoneyBarUtil mMoneyBarUtil;
    public boolean mEnableView = true;
    private String currentTab;

    private FloatingTextsView floatingTexts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View layout = inflater.inflate(R.layout.store_fragment, container, false);
        mMoneyBarUtil = new MoneyBarUtil(getActivity(), layout);

        RPGPlusApplication.gameModel().mActivePlayer.addObserver(mMoneyBarUtil);


        // If there are no arguments, or they lack the key, the buildings tab at index 2 opens.
        int defaultTab = 2;
        if (getArguments() != null) {
            defaultTab = getArguments().getInt(ARGUMENT_SELECT_TAB, 2);
        }
        mTabHost = (CustomFragmentTabHost) layout.findViewById(android.R.id.tabhost);
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

        inflater.inflate(R.layout.multiple_tab_host, mTabHost.getTabContentView());
        addTab(getString(R.string.store_crates), R.id.container, R.layout.store_fragment_tab_container, StoreCratesFragment.class);
        addTab(getString(R.string.store_special), R.id.container, R.layout.store_fragment_tab_container, StoreSpecialFragment.class);
        addTab(getString(R.string.store_buildings), R.id.container, R.layout.store_fragment_tab_container, StoreBuildingsFragment.class);

        mTabHost.setCurrentTab(defaultTab);

        floatingTexts = (FloatingTextsView) layout.findViewById(R.id.floating_texts);
        // mEnableView is read only here, so it must be set before the view is created. Changing it
        // later has no effect until the view is rebuilt.
        boolean isEnabled = mEnableView;
        mMoneyBarUtil.enableAllViews(isEnabled);
        mTabHost.getTabContentView().setClickable(isEnabled);

        final TabWidget tabWidget = mTabHost.getTabWidget();
        // Enables or disables each tab header to match the money bar.
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            final View tabView = tabWidget.getChildAt(i);
            ViewUtil.enableView(tabView, isEnabled);
        }

        return layout;
    }

    /**
     * Does nothing unless both lists are present and the same length, pairing each text with the
     * color at the same index. Every text gets the plus-sign flag true. floatingTexts is set in
     * onCreateView, so the view must exist first.
     */
    public void showFloatingTexts(List<String> texts, List<Integer> colors, int horizontalPadding, int verticalPadding) {
        if (texts != null && colors != null && texts.size() == colors.size()) {
            List<Boolean> shouldShowPlusSignForNumbers = new ArrayList<Boolean>();
            for (int i = 0; i < texts.size(); i++) {
                shouldShowPlusSignForNumbers.add(true);
            }

            floatingTexts.addFloatingText(texts, colors, horizontalPadding, verticalPadding, FloatingTextsView.AnimationType.GOING_UP, shouldShowPlusSignForNumbers);
        }
    }

    /**
     * Both accessors lock on this fragment, so a tag set on one thread is seen by a read on
     * another.
     */
    public synchronized void setCurrentTab(String tag) {
        this.currentTab = tag;
    }

    public synchronized String getCurrentTab() {
        return this.currentTab;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the addObserver in onCreateView, so the player stops updating the money bar of a
        // destroyed view.
        RPGPlusApplication.gameModel().mActivePlayer.deleteObserver(mMoneyBarUtil);
    }

    public void enableTab(int position, boolean enable) {
        TabWidget tabWidget = mTabHost.getTabWidget();
        // Positions outside the tab range are ignored.
        if (position >= 0 && position < tabWidget.getChildCount()) {
            View tab = tabWidget.getChildAt(position);
            ViewUtil.enableView(tab, enable);
        }
    }
}

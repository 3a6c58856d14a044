package jp.talveren.rpgplus.fragments.inventory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabWidget;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.RPGPlusTabFragment;
import jp.talveren.uilib.common.CustomFragmentTabHost;
import jp.talveren.uilib.text.FloatingTextsView;
import jp.talveren.uilib.text.FloatingTextsView.AnimationType;
import jp.talveren.uilib.utils.ViewUtil;

/**
 * The main inventory fragment, has the tabs that determine the category we're looking at (crates, buildings/props, items, special)
 */
public class InventoryMainTabFragment extends RPGPlusTabFragment {
    private static final String TAG = InventoryMainTabFragment.class.getSimpleName();
    private FloatingTextsView floatingTexts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The tab host and the floating text view both come from this layout, so setupTabs must
        // run on it before anything uses mTabHost.
        View v = inflater.inflate(R.layout.quest_item_listing_dialog, container, false);
        setupTabs(v);
        floatingTexts = (FloatingTextsView) v.findViewById(R.id.floating_texts);
        return v;
    }

    /**
     * Sets up the tabs and adds the fragments associated with those parents
     * 
     * @param v
     *            the mainView of this fragment
     */
    public void setupTabs(final View v) {
        mTabHost = (CustomFragmentTabHost) v.findViewById(android.R.id.tabhost);
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

        addTab(getString(R.string.inventory_tab_crates), R.id.tab_button_tv, R.layout.tab_button,
                InventoryListFragment.class, createItemTypeArgs(InventoryListFragment.ITEM_TYPE_CRATES));
        addTab(getString(R.string.inventory_tab_buildings_props), R.id.tab_button_tv, R.layout.tab_button,
                InventoryListFragment.class, createItemTypeArgs(InventoryListFragment.ITEM_TYPE_BUILDINGS));
        addTab(getString(R.string.inventory_tab_archives), R.id.tab_button_tv, R.layout.tab_button,
                InventoryItemsFragment.class, null);
        addTab(getString(R.string.inventory_tab_special), R.id.tab_button_tv, R.layout.tab_button,
                InventoryListFragment.class, createItemTypeArgs(InventoryListFragment.ITEM_TYPE_SPECIAL));

        // Tab 0 is the crates tab, the first one added above, so the inventory opens on crates;
        // enableTab uses the same left-to-right order.
        mTabHost.setCurrentTab(0);
    }

    /**
     * Creates the item type arguments shared by several fragments
     */
    private static Bundle createItemTypeArgs(String type) {
        Bundle args = new Bundle();
        args.putString(InventoryListFragment.EXTRA_ITEM_TYPE, type);

        return args;
    }

    /**
     * Sets all views in the window to enabled or disabled
     */
    public void enableAllViews(boolean enable) {
        // its job is to set all views to disabled/enabled
        ImageView soldierImg = (ImageView) getView().findViewById(R.id.inventory_soldier_illustration);
        // Disabling swaps in the inactive soldier image, but enabling does not restore the
        // original one.
        if (!enable && soldierImg != null) {
            soldierImg.setImageResource(R.drawable.inventory_soldier_inactive);
        }

        getParentFragment();
        // hide the equipped items when disabling
        View equippedItemsList = ((RPGPlusDialogFragment) getParentFragment()).getView().findViewById(R.id.equipped_items_list);
        if (!enable) {
            equippedItemsList.setVisibility(View.GONE);
        }

        mTabHost.getTabContentView().setClickable(enable);
        TabWidget tabWidget = mTabHost.getTabWidget();
        View currentTabView = null;
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            currentTabView = tabWidget.getChildAt(i);
            ViewUtil.enableView(currentTabView, enable);
        }
    }

    /**
     * Enables or disables a particular tab's button
     * 
     * @param tabNumber
     *            the index of the tab from left to right (starting from 0)
     * @param enable
     *            true to enable the view, false to disable it
     */
    public void enableTab(int tabNumber, boolean enable) {
        TabWidget tabWidget = mTabHost.getTabWidget();
        // Indexes outside the existing tabs are ignored instead of throwing.
        if (tabNumber >= 0 && tabNumber < tabWidget.getChildCount()) {
            View currentTabView = tabWidget.getChildAt(tabNumber);
            ViewUtil.enableView(currentTabView, enable);
        }
    }

    /**
     * Show individual floating texts
     */
    public void showFloatingTexts(List<String> texts, List<Integer> colors, int x, int y) {
        // If the list sizes differ or either list is null, nothing is drawn; every text is made
        // bold.
        if (texts != null && colors != null && texts.size() == colors.size()) {
            List<Boolean> bolds = new ArrayList<Boolean>();
            for (int i = 0; i < texts.size(); i++) {
                bolds.add(true);
            }

            View v = getView();
            if (v == null) {
                return;
            }

            int[] viewLocation = new int[2];
            v.getLocationOnScreen(viewLocation);
            // The callers pass screen coordinates, and subtracting this view's screen position
            // makes them relative to it, which is what the floating text view uses. A point at
            // screen x 300 with this view at x 50 is drawn at x 250.
            x -= viewLocation[0];
            y -= viewLocation[1];

            floatingTexts.addFloatingText(texts, colors, x, y, FloatingTextsView.AnimationType.GOING_UP, bolds);
        }
    }
}

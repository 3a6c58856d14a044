/*
 * Runs the store's building and prop shelves: three tabs (money buildings, boost buildings, props)
 * share one horizontal list, and a tap on an item becomes a buy request sent toward the map. A tab
 * tap loads that tab's items from the database once, then filters and sorts them in onPostExecute.
 * The result is cached in a per-tab list, and later taps on that tab reuse the cache. Item taps go
 * through canPurchase, which checks level, clan size, ongoing construction and currency, and shows
 * a dialog for every refusal except the clan-size one. Only when every check passes does the
 * parent StoreFragment close its dialogs and forward an intent. onCreate must run before
 * onCreateView, because the first onClick uses the adapters and the lookahead that onCreate sets.
 */
package jp.talveren.rpgplus.fragments.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.dialogs.NeedMoreCurrencyDialog;
import jp.talveren.rpgplus.dialogs.WarnDialog;
import jp.talveren.rpgplus.dialogs.store.ConstructionDeniedPopup;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalPlayerBonusMap;
import jp.talveren.rpgplus.models.LocalPlayerBuilding;
import jp.talveren.rpgplus.utils.MoneyBarUtil;
import jp.talveren.uilib.common.HorizontalListView;
import jp.talveren.uilib.utils.ViewUtil;

/**
 * Serves both as the click listener for its three tab views and as the item callback given to each
 * adapter. Taps on tabs and on list rows therefore all arrive in this class.
 */
public class StoreBuildingsFragment extends RPGPlusFragment implements View.OnClickListener, StoreBuildingsClickListener {

    private static final String                                       TAG          = StoreBuildingsFragment.class.getSimpleName();

    /**
     * One adapter per tab, each built in onCreate with this fragment as its callback; the adapters
     * take turns on the single itemListView.
     */
    MoneyBuildingAdapter                                              moneyBuildingAdapter;
    BoostBuildingAdapter                                              boostBuildingAdapter;
    PropAdapter                                                       propAdapter;
    /**
     * The one list shared by all three tabs; onClick swaps which adapter it holds. It is assigned
     * in onCreateView, so it is null before the view exists.
     */
    HorizontalListView                                                itemListView;
    /**
     * How many locked buildings stay listed, counted in unlock-level order. It is copied from the
     * shared game properties in onCreate and read by both building loaders.
     */
    int                                                               storeBuildingLookahead;
    /**
     * The tab that was last selected; onClick compares the tapped view against it to ignore repeat
     * taps. It starts null, so the first call from onCreateView always goes through.
     */
    private View                                                      lastClickedView;
    private View                                                      moneyTab;
    private View                                                      boostTab;
    private View                                                      propTab;
    /**
     * Per-tab caches of filtered, sorted items. An empty list means not loaded yet, so a tab whose
     * query yields nothing is queried again each time it is tapped. The tasks replace these
     * references with new lists.
     */
    List<MoneyBuildingAdapter.MoneyBuildingListItem>                  moneyBuildingItems;
    List<BoostBuildingAdapter.BoostBuildingListItem>                  boostBuildingItems;
    List<PropAdapter.PropListItem>                                    propItems;

    /**
     * Starts each cache empty so onClick can call isEmpty on them before anything has been loaded.
     */
    public StoreBuildingsFragment() {
        moneyBuildingItems = new ArrayList<>();
        boostBuildingItems = new ArrayList<>();
        propItems = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each adapter gets this fragment as its listener, so row taps come back to
        // onMoneyBuildingItemClick, onBoostBuildingItemClick or onPropItemClick.
        moneyBuildingAdapter = new MoneyBuildingAdapter(this.getContext(), -1, -1, -1, this);
        boostBuildingAdapter = new BoostBuildingAdapter(this.getContext(), -1, -1, -1, this);
        propAdapter = new PropAdapter(this.getContext(), -1, -1, -1, this);
        // Copied once as an int; a later change to the shared property does not reach a fragment
        // that already exists.
        storeBuildingLookahead = RPGPlusApplication.gameModel().mSharedGameProperties.mStoreBuildingLookahead;
    }

    public jp.talveren.rpgplus.fragments.store.MoneyBuildingAdapter getMoneyBuildingAdapter() {
        return moneyBuildingAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View store = inflater.inflate(R.layout.store_buildings_fragment, container, false);

            // The item list container is forced visible whatever the layout sets.
            LinearLayout itemList = (LinearLayout) store.findViewById(R.id.item_list);
            itemList.setVisibility(View.VISIBLE);
        itemListView = (HorizontalListView) store.findViewById(R.id.item_list_content);

        moneyTab = store.findViewById(R.id.store_buildings_tab_money);
        boostTab = store.findViewById(R.id.store_buildings_tab_boost);
        propTab = store.findViewById(R.id.store_buildings_tab_props);

        // The fragment itself handles all three tabs, and onClick tells them apart by comparing
        // the view against these fields.
        moneyTab.setOnClickListener(this);
        boostTab.setOnClickListener(this);
        propTab.setOnClickListener(this);
        // Selects the money tab at once by calling the handler directly, which starts its load or
        // shows its cache. This relies on the tab views and itemListView being assigned above.
        // After the view is rebuilt, the new moneyTab differs from lastClickedView, so the switch
        // runs again.
        this.onClick(moneyTab);

        return store;
    }

    /**
     * Switches the shared list to the tapped tab. When that tab's cache holds items, the adapter
     * is emptied, attached, refilled from the cache and notified. Otherwise a database task
     * fetches the rows, builds and filters items in onPostExecute, stores them as the cache and
     * shows them.
     */
    @Override
    public void onClick(View v) {
        // only switch the rows if the selected row was changed
        if (v != lastClickedView) {
            // set the selected and unselected backgrounds
            lastClickedView = v;

            // All three tabs are cleared before the tapped one is marked, so exactly one shows as
            // selected.
            moneyTab.setSelected(false);
            boostTab.setSelected(false);
            propTab.setSelected(false);
            v.setSelected(true);

            if (v == moneyTab) {
                // Cached path: no query runs, and the items keep the filtering done when they were
                // loaded, even if the player's level or buildings have changed since.
                if (!moneyBuildingItems.isEmpty()) {
                    moneyBuildingAdapter.setList(new ArrayList<MoneyBuildingAdapter.MoneyBuildingListItem>());
                    itemListView.setAdapter(moneyBuildingAdapter);
                    moneyBuildingAdapter.setList(moneyBuildingItems);
                    moneyBuildingAdapter.notifyDataSetChanged();
                }
                else {
                    // The query runs in doInBackground with the agent's DatabaseAdapter, and
                    // onPostExecute turns its result into list items.
                    RPGPlusApplication.getDatabaseAgent().new DatabaseTaskWithResult() {
                        // Captured when the tab is tapped; its level decides which locked
                        // buildings count as hidden candidates.
                        private final ActivePlayer player            = RPGPlusApplication.gameModel().mActivePlayer;
                        private final StoreBuildingsFragment               outerFragment   = StoreBuildingsFragment.this;

                        @Override
                        protected final Object doInBackground(DatabaseAdapter dbAdapter) {
                            return RPGPlusApplication.database().getStoreMoneyBuildings(dbAdapter);
                        }

                        @Override
                        protected final void onPostExecute(Object buildingsRaw) {
                            // Unchecked cast; getStoreMoneyBuildings has to return a List of
                            // Building, or this fails at the cast or in the loop.
                            List<Building> buildings = (List<Building>) buildingsRaw;
                            List<MoneyBuildingAdapter.MoneyBuildingListItem> hiddenBuildingList = new ArrayList<>();
                            List<MoneyBuildingAdapter.MoneyBuildingListItem> allBuildingList = new ArrayList<>();
                            // Each row passes three steps: it is skipped if not in the store,
                            // skipped if the player already owns its cap, and otherwise added to
                            // the full list. It also goes on the hidden candidates when it is
                            // still locked.
                            for (Building building : buildings) {
                                if (!building.mInStore) {
                                    continue;
                                }
                                int maxOwnable = building.mMaxOwnable;
                                Map<Integer, LocalPlayerBuilding> buildingList = RPGPlusApplication.gameModel().mActivePlayer.getPlayerBuildings();
                                int count = 0;
                                // Counts the player's buildings of this type by matching ids over
                                // the whole map. Example: mMaxOwnable 2 with two owned buildings
                                // of the same id gives count 2, and 2 <= 2 drops the row. A cap of
                                // 0 drops the row always.
                                for (Integer key : buildingList.keySet()) {
                                    if (buildingList.get(key).mBuilding.mId == building.mId) {
                                        count++;
                                    }
                                }
                                if (maxOwnable <= count) {
                                    continue;
                                }

                                MoneyBuildingAdapter.MoneyBuildingListItem allBuildingItem = new MoneyBuildingAdapter.MoneyBuildingListItem();
                                allBuildingItem.building = building;
                                allBuildingList.add(allBuildingItem);

                                // A hidden candidate is a building above the player's level that
                                // has no clan size requirement. A locked building with
                                // mMinClanSize above zero is never a candidate and stays listed.
                                // The same item object goes in both lists, which lets removeAll
                                // take it out later.
                                if (player.getLevel() < building.mUnlockLevel && building.mMinClanSize <= 0) {
                                    hiddenBuildingList.add(allBuildingItem);
                                }
                            }

                            // sort
                            if (!hiddenBuildingList.isEmpty()) {
                                // Sorted by unlock level so the nearest unlocks come first, and
                                // those are the ones the lookahead keeps visible.
                                Collections.sort(hiddenBuildingList, new Comparator<MoneyBuildingAdapter.MoneyBuildingListItem>() {
                                    @Override
                                    public int compare(MoneyBuildingAdapter.MoneyBuildingListItem item1, MoneyBuildingAdapter.MoneyBuildingListItem item2) {
                                        // sort by unlock level ascending
                                        if (item1.building.mUnlockLevel < item2.building.mUnlockLevel) {
                                            return -1;
                                        } else if (item1.building.mUnlockLevel > item2.building.mUnlockLevel) {
                                            return 1;
                                        } else {
                                            return 0;
                                        }
                                    }
                                });

                                // the first locked buildings (up to the lookahead) stay visible
                                int lookahead = outerFragment.storeBuildingLookahead > hiddenBuildingList.size() ? hiddenBuildingList.size() : outerFragment.storeBuildingLookahead;
                                // Example: level 5, candidates unlocking at 7, 9 and 12, lookahead
                                // 2. The first two leave the candidate list, so only 12 is removed
                                // from allBuildingList, and 7 and 9 stay shown as locked. A
                                // lookahead of 5 is clamped to size 3 and hides nothing; a
                                // lookahead of 0 hides all three.
                                for (int i = 0; i < lookahead; i++) {
                                    hiddenBuildingList.remove(0);
                                }

                                allBuildingList.removeAll(hiddenBuildingList);
                            }

                            // Final order is mDisplayOrder ascending. Collections.sort is stable,
                            // so ties keep the order the rows had in the query result.
                            Collections.sort(allBuildingList, new Comparator<MoneyBuildingAdapter.MoneyBuildingListItem>() {
                                public int compare(MoneyBuildingAdapter.MoneyBuildingListItem item1, MoneyBuildingAdapter.MoneyBuildingListItem item2) {
                                    // sort by Display order
                                    if (item1.building.mDisplayOrder > item2.building.mDisplayOrder) {
                                        return 1;
                                    } else if (item1.building.mDisplayOrder < item2.building.mDisplayOrder) {
                                        return -1;
                                    } else {
                                        return 0;
                                    }
                                }
                            });

                            // The cache is replaced before the adapter is shown, so the next tap
                            // on this tab takes the cached path.
                            outerFragment.moneyBuildingItems = allBuildingList;
                            outerFragment.itemListView.setAdapter(outerFragment.moneyBuildingAdapter);
                            outerFragment.moneyBuildingAdapter.setList(outerFragment.moneyBuildingItems);
                            outerFragment.moneyBuildingAdapter.notifyDataSetChanged();
                        }
                    }.execute(this);
                }
                            } else if (v == boostTab) {
                                // Same cached-or-load flow as the money tab, using the boost
                                // adapter and cache.
                                if (!boostBuildingItems.isEmpty()) {
                                    boostBuildingAdapter.setList(new ArrayList<BoostBuildingAdapter.BoostBuildingListItem>());
                                    itemListView.setAdapter(boostBuildingAdapter);
                                    boostBuildingAdapter.setList(boostBuildingItems);
                                    boostBuildingAdapter.notifyDataSetChanged();
                                }
                                else {
                                    // Mirrors the money loader step for step except for the query
                                    // and the item types, so the two stay consistent only if they
                                    // are edited together.
                                    RPGPlusApplication.getDatabaseAgent().new DatabaseTaskWithResult() {
                                        private final ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
                                        private final StoreBuildingsFragment outerFragment = StoreBuildingsFragment.this;

                                        @Override
                                        protected final Object doInBackground(DatabaseAdapter dbAdapter) {
                                            return RPGPlusApplication.database().getStoreBoostBuildings(dbAdapter);
                                        }

                                        @Override
                                        protected final void onPostExecute(Object buildingsRaw) {
                                            List<Building> buildings = (List<Building>) buildingsRaw;

                                            List<BoostBuildingAdapter.BoostBuildingListItem> hiddenBuildingList = new ArrayList<>();
                                            List<BoostBuildingAdapter.BoostBuildingListItem> allBuildingList = new ArrayList<>();

                                            for (Building building : buildings) {
                                                if (!building.mInStore) {
                                                    continue;
                                                }
                                                // Same ownership cap as for money buildings: a
                                                // building whose owned count has reached mMaxOwnable
                                                // is left out.
                                                int maxOwnable = building.mMaxOwnable;
                                                Map<Integer, LocalPlayerBuilding> buildingList = RPGPlusApplication.gameModel().mActivePlayer.getPlayerBuildings();
                                                int count = 0;
                                                for (Integer key : buildingList.keySet()) {
                                                    if (buildingList.get(key).mBuilding.mId == building.mId) {
                                                        count++;
                                                    }
                                                }
                                                if (maxOwnable <= count) {
                                                    continue;
                                                }

                                                BoostBuildingAdapter.BoostBuildingListItem allBuildingItem = new BoostBuildingAdapter.BoostBuildingListItem();
                                                allBuildingItem.building = building;
                                                allBuildingList.add(allBuildingItem);

                                                // !(mMinClanSize > 0) is the same test as
                                                // mMinClanSize <= 0 in the money loader.
                                                if (player.getLevel() < building.mUnlockLevel
                                                        && !(building.mMinClanSize > 0)) {
                                                    hiddenBuildingList.add(allBuildingItem);
                                                }
                                            }

                                            // sort
                                            if (!hiddenBuildingList.isEmpty()) {
                                                Collections.sort(hiddenBuildingList, new Comparator<BoostBuildingAdapter.BoostBuildingListItem>() {
                                                    @Override
                                                    public int compare(BoostBuildingAdapter.BoostBuildingListItem item1,
                                                                       BoostBuildingAdapter.BoostBuildingListItem item2) {
                                                        // sort by unlock level ascending
                                                        if (item1.building.mUnlockLevel < item2.building.mUnlockLevel) {
                                                            return -1;
                                                        } else if (item1.building.mUnlockLevel > item2.building.mUnlockLevel) {
                                                            return 1;
                                                        } else {
                                                            return 0;
                                                        }
                                                    }
                                                });

                                                // the first locked buildings (up to the lookahead) stay visible
                                                int lookahead = outerFragment.storeBuildingLookahead > hiddenBuildingList.size() ? hiddenBuildingList.size()
                                                        : outerFragment.storeBuildingLookahead;
                                                // Same lookahead trimming as in the money loader:
                                                // the first candidates by unlock level stay listed
                                                // and the rest are removed.
                                                for (int i = 0; i < lookahead; i++) {
                                                    hiddenBuildingList.remove(0);
                                                }

                                                allBuildingList.removeAll(hiddenBuildingList);
                                            }

                                            Collections.sort(allBuildingList, new Comparator<BoostBuildingAdapter.BoostBuildingListItem>() {
                                                public int compare(BoostBuildingAdapter.BoostBuildingListItem item1, BoostBuildingAdapter.BoostBuildingListItem item2) {
                                                    // sort by Display order
                                                    if (item1.building.mDisplayOrder > item2.building.mDisplayOrder) {
                                                        return 1;
                                                    } else if (item1.building.mDisplayOrder < item2.building.mDisplayOrder) {
                                                        return -1;
                                                    } else {
                                                        return 0;
                                                    }
                                                }
                                            });
                                            // The cache is set first, so later taps on the boost
                                            // tab reuse it without a query.
                                            outerFragment.boostBuildingItems = allBuildingList;
                                            outerFragment.itemListView.setAdapter(outerFragment.boostBuildingAdapter);
                                            outerFragment.boostBuildingAdapter.setList(outerFragment.boostBuildingItems);
                                            outerFragment.boostBuildingAdapter.notifyDataSetChanged();
                                        }
                                    }.execute(this);
                                }
                            } else if (v == propTab) {
                                // Same cached-or-load flow, using the prop adapter and cache.
                                if (!propItems.isEmpty()) {
                                    propAdapter.setList(new ArrayList<PropAdapter.PropListItem>());
                                    itemListView.setAdapter(propAdapter);
                                    propAdapter.setList(propItems);
                                    propAdapter.notifyDataSetChanged();
                                }
                                else {
                                    // Props skip the ownership cap and the lookahead trimming:
                                    // every prop flagged mInStore is listed, locked or not.
                                    RPGPlusApplication.getDatabaseAgent().new DatabaseTaskWithResult() {
                                        private final StoreBuildingsFragment     outerFragment   = StoreBuildingsFragment.this;
                                        private final ActivePlayer player            = RPGPlusApplication.gameModel().mActivePlayer;

                                        @Override
                                        protected final Object doInBackground(DatabaseAdapter dbAdapter) {
                                            return RPGPlusApplication.database().getStoreProps(dbAdapter);
                                        }

                                        @Override
                                        protected final void onPostExecute(Object propsRaw) {
                                            // Unchecked cast; getStoreProps has to return a List
                                            // of Prop.
                                            List<Prop> props = (List<Prop>) propsRaw;

                                            List<PropAdapter.PropListItem> hiddenPropList = new ArrayList<>();
                                            List<PropAdapter.PropListItem> allPropList = new ArrayList<>();

                                            for (Prop prop : props) {
                                                if (!prop.mInStore) {
                                                    continue;
                                                }

                                                PropAdapter.PropListItem allPropItem = new PropAdapter.PropListItem();
                                                allPropItem.propItem = prop;
                                                allPropList.add(allPropItem);

                                                if (player.getLevel() < prop.mUnlockLevel
                                                        && !(prop.mMinClanSize > 0)) {
                                                    hiddenPropList.add(allPropItem);
                                                }
                                            }

                                            // sort
                                            Collections.sort(allPropList, new Comparator<PropAdapter.PropListItem>() {
                                                // Example: two props with display order 3 and hard
                                                // cost 0 are ordered by soft cost, 100 before 250.
                                                // Only props equal in all three keys compare as 0
                                                // and keep their query order.
                                                @Override
                                                public int compare(PropAdapter.PropListItem item1, PropAdapter.PropListItem item2) {
                                                    // sort by display order, then hard cost, then soft cost, ascending

                                                    if (item1.propItem.mDisplayOrder > item2.propItem.mDisplayOrder) {
                                                        return 1;
                                                    }

                                                    if (item1.propItem.mDisplayOrder < item2.propItem.mDisplayOrder) {
                                                        return -1;
                                                    }

                                                    if (item1.propItem.mHardCurrencyCost > item2.propItem.mHardCurrencyCost) {
                                                        return 1;
                                                    }

                                                    if (item1.propItem.mHardCurrencyCost < item2.propItem.mHardCurrencyCost) {
                                                        return -1;
                                                    }

                                                    if (item1.propItem.mSoftCurrencyCost > item2.propItem.mSoftCurrencyCost) {
                                                        return 1;
                                                    }

                                                    if (item1.propItem.mSoftCurrencyCost < item2.propItem.mSoftCurrencyCost) {
                                                        return -1;
                                                    }

                                                    return 0;
                                                }
                                            });

                                            // Cached here, so the prop query runs again only while
                                            // this list is empty.
                                            outerFragment.propItems = allPropList;
                                            outerFragment.itemListView.setAdapter(outerFragment.propAdapter);
                                            outerFragment.propAdapter.setList(outerFragment.propItems);
                                            outerFragment.propAdapter.notifyDataSetChanged();
                                        }
                                    }.execute(this);
                                }
                            }
                        }
                    }

                    /**
                     * The tapped row's tag holds its view holder, which carries the building. Its
                     * soft cost goes through the player's BUILDING_COST_REDUCTION bonus and is
                     * cast to int before the check, so affordability is tested against the reduced
                     * price.
                     */
                    @Override
                    public void onMoneyBuildingItemClick(View view) {


                        // Assumes this fragment sits inside a StoreFragment; the cast fails
                        // otherwise.
                        StoreFragment store = ((StoreFragment) getParentFragment());

                        Building moneyBuilding = ((MoneyBuildingAdapter.MoneyBuildingViewHolder) view.getTag()).item.building;

                        if (canPurchase(true, moneyBuilding.mUnlockLevel, moneyBuilding.mMinClanSize, moneyBuilding.mHardCurrencyCost,
                                (int) RPGPlusApplication.gameModel().mActivePlayer.applyBuildingBonus(LocalPlayerBonusMap.BUILDING_COST_REDUCTION, moneyBuilding.mSoftCurrencyCost))) {
                            Intent buyIntent = new Intent();
                            // The map side reads these three extras. The values must match what it
                            // expects: type INTENT_TYPE_BUY_MAP_OBJECT, the kind string "building" or
                            // "prop", and the item id.
                            buyIntent.putExtra("jp.talveren.rpgplus.extras.type", MapViewActivity.INTENT_TYPE_BUY_MAP_OBJECT);
                            buyIntent.putExtra("jp.talveren.rpgplus.extras.itemId", "building");
                            buyIntent.putExtra("jp.talveren.rpgplus.extras.itemType", moneyBuilding.mId);
                            store.dismissAllOpenDialogsAndSendIntentToMap(buyIntent);

                            // Only the money building path ends the MAGIC_ACADEMY_BUY tutorial
                            // section, and only after the purchase checks pass.
                            RPGPlusApplication.controller().getTutorial().deactivate(Section.MAGIC_ACADEMY_BUY, this.getActivity());

                        }

                    }

                    /**
                     * Same as the money building path, with the same cost reduction, but it does
                     * not touch the tutorial.
                     */
                    @Override
                    public void onBoostBuildingItemClick(View view) {

                        StoreFragment store = ((StoreFragment) getParentFragment());

                        Building boostBuilding = ((BoostBuildingAdapter.BoostBuildingViewHolder) view.getTag()).item.building;

                        if (canPurchase(true, boostBuilding.mUnlockLevel, boostBuilding.mMinClanSize, boostBuilding.mHardCurrencyCost,
                                (int) RPGPlusApplication.gameModel().mActivePlayer.applyBuildingBonus(LocalPlayerBonusMap.BUILDING_COST_REDUCTION, boostBuilding.mSoftCurrencyCost))) {
                            Intent buyIntent = new Intent();
                            buyIntent.putExtra("jp.talveren.rpgplus.extras.type", MapViewActivity.INTENT_TYPE_BUY_MAP_OBJECT);
                            buyIntent.putExtra("jp.talveren.rpgplus.extras.itemId", "building");
                            buyIntent.putExtra("jp.talveren.rpgplus.extras.itemType", boostBuilding.mId);
                            store.dismissAllOpenDialogsAndSendIntentToMap(buyIntent);
                        }

                    }

                    /**
                     * Props are checked with isBuilding false, which skips the construction check.
                     * They use their raw soft cost with no reduction applied.
                     */
                    @Override
                    public void onPropItemClick(View view) {

                        StoreFragment store = ((StoreFragment) getParentFragment());

                        Prop propItem = ((PropAdapter.PropViewHolder) view.getTag()).item.propItem;

                        if (canPurchase(false, propItem.mUnlockLevel, propItem.mMinClanSize, propItem.mHardCurrencyCost, propItem.mSoftCurrencyCost)) {
                            Intent buyIntent = new Intent();
                            buyIntent.putExtra("jp.talveren.rpgplus.extras.type", MapViewActivity.INTENT_TYPE_BUY_MAP_OBJECT);
                            buyIntent.putExtra("jp.talveren.rpgplus.extras.itemId", "prop");
                            buyIntent.putExtra("jp.talveren.rpgplus.extras.itemType", propItem.mId);
                            store.dismissAllOpenDialogsAndSendIntentToMap(buyIntent);
                        }
                    }

                    /**
                     * Checks run in a fixed order and stop at the first refusal: level shows a
                     * WarnDialog, clan size shows nothing, a building under construction shows a
                     * ConstructionDeniedPopup (buildings only), and short currency shows a
                     * NeedMoreCurrencyDialog. It returns true only when every check passes, and it
                     * deducts nothing itself.
                     */
                    private boolean canPurchase(boolean isBuilding, int unlockLevel, int clanSize, long hardCost, long softCost) {
                        StoreFragment store = ((StoreFragment) this.getParentFragment());

                        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
                        // refuse if the player's level is too low
                        if (player.getLevel() < unlockLevel) {
                            // Both the title and the message strings are formatted with the
                            // required unlock level.
                            WarnDialog warningDialog = WarnDialog.newInstance(String.format(getString(R.string.building_unlock_level), unlockLevel), String.format(
                                    getString(R.string.building_level_too_low), unlockLevel));
                            warningDialog.show(getFragmentManager(), "dialog");
                            return false;
                        }

                        // Refuses silently; the caller simply sends no intent.
                        if (player.getClanSize() < clanSize) {
                            return false;
                        }

                        // don't let players purchase a building if another building is under construction
                        if (isBuilding) {
                            // Refusal needs both a building from the manager and that building
                            // still reporting isConstructing; a null result lets the purchase
                            // continue.
                            MapPlayerBuilding constructingBuilding = RPGPlusApplication.controller().mPlayerAreaMgr.getConstructingBuilding();
                            if (constructingBuilding != null && constructingBuilding.mPlayerBuilding.isConstructing()) {
                                ConstructionDeniedPopup warning = ConstructionDeniedPopup.create(constructingBuilding);
                                warning.show(this.getFragmentManager());
                                return false;
                            }
                        }

                        // The money bar helper is created on the parent only when missing, bound
                        // to this fragment's activity and view, and then reused by later checks.
                        if (store.mMoneyBarUtil == null) {
                            store.mMoneyBarUtil = new MoneyBarUtil(this.getActivity(), this.getView());
                        }
                        long cash = store.mMoneyBarUtil.getCash();
                        long gold = store.mMoneyBarUtil.getGold();

                        // if the item costs hard currency, check that the player has enough gold, otherwise check cash
                        if (hardCost > 0) {
                            // An item with any hard cost is checked against gold only, and its
                            // soft cost is ignored. Otherwise the soft cost is checked against
                            // cash. Example: hard cost 0, soft cost 500, cash 300 shows the dialog
                            // with 500 and 300 and returns false; cash 500 would pass.
                            if (gold < hardCost) {
                                NeedMoreCurrencyDialog.newInstance(NeedMoreCurrencyDialog.GEMS, hardCost, gold).show(getFragmentManager());
                                return false;
                            }
                        } else if (cash < softCost) {
                            NeedMoreCurrencyDialog.newInstance(NeedMoreCurrencyDialog.GOLD, softCost, cash).show(getFragmentManager());
                            return false;
                        }

                        return true;
                    }

                    /**
                     * Disables all items in the list except the one at the given index.
                     */
                    public void disableMoneyBuildingItemsExcept(int indexPath) {
                        // The index goes straight to the adapter's setEnable; which rows end up
                        // enabled is decided there.
                        moneyBuildingAdapter.setEnable(indexPath);
                    }

                    public void enableAllViews(boolean enabled) {
                        // getView is null before onCreateView and after the view is destroyed, so
                        // this must be called only while the view exists.
                        View root = this.getView();

                        // Only the three tabs are toggled; the item list keeps its state, and
                        // setItemListViewScrollable controls its scrolling separately.
                        ViewUtil.enableView(root.findViewById(R.id.store_buildings_tab_money), enabled);
                        ViewUtil.enableView(root.findViewById(R.id.store_buildings_tab_boost), enabled);
                        ViewUtil.enableView(root.findViewById(R.id.store_buildings_tab_props), enabled);
                    }

                    public void setItemListViewScrollable(boolean enable) {
                        // itemListView is assigned in onCreateView, so calling this before the
                        // view is created fails.
                        itemListView.setScrollEnabled(enable);
                    }
                }

/*
 * Builds the archives list in two steps: onCreateView returns the layout at once, and a database
 * task collects every group of item sets off the main thread, then gives them to the adapter and
 * attaches it. Until the task posts its result the list has no adapter.
 */
package jp.talveren.rpgplus.fragments.inventory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.models.LocalInventoryItemSet;
import jp.talveren.uilib.common.HorizontalListView;

/**
 * The archives tab of the inventory: the item sets the player has started, read from the game
 * data in the background.
 */
public class InventoryItemsFragment extends RPGPlusFragment {
    HorizontalListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.inventory_item_list, container, false);
        listView = (HorizontalListView) rootView.findViewById(R.id.listview);
        final InventoryItemsAdapter adapter = new InventoryItemsAdapter(getActivity(), getFragmentManager());
        RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
            // Filled only in the background step and read only afterwards, in onPostExecute.
            final List<LocalInventoryItemSet> sets = new ArrayList<LocalInventoryItemSet>();

            @Override
            protected void doInBackground(DatabaseAdapter db) {
                // getPlayerItemSets returns the sets grouped in a map; the groups are flattened
                // into one list in the map's iteration order.
                for (List<LocalInventoryItemSet> typeSets : LocalInventoryItemSet.getPlayerItemSets(db).values()) {
                    sets.addAll(typeSets);
                }
            }

            @Override
            protected void onPostExecute() {
                adapter.setList(sets);
                // The adapter is attached only here, after setList, so the list never shows a
                // partial result.
                listView.setAdapter(adapter);
            }
        }.execute(this);
        return rootView;
    }
}

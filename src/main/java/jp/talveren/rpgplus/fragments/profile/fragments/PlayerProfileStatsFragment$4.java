package jp.talveren.rpgplus.fragments.profile.fragments;

import java.util.Iterator;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.models.LocalInventoryItemSet;

/**
 * Totals full item sets across all set groups in the background.
 */
final class PlayerProfileStatsFragment$4
        extends DatabaseAgent.DatabaseTask {
    private int fullSetCount;
    final PlayerProfileStatsFragment fragment;

    PlayerProfileStatsFragment$4(PlayerProfileStatsFragment fragment, DatabaseAgent databaseAgent) {
        databaseAgent.super();
        this.fragment = fragment;
    }

    @Override
    protected final void doInBackground(DatabaseAdapter db) {
        // Counts each set's full-set count, so a set completed twice adds 2; an empty inventory
        // shows 0.
        int count = 0;
        Iterator<List<LocalInventoryItemSet>> setListIterator = LocalInventoryItemSet.getPlayerItemSets(db).values().iterator();
        while (setListIterator.hasNext()) {
            Iterator<LocalInventoryItemSet> setIterator = setListIterator.next().iterator();
            while (setIterator.hasNext()) {
                LocalInventoryItemSet inventoryItemSet = setIterator.next();
                count += inventoryItemSet.getFullSetCount();
            }
        }
        fullSetCount = count;
    }

    @Override
    protected final void onPostExecute() {
        if (fragment.fullSetsView != null) {
            fragment.fullSetsView.setText(String.valueOf(fullSetCount));
        }
    }
}

package jp.talveren.rpgplus.fragments.store;

import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.databasesdk.DatabaseAgent.DatabaseTaskWithResult;
import jp.talveren.rpgplus.RPGPlusApplication;

/**
 * Loads the store consumables on the database agent and hands them to the fragment's list.
 */
final class StoreSpecialFragment$1 extends DatabaseTaskWithResult {
    final StoreSpecialFragment fragment;

    StoreSpecialFragment$1(StoreSpecialFragment fragment, DatabaseAgent databaseAgent) {
        databaseAgent.super();
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(DatabaseAdapter databaseAdapter) {
        return RPGPlusApplication.database().getStoreConsumables(databaseAdapter);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The raw result is stored unchecked as the fragment's consumable list.
        List list;
        list = (List) result;
        this.fragment.consumables = list;
        // Adapter is attached only now, so the list never shows an empty adapter before data
        // arrives.
        this.fragment.listView.setAdapter(this.fragment.adapter);
        this.fragment.adapter.setList(this.fragment.consumables);
        this.fragment.adapter.notifyDataSetChanged();
    }
}

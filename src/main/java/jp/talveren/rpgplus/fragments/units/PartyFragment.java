/*
 * Shows the party's selected items from MainDeckModel in a horizontal list. A new PartyAdapter is
 * built and filled on each onStart, and onDataChanged refills it from the model. handleEvent
 * consumes no events.
 */
package jp.talveren.rpgplus.fragments.units;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusEventFragment;
import jp.talveren.rpgplus.fragments.units.adapter.PartyAdapter;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.MainDeckModel;
import jp.talveren.uilib.common.HorizontalListView;

public class PartyFragment extends RPGPlusEventFragment {
    private static final String logTag = PartyFragment.class.getSimpleName();

    private HorizontalListView listView;
    private PartyAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.horizontal_listview_fragment, container, false);
        listView = (HorizontalListView) result.findViewById(R.id.main);
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();

        // A fresh adapter on every start drops any state the previous adapter held.
        adapter = new PartyAdapter(getContext(), this, getFragmentManager());

        listView.setAdapter(adapter);
        listView.setSpeedListener(adapter);
        listView.setIndexChangeListener(adapter);
        adapter.setList(MainDeckModel.getInstance().getSelectedPlayerItems());
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        // Returning false leaves every event unhandled here.
        return false;
    }

    /**
     * Requires onStart to have run, because the adapter is null before that.
     */
    public void onDataChanged() {
        adapter.setList(MainDeckModel.getInstance().getSelectedPlayerItems());
        adapter.notifyDataSetChanged();
    }
}

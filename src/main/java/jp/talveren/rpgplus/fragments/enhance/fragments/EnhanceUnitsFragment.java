/*
 * Shows the enhance model's selectable units in a horizontal list and, when that list is null or
 * empty, covers it with an empty-state fragment added into this fragment's own container. Each
 * resume reloads the units from the shared EnhanceModel singleton into an adapter that is built on
 * first use. Each pause removes the empty-state fragment, so the next resume decides again. Unit
 * clicks come back from the adapter through EnhanceListClickInterface and go on to the parent
 * fragment, which onAttach requires to implement EnhanceListInterface.
 */
package jp.talveren.rpgplus.fragments.enhance.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.enhance.EnhanceItem;
import jp.talveren.rpgplus.fragments.enhance.adapters.EnhanceItemAdapter;
import jp.talveren.rpgplus.fragments.enhance.adapters.EnhanceUnitsItemAdapter;
import jp.talveren.rpgplus.fragments.enhance.interfaces.EnhanceListClickInterface;
import jp.talveren.rpgplus.fragments.enhance.interfaces.EnhanceListInterface;
import jp.talveren.rpgplus.models.EnhanceModel;
import jp.talveren.uilib.common.HorizontalListView;

public class EnhanceUnitsFragment extends RPGPlusFragment implements EnhanceListClickInterface {
    public static final String TAG = EnhanceUnitsFragment.class.getSimpleName();

    private EnhanceItemAdapter unitsAdapter;
    private HorizontalListView listView;

    /**
     * Set as soon as an add is committed. commit only schedules the transaction, so isAdded() can
     * still be false for a while, and this flag keeps a second refresh in that window from adding
     * the same fragment twice.
     */
    private boolean           emptyFragmentAdded;
    private EnhanceUnitsEmptyFragment emptyFragment;

    private EnhanceListInterface listener;

    public EnhanceUnitsFragment() {
        super();

        emptyFragmentAdded = false;
    }

    /**
     * Like enableAll and enableViewOnly, this uses the adapter field directly, so it needs the
     * adapter that the first refreshUnits in onResume builds through getUnitsAdapter.
     */
    public void disableAll() {
        unitsAdapter.disableAll();
    }

    public void enableAll() {
        unitsAdapter.enableAll();
    }

    /*
    * This will enable viewIndex sub view for all of the units.
    */
    public void enableViewOnly(int viewIndex) {
        unitsAdapter.enableViewOnly(viewIndex);
    }

    /*
        The parent fragment of this fragment must implement EnhanceListInterface.
    */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A null parent casts without error and leaves listener null; only a non-null parent
            // of the wrong type reaches the catch and gets its name into the message.
            listener = (EnhanceListInterface)getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getParentFragment().toString() + " must implement EnhanceListInterface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enhance_units_list, container, false);

        listView = (HorizontalListView)view.findViewById(R.id.fragment_horizontal_list);
        // Reorders the model's shared selectable list before onResume's refresh reads it, since
        // onCreateView runs before onResume.
        EnhanceModel.getInstance().sortSelectableUnits(0, 0);

        return view;
    }

    public void onDataChanged() {
        refreshUnits();
    }

    @Override
    public void onPause() {
        super.onPause();

        removeEmptyFragment();
    }

    @Override
    public void onResume() {
        // Each resume re-reads the model, so changes made while paused are shown; listView from
        // onCreateView already exists here, which getUnitsAdapter needs.
        refreshUnits();

        super.onResume();
    }

    /**
     * Selected-item clicks are ignored here; only unit clicks are passed on to the parent.
     */
    @Override
    public void onSelectedItemClick(EnhanceItem data) {

    }

    @Override
    public void onUnitItemClick(EnhanceItem data) {
        listener.onUnitItemClick(data);
    }

    private void removeEmptyFragment() {
        // All three must hold: a created fragment, one the manager reports as added, and this
        // fragment's own record of adding it; otherwise nothing is removed and the flag is left as
        // it is.
        if (emptyFragment != null && emptyFragment.isAdded() && emptyFragmentAdded) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(emptyFragment);
            transaction.commit();
            emptyFragmentAdded = false;
        }
    }

    /*
    * This will turn on or off scroll of the list view of items.
    *
    * @param shouldEnable : The boolean to enable/disable the views.
    */
    public void setItemListViewScrollable(boolean shouldEnable) {
        listView.setScrollEnabled(shouldEnable);
    }

    private void refreshUnits() {
        List<EnhanceItem> list = EnhanceModel.getInstance().getSelectableUnits();
        //display empty fragment if no units to select from
        if (list == null || list.isEmpty()) {
            if (emptyFragment == null) {
                emptyFragment = new EnhanceUnitsEmptyFragment();
            }
            if (!emptyFragment.isAdded() && !emptyFragmentAdded) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // getId() is the identifier this fragment was added with, normally its container
                // view id, so the empty fragment goes into the same container, tagged with its
                // class name.
                ft.add(getId(), emptyFragment, EnhanceUnitsEmptyFragment.class.getSimpleName());
                ft.commit();

                emptyFragmentAdded = true;
            }
        } else {
            removeEmptyFragment();
        }

        // The adapter gets the list even in the null or empty case, so it is given the current
        // model list on every refresh.
        EnhanceItemAdapter adapter = getUnitsAdapter();
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    public EnhanceItemAdapter getUnitsAdapter() {
        if (unitsAdapter == null) {
            // Passing this as the click callback routes adapter taps to onUnitItemClick; the
            // adapter also becomes the list's index-change and speed listener. listView must
            // already be set by onCreateView, or the first call fails.
            unitsAdapter = new EnhanceUnitsItemAdapter(getActivity(), false, this);

            listView.setAdapter(unitsAdapter);
            listView.setIndexChangeListener(unitsAdapter);
            listView.setSpeedListener(unitsAdapter);
        }

        return unitsAdapter;
    }
}

/*
 * Evolve unit list shown as a horizontal list. It fills an EvolveItemAdapter from EvolveModel's
 * selectable list and forwards each tile click to the parent fragment captured in onAttach. Its
 * public enable, disable and scroll methods delegate to the adapter or list view, and both are
 * created in onCreateView. Calling any of these before the view exists fails on a null field.
 */
package jp.talveren.rpgplus.fragments.evolve;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.evolve.adapters.EvolveItemAdapter;
import jp.talveren.rpgplus.fragments.evolve.interfaces.EvolveListClickInterface;
import jp.talveren.rpgplus.models.EvolveModel;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.uilib.common.HorizontalListView;

public class EvolveUnitsFragment extends RPGPlusFragment implements EvolveListClickInterface {

    private static final String TAG = EvolveUnitsFragment.class.getSimpleName();
    private HorizontalListView itemListView;
    private EvolveItemAdapter adapter;
    private EvolveListClickInterface clickListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The listener is the parent fragment, not the activity. A parent that does not
            // implement EvolveListClickInterface throws ClassCastException here, at attach time.
            clickListener = (EvolveListClickInterface)getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement EvolveListClickInterface");
        }
    }

    public void disableAll() {
        adapter.disableAll();
    }

    public void enableAll() {
        adapter.enableAll();
    }

    public void enableViewOnly(int index) {
        adapter.enableViewOnly(index);
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //inflate
		View layout = inflater.inflate(R.layout.fragment_evolve_units, container, false);

        //create the adapter
        adapter = new EvolveItemAdapter(getActivity(), this);
        
        //initialize the list view
		itemListView = (HorizontalListView) layout.findViewById(R.id.evolutionUnitsList);
		itemListView.setAdapter(adapter);

		// populate the list
        adapter.setList(EvolveModel.getInstance().getSelectableList());
        // Sorting runs after the list is handed over and before the redraw. The one
        // notifyDataSetChanged then covers both steps.
        EvolveModel.getInstance().defaultSort();
        adapter.notifyDataSetChanged();

        return layout;
	}

	/**
	 * Fetches the selectable list again and redraws. It does not re-run defaultSort.
	 */
	public void onDataChanged() {
		adapter.setList(EvolveModel.getInstance().getSelectableList());
		adapter.notifyDataSetChanged();
	}

    @Override
    public void onBaseUnitRemoved() {

    }

    // EvolveListClickInteface methods

    @Override
    public void onUnitItemClick(LocalItemInterface item) {
        // Passes the click straight to the parent fragment captured in onAttach.
        clickListener.onUnitItemClick(item);
    }

    /**
     * Requires onCreateView to have run, since itemListView is assigned there.
     */
    public void setItemListViewScrollable(boolean scrollable) {
        itemListView.setScrollEnabled(scrollable);
    }
}

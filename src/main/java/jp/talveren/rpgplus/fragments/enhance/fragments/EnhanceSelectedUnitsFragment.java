/*
 * Shows the units already chosen as enhancement material in a horizontal list, with a count label
 * and a remove-all button. User actions go to the parent fragment through EnhanceListInterface.
 * Views and the adapter are created in onCreateView; each onResume copies the model's selection
 * into a new list, hands it to the adapter and refreshes the count, so the display follows
 * EnhanceModel only as of the last resume. Taps on list entries reach the parent only while
 * selectedItemClickEnabled is true.
 */
package jp.talveren.rpgplus.fragments.enhance.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.enhance.EnhanceItem;
import jp.talveren.rpgplus.fragments.enhance.adapters.EnhanceItemAdapter;
import jp.talveren.rpgplus.fragments.enhance.adapters.EnhanceSelectedItemAdapter;
import jp.talveren.rpgplus.fragments.enhance.interfaces.EnhanceListClickInterface;
import jp.talveren.rpgplus.fragments.enhance.interfaces.EnhanceListInterface;
import jp.talveren.rpgplus.models.EnhanceModel;
import jp.talveren.uilib.common.HorizontalListView;
import jp.talveren.uilib.utils.ViewUtil;

public class EnhanceSelectedUnitsFragment extends RPGPlusFragment implements EnhanceListClickInterface {
    private static final String TAG = EnhanceSelectedUnitsFragment.class.getSimpleName();
    private EnhanceItemAdapter adapter;
    private HorizontalListView listView;
    EnhanceListInterface listener;
    private TextView removeAllButton;
    private TextView selectedCountText;
    /**
     * Snapshot taken in onResume; it holds the same EnhanceItem objects as the model but in a
     * separate list.
     */
    private List<EnhanceItem> selectedItems = null;
    /**
     * Starts true, is toggled by enableAllView or setEnableSelectedItemClick, and is checked on
     * every selected-item tap.
     */
    private boolean selectedItemClickEnabled = true;

    @Override // android.support.v4.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.listener = (EnhanceListInterface) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getParentFragment().toString() + " must implement EnhanceListListener");
        }
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_enhance_selected_unit, viewGroup, false);
        this.removeAllButton = (TextView) view.findViewById(R.id.enhance_remove_selected_units);
        this.selectedCountText = (TextView) view.findViewById(R.id.selected_count_text);
        this.listView = (HorizontalListView) view.findViewById(R.id.selected_items_list);
        // The adapter reports taps back to this fragment, which acts as its
        // EnhanceListClickInterface.
        this.adapter = new EnhanceSelectedItemAdapter(getActivity(), true, this);
        return view;
    }

    @Override // android.support.v4.app.Fragment
    public void onResume() {
        super.onResume();
        // A fresh list on each resume means entries removed from the model since the last resume
        // do not linger.
        this.selectedItems = new ArrayList<>();
        Iterator<EnhanceItem> it = EnhanceModel.getInstance().getAlreadySelectedUnits().iterator();
        while (it.hasNext()) {
            this.selectedItems.add(it.next());
        }
        // The adapter is reattached and the click listener reinstalled on every resume.
        this.listView.setAdapter(this.adapter);
        this.removeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                EnhanceSelectedUnitsFragment.this.listener.onRemoveAllSelected();
            }
        });
        this.adapter.setList(this.selectedItems);
        this.adapter.notifyDataSetChanged();
        EnhanceModel instance = EnhanceModel.getInstance();
        // Formats the current selected-unit count with a fixed 10 as the second argument.
        String selection = String.format(getString(R.string.enhance_selection), Integer.valueOf(instance.getNumberOfSelectedUnits()), 10);
        this.selectedCountText.setText(selection);
    }

    @Override // jp.talveren.rpgplus.fragments.enhance.interfaces.EnhanceListClickInterface
    public void onUnitItemClick(EnhanceItem enhanceItem) {
    }

    @Override // jp.talveren.rpgplus.fragments.enhance.interfaces.EnhanceListClickInterface
    public void onSelectedItemClick(EnhanceItem enhanceItem) {
        // Taps are dropped silently while clicks are disabled.
        if (this.selectedItemClickEnabled) {
            this.listener.onSelectedItemClick(enhanceItem);
        }
    }

    public void enableAllView(boolean isEnable) {
        // Disables the remove-all button and list taps together.
        ViewUtil.enableView(this.removeAllButton, isEnable);
        setEnableSelectedItemClick(isEnable);
    }

    public void setEnableSelectedItemClick(boolean isEnabled) {
        this.selectedItemClickEnabled = isEnabled;
    }
}

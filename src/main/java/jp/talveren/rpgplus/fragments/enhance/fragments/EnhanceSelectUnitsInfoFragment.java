/*
 * Fills the enhance screen's title, subtitle, help and count labels for one of two modes, chosen
 * by the TEXT_SELECT argument, and forwards taps on the auto-select button to the parent fragment.
 * The labels are looked up in the parent fragment's root view, so the parent's view must exist
 * when onStart runs. Base mode hides the auto-select view and select mode shows it, while
 * enableAllView enables or disables that button.
 */
package jp.talveren.rpgplus.fragments.enhance.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.enhance.interfaces.EnhanceListInterface;
import jp.talveren.rpgplus.models.EnhanceModel;

public class EnhanceSelectUnitsInfoFragment extends RPGPlusFragment {
    private static final String TAG = EnhanceSelectUnitsInfoFragment.class.getSimpleName();
    private TextView autoSelectButton;
    /**
     * Set in onAttach from the parent fragment, which must implement EnhanceListInterface.
     */
    EnhanceListInterface listener;
    public static final String TEXT_SELECT = "select";
    /**
     * Mode values for the TEXT_SELECT argument. onStart compares against 1 directly, so any other
     * value, including a missing key read as 0, gives base mode.
     */
    public static final int BASE = 0;
    public static final int SELECT = 1;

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
        return layoutInflater.inflate(R.layout.fragment_enhance_select_units_info, viewGroup, false);
    }

    @Override // android.support.v4.app.Fragment
    public void onStart() {
        super.onStart();
        // Arguments must be set before the fragment starts, since getArguments is dereferenced
        // directly.
        if (getArguments().getInt(TEXT_SELECT) == 1) {
            setSelectUnitsText();
        } else {
            setSelectBaseText();
        }
        // Bound in onStart, so enableAllView does nothing before the first start.
        this.autoSelectButton = (TextView) getView().findViewById(R.id.auto_select);
        this.autoSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                EnhanceSelectUnitsInfoFragment.this.listener.onAutoSelect();
            }
        });
    }

    public void setSelectBaseText() {
        View rootView = getParentFragment().getView();
        ((TextView) rootView.findViewById(R.id.title_text_view)).setText(getString(R.string.select_hero_title));
        ((TextView) rootView.findViewById(R.id.sub_title_text_view)).setText(getString(R.string.select_hero_sub_title));
        ((TextView) rootView.findViewById(R.id.title_text_help)).setText(getString(R.string.select_hero_info));
        ((TextView) rootView.findViewById(R.id.no_upgrade_text)).setText(getString(R.string.no_skill_upgrades_title));
        TextView autoSelect = (TextView) rootView.findViewById(R.id.auto_select);
        autoSelect.setVisibility(View.INVISIBLE);
    }

    public void setSelectUnitsText() {
        View rootView = getParentFragment().getView();
        ((TextView) rootView.findViewById(R.id.title_text_view)).setText(getString(R.string.select_unit_title));
        ((TextView) rootView.findViewById(R.id.sub_title_text_view)).setText(getString(R.string.select_unit_sub_title));
        ((TextView) rootView.findViewById(R.id.title_text_help)).setText(getString(R.string.select_unit_info));
        ((TextView) rootView.findViewById(R.id.no_upgrade_text)).setText(String.format(getString(R.string.no_skill_upgrades_selected_units), Integer.valueOf(EnhanceModel.getInstance().getNumberOfSelectedUnits()), 10));
        TextView autoSelect = (TextView) rootView.findViewById(R.id.auto_select);
        autoSelect.setVisibility(View.VISIBLE);
    }

    /**
     * Only affects the auto-select button; its null check covers calls before onStart.
     */
    public void enableAllView(boolean isEnable) {
        if (this.autoSelectButton != null) {
            this.autoSelectButton.setEnabled(isEnable);
        }
    }
}

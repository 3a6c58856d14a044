/*
 * Shows the enhance screen as a dialog. It inflates a short-header layout and sizes its title,
 * then places an EnhanceTabFragment into the layout's tab container through the child fragment
 * manager. refresh hands this dialog to the tutorial controller before the base refresh runs.
 * dismiss deactivates the enhance-success tutorial section and clears the shared EnhanceModel
 * before the base dismiss, so the model is reset each time the dialog closes.
 */
package jp.talveren.rpgplus.fragments.enhance;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.enhance.dialogs.EnhanceTabFragment;
import jp.talveren.rpgplus.models.EnhanceModel;

public class EnhanceDialogFragment extends RPGPlusDialogFragment {

    private EnhanceTabFragment tabFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rpgplus_dialog_a_short_header, container, false);

        TextView titleText = (TextView) view.findViewById(R.id.gree_title_text);

        // The layout may have no title view, and then the title styling is skipped.
        if (titleText != null) {
            titleText.setText(getString(R.string.string_7f0803ae));
            // getDimension already returns pixels scaled for the device, so the size is passed as
            // raw pixels to avoid scaling it a second time.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.pixel_19sp));
        }

        // Instantiate the fragment for our tab section.
        tabFragment = (EnhanceTabFragment)  instantiate(this.getContext(), EnhanceTabFragment.class.getName());

        // The class name serves as both the fragment tag and the back stack entry name, so the
        // fragment can be looked up by the same string later.
        String tag = tabFragment.getClass().getName();
        // Using the child manager ties the tab fragment's lifecycle to this dialog rather than to
        // the hosting activity.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.enhance_tab_layout, tabFragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();

        return view;

    }

    /**
     * Returns null until onCreateView has run.
     */
    public EnhanceTabFragment getTabFragment() {
        return tabFragment;
    }

    @Override
    public void refresh() {

        // The tutorial is activated before the base refresh, so tutorial state is in place when
        // the dialog's own refresh runs.
        RPGPlusApplication.controller().getTutorial().activate(this);

        super.refresh();
    }

    @Override
    public void dismiss() {

        RPGPlusApplication.controller().getTutorial().deactivate(Section.ENHANCE_SUCCESS);

        EnhanceModel model = EnhanceModel.getInstance();
        model.clear();

        super.dismiss();
    }
}

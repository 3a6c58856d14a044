/*
 * Dialog that hosts the evolve flow: onCreateView sets the title and places a new
 * EvolveTabFragment into the evolve_dialog container through the child fragment manager. refresh
 * activates the tutorial for this dialog before the base refresh, and dismiss clears the shared
 * EvolveModel and deactivates the EVOLVE_SUCCESS tutorial section before the dialog closes, so the
 * next dialog starts from an empty model.
 */
package jp.talveren.rpgplus.fragments.evolve;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import jp.talveren.rpgplus.fragments.evolve.dialogs.EvolveTabFragment;
import jp.talveren.rpgplus.models.EvolveModel;

public class EvolveDialogFragment extends RPGPlusDialogFragment {

    private EvolveTabFragment tabFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.evolve_dialog_fragment, container, false);
        // title
        TextView title = (TextView) view.findViewById(R.id.title);
        // The title view is optional in the layout, so its text and size are only set when it is
        // found.
        if (title != null) {
            title.setText(getString(R.string.title_evolve));

            Resources resourcces = getResources();
            // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX to
            // avoid scaling it a second time.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, resourcces.getDimension(R.dimen.evolve_title_size));
        }

        // A new tab fragment is created each time the view is built; getTabFragment returns the
        // latest one.
        tabFragment = (EvolveTabFragment) Fragment.instantiate(getContext(), EvolveTabFragment.class.getName());

        FragmentManager fragmentManager = getChildFragmentManager();
        String tab = tabFragment.getClass().getName();

        FragmentTransaction trans = fragmentManager.beginTransaction();
        // The class name serves as both the fragment tag and the back stack entry name.
        trans.replace(R.id.evolve_dialog, tabFragment, tab);
        trans.addToBackStack(tab);
        trans.commit();
        return view;
    }

    /**
     * Null until onCreateView has run.
     */
    public EvolveTabFragment getTabFragment() {
        return tabFragment;
    }

    @Override
    public void refresh() {

        RPGPlusApplication.controller().getTutorial().activate(this);
        super.refresh();
    }

    @Override
    public void dismiss() {
        // The model is cleared before super.dismiss, so nothing reads stale evolve data after the
        // dialog is gone.
        EvolveModel.clearEvolveModel();
        RPGPlusApplication.controller().getTutorial().deactivate(Section.EVOLVE_SUCCESS);
        super.dismiss();
    }
}

/*
 * Placeholder shown when there are no units to enhance, with a button that opens the store dialog
 * on tab index 0. Any data-change notification replaces it with EnhanceUnitsFragment in a single
 * transaction. During part of the enhance tutorial the store button is hidden.
 */
package jp.talveren.rpgplus.fragments.enhance.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.dialogs.DialogHelper;
import jp.talveren.rpgplus.fragments.FragmentUtils;
import jp.talveren.rpgplus.fragments.NotifiableInterface;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.uilib.button.ThrottleOnClickListener;
import jp.talveren.uilib.utils.ViewUtil;

public class EnhanceUnitsEmptyFragment extends RPGPlusFragment implements NotifiableInterface {
    private static final String TAG = EnhanceUnitsEmptyFragment.class.getSimpleName();
    private TextView storeButton;

    /**
     * Whatever the flag, showing EnhanceUnitsFragment and removing this fragment go through the
     * same transaction, so both happen on one commit.
     */
    @Override // jp.talveren.rpgplus.fragments.NotifiableInterface
    public void notifyDataChanged(boolean coreDataChanged) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        FragmentUtils.showFragment(getActivity(), getFragmentManager(), EnhanceUnitsFragment.class, fragmentTransaction);
        fragmentTransaction.remove(this);
        fragmentTransaction.commit();
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_enhance_no_units, viewGroup, false);
        this.storeButton = (TextView) view.findViewById(R.id.go_to_store);
        this.storeButton.setOnClickListener(new ThrottleOnClickListener() {
            @Override // jp.talveren.uilib.button.ThrottleOnClickListener
            public final void doOnClick(View v) {
                Bundle storeArgs = new Bundle();
                // The store dialog receives the tab to open under the argument_select_tab key.
                storeArgs.putInt("argument_select_tab", 0);
                DialogHelper.showStoreDialog(EnhanceUnitsEmptyFragment.this.getContext(), storeArgs, EnhanceUnitsEmptyFragment.this.getFragmentManager());
            }
        });
        Section currentSection = RPGPlusApplication.controller().getTutorial().mCurrentSection;
        if (currentSection != null) {
            int tutorial_index = currentSection.getIndex();
            // Hidden when the index is above ENHANCE_MENU_TAP and up to ENHANCE_BUTTON inclusive;
            // the menu-tap step itself keeps the button visible.
            if (tutorial_index > Section.ENHANCE_MENU_TAP && tutorial_index <= Section.ENHANCE_BUTTON) {
                this.storeButton.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * The null check covers calls made before onCreateView has bound the button.
     */
    public void enableAllViews(boolean isEnable) {
        if (this.storeButton != null) {
            ViewUtil.enableView(this.storeButton, isEnable);
        }
    }
}

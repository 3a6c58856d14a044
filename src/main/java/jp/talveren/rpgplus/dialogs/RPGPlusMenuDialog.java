/*
 * Hosts a stack of menu fragments in one dialog frame. Each replace call swaps the fragment in the
 * dialog_content container and pushes a back-stack entry named after its class, while the close
 * button and the back key pop one level or dismiss the dialog when only one level is left.
 * mContentFragment tracks the fragment on top so refresh can hand it to the game's tutorial. Back
 * presses go to the tutorial instead unless it is finished or in an intermission.
 */
package jp.talveren.rpgplus.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.RPGPlusMenuFragment;

public class RPGPlusMenuDialog extends RPGPlusDialogFragment {

    private int mBackgroundResource;
    private RPGPlusMenuFragment mContentFragment;

    public RPGPlusMenuDialog() {
        // 0 means no frame layout; combined with a null content fragment, onCreateView uses the
        // default menu container.
        mBackgroundResource = 0;
    }

    /**
     * Convenience factory method to create a new instance of RPGPlusMenuDialog
     * based on a background image and content fragment class.
     *
     * @return the new RPGPlusMenuDialog instance.
     */
    public static RPGPlusMenuDialog newInstance(Context context, int backgroundResource, Class<? extends RPGPlusMenuFragment> fragmentClass) {
        // The cast holds because fragmentClass is bounded to RPGPlusMenuFragment; the fragment
        // gets no arguments.
        RPGPlusMenuFragment fragment = (RPGPlusMenuFragment) Fragment.instantiate(context, fragmentClass.getName());
        RPGPlusMenuDialog dialog = new RPGPlusMenuDialog();
        dialog.mBackgroundResource = backgroundResource;
        dialog.mContentFragment = fragment;
        return dialog;
    }

    @Override
    protected boolean activateOnStart() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = null;
        // Only when both fields are empty is the default container used; otherwise
        // mBackgroundResource is inflated as given and the content fragment becomes the first
        // back-stack entry.
        if (mBackgroundResource == 0 && mContentFragment == null) {
            contentView = inflater.inflate(R.layout.dialog_menu_container, container, false);
        } else {
            contentView = inflater.inflate(mBackgroundResource, container, false);
            replace(mContentFragment);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View closeButton = getCloseButton();
        // Layouts without a close button get no click handler.
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    popBackStackOrDismiss();
                }
            });
        }
    }

    @Override
    protected void onBackPressed() {
        if (RPGPlusApplication.controller().getTutorial().isFinished() ||
                RPGPlusApplication.controller().getTutorial().isIntermission()) {
            popBackStackOrDismiss();
        } else {
            RPGPlusApplication.controller().getTutorial().onBackPressed(this);
        }
    }

    public void popBackStackOrDismiss() {
        // More than one entry means a menu lies under the current one; with a single entry,
        // popping would leave the frame empty, so the dialog is dismissed instead.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            // The entry at count minus 2 becomes the top after the pop, and since entries and
            // fragment tags share the class name, its name finds that fragment; with entries
            // [Main, Shop], index 0 yields Main.
            String fragName = getChildFragmentManager().getBackStackEntryAt(getChildFragmentManager().getBackStackEntryCount() - 2).getName();
            mContentFragment = (RPGPlusMenuFragment) getChildFragmentManager().findFragmentByTag(fragName);
            // popBackStackImmediate pops synchronously, so the previous menu is showing when this
            // returns.
            getChildFragmentManager().popBackStackImmediate();
        } else {
            dismiss();
        }
    }

    /**
     * Replaces the current menu fragment with a new fragment and adds it to the back stack
     */
    public void replace(RPGPlusMenuFragment fragment) {
        // store a reference to the content fragment instance
        mContentFragment = fragment;

        // fetch the fragment transaction for this parent FragmentManager
        String name = mContentFragment.getClass().getName();
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace is called from onCreateView, so the dialog_content container must exist in the
        // frame layout inflated there.
        transaction.replace(R.id.dialog_content, fragment, name);
        transaction.addToBackStack(name);
        transaction.commit();
    }

    public RPGPlusMenuFragment getContentFragment() {
        return mContentFragment;
    }

    @Override
    public void refresh() {
        // The tutorial receives the current top menu before the parent's refresh runs.
        RPGPlusApplication.controller().getTutorial().activate(mContentFragment);
        super.refresh();
    }
}

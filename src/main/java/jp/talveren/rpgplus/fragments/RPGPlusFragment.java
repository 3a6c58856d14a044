/*
 * Base fragment for screens hosted by MapViewActivity. It keeps the attached activity and uses it
 * for context, for dismissing dialogs and for delivering intents. Back presses and a view with id
 * closebutton both pop the activity's fragment back stack. A saved-state flag, set in
 * onSaveInstanceState and cleared in onResume, lets callers check whether UI changes are still
 * allowed. Each resume activates the tutorial unless a subclass turns that off, and the cancelable
 * flag is pushed up to enclosing dialog fragments.
 */
package jp.talveren.rpgplus.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;

public class RPGPlusFragment extends Fragment {
    private static final String TAG = RPGPlusFragment.class.getSimpleName();

    private boolean mCancelable = true;
    private int mRequestCode = 0;

    protected MapViewActivity mMapViewActivity;

    private boolean mStateSaved = false;

    protected FragmentManager mChildFragmentManager;

    public Context getContext() {
        return mMapViewActivity;
    }

    public boolean isCancelable() {
        return mCancelable;
    }

    @Override
    public void onAttach(Activity activity) {
        // Missing arguments fall back to an empty Bundle, so getInt yields 0 when no "request" key
        // was passed.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        mRequestCode = args.getInt("request");

        super.onAttach(activity);
        if (!(activity instanceof FragmentActivity)) {
            throw new ClassCastException("Attached Activity needs to be a FragmentActivity");
        }

        // The stored activity backs getContext, dismissAllOpenDialogs and
        // sendIntentToParentActivity, and all of them see null before attach.
        mMapViewActivity = (MapViewActivity) activity;
    }

    /**
     * Called when the back button is pressed. Fragments are cancelable by default. To
     * override this behavior, use setCancelable(false).
     */
    public void onBackPressed() {
        if (mCancelable) {
            popTopFragment();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the soft keyboard that a focused field in this view left open, so it does not stay
        // over the next screen.
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // From here until the next onResume, isSaveToManipulateUi reports false, because fragment
        // transactions committed after state is saved throw IllegalStateException.
        mStateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        mStateSaved = false;
        super.onResume();
        if (activateOnResume()) {
            RPGPlusApplication.controller().getTutorial().activate(this);
        }
    }

    public boolean isSaveToManipulateUi() {
        return !mStateSaved && (getActivity() != null);
    }

    /**
     * Subclasses return false to skip tutorial activation on resume.
     */
    protected boolean activateOnResume() {
        return true;
    }

    @Override
    public void onStart() {
        // getView() must be non-null by onStart, so subclasses need to supply a view. The close
        // button pops the stack without checking mCancelable, unlike onBackPressed.
        View backXbutton = getView().findViewById(R.id.closebutton);
        if (backXbutton != null) {
            backXbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popTopFragment();
                }
            });
        }
        super.onStart();
    }

    public void popTopFragment() {
        popTopFragment(true);
    }

    /**
     * Pop the top fragment off the activity's fragment back stack.
     * This is used for the back key and the close button of fragments.
     *
     * @param immediate When true pop the fragment immediately, when false queue up the pop.
     */
    protected void popTopFragment(boolean immediate) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The immediate form pops synchronously, while popBackStack only queues the pop until
            // the manager runs its pending transactions. Both act on the activity's manager, not
            // on mChildFragmentManager, and do nothing once detached.
            if (immediate) {
                activity.getSupportFragmentManager().popBackStackImmediate();
            } else {
                activity.getSupportFragmentManager().popBackStack();
            }

        }
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        // The walk starts with this fragment itself and updates every RPGPlusDialogFragment among
        // it and its ancestors. For example, a fragment nested in two dialogs sets the flag on
        // both.
        Fragment fragment = this;
        // Traverse up the parent fragments and set cancelable on each RPGPlusDialogFragment
        while (fragment != null) {
            if (fragment instanceof RPGPlusDialogFragment) {
                RPGPlusDialogFragment mapDialog = (RPGPlusDialogFragment) fragment;
                mapDialog.setCancelable(cancelable);
            }
            fragment = fragment.getParentFragment();
        }
    }

    public void dismissAllOpenDialogsAndSendIntentToMap(Intent i) {
        // Dialogs are dismissed before the intent is handed over, so the activity handles it with
        // no dialog on top. The intent goes straight to onNewIntent rather than through
        // startActivity.
        dismissAllOpenDialogs();
        sendIntentToParentActivity(i);
    }

    public void dismissAllOpenDialogs() {
        mMapViewActivity.dismissAllOpenDialogs();
    }

    protected void sendIntentToParentActivity(Intent intent) {
        mMapViewActivity.onNewIntent(intent);
    }

    public RPGPlusDialogFragment getParentDialog() {
        // Returns the nearest RPGPlusDialogFragment, checking this fragment first and then each
        // ancestor in turn, or null if there is none.
        Fragment fragment = this;
        while (fragment != null) {
            if (fragment instanceof RPGPlusDialogFragment) {
                return (RPGPlusDialogFragment) fragment;
            }
            fragment = fragment.getParentFragment();
        }
        return null;
    }
}

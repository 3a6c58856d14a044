package jp.talveren.rpgplus.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;

public abstract class RPGPlusDialogFragment extends DialogFragment implements EventDispatcher,
        EventHandler {
    private static final String TAG = RPGPlusDialogFragment.class.getSimpleName();
    /**
     * Style resource id used in onCreate; it must be chosen before onCreate runs to take effect.
     */
    private int theme = R.style.Dialog_NoTitle;

    /**
     * Activity the Dialog is attached to.
     */
    protected MapViewActivity mMapViewActivity;

    protected FragmentManager mChildFragmentManager;

    /**
     * Intent passed to the dismiss listeners when the dialog closes.
     */
    public Intent mReturnIntent;

    /**
     * Guarded by synchronizing on the list itself when listeners are added, removed or notified.
     */
    private final List<OnDialogDismissListener> dismissListeners = new ArrayList<OnDialogDismissListener>();

    /**
     * Whether or not this dialog can be closed by the user. Also enables or disables the View with
     * <code>android:id="@+id/close_button"</code>, if present.
     */
    protected boolean mCancelable = true;

    /** Whether or not this Dialog is currently being displayed to the user */
    private boolean showing = false;

    private View closeButton;

    /**
     * Send a user back to the main map, and forward them onto the next intent
     */
    public void dismissAllOpenDialogsAndSendIntentToMap(Intent intent) {
        // Other dialogs are closed first, and then the activity receives the intent.
        dismissAllOpenDialogs();
        sendIntentToParentActivity(intent);
    }

    @Override
    /**
     * Wrap the dismiss method to catch any IllegalStateException that occurs.
     */
    public void dismiss() {
        // Both showing and the manager are checked first so a dismiss after state is saved, or
        // before showing, is ignored rather than thrown.
        boolean canDismiss = isShowing() && getFragmentManager() != null;
        if (canDismiss) {
            try {
                super.dismiss();
            } catch (IllegalStateException ignored) {
                // The dialog cannot be dismissed in the current state
            }
        }
    }

    /**
     * Close all the open Dialogs on the Map View. Note that this should probably be avoided where
     * reasonable - typically, you should only have one open dialog at once.
     */
    protected void dismissAllOpenDialogs() {
        // Dereferences mMapViewActivity, which is null before onAttach and after onDismiss.
        mMapViewActivity.dismissAllOpenDialogs();
    }

    /**
     * Default behavior is to simply handle the event if we can, or let it propagate upward if we
     * can't.
     * 
     * Sub-classes should override handleEvent to modify handling.
     */
    @Override
    public boolean dispatchEvent(FZEvent event) {
        // The event goes to this fragment first; only an unhandled event climbs to a parent that
        // is itself an EventDispatcher.
        boolean handled = handleEvent(event);
        if (!handled) {
            try {
                EventDispatcher ed = (EventDispatcher)getParentFragment();
                if (ed != null) {
                    handled = ed.dispatchEvent(event);
                }
            } catch (ClassCastException ex) {
                // Parent Fragment is not an EventDispatcher
            }
        }
        return handled;
    }

    /**
     * Get the close Button used to dismiss this Dialog.
     */
    public View getCloseButton() {
        return closeButton;
    }

    /**
     * Returns null before attach and after dismiss, since mMapViewActivity is cleared in
     * onDismiss.
     */
    public Context getContext() {
        return mMapViewActivity;
    }

    /**
     * Default behavior is to ignore events.
     * 
     * @see EventHandler#handleEvent(jp.talveren.rpgplus.fragments.units.event.FZEvent)
     */
    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }

    public void setFullscreen() {
        // The theme takes effect only if this is called before onCreate, as the fullscreen
        // subclass does from its constructor.
        this.theme = R.style.NonTransparentDialog;
    }

    /**
     * Use this to hide one or mor views.
     * 
     * @param v Any view, which will be used to access the Dialog layout.
     * @param viewIds The ids of all the views to hide.
     */
    protected void hide(View v, int... viewIds) {
        for (int viewId : viewIds) {
            // Each id must exist in the layout or findViewById returns null and this throws.
            v.findViewById(viewId).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isCancelable() {
        return mCancelable;
    }

    /**
     * @return true if this dialog is currently open, as reported by the Android Framework.
     */
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onAttach(Activity activity) {
        // The dialog must attach to a MapViewActivity; any other activity throws
        // ClassCastException here.
        mMapViewActivity = (MapViewActivity)activity;

        if (mMapViewActivity.mUpdateProfilerTask != null) {
            StringBuilder b = new StringBuilder();
            b.append(getClass().getName());
            b.append(".onAttach");
            mMapViewActivity.mUpdateProfilerTask.writeToSdcard(b.toString());
        }

        // The map is registered and paused on attach; onDismiss removes and unpauses it, so the
        // two must stay paired.
        mMapViewActivity.addOpenDialog(this);
        mMapViewActivity.pause();

        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        // A null check is needed because onDismiss may already have cleared the activity
        // reference.
        if (mMapViewActivity != null && mMapViewActivity.mUpdateProfilerTask != null) {
            StringBuilder b = new StringBuilder();
            b.append(getClass().getName());
            b.append(".onDetach");
            mMapViewActivity.mUpdateProfilerTask.writeToSdcard(b.toString());
        }

        super.onDetach();
    }

    /**
     * Called when the user presses the hardware Back Button. Some dialogs may want to override this
     * in order to change the desired behavior.
     */
    protected void onBackPressed() {
        // While a tutorial is running and not in intermission, Back goes to the tutorial, and
        // mCancelable is ignored.
        if (!RPGPlusApplication.controller().getTutorial().isFinished()
                && !RPGPlusApplication.controller().getTutorial().isIntermission()) {
            RPGPlusApplication.controller().getTutorial().onBackPressed(this);
        }
        else {
            if (mCancelable) {
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE is applied with the theme picked before creation.
        setStyle(DialogFragment.STYLE_NO_TITLE, theme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            /**
             * Intercept the Back Button press
             */
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean consumed = false;
                // Only ACTION_UP is acted on, so one Back press calls onBackPressed once; the
                // matching down event is left unconsumed.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    consumed = true;
                }
                return consumed;
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Listeners run before super.onDismiss and before the activity reference is cleared, so
        // they can still reach the activity.
        synchronized (dismissListeners) {
            for (OnDialogDismissListener listener : new ArrayList<OnDialogDismissListener>(dismissListeners)) {
                listener.onDismiss(mReturnIntent);
            }
        }
        super.onDismiss(dialog);
        RPGPlusApplication.controller().getTutorial().onDismiss(this);
        mMapViewActivity.removeOpenDialog(this);
        mMapViewActivity.unPause();
        // Cleared last, so any later call that relies on mMapViewActivity will throw.
        mMapViewActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Showing is set true on resume and false in onSaveInstanceState, which gates dismiss()
        // against state loss.
        showing = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A non-empty Bundle is always passed to super.
        if (outState == null) {
            outState = new Bundle();
        }

        // Workaround for bug 19917
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");

        // Marking the dialog not showing after save makes later dismiss() calls no-ops.
        super.onSaveInstanceState(outState);
        showing = false;
    }

    /**
     * Activate any tutorial for this Dialog.
     */
    @Override
    public void onStart() {
        if (activateOnStart()) {
            // The tutorial is activated before super.onStart shows the dialog.
            RPGPlusApplication.controller().getTutorial().activate(this);
        }
        super.onStart();
    }

    /**
     * @return true if we should active the tutorial on start, else false.
     */
    protected boolean activateOnStart() {
        return true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Close button -- we register it here to avoid issues when there's no close button
        // available
        closeButton = view.findViewById(R.id.close_button);
        // Dialogs without a close_button view skip the click wiring.
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Applies the current mCancelable now that the button exists, so it is enabled or
            // disabled to match.
            setCancelable(mCancelable);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Use this to pop the top most fragment.
     */
    protected void popTopFragment() {
        popTopFragment(true);
    }

    /**
     * Use this to pop the top most fragment
     * 
     * @param immediate whether or not to perform the transaction immediately.
     */
    protected void popTopFragment(boolean immediate) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (immediate) {
                // The pop goes to the activity's back stack, not mChildFragmentManager.
                activity.getSupportFragmentManager().popBackStackImmediate();
            }
            else {
                activity.getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Refresh the dialog contents. Does nothing by default; override to implement.
     */
    public void refresh() {
        return;
    }

    /**
     * Use this to register any number of views with a click listener.
     * 
     * @param v Any view, which will be used to access the Dialog layout.
     * @param viewIds Ids of all the views to register an OnClick listener.
     */
    protected void registerOnClick(View v, int... viewIds) {
        for (int viewId : viewIds) {
            // Subclasses using this must implement View.OnClickListener, or the cast throws.
            v.findViewById(viewId).setOnClickListener((View.OnClickListener)this);
        }
    }

    /**
     * Remove a listener added through setOnDismissListener.
     * 
     * @see #setOnDismissListener(OnDialogDismissListener)
     * 
     * @param listener the listener to remove.
     */
    public void removeOnDismissListener(final OnDialogDismissListener listener) {
        synchronized (dismissListeners) {
            dismissListeners.remove(listener);
        }
    }

    /**
     * Ensure code runs on the UI thread.
     * 
     * @param runnable will be run on the UI thread.
     */
    public void runOnUiThread(final Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            // With no activity, for example after detach, the runnable is still posted to the main
            // looper.
            activity.runOnUiThread(runnable);
        }
        else {
            // There is no Activity so simply post to UI thread main looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(runnable);
        }
    }

    /**
     * Send a user back to the main map, and forward them onto the next intent
     */
    protected void sendIntentToParentActivity(Intent intent) {
        // Delivers the intent straight to the map activity; throws if the dialog is not attached.
        mMapViewActivity.onNewIntent(intent);
    }

    /**
     * Call to make this Dialog capable or incapable of being dismissed.
     * 
     * @param cancelable true if we should be able to dismiss the dialog; false otherwise.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        // DialogFragment's flag is set too, so the dialog itself follows; isCancelable reads only
        // mCancelable.
        mCancelable = cancelable;
        super.setCancelable(cancelable);
        if (closeButton != null) {
            closeButton.setEnabled(cancelable);
        }
    }

    /**
     * Add a listener to be notified of a dismiss.
     * 
     * @param listener add a listener to be notified when this is dismissed.
     */
    public void setOnDismissListener(final OnDialogDismissListener listener) {
        synchronized (dismissListeners) {
            dismissListeners.add(listener);
        }
    }

    /**
     * Use this to set the text of one or more view.
     * 
     * @param v Any view, which will be used to access the Dialog layout.
     * @param viewId The id of the view to set the text of.
     * @param text The text to set.
     */
    protected void setText(View v, int viewId, String text) {
        ((TextView)v.findViewById(viewId)).setText(text);
    }

    public void show(FragmentManager manager) {
        // The default tag is the simple class name, matching the FragmentUtils lookups.
        show(manager, "" + this.getClass().getSimpleName());
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A null manager is ignored, and a show after state loss is swallowed.
        boolean canShow = manager != null;
        if (canShow) {
            try {
                super.show(manager, tag);
            } catch (IllegalStateException ignored) {
                // The dialog cannot be shown in the current state
            }
        }
    }

    /**
     * Show the dialog as part of the given transaction.
     * 
     * @param transaction the transaction to add the dialog to.
     * @param name tag of the dialog fragment.
     * 
     * @return -1 if this fails. Otherwise returns whatever super.show() returns.
     */
    @Override
    public int show(FragmentTransaction transaction, String name) {
        // Returns -1 when the show fails, since a real back stack id is never negative.
        int result = -1;
        try {
            result = super.show(transaction, name);
        } catch (IllegalStateException ignored) {
            // The dialog cannot be shown in the current state
        }
        return result;
    }

    /**
     * Use this to show one or mor views.
     * 
     * @param v Any view, which will be used to access the Dialog layout.
     * @param viewIds The ids of all the views to register show.
     */
    protected void show(View v, int... viewIds) {
        for (int viewId : viewIds) {
            v.findViewById(viewId).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dismiss through DialogFragment directly, without the checks done in dismiss().
     */
    protected void superDismiss() {
        // Skips the showing and manager checks, so it can throw IllegalStateException.
        super.dismiss();
    }
}

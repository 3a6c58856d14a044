/*
 * Keeps at most one wait dialog through a single static volatile slot. showFragment closes
 * whatever is in the slot, stores the new fragment and shows it on the activity's support fragment
 * manager. If showing fails, the slot is cleared and false is returned; a null context returns
 * false and changes nothing. close dismisses the current fragment, ignores any exception and
 * always empties the slot. A blocking fragment answers Back by opening an ExitDialog, while a
 * non-blocking one closes itself through close.
 */
package jp.talveren.rpgplus.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;

public class WaitDialog {

    public static final boolean BLOCKING = true;
    public static final boolean NON_BLOCKING = false;

    private static final String tag = WaitDialog.class.getSimpleName();

    /**
     * The one shared slot; isClose reports whether it is empty.
     */
    private static volatile WaitDialogFragment dialogFragment;

    private WaitDialog() {
    }

    public static void close() {
        if (dialogFragment != null) {
            try {
                dialogFragment.dismiss();
            } catch (Throwable e) {
                // The reference is cleared below either way.
            } finally {
                dialogFragment = null;
            }
        }
    }

    public static boolean show(Context context) {
        return showFragment(context, new WaitDialogFragment());
    }

    public static boolean show(Context context, boolean blocking) {
        return showFragment(context, new WaitDialogFragment(blocking));
    }

    private static boolean showFragment(Context context, WaitDialogFragment waitDialogFragment) {
        boolean shown = false;

        if (context != null) {
            // The earlier dialog is dismissed before the slot is replaced, so two wait dialogs are
            // not tracked at once.
            close();

            try {
                // Stored before show. If show throws, for example when the context is not a
                // FragmentActivity and the cast fails, the catch empties the slot again.
                dialogFragment = waitDialogFragment;
                waitDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager());
                shown = true;
            } catch (Throwable e) {
                dialogFragment = null;
            }
        }

        return shown;
    }

    public static boolean isClose() {
        return dialogFragment == null;
    }

    public static class WaitDialogFragment extends RPGPlusDialogFragment {

        private boolean blocking = false;

        public WaitDialogFragment() {
        }

        public WaitDialogFragment(boolean blocking) {
            this.blocking = blocking;
        }

        @Override
        public void onBackPressed() {
            // In blocking mode the wait dialog stays up, and the ExitDialog is shown on this
            // fragment's child fragment manager.
            if (blocking) {
                ExitDialog dialog = new ExitDialog();
                dialog.setIsTutorial(true);
                dialog.show(getChildFragmentManager());
            } else {
                WaitDialog.close();
            }
        }

        @Override
        public void dismiss() {
            superDismiss();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.wait_dialog_view, container, false);
        }
    }
}

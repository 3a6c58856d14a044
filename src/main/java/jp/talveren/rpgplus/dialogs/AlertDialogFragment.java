/*
 * Shows a one-button alert whose message and theme come from the fragment arguments: newInstance
 * packs them into a Bundle, and onCreateDialog reads them back, so both are still available when
 * the framework recreates the fragment.
 */
package jp.talveren.rpgplus.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;

import jp.talveren.rpgplus.R;

public class AlertDialogFragment extends DialogFragment {
    public static AlertDialogFragment newInstance(String message, int style) {
        AlertDialogFragment frag = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putInt("style", style);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getArguments().getString("message");
        int style = getArguments().getInt("style");
        // The style is a theme resource id, applied by wrapping the activity context before the
        // builder uses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), style));
        return builder.setMessage(message).setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Dismissing through the fragment also removes it from its fragment manager, not
                // just the visible dialog.
                AlertDialogFragment.this.dismiss();
            }
        }).create();
    }
}

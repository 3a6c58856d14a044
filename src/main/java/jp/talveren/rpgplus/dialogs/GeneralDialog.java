/*
 * Reusable dialog that shows a title and a description in one of two layouts: an info layout with
 * a single ok button, or a yes/no layout. The Activity given to the constructor is used to compare
 * the title against string resources. On the account-confirm title both buttons are hidden, and on
 * the account-change title they are relabelled Cancel and Connect. Tapping yes calls the
 * listener's onConfirmed and then dismisses, while ok and no only dismiss. With the no-argument
 * constructor every field is null, so onCreateView returns no view.
 */
package jp.talveren.rpgplus.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.uilib.button.StyleableButton;

public class GeneralDialog extends RPGPlusDialogFragment implements OnClickListener {
    private final Activity activity;
    private final GeneralDialogListener listener;
    private final String title, description;
    /**
     * Picks the info layout; only the five-argument constructor can set it to true.
     */
    private boolean info = false;


    /**
     * Leaves activity, listener and both texts null, which makes onCreateView skip inflation and
     * return null.
     */
    public GeneralDialog() {
        activity = null;
        listener = null;
        title = null;
        description = null;
    }

    public GeneralDialog(Activity activity, String title, String description, GeneralDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.title = title;
        this.description = description;
    }

    public GeneralDialog(Activity activity, String title, String description, boolean info, GeneralDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.title = title;
        this.description = description;
        this.info = info;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View detailView = null;

        // The string-resource checks below need the activity, so without one nothing is inflated.
        if (activity != null) {
            if (info) {
                detailView = inflater.inflate(R.layout.general_dialog_info, container, false);
                StyleableButton okButton = (StyleableButton) detailView.findViewById(R.id.gen_diag_info_ok);

                // An empty title hides the title view rather than showing a blank line; title must
                // not be null on this path.
                if (title.length() > 0) {
                    ((TextView) detailView.findViewById(R.id.gen_dialog_title)).setText(title);
                } else {
                    ((TextView) detailView.findViewById(R.id.gen_dialog_title)).setVisibility(View.GONE);
                }

                okButton.setOnClickListener(this);

            } else {
                detailView = inflater.inflate(R.layout.general_dialog, container, false);

                ((TextView) detailView.findViewById(R.id.gen_dialog_title)).setText(title);

                // Both buttons share this onClick, which tells them apart by view id.
                detailView.findViewById(R.id.gen_dialog_no).setOnClickListener(this);
                detailView.findViewById(R.id.gen_dialog_yes).setOnClickListener(this);

                // gets rid of options when appropriate
                if (title.equals(activity.getText(R.string.acct_confirm).toString()) || info) {
                    ((StyleableButton) detailView.findViewById(R.id.gen_dialog_no)).setVisibility(View.GONE);
                    ((StyleableButton) detailView.findViewById(R.id.gen_dialog_yes)).setVisibility(View.GONE);
                }

                // adjust account settings dialog type selection
                if (title.equals(activity.getText(R.string.confirm_account_change_title).toString())) {
                    ((StyleableButton) detailView.findViewById(R.id.gen_dialog_no)).setText(activity.getText(R.string.Cancel).toString());
                    ((StyleableButton) detailView.findViewById(R.id.gen_dialog_yes)).setText(activity.getText(R.string.Connect).toString());
                }
            }

            ((TextView) detailView.findViewById(R.id.gen_dialog_description)).setText(description);
        }

        return detailView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Yes has no break, so after onConfirmed it falls into the same dismiss used by ok and
            // no.
            case R.id.gen_dialog_yes:
                listener.onConfirmed();
                // falls through to dismiss
            case R.id.gen_diag_info_ok:
            case R.id.gen_dialog_no:
                dismiss();
                break;
            default:
                break;
        }
    }
}

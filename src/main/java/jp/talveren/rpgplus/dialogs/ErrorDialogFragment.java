/*
 * Shows an error message in a dialog fragment. Its title and message each come from an explicit
 * string resource, an explicit string or a default resource, in that order of precedence. Both
 * buttons share one click handler that runs the optional view listener and dialog-interface
 * listener and then dismisses. The static displayError shows a separate platform AlertDialog
 * instead.
 */
package jp.talveren.rpgplus.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.uilib.button.StyleableButton;

public class ErrorDialogFragment extends RPGPlusDialogFragment implements View.OnClickListener {
    @SuppressWarnings("unused")
    private static final String TAG = ErrorDialogFragment.class.getSimpleName();

    private final String buttonText;

    /**
     * Fallbacks, used only when neither a resource id nor a non-empty string has been set; the
     * setDefault methods replace them.
     */
    private int defaultTitleId = R.string.job_result_error_title;
    private int defaultMessageId = R.string.job_result_error_description;

    /**
     * Zero means not set; a positive id set through setTitle(int) or setMessage(int) beats any
     * string value.
     */
    private int titleId;
    private int messageId;
    private String title;
    private String message;

    private View.OnClickListener listener;
    private DialogInterface.OnClickListener dialogClickListener;

    public ErrorDialogFragment() {
        this(null, null, null);
    }

    public ErrorDialogFragment(String message) {
        this(message, null, null);
    }
    
    public ErrorDialogFragment(String message, String buttonText) {
        this(message, buttonText, null);
    }

    public ErrorDialogFragment(String message, View.OnClickListener listener) {
        this(message, null, listener);
    }

    /**
     * Each shorter constructor delegates here, with null meaning the layout button text, a default
     * message or no view listener.
     */
    public ErrorDialogFragment(String message, String buttonText, View.OnClickListener listener) {
        this.message = message;
        this.buttonText = buttonText;
        this.listener = listener;
    }

    /**
     * The try-again and secondary buttons both land here, so they act the same way: the view
     * listener gets the fragment's root view, not the clicked button.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(getView());
        }
        if (dialogClickListener != null) {
            // The dialog-interface listener always gets 0 as the which argument, whichever button
            // was pressed.
            dialogClickListener.onClick(getDialog(), 0);
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_error, container, false);

        StyleableButton tryAgain = (StyleableButton) v.findViewById(R.id.error_button_try_again);
        if (buttonText != null) {
            tryAgain.setText(buttonText);
        }
        tryAgain.setOnClickListener(this);
        v.findViewById(R.id.dialog_secondary_button).setOnClickListener(this);

        TextView description = (TextView) v.findViewById(R.id.error_text_description);

        // For example, setMessage(0) plus a message of "" falls through to defaultMessageId, while
        // setMessage(R.string.x) wins over a constructor message.
        if (messageId > 0) {
            description.setText(messageId);
        } else if (message != null && !"".equals(message)) {
            description.setText(message);
        } else {
            description.setText(defaultMessageId);
        }

        TextView titleView = (TextView) v.findViewById(R.id.error_text_warning);
        if (titleId > 0) {
            titleView.setText(titleId);
        } else if (title != null && !"".equals(title)) {
            titleView.setText(title);
        } else {
            titleView.setText(defaultTitleId);
        }

        return v;
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }

    public static void displayError(int titleIntId, int msgInt, Context ctxt) {
        // The alert cannot be cancelled, so only its OK button closes it.
        final AlertDialog.Builder adb = new AlertDialog.Builder(new ContextThemeWrapper(ctxt, R.style.Theme_Translucent_Alert));
        adb.setTitle(ctxt.getString(titleIntId)).setCancelable(false).setMessage(ctxt.getString(msgInt))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        // show() throws BadTokenException when the context's window can no longer host a dialog;
        // the error is then simply not shown.
        try {
            adb.show();
        } catch (WindowManager.BadTokenException ex) {
            //NO-OP
        }
    }
    
    public void setDefaultTitle(int defaultTitleId) {
       this.defaultTitleId = defaultTitleId;
    }
    
    public void setDefaultMessage(int defaultMessageId) {
        this.defaultMessageId = defaultMessageId;
    }

    public void setTitle(int titleId) {
        this.titleId = titleId;
    }

    public void setMessage(int messageId) {
        this.messageId = messageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The listener is stored and later run from onClick, ahead of any dialog-interface listener.
     */
    public void setPositiveButton(int stringId, View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setPositiveButton(int stringId, DialogInterface.OnClickListener listener) {
        this.dialogClickListener = listener;
    }
}

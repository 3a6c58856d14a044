package com.w3i.offerwall.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MessageDialog extends CustomDialog {

    public static final int ID_SCROLLER = 20001;
    public static final int ID_TEXTVIEW = 20002;

    private ScrollView scrollView = null;
    private TextView textView = null;

    /**
     * Message dialog is a simple dialog to display text information to the user. To use this
     * dialog, text and title should be passed to the consturtor. It displays just an OK button
     * to close the dialog box.
     *
     * @param context The Associated {@link Context}
     * @param title The title of dialog
     * @param text The message to be displayed in dialog
     */
    public MessageDialog(Context context, String title, String text) {
        // The order matters: the scroll view must exist before createControls adds the text view
        // to it.
        super(context);


        initScrollView(context);
        createControls(context);

        // A subclass can override setButtons; it runs during construction, before the subclass's
        // own fields are initialized.
        setButtons();

        setTitle(title);
        this.textView.setText(text);

    }

    /**
     * Should be called internally by the constructor.
     * Creates buttons. By default, "OK" button is provided
     */
    protected void setButtons() {
        // The Ok button text and listener are stored now and applied when show() runs.
        this.setPositiveButtonText("Ok", new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Should be called internally by the constructor.
     * Creates a scroll for the dialog.
     *
     * @param context The Associated {@link Context}
     */
    private void initScrollView(Context context) {
        this.scrollView = new ScrollView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.scrollView.setLayoutParams(params);
            this.setBody(scrollView);
    }

    /**
     * Should be called internally by the constructor.
     * creates controls in the dialog.
     * @param context The Associated {@link Context}
     */
    protected void createControls(Context context) {
        this.textView = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.textView.setLayoutParams(params);
        // A ScrollView accepts only one child, so createControls must not add any further views to
        // it.
        this.scrollView.addView(textView);

    }

    /**
     * sets the text for dialog after initialization. 
     * @param text The text to be displayed
     */
    public void setText(String text) {
        // Can be called at any time after construction, since the text view is created in the
        // constructor.
        this.textView.setText(text);
    }

}

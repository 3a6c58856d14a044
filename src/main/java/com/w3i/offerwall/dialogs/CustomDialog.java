/*
 * A title-less dialog whose content is a CustomDialogLayout. Button texts and listeners are kept
 * in fields and pushed to the layout's buttons when show runs, or at once if the dialog has
 * already been shown. A null text hides its button, so buttons never given text are hidden when
 * the dialog appears. The close image dismisses the dialog. onStop drops the listeners and removes
 * every child of the layout.
 */
package com.w3i.offerwall.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

public class CustomDialog extends Dialog {

    /**
     * Kept so show can reapply the title to the layout.
     */
    private String title = null;
    private String positiveText = null;
    private String negativeText = null;
    private String neutralText = null;

    /**
     * Becomes true in show, after which button setters update the layout immediately; nothing here
     * sets it back to false.
     */
    private boolean visible = false;

    private View.OnClickListener positiveListener;
    private View.OnClickListener neutralListener;
    private View.OnClickListener negativeListener;
    private CustomDialogLayout layout = null;

    public CustomDialog(Context context) {
        super(context);

        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        layout = new CustomDialogLayout(context);

        setContentView(layout);

        // getClose is the ImageView built by the layout's constructor, so it is not null here.
        layout.getClose().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    public void setPositiveButtonText(String text,
            View.OnClickListener onClickListener) {
        this.positiveText = text;
        this.positiveListener = onClickListener;

        // Before show, the values are only stored and show applies all three together.
        if (this.visible) {
            updateButton(CustomDialogLayout.ID_BTN_POSITIVE, text,
                    onClickListener);
        }
    }

    public void setPositiveButtonText(String text) {
        setPositiveButtonText(text, null);
    }

    public void setNeutralButtonText(String text,
            View.OnClickListener onClickListener) {
        this.neutralListener = onClickListener;
        this.neutralText = text;

        if (this.visible) {
            updateButton(CustomDialogLayout.ID_BTN_NEUTRAL, text,
                    onClickListener);
        }
    }

    public void setNegativeButtonText(String text,
            View.OnClickListener onClickListener) {
        this.negativeListener = onClickListener;
        this.negativeText = text;

        if (this.visible) {
            updateButton(CustomDialogLayout.ID_BTN_NEGATIVE, text,
                    onClickListener);
        }

    }

    // A null text hides the button
    private void updateButton(int actionId, String text,
            View.OnClickListener listener) {
        // Looks the button up by the layout's id constants; once onStop has removed the layout's
        // children the lookup yields null and nothing happens.
        Button button = (Button) this.layout.findViewById(actionId);
        if (text == null) {
            if (button != null) {
                button.setVisibility(View.GONE);
            }
        } else if (button != null) {
            button.setText(text);
            button.setVisibility(View.VISIBLE);
            // The listener is replaced each time, and a null listener leaves the button with no
            // click action.
            button.setOnClickListener(listener);
        }
    }

    public void setTitle(String name) {
        this.title = name;
        // Also set directly so the title shows even when setTitle is called while the dialog is
        // open.
        layout.getTitle().setText(name);
    }

    public void setBody(View view) {
        // Each call adds another child to the body rather than replacing the previous one.
        this.layout.setBody(view);
    }

    @Override
    public void show() {
        this.visible = true;
        // A button whose text is still null, for example the neutral one when only positive and
        // negative were set, is hidden here.
        updateButton(CustomDialogLayout.ID_BTN_POSITIVE, this.positiveText,
                this.positiveListener);
        updateButton(CustomDialogLayout.ID_BTN_NEUTRAL, this.neutralText,
                this.neutralListener);
        updateButton(CustomDialogLayout.ID_BTN_NEGATIVE, this.negativeText,
                this.negativeListener);

        layout.getTitle().setText(title);
        super.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        
        // Only nulls the layout's stored context; the views already built keep theirs.
        layout.destroy();
        
        positiveListener = null;
        neutralListener = null;
        negativeListener = null;

        // Clears the click listeners the buttons still hold even though the fields above are now
        // null.
        layout.getPositiveButton().setOnClickListener(null);
        layout.getNeutralButton().setOnClickListener(null);
        layout.getNegativeButton().setOnClickListener(null);
        
        // After this the layout is empty and nothing in this class rebuilds it.
        layout.removeAllViews();

    }

    protected ViewGroup getLayout() {
        return layout;
    }

    /**
     * @return true if visible
     */
    public boolean isVisible() {
        return this.visible;
    }

}

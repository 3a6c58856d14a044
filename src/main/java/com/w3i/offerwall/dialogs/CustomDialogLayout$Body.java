package com.w3i.offerwall.dialogs;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The body of the dialog where custom controls could be added.<br/>
 * Used to display dialogs with required additional controls.<br/>
 * <br/>
 * e.g. List view, ProgressBar, etc...
 */
public class CustomDialogLayout$Body extends RelativeLayout {

    final CustomDialogLayout layout;

    CustomDialogLayout$Body(CustomDialogLayout layout) {
        // Reads layout.context, which therefore has to be assigned before this constructor runs.
        super(layout.context);
        this.layout = layout;
        this.configure();
    }

    private void configure() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 20);
        setLayoutParams(params);
        setPadding(10, 0, 10, 0);
        setMinimumHeight(50);
        setGravity(Gravity.CENTER_VERTICAL);
        this.setId(CustomDialogLayout.ID_BODY);
    }

}

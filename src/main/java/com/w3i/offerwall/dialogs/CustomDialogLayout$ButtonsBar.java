package com.w3i.offerwall.dialogs;

import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The buttons bar layout of the dialog.<br/>
 * Contains three buttons (positive, neutral and negative) placed horizontally one after the other.
 *
 */
public class CustomDialogLayout$ButtonsBar extends LinearLayout {

    final CustomDialogLayout layout;

    CustomDialogLayout$ButtonsBar(CustomDialogLayout layout) {
        super(layout.context);
        this.layout = layout;
        configure();
        // Added in the order negative, neutral, positive, so the negative button appears leftmost.
        addNegativeButton();
        addNeutralButton();
        addPositiveButton();
    }

    private void configure() {
        LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, .1f);
        setLayoutParams(params);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(15, 5, 15, 5);
        setId(CustomDialogLayout.ID_BUTTONS);
    }

    private void addPositiveButton() {
        layout.positiveButton = new Button(layout.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
        layout.positiveButton.setLayoutParams(params);
        // updateButton looks this id up, so it must match CustomDialogLayout.ID_BTN_POSITIVE.
        layout.positiveButton.setId(CustomDialogLayout.ID_BTN_POSITIVE);
        addView(layout.positiveButton);
    }

    private void addNeutralButton() {
        layout.neutralButton = new Button(layout.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
        layout.neutralButton.setLayoutParams(params);
        layout.neutralButton.setId(CustomDialogLayout.ID_BTN_NEUTRAL);
        addView(layout.neutralButton);
    }

    private void addNegativeButton() {
        layout.negativeButton = new Button(layout.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
        layout.negativeButton.setLayoutParams(params);
        layout.negativeButton.setId(CustomDialogLayout.ID_BTN_NEGATIVE);
        addView(layout.negativeButton);
    }

}

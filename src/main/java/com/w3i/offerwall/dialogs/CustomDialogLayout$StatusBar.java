package com.w3i.offerwall.dialogs;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.w3i.offerwall.manager.ImageService;

/**
 * The status bar on top of the dialog.<br/>
 * Contains the title and a close button
 */
public class CustomDialogLayout$StatusBar extends LinearLayout {

    final CustomDialogLayout layout;

    CustomDialogLayout$StatusBar(CustomDialogLayout layout) {
        super(layout.context);
        this.layout = layout;
        configure();
        createTitleView();
        createCloseButton();
    }

    private void configure() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, .1f);
        setLayoutParams(params);
        // The header image is loaded by file name through ImageService.
        setBackgroundDrawable(new ImageService().getDrawableImage(layout.context, "header_bg.png"));
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A weight sum of 10 gives 9 parts to the title and 1 part to the close button.
        setWeightSum(10);
        setId(CustomDialogLayout.ID_STATUS_BAR);
        setPadding(15, 15, 15, 15);
    }

    private void createCloseButton() {
        layout.closeButton = new ImageView(layout.context);
        // 32 by 32 pixels with weight 1 out of the sum of 10.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(32 , 32, 1);
        layout.closeButton.setImageDrawable(new ImageService().getDrawableImage(layout.context, "close_button.png"));
        layout.closeButton.setLayoutParams(params);
        layout.closeButton.setId(CustomDialogLayout.ID_CLOSE);
        addView(layout.closeButton);
    }

    /**
     * Created before the close button so that the title sits on the left.
     */
    private void createTitleView() {
        layout.titleView = new TextView(layout.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 9);

        layout.titleView.setLayoutParams(params);
        layout.titleView.setId(CustomDialogLayout.ID_TITLE);
        // Size 20 in scaled pixels.
        layout.titleView.setTextSize(20);
        addView(layout.titleView);

    }

}

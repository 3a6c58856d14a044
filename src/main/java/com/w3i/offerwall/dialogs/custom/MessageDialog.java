/*
 * Builds a dialog with a FeaturedDialogTitle header above a MessageDialogBody. The title's close
 * button dismisses the dialog. The public setters forward the title to the header and the message,
 * button text and button listener to the body.
 */
package com.w3i.offerwall.dialogs.custom;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.w3i.offerwall.manager.ImageService;

public class MessageDialog extends BaseDialog {

    private FeaturedDialogTitle titleView;
    private MessageDialogBody bodyView;

    public MessageDialog(Context context) {
        super(context);
        setupDialog();
    }

    private void setupDialog() {
        this.titleView = new FeaturedDialogTitle(getContext());
        this.bodyView = new MessageDialogBody(getContext());

        addView(titleView);
        addView(bodyView);

        // The background is set after both views have been added.
        setDialogBackground(new ImageService().getDrawableImage(getContext(), "cta_dialog_bg.png"));

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        titleView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	MessageDialog.this.dismiss();
            }
        });
        
        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT,
        		1);
        bodyView.setLayoutParams(bodyParams);
    }

    public void setButtonOnClickListener(final View.OnClickListener listener)
    {
        this.bodyView.setButtonClickListener(listener);
    }
    
    public void setTitle(String title) {
        titleView.setTitle(title);
    }

    /**
     * Forwards the message to the body's setText().
     */
    public void setMessage(String message)
    {
        bodyView.setText(message);
    }

    public void setButtonText(String text)
    {
        bodyView.setButtonText(text);
    }

}

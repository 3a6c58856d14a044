/*
 * Builds an alert dialog from a vertical stack of a title bar, a message and a row of buttons,
 * which is set as the dialog's content. The title, text and buttons are set through methods that
 * hand off to those parts. dismiss releases the title and button layouts and empties the container
 * before the dialog itself is dismissed.
 */
package com.w3i.offerwall.dialogs.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomAlertDialog extends BaseDialog {

	private LinearLayout container;
	private DialogTitleLayout titleLayout;
	private DialogButtonsLayout buttonsLayout;
	private TextView messageView;
	
	/**
	 * Initializes a new instance.
	 * <br/>----------
	 * <br/>Applies default values.
	 * @param context The context to apply to the new instance.
	 */
	public CustomAlertDialog(Context context) {
	
		super(context);

		initFields();
		
		createViews(context);
		
		applyLayoutParams();
		
		configureContainer();
	}

	private void initFields() {
		
	}
	
	private void createViews(Context context) {
		
		container = new LinearLayout(context);
		titleLayout = new DialogTitleLayout(context);
		buttonsLayout = new DialogButtonsLayout(context);
		messageView = new TextView(context);
		
		container.addView(titleLayout);
		container.addView(messageView);
		container.addView(buttonsLayout);
		
		this.setContentView(container);
	}
	
	private void applyLayoutParams() {
		
		LinearLayout.LayoutParams params;
		
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		titleLayout.setLayoutParams(params);
		
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonsLayout.setLayoutParams(params);
		
		// The message has weight 1 inside a container whose weight sum is 1, so it takes all the
		// height left by the title and button bars, with 5-pixel margins around it.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);  
		params.setMargins(5, 5, 5, 5); 
		messageView.setLayoutParams(params);
	}
	
	private void configureContainer() {
		
		// The content is at least 200 pixels wide, and the message is at least 70 pixels tall and
		// centred vertically.
		container.setWeightSum(1);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setMinimumWidth(200);
		
		messageView.setGravity(Gravity.CENTER_VERTICAL);
		messageView.setMinHeight(70);
	}

	public void setPositiveButton(String buttonText, View.OnClickListener listener) {
		buttonsLayout.setPositiveButton(buttonText, listener);
	}
	
	public void setNegativeButton(String buttonText, View.OnClickListener listener) {
		buttonsLayout.setNegativeButton(buttonText, listener);
	}
	
	public void setNeutralButton(String buttonText, View.OnClickListener listener) {
		buttonsLayout.setNeutralButton(buttonText, listener);
	}
	
	public void setTitle(String title) {
		titleLayout.setTitle(title);
	}
	
	public void setText(String text) {
		messageView.setText(text);
	}
	
	public void showCloseButton(boolean show) {
		
		if(show) {
			
			// The close action calls this class's dismiss, so the release steps also run when the
			// user closes the dialog from the title bar.
			titleLayout.showClose(new View.OnClickListener() {
				
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		else {
			titleLayout.hideClose();
		}
	}
	
	@Override
	public void dismiss() {
		
		// The child layouts are released and removed before the dialog dismisses, so a dismissed
		// instance shows an empty content area if it is shown again.
		titleLayout.release();
		buttonsLayout.release();
		container.removeAllViews();
		
		super.dismiss();
	}
	
}

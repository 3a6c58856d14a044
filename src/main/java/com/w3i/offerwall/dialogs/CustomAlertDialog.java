package com.w3i.offerwall.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.w3i.common.Log;
import com.w3i.offerwall.listeners.OnDialogButtonClick;

/**
 * CustomAlertDialog is similar to Alert dialog in android. The only difference is that the
 * dialog is configured and shown directly from its constructor.
 *
 */
public class CustomAlertDialog extends AlertDialog {

	/**
	 * Constructor
	 *
	 * @param context The Associated {@link Context}
	 * @param title The title of dialog
	 * @param message The message to be displayed in dialog
	 * @param negativeButtonText The text displayed on the {@link AlertDialog#BUTTON_POSITIVE} button (can be null)
	 * @param positiveButtonText The text displayed on the {@link AlertDialog#BUTTON_NEGATIVE} button (can be null)
	 * @param dialogIcon The icon of the dialog
	 * @param listener The event listener
	 */
	public CustomAlertDialog(final Context context, String title,
							 String message, String negativeButtonText, String positiveButtonText,
							 Drawable dialogIcon, final OnDialogButtonClick listener) {
		// With a null context nothing is configured or shown, and the instance is returned
		// unshown.
		super(context);
		if(context != null) {
			try {
				this.setTitle(title);
				this.setMessage(message);
                // The texts are crossed: positiveButtonText labels BUTTON_NEGATIVE and
                // negativeButtonText labels BUTTON_POSITIVE; one listener serves both buttons.
                this.setButton(AlertDialog.BUTTON_NEGATIVE, positiveButtonText, listener);
                this.setButton(AlertDialog.BUTTON_POSITIVE, negativeButtonText, listener);

                if (dialogIcon != null) {
					this.setIcon(dialogIcon);
				}
				// Showing happens inside the constructor, so creating an instance is enough to
				// display it.
				show();
			} catch (Exception e) {
				Log.e("Exception caught in CustomAlertDialog :" + e);
				e.printStackTrace();
			}
		}
	}

}

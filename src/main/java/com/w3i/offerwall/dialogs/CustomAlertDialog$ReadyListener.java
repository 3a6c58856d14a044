package com.w3i.offerwall.dialogs;

/** interface to receive button click event of {@link android.app.AlertDialog} */
public interface CustomAlertDialog$ReadyListener {

	/**
	 * Positive button click event
	 */
	void onPositiveButtonClick();

	/**
	 * Negative button click event
	 */
	void onNegativeButtonClick();
}

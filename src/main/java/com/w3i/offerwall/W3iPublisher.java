package com.w3i.offerwall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.w3i.advertiser.NetworkConnectionManager;
import com.w3i.common.Log;
import com.w3i.offerwall.communication.ServerRequestManager;
import com.w3i.offerwall.dialogs.CustomAlertDialog;
import com.w3i.offerwall.listeners.OnDialogButtonClick;
import com.w3i.offerwall.manager.ActivityManager;
import com.w3i.offerwall.manager.ManagementService;
import com.w3i.offerwall.manager.PublisherSharedDataManager;
import com.w3i.offerwall.manager.SessionManager;
import com.w3i.offerwall.ui.ThemeManager;

import org.OpenUDID.OpenUDID_manager;

/**
 * 
 * 
 * This class is to be used by the publisher of the mobile application.
 * 
 * you first need to construct the W3iPublisher object and call it:W3iPublisher
 * w3iPublisher = new W3iPublisher(getApplicationContext(), inputs); and then
 * you can use the other functions:
 * 
 * <pre>
 * w3iPublisher.showOfferWall();
 * </pre>
 * 
 * in order to shown the OfferWall to the user. Before calling any W3iPublisher
 * method, make sure that the application's AndroidManifest.xml permissions are
 * complete.
 */

public class W3iPublisher {

	/**
	 * w3iPublisher initialize method gets Application Inputs.
	 * 
	 * @param context
	 * @param inputs
	 * @throws IllegalArgumentException
	 *             if inputs is null, app id is not valid or package name is
	 *             empty
	 */
	public W3iPublisher(Context context, ApplicationInputs inputs) {
		// Validation runs before any shared state is set, so a rejected input leaves earlier
		// values in place.
		if (inputs == null) {
			Log.e("Inputs cannot be null in W3iPublisher.intialize().");
			throw new IllegalArgumentException(
					"Inputs cannot be null in W3iPublisher.intialize().");
		}
		// Verify Application ID
		else if (inputs.getAppId() <= 0) {
			Log.e(inputs.getAppId() + " is not a valid application id.");
			throw new IllegalArgumentException(inputs.getAppId()
					+ " is not a valid application id.");
		}
		if (inputs.getPackageName() == null
				|| inputs.getPackageName().trim().equals("")) {
			Log.e("Package name cannot be empty or null.");
			throw new IllegalArgumentException(
					"Package name cannot be empty or null.");
		}
		
		// Set shared inputs for usage in classes.
		PublisherSharedDataManager.setContext(context.getApplicationContext());
		PublisherSharedDataManager.setAppId(inputs.getAppId());
		PublisherSharedDataManager.setApplicationName(inputs
				.getApplicationName());
		PublisherSharedDataManager.setPublisherUserId(inputs
				.getPublisherUserId());
		PublisherSharedDataManager.setPackageName(inputs.getPackageName());

		// Sync the OpenUDID manager with this context
		OpenUDID_manager.sync(context);
	}

	/**
	 * getThemeManager();
	 * 
	 * @return ThemeManager
	 */
	public ThemeManager getThemeManager() {
		return ThemeManager.getInstance();
	}

	/**
	 * Enables logging for all classes using the common Log. Pass in true to
	 * enable logging, and false to hide/disable logging.
	 * 
	 * @param enableLog
	 */

	public void enableLogging(boolean enableLog) {
		Log.enableLogging(enableLog);
	}

	/**
	 * The showOfferWall() method will show the OfferWall window to the user.
	 */
	public void showOfferWall() {
		try {
			Context context = PublisherSharedDataManager.getContext();
			ActivityManager activityManager = new ActivityManager();
			activityManager.startOfferwallActivity(context);
			Log.d("In W3iPublisher: Showing OfferWall");
		} catch (Exception e) {
			Log.e("There was an unexpected exception while showing the OfferWall.");
			e.printStackTrace();
		}

	}

	/**
	 * Assures that all the managers will free their resources.
	 */
	public void release() {
		try {
			ManagementService.getInstance().release();
		} catch (Exception e) {
			Log.d("W3iPublisher: Exception caught while releasing the managers");
			e.printStackTrace();
		}
	}

	/**
	 * Opens up a rate application dialog using custom button listeners and
	 * DialogImages and on a button click will launch the market from the
	 * current activity.
	 * 
	 * @param activity
	 */

	public void rateMyApp(Activity activity, DialogInputs inputs, W3iClickListener listener) {

		try {

			// Get package name from shared data manager
			String packagenName = PublisherSharedDataManager.getPackageName();
			String applicationName = PublisherSharedDataManager.getApplicationName();
			String currency;
			String currencyText;
			String title;
			int currencyAmount;
			String currencyAmountString;
			String msg;

			// Thrown only to reach the catch below, so a missing package name just logs and shows
			// no dialog.
			if (packagenName == null || packagenName.trim().equals("")) {
				throw new NullPointerException(
						"Package name cannot be empty or null in dialog inputs.");
			}

			// If the currency name is null, then the word "Currency" is
			// displayed instead of a name.
			currency = inputs.getCurrencyName() == null ? "Currency" : inputs
					.getCurrencyName();
			
			// If the currency name is null, then the word "currency" is
			// displayed
			currencyText = inputs.getCurrencyName() == null ? "currency" : inputs
					.getCurrencyName();
			
			// Sets the title of the dialog box
			title = "Earn FREE " + currency;
			
			// If the currency amount is 0, then the word "free" is displayed
			// instead of a number.
			currencyAmount = inputs.getCurrencyAmount();
			
			// For example 50 gives "earn 50 Gold", and 0 gives "earn free Gold".
			currencyAmountString = currencyAmount == 0 ? "free" : currencyAmount + "";
			
			// If the app name is null, then the words "this app" are displayed
			// instead of a name.
			if (applicationName == null) {
				applicationName = "this app";
			}
			
			msg = "If you like " + applicationName
					+ ", please rate it and earn " + currencyAmountString + " " + currencyText + ".";

			// Calls the showDialog method to display the dialog box.
			showDialog(activity, inputs.getIcon(), packagenName, title, msg,
					listener);

		} catch (Exception e) {
			Log.d("W3iPublisher: Exception caught in rateMyApp()");
			e.printStackTrace();
		}
	}

	/**
	 * Opens up an upgrade application dialog using custom button listeners and
	 * DialogImages and on a button click will launch the market from the
	 * current activity.
	 * 
	 * @param activity
	 * @param inputs
	 *            dialog
	 */

	public void upgradeMyApp(Activity activity, DialogInputs inputs, W3iClickListener listener) {

		try {

			// Get package name from shared data manager
			String packagenName = PublisherSharedDataManager.getPackageName();
			String applicationName = PublisherSharedDataManager.getApplicationName();
			String currency;
			String currencyText;
			String title;
			int currencyAmount;
			String currencyAmountString;
			String msg;

			if (packagenName == null || packagenName.trim().equals("")) {
				throw new NullPointerException(
						"Package name cannot be empty or null in dialog inputs.");
			}

			// If the currency name is null, then the word "Currency" is
			// displayed instead of a name.
			currency = inputs.getCurrencyName() == null ? "Currency" : inputs
					.getCurrencyName();

			// If the currency name is null, then the word "currency" is
			// displayed
			currencyText = inputs.getCurrencyName() == null ? "currency" : inputs
					.getCurrencyName();

			// Sets the title of the dialog box
			title = "Earn FREE " + currency;
			
			// If the currency amount is 0, then the word "free" is displayed
			// instead of a number.
			currencyAmount = inputs.getCurrencyAmount();
			
			currencyAmountString = currencyAmount == 0 ? "free" : currencyAmount + "";
			
			// If the app name is null, then the words "this app" are displayed
			// instead of a name.
			
			if (applicationName == null || applicationName.trim().equals("")) {
				applicationName = "this app";
			}
			
			msg = "Enable automatic updating of " + applicationName
					+ " at Android Market and earn " + currencyAmountString + " " + currencyText + ".";

			// Calls the showDialog method to display the dialog box.
			showDialog(activity, inputs.getIcon(), packagenName, title, msg,
					listener);

		} catch (Exception e) {
			Log.d("W3iPublisher: Exception caught in upgradeMyApp()");
			e.printStackTrace();
		}
	}

	/**
	 * Shows a custom dialog that sends the user to the app store when clicked
	 * on. The dialog is only shown while the network is connected.
	 * 
	 * @param activity
	 */
	private static void showDialog(final Activity activity, Drawable icon,
			final String packagName, String title, String message, final W3iClickListener  listener) {
		try {
			// Offline, nothing is shown and the listener is never called.
			if (NetworkConnectionManager.getInstance(activity).isConnected()) {
				new CustomAlertDialog(activity, title, message, "Cancel",
						"Ok", icon, new OnDialogButtonClick() {

							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								// CustomAlertDialog puts "Cancel" on the positive button and "Ok" on
								// the negative one, so "Ok" opens the market and reports true, and
								// "Cancel" reports false.
								case AlertDialog.BUTTON_NEGATIVE:

									try {

										Intent marketIntent = new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("market://details?id="
														+ packagName));
										// Set so the market can start from any context.
										marketIntent
												.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										activity.startActivity(marketIntent);
										
										if(listener != null) {
											listener.onClick(true);
										}
										dialog.dismiss();

									} catch (Exception e) {
										Log.d("W3iPublisher: Exception caught in showRateUpgradeDialog() custom dialog listener.");
										e.printStackTrace();
									}

									break;

								case AlertDialog.BUTTON_POSITIVE:

									try {
										if(listener != null) {
											listener.onClick(false);
										}
										dialog.dismiss();
									} catch (Exception e) {
										Log.d("W3iPublisher: Exception caught in showRateUpgradeDialog() custom dialog listener.");
										e.printStackTrace();
									}

									break;
								default:
									break;
								}
							}

						});
			}
		} catch (Exception e) {
			Log.d("W3iPublisher: Exception caught in showRateUpgradeDialog()");
			e.printStackTrace();
		}
	}

	/**
	 * Method handles featured offer request.
	 * 
	 * @param activity
	 */
	public void showFeaturedOffer(Activity activity) {
		try {
			boolean connected = NetworkConnectionManager.getInstance(activity)
					.isConnected();
			if (connected) {
				ServerRequestManager.getInstance()
						.getFeaturedOffer(activity);

			}
		} catch (Exception e) {
			Log.e("There was a problem calling GetFeaturedOffer: " + e);

		}

	}
	
	
	/**
	 * redeemCurrency() method fetches the current balance for the user. The
	 * given listener is stored and passed on to the balance request.
	 * 
	 * @param activity
	 * @param currencyListener
	 */
	
	
	public void redeemCurrency(Activity activity, W3iListener currencyListener) {
		try {
			NetworkConnectionManager.getInstance(activity);

			PublisherSharedDataManager.setCurrencyListener(currencyListener);

			ServerRequestManager.getInstance().getDeviceBalance(activity,
					currencyListener, true);

		} catch (Exception e) {
			Log.d("W3iPublisher: Exception caught in redeemCurrency()");
			e.printStackTrace();
		}
	}
 
  
	/**
	 * Opens a session through the SessionManager.
	 */
	public void createSession() {
		try {
			SessionManager.createSession();

		} catch (Exception e) {
			Log.d("W3iPublisher: Exception caught in createSession()");
			e.printStackTrace();
		}
	}

	/**
	 * Closes the open session through the SessionManager.
	 */
	public void endSession() {
		try {
			SessionManager.endSession();

		} catch (Exception e) {
			Log.d("W3iPublisher: Exception caught in endSession()");
			e.printStackTrace();
		}
	}

}

/*
 * Builds the footer strip used by the offer screens: an HTML-styled caption on the left, an
 * underlined Privacy link and a help icon on the right. The constructor runs a fixed sequence. It
 * loads images, scales sizes, creates and adds the three views, positions them with RelativeLayout
 * rules that refer to each other's IDs, then sets their text and click handlers and finally
 * gathers app and device details into string fields. Both click handlers first check network
 * connectivity and show a no-connection dialog when offline. Otherwise the privacy link opens a
 * web page, and the help icon builds a confirmation dialog whose listener sends a support email
 * carrying the gathered details.
 */
package com.w3i.offerwall.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.w3i.advertiser.Device;
import com.w3i.advertiser.DeviceManager;
import com.w3i.advertiser.NetworkConnectionManager;
import com.w3i.common.Log;
import com.w3i.offerwall.dialogs.CustomAlertDialog;
import com.w3i.offerwall.listeners.OnDialogButtonClick;
import com.w3i.offerwall.manager.DialogManager;
import com.w3i.offerwall.manager.ImageService;
import com.w3i.offerwall.manager.PublisherSharedDataManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OfferwallBottomBar extends RelativeLayout 
{
	public static final int ID_POWERED_BY         = 2501;
	public static final int ID_W3i_MOBILE_SOLUTIONS         = 2502;
	public static final int ID_PRIVACY            = 2503;
	public static final int ID_QUESTION_MARK      = 2504;
	
	private TextView                      poweredByText       = null;
	private TextView                      privacyText         = null;
	private ImageView                     helpButton          = null;
	private Drawable                      helpDrawable        = null;
	private Drawable                      backgroundDrawable  = null;

	/**
	 * Checked by the dialog listener before it builds the email; the help click sets it to true
	 * each time before it creates the dialog.
	 */
	boolean								  sendEmailEnabled		= true;

	private SpannableString privacyLabel        = null;

	/**
	 * White; used both in the caption's HTML font tags and as the privacy link color.
	 */
	private final int         textColor           = Color.WHITE;

	/**
	 * Side length of the square help button and the edge margins, each built from four values and
	 * resolved in setupScreenParams().
	 */
	private ScreenDependendSize helpButtonSize= 
		new ScreenDependendSize(30, 30, 30, 30);
	private ScreenDependendSize margin= 
		new ScreenDependendSize(5, 5, 10, 10);
	
	
	
	
	public OfferwallBottomBar(Context context, DeviceScreenSize screenSize)
	{
		super(context);
		//Loading images
		loadDrawables();

		// Sizes must be resolved before layoutViews() reads them, and the views must be created
		// before they are laid out or filled.
		setupScreenParams(screenSize);
		createViews(context);
		layoutViews();
		setupContent();
		
		setLogDetails();
	}

	/** Loads all the images needed for the layout. */
	private void loadDrawables()
	{
		helpDrawable        = new ImageService().getDrawableImage(getContext(), 
			"help_btn.png");
		backgroundDrawable  = new ImageService().getDrawableImage(getContext(),
			"powered_by_BG.png");
	}

	/** Sets the screen dependent sizes of the help button and the margins. */
	private void setupScreenParams(DeviceScreenSize screenSize)
	{
		ScreenDependendSize.setScreensizes(
				screenSize, helpButtonSize, margin);
	}

	/** Creating the layout's views. */
	private void createViews(Context context)
	{
		poweredByText       = new TextView(context);
		privacyText         = new TextView(context);
		helpButton          = new ImageView(context);

		// These IDs let the RelativeLayout rules in layoutViews() refer to the caption and the
		// help button.
		poweredByText.setId(ID_POWERED_BY);
		privacyText.setId(ID_PRIVACY);
		helpButton.setId(ID_QUESTION_MARK);

		
		this.addView(poweredByText);
		this.addView(privacyText);
		this.addView(helpButton);
	}

	/** Initializes layout's parameters. */
	private void layoutViews()
	{

		LayoutParams param = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// The caption is pinned to the left edge, centred vertically, with the scaled left margin.
		param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
		param.setMargins(
				margin.size, 
				0, 
				0, 
				0);
		poweredByText.setLayoutParams(param);

		param = new LayoutParams(
			helpButtonSize.size,
			helpButtonSize.size);
		// The help button is a scaled square pinned to the right edge with the scaled right
		// margin.
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		param.addRule(RelativeLayout.CENTER_VERTICAL);
		param.setMargins(
				0, 
				0, 
				margin.size, 
				0);
		helpButton.setLayoutParams(param);

		param = new LayoutParams(
			LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT);
		// The privacy link sits just left of the help button and shares the caption's baseline, so
		// both texts line up even though their sizes differ.
		param.addRule(RelativeLayout.LEFT_OF, ID_QUESTION_MARK);
		param.addRule(RelativeLayout.ALIGN_BASELINE, ID_POWERED_BY);
		param.setMargins(
				0,
				0,
				margin.size, 
				0);	
		privacyText.setLayoutParams(param);

	}

	/** Sets the text of the layout widgets. */
	private void setupContent()
	{
		StringBuilder sb = new StringBuilder();
		 // The color is written as six hex digits without alpha: Color.WHITE is 0xFFFFFFFF, and
		 // masking it with 0xFFFFFF gives 0xFFFFFF, which prints as "ffffff".
		 sb.append("<font size=\"")
		     .append(13)
		     .append("\" color=\"#")
		     .append(Integer.toHexString(
		      textColor & 0xFFFFFF)).append("\">") 
		     .append("Powered by")
		     .append("</font>")
		     .append("<b>")
		     .append("<font size=\"")
		     .append(14)
		     .append("\" color=\"#")
		     .append(Integer.toHexString(
		      textColor & 0xFFFFFF)).append("\">")			     
		     .append(" Exemplar Apps")
		     .append("</font></b>");
		
		// Html.fromHtml turns the markup into styled text, with the second part in bold.
		poweredByText.setText( Html.fromHtml(
			     sb.toString()  ));
		
		 privacyText.setTextColor(textColor);
		 privacyLabel = new SpannableString("Privacy");
		 // The underline spans the whole label, characters 0 to 7 of "Privacy".
		 privacyLabel.setSpan(new UnderlineSpan(), 0, privacyLabel.length(), 0);
		 
		 privacyText.setText(privacyLabel);
		 // TextView.setTextSize(float) takes scaled pixels, so this is 11sp.
		 privacyText.setTextSize(11.f);
		 // Setting the click listener. 
		 privacyText.setOnClickListener(new View.OnClickListener() 
		 {
			 @Override
			 public void onClick(View v) 
			 {
				 // Offline taps only show the no-connectivity dialog; nothing is opened.
				 if(!NetworkConnectionManager.getInstance().isConnected())
				 {
					 Log.e("Internet Connection Status: No Internet Connection");
					 DialogManager.getInstance().showNoNetrowkConnectivityDialog(getContext());
				 }
				 else
				 {
					 Intent intent = new Intent(Intent.ACTION_VIEW);
					 // ACTION_VIEW with an http URI hands the page to whichever app on the device
					 // handles web links.
					 intent.setData(Uri.parse("http://api.exemplar-apps.example/AfppApi/PrivacyPolicy.aspx?PlatformType=2"));
					 getContext().startActivity(intent);
				 }
			 }
		 });

		 // Setting the click listener. 
		 helpButton.setOnClickListener(new View.OnClickListener() 
		 {
			 @Override
			 public void onClick(View v) 
			 {
				 if(!NetworkConnectionManager.getInstance().isConnected())
				 {
					 DialogManager.getInstance().showNoNetrowkConnectivityDialog(getContext());
				 }
				 else
				 {
					 sendEmailEnabled = true;
					 CustomAlertDialog dialog = new CustomAlertDialog(
							 getContext(), 
							 "Reward Questions", 
							 "This email request will be sent to Exemplar Apps rewards program team.", 
							 "Cancel", 
							 "Continue" ,
							 new ImageService().getDrawableImage(getContext(), "w3i_logo.png"),

							 new OnDialogButtonClick() {

								 @Override
								 public void onClick(DialogInterface dialogInterface, int selectedIndex) {
									 // Only the BUTTON_NEGATIVE index builds and sends the email;
									 // any other index just dismisses the dialog.
									 switch(selectedIndex){
									 case DialogInterface.BUTTON_NEGATIVE:
										 if(!sendEmailEnabled){
											 break;
										 }
										 
										 Intent emailIntent = new Intent(Intent.ACTION_SEND);
										 // The email body joins the details gathered by
										 // setLogDetails() with newlines. A field left unset by a
										 // failure there appears as "null".
										 emailIntent.setType("plain/text");
										 
										 // EXTRA_EMAIL takes an array of recipient addresses, here
										 // a single support address.
										 emailIntent.putExtra(Intent.EXTRA_EMAIL,
												 new String[] {"support@exemplar-apps.example"});
										 
										 emailIntent.putExtra(Intent.EXTRA_SUBJECT, 
												 "Support Request (Exemplar Apps)");
										 
										 emailIntent.putExtra(Intent.EXTRA_TEXT, logHeader +
												 "\n" + appIdInfo +
												 "\n" + w3iDeviceIdInfo +
												 "\n" + deviceIdInfo +
												 "\n" + androidIdInfo +
												 "\n" + serialNumberInfo +
												 "\n" + wlanMacInfo);

										 // If no app on the device can handle ACTION_SEND, the
										 // ActivityNotFoundException is logged and the tap does
										 // nothing.
										 try {
											 getContext().startActivity(emailIntent);
										 }
										 catch (ActivityNotFoundException ex) {
											 Log.d("OfferwallBottomBar: SendMail positive click. " + ex.toString());
										 }
										 break;

									 default:
										 dialogInterface.dismiss();
										 break;
									 }
								 }
							 }
						 );
				 }
			 }
		 });
		 helpButton.setImageDrawable(helpDrawable);
		 setBackgroundDrawable(backgroundDrawable);
	}

	/** Cleans up resources. */
	public void release()
	{
		try
		{
			if(privacyText!=null)
			{
				// Listeners are detached and drawables cleared before the views are removed; the
				// caption text view is left as it is.
				privacyText.setText(null);
				privacyText.setOnClickListener(null);
				privacyText = null;
			}
			if(helpButton!=null)
			{
				helpButton.setOnClickListener(null);
				helpButton.setImageDrawable(null);
				helpButton = null;
			}
			setBackgroundDrawable(null);
			backgroundDrawable = null;
			helpDrawable = null;
			setBackgroundDrawable(null);
			this.removeAllViews();
		}
		catch(Exception e)
		{
			Log.d("OfferwallBottomBar: Unexpected exception caught while releasing.");
			e.printStackTrace();
		}
	}

	private String getDate() {
		// Uses the default locale's default date style.
		DateFormat dateFormat = DateFormat.getDateInstance();
		return  dateFormat.format(new Date());
	}

	private String getTime() {

		// Uses a 24-hour clock, so 2:15 in the afternoon gives "14:15".
		return new SimpleDateFormat("HH:mm").format(new Date());
	}
	
	/**
	 * Package-private fields that stay null until setLogDetails() assigns them; the email listener
	 * joins them into the message body.
	 */
	Object logHeader;
	String appIdInfo;
	String w3iDeviceIdInfo;
	String deviceIdInfo;
	String androidIdInfo;
	String serialNumberInfo;
	String wlanMacInfo;

	/** Collects the application and device details sent with a support request. */
	private void setLogDetails() {
		
		String applicationName = PublisherSharedDataManager.getApplicationName();
		// Both lookups sit outside the try, so a throw from either reaches the constructor instead
		// of being logged.
		Device device = DeviceManager.getDeviceInstance(getContext());
		try {
			// Produces "[<date> <HH:mm>][<application name>]", with the date from getDate() and
			// the time from getTime().
			logHeader = "[" + getDate()+" " + getTime() + "]"
						+ "[" + applicationName + "]";
			// The OS version comes from the device, not from the application.
			appIdInfo = "AppId: [" +
							PublisherSharedDataManager
									.getAppId() + "]" +
							" Version: [" + device.getOsVersion() + "]";
			w3iDeviceIdInfo = "ExemplarDeviceId: ["+device.getW3iDeviceId()+"]";
			deviceIdInfo = "DeviceId: [" + device.getAndroidDeviceID() + "]";
			androidIdInfo = "AndroidId: [" + device.getAndroidID() + "]" ;
			serialNumberInfo = "SerialNumber: [" + device.getAndroidSerialNumber() + "]";
			wlanMacInfo = "WLANMAC: [" + device.getWlanMacAddress() + "]";
		} catch(Exception e){
			Log.d("OfferwallBottomBar: Unexpected exception caught in setLogDetails()");
			e.printStackTrace();
		}
	}
}

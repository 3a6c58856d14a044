/*
 * Shows a title-less dialog offering two free-gem offer walls, a SponsorPay video button and a
 * Tapjoy button. When the view is created it shows a wait dialog and asks SponsorPay for an offers
 * intent, with this class as the request listener; the answer arrives through the three
 * SPBrandEngageRequestListener callbacks at the end. Errors and no-offer replies retry while
 * retriesLeft allows. When retries run out or a request cannot start, the wait dialog closes and
 * the Tapjoy button and status text are shown. Pressing either button opens its offer wall and
 * then dismisses this dialog.
 */
package jp.talveren.rpgplus.fragments.addfunds;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccesfulResponse;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;
import com.tapjoy.TapjoyConnect;

import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.utils.OfferUtil;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.common.WaitDialog;

public class EarnFreeGemsDialog extends RPGPlusDialogFragment implements SPBrandEngageRequestListener {
	
	/**
	 * Tag for free gem offer logging.
	 */
	public static final String LOG_TAG = "earn_free_gems";
	
    /**
     * Request code for SponsorPay Offer Wall 
     */
    public static final int SPONSORPAY_OFFERWALL_REQUEST_CODE = 42;

	/**
	 * SponsorPay security token.
	 */
    public static final String SPONSORTPAY_TOKEN = "YOUR_SPONSORPAY_TOKEN";

    /**
	 * SponsorPay application id.
	 */
    public static final String SPONSORPAY_APP_ID = "YOUR_SPONSORPAY_APP_ID";

    /**
     * Set only by onSPBrandEngageOffersAvailable with a non-null intent; until then the SponsorPay
     * button click does nothing.
     */
    Intent brandEngageIntent = null;
	
    private StyleableButton sponsorPayButton = null;
    private StyleableButton tapjoyButton = null;
    private TextView statusText = null;
    /**
     * Further requests allowed after an error or no-offer reply; with the reset in onCreateView,
     * one opening makes at most four requests, the first one plus three retries.
     */
    private int retriesLeft = 3;
    
    /**
	 * Listener for SponsorPay currency delta responses
	 */    
	private final SPCurrencyServerListener currencyListener = new SPCurrencyServerListener() {
		@Override
		public final void onSPCurrencyServerError(SPCurrencyServerErrorResponse response) {
		}

		@Override
		public final void onSPCurrencyDeltaReceived(SPCurrencyServerSuccesfulResponse response) {
			
		}
	};	


	@Override
	public boolean handleEvent(FZEvent event) {
		return false;
	}
	
    /**
    * @see android.support.v4.app.DialogFragment#onCreateDialog(android.os.Bundle) */
   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
       Dialog dialog = super.onCreateDialog(savedInstanceState);
       dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Eliminates dialog's title bar.
       return dialog;
   }
   
   /**
    * The result of getIntentForMBEActivity is treated as whether the request started; on false
    * every caller closes the wait dialog and shows the fallback itself.
    */
   private boolean requestBrandEngageOffers() {
		// Initialize the Activity that will handle MBE request and responses
		// Set this class as the MBE Request Listener and the Currency Server Listener.
		return SponsorPayPublisher.getIntentForMBEActivity(getActivity(), EarnFreeGemsDialog.this, currencyListener);		
	}
   
   /**
    * Shows only Tapjoy and the status text; the SponsorPay button stays invisible on this path,
    * because no offers intent is available.
    */
   private void showFallbackOffers() {
       if (tapjoyButton != null) tapjoyButton.setVisibility(View.VISIBLE);
       if (statusText != null) statusText.setVisibility(View.VISIBLE);
   }

   /**
    * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup,
    *      android.os.Bundle)
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       ServerLog.info(AddFundsDialog.LOG_TAG, "Opening AddFundsDialog");
       final View view = inflater.inflate(R.layout.fragment_earn_free_gems_dialog, container, false);
       // Reset so that a recreated view gets the full retry budget again.
       retriesLeft = 3;
       
       sponsorPayButton = (StyleableButton)view.findViewById(R.id.earn_gems_sponsor_pay_button);
       tapjoyButton = (StyleableButton)view.findViewById(R.id.earn_gems_tapjoy_button);
       statusText = (TextView)view.findViewById(R.id.earn_gems_status_text);

       // Hidden until the offer request gives a result, so the player sees no status text while
       // waiting.
       if (statusText != null) statusText.setVisibility(View.INVISIBLE);
       
       // Shown before the request so it covers the asynchronous reply; it is closed by a callback,
       // or below when the request could not start.
       WaitDialog.show(getContext());
       boolean canLoadBrandEngage = requestBrandEngageOffers();
       if(sponsorPayButton != null) {
	       // Both buttons start invisible, and only the request's outcome makes them visible.
	       sponsorPayButton.setVisibility(View.INVISIBLE);
	       sponsorPayButton.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
		            ServerLog.info(AddFundsDialog.LOG_TAG, "Opening SponsorPay Video Offers");
		            // Before offers arrive the intent is null, so an early click is ignored and
		            // the dialog stays open.
		            if(brandEngageIntent != null) {
			    		startActivityForResult(brandEngageIntent, SPONSORPAY_OFFERWALL_REQUEST_CODE);
			    		dismiss();
		        	}
				}
	        });
       }
       if(tapjoyButton != null) {
	       tapjoyButton.setVisibility(View.INVISIBLE);
	       tapjoyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
		            ServerLog.info(AddFundsDialog.LOG_TAG, "Opening TapJoy OfferWall");        

		        	ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
		    		try
		    		{
		    			// The active player's ID is set on the Tapjoy instance before the offer
		    			// wall is shown.
		    			TapjoyConnect.getTapjoyConnectInstance().setUserID(activePlayer.getPlayerID());
		    			TapjoyConnect.getTapjoyConnectInstance().showOffers();
		    			dismiss();
		    		}
		    		catch (Throwable x)
		    		{
		    			// Catching Throwable also covers errors thrown by the Tapjoy SDK; dismiss
		    			// is skipped, so the dialog stays open after a failure.
		    			OfferUtil.offerExceptionHandler(x, "addfunds", "tapjoy");
		    		}
				}
	        });
       }
       
       // If the first request could not start, no callback will close the wait dialog, so it is
       // closed here and the fallback is shown.
       if(!canLoadBrandEngage) {
    	   showFallbackOffers();
    	   WaitDialog.dismiss();
       }
       return view;
   }

   /**
    * @see android.support.v4.app.Fragment#onResume()
    */
   @Override
   public void onResume() {
       super.onResume();

       // Logs player's money and gold when the dialog resumes.
       String money = "sc=" + RPGPlusApplication.gameModel().mActivePlayer.getMoney();
       String gold = "hc=" + RPGPlusApplication.gameModel().mActivePlayer.getGold();

       ServerLog.info(AddFundsDialog.LOG_TAG, "AddfundsDialog onResume " + (money + gold));
   }

   /**
    * @see android.support.v4.app.Fragment#onStop()
    */
   @Override
   public void onStop() {
       super.onStop();

       // Logs player's money and gold when the dialog stops.
       String money = "sc=" + RPGPlusApplication.gameModel().mActivePlayer.getMoney();
       String gold = "hc=" + RPGPlusApplication.gameModel().mActivePlayer.getGold();

       ServerLog.info(AddFundsDialog.LOG_TAG, "AddfundsDialog onStop " + (money + gold));
   }

	@Override
	public void onSPBrandEngageError(String errorStatus) {
		// Example: with retriesLeft at 3, the first error lowers it to 2 and asks again; after
		// three failed retries the else branch ends the wait.
		if(retriesLeft > 0) {
			retriesLeft--;
			// If the retry request fails to start, no callback arrives, so the wait dialog is
			// closed and the fallback is shown here.
			if(!requestBrandEngageOffers()) {
				WaitDialog.dismiss();
				showFallbackOffers();
			}
		} else {
			WaitDialog.dismiss();
	 		showFallbackOffers();
		}
	}

	@Override
	public void onSPBrandEngageOffersAvailable(Intent activity) {
		// A null intent is handled the same way as having no offers.
		if(activity != null) {
			brandEngageIntent = activity;
	 		sponsorPayButton.setVisibility(View.VISIBLE);
	 		if (tapjoyButton != null) tapjoyButton.setVisibility(View.VISIBLE);
	 		if (statusText != null) {
	 			statusText.setVisibility(View.VISIBLE);
	 			statusText.setText(getResources().getString(R.string.earn_gems_status_select_from_left_button));
	 		}
			if(sponsorPayButton != null) {
				sponsorPayButton.setVisibility(View.VISIBLE);
			}
		} else {
			showFallbackOffers();
		}
 		// Runs in both branches, which ends the wait begun in onCreateView.
 		WaitDialog.dismiss();
	}

	@Override
	public void onSPBrandEngageOffersNotAvailable() {
		// Same retry rule as onSPBrandEngageError, so no-offer replies and errors draw on the same
		// budget.
		if(retriesLeft > 0) {
			retriesLeft--;
			if(!requestBrandEngageOffers()) {
				WaitDialog.dismiss();
				showFallbackOffers();
			}
		} else {
			WaitDialog.dismiss();
			showFallbackOffers();
		}
	}
}

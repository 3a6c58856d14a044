/*
 * Plays a video offer full-screen in landscape and, when it ends without error, shows a dialog of
 * follow-up offers. The intent's video URL is first resolved through HTTP redirects, and only the
 * resolved address is played. Each completion drives a chain of server calls: the offer list is
 * fetched and cached, the action URL is reported once, and a successful report triggers a balance
 * request whose result goes to the publisher's currency listener. The dialog, the offer cache and
 * the recorded and redeemed flags are shared fields that these callbacks read and write.
 */
package com.w3i.offerwall.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.w3i.common.Log;
import com.w3i.common.OnTaskCompletedListener;
import com.w3i.offerwall.W3iCurrencyListener;
import com.w3i.offerwall.W3iCurrencyListenerV2;
import com.w3i.offerwall.W3iListener;
import com.w3i.offerwall.business.Balance;
import com.w3i.offerwall.business.CTAOffer;
import com.w3i.offerwall.communication.HttpRedirectResolver;
import com.w3i.offerwall.communication.ServerRequestManager;
import com.w3i.offerwall.custom.views.CustomVideoViewLayout;
import com.w3i.offerwall.custom.views.CustomVideoViewLayout.OnVideoCompleted;
import com.w3i.offerwall.dialogs.custom.CTADialog;
import com.w3i.offerwall.listeners.OnGetCTAOffersCompletedListener;
import com.w3i.offerwall.manager.ActivityManager;
import com.w3i.offerwall.manager.DensityManager;
import com.w3i.offerwall.manager.PublisherSharedDataManager;
import com.w3i.offerwall.manager.SelectedCurrencyManager;
import com.w3i.offerwall.util.Unbinder;

import java.util.ArrayList;
import java.util.List;

public class ComplexVideoOfferActivity extends Activity {
	
	CustomVideoViewLayout videoLayout = null;
	String videoUrl = null;
	String actionUrl = null;
	/**
	 * Set once the action report gets a non-null response, so later completions of the video do
	 * not report it again.
	 */
	boolean actionRecorded = false;
	long parentOfferId;
	
	CTADialog dialog;
	/**
	 * Holds the list from the first successful non-empty fetch, with the replay entry appended; it
	 * stays null otherwise, so each completion fetches again.
	 */
	ArrayList<CTAOffer> offers;
	/**
	 * Set by a balance result; with the two fields below, it lets a dialog built on a later
	 * completion show the redeemed amount.
	 */
	boolean redeemed = false;
	String redeemedBalanceName;
	String redeemedAmount;
	
	private boolean videoReady = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//set orientation
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		//get screen size
		DeviceScreenSize deviceScreenSize = DensityManager.getDeviceScreenSize(this);
		videoLayout = new CustomVideoViewLayout(this, deviceScreenSize);
		setContentView(videoLayout);
		
		videoUrl = this.getIntent().getStringExtra("VideoURL");
		actionUrl = this.getIntent().getStringExtra("ActionURL");
		// A missing ParentOfferId extra leaves 0, and offerClickedListener then ignores clicks on
		// real offers.
		parentOfferId = this.getIntent().getLongExtra("ParentOfferId", 0);
		
		HttpRedirectResolver redirectResolver = 
			new HttpRedirectResolver( "Opera/9.80 (Linux; en) Presto/2.7.81 Version/11.00",
									new OnTaskCompletedListener() {
										
										@Override
										public void onTaskCompleted(String resolvedUrl) {
											try {
												// Keeps the resolved address, so a later restart in
												// onResume uses it instead of the original URL.
												videoUrl = resolvedUrl;
												videoLayout.setVideoSource(resolvedUrl);
												videoLayout.start();
											}
											catch (Exception e) {
												Log.d("ActivityManager: Unexpected exception caught in startComplexVideoOffer() onTaskCompleted()");
												e.printStackTrace();
											}	
										}
									});
		
		// Playback starts only from the completion callback above, not here.
		redirectResolver.execute(Uri.parse(videoUrl));
		
		Log.d("ComplexVideoOfferActivity: VideoURL = " + videoUrl +
				", ActionURL = " + actionUrl);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ServerRequestManager.getInstance().createSession();
		
		//when dialog is up, do not set stuff on video
		if (dialog == null) {		
			// Listeners are attached again on each resume, except while the offers dialog is
			// showing, so a resume cannot restart playback under it.
			videoLayout.setOnCompletionListener(videoCompletedListener);
			videoLayout.setOnCloseListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			if (videoReady) {
				videoLayout.setVideoSource(videoUrl);
				videoLayout.start();
			}
		}
	}
	
	//The handler that listens to when the video is finished playing
	//Shows the offers dialog, or finishes the activity on error
	private OnVideoCompleted videoCompletedListener = new OnVideoCompleted() {
		
		@Override
		public void videoCompleted(MediaPlayer mp, boolean isError) {
			Log.d("ComplexVideoOfferActivity: in OnCompletionListener()");
			
			if (shouldShowOffers(isError)) {
				Log.d("ComplexVideoOfferActivity: Action taken -> " + actionUrl);
				dialog = new CTADialog(ComplexVideoOfferActivity.this);
				
				// Only a completion with no cached list asks the server; the dialog stays in its
				// progress state until ctaOffersListener fills it.
				if (offers == null) {
					ServerRequestManager.getInstance().getCTAOffers(parentOfferId, ctaOffersListener);
					dialog.startProgress();
				}
				else {
					dialog.addOffers(offers);
				}
				
				// A successful report leads to a balance request, so the redeemed amount is known
				// only on a later completion, such as after a replay, which takes the branch
				// below.
				if (!actionRecorded) {
					ServerRequestManager.getInstance().actionTaken(actionUrl, ComplexVideoOfferActivity.this, actionTakenListener);
				}
				else if (redeemed && redeemedAmount != null && redeemedBalanceName != null) {
					dialog.setRedeemedBalance(redeemedBalanceName, redeemedAmount);
				}
				
				dialog.setOnOfferClickedListener(offerClickedListener);
				dialog.setOnCloseListener(closeListener);
				dialog.show();
			}
			else {
				finish();
			}
		}

		private boolean shouldShowOffers(boolean isError) {
			return !isError;
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		ServerRequestManager.getInstance().endSession();
	}

	@Override
	public void onBackPressed() {
		//if currently is playing
		if (videoLayout.isPlaying()){
			// Back never closes the activity, because super is not called; during playback it
			// moves 10000 past the current position, and otherwise it does nothing.
			videoLayout.seekTo(videoLayout.getCurrentPosition() + 10000);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		closeDialog();
		videoLayout.release();
		Unbinder.unbindReferences(videoLayout);
	}

	private void closeDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
	
	W3iCurrencyListenerV2 currencyListener = new W3iCurrencyListenerV2() {
		
		@Override
		public void onRedeem(String transactionId, List<Balance> balanceList) {
			redeemed  = true;
			
			W3iListener publisherListener = PublisherSharedDataManager.getCurrencyListener();
			if (publisherListener != null) {
				// The V2 type is tested first, so a listener implementing both interfaces receives
				// the call that includes the transaction id.
				if (publisherListener instanceof W3iCurrencyListenerV2) {
					((W3iCurrencyListenerV2)publisherListener).onRedeem(transactionId, balanceList);
				}
				else if (publisherListener instanceof W3iCurrencyListener) {
					((W3iCurrencyListener)publisherListener).onRedeem(balanceList);
				}
			}
			
			// Amounts are kept only while a dialog exists; the balance whose id matches the
			// selected currency is stored, and if several match, the last one wins.
			if (dialog != null && balanceList != null && balanceList.size() > 0) {
				for (Balance balance : balanceList) {
					if (balance.getId().equals(SelectedCurrencyManager.getInstance().getSelectedCurrency().getId())) {
						redeemedBalanceName = balance.getDisplayName();
						redeemedAmount = balance.getAmount();
					}
				}
			}
		}
	};
	
	OnTaskCompletedListener actionTakenListener = 
			new OnTaskCompletedListener() {
				
				@Override
				public void onTaskCompleted(String response) {
					// A null response counts as failure: actionRecorded stays false, so the next
					// completion reports the action again.
					if (response != null) {
						actionRecorded = true;
						ServerRequestManager.getInstance().getDeviceBalance(ComplexVideoOfferActivity.this, currencyListener, null, false);
					}
				}
			};
			
	OnGetCTAOffersCompletedListener ctaOffersListener = new OnGetCTAOffersCompletedListener() {

		@Override
		public void onCompletion(boolean success, ArrayList<CTAOffer> offersList) {
			CTAOffer replayOffer = new CTAOffer();
			replayOffer.setDisplayName("Replay");
			replayOffer.setShortMessage("Replay the video");
			replayOffer.setSmallIconUrl("http://files.softicons.com/download/system-icons/web0.2ama-icons-by-chrfb/png/128x128/Toolbar%20-%20Replay.png");
			// The negative id marks this entry as the replay choice, since offerClickedListener
			// treats any id below zero as replay.
			replayOffer.setOfferId(-1L);
			
			if (success) {
				// A successful but empty list adds nothing, not even the replay entry, and leaves
				// offers null, so the next completion fetches again.
				if (offersList != null && offersList.size() > 0) {
					offersList.add(replayOffer);
					offers = offersList;
					if (dialog != null) {
						dialog.addOffers(offers);
					}
				}
			}
			else if (dialog != null) {
				dialog.addOffer(replayOffer);
			}
			
			if (dialog != null) {
				dialog.stopProgress();
			}
		}
	};
	
	OnTaskCompletedListener ctaClickListener = 
		new OnTaskCompletedListener() {
		
		@Override
		public void onTaskCompleted(String response) {
			if (dialog != null) {
				dialog.stopProgress();
			}
			// A non-null response is passed to moveToMarket; a null one only clears the progress
			// state above.
			if (response != null) {
				ActivityManager activityManager = new ActivityManager();
				activityManager.moveToMarket(ComplexVideoOfferActivity.this, response);
			}
		}
	};
	
	CTADialog.OnOfferClickedListener offerClickedListener = new CTADialog.OnOfferClickedListener() {
		
		@Override
		public void onClick(CTAOffer clickedOffer) {
			// Replay restarts the video and drops the dialog; nulling it lets the next completion
			// build a fresh dialog and lets onResume attach listeners again.
			if (clickedOffer.getOfferId() < 0) {
				videoLayout.replay();
				dialog.dismiss();
				dialog = null;
			}
			else if (parentOfferId > 0){
				clickedOffer.setParentOfferId(parentOfferId);
				
				// The clicked offer leaves both the cache and the dialog, so a dialog rebuilt
				// after a replay does not offer it again.
				offers.remove(clickedOffer);
				dialog.removeOffer(clickedOffer);
				dialog.startProgress();
				ServerRequestManager.getInstance().ctaOfferClick(clickedOffer, ctaClickListener);
			}
		}
	};
	
	View.OnClickListener closeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
}

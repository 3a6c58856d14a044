package jp.talveren.rpgplus.dialogs.expansion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Date;

import jp.talveren.core.time.Scheduler;
import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.models.communication.ExpandTileImmediatelyCommand;
import jp.talveren.rpgplus.models.communication.PlayerSyncCommand;

public class ExpansionInProgressDialog extends AbstractExpansionDialog implements android.view.View.OnClickListener, Runnable {

	/**
	 * Ticks once per second while the expansion is running; stopped on dismiss and when time runs
	 * out.
	 */
	final Scheduler scheduler = new Scheduler();

	private float hardCostPerHour;

	private long startTimeSeconds;
	private long endTimeSeconds;
	private int durationSeconds;

	private TextView timeText;
	private ProgressBar progressBar;
	private TextView costText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.dialog_hood_expansion_in_progress, container, false);
		timeText = (TextView) mView.findViewById(R.id.txtTime);
		progressBar = (ProgressBar) mView.findViewById(R.id.btnExpandProgress);
		costText = (TextView) mView.findViewById(R.id.txtInstantCost);
		mView.findViewById(R.id.btnExpandImmediately).setOnClickListener(this);
        final AlphaAnimation alpha = new AlphaAnimation(0.6F, 0.6F);
        alpha.setDuration(0); // Make animation instant
        alpha.setFillAfter(true); // Tell it to persist after the animation ends
        
        mView.findViewById(R.id.btnExpandImmediately).setOnTouchListener(new View.OnTouchListener(){
        	@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					
					// Start animating the image
		    		v.startAnimation(alpha);
					
				}else if(event.getAction() == MotionEvent.ACTION_UP){

					// Stop animating the image
		    		v.clearAnimation();
		    		
		    		v.postInvalidate();
					
				}
				
				
				return false;
			}
        	
        	
        });
        
		GameModel model = RPGPlusApplication.gameModel();

		Date started = model.mPlayerMap.mTimeExpansionStarted;


		// With no start date, the fields stay zero and the countdown never starts.
		if(started != null){
			hardCostPerHour = model.mSharedGameProperties.mExpansionHardCurrencyCostPerHour;

			startTimeSeconds = started.getTime()/1000;
			// For example, 90 minutes gives 5400 seconds, which is also the progress bar maximum.
			durationSeconds = 	model.mPlayerMap.mNextHometownExpansion.mMinutesToComplete*60/*m->s*/;
			endTimeSeconds = startTimeSeconds + durationSeconds;

			progressBar.setMax(durationSeconds);

			// The timer is started only if time remains; if the expansion has already ended, one
			// refresh is enough.
			if (adjustTime()){
				scheduler.start(1, this);
			}
		}

		return mView;
	}

	public boolean adjustTime(){
		long currentTimeSeconds = RPGPlusApplication.time().getCurrentTimeInSeconds();

		// We have 2 times here:

		// Duration: time between the start and end time of the expansion
		// Remaining: time between now and the end time of the expansion

		// Therefore, elapsed is duration - remaining
		// It is the value that will be used to update the progress bar

		// 'remaining' is time till the end of the expansion
		int remainingSeconds = (int) Math.max(endTimeSeconds - currentTimeSeconds,0);
		int elapsed = durationSeconds - remainingSeconds;

		int h = 0;
		int m = 0;
		int s = 0;

		if(remainingSeconds != 0){
			// For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds.
			h = remainingSeconds/(3600/*s in h*/);
			s = remainingSeconds - (h*3600); // s in current hour
			m = s/(60/*s in m*/);
			s = s - (m*60); // s remaining
		}

		timeText.setText(String.format("%d:%02d:%02d", h, m, s));
		progressBar.setProgress(elapsed);
		costText.setText("" + getHardCurrencyCost());

		// False means the expansion has finished, which tells the caller to stop ticking.
		if(remainingSeconds != 0){
			return true;
		}else
			return false;
	}

	@Override
	public void dismiss() {

		super.dismiss();

		scheduler.stop();
	}

	@Override
	public void onDestroyView() {
		scheduler.stop();

		super.onDestroyView();
	}


	private int getHardCurrencyCost() {
		long currentTimeInSeconds = RPGPlusApplication.time().getCurrentTimeInSeconds();
		// Remaining hours times the hourly rate, rounded up, with at least 1. For example, 1800 s
		// left at 3 per hour gives ceil(1.5) = 2.
		return  Math.max(1, (int)Math.ceil((endTimeSeconds - currentTimeInSeconds)/ 3600.0F * hardCostPerHour));
	}

	@Override
	public void onClick(View v) {
		int hardCurrencyCost;

		switch (v.getId()) {
		case R.id.btnExpandImmediately:

			// This value is the one sent; canExpand works out the cost again, which can differ if
			// a second passes between the two calls.
			hardCurrencyCost = getHardCurrencyCost();

			if(canExpand(getHardCurrencyCost()) && hardCurrencyCost > 0){
				this.dismiss();

				new ExpandTileImmediatelyCommand(mMapViewActivity, hardCurrencyCost);
			}

			break;
		}
	}
	
	
	@Override
	public void run() {
		// The scheduler calls run off the UI thread, so view updates are moved onto it.
		android.app.Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(!adjustTime()){

					// When the countdown ends while the dialog is visible, ticking stops and the
					// client syncs with the server to pick up the finished expansion.
					if(!isHidden()){
						scheduler.stop();
						// Perform a player sync to get the current state of the server
						new PlayerSyncCommand();
					}

				}
			}});
	}
}

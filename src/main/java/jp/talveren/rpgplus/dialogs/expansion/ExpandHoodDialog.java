/*
 * Confirmation dialog for starting an expansion. It shows the next expansion's soft-currency cost
 * and duration from the game model. The start button hands an expand-hood intent, with the chosen
 * tile's indices, straight to the map activity's onNewIntent. The tile given through setData is
 * unselected when the dialog goes through this class's dismiss.
 */
package jp.talveren.rpgplus.dialogs.expansion;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.data.json.ExpansionRequirement;
import jp.talveren.rpgplus.displays.ExpansionTile;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;

public class ExpandHoodDialog extends AbstractExpansionDialog implements android.view.View.OnClickListener{

	private ExpansionTile tile;
	
	public ExpandHoodDialog(){

		
		
	}
	
	/**
	 * Call before show(); a null or unset tile leaves the index extras out of the intent and skips
	 * unselecting on dismiss.
	 */
	public void setData(ExpansionTile tile){
		
		this.tile = tile;
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.dialog_hood_expand, container, false);

		ExpansionRequirement expansion = RPGPlusApplication.gameModel().mPlayerMap.mNextHometownExpansion;

		TextView txtCurrencyCost = (TextView) mView.findViewById(R.id.txtCurrencyCost);
		txtCurrencyCost.setText("" + expansion.mSoftCurrencyCost);

		TextView txtTime = (TextView) mView.findViewById(R.id.txtTime);
		// Duration is stored in whole minutes, so seconds are always zero; for example 135 minutes
		// gives h=2, m=15 and the text 2:15:00.
		int h = expansion.mMinutesToComplete / 60;
		int m = expansion.mMinutesToComplete - (h * 60);
		int s = 0;
        txtTime.setText(String.format("%d:%02d:%02d", h, m, s));

        mView.findViewById(R.id.btnStartExpand).setOnClickListener(this);
        
        // A fixed 0.6 alpha with zero duration and fill-after dims the button while it is pressed;
        // ACTION_UP clears the animation and redraws.
        final AlphaAnimation alpha = new AlphaAnimation(0.6F, 0.6F);
        alpha.setDuration(0); // Make animation instant
        alpha.setFillAfter(true); // Tell it to persist after the animation ends
        
        mView.findViewById(R.id.btnStartExpand).setOnTouchListener(new View.OnTouchListener(){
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
				
				
				// Returning false leaves the touch unconsumed, so the click listener still fires.
				return false;
			}
        	
        	
        });
        
		return mView;
	}
	
	@Override
	public void dismiss(){
		
		super.dismiss();
		
		if(tile != null)
			tile.unselect();
		
	}
	


		@Override
		public void onClick(View v) {

			Intent intent = null;

			switch (v.getId()) {
				case R.id.btnStartExpand:
					intent = new Intent();
					intent.putExtra("jp.talveren.rpgplus.extras.type", MapViewActivity.INTENT_TYPE_EXPAND_HOOD);
					
					// Without a tile the intent carries only the type extra.
					if(tile != null){
						intent.putExtra("jp.talveren.rpgplus.extras.tileIndexX", tile.mIndexX);
						intent.putExtra("jp.talveren.rpgplus.extras.tileIndexY", tile.mIndexY);
					}
							
					
					mMapViewActivity.onNewIntent(intent);
					
					// Calls the base dismiss directly, which clears the active slot but skips this
					// class's override, so the tile is not unselected on this path.
					super.dismiss();
							
					break;
			}
		}

		@Override
		public boolean handleEvent(FZEvent event) {
			// No events are handled here.
			return false;
		}
}

/*
 * Static entry points the map activity uses to open expansion dialogs. They share one active slot
 * that AbstractExpansionDialog fills on show and clears on dismiss, so an open expansion dialog
 * blocks the in-progress and start dialogs.
 */
package jp.talveren.rpgplus.dialogs.expansion;

import java.util.Date;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.displays.ExpansionTile;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;

public class ExpansionDialogManager{

	public static RPGPlusDialogFragment active;
	
	public static void showCompletedDialog(MapViewActivity activity) {
		// Any open expansion dialog is closed first; the completion dialog is shown at most once,
		// guarded by the model's mDidShow flag.
		if (active != null) {
			active.dismiss();
		}
		
		if(!RPGPlusApplication.gameModel().mDidShow){
			RPGPlusApplication.gameModel().mDidShow = true;
			new ExpansionCompleteDialog().show(activity.getSupportFragmentManager());
		}
	}
	

	public static RPGPlusDialogFragment showExpandDialog(MapViewActivity activity){
		RPGPlusDialogFragment dialog = null;
		// Returns null and shows nothing when a dialog is already active or no expansion is
		// running.
		if(active == null){
			Date started = RPGPlusApplication.gameModel().mPlayerMap.mTimeExpansionStarted;
			boolean started_expansion = (started != null && started.getTime() != 0);
			
			if(started_expansion){
				dialog = new ExpansionInProgressDialog();
			}
		}
		
		if(dialog != null)
			dialog.show(activity.getSupportFragmentManager());
		
		return dialog;
	}
	
	public static void showExpandDialogForTile(MapViewActivity activity, ExpansionTile tile){
		
		AbstractExpansionDialog dialog = null;
		if(active == null){
			Date started = RPGPlusApplication.gameModel().mPlayerMap.mTimeExpansionStarted;
			boolean started_expansion = (started != null && started.getTime() != 0);
			
			if(started_expansion){
				dialog = new ExpansionInProgressDialog();
			}
			else{
				ExpandHoodDialog ehd = new ExpandHoodDialog();
				dialog = ehd;
				ehd.setData(tile);
			}
		}
		
		if(dialog != null)
			dialog.show(activity.getSupportFragmentManager());
		
	}
	
}

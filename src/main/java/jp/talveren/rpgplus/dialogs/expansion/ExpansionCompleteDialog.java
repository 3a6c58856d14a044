/*
 * Acknowledgement dialog shown when an expansion has finished. Its only button dismisses it, which
 * frees the active-dialog slot through the base class.
 */
package jp.talveren.rpgplus.dialogs.expansion;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;

public class ExpansionCompleteDialog extends AbstractExpansionDialog implements View.OnClickListener {
	
	public ExpansionCompleteDialog() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.dialog_hood_expanded, container, false);
		mView.findViewById(R.id.btnAcknowledge).setOnClickListener(this);
		
		return mView;
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
	
	@Override
	public void show(FragmentManager manager){
		super.show(manager);
		// The base show has already registered this as the active dialog before the model's
		// expanded-on-startup flag is reset.
		RPGPlusApplication.gameModel().mIsHoodExpandedOnStartup = false;
	}

	@Override
	public boolean handleEvent(FZEvent event) {
		// No events are handled here.
		return false;
	}

}

/*
 * Confirmation dialog whose yes button leaves the current flow and whose ok button and back key
 * only dismiss it. Callers set the tutorial flag with setIsTutorial before the user answers. With
 * the flag set, yes dismisses the dialog and relaunches MapViewActivity marked as an exit. Without
 * it, yes ends the game and finishes the map activity.
 */
package jp.talveren.rpgplus.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;

public class ExitDialog extends RPGPlusDialogFragment implements OnClickListener {

    private boolean tutorial = false;    //Variable to see if player is in tutorial
    
    /**
     * Must be called before the yes tap to matter; the default of false sends yes down the
     * game-over path.
     */
    public void setIsTutorial(boolean isTutorial) {
        tutorial = isTutorial;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exit_dialog, container, false);
        view.findViewById(R.id.exit_dialog_yes_button).setOnClickListener(this);
        view.findViewById(R.id.exit_dialog_ok).setOnClickListener(this);
        
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.exit_dialog_ok) { 
            dismiss();
        } else if (v.getId() == R.id.exit_dialog_yes_button) { 
            if (tutorial) {
                dismiss();
                Intent i = new Intent(getContext(), MapViewActivity.class);
                i.putExtra("jp.talveren.rpgplus.extras.type", MapViewActivity.INTENT_TYPE_EXIT);
                // CLEAR_TOP reuses an existing MapViewActivity in the task and removes the
                // activities above it, while the extra marks this launch with INTENT_TYPE_EXIT.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(i);
            } else {    //Game over
                // The game-over path runs only when the host is a MapViewActivity; on any other
                // host, yes does nothing at all, not even dismiss.
                if (getActivity() instanceof MapViewActivity) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {     
                            RPGPlusApplication.endGame();
                            ((MapViewActivity) getActivity()).finish();
                            dismiss();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }
}

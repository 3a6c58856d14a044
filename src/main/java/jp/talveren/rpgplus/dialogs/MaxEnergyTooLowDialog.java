/*
 * Notice dialog built from the energy-too-low layout, whose only wiring is a click on the main
 * control that dismisses it. handleEvent returns false for every event.
 */
package jp.talveren.rpgplus.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;

public class MaxEnergyTooLowDialog extends RPGPlusDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.energy_too_low_dialog, container, false);

        view.findViewById(R.id.dialog_main_control).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        return view;
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }
}

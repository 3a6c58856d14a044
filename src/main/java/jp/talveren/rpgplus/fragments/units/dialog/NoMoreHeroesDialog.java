/*
 * Shows a fixed notice from the fragment_dialog_no_more_heroes layout, whose think_about_it_btn
 * button only closes the dialog; it ignores every dispatched event.
 */
package jp.talveren.rpgplus.fragments.units.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;

public class NoMoreHeroesDialog extends RPGPlusDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_no_more_heroes, container, false);

        v.findViewById(R.id.think_about_it_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return v;
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        // Always false, because the notice holds no state that an event could change.
        return false;
    }
}

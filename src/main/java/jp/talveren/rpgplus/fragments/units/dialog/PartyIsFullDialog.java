/*
 * Tells the user the party is full and offers an edit_party button. Tapping it dispatches a
 * TabWillChangedEvent with the value 3 and then closes the dialog. onCreate applies the title-less
 * DialogTheme style before the view is built, and dispatched events are ignored.
 */
package jp.talveren.rpgplus.fragments.units.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.fragments.units.event.TabWillChangedEvent;

public class PartyIsFullDialog extends RPGPlusDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_party_is_full, container, false);

        v.findViewById(R.id.edit_party).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is dispatched before dismiss, so listeners get the tab request even
                // though the dialog closes right after.
                dispatchEvent(new TabWillChangedEvent(3));
                dismiss();
            }
        });

        return v;
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }
}

/*
 * Shows a fixed notice from its own layout whose only control, the OK button, closes the dialog,
 * and it ignores every event passed to handleEvent.
 */
package jp.talveren.rpgplus.dialogs.expansion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;

public class ExpansionMaxedOutDialog extends AbstractExpansionDialog implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in the inherited mView field as well as returned.
        this.mView = inflater.inflate(R.layout.dialog_expansion_maxed_out, container, false);
        this.mView.findViewById(R.id.ok_button).setOnClickListener(this);
        return this.mView;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        // Returning false reports the event as not handled.
        return false;
    }
}

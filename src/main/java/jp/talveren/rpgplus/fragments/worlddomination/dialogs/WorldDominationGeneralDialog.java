/*
 * Shows a plain dialog whose layout id is supplied by the caller, such as the declare-war outcome
 * dialogs, with an okay button that closes it.
 */
package jp.talveren.rpgplus.fragments.worlddomination.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.uilib.button.StyleableButton;

public class WorldDominationGeneralDialog extends RPGPlusDialogFragment {
    /**
     * Layout resource id; 0 means none, and onCreateView then returns no view.
     */
    private final int layout;

    public WorldDominationGeneralDialog() {
        layout = 0;
    }

    /**
     * Construct the dialog to use a different layout id
     */
    public WorldDominationGeneralDialog(int layout) {
        this.layout = layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (layout == 0) {
            return null;
        }
        // Any layout passed in must contain a StyleableButton with id dialog_button_okay, because
        // it is looked up and cast without a check.
        final View view = inflater.inflate(layout, container, false);
        ((StyleableButton) view.findViewById(R.id.dialog_button_okay))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WorldDominationGeneralDialog.this.dismiss();
                    }
                });
        return view;
    }
}

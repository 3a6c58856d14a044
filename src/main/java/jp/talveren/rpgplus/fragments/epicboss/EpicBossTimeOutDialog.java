/*
 * Shows the epic boss timeout message with a single OK button that dismisses it.
 */
package jp.talveren.rpgplus.fragments.epicboss;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.uilib.button.StyleableButton;

public class EpicBossTimeOutDialog extends RPGPlusDialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_epic_boss_timeout, container, false);
        StyleableButton okButton = (StyleableButton) root.findViewById(R.id.epic_boss_ok_timeout_button);

        // The listener holds this dialog so that its click can dismiss it.
        okButton.setOnClickListener(new OkClickListener(this));

        return root;
    }

    static final class OkClickListener implements View.OnClickListener {
        final EpicBossTimeOutDialog dialog;

        OkClickListener(EpicBossTimeOutDialog dialog) {

            super();
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {

            // Dismissing is the button's only effect; nothing is passed back to the caller.
            dialog.dismiss();
        }
    }
}

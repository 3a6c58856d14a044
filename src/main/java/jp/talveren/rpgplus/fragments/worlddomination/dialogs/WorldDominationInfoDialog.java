/*
 * Shows the world domination help dialog, filling its text view with the help text held in the
 * shared game properties.
 */
package jp.talveren.rpgplus.fragments.worlddomination.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;

public class WorldDominationInfoDialog extends RPGPlusDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.dialog_worlddomination_help, container, false);
        // The text is read each time the view is created, so it reflects the model at that moment.
        String helpText = RPGPlusApplication.gameModel().mSharedGameProperties.mWorldDominationHelpText;
        ((TextView) view.findViewById(R.id.worlddomination_help_text)).setText(helpText);
        return view;
    }
}

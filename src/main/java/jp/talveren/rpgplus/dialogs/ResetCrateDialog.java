/*
 * Shows the rarities a mystery crate can yield, plus a reset button. Pressing it shows the wait
 * dialog and sends a crate reset command with this dialog as its listener. On success the dialog
 * closes the wait dialog, dismisses itself and then forwards the success to the listener given to
 * its constructor.
 */
package jp.talveren.rpgplus.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.store.OnCrateResetListener;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.models.communication.CrateResetCommand;

public class ResetCrateDialog extends RPGPlusDialogFragment implements OnCrateResetListener {

    final LocalMysteryGroup mysteryGroup;
    private final OnCrateResetListener listener;

    /**
     * context is unused; mysteryGroup supplies both the rarities shown and the group the reset
     * command targets.
     */
    public ResetCrateDialog(Context context, LocalMysteryGroup mysteryGroup, OnCrateResetListener listener) {
        this.mysteryGroup = mysteryGroup;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_reset_crate, container, false);

        View rarityView = view.findViewById(R.id.store_rarity_grouping);
        RarityHelper.setRarityImages(getContext(), rarityView, mysteryGroup.getPossibleRarities());

        View resetButton = view.findViewById(R.id.reset_crate_button);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WaitDialog.show(getContext());
                // Passing this dialog rather than listener lets it close the wait dialog and
                // dismiss itself before the outer listener hears of the reset.
                new CrateResetCommand(getActivity(), mysteryGroup.getMysteryGroup(), ResetCrateDialog.this).execute();
            }
        });

        return view;
    }

    @Override
    public void onCrateResetSuccess() {
        WaitDialog.close();
        dismiss();
        listener.onCrateResetSuccess();
    }
}

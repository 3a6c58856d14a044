/*
 * Inflates the decision round congratulations layout and returns it, with no data binding or
 * listeners.
 */
package jp.talveren.rpgplus.fragments.worlddomination.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;

/**
 * Shows the decision round congratulations layout.
 */
public class WorldDominationDecisionCongratsDialog extends RPGPlusDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed only for layout parameters; attaching the view is left to the
        // fragment.
        View root = inflater.inflate(R.layout.world_domination_decision_guild_congrats_dialog, container, false);
        return root;
    }
}

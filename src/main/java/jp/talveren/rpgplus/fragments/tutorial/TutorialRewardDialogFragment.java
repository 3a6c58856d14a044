/*
 * Tutorial reward dialog that closes when tapped anywhere on its layout and reports no event as
 * handled.
 */
package jp.talveren.rpgplus.fragments.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;

public class TutorialRewardDialogFragment extends RPGPlusDialogFragment implements View
        .OnClickListener {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base class runs its onCreateView first, but the view it returns is not used; this
        // dialog shows the inflated reward layout instead.
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.tutorial_reward_layout, container, false);
        // The listener is set on the root, so a tap anywhere inside the layout closes the dialog.
        rootView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }
}

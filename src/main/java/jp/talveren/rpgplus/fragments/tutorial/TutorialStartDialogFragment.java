/*
 * Dialog shown at the start of the tutorial that closes on a tap or on cancel. Taps and cancels
 * both go through the overridden dismiss, which tells the tutorial controller that the
 * START_TUTORIAL section is finished before the dialog closes.
 */
package jp.talveren.rpgplus.fragments.tutorial;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;

public class TutorialStartDialogFragment extends RPGPlusDialogFragment implements View
        .OnClickListener {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.tutorial_start_reward_layout, container, false);
        // A tap anywhere on the inflated layout calls onClick, which dismisses the dialog.
        rootView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    // A cancel (a tap beside the dialog) is a dismissal too.
    @Override
    public void onCancel(DialogInterface dialog) {
        dismiss();
    }


    // Notify the tutorial before dismissing.
    @Override
    public void dismiss() {
        // The host activity is passed to the controller along with the section. This runs on every
        // dismiss path, so the section is deactivated whether the player taps or cancels.
        RPGPlusApplication.controller().getTutorial().deactivate(Section.START_TUTORIAL, getActivity());
        super.dismiss();
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }
}

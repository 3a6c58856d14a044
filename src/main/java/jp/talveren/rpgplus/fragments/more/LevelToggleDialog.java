/*
 * Shows the building-level toggle explanation layout in a dialog and handles no events.
 */
package jp.talveren.rpgplus.fragments.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;

/**
 * Dialog shown from the building level toggle setting
 */

public class LevelToggleDialog extends RPGPlusDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.level_toggle_dialog, container, false);
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        // Returns false for every event, so this dialog handles none of them.
        return false;
    }


}

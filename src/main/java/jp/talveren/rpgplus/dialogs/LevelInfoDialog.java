/*
 * Dialog that inflates the level info layout and passes the dialog, the database agent and the
 * view to a LevelInfoDatabaseTask. Filling in the values is left to that task. handleEvent returns
 * false for every event.
 */
package jp.talveren.rpgplus.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;

import unnamed.LevelInfoDatabaseTask;

public class LevelInfoDialog extends RPGPlusDialogFragment { 

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.level_info_dialog, container, false);

        // grab values
        new LevelInfoDatabaseTask(this, RPGPlusApplication.getDatabaseAgent(), view).execute(this);


        return view;
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }
}

/*
 * Inflates the guild header layout as a dialog without binding any data or listeners to it;
 * handleEvent returns false for every event.
 */
package jp.talveren.rpgplus.fragments.guild.dialogs;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;

public class GuildHeaderDialog extends RPGPlusDialogFragment {

    private FragmentActivity activity;

    public GuildHeaderDialog(FragmentActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_guild_header, container, false);
    }

    @Override
    public boolean handleEvent(FZEvent aEvent) {
        return false;
    }
}

/*
 * Shows a one-button prompt whose button opens the guild dialog through DialogHelper and then
 * closes this prompt; handleEvent returns false for every event.
 */
package jp.talveren.rpgplus.fragments.guild.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.dialogs.DialogHelper;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;

public class GuildJoinGuildDialog extends RPGPlusDialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.dialog_guild_join_guild, container, false);
        parentView.findViewById(R.id.guild_join_guild_find_or_create_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showGuildDialog(getContext(), getFragmentManager());
                // Runs after the guild dialog is requested, so the prompt closes once that dialog
                // is asked to open.
                dismiss();
            }
        });
        return parentView;
    }

    @Override
    public boolean handleEvent(FZEvent theEvent) {
        return false;
    }
}

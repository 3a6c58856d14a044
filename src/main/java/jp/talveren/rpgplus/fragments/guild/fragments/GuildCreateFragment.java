package jp.talveren.rpgplus.fragments.guild.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;

/**
 * Create tab of a player without a guild: a name and a tag are sent with "create_guild", and once
 * the guild exists the guild tab reloads the player's guild and shows the member tabs. Errors are
 * told by the guild tab, which knows the guild error codes. The join button leads to the guild
 * list tab.
 */
public class GuildCreateFragment extends RPGPlusFragment implements View.OnClickListener, CommandProtocol {
    private EditText nameInput;
    private EditText tagInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guild_create, container, false);
        nameInput = (EditText) view.findViewById(R.id.edit_name);
        tagInput = (EditText) view.findViewById(R.id.edit_tag);
        view.findViewById(R.id.create_submit_button).setOnClickListener(this);
        view.findViewById(R.id.create_join_button).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_submit_button:
                String name = nameInput.getText().toString().trim();
                String tag = tagInput.getText().toString().trim();
                // Both fields are needed; an empty one gets the focus and nothing is sent.
                if (name.length() == 0) {
                    nameInput.requestFocus();
                } else if (tag.length() == 0) {
                    tagInput.requestFocus();
                } else {
                    WaitDialog.show(getActivity());
                    ParamsMap params = new ParamsMap();
                    params.put("name", name);
                    params.put("tag", tag);
                    new MapCommand(CommandProtocol.GUILDS_CREATE, "guilds.guilds", params, Command.SYNCHRONOUS, null, this);
                }
                break;
            case R.id.create_join_button:
                // The list tab follows the create tab.
                ((GuildTabFragment) getParentFragment()).getTabHost().setCurrentTab(1);
                break;
        }
    }

    @Override
    public void onCommandSuccess(CommandResponse response) {
        WaitDialog.close();
        GuildTabFragment tabFragment = (GuildTabFragment) getParentFragment();
        if (tabFragment != null) {
            tabFragment.restartFragment();
        }
    }

    @Override
    public void onCommandError(CommandResponse response, String errorMessage, String title) {
        WaitDialog.close();
        GuildTabFragment tabFragment = (GuildTabFragment) getParentFragment();
        if (tabFragment != null) {
            tabFragment.onCommandError(response, errorMessage, title);
        }
    }
}

/*
 * Asks for confirmation before a guild membership action such as accepting or rejecting a join
 * request, rescinding or disbanding. The title string picks the message by comparison with
 * localized resource strings. The command method and params are supplied by the caller and only
 * forwarded. On OK they go unchanged to GuildRequestFragment.sendCommand, and the dialog dismisses
 * itself without waiting for a result.
 */
package jp.talveren.rpgplus.fragments.guild.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.guild.GuildJoinRequests;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildRequestFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;

public class GuildRequestDialog extends RPGPlusDialogFragment implements View.OnClickListener {
    private GuildRequestFragment    fragment;
    /**
     * Shown as the heading and also used as the action selector when choosing the message.
     */
    private String                  title;
    private ParamsMap               params;
    private String                  method;
    private GuildJoinRequests       requester;

    public GuildRequestDialog(GuildRequestFragment fragment, String title, GuildJoinRequests requester, String method, ParamsMap params) {
        this.fragment = fragment;
        this.title = title;
        this.params = params;
        this.method = method;
        this.requester = requester;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.alert_guild_request, container, false);

        TextView messageField = (TextView)view.findViewById(R.id.guild_alert_message);

        // Compares resolved text, so a title built from any other string never matches. With no
        // match, the message view keeps whatever the layout holds.
        if (title.equals(fragment.getText(R.string.guild_request_accept_title).toString())) {
            // requester is read only in the accept and reject branches.
            messageField.setText(fragment.getString(R.string.guild_accept_guild_message, requester.mUserName).toString());
        }
        else if (title.equals(fragment.getText(R.string.guild_request_reject_title).toString())) {
            messageField.setText(fragment.getString(R.string.guild_reject_guild_message, requester.mUserName).toString());
        }
        else if (title.equals(fragment.getText(R.string.guild_rescind_title).toString())) {
            messageField.setText(fragment.getString(R.string.guild_rescind_guild_message).toString());
        }
        else if (title.equals(fragment.getText(R.string.guild_disband_title).toString())) {
            messageField.setText(fragment.getString(R.string.guild_disband_guild_message).toString());
        }

        ((TextView)view.findViewById(R.id.guild_alert_title)).setText(title);

        view.findViewById(R.id.guild_alert_cancel_button).setOnClickListener(this);
        view.findViewById(R.id.guild_alert_okay_button).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Runs for either button before anything else.
        WaitDialog.close();
        if (v.getId() == R.id.guild_alert_cancel_button) {
            dismiss();
        } else if (v.getId() == R.id.guild_alert_okay_button) {
            // The dialog is dismissed right after handing off, without waiting for the command's
            // result.
            fragment.sendCommand(method, params);
            dismiss();
        }
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }
}

/*
 * Shows a guild's details in a dialog, first from the GuildSummary passed to the constructor and
 * then from a fresh copy requested from the server. onCreateView fills the labels, leaving the
 * owner blank, and fires a "load_guild_by_guild_id" command whose results go to commandProtocol.
 * On success that protocol rewrites every label through the stored rootView, owner included; on
 * error it builds an ErrorDialogFragment from the server's reason. The resign button only opens a
 * GuildAlertDialog with the resign text.
 */
package jp.talveren.rpgplus.fragments.guild.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import java.util.HashMap;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.guild.GuildSummary;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.StringUtil;
import jp.talveren.uilib.text.CustomTextView;

public class GuildInformationDialog extends RPGPlusDialogFragment implements OnClickListener {

    /**
     * Starting data for the labels; its mGuildId also keys the server request.
     */
    private final GuildSummary  guild;
    /**
     * Used for string lookups and the support fragment manager instead of getActivity(), both for
     * the resign alert and for error dialogs.
     */
    private final FragmentActivity activity;
    /**
     * Kept so the command callback can reach the labels; it is null until onCreateView has run.
     */
    View                        rootView;

    /**
     * Both values arrive through constructor parameters, not a Bundle, and are only stored here.
     */
    public GuildInformationDialog(FragmentActivity activity, GuildSummary guild) {
        super();
        this.activity = activity;
        this.guild = guild;
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        // Returns false for every event, so this dialog handles none of them.
        return false;
    }
    
		@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the dialog framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.guild_info_dialog, container, false);

        // Set OnClick listeners
        rootView.findViewById(R.id.guild_info_resign_button).setOnClickListener(this);

        // Set the text fields to the values of the given guild summary.
        ((CustomTextView) rootView.findViewById(R.id.guild_name_label)).setText(guild.mName + "");
        ((CustomTextView) rootView.findViewById(R.id.guild_tag_label)).setText(guild.mTag + "");
        ((CustomTextView) rootView.findViewById(R.id.guild_owner_label)).setText("");
        ((CustomTextView) rootView.findViewById(R.id.guild_members_label)).setText(guild.mMemberCount + "/" + guild.mMemberLimit);
        ((CustomTextView) rootView.findViewById(R.id.guild_trophies_label)).setText(guild.mRank + "");
        ((CustomTextView) rootView.findViewById(R.id.guild_description_label)).setText(guild.mGuildDesc + "");

        // request more information
        ParamsMap paramsMap = new ParamsMap();
        // The response is expected to be a full GuildSummary, which also carries the owner name
        // missing from the summary.
        paramsMap.put("guild_id", guild.mGuildId);
        // The command object is not kept; its outcome comes back only through commandProtocol.
        // That field's initializer runs during construction, so it is already set here.
        new MapCommand("load_guild_by_guild_id", "guilds.guilds", paramsMap, Command.SYNCHRONOUS, null, commandProtocol);

        
        return rootView;
    }

    // -----------------------------------------------------------------------------------
    // Listeners
    // -----------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        // Only the resign button has this listener, so only its id is handled.
        switch (v.getId()) {

        case R.id.guild_info_resign_button:
            // pressed resign
            GuildAlertDialog gad = new GuildAlertDialog(activity, activity.getText(R.string.players_guild_resign_alert_message).toString(), activity.getText(
                R.string.players_guild_resign_alert_title).toString(), null);
            
            // Shown on the activity's fragment manager, so it sits beside this dialog rather than
            // inside it.
            gad.show(activity.getSupportFragmentManager());
            
            break;

        }
    }

    /**
     * Callbacks for the guild lookup; both paths close the wait dialog.
     */
    private final CommandProtocol commandProtocol = new CommandProtocol() {

        @Override
        public final void  onCommandError(CommandResponse error, String errorMessage,  String errorTitle) {
            WaitDialog.close();

            // Kept when the server sends no response, so the switch falls to the default branch.
            String reason = "GENERIC_ERROR";
            if(error != null) {
                HashMap<?, ?> resultMap = (HashMap<?, ?>) error.mReturnValue;
                // The failure reason is read from the "reason" key of the returned map.
                reason = (String) resultMap.get("reason");
            }
            
            ErrorDialogFragment dailog = new ErrorDialogFragment();
            dailog.setDefaultTitle(R.string.default_error_title);
            dailog.setDefaultMessage(R.string.default_error_message);
            // Defaults first, so the dialog has a title, message and OK button even if a later
            // setter gets an empty value.
            dailog.setPositiveButton(R.string.ok, dismissListener);

            // GENERIC_ERROR is passed as the fallback constant for the reason lookup.
            switch (StringUtil.stringToEnum(GuildTabFragment.GUILD_ERROR_CODES.class, reason,
                GuildTabFragment.GUILD_ERROR_CODES.GENERIC_ERROR)) {

            // Only this reason has its own strings; every other reason shows the server's title
            // and message.
            case GUILD_NOT_FOUND:
                dailog.setTitle(R.string.guild_error_title_guild_not_found);
                dailog.setMessage(R.string.guild_error_message_guild_not_found);
                break;

            default:
                dailog.setTitle(errorTitle);
                dailog.setMessage(errorMessage);
                break;
            }

            // Uses the stored activity, so the error is still shown if the fragment has been
            // detached by the time the error arrives.
            dailog.show(activity.getSupportFragmentManager());
        }

        @Override
        public final void onCommandSuccess(CommandResponse response) {
            
            // The cast assumes the lookup returns a GuildSummary; its fields replace the ones from
            // the constructor.
            GuildSummary retrievedGuild = (GuildSummary) response.mReturnValue;
                      
            ((CustomTextView) rootView.findViewById(R.id.guild_name_label)).setText(retrievedGuild.mName + "");
            ((CustomTextView) rootView.findViewById(R.id.guild_tag_label)).setText(retrievedGuild.mTag + "");
            ((CustomTextView) rootView.findViewById(R.id.guild_owner_label)).setText(retrievedGuild.mOwnerName + "");
            ((CustomTextView) rootView.findViewById(R.id.guild_members_label)).setText(retrievedGuild.mMemberCount + "/"
                + retrievedGuild.mMemberLimit);
            ((CustomTextView) rootView.findViewById(R.id.guild_trophies_label)).setText(retrievedGuild.mRank + "");
            ((CustomTextView) rootView.findViewById(R.id.guild_description_label)).setText(retrievedGuild.mGuildDesc + "");

            // Closed only after every label has been rewritten.
            WaitDialog.close();
        }
    };

    /**
     * OK action of the error dialog; it just dismisses that dialog.
     */
    final DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

}

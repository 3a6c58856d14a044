/*
 * Shows up to three randomly picked guilds from a candidate list that the player can apply to,
 * sends an add_conscript command for the tapped guild, and reports every outcome to analytics. The
 * dialog is itself the CommandProtocol for that command. On success it closes. On error it maps
 * the server's reason to an error dialog, and when the chosen guild is full it drops that guild
 * and either reshuffles the remaining candidates or fetches a fresh list through the static
 * fetchGuildListAsync. displayedGuilds is the list the adapter shows and the logger reads, so it
 * is cleared and refilled in place. mSelectedGuild must be set before the command is sent so both
 * callbacks can log it.
 */
package jp.talveren.rpgplus.fragments.guild.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.talveren.networksdk.utils.GenericListener;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.guild.GuildList;
import jp.talveren.rpgplus.data.json.guild.GuildSummary;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.GeneralDialog;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.StringUtil;
import jp.talveren.uilib.button.ThrottleOnClickListener;

import unnamed.GuildJoinConscriptionAdapter;

public class GuildJoinConscriptionDialog extends RPGPlusDialogFragment implements CommandProtocol {

    /**
     * Caps how many guilds are shown, and is also the pool size below which a capacity error
     * triggers a refetch instead of a reshuffle.
     */
    public static final int MIN_DISPLAY_NUM = 3;

    private ListView listView;
    private final Handler handler = new Handler();
    /**
     * Receives displayedGuilds in onCreateView; refreshDisplayedGuilds changes that same list and
     * then notifies this adapter.
     */
    final GuildJoinConscriptionAdapter adapter = new GuildJoinConscriptionAdapter(this);
    /**
     * Final and only ever cleared and refilled, so the reference given to the adapter stays valid.
     */
    private final List<GuildSummary> displayedGuilds = new ArrayList<GuildSummary>();
    /**
     * Pool the shown guilds are drawn from; it is shuffled in place, so a list passed to the
     * constructor is reordered as well.
     */
    List<GuildSummary> candidateGuilds = new ArrayList<GuildSummary>();
    /**
     * Set when a create button is tapped and read by both command callbacks for logging, and by
     * the capacity case to remove the full guild.
     */
    public GuildSummary mSelectedGuild = null;

    /**
     * valueOne and valueTwo hold 1, and valueZero and valueNone hold 0; they are the
     * is_conscription and is_successful flags and the zero guild id passed to
     * logConscriptionEvent.
     */
    private final int valueOne = 1;
    private final int valueZero = 0;
    private final int valueTwo = 1;
    private final int valueNone = 0;

    /**
     * blockUI is only forwarded to WaitDialog.show; both callbacks close the wait dialog before
     * calling the listener, so it never stays open after a reply.
     */
    public static void fetchGuildListAsync(Context context, boolean blockUI, final GenericListener<List<GuildSummary>> listener) {
        WaitDialog.show(context, blockUI);
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("page", 0);
        new MapCommand("load_guild_conscript_list", "guilds.guilds", paramsMap, Command.SYNCHRONOUS, null, new CommandProtocol() {
            @Override
            public final void onCommandSuccess(CommandResponse mCommandResponse) {
                WaitDialog.close();
                // Assumes the command's return value for this request is a GuildList, which
                // toGuildList turns into the summaries the listener receives.
                GuildList guildList = (GuildList) mCommandResponse.mReturnValue;
                listener.onSuccess(guildList.toGuildList());
            }

            @Override
            public final void onCommandError(CommandResponse response, String strReason, String reasonTitle) {
                WaitDialog.close();
                // No reason text is passed on; the listener in onCommandError shows its own
                // message.
                listener.onFailure("");
            }
        });

    }

    {
        // Instance initializer runs before either constructor body, so these listeners exist
        // before any view uses them, and the final listener fields declared below get their only
        // value here.
        onGuildItemClickListener = new ThrottleOnClickListener() {
            @Override
            protected final void doOnClick(View theV) {

                switch (theV.getId()) {
                    // Each row button carries its GuildSummary as its tag; the request sends
                    // mGuildId, while logging later parses mId, and this dialog receives the
                    // reply.
                    case R.id.button_guild_item_create:
                        WaitDialog.show(getActivity());
                        mSelectedGuild = (GuildSummary) theV.getTag();

                        ParamsMap paramsMap = new ParamsMap();

                        paramsMap.put("guild_id", ((GuildSummary) theV.getTag()).mGuildId);

                        //Create new request
                        new MapCommand("add_conscript", "guilds.guilds", paramsMap, Command.SYNCHRONOUS, null, GuildJoinConscriptionDialog.this);
                        break;
                    // Opens the details dialog for the tagged guild without changing
                    // mSelectedGuild.
                    case R.id.button_guild_info:
                        new GuildInformationDialog(getActivity(), (GuildSummary) theV.getTag()).show(getFragmentManager());
                        break;
                }
            }
        };
        // Closes only the error dialog; this conscription dialog stays open for another pick.
        dismissClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface theDialog, int theWhichButton) {
                theDialog.dismiss();
            }
        };
        // Used by the default error case; it also closes only the error dialog.
        fallbackDismissListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface theDialog, int which) {
                theDialog.dismiss();
            }
        };
        // Used for ALREADY_IN_GUILD; it likewise leaves this dialog open.
        alreadyInGuildListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface theDialog, int which) {
                theDialog.dismiss();
            }
        };
    }

    public ThrottleOnClickListener onGuildItemClickListener;

    final DialogInterface.OnClickListener dismissClickListener;
    final DialogInterface.OnClickListener fallbackDismissListener;
    final DialogInterface.OnClickListener alreadyInGuildListener;

    /**
     * With this constructor candidateGuilds stays the empty default, so no guilds are shown.
     */
    public GuildJoinConscriptionDialog() {
        //Required empty constructor
    }

    /**
     * Keeps the caller's list itself, not a copy, so later shuffles and removals change it.
     */
    public GuildJoinConscriptionDialog(List<GuildSummary> candidateGuilds) {
        this.candidateGuilds = candidateGuilds;
    }

    @Override
    public View onCreateView(LayoutInflater theInflater, ViewGroup theContainer, Bundle theSavedInstanceState) {
        View aView = theInflater.inflate(R.layout.dialog_guild_conscription, theContainer, false);

        listView = (ListView) aView.findViewById(R.id.guildconscriptionlist);

        // Fills displayedGuilds before the adapter receives it, so the first layout already has
        // rows.
        refreshDisplayedGuilds();
        adapter.setGuilds(displayedGuilds);
        listView.setAdapter(adapter);

        View infoButton = aView.findViewById(R.id.guild_description_help_button);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the shared help text from the game model in a child dialog with an empty
                // title.
                new GeneralDialog(getActivity(), "", RPGPlusApplication.gameModel().mSharedGameProperties.mGuildConscriptHelpText, true, null).show(getChildFragmentManager());
            }
        });
        return aView;
    }

    /**
     * Shuffle the candidate guilds and add up to 3 to our displayedGuilds list,
     * then refresh the adapter.
     */
    final void refreshDisplayedGuilds() {
        // Example: with 5 candidates the shuffle leaves some order and the first 3 are shown; with
        // 2 candidates both are shown; with none the list is empty.
        displayedGuilds.clear();
        List<GuildSummary> guilds = candidateGuilds;

        List<GuildSummary> guildList = new ArrayList<GuildSummary>();

        Collections.shuffle(guilds);

        for (int i = 0; i < MIN_DISPLAY_NUM; i++) {
            if (i < guilds.size())
                guildList.add(guilds.get(i));
        }
        displayedGuilds.addAll(guildList);
        // Deferring the notify to the handler's queue lets it run after the current call returns,
        // including when this is called from a fetch callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCommandError(CommandResponse response, String strErrorMessage, String errorTitle) {
        WaitDialog.close();
        // A failed application is logged as is_conscription 1 and is_successful 0, with the
        // selected guild's parsed mId, or 0 if no guild was selected.
        if (mSelectedGuild != null) logConscriptionEvent(Long.parseLong(mSelectedGuild.mId), valueOne, valueZero);
        else logConscriptionEvent(valueNone, valueOne, valueZero);

        // Skips the dialog if the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            // The reason comes from the error's return map; a null response is treated as
            // GENERIC_ERROR.
            String reason = response != null ? ((HashMap<String, String>) response.mReturnValue).get("reason") : "GENERIC_ERROR";
            ErrorDialogFragment errorDialog = new ErrorDialogFragment();
            errorDialog.setDefaultTitle(R.string.default_error_dialog_title_text);
            errorDialog.setDefaultMessage(R.string.default_error_dialog_body_text);
            // Defaults are set first so each case only overrides what differs.
            errorDialog.setPositiveButton(R.string.default_error_dialog_button_text, dismissClickListener);

            // The third argument is the fallback constant; GENERIC_ERROR has no case below, so
            // unknown or missing reasons reach the default branch.
            switch (StringUtil.stringToEnum(GuildTabFragment.GUILD_ERROR_CODES.class, reason, GuildTabFragment.GUILD_ERROR_CODES.GENERIC_ERROR)) {
                case GUILD_NOT_FOUND:
                    errorDialog.setTitle(R.string.guild_error_dialog_title_guild_missing);
                    errorDialog.setMessage(R.string.guild_error_dialog_body_guild_missing);
                    break;
                case DUPLICATE_REQUEST:
                    errorDialog.setTitle(R.string.guild_error_dialog_title_duplicate_request);
                    errorDialog.setMessage(R.string.guild_error_dialog_body_duplicate_request);
                    break;
                case ALREADY_IN_GUILD:
                    errorDialog.setTitle(R.string.already_conscripted_title);
                    errorDialog.setMessage(R.string.already_conscripted_description);
                    errorDialog.setPositiveButton(R.string.default_error_dialog_button_text, alreadyInGuildListener);
                    break;
                case WD_EVENT_ACTIVE:
                    errorDialog.setTitle(R.string.world_demolition_error_title);
                    errorDialog.setMessage(R.string.world_demo_unavailable_during_wd_event);
                    break;
                case INVALID_PARAMETERS:
                    errorDialog.setTitle(R.string.guild_error_dialog_title_invalid_parameters);
                    errorDialog.setMessage(R.string.guild_error_dialog_body_invalid_parameters);
                    break;
                // Example: with 4 candidates, removing the full guild leaves 3, so the remaining
                // ones are reshuffled; with 3, removing one leaves 2, so a new list is fetched
                // without blocking the UI.
                case CONSCRIPT_CAPACITY_REACHED:
                    errorDialog.setTitle(R.string.guild_conscription_capacity_reached_title);
                    errorDialog.setMessage(R.string.guild_conscription_capacity_reached_description);
                    //Refresh
                    if (mSelectedGuild != null) {
                        candidateGuilds.remove(mSelectedGuild);

                        // Not enough guild names, fetch some more.
                        if (candidateGuilds.size() < MIN_DISPLAY_NUM) {
                            GenericListener<List<GuildSummary>> listener = new GenericListener<List<GuildSummary>>() {
                                @Override
                                public void onSuccess(List<GuildSummary> response) {
                                    // Replaces the pool reference outright, so the removed guild
                                    // may reappear if the server returns it again.
                                    candidateGuilds = response;
                                    refreshDisplayedGuilds();
                                }

                                @Override
                                public void onFailure(String errorMessage) {
                                    // Uses this class's dismiss override, so the close is also
                                    // logged.
                                    new ErrorDialogFragment(getString(R.string.load_guild_dialog_error)).show(getFragmentManager());
                                    dismiss();
                                }
                            };
                            fetchGuildListAsync(getContext(), false, listener);
                        } else {
                            refreshDisplayedGuilds();
                        }
                    }
                    break;
                default:
                    // Unmatched reasons show the title and message passed into this callback, with
                    // the fallback dismiss listener.
                    errorDialog.setTitle(errorTitle);
                    errorDialog.setMessage(strErrorMessage);
                    errorDialog.setPositiveButton(R.string.default_error_dialog_button_text, fallbackDismissListener);
            }
            // The error dialog is shown in every case, including the capacity case that also
            // refreshes the list.
            errorDialog.show(getActivity().getSupportFragmentManager());
        }
    }

    @Override
    public void onCommandSuccess(CommandResponse mCommandResponse) {
        WaitDialog.close();
        // Calls super.dismiss so the overridden dismiss does not log a closed-without-applying
        // event before the success event below.
        super.dismiss();
        if (mSelectedGuild != null) logConscriptionEvent(Long.parseLong(mSelectedGuild.mId), valueOne, valueTwo);
        else logConscriptionEvent(valueNone, valueOne, valueTwo);
    }

    @Override
    public void dismiss() {
        // Any other close, including the refetch failure path, is logged as is_conscription 0.
        logConscriptionEvent(valueNone, valueZero, valueNone);
        super.dismiss();
    }

    /**
     * Each displayed guild adds keys numbered from 1, so three shown guilds give option_1 through
     * option_3 entries; the current displayedGuilds contents are what get reported.
     */
    private void logConscriptionEvent(long playerGuildId, int conscription, int successful) {

        Map<String, String> eventMap = new HashMap<String, String>();

        // Player state information.
        eventMap.put("player_guild_id", Long.toString(playerGuildId));
        eventMap.put("is_conscription", Integer.toString(conscription));
        eventMap.put("is_successful", Integer.toString(successful));

        if (displayedGuilds != null) {
            for (int i = 0; i < displayedGuilds.size(); i++) {
                GuildSummary guild = displayedGuilds.get(i);
                try {
                    // Null ids are left out instead of being written as empty values; the owner id
                    // below is handled the same way.
                    if (guild.mId != null) {
                        String guildId = guild.mId.trim();
                        eventMap.put("option_" + (i + 1) + "_guild_id", guildId);
                    }
                } catch (NumberFormatException e) {
                    // guild id invalid, don't log it.
                }
                eventMap.put("option_" + (i + 1) + "_guild_name", guild.mName);
                try {
                    if (guild.mOwner != null) {
                        String guildOwnerId = guild.mOwner.trim();
                        eventMap.put("option_" + (i + 1) + "_guild_owner_id", guildOwnerId);
                    }
                } catch (NumberFormatException e) {
                    // owner id invalid, don't log it.
                }
                eventMap.put("option_" + (i + 1) + "_guild_member_count", Integer.toString(guild.mMemberCount));
            }
        }
        // The player's A/B test group and the client version and build are added to every event.
        eventMap.put("player_ab_test", RPGPlusApplication.gameModel().mActivePlayer.getPlayer().mAbTest);

        // Add client version info.
        eventMap.put("client_version", RPGPlusApplication.sVersionName);
        eventMap.put("client_build", RPGPlusApplication.sVersionCode);

        RPGPlusApplication.getAnalytics().sendEvent("guild_conscription", eventMap);
    }
}

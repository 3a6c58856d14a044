/*
 * Full-screen dialog that lets the player type a message and send it either as the guild welcome
 * message or as a guild wall post, chosen by the flag given to the constructor. The Post button
 * trims the text and, if anything remains, shows a wait indicator and issues a synchronous
 * "guilds.guilds" command whose result goes to one of two CommandProtocol callbacks. On success a
 * callback stores the returned object in the shared game model, closes the wait indicator, pushes
 * the new data into the GuildChatFragment passed at construction, and dismisses the dialog. On
 * error it turns the server's "reason" string into a guild error code and shows an
 * ErrorDialogFragment with a matching title and message. The chat fragment must be supplied up
 * front; without it the dialog closes itself on resume.
 */
package jp.talveren.rpgplus.fragments.guild.dialogs;

import java.util.HashMap;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.guild.GuildWall;
import jp.talveren.rpgplus.data.json.guild.GuildWelcomeMessage;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildChatFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.StringUtil;
import jp.talveren.uilib.button.StyleableButton;

public class GuildPostingDialog extends RPGPlusDialogFragment {
    public static final String INTENT_EXTRA_POSTEE_ID = "jp.talveren.rpgplus.extras.posteeId";
    EditText messageInput;
    /**
     * Null only when the no-argument constructor was used; both success callbacks dereference it,
     * so they rely on the two-argument constructor.
     */
    final GuildChatFragment chatFragment;
    /**
     * Chooses both the input length limit and which server command is sent; it stays false when
     * the no-argument constructor is used.
     */
    boolean isGuildMessage;
    private View rootView;

    /**
     * Each of the three listeners below only dismisses the error dialog; the error switch decides
     * which one is attached to the OK button.
     */
    final DialogInterface.OnClickListener dismissErrorListener = new DialogInterface.OnClickListener() {
        final public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    final DialogInterface.OnClickListener genericErrorListener = new DialogInterface.OnClickListener() {
        final public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    final DialogInterface.OnClickListener guildErrorListener = new DialogInterface.OnClickListener() {
        final public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * The chat fragment is held directly so success callbacks can refresh its list or message; the
     * no-argument constructor is only for the system rebuilding the fragment, which then closes it.
     */
    public GuildPostingDialog() {
        this.chatFragment = null;
    }

    public GuildPostingDialog(GuildChatFragment guildWallFragment, boolean isGuildMessage) {
        this.isGuildMessage = isGuildMessage;
        this.chatFragment = guildWallFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen theme with no title bar, applied here in onCreate so it is in place before
        // the dialog is built.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onResume() {
        super.onResume();
        // dismiss() does nothing before the dialog is showing, which starts on resume.
        if (chatFragment == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_guild_post, container, false);
        messageInput = (EditText) rootView.findViewById(R.id.postTextField);

        if (isGuildMessage) {
            // Only the welcome message has a length cap, read from the shared game properties;
            // setFilters replaces any filters the layout put on the field, and wall posts get no
            // cap at input time.
            InputFilter[] textFilter = new InputFilter[]{new InputFilter.LengthFilter(RPGPlusApplication.gameModel().mSharedGameProperties.guildMotdMaxLength)};
            messageInput.setFilters(textFilter);
        }

        StyleableButton AbortButton = (StyleableButton) rootView.findViewById(R.id.guild_wall_cancel_button);
        AbortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
        StyleableButton PostButton = (StyleableButton) rootView.findViewById(R.id.guild_wall_post_button);
        PostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimming first means input such as "   " becomes "" and nothing is sent, with no
                // feedback to the player.
                String message = messageInput.getText().toString().trim();
                if (message.length() > 0) {
                    postToWall(message);
                }
            }
        });

        return rootView;
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }

    public void onClickCancel(View source) {
        dismiss();
    }

    /**
     * Same behaviour as the Post button's listener: input that is empty after trimming is ignored.
     */
    public void onClickPost(View source) {
        String message = messageInput.getText().toString().trim();
        if (message.length() > 0) {
            postToWall(message);
        }
    }

    protected void postToWall(String message) {
        // Every success and error callback in both protocols closes this indicator as its first UI
        // step, so it is never left on screen after a reply.
        WaitDialog.show(this.getContext());
        ParamsMap params = new ParamsMap();
        if (isGuildMessage) {
            params.put("message", message);
            // Only the protocol passed here receives the result; the command object itself is not
            // kept.
            new MapCommand("set_guild_welcome_message", "guilds.guilds", params, Command.SYNCHRONOUS, null, welcomeMessageProtocol);

        } else {
            // A wall post also carries the active player's two cache keys and username besides the
            // message text.
            params.put("outfit_cache_key", RPGPlusApplication.gameModel().mActivePlayer.getOutfitBaseCacheKey());
            params.put("image_base_cashe_key", RPGPlusApplication.gameModel().mActivePlayer.getImageBaseCacheKey());
            params.put("user_name", RPGPlusApplication.gameModel().mActivePlayer.getUsername());
            params.put("message", message);
            new MapCommand("add_guild_wall_post", "guilds.guilds", params, Command.SYNCHRONOUS, null, wallPostProtocol);
        }
    }

    /**
     * Handles replies to "add_guild_wall_post"; the success path assumes mReturnValue is a
     * GuildWall.
     */
    private final CommandProtocol wallPostProtocol = new CommandProtocol() {
        @Override
        public void onCommandSuccess(CommandResponse response) {
            // post success
            GuildWall wallPost = (GuildWall) response.mReturnValue;
            // Inserting at index 0 puts the new post first; the model list is updated before the
            // adapter is handed that same list and told to redraw.
            RPGPlusApplication.gameModel().mGuildWall.add(0, wallPost);
            WaitDialog.close();
            chatFragment.mAdapter.setList(RPGPlusApplication.gameModel().mGuildWall);
            chatFragment.mAdapter.notifyDataSetChanged();
            dismiss();
        }

        @Override
        public void onCommandError(CommandResponse response, String errorMessage, String errorTitle) {
            WaitDialog.close();
            // A detached fragment has no activity; the error is then dropped silently once the
            // wait indicator is closed.
            Context context = GuildPostingDialog.this.getActivity();
            if (context != null) {
                // With no response at all the code stays GENERIC_ERROR; otherwise mReturnValue is
                // cast to a string map and its "reason" entry is used, which is null when the key
                // is absent.
                String errorType = "GENERIC_ERROR";
                if (response != null) {
                    HashMap<String, String> errorInfo = (HashMap<String, String>) response.mReturnValue;
                    errorType = errorInfo.get("reason");
                }
                ErrorDialogFragment newFragment = new ErrorDialogFragment();
                // Defaults are set first, then OK is bound to dismissErrorListener; the cases
                // below may override title, message and listener.
                newFragment.setDefaultTitle(R.string.dialog_defaulttitle);
                newFragment.setDefaultMessage(R.string.dialog_defaultmessage);

                newFragment.setPositiveButton(R.string.dialog_button_ok, dismissErrorListener);

                // The reason string is mapped to GUILD_ERROR_CODES, with GENERIC_ERROR supplied as
                // the fallback; for example a reason "NOT_IN_GUILD" selects the not-in-guild
                // strings.
                switch (StringUtil.stringToEnum(GuildTabFragment.GUILD_ERROR_CODES.class, errorType, GuildTabFragment.GUILD_ERROR_CODES.GENERIC_ERROR)) {
                    case REQUIREMENT_NOT_MET:
                        newFragment.setTitle(R.string.guild_alert_requirementnotmet_title);
                        newFragment.setMessage(R.string.guild_alert_requirementnotmet_message);
                        newFragment.setPositiveButton(R.string.dialog_button_ok, guildErrorListener);
                        break;
                    case NOT_IN_GUILD:
                        newFragment.setTitle(R.string.guild_alert_notinguild_title);
                        newFragment.setMessage(R.string.guild_alert_notinguild_message);
                        newFragment.setPositiveButton(R.string.dialog_button_ok, guildErrorListener);
                        break;
                    // This case keeps the dismissErrorListener bound above, since it sets no
                    // button of its own.
                    case INVALID_POST:
                        newFragment.setTitle(R.string.invalid_post_title);
                        newFragment.setMessage(R.string.invalid_post_message);
                        break;
                    default:
                        // Unrecognised codes show the title and message handed over by the command
                        // layer instead of local strings.
                        newFragment.setTitle(errorTitle);
                        newFragment.setMessage(errorMessage);
                        newFragment.setPositiveButton(R.string.dialog_button_ok, genericErrorListener);
                        break;
                }
                newFragment.show(GuildPostingDialog.this.getActivity().getSupportFragmentManager());
            }
        }
    };

    /**
     * Handles replies to "set_guild_welcome_message"; unlike the wall protocol it replaces the
     * model's single message rather than prepending to a list, and it also treats
     * INVALID_GUILD_MESSAGE as an invalid post.
     */
    private final CommandProtocol welcomeMessageProtocol = new CommandProtocol() {
        @Override
        public void onCommandSuccess(CommandResponse response) {
            // post success
            GuildWelcomeMessage wallPost = (GuildWelcomeMessage) response.mReturnValue;
            RPGPlusApplication.gameModel().mGuildWelcomeMessage = wallPost;
            WaitDialog.close();
            // The chat fragment is given the stored model value before updateMessage is called, so
            // the refresh shows the new text.
            chatFragment.setGuildMessage(RPGPlusApplication.gameModel().mGuildWelcomeMessage);
            chatFragment.updateMessage();
            dismiss();
        }

        @Override
        public void onCommandError(CommandResponse response, String errorMessage, String errorTitle) {
            WaitDialog.close();
            // An early return replaces the enclosing null check used by the wall protocol; the
            // effect is the same.
            if (GuildPostingDialog.this.getActivity() == null) {
                return;
            }
            String errorType = "GENERIC_ERROR";
            if (response != null) {
                HashMap<String, String> errorInfo = (HashMap<String, String>) response.mReturnValue;
                errorType = errorInfo.get("reason");
            }
            ErrorDialogFragment newFragment = new ErrorDialogFragment();
            newFragment.setDefaultTitle(R.string.dialog_defaulttitle);
            newFragment.setDefaultMessage(R.string.dialog_defaultmessage);

            newFragment.setPositiveButton(R.string.dialog_button_ok, dismissErrorListener);

            switch (StringUtil.stringToEnum(GuildTabFragment.GUILD_ERROR_CODES.class, errorType, GuildTabFragment.GUILD_ERROR_CODES.GENERIC_ERROR)) {
                case REQUIREMENT_NOT_MET:
                    newFragment.setTitle(R.string.guild_alert_requirementnotmet_title);
                    newFragment.setMessage(R.string.guild_alert_requirementnotmet_message);
                    newFragment.setPositiveButton(R.string.dialog_button_ok, guildErrorListener);
                    break;
                case NOT_IN_GUILD:
                    newFragment.setTitle(R.string.guild_alert_notinguild_title);
                    newFragment.setMessage(R.string.guild_alert_notinguild_message);
                    newFragment.setPositiveButton(R.string.dialog_button_ok, guildErrorListener);
                    break;
                // Falls through, so INVALID_GUILD_MESSAGE and INVALID_POST show the same
                // invalid-post strings.
                case INVALID_GUILD_MESSAGE:
                case INVALID_POST:
                    newFragment.setTitle(R.string.invalid_post_title);
                    newFragment.setMessage(R.string.invalid_post_message);
                    break;
                default:
                    newFragment.setTitle(errorTitle);
                    newFragment.setMessage(errorMessage);
                    newFragment.setPositiveButton(R.string.dialog_button_ok, genericErrorListener);
                    break;
            }
            newFragment.show(GuildPostingDialog.this.getActivity().getSupportFragmentManager());
        }
    };

}

/*
 * Shows a guild's welcome message and its wall posts, and opens dialogs to expand, write or edit
 * entries and sends requests to delete them. onCreateView wires the header and edit button, fills
 * the welcome text from the game model or a default string, and sends get_guild_wall_posts;
 * onClick sends delete_guild_wall_post for a tapped post. Both commands report to the one
 * wallCommandProtocol. On success it stores the post list in the game model and gives it to the
 * adapter; on failure it maps the server's reason to an error dialog. onResume reloads the adapter
 * from the model's stored list, and the fragment must sit under a GuildTabFragment, whose guild
 * data and dialog listeners it reads.
 */
package jp.talveren.rpgplus.fragments.guild.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.guild.GuildWall;
import jp.talveren.rpgplus.data.json.guild.GuildWallList;
import jp.talveren.rpgplus.data.json.guild.GuildWelcomeMessage;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.guild.adapters.GuildWallAdapter;
import jp.talveren.rpgplus.fragments.guild.dialogs.GuildChatExpandDialog;
import jp.talveren.rpgplus.fragments.guild.dialogs.GuildPostingDialog;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.StringUtil;
import jp.talveren.uilib.button.StyleableButton;

/**
 * Class for Guild Chat display
 */

public class GuildChatFragment extends RPGPlusFragment implements View.OnClickListener {
    /**
     * Built with this fragment at field initialisation. onClick casts the tag of any view with the
     * header or delete-button id to GuildWall, so the views that reach it must carry their post as
     * a tag.
     */
    public GuildWallAdapter mAdapter        = new GuildWallAdapter(this);
    public ListView         mPostListView;
    public TextView         mGuildMessageView;
    /**
     * Created with the fragment, so it posts to the looper of the thread that built the fragment;
     * onCommandSuccess uses it to apply the new post list on that thread.
     */
    final Handler           handler         = new Handler();

    final DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(final DialogInterface dialog, final int which) {
            dialog.dismiss();
        }
    };

    /**
     * Needs onCreateView to have run first, since mPostListView is only assigned there.
     */
    protected void addToAdapter(){
        mPostListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only changes the shown text; the welcome message kept in the game model is left as it was.
     */
    public void setGuildMessage(GuildWelcomeMessage message){
        mGuildMessageView.setText(message.mMessage);
    }

    @Override
    public void onClick(View view) {
        // Only the header and delete ids are handled; clicks from any other view do nothing.
        switch (view.getId()){
            case R.id.header_wrapper:
                new GuildChatExpandDialog(this, (GuildWall)view.getTag()).show(getFragmentManager());
                break;
            case R.id.guild_message_delete_button:
                final ParamsMap params = new ParamsMap();
                params.put("post_id", ((GuildWall) view.getTag()).mId);
                // Shown before the command and closed in either wallCommandProtocol callback.
                WaitDialog.show(getActivity());
                // The delete reply goes through the same protocol as the wall fetch, so a
                // successful delete is handled as a new GuildWallList and refreshes the list.
                new MapCommand("delete_guild_wall_post", "guilds.guilds", params, Command.SYNCHRONOUS, null,
                        wallCommandProtocol);
                break;
        }

    }

    public void onClickPost() {
        // The boolean picks the dialog's mode: false here for a new wall post, true in
        // onClickEditMessage for the welcome message.
        new GuildPostingDialog(this, false).show(getFragmentManager());
    }

    public void onClickEditMessage() {
        new GuildPostingDialog(this, true).show(getFragmentManager());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Get the root view
        final View rootView = inflater.inflate(R.layout.fragment_guild_chat, container, false);
        // get the list view
        this.mPostListView = (ListView) rootView.findViewById(R.id.guild_chat_post_list);
        // get the guild welcome message view
        mGuildMessageView = (TextView) rootView.findViewById(R.id.guild_message);
        // Lets the welcome text scroll inside the TextView when it is longer than the view's
        // height.
        mGuildMessageView.setMovementMethod(new ScrollingMovementMethod());

        // set the on clicks
        final View.OnClickListener onClickPost = new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                GuildChatFragment.this.onClickPost();
            }
        };
        final View.OnClickListener onClickEditMessage = new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                GuildChatFragment.this.onClickEditMessage();
            }
        };
        // Both the header wrapper and its text open the posting dialog, so a tap anywhere on the
        // header starts a post.
        rootView.findViewById(R.id.guild_chat_header_wrapper).setOnClickListener(onClickPost);
        rootView.findViewById(R.id.guild_chat_header_text).setOnClickListener(onClickPost);
        // get the edit message button
        final StyleableButton editMessageButton = (StyleableButton) rootView.findViewById(R.id.guild_edit_message_button);
        // only a member of rank 1 gets a working edit message button,
        // everyone else gets it disabled
        if (((GuildTabFragment) this.getParentFragment()).mGuildSelf.mRankId == 1) {
            editMessageButton.setOnClickListener(onClickEditMessage);
        } else {
            editMessageButton.disable();
        }
        
        // Closed by wallCommandProtocol once the wall fetch below succeeds or fails.
        WaitDialog.show(getActivity());

        // Get the welcome message
        if (RPGPlusApplication.gameModel().mGuildWelcomeMessage != null) {
            // A welcome message already in the game model wins; otherwise the default string is
            // shown until one is set.
            mGuildMessageView.setText(RPGPlusApplication.gameModel().mGuildWelcomeMessage.mMessage);
        } else {
            mGuildMessageView.setText(this.getString(R.string.default_welcome_message));
        }

        // Build the command to get the list of wall posts
        final ParamsMap params = new ParamsMap();
        // The guild id comes from the summary the parent tab loaded, so that load must be done
        // before this view is built.
        params.put("guild_id", ((GuildTabFragment) this.getParentFragment()).mGuildLoad.mSummary.mGuildId);
        new MapCommand("get_guild_wall_posts", "guilds.guilds", params, Command.SYNCHRONOUS, null, wallCommandProtocol);

        // The adapter is attached now with whatever list it holds; the fetched posts replace it
        // when onCommandSuccess runs.
        this.mPostListView.setAdapter(mAdapter);
        this.mAdapter.notifyDataSetChanged();




        return rootView;
    }

    public void updateMessage() {
        // Unlike onCreateView, this has no fallback and needs mGuildWelcomeMessage in the game
        // model to be non-null.
        mGuildMessageView.setText(RPGPlusApplication.gameModel().mGuildWelcomeMessage.mMessage);
    }

    final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(final DialogInterface dialog, final int which) {
            dialog.dismiss();
        }
    };

    private final CommandProtocol wallCommandProtocol = new CommandProtocol() {
        @Override
        public final void onCommandError(final CommandResponse response, final String szReason, final String szTitle) {
            // show some error
            WaitDialog.close();
            // Skips the dialog when the fragment is detached, since it needs the activity's
            // fragment manager.
            if (GuildChatFragment.this.getActivity() != null) {
                // With no response these defaults stand, so the delete branch runs with
                // GENERIC_ERROR and the dialog uses szTitle, szReason and the parent's
                // finishButton.
                String reason = "GENERIC_ERROR";
                String method = "delete_guild_wall_post";
                if (response != null) {
                    // The error payload is read as a map whose "reason" entry names the failure.
                    final HashMap returnValue = (HashMap) response.mReturnValue;
                    method = response.mMethod;
                    reason = (String) returnValue.get("reason");
                }
                final ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
                errorDialogFragment.setDefaultTitle(R.string.guild_error_title);
                errorDialogFragment.setDefaultMessage(R.string.guild_error_message);
                // Default button that just closes the dialog; each branch below replaces it except
                // NOT_IN_GUILD for the wall fetch.
                errorDialogFragment.setPositiveButton(R.string.ok, GuildChatFragment.this.dismissListener);
                if (method.equals("delete_guild_wall_post")){
                    // Unknown or missing reasons become GENERIC_ERROR, the fallback passed here,
                    // and fall to the default case. For example "INSUFFICIENT_RANK" on a delete
                    // selects the rank message and the parent's restart button.
                    final GuildTabFragment.GUILD_ERROR_CODES errorCode = StringUtil.stringToEnum(
                            GuildTabFragment.GUILD_ERROR_CODES.class, reason, GuildTabFragment.GUILD_ERROR_CODES.GENERIC_ERROR);
                    // Show different error messages/titles depending on reason for failure
                    switch (errorCode) {
                        case NOT_IN_GUILD:
                            errorDialogFragment.setTitle(R.string.guild_not_member_title);
                            errorDialogFragment.setMessage(R.string.guild_not_member_message);
                            errorDialogFragment.setPositiveButton(R.string.ok, ((GuildTabFragment) GuildChatFragment.this.getParentFragment()).restartButton);
                            break;
                        case INSUFFICIENT_RANK:
                            errorDialogFragment.setTitle(R.string.guild_rank_no_permission);
                            errorDialogFragment.setMessage(R.string.guild_rank_no_permission_message);
                            errorDialogFragment.setPositiveButton(R.string.ok, ((GuildTabFragment) GuildChatFragment.this.getParentFragment()).restartButton);
                            break;
                        default:
                            errorDialogFragment.setTitle(szTitle);
                            errorDialogFragment.setMessage(szReason);
                            errorDialogFragment.setPositiveButton(R.string.ok, ((GuildTabFragment) GuildChatFragment.this.getParentFragment()).finishButton);
                    }
                }
                else if(method.equals("get_guild_wall_posts")){
                    // For the wall fetch only NOT_IN_GUILD gets its own text, and it keeps the
                    // plain dismiss button.
                    final GuildTabFragment.GUILD_ERROR_CODES errorCode = StringUtil.stringToEnum(
                            GuildTabFragment.GUILD_ERROR_CODES.class, reason, GuildTabFragment.GUILD_ERROR_CODES.GENERIC_ERROR);
                    // Show different error messages/titles depending on reason for failure
                    switch (errorCode) {
                        case NOT_IN_GUILD:
                            errorDialogFragment.setTitle(R.string.guild_not_member_title);
                            errorDialogFragment.setMessage(R.string.guild_not_member_message);
                            break;
                        default:
                            errorDialogFragment.setTitle(szTitle);
                            errorDialogFragment.setMessage(szReason);
                            errorDialogFragment.setPositiveButton(R.string.ok, ((GuildTabFragment) GuildChatFragment.this.getParentFragment()).finishButton);
                            break;
                    }
                }
                else{
                    errorDialogFragment.setTitle(szTitle);
                    errorDialogFragment.setMessage(szReason);
                    errorDialogFragment.setPositiveButton(R.string.ok, ((GuildTabFragment) GuildChatFragment.this.getParentFragment()).finishButton);
                }
                errorDialogFragment.show(GuildChatFragment.this.getActivity().getSupportFragmentManager());
            }
        }

        @Override
        public final void onCommandSuccess(final CommandResponse response) {
            // Close the wait dialog and just return if the
            // fragment is no longer attached to an activity
            if (GuildChatFragment.this.getActivity() == null) {
                WaitDialog.close();
                return;
            }
            // Get the list wall posts and put the posts in the adapter
            final GuildWallList wallPosts = (GuildWallList) response.mReturnValue;
            final List<GuildWall> list = wallPosts.toGuildList();
            // The model gets the result of its own toGuildList call, and onResume reads the list
            // back from there.
            RPGPlusApplication.gameModel().mGuildWall = wallPosts.toGuildList();
            GuildChatFragment.this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    GuildChatFragment.this.mAdapter.setList(list);
                    GuildChatFragment.this.mAdapter.notifyDataSetChanged();
                }
            });
            // Closed right after posting, so the dialog can go before the queued adapter update
            // has run.
            WaitDialog.close();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Restores the list last stored by onCommandSuccess. As onResume follows onCreateView,
        // this list shows until the new fetch comes back.
        this.mAdapter.setList(RPGPlusApplication.gameModel().mGuildWall);
        this.mPostListView.setAdapter(mAdapter);
        this.mAdapter.notifyDataSetChanged();
    }
}

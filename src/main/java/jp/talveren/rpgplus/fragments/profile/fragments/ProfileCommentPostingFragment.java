package jp.talveren.rpgplus.fragments.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.PostWallResult;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragmentFullscreen;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;

/**
 *
 * Handles posting messages to a player's wall
 * <p/>
 * Adds posts to your own wall if you post on your own wall
 */
public class ProfileCommentPostingFragment extends RPGPlusDialogFragmentFullscreen {

    /**
     * Intent extra key for the postee ID
     */
    public static final String INTENT_EXTRA_POSTEE_ID = "jp.talveren.rpgplus.extras.posteeId";
    /**
     * Handles results for posting to a wall
     */
    private final CommandProtocol commandCallback = new PostCallback(this);
    /**
     * Input for messages
     */
    private EditText messageInput;
    /**
     * Button for posting to wall
     */
    View postButton;
    /**
     * ID of the player who is being posted to
     */
    String posteeId;

    /**
     * Used in creating the dialog
     *
     * @param posteeId
     *            ID of the player who is being posted to
     */
    public static ProfileCommentPostingFragment newInstance(String posteeId) {
        // The postee ID is set directly on the field rather than through arguments, so it is not
        // kept if the fragment is recreated.
        ProfileCommentPostingFragment fragment = new ProfileCommentPostingFragment();
        fragment.posteeId = posteeId;
        return fragment;
    }

    /**
     * Handles what happens on click of the "Post" button
     */
    public void onClickPost(View v) {
        // Disabled first to stop double posting while the request is running; it is enabled again
        // on blank input, on error or on resume.
        postButton.setEnabled(false);

        // Posting a message to the wall
        String message = messageInput.getText().toString().trim();
        // Whitespace-only input sends nothing, and the button is enabled again.
        if (message.length() > 0) {
            postToWall(message);
        } else {
            postButton.setEnabled(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View scrollView = inflater.inflate(R.layout.profile_comment_posting, container, false);
        // Child dialogs opened from this fragment use this manager.
        mChildFragmentManager = getChildFragmentManager();
        messageInput = (EditText) scrollView.findViewById(R.id.wall_message_input);
        postButton = scrollView.findViewById(R.id.wall_button_post);
        postButton.setOnClickListener(new PostClickListener(this));

        // Close button dismisses the dialog
        scrollView.findViewById(R.id.wall_posting_close_btn).setOnClickListener(new CloseClickListener(this));
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enables the button on each resume so a closed dialog does not leave it stuck disabled.
        postButton.setEnabled(true);
    }

    /**
     * Sends a message to the server to post to a player's wall
     */
    protected void postToWall(String message) {
        WaitDialog.show(getContext());
        ParamsMap params = new ParamsMap();
        // The server is sent the trimmed message for the player named by posteeId.
        params.put("postee_id", posteeId);
        params.put("message", message);
        new MapCommand("post_to_wall", "wall.wall", params, Command.SYNCHRONOUS, null, commandCallback);
    }

    /**
     * Handles results for posting to a wall
     */
    static final class PostCallback implements CommandProtocol {

        final ProfileCommentPostingFragment fragment;

        /**
         * Holds the posting dialog so it can be dismissed or its button enabled again.
         */
        PostCallback(ProfileCommentPostingFragment fragment) {
         this.fragment = fragment;
        }

        @Override
        public final void onCommandError(CommandResponse response, String errorMessage, String errorTitle) {
            WaitDialog.close();
            if (!"".equals(errorMessage)) {
                new ErrorDialogFragment(errorMessage).show(fragment.getFragmentManager());
            } else {
                new ErrorDialogFragment(fragment.getString(R.string.string_7f08031e)).show(fragment.getFragmentManager());
            }
            // Enabled again so the user can retry after an error.
            fragment.postButton.setEnabled(true);		
        }

        @Override
        public final void onCommandSuccess(CommandResponse response) {
            PostWallResult result = (PostWallResult) response.mReturnValue;

            // Add post to your own wall
            GameModel model = RPGPlusApplication.gameModel();
            // Only a post to your own wall is added to the cache; other walls are reloaded by the
            // dismiss listener.
            if (model.mActivePlayer.getPlayerID().equals(fragment.posteeId)) {
                if (result != null && result.mPost != null) {
                    // Inserted at index 0 so the newest post appears first.
                    model.mWallPosts.add(0, result.mPost);
                }
            }
            WaitDialog.close();
            // Dismissing fires the dismiss listener, which refreshes the wall list.
            fragment.dismiss();
        }
    }

    /**
     * Click listener for the post button that forwards to onClickPost.
     */
    static final class PostClickListener implements View.OnClickListener {

        final ProfileCommentPostingFragment fragment;

        PostClickListener(ProfileCommentPostingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View v) {
            fragment.onClickPost(v);
        }
    }

    /**
     * Click listener for the close button that dismisses the dialog without posting.
     */
    static final class CloseClickListener implements View.OnClickListener {

        final ProfileCommentPostingFragment fragment;

        CloseClickListener(ProfileCommentPostingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View v) {
            fragment.dismiss();
        }
    }
}

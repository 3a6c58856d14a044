package jp.talveren.rpgplus.fragments.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.ParamsMap;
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
    private final CommandProtocol commandCallback = new ProfileCommentPostingFragment$1(this);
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
        View scrollView = inflater.inflate(2130903293, container, false);
        // Child dialogs opened from this fragment use this manager.
        mChildFragmentManager = getChildFragmentManager();
        messageInput = (EditText) scrollView.findViewById(R.id.wall_message_input);
        postButton = scrollView.findViewById(R.id.wall_button_post);
        postButton.setOnClickListener(new ProfileCommentPostingFragment$2(this));

        // Close button dismisses the dialog
        scrollView.findViewById(R.id.wall_posting_close_btn).setOnClickListener(new ProfileCommentPostingFragment$3(this));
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
}

/*
 * Row holder for one wall post that finds the row's widgets once and handles clicks on three of
 * them. bind must run before any click, since onClick reads the wallPost that bind stores. The
 * reply button opens the post dialog for the poster's id, the delete icon asks the fragment to
 * delete the post, and the message opens an expanded view of it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.talveren.rpgplus.data.json.player.PlayerWall;
import jp.talveren.rpgplus.fragments.profile.fragments.ProfileCommentFragment;
import jp.talveren.uilib.button.StyleableButton;

/**
 * Holds the views of one wall post.
 */
public final class ProfileCommentViewHolder implements View.OnClickListener {
    private final TextView posterNameText;
    private final TextView messageText;
    private final TextView timeText;
    private final ImageView deleteIcon;
    private final StyleableButton viewProfileButton;
    /**
     * Replaced on every bind, so a recycled row acts on the post it currently shows.
     */
    private PlayerWall wallPost;
    final ProfileCommentFragment fragment;

    public ProfileCommentViewHolder(ProfileCommentFragment profileCommentFragment, View view) {
        fragment = profileCommentFragment;
        posterNameText = (TextView) view.findViewById(R.id.poster_name_textview);
        messageText = (TextView) view.findViewById(R.id.posted_message_textview);
        timeText = (TextView) view.findViewById(R.id.posted_time_textview);
        viewProfileButton = (StyleableButton) view.findViewById(R.id.reply_button);
        viewProfileButton.setOnClickListener(this);
        deleteIcon = (ImageView) view.findViewById(R.id.post_delete_imageview);
        deleteIcon.setOnClickListener(this);
        // Whether the delete icon shows is decided once, when the holder is created, from whether
        // the fragment shows the user's own wall; bind does not change it.
        deleteIcon.setVisibility( fragment.isMyWall() ? View.VISIBLE : View.GONE);
        messageText.setOnClickListener(this);
        // The message text also gets a context menu from the fragment, on top of its click
        // handler.
        fragment.registerForContextMenu(messageText);
    }

    /** Handles clicks on the button, the delete icon and the message. */
    @Override
    public final void onClick(View view) {
        if (view == viewProfileButton) {
            ProfileCommentFragment.showPostDialog(fragment, wallPost.mPosterId);
        } else if (view.equals(deleteIcon)) {
            fragment.deleteWallPost(wallPost);
        } else if (view.equals(messageText)) {
            fragment.showCommentExpandDialog(wallPost);
        }
    }

    /**
     * Sets only the texts. The listeners set in the constructor stay in place and pick up this
     * post through the field.
     */
    public final void bind(PlayerWall wallPost) {
        this.wallPost = wallPost;
        posterNameText.setText(wallPost.mPosterUsername);
        messageText.setText(wallPost.mMessage);
        timeText.setText(wallPost.mTimeCreated);
    }
}

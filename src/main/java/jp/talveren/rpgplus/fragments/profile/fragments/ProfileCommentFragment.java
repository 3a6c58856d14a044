package jp.talveren.rpgplus.fragments.profile.fragments;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.data.json.player.PlayerWall;
import jp.talveren.rpgplus.dialogs.BlockPlayerDialog;
import jp.talveren.rpgplus.dialogs.ProfileCommentExpandDialog;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusListFragment;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.ClipboardUtil;

import unnamed.PostListAdapter;
import unnamed.WallButtonListener;

/**
 * Shows a list of comments left by other players for a player.
 * <p/>
 * Subclasses provide the player whose wall is shown and the cached wall posts.
 */
public abstract class ProfileCommentFragment extends RPGPlusListFragment implements BlockPlayerDialog.OnPlayerBlockedListener {

    /**
     * Protocol for handling deletions of wall posts
     */
    private final CommandProtocol deleteCallback = new ProfileCommentFragment$1(this);
    /**
     * Protocol for loading player wall posts
     */
    private final CommandProtocol loadCallback = new ProfileCommentFragment$2(this);
    /**
     * Stores the text of the view whose context menu was opened, to be copied to the clipboard
     */
    private String copiedText;
    private View postButton;
    private View reloadButton;
    private View rootView;
    /**
     * Stores the post being deleted
     */
    PlayerWall pendingDeletePost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and reused; on later calls it is detached from its old
        // parent first, because a view that still has a parent cannot be returned and attached
        // again.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, 2130903291);
            setListAdapter(new PostListAdapter(this, getActivity(), inflater));
            postButton = rootView.findViewById(R.id.wall_button_post);
            reloadButton = rootView.findViewById(R.id.wall_button_reload);
            // Click listeners for the wall post button and reload buttons
            WallButtonListener buttonListener = new WallButtonListener(this, (byte) 0);
            postButton.setOnClickListener(buttonListener);
            reloadButton.setOnClickListener(buttonListener);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        // Cached posts are shown first so the list is not empty while the fresh load is in flight.
        populateViews();

        Player player = getPlayer();
        if (player != null) {
            // Every view creation asks the server again, so returning to this fragment refreshes
            // the wall.
            loadWall(player.mId);
        }
        return rootView;
    }

    /**
     * Shows the posting fragment for the player whose wall is being viewed
     */
    public static void showPostDialogForPlayer(ProfileCommentFragment fragment) {
        Player player = fragment.getPlayer();
        if (player != null) {
            fragment.showPostingDialog(player.mId);
        }
    }

    /**
     * The posting dialog can target any player ID, not just the player whose wall is shown.
     */
    public static void showPostDialog(ProfileCommentFragment fragment, final String posteeId) {
        fragment.showPostingDialog(posteeId);
    }

    /**
     * Only one delete can be tracked at a time: a second call before the first reply replaces
     * pendingDeletePost, and the first reply then acts on the second post.
     */
    public void deleteWallPost(PlayerWall post) {
        WaitDialog.show(getActivity());
        ParamsMap params = new ParamsMap();
        params.put("post_id", post.mId);
        params.put("postee_id", post.mPlayerId);
        // Set before the command is sent so the callback can find which post to remove.
        pendingDeletePost = post;
        new MapCommand("delete_wall_post", "wall.wall", params, Command.SYNCHRONOUS, null, deleteCallback);
    }

    protected abstract Player getPlayer();

    /**
     * Defaults to false; subclasses that show the user's own wall return true so that loads and
     * deletes also update the shared cache in the game model.
     */
    public boolean isMyWall() {
        return false;
    }

    protected void loadWall(String posteeId) {
        ParamsMap params = new ParamsMap();
        params.put("player_id", posteeId);
        new MapCommand("load_wall", "wall.wall", params, Command.SYNCHRONOUS, null, loadCallback);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Item 0 is the "Copy" entry added in onCreateContextMenu; any other item is consumed
        // without action.
        switch (item.getItemId()) {
            case 0: {
                ClipboardUtil.copyText(getActivity(), copiedText);
                // Cleared after copying so a later copy cannot reuse stale text.
                copiedText = "";
                break;
            }
            default: {
                break;
            }
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 0, 0, "Copy");
        // Assumes the long-pressed view is a TextView; registering the menu on any other view type
        // throws a ClassCastException here.
        copiedText = String.valueOf(((TextView) v).getText());
    }

    protected abstract List<PlayerWall> getWallPosts();

    /**
     * Does nothing when there is no player, leaving whatever the list already shows.
     */
    protected void populateViews() {
        if (getPlayer() != null) {
            populateList(getWallPosts());
        }
    }

    /**
     * Displays a list of posts
     */
    public void populateList(List<PlayerWall> posts) {
        // A null list leaves the current contents untouched, while an empty list clears them.
        if (posts != null) {
            PostListAdapter adapter = (PostListAdapter) getListAdapter();
            // Change notification is turned off during the clear-and-add so the list redraws once,
            // not once per post.
            adapter.setNotifyOnChange(false);
            adapter.clear();
            for (PlayerWall post : posts) {
                adapter.add(post);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void showCommentExpandDialog(PlayerWall post) {
        Player player = getPlayer();
        if (player != null) {
            // Skipped when there is no player, because the dialog needs both the post and the
            // player.
            new ProfileCommentExpandDialog(post, player).show(getFragmentManager());
        }
    }

    /**
     * Displays the input container for writing a message
     */
    private void showPostingDialog(String posteeId) {
        final ProfileCommentPostingFragment fragment = ProfileCommentPostingFragment.newInstance(posteeId);

        // When the posting dialog closes, the list is redrawn from the cache and the wall is
        // reloaded, so a new post shows up.
        fragment.setOnDismissListener(new ProfileCommentFragment$3(this));
        fragment.show(getFragmentManager());
    }

    /**
     * Empty here; subclasses override it to switch views.
     */
    protected void toggleViews(boolean showPostingViews) {

    }

    @Override
    public void onPlayerBlocked(String playerId) {
        // Works on the shared cache of the user's own wall, not on the posts currently shown, so
        // blocking while viewing another wall replaces that list with the cached posts.
        List<PlayerWall> posts = RPGPlusApplication.gameModel().mWallPosts;
        Iterator<PlayerWall> iterator = posts.iterator();
        // Removing through the iterator avoids a ConcurrentModificationException while looping.
        while (iterator.hasNext()) {
            PlayerWall post = iterator.next();
            if (post.mPosterId.equals(playerId)) {
                iterator.remove();
            }
        }
        populateList(posts);
    }
}

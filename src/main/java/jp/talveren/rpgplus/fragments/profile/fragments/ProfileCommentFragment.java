/*
 * Shows a player's wall posts in a list and lets the user post, delete, copy and expand them.
 * onCreateView builds the view once and reuses it, fills the list from the subclass's cached
 * posts, and then asks the server for the wall with a "load_wall" command. LoadWallCallback
 * replaces the list with the server's posts and, on the user's own wall, also replaces the game
 * model's cached posts. deleteWallPost keeps the post in pendingDeletePost before it sends the
 * command, and DeletePostCallback reads that field to remove matching posts and to count how many
 * of each poster's comments have been deleted. Closing the posting dialog shows the cached posts
 * again and reloads the wall.
 */
package jp.talveren.rpgplus.fragments.profile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.LoadWallResult;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.data.json.player.PlayerWall;
import jp.talveren.rpgplus.dialogs.BlockPlayerDialog;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.ProfileCommentExpandDialog;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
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
    private final CommandProtocol deleteCallback = new DeletePostCallback(this);
    /**
     * Protocol for loading player wall posts
     */
    private final CommandProtocol loadCallback = new LoadWallCallback(this);
    /**
     * Stores the text of the view whose context menu was opened, to be copied to the clipboard
     */
    private String copiedText;
    private View postButton;
    private View reloadButton;
    /**
     * Inflated once and kept across onCreateView calls, so the adapter, buttons and listeners are
     * set up only on the first call.
     */
    private View rootView;
    /**
     * Stores the post being deleted
     */
    PlayerWall pendingDeletePost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call the layout is inflated and wired up; on later calls the kept view is
        // detached from its old parent, because Android refuses to add a view that already has a
        // parent.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, R.layout.profile_comment_layout);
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

        // The cached posts show at once, and the load below replaces them when the server answers.
        populateViews();

        Player player = getPlayer();
        if (player != null) {
            loadWall(player.mId);
        }
        return rootView;
    }

    /**
     * Shows the posting fragment for the player whose wall is being viewed
     */
    public static void showPostDialogForPlayer(ProfileCommentFragment fragment) {
        // Does nothing while the subclass has no player.
        Player player = fragment.getPlayer();
        if (player != null) {
            fragment.showPostingDialog(player.mId);
        }
    }

    /**
     * Unlike showPostDialogForPlayer, this opens the posting dialog for any given id without
     * needing a player.
     */
    public static void showPostDialog(ProfileCommentFragment fragment, final String posteeId) {
        fragment.showPostingDialog(posteeId);
    }

    /**
     * The wait dialog opened here is closed by DeletePostCallback on both success and error.
     * pendingDeletePost must be set before the command is sent so the callback can find the post
     * by its id; only one pending post is held at a time.
     */
    public void deleteWallPost(PlayerWall post) {
        WaitDialog.show(getActivity());
        ParamsMap params = new ParamsMap();
        params.put("post_id", post.mId);
        params.put("postee_id", post.mPlayerId);
        pendingDeletePost = post;
        new MapCommand("delete_wall_post", "wall.wall", params, Command.SYNCHRONOUS, null, deleteCallback);
    }

    protected abstract Player getPlayer();

    /**
     * The base class returns false, so the game model's cached posts are neither replaced by loads
     * nor changed by deletions unless a subclass overrides this.
     */
    public boolean isMyWall() {
        return false;
    }

    /**
     * No wait dialog is shown for loading, and LoadWallCallback closes none.
     */
    protected void loadWall(String posteeId) {
        ParamsMap params = new ParamsMap();
        params.put("player_id", posteeId);
        new MapCommand("load_wall", "wall.wall", params, Command.SYNCHRONOUS, null, loadCallback);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Item id 0 is the only item onCreateContextMenu adds. copiedText is cleared after
        // copying, and every item is reported as handled.
        switch (item.getItemId()) {
            case 0: {
                ClipboardUtil.copyText(getActivity(), copiedText);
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
        // The long-pressed view is cast to TextView, and its text is kept until an item is chosen.
        menu.add(0, 0, 0, "Copy");
        copiedText = String.valueOf(((TextView) v).getText());
    }

    protected abstract List<PlayerWall> getWallPosts();

    /**
     * Does nothing while there is no player, and populateList leaves the list as it is when the
     * subclass returns null.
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
        if (posts != null) {
            PostListAdapter adapter = (PostListAdapter) getListAdapter();
            // Change notification is off while clearing and adding, so the list is redrawn once by
            // the explicit notifyDataSetChanged instead of after every step.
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
            new ProfileCommentExpandDialog(post, player).show(getFragmentManager());
        }
    }

    /**
     * Displays the input container for writing a message
     */
    private void showPostingDialog(String posteeId) {
        final ProfileCommentPostingFragment fragment = ProfileCommentPostingFragment.newInstance(posteeId);

        // The listener reloads the wall whenever the dialog closes, whether or not a post was
        // made.
        fragment.setOnDismissListener(new PostingDismissListener(this));
        fragment.show(getFragmentManager());
    }

    protected void toggleViews(boolean showPostingViews) {

    }

    @Override
    public void onPlayerBlocked(String playerId) {
        List<PlayerWall> posts = RPGPlusApplication.gameModel().mWallPosts;
        // An explicit iterator lets matching posts be removed while looping, which a for-each loop
        // over the list cannot do.
        Iterator<PlayerWall> iterator = posts.iterator();
        while (iterator.hasNext()) {
            PlayerWall post = iterator.next();
            if (post.mPosterId.equals(playerId)) {
                iterator.remove();
            }
        }
        // The game model's cached list, now without the blocked player's posts, replaces the list
        // contents.
        populateList(posts);
    }

    /**
     * Protocol for handling deletions of wall posts
     */
    public static final class DeletePostCallback implements CommandProtocol {

        final ProfileCommentFragment fragment;

        DeletePostCallback(ProfileCommentFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onCommandError(CommandResponse response, String errorMessage, String errorTitle) {
            WaitDialog.close();
            // An empty message falls back to a fixed string resource.
            if (!"".equals(errorMessage)) {
                new ErrorDialogFragment(errorMessage).show(fragment.getFragmentManager());
            } else {
                new ErrorDialogFragment(fragment.getString(R.string.string_7f08031e)).show(fragment.getFragmentManager());
            }
        }

        @Override
        public final void onCommandSuccess(CommandResponse response) {
            WaitDialog.close();
            // The post is removed by id: a reload may have replaced the listed and cached objects.
            PostListAdapter adapter = (PostListAdapter) fragment.getListAdapter();
            // Walks backwards so that removing an item does not shift the indexes still to be
            // checked.
            for (int i = adapter.getCount() - 1; i >= 0; i--) {
                if (adapter.getItem(i).mId.equals(fragment.pendingDeletePost.mId)) {
                    adapter.remove(adapter.getItem(i));
                }
            }
            GameModel model = RPGPlusApplication.gameModel();
            // The game model's cache is changed only when this is the user's own wall.
            if (fragment.isMyWall()) {
                for (int i = model.mWallPosts.size() - 1; i >= 0; i--) {
                    if (model.mWallPosts.get(i).mId.equals(fragment.pendingDeletePost.mId)) {
                        model.mWallPosts.remove(i);
                    }
                }
            }
            // The user's own posts are not counted. For other posters, the first deletion stores 1
            // and the second stores 2 and opens the block dialog; every later deletion opens it
            // again.
            if (fragment.pendingDeletePost != null && !fragment.pendingDeletePost.mPosterId.equals(model.mUser.mPlayerId)) {
                String posterId = fragment.pendingDeletePost.mPosterId;
                Integer numDeleted = model.mBlockedComments.get(posterId);
                numDeleted = numDeleted != null ? numDeleted + 1 : Integer.valueOf(1);
                model.mBlockedComments.put(posterId, numDeleted);
                if (numDeleted >= 2) {
                    BlockPlayerDialog dialog = new BlockPlayerDialog(fragment, posterId, fragment.pendingDeletePost.mPosterUsername);
                    dialog.show(fragment.getChildFragmentManager());
                }
            }        	
        }


    }

    /**
     * Protocol for loading player wall posts
     */
    static final class LoadWallCallback implements CommandProtocol {

        final ProfileCommentFragment fragment;

        LoadWallCallback(ProfileCommentFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onCommandSuccess(CommandResponse response) {
            // posts stays null when the return value is not a LoadWallResult or is not marked
            // successful, and then both the list and the cache are left unchanged.
            ArrayList<PlayerWall> posts = null;
            if (response.mReturnValue instanceof LoadWallResult) {
                LoadWallResult result = (LoadWallResult) response.mReturnValue;
                posts = (result != null && result.mSuccess) ? result.mPosts : null;
            }
            if (posts != null) {
                this.fragment.populateList(posts);
                // Cache the loaded posts when viewing your own wall
                if (this.fragment.isMyWall()) {
                    RPGPlusApplication.gameModel().mWallPosts = posts;
                }
            }		
        }

        @Override
        public final void onCommandError(CommandResponse response, String errorMessage, String errorTitle) {
            // Unlike the delete callback, an empty message shows no dialog at all.
            if (!"".equals(errorMessage)) {
                new ErrorDialogFragment(errorMessage).show(fragment.getFragmentManager());
            }

        }
    }

    static final class PostingDismissListener implements OnDialogDismissListener {

        final ProfileCommentFragment fragment;

        PostingDismissListener(ProfileCommentFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onDismiss(Intent resultIntent) {
            // Shows the cached posts, then asks the server for the current wall.
            fragment.populateViews();
            Player player = fragment.getPlayer();
            if (player != null) {
                fragment.loadWall(player.mId);
            }
        }
    }
}

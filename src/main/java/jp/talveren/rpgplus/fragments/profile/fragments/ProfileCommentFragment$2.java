package jp.talveren.rpgplus.fragments.profile.fragments;

import java.util.ArrayList;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.LoadWallResult;
import jp.talveren.rpgplus.data.json.player.PlayerWall;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

/**
 * Protocol for loading player wall posts
 */
final class ProfileCommentFragment$2 implements CommandProtocol {
	
	final ProfileCommentFragment fragment;

	/**
	 * Holds the fragment whose list is filled with the loaded posts.
	 */
	ProfileCommentFragment$2(ProfileCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCommandSuccess(CommandResponse response) {
		ArrayList<PlayerWall> posts = null;
		// Anything other than a successful LoadWallResult leaves posts null, so the list stays as
		// it was.
		if (response.mReturnValue instanceof LoadWallResult) {
            LoadWallResult result = (LoadWallResult) response.mReturnValue;
            posts = (result != null && result.mSuccess) ? result.mPosts : null;
        }
        if (posts != null) {
            this.fragment.populateList(posts);
            // Cache the loaded posts when viewing your own wall
            if (this.fragment.isMyWall()) {
                // The loaded list object itself becomes the cache, so later changes to the cache
                // also change the list passed to populateList.
                RPGPlusApplication.gameModel().mWallPosts = posts;
            }
        }		
	}

	@Override
	public final void onCommandError(CommandResponse response, String errorMessage, String errorTitle) {
		// Unlike delete and post errors, an empty message shows nothing here.
		if (!"".equals(errorMessage)) {
            new ErrorDialogFragment(errorMessage).show(fragment.getFragmentManager());
        }
		
	}
}

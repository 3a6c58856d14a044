package jp.talveren.rpgplus.fragments.profile.fragments;

import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.dialogs.BlockPlayerDialog;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

import unnamed.PostListAdapter;

/**
 * Protocol for handling deletions of wall posts
 */
public final class ProfileCommentFragment$1 implements CommandProtocol {

	final ProfileCommentFragment fragment;

	/**
	 * Holds the fragment that started the delete.
	 */
	ProfileCommentFragment$1(ProfileCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onCommandError(CommandResponse response, String errorMessage, String errorTitle) {
		WaitDialog.close();
		// A server message is shown when present; an empty one falls back to a generic string
		// resource.
		if (!"".equals(errorMessage)) {
			new ErrorDialogFragment(errorMessage).show(fragment.getFragmentManager());
		} else {
			new ErrorDialogFragment(fragment.getString(2131231518)).show(fragment.getFragmentManager());
		}
	}

	@Override
	public final void onCommandSuccess(CommandResponse response) {
		WaitDialog.close();
		// The post is removed by id: a reload may have replaced the listed and cached objects.
		PostListAdapter adapter = (PostListAdapter) fragment.getListAdapter();
		for (int i = adapter.getCount() - 1; i >= 0; i--) {
			if (adapter.getItem(i).mId.equals(fragment.pendingDeletePost.mId)) {
				adapter.remove(adapter.getItem(i));
			}
		}
		GameModel model = RPGPlusApplication.gameModel();
		if (fragment.isMyWall()) {
			for (int i = model.mWallPosts.size() - 1; i >= 0; i--) {
				if (model.mWallPosts.get(i).mId.equals(fragment.pendingDeletePost.mId)) {
					model.mWallPosts.remove(i);
				}
			}
		}
		// Deleting your own post never counts toward blocking.
		if (fragment.pendingDeletePost != null && !fragment.pendingDeletePost.mPosterId.equals(model.mUser.mPlayerId)) {
			String posterId = fragment.pendingDeletePost.mPosterId;
			Integer numDeleted = model.mBlockedComments.get(posterId);
			// Counts deleted posts per poster; the first delete stores 1 and each later one adds
			// 1.
			numDeleted = numDeleted != null ? numDeleted + 1 : Integer.valueOf(1);
			model.mBlockedComments.put(posterId, numDeleted);
			// From the second deleted post by the same poster onward, the user is offered to block
			// that poster, e.g. counts 2 and 3 both show the dialog.
			if (numDeleted >= 2) {
				BlockPlayerDialog dialog = new BlockPlayerDialog(fragment, posterId, fragment.pendingDeletePost.mPosterUsername);
				dialog.show(fragment.getChildFragmentManager());
			}
		}        	
	}


}

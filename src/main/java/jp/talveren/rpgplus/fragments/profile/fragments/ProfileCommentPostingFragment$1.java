package jp.talveren.rpgplus.fragments.profile.fragments;

import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.PostWallResult;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

/**
 * Handles results for posting to a wall
 */
final class ProfileCommentPostingFragment$1 implements CommandProtocol {
	
	final ProfileCommentPostingFragment fragment;
	
	/**
	 * Holds the posting dialog so it can be dismissed or its button enabled again.
	 */
	ProfileCommentPostingFragment$1(ProfileCommentPostingFragment fragment) {
	 this.fragment = fragment;
	}

	@Override
	public final void onCommandError(CommandResponse response, String errorMessage, String errorTitle) {
		WaitDialog.close();
		if (!"".equals(errorMessage)) {
			new ErrorDialogFragment(errorMessage).show(fragment.getFragmentManager());
		} else {
			new ErrorDialogFragment(fragment.getString(2131231518)).show(fragment.getFragmentManager());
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

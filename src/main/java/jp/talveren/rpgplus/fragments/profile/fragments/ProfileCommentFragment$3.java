package jp.talveren.rpgplus.fragments.profile.fragments;

import android.content.Intent;

import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;

/**
 * Dismiss listener for the posting dialog that refreshes the wall it was opened from.
 */
final class ProfileCommentFragment$3 implements OnDialogDismissListener {
	
	final ProfileCommentFragment fragment;

	ProfileCommentFragment$3(ProfileCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDismiss(Intent resultIntent) {
		// Shows the cached posts first, including a post just added to your own wall, and then
		// asks the server again.
		fragment.populateViews();
        Player player = fragment.getPlayer();
        if (player != null) {
        	fragment.loadWall(player.mId);
        }
	}
}

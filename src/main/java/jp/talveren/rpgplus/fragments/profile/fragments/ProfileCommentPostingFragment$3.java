package jp.talveren.rpgplus.fragments.profile.fragments;

import android.view.View;

/**
 * Click listener for the close button that dismisses the dialog without posting.
 */
final class ProfileCommentPostingFragment$3 implements View.OnClickListener {
	
	final ProfileCommentPostingFragment fragment;

	ProfileCommentPostingFragment$3(ProfileCommentPostingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.dismiss();
	}
}

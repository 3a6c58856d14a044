package jp.talveren.rpgplus.fragments.profile.fragments;

import android.view.View;

/**
 * Click listener for the post button that forwards to onClickPost.
 */
final class ProfileCommentPostingFragment$2 implements View.OnClickListener {
	
	final ProfileCommentPostingFragment fragment;

	ProfileCommentPostingFragment$2(ProfileCommentPostingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.onClickPost(v);
	}
}

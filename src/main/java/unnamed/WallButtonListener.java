package unnamed;

import android.view.View;

import jp.talveren.rpgplus.fragments.profile.fragments.ProfileCommentFragment;

/** Opens the post dialog of the profile comment fragment. */
public final class WallButtonListener implements View.OnClickListener {
    final ProfileCommentFragment fragment;

    private WallButtonListener(ProfileCommentFragment profileCommentFragment) {
        fragment = profileCommentFragment;
    }

    /** Constructor used by the fragment; the byte parameter is unused. */
    public WallButtonListener(ProfileCommentFragment profileCommentFragment, byte unused) {
        this(profileCommentFragment);
    }

    // OnClickListener implementation

    @Override
    public final void onClick(View view) {
        // Needs no row data; it only tells the fragment to open its post dialog.
        ProfileCommentFragment.showPostDialogForPlayer(fragment);
    }

}

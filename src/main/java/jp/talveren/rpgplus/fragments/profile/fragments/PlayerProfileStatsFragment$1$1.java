package jp.talveren.rpgplus.fragments.profile.fragments;

import android.content.Intent;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.dialogs.SelectAvatarDialog;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

/**
 * Updates the shown avatar once the avatar dialog closes with a change.
 */
final class PlayerProfileStatsFragment$1$1
        implements OnDialogDismissListener {
    final SelectAvatarDialog dialog;
    final PlayerProfileStatsFragment$1 owner;

    PlayerProfileStatsFragment$1$1(PlayerProfileStatsFragment$1 owner, SelectAvatarDialog selectAvatarDialog) {
        this.owner = owner;
        dialog = selectAvatarDialog;
    }

    @Override
    public final void onDismiss(Intent data) {
        if (dialog.mAvatarDidChange) {
            owner.fragment.avatar = dialog.mNewProfileUnit;
            // With no item the field still changes, but the old picture stays.
            if (owner.fragment.avatar.getItem() != null) {
                RPGPlusAsyncImageView iconView = (RPGPlusAsyncImageView) owner.view.findViewById(R.id.profile_pic);
                iconView.loadPath(AssetUtils.getItemImagePath(owner.fragment.avatar.getItem(), true));
            }
        }
    }
}

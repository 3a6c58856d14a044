package jp.talveren.rpgplus.fragments.profile.fragments;

import android.view.View;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

/**
 * Looks up the avatar's item row in the background and loads its image into the profile picture.
 */
final class MafiaProfileStatsFragment$2
        extends DatabaseAgent.DatabaseTask {
    Item item;
    final int itemId;
    final MafiaProfileStatsFragment fragment;

    MafiaProfileStatsFragment$2(MafiaProfileStatsFragment fragment, DatabaseAgent databaseAgent, int i, View view) {
        databaseAgent.super();
        this.fragment = fragment;
        itemId = i;
        this.view = view;
    }

    @Override
    protected final void doInBackground(DatabaseAdapter db) {
        item = RPGPlusApplication.database().getItem(db, itemId);
    }

    @Override
    protected final void onPostExecute() {
        // An id of 0 means no matching item row, so the image is left unchanged.
        if (item.mId != 0) {
            RPGPlusAsyncImageView iconView = (RPGPlusAsyncImageView) view.findViewById(R.id.profile_pic);
            iconView.loadPath(AssetUtils.getItemImagePath(item, true));
        }
    }

    final View view;
}

package jp.talveren.rpgplus.fragments.profile.views;

import android.view.View;
import android.widget.TextView;

import jp.talveren.rpgplus.fragments.profile.model.TalentTile;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

/**
 * Caches the views of one talent tree tile and shows a tile in them: its icon, coloured when the
 * tile is unlocked, its name and its level out of its maximum. Empty tiles are hidden. The tile
 * view is clickable and hands its clicks to the given listener, which reads the tile from the
 * holder in the view's tag.
 */
public class TalentTileViewHolder {
    public TalentTile mTalent;
    private final View view;
    private final RPGPlusAsyncImageView icon;
    private final TextView name;
    private final TextView level;

    public TalentTileViewHolder(View view, View.OnClickListener listener) {
        this.view = view;
        icon = (RPGPlusAsyncImageView) view.findViewById(R.id.talent_icon);
        name = (TextView) view.findViewById(R.id.talent_title);
        level = (TextView) view.findViewById(R.id.value);
        view.setOnClickListener(listener);
    }

    public void setFrom(TalentTile talent) {
        mTalent = talent;
        if (talent == null || talent.isEmpty()) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        icon.loadPath(talent.getIconPath(false, talent.getStatus() == TalentTile.TALENT_UNLOCKED));
        name.setText(talent.getName());
        level.setText(talent.mLevel + "/" + talent.mMaxValue);
    }
}

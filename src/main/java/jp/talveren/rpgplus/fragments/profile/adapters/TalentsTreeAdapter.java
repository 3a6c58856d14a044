/*
 * Lays out talent tiles three per row in a vertical grid supplied by AbstractNTileAdapter. Each
 * tile view gets a reusable view holder that routes clicks to the listener given at construction.
 */
package jp.talveren.rpgplus.fragments.profile.adapters;

import android.content.Context;
import android.view.View;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.profile.model.TalentTile;
import jp.talveren.rpgplus.fragments.profile.views.TalentTileViewHolder;
import jp.talveren.uilib.adapter.AbstractNTileAdapter;

public class TalentsTreeAdapter extends AbstractNTileAdapter<TalentTile> {

    private final View.OnClickListener listener;

    public TalentsTreeAdapter(Context context, View.OnClickListener listener) {
        super(context, R.layout.profile_talents_tree_item, 3, Orientation.VERTICAL);
        this.listener = listener;
    }

    /**
     * Empty, so this override does no reordering of the talents it is given.
     */
    @Override
    protected void sort(List<TalentTile> itemList) {

    }

    @Override
    protected void bindViewData(int position, boolean betterHaveHighRes, View view, TalentTile talent) {
        // The holder is created once per view and stored in its tag. Later binds of a recycled
        // view reuse it and only call setFrom with the new talent.
        TalentTileViewHolder viewHolder;
        if (view.getTag() == null) {
            viewHolder = new TalentTileViewHolder(view, listener);
            view.setTag(viewHolder);
        } else {
            viewHolder = (TalentTileViewHolder) view.getTag();
        }

        viewHolder.setFrom(talent);
    }
}

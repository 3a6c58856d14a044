/*
 * Fills a grid of avatar choices from a list of the player's local items, with one async image
 * view per entry. A cell is inflated only when no recycled view is supplied, and only then does it
 * get the dialog's click listener. On every call the cell's tag, image and background are reset,
 * so the listener always reads the item the cell shows now.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.dialogs.SelectAvatarDialog;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

public final class AvatarSelectAdapter extends ArrayAdapter<LocalPlayerItem> {
    private final LayoutInflater inflater;
    final SelectAvatarDialog dialog;

    public AvatarSelectAdapter(SelectAvatarDialog selectAvatarDialog, Context context, List<LocalPlayerItem> items) {
        // Resource id 0 is passed because getView inflates its own cell layout instead of relying
        // on the default text view.
        super(context, 0, items);
        dialog = selectAvatarDialog;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RPGPlusAsyncImageView item = (convertView == null) ? (RPGPlusAsyncImageView) inflater.inflate(R.layout.selectavatar_gridview_item, parent, false) : (RPGPlusAsyncImageView) convertView;

        // Only freshly inflated views get the listener; a recycled view already carries it from
        // when it was first created.
        if (convertView == null) {
            item.setOnClickListener(SelectAvatarDialog.getItemClickListener(dialog));
        }

        // keep the local player item on the view for the click listener
        LocalPlayerItem playerItem = getItem(position);
        // The tag is rewritten on every call, so a recycled cell reports its new item, not the one
        // it showed before.
        item.setTag(playerItem);
        // only fill in the image for a valid item
        if (playerItem.mItem.mId > 0) {
            // The old picture is cleared before the async load starts, so a recycled cell does not
            // briefly show the previous item's image.
            item.setImageDrawable(null);
            item.loadPath(AssetUtils.getItemImagePath(playerItem.getItem(), true));
            RarityHelper.setItemTileRarityBackground(getContext(), item, playerItem.getRarity());
        } else {
            item.setImageDrawable(null);
            item.setBackgroundResource(0);
        }
        return item;
    }
}

/*
 * Looks up the views of one lockbox list row once, when the holder is built, and keeps them in
 * final fields together with the adapter. It holds the currency image and name, a count text, the
 * box container and three slot groups (left, middle and right). The row layout must contain these
 * ids. A missing id leaves its field null, and a view of the wrong type fails its cast here.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.dialogs.lockbox.LockBoxAdapter;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

public final class LockBoxViewHolder {
    public final LockBoxAdapter adapter;
    public final RPGPlusAsyncImageView image;
    public final TextView nameText;
    public final TextView countText;
    public final View container;
    public final ViewGroup leftSlot;
    public final ViewGroup middleSlot;
    public final ViewGroup rightSlot;

    public LockBoxViewHolder(LockBoxAdapter adapter, View row) {
        this.adapter = adapter;
        image = (RPGPlusAsyncImageView) row.findViewById(R.id.currency_imageview);
        nameText = (TextView) row.findViewById(R.id.currency_textview);
        countText = (TextView) row.findViewById(R.id.lockbox_number);
        container = row.findViewById(R.id.box_container);
        leftSlot = (ViewGroup) row.findViewById(R.id.lockbox_row_left);
        middleSlot = (ViewGroup) row.findViewById(R.id.lockbox_row_middle);
        rightSlot = (ViewGroup) row.findViewById(R.id.lockbox_row_right);
    }
}

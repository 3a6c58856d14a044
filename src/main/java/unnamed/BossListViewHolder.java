/*
 * Holds one boss list row's level and name labels, boss image and attack button, plus the
 * BossListAdapter it was created with. The constructor stores only the adapter; every view field
 * starts null and is assigned by the caller.
 */
package unnamed;

import android.widget.TextView;

import jp.talveren.rpgplus.fragments.guild.fragments.BossListAdapter;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.StyleableButton;

public final class BossListViewHolder {
    public TextView levelText;
    public RPGPlusAsyncImageView bossImage;
    public TextView nameText;
    public StyleableButton attackButton;

    private BossListViewHolder(BossListAdapter bossListAdapter) {
        adapter = bossListAdapter;
    }

    public BossListViewHolder(BossListAdapter bossListAdapter, byte marker) {
        this(bossListAdapter);
    }
    
    final BossListAdapter adapter;
}

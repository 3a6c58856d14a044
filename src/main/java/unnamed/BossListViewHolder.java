package unnamed;

import android.widget.TextView;

import jp.talveren.rpgplus.fragments.guild.fragments.BossListAdapter;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.StyleableButton;

/**
 * Caches level, image, name and attack button of one boss list row.
 */
public final class BossListViewHolder {
    public TextView levelText;
    public RPGPlusAsyncImageView bossImage;
    public TextView nameText;
    public StyleableButton attackButton;

    private BossListViewHolder(BossListAdapter bosslistadapter) {
        adapter = bosslistadapter;
    }

    /**
     * The byte argument is ignored; it only selects this constructor.
     */
    public BossListViewHolder(BossListAdapter bosslistadapter, byte byte0) {
        this(bosslistadapter);
    }
    
    final BossListAdapter adapter;
}

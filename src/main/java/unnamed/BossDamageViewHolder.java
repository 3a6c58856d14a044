/*
 * Holds the damage and name text views of one boss damage row, plus the BossDamageListAdapter
 * passed in. The constructor sets only the adapter, so both views stay null until a caller assigns
 * them.
 */
package unnamed;

import android.widget.TextView;

import jp.talveren.rpgplus.fragments.guild.fragments.BossDamageListAdapter;

public final class BossDamageViewHolder {
    public TextView damageText;
    public TextView nameText;

    private BossDamageViewHolder(BossDamageListAdapter bossDamageListAdapter) {
        adapter = bossDamageListAdapter;
    }

    public BossDamageViewHolder(BossDamageListAdapter bossDamageListAdapter, byte marker) {
        this(bossDamageListAdapter);
    }
    
    final BossDamageListAdapter adapter;
}

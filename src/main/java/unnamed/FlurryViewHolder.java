package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import jp.talveren.rpgplus.fragments.offers.FlurryListAdapter;

/**
 * Holds the views of one Flurry offer row.
 */
public final class FlurryViewHolder {
    public ImageView image;
    public TextView name;
    public TextView reward;
    public TextView price;
    final FlurryListAdapter adapter;

    /** Constructor used by the adapter; the second parameter is unused. */
    public FlurryViewHolder(FlurryListAdapter adapter, Object unused) {
        this.adapter = adapter;
    }
}

package unnamed;

import android.widget.TextView;

import jp.talveren.rpgplus.fragments.worlddomination.dialogs.WinnersListDialog.WinnersAdapter;
import jp.talveren.uilib.image.AsyncImageView;

/**
 * Caches the subviews of one row of the country winners list.
 */
public final class WinnersViewHolder {
    public AsyncImageView flag;
    public TextView countryName;
    public AsyncImageView guildIcon;
    public TextView guildName;
    final WinnersAdapter adapter;

    /**
     * The second argument is unused and only selects this overload.
     */
    public WinnersViewHolder(WinnersAdapter adapter, Object unused) {
        this.adapter = adapter;
    }
}

/*
 * Caches the views of one party list row for PartyAdapter. The constructor only stores the
 * adapter, so every public view field stays null until outside code assigns it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.talveren.rpgplus.fragments.units.adapter.PartyAdapter;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

public final class PartyViewHolder {
    /*package*/ final PartyAdapter adapter;

    private PartyViewHolder(PartyAdapter partyAdapter) {
        this.adapter = partyAdapter;
    }

    /**
     * The byte argument is never read; this constructor only delegates to the private one.
     */
    public PartyViewHolder(PartyAdapter partyAdapter, byte ignored) {
        this(partyAdapter);
    }

    public View rootView;
    public TextView nameText;
    public TextView levelText;
    public RPGPlusAsyncImageView avatar;
    public TextView valueText;
    public TextView subtitleText;
    public TextView statusText;
    public TextView detailText;
    public TextView footerText;
    public ImageView rightIcon;
    public ImageView leftIcon;
}

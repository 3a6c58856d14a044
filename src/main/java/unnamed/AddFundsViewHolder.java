/*
 * Holds the views and starter pack of one add funds list row, so the adapter can refill a recycled
 * row without looking its views up again; the public fields stay null until assigned.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import jp.talveren.rpgplus.fragments.addfunds.AddFundsAdapter;
import jp.talveren.rpgplus.fragments.starterpack.LocalStarterPack;
import jp.talveren.rpgplus.views.RPGPlusTimerTextView;

/**
 * View holder for a row of the add funds list
 */
public final class AddFundsViewHolder {
    public View rowView;
    public RPGPlusTimerTextView timerText;
    public TextView priceText;
    public TextView countText;
    public LocalStarterPack starterPack;
    final AddFundsAdapter owner;

    private AddFundsViewHolder(AddFundsAdapter addFundsAdapter) {
        this.owner = addFundsAdapter;
    }

    /**
     * The byte argument is ignored; this constructor only passes the adapter on to the private
     * one.
     */
    public AddFundsViewHolder(AddFundsAdapter addFundsAdapter, byte b) {
        this(addFundsAdapter);
    }
}

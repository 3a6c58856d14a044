/*
 * Holds the views of one product row of the add funds list in public fields, along with the
 * adapter the holder belongs to, and has no behaviour of its own.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import jp.talveren.rpgplus.fragments.addfunds.AddFundsAdapter;
import jp.talveren.uilib.button.StyleableButton;

/**
 * View holder for a product row of the add funds list.
 */
public final class ProductViewHolder {
    public ImageView icon;
    public TextView nameText;
    public ImageView currencyIcon;
    public TextView amountText;
    public TextView bonusText;
    public TextView badgeText;
    public TextView priceText;
    public StyleableButton buyButton;
    public ImageView saleBadge;
    public TextView salePriceText;
    public TextView saleDiscountText;
    /**
     * Fixed at construction and visible only inside the package.
     */
    final AddFundsAdapter owner;

    private ProductViewHolder(AddFundsAdapter addFundsAdapter) {
        this.owner = addFundsAdapter;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    public ProductViewHolder(AddFundsAdapter addFundsAdapter, byte b) {
        this(addFundsAdapter);
    }
}

/*
 * Binds a list of purchasable products to rows of two layouts. Items of type "starter" get a
 * starter-pack row with a countdown timer, and every other item gets a product row showing name,
 * price, amount, bonus and sale info. Each row keeps a view holder in its tag so recycled views
 * skip the findViewById lookups. Buy taps go through one shared click listener, which reads the
 * AddFundsListItem stored in the tapped view's tag and passes its product to the registered
 * OnItemClickListener.
 */
package jp.talveren.rpgplus.fragments.addfunds;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.SharedGameProperties;
import jp.talveren.rpgplus.fragments.welcome.PromoStarterPackDialog;
import jp.talveren.rpgplus.models.LocalCommerceProduct;
import jp.talveren.rpgplus.utils.FormatUtil;
import jp.talveren.rpgplus.views.RPGPlusTimerTextView;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.TimerTextView;

import unnamed.AddFundsViewHolder;
import unnamed.ProductViewHolder;

public class AddFundsAdapter extends BaseAdapter {
    public static class AddFundsListItem implements Comparable<AddFundsListItem> {

        public final LocalCommerceProduct mCommerceProduct;

        public AddFundsListItem(LocalCommerceProduct commerceProduct) {
            mCommerceProduct = commerceProduct;
        }

        @Override
        public int compareTo(AddFundsListItem another) {
            // Subtracting display orders sorts ascending. For example, orders 3 and 5 give -2, so
            // the item with order 3 comes first.
            return mCommerceProduct.mCommerceProduct.mDisplayOrder - another.mCommerceProduct.mCommerceProduct.mDisplayOrder;
        }

    }

    /**
     * Replaced wholesale by setItemList; positions index straight into this list.
     */
    private List<AddFundsListItem> mItems = new ArrayList<>();
    /**
     * Used only to show the starter-pack dialog from a row tap.
     */
    final FragmentManager mFragmentManager;
    private final LayoutInflater mInflater;
    OnItemClickListener mOnItemClickListener = null;
    /**
     * Created lazily on the first starter-pack bind and then reused for the life of the adapter.
     */
    private TimerTextView.ListViewTimerUpdater mTimerUpdater = null;

    /**
     * One listener instance serves all rows. It identifies the product from the view's tag rather
     * than from a position.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                AddFundsListItem addfundsListItem = (AddFundsListItem) view.getTag();
                if (addfundsListItem != null) {
                    mOnItemClickListener.OnItemClick(addfundsListItem.mCommerceProduct);
                }
            }
        }
    };


    /**
     * @param ctx the context to use
     */
    public AddFundsAdapter(Context ctx, FragmentManager fm) {
        mInflater = LayoutInflater.from(ctx);
        mFragmentManager = fm;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public AddFundsListItem getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they change whenever the item list changes.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Must agree with viewTypeOf, which only returns 0 or 1. ListView then hands back recycled
        // views of the matching type, so the holder cast in getView fits the tag.
        return 2; // One for the promotion, one for the rest
    }

    @Override
    public int getItemViewType(int index) {
        return viewTypeOf(getItem(index));
    }

    private static int viewTypeOf(AddFundsListItem product) {
        // Only the exact type string "starter" maps to type 0, and every other type uses the
        // product layout.
        return product.mCommerceProduct.mCommerceProduct.mType.equals("starter") ? 0 : 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        AddFundsListItem item = getItem(i);

        if (viewTypeOf(item) == 1) {

            ProductViewHolder holder;
            // A new row is inflated and its holder filled only when no recycled view is given;
            // otherwise the holder comes from the tag.
            if (view == null) {
                holder = new ProductViewHolder(this, (byte) 0);
                view = mInflater.inflate(R.layout.fragment_gems_row_product, viewGroup, false);
                holder.icon = (ImageView) view.findViewById(R.id.addfunds_row_icon);
                holder.nameText = (TextView) view.findViewById(R.id.addfunds_row_name);
                holder.currencyIcon = (ImageView) view.findViewById(R.id.addfunds_product_credits_icon);
                holder.amountText = (TextView) view.findViewById(R.id.addfunds_row_amount);
                holder.bonusText = (TextView) view.findViewById(R.id.addfunds_row_percent_bonus);
                holder.badgeText = (TextView) view.findViewById(R.id.addfunds_row_percent_bonus_text);
                holder.priceText = (TextView) view.findViewById(R.id.addfunds_row_dollars);
                holder.buyButton = (StyleableButton) view.findViewById(R.id.addfunds_row_button_buy);
                holder.saleBadge = (ImageView) view.findViewById(R.id.avatar_sale_badge);
                holder.salePriceText = (TextView) view.findViewById(R.id.addfunds_event_price);
                holder.saleDiscountText = (TextView) view.findViewById(R.id.addfunds_event_discount);
                view.setTag(holder);
            } else {
                holder = (ProductViewHolder) view.getTag();
            }

            String name = item.mCommerceProduct.mCommerceProduct.mDisplayName;
            String price = item.mCommerceProduct.getLocalizedPrice();

            String amount = FormatUtil.formatNumberToLocalCurrency(item.mCommerceProduct.mCommerceProduct.mCalculatedAmount);

            holder.nameText.setText(name);
            holder.priceText.setText(price);
            holder.amountText.setText(amount);


            // A positive bonus shows as a percent, so 20 becomes "20%". INVISIBLE rather than GONE
            // keeps the row layout the same size either way.
            int bonusPercent = item.mCommerceProduct.getBonusAmount();

            if (bonusPercent > 0) {
                holder.bonusText.setText(Integer.toString(bonusPercent) + "%");
                holder.bonusText.setVisibility(View.VISIBLE);
                holder.badgeText.setVisibility(View.VISIBLE);
            } else {
                holder.bonusText.setVisibility(View.INVISIBLE);
                holder.badgeText.setVisibility(View.INVISIBLE);
            }


            // Set the highlight color and the images for the product type.
            holder.amountText.setTextColor(view.getResources().getColor(R.color.dark_orange));

            // Only "soft_currency", "hard_currency" and "iap" set icons. Any other type keeps
            // whatever icons the recycled view last had.
            if (item.mCommerceProduct.mCommerceProduct.mType.equals("soft_currency")) {

                // Set the image of the Product, box or etc.
                holder.icon.setImageResource(R.drawable.boxofcoins);

                // Set the image of the item type.
                holder.currencyIcon.setImageResource(R.drawable.global_icon_credits_orange);

            } else if (item.mCommerceProduct.mCommerceProduct.mType.equals("hard_currency")) {
                // Set the image of the Product, box or etc.
                holder.icon.setImageResource(R.drawable.boxofgems);

                // Set the image of the item type.
                holder.currencyIcon.setImageResource(R.drawable.global_icon_wallet);

            } else if (item.mCommerceProduct.mCommerceProduct.mType.equals("iap")) {
                // Set the image of the Product, box or etc.
                holder.icon.setImageResource(R.drawable.goodstufficon);

                // Set the image of the item type.
                holder.currencyIcon.setImageResource(R.drawable.global_icon_wallet);
                // iap rows overwrite the amount set above with the same number plus a " + items"
                // suffix.
                holder.amountText.setText(FormatUtil.formatNumberToLocalCurrency(item.mCommerceProduct.mCommerceProduct.mCalculatedAmount) + " + items");
            }

            // Resetting the badge for non-iap rows matters because a recycled iap row would
            // otherwise keep the "Special" text set below.
            if (!item.mCommerceProduct.mCommerceProduct.mType.equals("iap")) {
                holder.badgeText.setText(R.string.Bonus);
            }

            GameModel gameModel = RPGPlusApplication.gameModel();
            // Now set the Sale info if there is a sale.
            if (gameModel.isCurrencySale() && !item.mCommerceProduct.mCommerceProduct.mType.equals("iap")) {
                // Sale info is shown only during a currency sale and never on iap rows.
                SharedGameProperties gameProperties = gameModel.mSharedGameProperties;

                // Show the views
                holder.saleBadge.setVisibility(View.VISIBLE);
                holder.salePriceText.setVisibility(View.VISIBLE);
                holder.saleDiscountText.setVisibility(View.VISIBLE);

                // Show the payment amount the user will need to pay when costs are reduced by the sale amount.
                holder.salePriceText.setText(item.mCommerceProduct.getLocalizedSalePrice());

                // Write the discount amount as a percent
                String discountStr = NumberFormat.getPercentInstance().format(gameProperties.mUserSaleDiscount / 100f);
                // The stored discount is divided by 100 before formatting, so a value of 25
                // becomes 0.25 and is shown as a locale-formatted percent such as "25%".
                holder.saleDiscountText.setText(discountStr);
            } else {
                // Else hide the views
                holder.saleBadge.setVisibility(View.INVISIBLE);
                holder.salePriceText.setVisibility(View.INVISIBLE);
                holder.saleDiscountText.setVisibility(View.INVISIBLE);
            }


            if (item.mCommerceProduct.mCommerceProduct.mType.equals("iap")) {
                // The iap block runs last and forces the bonus and badge views visible even when
                // bonusPercent is 0, overriding the earlier hide.
                holder.bonusText.setText("Google Play");
                holder.badgeText.setText("Special");
                holder.bonusText.setVisibility(View.VISIBLE);
                holder.badgeText.setVisibility(View.VISIBLE);
                holder.amountText.setVisibility(View.VISIBLE);
                holder.bonusText.setVisibility(View.VISIBLE);
            }


            if (mOnClickListener != null) {
                holder.buyButton.setOnClickListener(mOnClickListener);
            }
            // Tagging the button with the item is what lets the shared listener find the product.
            holder.buyButton.setTag(item);
            view.setTag(holder);

        } else {
            AddFundsViewHolder holder = null;
            if (view != null) {
                // Reuse the holder of the recycled view
                holder = (AddFundsViewHolder) view.getTag();
            } else {
                // Newly created view
                view = mInflater.inflate(R.layout.fragment_gems_row_starter_pack, viewGroup, false);
                holder = new AddFundsViewHolder(this, (byte) 0);
                view.setTag(holder);
                // rowView is the buy button, so taps on it reach the shared listener, while taps
                // elsewhere on the row open the starter-pack dialog.
                holder.rowView = view.findViewById(R.id.addfunds_row_button_buy);
                holder.priceText = (TextView) view.findViewById(R.id.addfunds_row_price);
                holder.countText = (TextView) view.findViewById(R.id.addfunds_row_dollars);
                holder.timerText = (RPGPlusTimerTextView) view.findViewById(R.id.addfunds_row_starterpack_timer);
                // The starter pack is read from the game model only when the row is created.
                // Recycled rows keep that same reference.
                holder.starterPack = RPGPlusApplication.gameModel().mStarterPack;


                // Show a dialog when a starter pack item is pressed.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Each tap creates and shows a new dialog under the tag
                        // "starterPackFragment".
                        new PromoStarterPackDialog().show(mFragmentManager, "starterPackFragment");
                    }
                });
            }

            holder.priceText.setText(item.mCommerceProduct.mCommerceProduct.mDisplayName);
            holder.countText.setText(item.mCommerceProduct.getLocalizedSalePrice());
            holder.timerText.setFixedFieldsNum(4);
            // The countdown ends at the starter pack's end date, given as epoch milliseconds.
            holder.timerText.setEndTime(holder.starterPack.starterPack.mEndDate.getTime());
            // The first bind creates and starts the single timer updater, which assumes the parent
            // is a ListView.
            if (mTimerUpdater == null) {
                // The updater stays bound to the ListView that was passed in on this first bind.
                mTimerUpdater = new TimerTextView.ListViewTimerUpdater((ListView) viewGroup, 50, R.id.addfunds_row_starterpack_timer);
                mTimerUpdater.start();
            }
            if (mOnClickListener != null) {
                holder.rowView.setOnClickListener(mOnClickListener);
                holder.rowView.setTag(item);
            }
        }
        return view;
    }


    public void setItemList(List<AddFundsListItem> addFundsItems) {
        // Only the list reference is replaced. notifyDataSetChanged is not called here.
        mItems = addFundsItems;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void OnItemClick(LocalCommerceProduct product);
    }

}

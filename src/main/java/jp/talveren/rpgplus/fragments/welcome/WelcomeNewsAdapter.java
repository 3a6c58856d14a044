/*
 * Binds guild news Feed entries to the rows of a horizontal tile list. For each feed type it
 * chooses which of the row's views to show and what to put in them. Each row caches its
 * WelcomeNewsViewHolder in the view tag, so a reused view skips creating a new holder.
 */
package jp.talveren.rpgplus.fragments.welcome;

import android.app.Activity;
import android.view.View;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.Rarity;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.models.Feed;
import jp.talveren.uilib.adapter.AbstractNTileAdapter;

import unnamed.WelcomeNewsViewHolder;

public class WelcomeNewsAdapter extends AbstractNTileAdapter<Feed> {

    public WelcomeNewsAdapter(Activity context) {
        super(context, R.layout.image_text_listview_item, 1, Orientation.HORIZONTAL);
        mContext = context;
    }

    /**
     * Does nothing, so this adapter applies no ordering of its own to the feeds.
     */
    @Override
    protected void sort(List<Feed> itemList) {
    }

    @Override
    protected void bindViewData(int position, boolean busy, View v, Feed data) {

        // A null entry leaves the row view as it was.
        if (data == null) {
            return;
        }

        WelcomeNewsViewHolder holder;
        if (v.getTag() == null) {
            holder = new WelcomeNewsViewHolder(this, v);
            v.setTag(holder);
        } else {
            holder = (WelcomeNewsViewHolder) v.getTag();
        }

        // Donations show the icon container and hide the body text. The icon is the gold coin for
        // soft_currency and the item icon for item. dateView is used to show the donated amount in
        // the feed's text color.
        if (Feed.GUILD_DONATION.equals(data.getTypeString())) {
            holder.container.setVisibility(View.VISIBLE);
            holder.bodyView.setVisibility(View.GONE);


            if (data.getDonationType().equals("soft_currency")) {
                holder.icon.setImageResource(R.drawable.iphone_icon_coin_gold);
            } else if (data.getDonationType().equals("item")) {
                holder.icon.setImageResource(R.drawable.iphone_icon_item);
            }

            holder.dateView.setText(data.getAmount());
            holder.dateView.setTextColor(data.getTextColor());

        } else if (Feed.GUILD_MEMBER_JOINED.equals(data.getTypeString())) {
            holder.container.setVisibility(View.GONE);
            holder.bodyView.setVisibility(View.VISIBLE);
            holder.bodyView.setText(data.getDate().toString());
            holder.bodyView.setTextColor(data.getTextColor());
        } else if (Feed.GUILD_MEMBER_OBTAINED_ITEM.equals(data.getTypeString()) || Feed.GUILD_OBTAINED_ITEM.equals(data.getTypeString())) {
            holder.container.setVisibility(View.GONE);
            holder.bodyView.setVisibility(View.VISIBLE);

            // Item rows show the item name in the colour of its cached rarity. The Item stays null
            // until WelcomeNewsFragment's database task calls setItem, and while it is null the
            // body text is not changed here.
            Item item = data.getItem();

            if (item != null) {
                holder.bodyView.setText(item.mName);
                Rarity rarity = RPGPlusApplication.database().getCachedRarityById(item.mRarity);
                if (rarity != null)
                    holder.bodyView.setTextColor(RarityHelper.getRarityColor(rarity));
            }
        }

        // The title is set for every non-null feed, whatever its type.
        holder.titleView.setText(data.getTitle());
    }

}

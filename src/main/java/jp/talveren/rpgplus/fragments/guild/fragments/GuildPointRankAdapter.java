/*
 * Renders a list of GuildRankingItem entries as ranking rows showing each member's level, username
 * and point amount, reusing row views through a TripleTextHolder stored in the view tag.
 */
package jp.talveren.rpgplus.fragments.guild.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildRankingFragment.GuildRankingItem;
import jp.talveren.rpgplus.utils.FormatUtil;

import unnamed.TripleTextHolder;

public class GuildPointRankAdapter extends BaseAdapter {

    private final LayoutInflater                    inflater = (LayoutInflater) RPGPlusApplication.getContext().getSystemService
                                                                     (Context.LAYOUT_INFLATER_SERVICE);
    /**
     * The list is kept by reference, and a null list makes the adapter report zero rows.
     */
    private final List<GuildRankingItem> rankItems;

    public GuildPointRankAdapter(List<GuildRankingItem> rankings) {
        super();
        rankItems = rankings;
    }

    @Override
    public int getCount() {
        return rankItems == null ? 0 : rankItems.size();
    }

    @Override
    public GuildRankingItem getItem(int i) {
        return rankItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TripleTextHolder holder;
        // A new row is inflated and its three text views are cached in a holder tag; a recycled
        // row reads the same holder back, skipping the findViewById lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_guild_ranking_cell, viewGroup, false);
            holder = new TripleTextHolder((byte) 0);
            holder.labelText = (TextView) view.findViewById(R.id.guild_ranking_row_level_text);
            holder.valueText = (TextView) view.findViewById(R.id.guild_ranking_row_name_text);
            holder.detailText = (TextView) view.findViewById(R.id.guild_ranking_row_points_text);
            view.setTag(holder);
        }
        else {
            holder = (TripleTextHolder) view.getTag();
        }
        GuildRankingItem item = getItem(i);
        // The level is shown as a plain number, while the points go through FormatUtil's
        // local-currency formatting.
        holder.labelText.setText(String.valueOf(item.mMember.mLevel));
        holder.valueText.setText(item.mMember.mUsername);
        holder.detailText.setText(FormatUtil.formatNumberToLocalCurrency(item.mPointAmount));
        return view;
    }
}

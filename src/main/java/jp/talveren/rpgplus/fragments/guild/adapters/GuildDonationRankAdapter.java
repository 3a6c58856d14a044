/*
 * List adapter for a guild donation ranking. Each row shows a member's level and username,
 * followed by two donation amounts formatted by FormatUtil. Rows keep the member list in the order
 * it was given. A QuadTextHolder stored on each row view keeps the four text views.
 */
package jp.talveren.rpgplus.fragments.guild.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.guild.GuildMember;
import jp.talveren.rpgplus.utils.FormatUtil;

import unnamed.QuadTextHolder;

public class GuildDonationRankAdapter extends BaseAdapter {
    private final List<GuildMember> members;
    private final LayoutInflater inflater;

    public GuildDonationRankAdapter(List<GuildMember> members) {
        // The inflater comes from the application context, so the adapter can be built without an
        // activity.
        inflater = (LayoutInflater) RPGPlusApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.members = members;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are never asked for a position.
        return (members == null ? 0 : members.size());
    }

    @Override
    public GuildMember getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuadTextHolder holder;
        // Only a new row looks up its four text views; a recycled row reuses the holder stored in
        // its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.guild_donation_rank_row, parent, false);

            holder = new QuadTextHolder((byte) 0);

            holder.firstText = (TextView) convertView.findViewById(R.id.left);
            holder.secondText = (TextView) convertView.findViewById(R.id.left_mid);
            holder.thirdText = (TextView) convertView.findViewById(R.id.right_mid);
            holder.fourthText = (TextView) convertView.findViewById(R.id.right);

            convertView.setTag(holder);
        } else {
            holder = (QuadTextHolder) convertView.getTag();
        }

        GuildMember member = getItem(position);

        holder.firstText.setText(String.valueOf(member.mLevel));
        holder.secondText.setText(member.mUsername);
        // Soft-currency and mana-crystal donations are both shown through
        // formatNumberToLocalCurrency.
        holder.thirdText.setText(FormatUtil.formatNumberToLocalCurrency(member.mSoftCurrencyDonation));
        holder.fourthText.setText(FormatUtil.formatNumberToLocalCurrency(member.mManaCrystalDonation));

        return convertView;
    }
}

/*
 * List adapter for guild-goal contributions. The constructor turns the member list and a
 * player-ID-to-contribution map into ContributionListItem rows, each row's points being its
 * contribution times pointsPerContribution. Three static comparators order rows by name, points or
 * contribution through SortingHelper. getItems hands out the live row list, so sorting it changes
 * the order of the rows shown.
 */
package jp.talveren.rpgplus.fragments.guild.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.guild.GuildMember;
import jp.talveren.rpgplus.utils.InvertableComparator;
import jp.talveren.rpgplus.utils.SortingHelper;

import unnamed.QuadTextRowHolder;

public class GuildGoalContributionAdapter extends BaseAdapter {
    private final int pointsPerContribution;

    /**
     * Name ordering is delegated to SortingHelper.compareNames. The invertable compare is the hook
     * that InvertableComparator builds on.
     */
    public static final InvertableComparator<ContributionListItem> sNameComparator = new InvertableComparator<ContributionListItem>() {
        @Override
        public int invertableCompare(ContributionListItem c1, ContributionListItem c2) {
            return SortingHelper.compareNames(c1.name, c2.name);
        }
    };
    public static final InvertableComparator<ContributionListItem> sPointComparator = new InvertableComparator<ContributionListItem>() {
        @Override
        public int invertableCompare(ContributionListItem c1, ContributionListItem c2) {
            return SortingHelper.comparePoints(c1.point, c2.point);
        }
    };
    /**
     * Contribution uses the same points comparison as sPointComparator, applied to the raw
     * contribution count.
     */
    public static final InvertableComparator<ContributionListItem> sContributionComparator = new InvertableComparator<ContributionListItem>() {
        @Override
        public int invertableCompare(ContributionListItem c1, ContributionListItem c2) {
            return SortingHelper.comparePoints(c1.contribution, c2.contribution);
        }
    };

    /**
     * Built once in the constructor and never null after it, because buildContributionList always
     * returns a list.
     */
    private final List<ContributionListItem> items;
    private final LayoutInflater inflater;

    public GuildGoalContributionAdapter(List<GuildMember> guildMembers, HashMap<String, Integer> playerContribution, int pointsPerContribution) {
        inflater = (LayoutInflater) RPGPlusApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = buildContributionList(guildMembers, playerContribution, pointsPerContribution);
        this.pointsPerContribution = pointsPerContribution;
    }

    /**
     * Rows follow the order of guildMembers. Members without a map entry are skipped, and map
     * entries for non-members are ignored. A null map gives an empty list, and a non-null map
     * requires a non-null member list. Example: contribution 7 with 10 points each gives point 70.
     * The int product wraps around on overflow.
     */
    private static List<ContributionListItem> buildContributionList(List<GuildMember> guildMembers, HashMap<String, Integer> playerContribution, int pointsPerContribution) {
        List<ContributionListItem> items = new ArrayList<ContributionListItem>();

        if (playerContribution != null) {
            for (GuildMember member : guildMembers) {
                if (playerContribution.containsKey(member.mPlayerID)) {
                    ContributionListItem item = new ContributionListItem();
                    item.name = member.mUsername;
                    item.level = member.mLevel;
                    item.contribution = playerContribution.get(member.mPlayerID);
                    item.point = item.contribution * pointsPerContribution;
                    items.add(item);
                }
            }
        }
        return items;
    }

    @Override
    public int getCount() {
        return (items == null ? 0 : items.size());
    }

    @Override
    public ContributionListItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the adapter's own list. Sorting it with one of the comparators and then calling
     * notifyDataSetChanged reorders the displayed rows.
     */
    public List<ContributionListItem> getItems() {
        return this.items;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row looks up its four text views once; a recycled row reads them back from its
        // tag.
        QuadTextRowHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.guild_goal_member_contribution_list_row, parent, false);

            holder = new QuadTextRowHolder((byte) 0);

            holder.firstText = (TextView) convertView.findViewById(R.id.left);
            holder.secondText = (TextView) convertView.findViewById(R.id.left_mid);
            holder.thirdText = (TextView) convertView.findViewById(R.id.guild_points_entry);
            holder.fourthText = (TextView) convertView.findViewById(R.id.guild_contribution_entry);

            convertView.setTag(holder);
        } else {
            holder = (QuadTextRowHolder) convertView.getTag();
        }

        ContributionListItem item = getItem(position);

        holder.firstText.setText(String.valueOf(item.level));
        holder.secondText.setText(item.name);
        // Points and contribution are shown as plain integers, with no currency formatting.
        holder.thirdText.setText(String.valueOf(item.point));
        holder.fourthText.setText(String.valueOf(item.contribution));

        return convertView;
    }

    /**
     * Row model filled by buildContributionList; point is always derived from contribution rather
     * than read from the data.
     */
    public static class ContributionListItem {
        public int level;
        public String name;
        public int contribution;
        public int point;
    }
}

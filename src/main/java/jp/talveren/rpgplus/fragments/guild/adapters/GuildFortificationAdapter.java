/*
 * List adapter for guild fortifications that also decides whether each row offers an upgrade. The
 * list starts out null and is supplied through setList. clear and remove change that same list.
 * Each row shows level, quantity, HP and cash cost, and its action button is shown only when
 * several conditions hold. The permission check reads mGuildSelf from a GuildTabFragment two
 * parent levels above the given fragment. The owning GuildFortificationFragment handles every
 * action-button click and tells the rows apart by the level stored as the button's tag.
 */
package jp.talveren.rpgplus.fragments.guild.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.guild.GuildFortification;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildFortificationFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

import unnamed.GuildFortificationViewHolder;

public class GuildFortificationAdapter extends BaseAdapter {
    private List<GuildFortification> fortifications;

    private GuildFortificationFragment fragment;

    /**
     * Until setList is called the count is 0, so no rows are drawn.
     */
    public GuildFortificationAdapter(GuildFortificationFragment frag) {
        fragment = frag;

        fortifications = null;
    }

    /**
     * Keeps a reference to the caller's list. clear and remove therefore change that list, and
     * nothing here calls notifyDataSetChanged.
     */
    public void setList(List<GuildFortification> fortificationsInput) {
        fortifications = fortificationsInput;
    }

    @Override
    public int getCount() {
        return (fortifications == null ? 0 : fortifications.size());
    }

    @Override
    public GuildFortification getItem(int position) {
        return fortifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        fortifications.clear();
    }

    public void remove(int i) {
        fortifications.remove(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuildFortificationViewHolder holder;
        if (convertView == null) {
            holder = new GuildFortificationViewHolder(this, (byte) 0);

            // The inflater is taken from the fragment's activity, so rows can only be built while
            // the fragment is attached.
            convertView = ((LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.guild_notice_list_inset, parent, false);
            holder.titleText = (CustomTextView) convertView.findViewById(R.id.title);
            holder.levelText = (CustomTextView) convertView.findViewById(R.id.level_text);
            holder.statusText = (CustomTextView) convertView.findViewById(R.id.status_text);
            holder.timeText = (CustomTextView) convertView.findViewById(R.id.time);
            holder.actionButton = (StyleableButton) convertView.findViewById(R.id.action_button);

            // The listener is set once per new row view; one fragment handles the clicks for all
            // rows.
            holder.actionButton.setOnClickListener(fragment);

            convertView.setTag(holder);
        } else {
            holder = (GuildFortificationViewHolder) convertView.getTag();
        }

        GuildFortification item = fortifications.get(position);

        // The column views are filled by position: the title view gets the level, the level view
        // the quantity, the status view the HP and the time view the cash cost.
        holder.titleText.setText("" + item.mLevel);
        holder.levelText.setText("" + item.mQuantity);
        holder.statusText.setText("" + item.mHp);
        holder.timeText.setText("" + item.mUpgradeCashCost);
        // The host fragment's grandparent must be a GuildTabFragment. Permissions are a string
        // searched for the substring "buy".
        String perms = ((GuildTabFragment) (fragment.getParentFragment().getParentFragment())).mGuildSelf.mPermissions;

        // Example: quantity 2, upgradeable 1, permissions containing "buy", cash cost 500 and
        // concrete cost 300 make the button visible. Quantity 0 hides it.
        if (item.mQuantity > 0 && item.mIsUpgradeable == 1 && perms.contains("buy")) {
            // Show the button only when both upgrade costs are set
            if (item.mUpgradeCashCost > 0 && item.mUpgradeConcreteCost > 0) {
                holder.actionButton.setVisibility(View.VISIBLE);
            }
        } else {
            holder.actionButton.setVisibility(View.INVISIBLE);
        }

        // hide the cash cost when it is 0
        if (item.mUpgradeCashCost == 0) {
            holder.timeText.setVisibility(View.INVISIBLE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
        }

        long fico = item.mUpgradeConcreteCost;

        // The row's level is stored on the button so that the shared click handler knows which
        // fortification was tapped.
        holder.actionButton.setTag(Integer.valueOf(item.mLevel));

        return convertView;
    }
}

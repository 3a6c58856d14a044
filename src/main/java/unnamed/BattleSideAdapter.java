/*
 * List adapter that shows the combatants of one battle side as rows that cannot be clicked.
 * setData must supply the inflater, entries and side before rows are drawn, because getView uses
 * all three. Each row shows a name or fallback label, a label for the side, the attack stat
 * (attacker) or defense stat (defender), and a "Cast ..." summary built from the entry's ability
 * map. Rows are recycled through BattleRowHolder tags, so every branch sets the visibility of both
 * optional cast views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

public final class BattleSideAdapter extends BaseAdapter
{
    private List<CombatantEntry> entries;
    private CombatSide side;
    private LayoutInflater inflater;

    public BattleSideAdapter() {
        this.entries = null;
        this.side = CombatSide.ATTACKER;
    }

    @Override
    public final int getCount() {
        // With no entries set, the list reports zero rows.
        return (this.entries == null) ? 0 : this.entries.size();
    }

    @Override
    public final Object getItem(int position) {
        return (this.entries == null) ? null : this.entries.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Every row is disabled, so the list shows the rows for display only.
        return false;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BattleRowHolder holder;

        // A new row is inflated and its holder is cached in the tag. A recycled row gets its views
        // back from that tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.rivals_battle_view_stats_cell, parent, false);

            holder = new BattleRowHolder(this, (byte) 0);
            convertView.setTag(holder);
            holder.nameView = (TextView) convertView.findViewById(R.id.unit_title_tv);
            holder.sideView = (TextView) convertView.findViewById(R.id.unit_damage_title_tv);
            holder.statView = (TextView) convertView.findViewById(R.id.unit_damage_tv);
            holder.bonusView = (TextView) convertView.findViewById(R.id.unit_attack_title_tv);
            holder.castText = (TextView) convertView.findViewById(R.id.unit_attack_tv);
        } else {
            holder = (BattleRowHolder) convertView.getTag();
        }

        CombatantEntry entry = this.entries.get(position);

        // Entries without a name get the side word followed by the position with no space. For
        // example, position 2 on the defender side shows "Rival2".
        if (entry.name == null) {
            holder.nameView.setText((this.side == CombatSide.ATTACKER ? "Player" : "Rival") + Integer.toString(position));
        } else {
            holder.nameView.setText(entry.name);
            holder.nameView.setTextColor(entry.nameColor);
        }

        if (this.side == CombatSide.ATTACKER) {
            holder.sideView.setText(R.string.string_7f080246);
        } else if (this.side == CombatSide.DEFENDER) {
            holder.sideView.setText(R.string.string_7f080247);
        }

        // The attacker side shows attackStat and the defender side shows defenseStat.
        holder.statView.setText(Integer.toString((this.side == CombatSide.ATTACKER ? entry.attackStat : entry.defenseStat)));

        String combatText;
        if (entry.casts != null) {
            combatText = "Cast ";
            String sep = "";

            // next() is called before hasNext(), so a non-null casts map is expected to hold at
            // least one entry. Parts follow the Hashtable's iteration order, which is not
            // insertion order.
            Iterator<String> it = entry.casts.keySet().iterator();
            AbilityUse cast;
            while (true) {
                String castName = it.next();
                cast = entry.casts.get(castName);

                combatText = combatText + sep;
                // For example, Fire with count 2 and bonus 3, plus Ice with count 1, gives "Cast 2
                // Fire (+3) + Ice" or "Cast Ice + 2 Fire (+3)".
                if (cast.count > 1) {
                    combatText = combatText + Integer.toString(cast.count) + " " + castName;
                } else {
                    combatText = combatText + castName;
                }

                if (cast.bonus > 0) {
                    combatText = combatText + " (+" + Integer.toString(cast.bonus) + ")";
                }

                if (cast.rank > 0) {
                }

                if (!it.hasNext()) {
                    break;
                }

                // The separator is set only after the first part, so " + " goes before the second
                // and later parts only.
                sep = " + ";
            }

            holder.castText.setText(combatText);
            holder.bonusView.setVisibility(View.VISIBLE);
            holder.castText.setVisibility(View.VISIBLE);
        } else {
            // Views hidden here are shown again when a row with casts reuses them.
            holder.bonusView.setVisibility(View.GONE);
            holder.castText.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Only stores the inputs. The caller must tell the list to redraw.
     */
    public final void setData(LayoutInflater inflater, List<CombatantEntry> entries, CombatSide attacker) {
        this.entries = entries;
        this.side = attacker;
        this.inflater = inflater;
    }
}

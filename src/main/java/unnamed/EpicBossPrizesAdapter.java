/*
 * Lists epic boss prize tiers, one row per level starting at 1. The row count comes from the loot
 * map's size, and each row reads that level's boss event to build a progress label and to decide
 * whether the row is locked for the player. When loot exists for the level, its items go to two
 * containers: a large one fed the full list and a small one fed the items after the first. Rows
 * are inflated with the dialog's inflater and reuse a PrizesViewHolder kept in the tag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.epicboss.EpicBossEvent;
import jp.talveren.rpgplus.dialogs.goals.RewardsLayoutFiller;
import jp.talveren.rpgplus.fragments.epicboss.EpicBossPrizesDialog;
import jp.talveren.rpgplus.models.LocalLoot;

public final class EpicBossPrizesAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Compared with each event's boss level to lock rows and to cap the progress shown.
     */
    private final int     playerLevel;

    /**
     * Both maps are kept by reference and keyed by level number.
     */
    public EpicBossPrizesAdapter(EpicBossPrizesDialog epicBossPrizesDialog, Context context, Map lootByLevel, Map eventsByLevel, int playerLevel) {
        dialog = epicBossPrizesDialog;
        this.context = context;
        this.lootByLevel = lootByLevel;
        this.eventsByLevel = eventsByLevel;
        this.playerLevel = playerLevel;
    }

    public final Object getItem(int i) {
        Object item;
        // Returns the loot list stored under key i, or a new Item when the map has no such key.
        if (lootByLevel.containsKey(i))
            item = lootByLevel.get(i);
        else
            item = new Item();
        return item;
    }

    public final long getItemId(int i) {
        return i;
    }

    public final int getCount() {
        int i;
        // One row fewer than the map's entries, never below zero. For example, five entries give
        // four rows, for levels 1 to 4, and an empty map gives none.
        if (lootByLevel != null)
            i = Math.max(lootByLevel.size() - 1, 0);
        else
            i = 0;
        return i;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        PrizesViewHolder holder;
        // Rows start at level 1, so position 0 shows level 1.
        int level = position + 1;
        // A view without a tag gets a fresh cell and holder; a tagged view is assumed to carry a
        // PrizesViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new PrizesViewHolder(this, (byte) 0);
            convertView = EpicBossPrizesDialog.getInflater(dialog).inflate(R.layout.epic_boss_prize_cell, parent, false);
            holder.levelText = (TextView) convertView.findViewById(R.id.reward_tier);
            holder.bossLevelText = (TextView) convertView.findViewById(R.id.rewards_wins);
            holder.lockIcon = convertView.findViewById(R.id.lock_icon);
            convertView.setTag(holder);
        } else {
            holder = (PrizesViewHolder) convertView.getTag();
        }
        holder.levelText.setText(String.format(dialog.getString(R.string.string_7f080606), level));
        // eventsByLevel needs an entry for every level shown, because the event is read without a
        // null check.
        EpicBossEvent event = eventsByLevel.get(level);
        // Progress is min(player level, boss level) out of boss level. For boss level 20, player
        // level 12 gives 12 and 20, and player level 25 gives 20 and 20.
        holder.bossLevelText.setText(String.format(dialog.getString(R.string.string_7f080607), Math.min(playerLevel, event.bossLevel), event.bossLevel));

        // A row is locked when its boss level is above the player's level; locked rows get grey
        // labels, the others the normal text color.
        boolean locked = event.bossLevel > playerLevel;
        int color;
        if (locked)
            color = context.getResources().getColor(R.color.grey);
        else
            color = context.getResources().getColor(R.color.text);
        holder.levelText.setTextColor(color);
        holder.bossLevelText.setTextColor(color);
        // The lock icon shows only on locked rows while keeping its space.
        holder.lockIcon.setVisibility(locked ? View.VISIBLE : View.INVISIBLE);
        // Recycled rows already hold old reward views, so both containers are cleared before
        // refilling, and stay empty for a level without loot.
        ((ViewGroup) convertView.findViewById(R.id.best_item_reward)).removeAllViews();
        ((ViewGroup) convertView.findViewById(R.id.item_reward)).removeAllViews();
        List<LocalLoot> loots = new ArrayList<LocalLoot>();
        // Within getCount's range the level never exceeds size minus 1, so the size test passes
        // there. The other two tests skip levels with no list or an empty one.
        if (lootByLevel.size() > level
                && lootByLevel.get(level) != null
                && lootByLevel.get(level).size() > 0) {
            // If the first entry is null, both containers stay empty for this row.
            LocalLoot firstLoot = lootByLevel.get(level).get(0);
            if (firstLoot != null) {
                // The large container receives the whole list, first item included.
                loots.addAll(lootByLevel.get(level));
                ViewGroup primaryLayout = (ViewGroup) convertView.findViewById(R.id.best_item_reward);
                RewardsLayoutFiller.addLootRewardsToLayout(
                        dialog.getFragmentManager(),
                        dialog.getContext(),
                        loots,
                        primaryLayout,
                        R.layout.regular_item,
                        R.layout.set_item_large,
                        R.layout.epic_boss_unit_reward_layout_large,
                        R.layout.reward_stone_with_rarity,
                        EpicBossPrizesDialog.getInflater(dialog),
                        1);

                // Removing the first item leaves only the rest for the small container. If the
                // same object appears twice, only its first occurrence is removed.
                loots.remove(firstLoot);
                ViewGroup secondaryLayout = (ViewGroup) convertView.findViewById(R.id.item_reward);
                RewardsLayoutFiller.addLootRewardsToLayoutSmall(
                        dialog.getFragmentManager(),
                        dialog.getContext(),
                        loots,
                        secondaryLayout,
                        EpicBossPrizesDialog.getInflater(dialog),
                        2);
            }
        }
        return convertView;
    }

    /**
     * Loot per level; its size also sets the row count in getCount.
     */
    private final Map<Integer, List<LocalLoot>> lootByLevel;
    final EpicBossPrizesDialog                  dialog;
    /**
     * Boss event per level, read in getView for the boss level.
     */
    private final Map<Integer, EpicBossEvent>   eventsByLevel;
}

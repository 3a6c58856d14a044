/*
 * Dialog that shows a rival's name, level and item tiles, with raid and attack buttons that close
 * it and pass the choice to the listener. onCreateView maps the rival's item ids onto the tile
 * grid, row by row, into the slots array. A database task then loads each slot's item and rarity
 * in the background and, when it finishes, shows only the tiles whose item and rarity have
 * non-zero ids. slots is shared between the UI thread and the task. dismiss sets it to null, and
 * the task reads it again at each step, so after dismissal nothing more is filled or shown.
 */
package jp.talveren.rpgplus.fragments.rivals;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.BattleListServicePlayer;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.models.LocalItem;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.text.CustomTextView;

import unnamed.ItemDetailClickListener;

public class RivalInfoDialog extends RPGPlusDialogFragment implements View.OnClickListener {
    private final BattleListServicePlayer rival;
    private final OnBattleRequestListener listener;
    /**
     * Indexed like the rival's item ids; an entry stays null when no tile exists for that index.
     */
    ItemDetailClickListener[] slots;

    public RivalInfoDialog(BattleListServicePlayer rival, OnBattleRequestListener listener) {
        this.rival = rival;
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Clearing each slot and then the array releases the views and loaded data, and tells a
        // running load to stop.
        if (slots != null) {
            for (int i = 0; i < slots.length; ++i) {
                if (slots[i] == null) {
                    continue;
                }
                slots[i].portrait = null;
                slots[i].item = null;
                slots[i].rarity = null;
            }
            slots = null;
        }
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Dismisses first, so the listener receives a dialog that is already closing.
        dismiss();

        switch (view.getId()) {
            case R.id.rival_info_raid_button:
                // The boolean passed tells the listener whether a raid was chosen (true) or a
                // plain attack (false).
                listener.onAttackRequest(this, rival, true);
                break;
            case R.id.rival_info_attack_button:
                listener.onAttackRequest(this, rival, false);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.rival_info_dialog, container, false);

        CustomTextView username = (CustomTextView) v.findViewById(R.id.rival_info_username);
        username.setText(rival.mName);
        TextView playerLevel = (TextView) v.findViewById(R.id.rival_info_level);
        playerLevel.setText(Integer.toString(rival.mLevel));

        v.findViewById(R.id.rival_info_raid_button).setOnClickListener(this);
        v.findViewById(R.id.rival_info_attack_button).setOnClickListener(this);

        List<Integer> itemIds = rival.mItemIds;
        // Sized to the item count. Items beyond the number of tiles get no slot, and tiles beyond
        // the number of items get no listener.
        slots = new ItemDetailClickListener[itemIds.size()];
        LinearLayout itemRows = (LinearLayout) v.findViewById(R.id.rival_info_item_rows);
        for (int row = 0; row < itemRows.getChildCount(); ++row) {
            LinearLayout rowLayout = (LinearLayout) itemRows.getChildAt(row);
            int tiles = rowLayout.getChildCount();
            for (int tile = 0; tile < tiles; ++tile) {
                // Uses the current row's tile count as the row width, so it assumes every row has
                // the same number of tiles. For example, with rows of 4 tiles, row 1 tile 2 gives
                // index 6.
                int listIndex = tile + row * tiles;
                RPGPlusAsyncImageView imageView = (RPGPlusAsyncImageView) rowLayout.getChildAt(tile);
                if (listIndex < itemIds.size()) {
                    slots[listIndex] = new ItemDetailClickListener(this, imageView);
                }
            }
        }

        DatabaseAgent databaseAgent = RPGPlusApplication.getDatabaseAgent();
        databaseAgent.new DatabaseTask() {
            @Override
            protected void doInBackground(DatabaseAdapter adapter) {
                // The array is read once for its length and then again on every step, so a dismiss
                // during the load stops writes to any remaining slots.
                ItemDetailClickListener[] loading = slots;
                if (loading != null) {
                    for (int i = 0, slotsLength = loading.length; i < slotsLength; i++) {
                        ItemDetailClickListener[] current = slots;
                        if (current != null && current[i] != null) {
                            Item dbItem = RPGPlusApplication.database().getItem(adapter, itemIds.get(i));
                            LocalItem localItem = new LocalItem(dbItem);
                            current[i].item = localItem;
                            // Rarity is looked up only for items with a non-zero id; otherwise it
                            // stays null and the tile is not shown.
                            if (localItem.getItem().mId != 0) {
                                current[i].rarity = RPGPlusApplication.database().getRarity(adapter,
                                        localItem.getItem().mRarity);
                            }
                        }
                    }
                }
            }

            @Override
            protected void onPostExecute() {
                // When the dialog was dismissed, slots is null and nothing is shown.
                if (slots != null) {
                    for (ItemDetailClickListener slot : slots) {
                        if (slot == null) {
                            continue;
                        }
                        RPGPlusAsyncImageView portrait = slot.portrait;

                        // Tiles that fail any of these checks keep the visibility they were
                        // inflated with.
                        if (slot.item != null && slot.item.getItem() != null && slot.item.getItem().mId != 0
                                && slot.rarity != null && slot.rarity.mId != 0) {
                            portrait.loadPath(AssetUtils.getItemImagePath(slot.item.getItem()));
                            RarityHelper.setItemTileRarityBackground(getContext(), portrait, slot.rarity);
                            // The slot itself handles the tap, using the item and rarity it holds.
                            portrait.setOnClickListener(slot);
                            portrait.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }.execute(this);

        return v;
    }

    public interface OnBattleRequestListener {
        void onAttackRequest(DialogFragment dialog, BattleListServicePlayer rival, boolean raidAttack);
    }
}

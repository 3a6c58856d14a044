/*
 * Database task that finds the item for each of the first itemCount combatant entries and then
 * shows those items in the result screen's image views. doInBackground runs first: it looks up
 * each item and copies its display name into the shared CombatantEntry. onPostExecute runs after
 * it: it loads item images, applies rarity colours, and makes each tile clickable through the
 * result fragment. BattleSideAdapter later reads the names and colours written here. itemCount
 * must not exceed the size of entries, or the get calls throw.
 */
package unnamed;

import android.view.View;

import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent.DatabaseTask;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Rarity;
import jp.talveren.rpgplus.fragments.rivals.BattleResultFragment;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.models.LocalItem;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

public final class BattleItemLoader extends DatabaseTask
{
    final BattleResultFragment resultFragment;
    private final List<RPGPlusAsyncImageView> imageViews;
    private final List<CombatantEntry> entries;
    private final LocalItemInterface[] items;
    private final Rarity[] rarities;
    private final int itemCount;

    public BattleItemLoader(BattleResultFragment fragment, int itemCount, List imageViews, List entries, byte marker) {
        this(fragment, itemCount, imageViews, entries);
    }

    private BattleItemLoader(BattleResultFragment fragment, int itemCount, List imageViews, List entries) {
        // DatabaseTask is an inner class of the database agent, so the constructor must give the
        // enclosing agent instance through this qualified super call.
        RPGPlusApplication.getDatabaseAgent().super();

        this.resultFragment = fragment;
        this.itemCount = itemCount;
        this.imageViews = imageViews;
        this.entries = entries;

        // Both arrays have one slot per item. A rarity slot stays null when its item id is 0,
        // because the background pass skips it.
        this.items = new LocalItemInterface[this.itemCount];
        this.rarities = new Rarity[this.itemCount];
    }

    @Override
    protected final void doInBackground(DatabaseAdapter databaseAdapter) {
        for (int index = 0; index < this.itemCount; ++index) {
            // The entry's damage value is used as the item id for the lookup.
            this.items[index] = new LocalItem(RPGPlusApplication.database().getItem(databaseAdapter, this.entries.get(index).damage));

            // An item whose id is 0 gets no name and no rarity. Its entry name is cleared later in
            // onPostExecute.
            if (this.items[index].getItem().mId != 0) {
                this.entries.get(index).name = this.items[index].getItem().mDisplayName;
                this.rarities[index] = RPGPlusApplication.database().getRarity(databaseAdapter, this.items[index].getItem().mRarity);
            }
        }
    }

    @Override
    protected final void onPostExecute() {
        // Image views at or beyond itemCount are left untouched. For example, with 4 views and
        // itemCount 2, only views 0 and 1 change.
        for (int index = 0; index < this.imageViews.size(); ++index) {
            if (index < this.itemCount) {
                LocalItemInterface localItem = this.items[index];
                Rarity rarity = this.rarities[index];
                RPGPlusAsyncImageView view = this.imageViews.get(index);
                CombatantEntry entry = this.entries.get(index);

                // An item whose id is 0 gets no image and stays in whatever visibility state the
                // view already had.
                if (localItem != null && localItem.getItem() != null && localItem.getItem().mId != 0) {
                    view.loadPath(AssetUtils.getItemImagePath(localItem.getItem()));
                    // The rarity can be null here because the background pass only fills it for
                    // items whose id is not 0.
                    if (rarity != null && rarity.mId != 0) {
                        entry.nameColor = RarityHelper.getRarityColor(rarity);
                        RarityHelper.setItemTileRarityBackground(view.getContext(), view, rarity);
                    }
                    // The tag carries the item to the result fragment, which is the click listener
                    // for the tile.
                    view.setTag(localItem);
                    view.setOnClickListener(this.resultFragment);
                    view.setVisibility(View.VISIBLE);
                } else {
                    // A null name makes BattleSideAdapter show its "Player"/"Rival" fallback label
                    // for this row.
                    entry.name = null;
                }
            }
        }
    }
}

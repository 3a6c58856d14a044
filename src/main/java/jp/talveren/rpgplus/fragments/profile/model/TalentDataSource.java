/*
 * Builds and caches the grid of talent tiles for each faction and recomputes each tile's level and
 * lock state from the player's talent items. loadTree serves a cached faction at once. Otherwise
 * it signals onLoad, queries the talent trees in a database background task, lays them into a
 * fixed three-row grid and stores it. When that task finishes it calls onFinishLoading and then
 * onSetList. The lookup maps filled while loading are what updateTileStatuses and findTile rely
 * on, and loadItems must run before loadTree for item quantities to show up as tile levels.
 */
package jp.talveren.rpgplus.fragments.profile.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.TalentTree;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalPlayerInventoryItem;

public abstract class TalentDataSource {
    public static final int ROW_COUNT = 3;
    /**
     * Tile lists per faction key, created on the first loadTree. A faction with no talent trees is
     * never stored, so it is queried again on every load.
     */
    HashMap<String, List<TalentTile>> tilesByFaction;
    /**
     * Keyed by tree type id; updateTileStatuses matches this key against a talent item's id to
     * find the tile that the item levels up.
     */
    Map<Integer, TalentTree> treesByTypeId;
    /**
     * All of the talent trees, indexed by their id
     */
    Map<Integer, TalentTree> treesById;
    /**
     * The local player's talent inventory items.
     */
    private List<LocalPlayerInventoryItem> playerTalentItems;

    /**
     * Loads the tiles of a faction, from memory if cached, else from the database
     */
    public void loadTree(final String faction) {
        if (this.tilesByFaction == null) {
            this.tilesByFaction = new HashMap();
        }
        List trees;
        if (this.tilesByFaction.containsKey(faction)) {
            trees = this.tilesByFaction.get(faction);
            this.updateTileStatuses(faction, trees);
            this.onSetList(trees);
        } else {
            this.onLoad();
            RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
                @Override
                protected void doInBackground(DatabaseAdapter adapter) {
                    final List<TalentTree> talentTrees = RPGPlusApplication.database().getTalentTreesForType(adapter, faction);
                    ArrayList<TalentTile> list = null;
                    if (talentTrees != null && talentTrees.size() > 0) {
                        list = new ArrayList<>();
                        // The column count is the breadth of the last tree returned, plus three
                        // spare columns. Example: a breadth of 4 gives columns 1 to 7 with three
                        // rows each, 21 tiles, in the column-major order that getTileAt depends
                        // on.
                        final int breadth = talentTrees.get(talentTrees.size() - 1).mBreadth;
                        for (int i = 1; i <= breadth + TalentDataSource.ROW_COUNT; ++i) {
                            for (int j = 1; j <= TalentDataSource.ROW_COUNT; ++j) {
                                list.add(new TalentTile(j, i));
                            }
                        }

                        if (treesByTypeId == null) {
                            treesByTypeId = new ConcurrentHashMap();
                        }

                        if (treesById == null) {
                            treesById = new ConcurrentHashMap();
                        }

                        // Each tree is added to the tile at its depth (row) and breadth (column);
                        // several trees on one cell become successive levels of that tile.
                        for (TalentTree tree : talentTrees) {
                            TalentTile tile = getTileAt(list, tree.mDepth, tree.mBreadth);
                            Item item = RPGPlusApplication.database().getItem(adapter, tree.mTypeId);
                            treesByTypeId.put(tree.mTypeId, tree);
                            treesById.put(tree.mId, tree);
                            tile.AddTalentTree(tree, item);
                        }
                    }

                    //If the faction exists store it in memory so we don't have to query
                    if (list != null) {
                        tilesByFaction.put(faction, list);
                        updateTileStatuses(faction, list);
                    }
                }

                @Override
                protected void onPostExecute() {
                    // Runs after the background work. If nothing was stored, loading ends without
                    // onSetList, so the adapter keeps its previous list.
                    TalentDataSource.this.onFinishLoading();
                    final List<TalentTile> list = tilesByFaction.get(faction);
                    if (list != null) {
                        onSetList(list);
                    }
                }
            }

                    .execute();
        }
    }

    /**
     * Keeps only inventory items whose item type equals "player_talent", ignoring case; the new
     * list replaces the previous one.
     */
    public void loadItems() {
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        List<LocalPlayerInventoryItem> items = new ArrayList<>();
        for (LocalPlayerInventoryItem item : player.getInventoryList()) {
            if ("player_talent".equalsIgnoreCase(item.getItem().mType))
                items.add(item);
        }

        playerTalentItems = items;
    }


    /**
     * Levels are rebuilt from scratch: each tile is reset to zero and given the faction's spent
     * points. Then each talent item's quantity is added to the tile of its tree when that tree
     * belongs to the faction. All levels must be set before the status pass, because a tile's
     * status reads its dependency's level.
     */
    private void updateTileStatuses(String faction, List<TalentTile> tiles) {
        final ActivePlayer localPlayer = RPGPlusApplication.gameModel().mActivePlayer;

        for (TalentTile tile : tiles) {
            tile.mLevel = 0;
            tile.mFactionPointSpent = localPlayer.getSkillPointsSpent(faction);
        }

        if (playerTalentItems != null) {
            for (LocalPlayerInventoryItem item : playerTalentItems) {
                if (item.getItem() != null) {
                    TalentTree tree = treesByTypeId.get(item.getItem().mId);
                    if (tree != null && faction.equalsIgnoreCase(tree.mTreeType)) {
                        TalentTile tile = getTileAt(tiles, tree.mDepth, tree.mBreadth);
                        tile.mLevel += item.getQuantity();
                    }

                }
            }
        }

        // Tracks the highest column holding an unlocked tile, never below 1. Example: if column 2
        // is the highest unlocked column, column 3 becomes link-locked, columns 4 and up are
        // locked, and columns 1 and 2 are unlocked.
        int lowestTier = 1;
        for (TalentTile tile : tiles) {
            int depId = tile.getPrerequisiteId();
            if (depId != 0) {
                TalentTile dependency = findTile(tiles, depId);
                tile.updateStatus(dependency);
            } else {
                tile.updateStatus(null);
            }
            if (tile.getStatus() == TalentTile.TALENT_UNLOCKED && tile.mCol > lowestTier) {
                lowestTier = tile.mCol;
            }
        }

        //Lock the columns that haven't been unlocked yet
        for (TalentTile tile : tiles) {
            if (tile.mCol == lowestTier + 1)
                tile.mColStatus = TalentTile.TALENT_LINK_LOCKED;
            else if (tile.mCol > lowestTier)
                tile.mColStatus = TalentTile.TALENT_LOCKED;
            else tile.mColStatus = TalentTile.TALENT_UNLOCKED;

        }
    }

    /**
     * Resolves a talent tree id to the tile holding it in the given list; returns null when the id
     * is not in treesById.
     */
    private TalentTile findTile(List<TalentTile> tiles, int depId) {
        final TalentTree tree = treesById.get(depId);
        if (tree != null) {
            final TalentTile tile = getTileAt(tiles, tree.mDepth, tree.mBreadth);
            return tile;
        }

        return null;
    }

    public TalentTile getTalentTile(String faction, int talentTree) {
        final List<TalentTile> list = this.tilesByFaction.get(faction);
        return findTile(list, talentTree);
    }


    /**
     * Converts a 1-based row and column to the column-major index. Example: row 2, column 3 gives
     * 1 + 2*3, index 7.
     */
    static TalentTile getTileAt(List<TalentTile> tiles, int row, int col) {
        return tiles.get((row - 1) + ((col - 1) * TalentDataSource.ROW_COUNT));
    }

    public abstract void onSetList(List<TalentTile> tiles);

    public abstract void onLoad();

    public abstract void onFinishLoading();

    /**
     * Requires loadItems to have run first; only the quantities of the cached items are set to
     * zero.
     */
    public void resetItemsQuantities() {
        for (LocalPlayerInventoryItem item : playerTalentItems) {
            item.setQuantity(0);
        }
    }
}

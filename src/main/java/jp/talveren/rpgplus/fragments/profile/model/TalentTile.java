/*
 * One cell of the talent grid, holding the talent trees placed on it in order, one per level, with
 * their items and running costs. The current level selects which tree and item supply the name,
 * description, cost and icon. updateStatus derives the lock state from the level, a prerequisite
 * tile's level and the faction points spent.
 */
package jp.talveren.rpgplus.fragments.profile.model;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.TalentTree;
import jp.talveren.rpgplus.utils.AssetUtils;

public class TalentTile {
    /**
     * Talent is locked if it has no talent trees
     * or the player has not spent enough faction points
     */
    public static final int TALENT_LOCKED = -1;

    /**
     * Link is locked if the prerequisite talent's level is not sufficient
     */
    public static final int TALENT_LINK_LOCKED = -2;

    public static final int TALENT_UNLOCKED = 0;

    /**
     * Column-wide lock state, which TalentDataSource assigns from the highest unlocked column; it
     * is separate from status.
     */
    public int mColStatus;

    public int mRow;
    public int mCol;
    /**
     * Curent talent level, 0 == not talented
     */
    public int mLevel;
    /**
     * Points the player has spent in this tile's faction; TalentDataSource sets it before each
     * status update.
     */
    public int mFactionPointSpent;
    private List<TalentTree> talentTrees;
    private List<Item> items;
    /**
     * Counts the trees added, which is the highest level this tile can reach.
     */
    public int mMaxValue;
    /**
     * cumulative cost needed to upgrade talent to each level
     */
    private List<Integer> cumulativeCosts;

    private int status;
    public boolean mIsLinkLocked =false;

    /**
     * Last computed icon path
     */
    private String cachedIconPath;

    public TalentTile(int row, int col) {
        this.mRow = row;
        this.mCol = col;
        this.mLevel = 0;
        this.status = TALENT_LOCKED;
    }

    public boolean isEmpty() {
        return this.talentTrees == null || this.talentTrees.size() <= 0;
    }

    /**
     * Trees whose depth and breadth do not match this cell are ignored. Each accepted tree appends
     * a running cost total; for example, costs 1, 2 and 3 give 1, 3 and 6.
     */
    public void AddTalentTree(TalentTree tree, Item item) {
        if (tree.mDepth == this.mRow && tree.mBreadth == this.mCol) {
            if (talentTrees == null) {
                this.talentTrees = new ArrayList<>();
                this.items = new ArrayList<>();
                this.cumulativeCosts = new ArrayList<>();
            }
            talentTrees.add(tree);
            items.add(item);

            int previousCost = cumulativeCosts.size() > 0 ? cumulativeCosts.get(cumulativeCosts.size()-1):0;
            cumulativeCosts.add(previousCost+tree.mSkillPointCost);

            mMaxValue++;
        }
    }

    /**
     * Reads the prerequisite of the first tree, whereas getPrerequisiteId reads the tree for the
     * current level.
     */
    public int hasPrerequisite() {
        return talentTrees != null ? talentTrees.get(0).mPrereqTalentId : 0;
    }

    /**
     * When no item is available, the previously computed path is returned, or null if none was
     * ever computed.
     */
    public String getIconPath(boolean big, boolean color) {
        final Item item = getCurrentItem();
        if (item != null) {
            this.cachedIconPath = AssetUtils.getTalentImagePath(item, big, color);
        }
        return this.cachedIconPath;
    }

    public String getDescription() {
        final Item item = getCurrentItem();
        return item != null ? item.mDisplayName : null;
    }

    public CharSequence getBonusDescription() {
        return talentTrees == null ? null : getTalentTree().mDescription;
    }

    public CharSequence getName() {
        return talentTrees == null ? null : getTalentTree().mName;
    }

    public int getSkillPointCost() {
        return talentTrees == null ? 0 : getTalentTree().mSkillPointCost;
    }

    public String getFaction() { return talentTrees == null ? null : getTalentTree().mTreeType; }

    public int getPrereqCount() { return talentTrees == null ? 0 : getTalentTree().mPrereqCount; }

    public int getPrerequisiteId(){ return talentTrees == null ? 0 : getTalentTree().mPrereqTalentId; }

    /**
     * The level indexes the next level's entry, and at the last level it falls back to the final
     * entry. Example with three entries: level 0 gives entry 0, level 1 gives entry 1, and level 3
     * gives entry 2.
     */
    private Item getCurrentItem() {
        if (items == null) {
            return null;
        } else {
            return mLevel < items.size() ? items.get(mLevel) : items.get(mLevel - 1);
        }
    }

    /**
     * Uses the same level-to-index rule as getCurrentItem, so an untalented tile returns its first
     * level's tree.
     */
    public TalentTree getTalentTree() {
        if (talentTrees == null) {
            return null;
        } else {
            return mLevel < talentTrees.size() ? talentTrees.get(mLevel) : talentTrees.get(mLevel - 1);
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * Needs a non-empty tile, since getTalentTree returns null otherwise.
     */
    public boolean meetsFactionPrerequesite(){
        final TalentTree tree = getTalentTree();
        return (tree.mPrereqCount == 0 || mFactionPointSpent >= tree.mPrereqCount);
    }
    /**
     * Checks run in this order: an empty tile is locked, any learned level unlocks, an unmet
     * prerequisite link locks, and only then are faction points compared.
     */
    public void updateStatus(TalentTile dependency) {
        if (isEmpty()) {
            status = TALENT_LOCKED;
        } else if (mLevel > 0) {
            status = TALENT_UNLOCKED;
        } else {
            if (dependency != null) {
                boolean prereqMeetsLevel = false;
                int depId = getPrerequisiteId();

                // The dependency's tree whose id equals the prerequisite id supplies the required
                // upgrade level. If no tree matches, the link counts as unmet, and both tiles are
                // marked link-locked.
                if (dependency.talentTrees != null) {
                    for (int i = 0 ; i < dependency.talentTrees.size(); ++i ) {
                        final TalentTree tree = dependency.talentTrees.get(i);
                        if (tree.mId == depId) {
                            prereqMeetsLevel = dependency.mLevel >= tree.mUpgradeLevel;
                            break;
                        }
                    }
                }

                if (!prereqMeetsLevel) {
                    status = TALENT_LINK_LOCKED;
                    mIsLinkLocked = true;
                    dependency.mIsLinkLocked = true;
                    return;
                }
            }

            final TalentTree tree = getTalentTree();
            // Example: a prerequisite count of 5 with 3 faction points spent locks the tile; with
            // 5 or more points spent, or a count of 0, the tile unlocks.
            if (tree.mPrereqCount > 0 && tree.mPrereqCount > mFactionPointSpent) {
                status = TALENT_LOCKED;
            } else {
                status = TALENT_UNLOCKED;
            }
        }
    }

    /**
     * Sums costs up to and including the tree with the given id, so the result is that level's
     * cumulative cost. It returns 0 for an unknown id or an empty tile. Example: costs 1, 2 and 3
     * with the second tree's id give 3.
     */
    public int getCostForTalentTree(int treeId) {
        if (this.talentTrees != null) {
            int cost = 0;
            for (int i = 0 ; i < this.talentTrees.size(); ++i ) {
                final TalentTree tree = this.talentTrees.get(i);
                cost +=tree.mSkillPointCost;

                if (tree.mId == treeId) {
                    return cost;
                }
            }
        }
        return 0;
    }
}

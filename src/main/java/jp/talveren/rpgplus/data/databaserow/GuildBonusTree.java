/*
 * Holds one guild_bonus_tree row of five int fields. PROJECTION and the full constructor follow
 * ColumnName's order, so projection index i is constructor argument i.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class GuildBonusTree extends DatabaseRow {
    public static final String TABLE_NAME = "guild_bonus_tree";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/guild_bonus_tree";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.guild_bonus_tree";
    /**
     * Five names, from breadth at index 0 to item_id at index 4; unlike the other row types here,
     * it has no id, version or flag columns.
     */
    public static final String[] PROJECTION = new String[] {
        ColumnName.BREADTH.getName(),
        ColumnName.MAX_LEVEL.getName(),
        ColumnName.DEPTH.getName(),
        ColumnName.PREREQ_COUNT.getName(),
        ColumnName.ITEM_ID.getName()
    };

    public final int mBreadth;
    public final int mMaxLevel;
    public final int mDepth;
    public final int mPrereqCount;
    public final int mItemId;

    /**
     * Blank row with all five ints 0.
     */
    public GuildBonusTree() {
        mBreadth = 0;
        mMaxLevel = 0;
        mDepth = 0;
        mPrereqCount = 0;
        mItemId = 0;
    }

    /**
     * All five parameters are int, so any reordering compiles; callers must follow breadth,
     * max_level, depth, prereq_count, item_id.
     */
    public GuildBonusTree(final int mBreadth, final int mMaxLevel, final int mDepth, final int mPrereqCount, final int mItemId) {
        this.mBreadth = mBreadth;
        this.mMaxLevel = mMaxLevel;
        this.mDepth = mDepth;
        this.mPrereqCount = mPrereqCount;
        this.mItemId = mItemId;
    }

    /**
     * For example, PREREQ_COUNT gives "prereq_count".
     */
    public enum ColumnName {
        BREADTH("breadth"),
        MAX_LEVEL("max_level"),
        DEPTH("depth"),
        PREREQ_COUNT("prereq_count"),
        ITEM_ID("item_id");
        private final String name;
        private ColumnName(String name) { this.name = name; }
        public final String getName() { return name; }
    }

}

package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

/**
 * One immutable row of the talent tree table, holding a talent's position, prerequisites and cost.
 */
public class TalentTree extends DatabaseRow {

    public static final String TABLE_NAME = "talent_tree";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;

    /**
     * The string in each constant is the stored column name; only that string matters to queries.
     */
    public enum ColumnName {
        ID("id"),
        NAME("name"),
        DISPLAY_NAME("display_name"),
        DESCRIPTION("description"),
        TYPE("type"),
        TYPE_ID("type_id"),
        BREADTH("breadth"),
        DEPTH("depth"),
        PREREQ_TALENT_ID("prereq_talent_id"),
        PREREQ_COUNT("prereq_count"),
        TALENT_TREE_PREREQ_COUNT("talent_tree_prereq_count"),
        TREE_TYPE("tree_type"),
        SKILL_POINT_COST("skill_point_cost"),
        UPGRADE_LEVEL("upgrade_level"),
        IS_AVAILABLE("is_available"),
        MIN_CLIENT_VERSION("min_client_version"),
        MIN_DATA_VERSION("min_data_version"),
        IS_FOR_CLIENT("is_for_client");

        private final String name;
        private ColumnName(String name) {
            this.name = name;
        }
        public final String getName() { return this.name; }
    }

    /**
     * Order matches the constructor parameters one to one, including the version columns coming
     * client first, then data, unlike Streak; a new column must go in the same place in both.
     */
    public final static String[] PROJECTION = {
        ColumnName.ID.getName(),
        ColumnName.NAME.getName(),
        ColumnName.DISPLAY_NAME.getName(),
        ColumnName.DESCRIPTION.getName(),
        ColumnName.TYPE.getName(),
        ColumnName.TYPE_ID.getName(),
        ColumnName.BREADTH.getName(),
        ColumnName.DEPTH.getName(),
        ColumnName.PREREQ_TALENT_ID.getName(),
        ColumnName.PREREQ_COUNT.getName(),
        ColumnName.TALENT_TREE_PREREQ_COUNT.getName(),
        ColumnName.TREE_TYPE.getName(),
        ColumnName.SKILL_POINT_COST.getName(),
        ColumnName.UPGRADE_LEVEL.getName(),
        ColumnName.IS_AVAILABLE.getName(),
        ColumnName.MIN_CLIENT_VERSION.getName(),
        ColumnName.MIN_DATA_VERSION.getName(),
        ColumnName.IS_FOR_CLIENT.getName()
    };

    /** A distinct identifier for this talent tree, used for reference in other resources */
    public final int mId;
    /** A unique name by which to refer to this talent tree */
    public final String mName;
    /** The name that will be displayed in-game */
    public final String mDisplayName;
    /** The description that will be displayed in game under the name */
    public final String mDescription;
    /** The category for these talents */
    public final String mType;
    /** A distinct identifier for the type, used for reference in other resources */
    public final int mTypeId;
    /** The breadth value for the talent position in the UI */
    public final int mBreadth;
    /** The depth value for the talent position in the UI */
    public final int mDepth;
    /** Foreign key to the id of the talent that this one requires */
    public final int mPrereqTalentId;
    /** The number of pre-requisite talents required by this talent */
    public final int mPrereqCount;
    /** The number of pre-requisite talent trees required from this talent tree */
    public final int mTalentTreePrereqCount;
    /** The class of talents to choose from */
    public final String mTreeType;
    /** The skill point cost to train this talent */
    public final int mSkillPointCost;
    /** The amount of upgrades this skill has. Base skill is 0. The first upgrade would be 1. */
    public final int mUpgradeLevel;
    /** Whether this row is currently available */
    public final boolean mIsAvailable;
    /** The minimum client version to use this row */
    public final String mMinClientVersion;
    /** The minimum data version to use this row */
    public final String mMinDataVersion;
    /** Used to differentiate if this talent must be synced to the client or not */
    public final boolean mIsForClient;

    /**
     * Arguments are stored as given with no checks, so null strings or negative counts pass
     * straight through.
     */
    public TalentTree(
            int id,
            String name,
            String display_name,
            String description,
            String type,
            int type_id,
            int breadth,
            int depth,
            int prereq_talent_id,
            int prereq_count,
            int talent_tree_prereq_count,
            String tree_type,
            int skill_point_cost,
            int upgrade_level,
            boolean is_available,
            String min_client_version,
            String min_data_version,
            boolean is_for_client) {
        mId = id;
        mName = name;
        mDisplayName = display_name;
        mDescription = description;
        mType = type;
        mTypeId = type_id;
        mBreadth = breadth;
        mDepth = depth;
        mPrereqTalentId = prereq_talent_id;
        mPrereqCount = prereq_count;
        mTalentTreePrereqCount = talent_tree_prereq_count;
        mTreeType = tree_type;
        mSkillPointCost = skill_point_cost;
        mUpgradeLevel = upgrade_level;
        mIsAvailable = is_available;
        mMinClientVersion = min_client_version;
        mMinDataVersion = min_data_version;
        mIsForClient = is_for_client;
    }
    
    /**
     * Empty row with zero ids and counts, empty strings and false flags; a prerequisite id of zero
     * here is just the default, not a reference the code resolves.
     */
    public TalentTree() {
        mId = 0;
        mName = "";
        mDisplayName = "";
        mDescription = "";
        mType = "";
        mTypeId = 0;
        mBreadth = 0;
        mDepth = 0;
        mPrereqTalentId = 0;
        mPrereqCount = 0;
        mTalentTreePrereqCount = 0;
        mTreeType = "";
        mSkillPointCost = 0;
        mUpgradeLevel = 0;
        mIsAvailable = false;
        mMinClientVersion = "";
        mMinDataVersion = "";
        mIsForClient = false;
    }
}

/*
 * Describes one row of the unit_skill table as an immutable object: the ColumnName enum holds the
 * column names, PROJECTION lists them, and the public final fields hold one row's values.
 * PROJECTION, the enum constants, the fields and the full constructor's parameters all follow the
 * same order of 30 columns. Code that reads a query result by position and passes the values
 * straight into the constructor therefore depends on that shared order. To add or move a column,
 * change all four in the same way.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

/**
 * Descriptor for table <code>unit_skill</code>.
 */
public class UnitSkill extends DatabaseRow {
	public static final String TABLE_NAME = "unit_skill";
	/**
	 * Evaluates to "vnd.android.cursor.dir/unit_skill"; unlike CONTENT_ITEM_TYPE below, it has no
	 * vendor segment before the table name, so the two types are not built symmetrically.
	 */
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;

	/** The columns we are interested in. */
    public static final String[] PROJECTION = {
            ColumnName.ID.getName(),
            ColumnName.SKILL_GROUP.getName(),
            ColumnName.NAME.getName(),
            ColumnName.DISPLAY_NAME.getName(),
            ColumnName.BASE_CACHE_KEY.getName(),
            ColumnName.SOUND_BASE_CACHE_KEY.getName(),
            ColumnName.SOUND_DELAY.getName(),
            ColumnName.VISUAL_TYPE.getName(),
            ColumnName.VISUAL_IOS_OFFSET_X.getName(),
            ColumnName.VISUAL_IOS_OFFSET_Y.getName(),
            ColumnName.VISUAL_AND_OFFSET_X.getName(),
            ColumnName.VISUAL_AND_OFFSET_Y.getName(),
            ColumnName.VISUAL_AND_SCALE.getName(),
            ColumnName.VISUAL_IOS_SCALE.getName(),
            ColumnName.VISUAL_PROJECTILE_AMOUNT.getName(),
            ColumnName.TYPE.getName(),
            ColumnName.TARGET.getName(),
            ColumnName.ATTRIBUTE.getName(),
            ColumnName.FACTION.getName(),
            ColumnName.TARGET_SELECTION.getName(),
            ColumnName.AMOUNT.getName(),
            ColumnName.LEVEL.getName(),
            ColumnName.PRIORITY.getName(),
            ColumnName.IS_PERCENT.getName(),
            ColumnName.PROC_CHANCE.getName(),
            ColumnName.MIN_DATA_VERSION.getName(),
            ColumnName.MIN_CLIENT_VERSION.getName(),
            ColumnName.IS_AVAILABLE.getName(),
            ColumnName.IS_FOR_CLIENT.getName(),
            ColumnName.DESCRIPTION.getName(),
    };

    /**
     * Each constant maps to a literal column name; PROJECTION is built from these at class
     * initialisation, so renaming a string here changes the query columns without any compile
     * error elsewhere.
     */
    public enum ColumnName {
        ID("id"),
        SKILL_GROUP("skill_group"),
        NAME("name"),
        DISPLAY_NAME("display_name"),
        BASE_CACHE_KEY("base_cache_key"),
        SOUND_BASE_CACHE_KEY("sound_base_cache_key"),
        SOUND_DELAY("sound_delay"),
        VISUAL_TYPE("visual_type"),
        VISUAL_IOS_OFFSET_X("visual_ios_offset_x"),
        VISUAL_IOS_OFFSET_Y("visual_ios_offset_y"),
        VISUAL_AND_OFFSET_X("visual_and_offset_x"),
        VISUAL_AND_OFFSET_Y("visual_and_offset_y"),
        VISUAL_AND_SCALE("visual_and_scale"),
        VISUAL_IOS_SCALE("visual_ios_scale"),
        VISUAL_PROJECTILE_AMOUNT("visual_projectile_amount"),
        TYPE("type"),
        TARGET("target"),
        ATTRIBUTE("attribute"),
        FACTION("faction"),
        TARGET_SELECTION("target_selection"),
        AMOUNT("amount"),
        LEVEL("level"),
        PRIORITY("priority"),
        IS_PERCENT("is_percent"),
        PROC_CHANCE("proc_chance"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_AVAILABLE("is_available"),
        IS_FOR_CLIENT("is_for_client"),
        DESCRIPTION("description");

        /**
         * Kept as the exact SQL column name, separate from the constant's Java name() such as
         * SOUND_DELAY.
         */
        private final String name;

        private ColumnName(String column) {
            this.name = column;
        }

        /**
         * Marked final and declared in a non-abstract enum, so this is the only way column names
         * are exposed.
         */
        public final String getName() {
            return name;
        }
    }

	/**
	 * Public and final: each field is assigned exactly once by a constructor, and no setter
	 * exists, so a row cannot change after construction.
	 */
	public final int mId;
    public final int mSkillGroup;
	public final String mName;
	public final String mDisplayName;
	public final String mBaseCacheKey;
	public final String mSoundBaseCacheKey;
	public final float mSoundDelay;
	public final String mVisualType;
	public final int mVisualIosOffsetX;
	public final int mVisualIosOffsetY;
	public final int mVisualAndOffsetX;
	public final int mVisualAndOffsetY;
	/**
	 * Scale fields put the "And" value before the "Ios" value, the reverse of the offset fields
	 * above; both are float, so swapping them in a constructor call would still compile.
	 */
	public final float mVisualAndScale;
	public final float mVisualIosScale;
	public final int mVisualProjectileAmount;
	public final String mType;
	public final String mTarget;
	public final String mAttribute;
	public final String mFaction;
	public final String mTargetSelection;
	public final int mAmount;
	public final int mLevel;
	public final int mPriority;
	public final boolean mIsPercent;
	public final int mProcChance;
	public final String mMinDataVersion;
	public final String mMinClientVersion;
	public final boolean mIsAvailable;
	public final boolean mIsForClient;
	public final String mDescription;
    
    /**
     * Every final field must be set here; strings become "" rather than null, and numbers and
     * flags become zero and false, so callers of an empty row can use the fields without null
     * checks.
     */
    public UnitSkill() {
        mId = 0;
        mSkillGroup = 0;
        mName = "";
        mDisplayName = "";
        mBaseCacheKey = "";
        mSoundBaseCacheKey = "";
        mSoundDelay = 0;
        mVisualType = "";
        mVisualIosOffsetX = 0;
        mVisualIosOffsetY = 0;
        mVisualAndOffsetX = 0;
        mVisualAndOffsetY = 0;
        mVisualAndScale = 0;
        mVisualIosScale = 0;
        mVisualProjectileAmount = 0;
        mType = "";
        mTarget = "";
        mAttribute = "";
        mFaction = "";
        mTargetSelection = "";
        mAmount = 0;
        mLevel = 0;
        mPriority = 0;
        mIsPercent = false;
        mProcChance = 0;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
        mIsForClient = false;
        mDescription = "";
    }

	/**
	 * Positional assignment of all 30 values; no validation or null checks are done, so a null
	 * string argument is stored as null, unlike the empty-string defaults of the no-argument
	 * constructor.
	 */
	public UnitSkill(int id, int skillGroup, String name, String displayName, String baseCacheKey, String soundBaseCacheKey, float soundDelay, String visualType, int visualIosOffsetX, int visualIosOffsetY,
			int visualAndOffsetX, int visualAndOffsetY, float visualAndScale, float visualIosScale, int visualProjectileAmount, String type, String target, String attribute, String faction,
			String targetSelection, int amount, int level, int priority, boolean isPercent, int procChance, String minDataVersion, String minClientVersion, boolean isAvailable,
			boolean isForClient, String description) {
		// Calls the no-argument DatabaseRow constructor explicitly, the same one the other
		// constructor invokes implicitly.
		super();
		mId = id;
        mSkillGroup = skillGroup;
		mName = name;
		mDisplayName = displayName;
		mBaseCacheKey = baseCacheKey;
		mSoundBaseCacheKey = soundBaseCacheKey;
		mSoundDelay = soundDelay;
		mVisualType = visualType;
		mVisualIosOffsetX = visualIosOffsetX;
		mVisualIosOffsetY = visualIosOffsetY;
		mVisualAndOffsetX = visualAndOffsetX;
		mVisualAndOffsetY = visualAndOffsetY;
		mVisualAndScale = visualAndScale;
		mVisualIosScale = visualIosScale;
		mVisualProjectileAmount = visualProjectileAmount;
		mType = type;
		mTarget = target;
		mAttribute = attribute;
		mFaction = faction;
		mTargetSelection = targetSelection;
		mAmount = amount;
		mLevel = level;
		mPriority = priority;
		mIsPercent = isPercent;
		mProcChance = procChance;
		mMinDataVersion = minDataVersion;
		mMinClientVersion = minClientVersion;
		mIsAvailable = isAvailable;
		mIsForClient = isForClient;
		mDescription = description;
	}

}

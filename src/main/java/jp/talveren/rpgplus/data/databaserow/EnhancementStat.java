/*
 * Holds one enhancement_stat row with twelve final fields, two of them float. PROJECTION and the
 * full constructor follow ColumnName's order, so column i of a projected query is constructor
 * argument i, with indexes 4 and 5 read as floats.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class EnhancementStat extends DatabaseRow {
    public static final String TABLE_NAME = "enhancement_stat";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/enhancement_stat";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.enhancement_stat";
    /**
     * Twelve names. multiplier is at index 4 and evolution_multiplier at index 5, with
     * experience_total and experience_increment at 6 and 7.
     */
    public static final String[] PROJECTION = new String[] {
        ColumnName.ID.getName(),
        ColumnName.TYPE.getName(),
        ColumnName.TYPE_ID.getName(),
        ColumnName.LEVEL.getName(),
        ColumnName.MULTIPLIER.getName(),
        ColumnName.EVOLUTION_MULTIPLIER.getName(),
        ColumnName.EXPERIENCE_TOTAL.getName(),
        ColumnName.EXPERIENCE_INCREMENT.getName(),
        ColumnName.MIN_DATA_VERSION.getName(),
        ColumnName.MIN_CLIENT_VERSION.getName(),
        ColumnName.IS_AVAILABLE.getName(),
        ColumnName.IS_FOR_CLIENT.getName()
    };

    public final int mId;
    public final String mType;
    public final int mTypeId;
    public final int mLevel;
    /**
     * Float multipliers; the blank row sets both to 0, so scaling a value by a default row's
     * multiplier yields 0.
     */
    public final float mMultiplier;
    public final float mEvolutionMultiplier;
    /**
     * Total and increment are stored separately as given; nothing here derives one from the other
     * or checks that they agree.
     */
    public final int mExperienceTotal;
    public final int mExperienceIncrement;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsAvailable;
    public final boolean mIsForClient;

    /**
     * The int literal 0 widens to 0.0f for the two float fields; the other ints are 0, strings ""
     * and flags false.
     */
    public EnhancementStat() {
        mId = 0;
        mType = "";
        mTypeId = 0;
        mLevel = 0;
        mMultiplier = 0;
        mEvolutionMultiplier = 0;
        mExperienceTotal = 0;
        mExperienceIncrement = 0;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
        mIsForClient = false;
    }

    /**
     * Assigns each argument unchanged. An int passed where a float is expected widens silently, so
     * a misplaced integer argument still compiles.
     */
    public EnhancementStat(final int mId, final String mType, final int mTypeId, final int mLevel, final float mMultiplier, final float mEvolutionMultiplier, final int mExperienceTotal, final int mExperienceIncrement, final String mMinDataVersion, final String mMinClientVersion, final boolean mIsAvailable, final boolean mIsForClient) {
        this.mId = mId;
        this.mType = mType;
        this.mTypeId = mTypeId;
        this.mLevel = mLevel;
        this.mMultiplier = mMultiplier;
        this.mEvolutionMultiplier = mEvolutionMultiplier;
        this.mExperienceTotal = mExperienceTotal;
        this.mExperienceIncrement = mExperienceIncrement;
        this.mMinDataVersion = mMinDataVersion;
        this.mMinClientVersion = mMinClientVersion;
        this.mIsAvailable = mIsAvailable;
        this.mIsForClient = mIsForClient;
    }

    /**
     * For example, EVOLUTION_MULTIPLIER gives "evolution_multiplier". Adding a constant requires
     * matching changes to PROJECTION, the fields and the constructor.
     */
    public enum ColumnName {
        ID("id"),
        TYPE("type"),
        TYPE_ID("type_id"),
        LEVEL("level"),
        MULTIPLIER("multiplier"),
        EVOLUTION_MULTIPLIER("evolution_multiplier"),
        EXPERIENCE_TOTAL("experience_total"),
        EXPERIENCE_INCREMENT("experience_increment"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_AVAILABLE("is_available"),
        IS_FOR_CLIENT("is_for_client");
        private final String name;
        private ColumnName(String name) { this.name = name; }
        public final String getName() { return name; }
    }

}

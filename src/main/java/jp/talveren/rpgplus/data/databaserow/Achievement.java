/*
 * Holds one immutable row of the achievement table, with constants for its table name and its two
 * content type strings. ColumnName maps each constant to a column name. PROJECTION lists those
 * names in the same order as the full constructor's parameters, and each public final field
 * mirrors one column. The no-argument constructor fills every field with 0, the empty string or
 * false.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class Achievement extends DatabaseRow {
    public static final String TABLE_NAME = "achievement";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/achievement";
    /**
     * Type string for a single row, beside CONTENT_TYPE for a set of rows, both in the Android
     * cursor naming form.
     */
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.achievement";

    /**
     * Each constant carries its database column name, read through getName; the order of
     * declaration is the order used in PROJECTION.
     */
    public enum ColumnName {
        ID("id"), GOOGLE_PLAY_ACHIEVEMENT_ID("google_play_achievement_id"),
        GAMECENTER_ACHIEVEMENT_ID("gamecenter_achievement_id"), NAME("name"),
        DISPLAY_NAME("display_name"), ACHIEVEMENT_TYPE("achievement_type"),
        TARGET_TYPE("target_type"), TARGET_ID("target_id"), JOB_GROUP("job_group"),
        NUM_REQUIRED("num_required"), REQUIRED_VALUE("required_value"),
        TITLE("title"), DESCRIPTION("description"), IMAGE("image"), POINTS("points"),
        MIN_DATA_VERSION("min_data_version"), MIN_CLIENT_VERSION("min_client_version"),
        IS_AVAILABLE("is_available"), IS_FOR_CLIENT("is_for_client");

        /**
         * Column name given at construction and returned unchanged by getName.
         */
        private final String name;

        private ColumnName(String n) {
            this.name = n;
        }

        public final String getName() {
            return this.name;
        }
    }

    /**
     * Built from the enum when the class loads; a query using it returns columns in the
     * constructor's parameter order, from id first to is_for_client last.
     */
    public static final String[] PROJECTION = { Achievement.ColumnName.ID.getName(),
    Achievement.ColumnName.GOOGLE_PLAY_ACHIEVEMENT_ID.getName(),
    Achievement.ColumnName.GAMECENTER_ACHIEVEMENT_ID.getName(),
    Achievement.ColumnName.NAME.getName(), Achievement.ColumnName.DISPLAY_NAME.getName(),
    Achievement.ColumnName.ACHIEVEMENT_TYPE.getName(),
    Achievement.ColumnName.TARGET_TYPE.getName(),
    Achievement.ColumnName.TARGET_ID.getName(),
    Achievement.ColumnName.JOB_GROUP.getName(),
    Achievement.ColumnName.NUM_REQUIRED.getName(),
    Achievement.ColumnName.REQUIRED_VALUE.getName(),
    Achievement.ColumnName.TITLE.getName(), Achievement.ColumnName.DESCRIPTION.getName(),
    Achievement.ColumnName.IMAGE.getName(), Achievement.ColumnName.POINTS.getName(),
    Achievement.ColumnName.MIN_DATA_VERSION.getName(),
    Achievement.ColumnName.MIN_CLIENT_VERSION.getName(),
    Achievement.ColumnName.IS_AVAILABLE.getName(),
    Achievement.ColumnName.IS_FOR_CLIENT.getName() };

    private static final long serialVersionUID = 2969320972955475063L;

    public final int mId;
    public final String mGooglePlayAchievementId;
    /**
     * Kept as an int, while the Google Play id beside it is a String.
     */
    public final int mGamecenterAchievementId;
    public final String mName;
    public final String mDisplayName;
    public final String mAchievementType;
    public final String mTargetType;
    public final int mTargetId;
    public final int mJobGroup;
    public final int mNumRequired;
    public final int mRequiredValue;
    public final String mTitle;
    public final String mDescription;
    public final String mImage;
    public final int mPoints;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsAvailable;
    public final boolean mIsForClient;

    /**
     * Stores each argument unchanged with no checks, so null strings pass straight into the final
     * fields.
     */
    public Achievement(int id, String googlePlayAchievementId, int gamecenterAchievementId, String name, 
            String displayName, String achievementType, String targetType, int targetId, 
            int jobGroup, int numRequired, int requiredValue, String title, String description, String image,
            int points, String minDataVersion, String minClientVersion, boolean isAvailable, boolean isForClient) {
        mId = id;
        mGooglePlayAchievementId = googlePlayAchievementId;
        mGamecenterAchievementId = gamecenterAchievementId;
        mName = name;
        mDisplayName = displayName;
        mAchievementType = achievementType;
        mTargetType = targetType;
        mTargetId = targetId;
        mJobGroup = jobGroup;
        mNumRequired = numRequired;
        mRequiredValue = requiredValue;
        mTitle = title;
        mDescription = description;
        mImage = image;
        mPoints = points;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsAvailable = isAvailable;
        mIsForClient = isForClient;
    }
    
    /**
     * Placeholder row whose numbers are 0, flags false and strings empty rather than null, so its
     * string fields can be read without null checks.
     */
    public Achievement() {
        mId = 0;
        mGooglePlayAchievementId = "";
        mGamecenterAchievementId = 0;
        mName = "";
        mDisplayName = "";
        mAchievementType = "";
        mTargetType = "";
        mTargetId = 0;
        mJobGroup = 0;
        mNumRequired = 0;
        mRequiredValue = 0;
        mTitle = "";
        mDescription = "";
        mImage = "";
        mPoints = 0;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
        mIsForClient = false;
    }
}

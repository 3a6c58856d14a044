/*
 * Area holds one row of the "area" table as an immutable value. A nested ColumnName enum maps each
 * constant to its SQL column name, and PROJECTION lists those names. Each public final field holds
 * one column. A row comes either from the no-argument constructor, which fills neutral defaults,
 * or from the 22-argument constructor, whose parameters follow the same order as PROJECTION.
 * Adding or removing a column means keeping the enum, PROJECTION, the fields and both constructors
 * in step.
 */
package jp.talveren.rpgplus.data.databaserow;

import java.util.Date;

import jp.talveren.databasesdk.DatabaseRow;

@SuppressWarnings("unused")
public class Area extends DatabaseRow {

    public static final String TABLE_NAME = "area";
    /**
     * The collection type is built from TABLE_NAME, giving "vnd.android.cursor.dir/area". The
     * single-item type below is a fixed literal that does not use TABLE_NAME, so renaming the
     * table changes only this one.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.area";
    /**
     * Names follow the order of the enum, the fields and the full constructor's parameters. A
     * cursor queried with this projection therefore has "id" at index 0, "is_available" at index
     * 16 and "is_for_client" at index 21.
     */
    public static final String[] PROJECTION = new String[] {
        ColumnName.ID.getName(), ColumnName.NAME.getName(), ColumnName.DISPLAY_NAME.getName(),
        ColumnName.AREA_TYPE.getName(), ColumnName.AREA_SUBTYPE.getName(), ColumnName.UNLOCK_LEVEL.getName(),
        ColumnName.UNLOCK_GOAL.getName(), ColumnName.UNLOCK_GUILD_GOAL.getName(), ColumnName.GOLD_COST.getName(),
        ColumnName.HARD_CURRENCY_COST.getName(), ColumnName.START_DATE.getName(), ColumnName.DURATION_HOURS.getName(),
        ColumnName.MAX_ENEMIES.getName(), ColumnName.MAP_POSITION_X.getName(), ColumnName.MAP_POSITION_Y.getName(),
        ColumnName.IS_COMING_SOON.getName(), ColumnName.IS_AVAILABLE.getName(), ColumnName.AREA_WEATHER.getName(),
        ColumnName.AREA_WEATHER_CYCLE_MINUTES.getName(), ColumnName.MIN_DATA_VERSION.getName(), ColumnName.MIN_CLIENT_VERSION.getName(),
        ColumnName.IS_FOR_CLIENT.getName()
    };

    public final int mId;
    public final String mName;
    public final String mDisplayName;
    public final String mAreaType;
    public final String mAreaSubtype;
    public final int mUnlockLevel;
    public final int mUnlockGoal;
    public final int mUnlockGuildGoal;
    /**
     * Both costs are long, while levels, goals, durations and positions are int, so only the costs
     * can hold values above 2,147,483,647.
     */
    public final long mGoldCost;
    public final long mHardCurrencyCost;
    /**
     * Date is mutable and the full constructor keeps the reference it is given. A caller that
     * changes that Date afterwards also changes this row's start date.
     */
    public final Date mStartDate;
    public final int mDurationHours;
    public final int mMaxEnemies;
    public final int mMapPositionX;
    public final int mMapPositionY;
    public final boolean mIsComingSoon;
    public final boolean mIsAvailable;
    public final String mAreaWeather;
    public final int mAreaWeatherCycleMinutes;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsForClient;

    /**
     * getName returns the lower-case column string, which differs from the built-in name(). For
     * UNLOCK_GUILD_GOAL, getName() gives "unlock_guild_goal" while name() gives
     * "UNLOCK_GUILD_GOAL".
     */
    public enum ColumnName {
        ID("id"),
        NAME("name"),
        DISPLAY_NAME("display_name"),
        AREA_TYPE("area_type"),
        AREA_SUBTYPE("area_subtype"),
        UNLOCK_LEVEL("unlock_level"),
        UNLOCK_GOAL("unlock_goal"),
        UNLOCK_GUILD_GOAL("unlock_guild_goal"),
        GOLD_COST("gold_cost"),
        HARD_CURRENCY_COST("hard_currency_cost"),
        START_DATE("start_date"),
        DURATION_HOURS("duration_hours"),
        MAX_ENEMIES("max_enemies"),
        MAP_POSITION_X("map_position_x"),
        MAP_POSITION_Y("map_position_y"),
        IS_COMING_SOON("is_coming_soon"),
        IS_AVAILABLE("is_available"),
        AREA_WEATHER("area_weather"),
        AREA_WEATHER_CYCLE_MINUTES("area_weather_cycle_minutes"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_FOR_CLIENT("is_for_client");

        private final String name;

        private ColumnName(final String columnName){
            name = columnName;
        }

        public final String getName(){
            return name;
        }
    }

    /**
     * Defaults are zero, false and empty strings rather than null, so string fields can be read
     * without a null check. The start date is the exception: it is set to the moment of
     * construction and so differs between default rows made at different times.
     */
    public Area(){
        mId = 0;
        mName = "";
        mDisplayName = "";
        mAreaType = "";
        mAreaSubtype = "";
        mUnlockLevel = 0;
        mUnlockGoal = 0;
        mUnlockGuildGoal = 0;
        mGoldCost = 0;
        mHardCurrencyCost = 0;
        mStartDate = new Date();
        mDurationHours = 0;
        mMaxEnemies = 0;
        mMapPositionX = 0;
        mMapPositionY = 0;
        mIsComingSoon = false;
        mIsAvailable = false;
        mAreaWeather = "";
        mAreaWeatherCycleMinutes = 0;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsForClient = false;
    }

    /**
     * Stores each argument unchanged, with no range or null checks. A null string passed here
     * stays null, unlike the empty string the no-argument constructor uses, and a negative cost or
     * level is kept as given.
     */
    public Area(final int id, final String name, final String displayName, final String areaType, final String areaSubtype, final int unlockLevel,
                final int unlockGoal, final int unlockGuildGoal, final long goldCost, final long hardCurrencyCost, final Date startDate,
                final int durationHours, final int maxEnemies, final int mapPositionX, final int mapPositionY, final boolean isComingSoon,
                final boolean isAvailable, final String areaWeather, final int areaWeatherCycleMinutes, final String minDataVersion,
                final String minClientVersion, final boolean isForClient){

        this.mId = id;
        this.mName = name;
        this.mDisplayName = displayName;
        this.mAreaType = areaType;
        this.mAreaSubtype = areaSubtype;
        this.mUnlockLevel = unlockLevel;
        this.mUnlockGoal = unlockGoal;
        this.mUnlockGuildGoal = unlockGuildGoal;
        this.mGoldCost = goldCost;
        this.mHardCurrencyCost = hardCurrencyCost;
        this.mStartDate = startDate;
        this.mDurationHours = durationHours;
        this.mMaxEnemies = maxEnemies;
        this.mMapPositionX = mapPositionX;
        this.mMapPositionY = mapPositionY;
        this.mIsComingSoon = isComingSoon;
        this.mIsAvailable = isAvailable;
        this.mAreaWeather = areaWeather;
        this.mAreaWeatherCycleMinutes = areaWeatherCycleMinutes;
        this.mMinDataVersion = minDataVersion;
        this.mMinClientVersion = minClientVersion;
        this.mIsForClient = isForClient;
    }
}

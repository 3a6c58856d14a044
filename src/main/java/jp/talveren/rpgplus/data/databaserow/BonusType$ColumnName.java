package jp.talveren.rpgplus.data.databaserow;

/**
 * Column names of the bonus_type table, matching the strings used in BonusType.PROJECTION.
 */
public enum BonusType$ColumnName {
    ID("id"),
    NAME("name"),
    DISPLAY_NAME("display_name"),
    IS_INCREASE("is_increase"),
    IS_AVAILABLE("is_available"),
    MIN_DATA_VERSION("min_data_version"),
    MIN_CLIENT_VERSION("min_client_version"),
    IS_FOR_CLIENT("is_for_client");

    private final String name;

    /**
     * Stores the column string returned by getName.
     */
    BonusType$ColumnName(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}

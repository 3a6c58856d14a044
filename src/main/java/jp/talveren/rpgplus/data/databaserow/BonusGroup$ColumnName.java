package jp.talveren.rpgplus.data.databaserow;

/**
 * Column names of the bonus_group table; the strings must match the names used in
 * BonusGroup.PROJECTION and the underlying table.
 */
public enum BonusGroup$ColumnName {
    ID("id"),
    NAME("name"),
    DISPLAY_NAME("display_name"),
    BONUS_TYPE_ID("bonus_type_id"),
    BONUS_AMOUNT("bonus_amount"),
    IS_PERCENT("is_percent"),
    IS_STACKABLE("is_stackable"),
    DISPLAY_TEXT("display_text"),
    IS_AVAILABLE("is_available"),
    MIN_DATA_VERSION("min_data_version"),
    MIN_CLIENT_VERSION("min_client_version"),
    IS_FOR_CLIENT("is_for_client");

    private final String name;

    /**
     * The name is fixed per constant and returned as is by getName.
     */
    BonusGroup$ColumnName(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}

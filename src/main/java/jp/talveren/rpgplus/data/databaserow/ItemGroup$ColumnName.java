package jp.talveren.rpgplus.data.databaserow;

/**
 * Column names of the item_group table, in PROJECTION order.
 */
public enum ItemGroup$ColumnName {
    ID("id"),
    UNLOCK_LEVEL("unlock_level"),
    CAPACITY("capacity"),
    IS_AVAILABLE("is_available"),
    MIN_DATA_VERSION("min_data_version"),
    MIN_CLIENT_VERSION("min_client_version"),
    IS_FOR_CLIENT("is_for_client");

    /**
     * Separate from Enum.name(), which would give the upper-case constant name.
     */
    private final String name;

    private ItemGroup$ColumnName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}

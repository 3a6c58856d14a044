package jp.talveren.rpgplus.data.databaserow;

/**
 * Column names of the bonus_carrier table; each constant's string is the exact name used in
 * BonusCarrier.PROJECTION.
 */
public enum BonusCarrier$ColumnName {
    ID("id"),
    CARRIER_TYPE("carrier_type"),
    CARRIER_TYPE_ID("carrier_type_id"),
    CARRIER_ID("carrier_id"),
    BONUS_GROUP_ID("bonus_group_id"),
    IS_AVAILABLE("is_available"),
    MIN_DATA_VERSION("min_data_version"),
    MIN_CLIENT_VERSION("min_client_version"),
    IS_FOR_CLIENT("is_for_client");

    private final String name;

    /**
     * Each constant stores its column name once; getName returns that string unchanged.
     */
    BonusCarrier$ColumnName(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}

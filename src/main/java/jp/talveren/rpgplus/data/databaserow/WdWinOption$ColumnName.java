package jp.talveren.rpgplus.data.databaserow;

/**
 * Maps each constant to its column name in the wd_win_option table.
 */
public enum WdWinOption$ColumnName {
    ID("id"),
    WD_EVENT_ID("wd_event_id"),
    OPTION_TEXT("option_text"),
    FLAVOR_TEXT("flavor_text"),
    SUMMARY_TEXT("summary_text"),
    MIN_DATA_VERSION("min_data_version"),
    MIN_CLIENT_VERSION("min_client_version"),
    IS_FOR_CLIENT("is_for_client"),
    IS_AVAILABLE("is_available");

    private final String name;

    /**
     * The stored string is the column name, which differs from name() of the constant.
     */
    WdWinOption$ColumnName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}

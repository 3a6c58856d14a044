package jp.talveren.rpgplus.models.communication;

import android.provider.BaseColumns;

/**
 * Holds all of the meta data of the downloadables table
 */
public class DownloadableSummary$DownloadableSummaryMetaData implements BaseColumns {
    public static final String TABLE_NAME = "downloadables";
    public static final String PLIST_LOADED_COLUMN = "plist";
    public static final String PLIST_TABLE_COLUMN = "plist_table";
    public static final String TIME_COLUMN = "time";
    public static final String DOWNLOADED_COLUMN = "downloaded";
    /**
     * Holds the owning summary; the column name constants are static and need no instance.
     */
    final DownloadableSummary summary;

    public DownloadableSummary$DownloadableSummaryMetaData(DownloadableSummary summary) {
        this.summary = summary;
    }
}

package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

/**
 * Holds one immutable row of the archive_target table, with the same eight columns as
 * ArchiveMember. ColumnName names each column, PROJECTION lists them in the full constructor's
 * parameter order, and each public final field mirrors one column. The no-argument constructor
 * fills in 0, the empty string or false.
 */
public class ArchiveTarget extends DatabaseRow {
    public static final String TABLE_NAME = "archive_target";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/archive_target";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.archive_target";

    /**
     * Each constant carries its column name, read through getName; the order of declaration sets
     * the PROJECTION order.
     */
    public enum ColumnName {
        ID("id"), ARCHIVE_ID("archive_id"), TYPE("type"), TYPE_ID("type_id"),
        MIN_DATA_VERSION("min_data_version"), MIN_CLIENT_VERSION("min_client_version"),
        IS_AVAILABLE("is_available"), IS_FOR_CLIENT("is_for_client");

        private final String name;

        private ColumnName(String n) {
            this.name = n;
        }

        public final String getName() {
            return this.name;
        }
    }

    /**
     * Order matches the constructor: id, archive_id, type, type_id, then the version and flag
     * columns.
     */
    public static final String[] PROJECTION = { ArchiveTarget.ColumnName.ID.getName(),
    ArchiveTarget.ColumnName.ARCHIVE_ID.getName(), ArchiveTarget.ColumnName.TYPE.getName(),
    ArchiveTarget.ColumnName.TYPE_ID.getName(), ArchiveTarget.ColumnName.MIN_DATA_VERSION.getName(),
    ArchiveTarget.ColumnName.MIN_CLIENT_VERSION.getName(), ArchiveTarget.ColumnName.IS_AVAILABLE.getName(),
    ArchiveTarget.ColumnName.IS_FOR_CLIENT.getName() };

    public final int mId;
    public final int mArchiveId;
    public final String mType;
    /**
     * Number from the type_id column, read alongside the string in mType.
     */
    public final int mTypeId;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsAvailable;
    public final boolean mIsForClient;
    
    /**
     * Copies each argument into its final field with no checks.
     */
    public ArchiveTarget(int id, int archiveId, String type, int typeId, 
            String minDataVersion, String minClientVersion, 
            boolean isAvailable, boolean isForClient) {
        mId = id;
        mArchiveId = archiveId;
        mType = type;
        mTypeId = typeId;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsAvailable = isAvailable;
        mIsForClient = isForClient;
    }

    /**
     * Placeholder row with 0, empty strings and false, never null.
     */
    public ArchiveTarget() {
        mId = 0;
        mArchiveId = 0;
        mType = "";
        mTypeId = 0;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
        mIsForClient = false;
    }
}

/*
 * AreaFlag holds one immutable row of the "area_flag" table: an area id, an isometric width and
 * height, and a flags string kept as raw text and not parsed here. A nested ColumnName enum
 * supplies the five column names that PROJECTION lists in field order. The no-argument constructor
 * gives zeros and an empty flags string.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

@SuppressWarnings("unused")
public class AreaFlag extends DatabaseRow {

    public static final String TABLE_NAME = "area_flag";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.area_flag";
    /**
     * A cursor from this projection has "iso_width" at index 2 and "flags" at index 4.
     */
    public static final String[] PROJECTION = new String[] {
        ColumnName.ID.getName(), ColumnName.AREA_ID.getName(),
        ColumnName.ISO_WIDTH.getName(), ColumnName.ISO_HEIGHT.getName(), ColumnName.FLAGS.getName()
    };

    public final int mId;
    public final int mAreaId;
    public final int mIsoWidth;
    public final int mIsoHeight;
    public final String mFlags;

    public enum ColumnName {
        ID("id"),
        AREA_ID("area_id"),
        ISO_WIDTH("iso_width"),
        ISO_HEIGHT("iso_height"),
        FLAGS("flags");

        private final String name;

        private ColumnName(final String columnName){
            this.name = columnName;
        }

        public final String getName(){
            return name;
        }
    }

    public AreaFlag(){
        mId = 0;
        mAreaId = 0;
        mIsoWidth = 0;
        mIsoHeight = 0;
        mFlags = "";
    }

    /**
     * Values are stored unchecked, so a zero or negative width or height, or a null flags string,
     * passes through.
     */
    public AreaFlag (final int id, final int areaId, final int isoWidth, final int isoHeight, final String flags){
        this.mId = id;
        this.mAreaId = areaId;
        this.mIsoWidth = isoWidth;
        this.mIsoHeight = isoHeight;
        this.mFlags = flags;
    }
}

/*
 * AreaProp holds one immutable row of the "area_prop" table, placing a prop id in an area at an
 * isometric x, y and direction. Its ColumnName enum, PROJECTION, fields and full constructor share
 * one six-column order. The layout matches AreaBuilding except that it has a prop id instead of a
 * building id and no job coordinates.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

@SuppressWarnings("unused")
public class AreaProp extends DatabaseRow {

    public static final String TABLE_NAME = "area_prop";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.area_prop";
    /**
     * Cursor indexes follow this list, so "prop_id" is at index 2 and "iso_direction" at index 5.
     */
    public static final String[] PROJECTION = new String[] {
        ColumnName.ID.getName(), ColumnName.AREA_ID.getName(), ColumnName.PROP_ID.getName(),
        ColumnName.ISO_X.getName(), ColumnName.ISO_Y.getName(), ColumnName.ISO_DIRECTION.getName()
    };
    
    public final int mId;
    public final int mAreaId;
    public final int mPropId;
    public final int mIsoX;
    public final int mIsoY;
    public final String mIsoDirection;

    public enum ColumnName {
        ID("id"),
        AREA_ID("area_id"),
        PROP_ID("prop_id"),
        ISO_X("iso_x"),
        ISO_Y("iso_y"),
        ISO_DIRECTION("iso_direction");

        private final String name;

        private ColumnName(final String columnName){
            this.name = columnName;
        }

        public final String getName(){
            return name;
        }
    }

    /**
     * Defaults are zeros and an empty direction string, so mIsoDirection is never null for a
     * default row.
     */
    public AreaProp(){
        mId = 0;
        mAreaId = 0;
        mPropId = 0;
        mIsoX = 0;
        mIsoY = 0;
        mIsoDirection = "";
    }

    /**
     * Stores the values without checks, so a null isoDirection passed here stays null.
     */
    public AreaProp(final int id, final int areaId, final int propId, final int isoX, final int isoY, final String isoDirection){
        this.mId = id;
        this.mAreaId = areaId;
        this.mPropId = propId;
        this.mIsoX = isoX;
        this.mIsoY = isoY;
        this.mIsoDirection = isoDirection;
    }
}

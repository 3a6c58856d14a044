/*
 * AreaBuilding holds one immutable row of the "area_building" table. The row links an area id to a
 * building id, with an isometric x, y and direction plus a separate job x and y. Its ColumnName
 * enum, PROJECTION, fields and full constructor all share one order of eight columns. The
 * no-argument constructor yields zeros and an empty direction string.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

@SuppressWarnings("unused")
public class AreaBuilding extends DatabaseRow {

    public static final String TABLE_NAME = "area_building";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.area_building";
    /**
     * Cursor indexes follow this list, so "area_id" is at index 1, "iso_direction" at index 5 and
     * "job_y" at index 7.
     */
    public static final String[] PROJECTION = new String[] {
        ColumnName.ID.getName(), ColumnName.AREA_ID.getName(), ColumnName.BUILDING_ID.getName(),
        ColumnName.ISO_X.getName(), ColumnName.ISO_Y.getName(), ColumnName.ISO_DIRECTION.getName(),
        ColumnName.JOB_X.getName(), ColumnName.JOB_Y.getName()
    };


    public final int mId;
    public final int mAreaId;
    public final int mBuildingId;
    public final int mIsoX;
    public final int mIsoY;
    public final String mIsoDirection;
    public final int mJobX;
    public final int mJobY;

    public enum ColumnName {
        ID("id"),
        AREA_ID("area_id"),
        BUILDING_ID("building_id"),
        ISO_X("iso_x"),
        ISO_Y("iso_y"),
        ISO_DIRECTION("iso_direction"),
        JOB_X("job_x"),
        JOB_Y("job_y");

        private final String name;

        private ColumnName(final String columnName){
            this.name = columnName;
        }

        /**
         * Returns the lower-case column string, such as "building_id", not the constant's own
         * name().
         */
        public final String getName(){
            return name;
        }
    }

    public AreaBuilding(){
        mId = 0;
        mAreaId = 0;
        mBuildingId = 0;
        mIsoX = 0;
        mIsoY = 0;
        mIsoDirection = "";
        mJobX = 0;
        mJobY = 0;
    }

    /**
     * Arguments are stored as given without checks, so a null isoDirection stays null and negative
     * coordinates are kept.
     */
    public AreaBuilding(final int id, final int areaId, final int buildingId, final int isoX, final int isoY,
                        final String isoDirection, final int jobX, final int jobY){
        this.mId = id;
        this.mAreaId = areaId;
        this.mBuildingId = buildingId;
        this.mIsoX = isoX;
        this.mIsoY = isoY;
        this.mIsoDirection = isoDirection;
        this.mJobX = jobX;
        this.mJobY = jobY;
    }
}

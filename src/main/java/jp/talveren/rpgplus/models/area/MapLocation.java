package jp.talveren.rpgplus.models.area;

import jp.talveren.rpgplus.RPGPlusApplication;

/**
 * A map location
 */
public class MapLocation {
    /* State */
    public int row, column;

    /**
     * Finds a {@link MapLocation} that is walkable and prescribed within a range of locations about
     * a given (column,row) position. No specific order is guaranteed, but locations with distance
     * x, y are evaluated before x+1, y. Additionally, no specific (constant) order is guaranteed
     * when the position results are constrained by the edges of the grid.
     * 
     * @param c column of center point
     * @param r row of center point.
     * @param minimum
     * @param maximum
     * @return null if no walkable position was found
     */
    public static MapLocation findWalkableLocation(int c, int r, int minimum, int maximum) {
        // The search runs on the application's current map grid, not on any grid passed in.
        MapGrid g = RPGPlusApplication.mapModel().mGrid;

        // Our relative MapLocation
        MapLocation relative = new MapLocation(c, r);

        // A single cursor is reused for every candidate location.
        MapLocation cursor = new MapLocation();

        // Test Right, Left, Below, Above.
        for (int x = minimum; x < maximum; x++) {
            for (int y = minimum; y < maximum; y++) {
                // Each (x, y) offset is tried in four mirrored directions, with the x offset along
                // columns and the y offset along rows.
                cursor.moveRightOf(relative, x, y);

                if (cursor.isWalkable(g)) {
                    return cursor;
                }

                cursor.moveLeftOf(relative, x, y);

                if (cursor.isWalkable(g)) {
                    return cursor;
                }

                cursor.moveBelow(relative, x, y);

                if (cursor.isWalkable(g)) {
                    return cursor;
                }

                cursor.moveAbove(relative, x, y);

                if (cursor.isWalkable(g)) {
                    return cursor;
                }
            }
        }
        return null;
    }

    /**
     * Instantiates a generic {@link MapLocation}.
     */
    public MapLocation() {
    }

    /**
     * Instantiates a {@link MapLocation}
     * 
     * @param column
     * @param row
     */
    public MapLocation(int column, int row) {
        this.column = column;
        this.row = row;
    }

    /** @return a deep copy of this {@link MapLocation} */
    public MapLocation copy() {
        return new MapLocation(column, row);
    }

    /**
     * changes the coordinates to given column and row.
     * 
     * @param column
     * @param row
     * @return true if the coordinates were changed
     */
    public boolean changeCoordinates(int column, int row) {
        // Reports whether the coordinates changed, but they are assigned in either case.
        boolean hasChanged = this.column != column || this.row != row;
        this.column = column;
        this.row = row;
        return hasChanged;
    }

    @Override
    public boolean equals(Object other) {

        if (other instanceof MapLocation) {
            MapLocation that = (MapLocation) other;
            return this.row == that.row && this.column == that.column;
        }

        return false;
    }

    @Override
    public String toString() {
        return column + ", " + row;
    }

    /**
     * Delegates to the grid, which returns false for locations outside it.
     */
    public boolean isWalkable(MapGrid grid) {
        return grid.isWalkable(this);
    }

    public void moveRightOf(MapLocation l, int x, int y) {
        changeCoordinates(l.column + x, l.row - y);
    }

    public void moveLeftOf(MapLocation l, int x, int y) {
        changeCoordinates(l.column - x, l.row + y);
    }

    public void moveBelow(MapLocation l, int x, int y) {
        changeCoordinates(l.column + x, l.row + y);
    }

    public void moveAbove(MapLocation l, int x, int y) {
        changeCoordinates(l.column - x, l.row - y);
    }
}

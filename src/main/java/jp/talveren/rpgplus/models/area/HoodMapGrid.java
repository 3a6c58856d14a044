package jp.talveren.rpgplus.models.area;

/**
 * Grid in which only tiles that have been expanded are placed, and the walkable bounds grow as
 * walkable tiles are added.
 */
public class HoodMapGrid extends MapGrid {

    int minColumn;
    int maxColumn;
    int minRow;
    int maxRow;

    public HoodMapGrid(boolean isHomeTown, int numCols, int numRows) {
        super(isHomeTown, numCols, numRows);

        // Initialize the whole map as a non-walkable area.
        for (int column = 0; column < numCols; column++) {
            for (int row = 0; row < numRows; row++) {
                // Every cell starts as no-man's-land; only tiles placed later through updateTile
                // become walkable.
                mGrid[column][row] = mNoMansLand;
            }
        }

        // Set default min/max values for the walkable area.
        minColumn = numCols - 1;
        minRow = numRows - 1;
    }

    /**
     * Find the center of the grid
     * 
     * @return MapLocation at the center of grid
     */
    @Override
    public MapLocation findCenter() {
        // The integer division already floors for non-negative values. With no walkable tiles the
        // centre is the middle of the far corner and the origin.
        int column = (int) Math.floor((minColumn + maxColumn) / 2);
        int row = (int) Math.floor((minRow + maxRow) / 2);
        return new MapLocation(column, row);
    }

    /**
     * If center is walkable return that otherwise try to find closest walkable at end of search go to fallback method
     * just find first walkable
     * 
     * @return a walkable MapLocation near the center of the grid
     */
    public MapLocation findWalkableNearCenter() {
        // Bounds the search to 50 rings before falling back to a plain scan.
        int searchLimit = 50;

        // Inital search point in center
        int columnCenter = (int) Math.floor((minColumn + maxColumn) / 2);
        int rowCenter = (int) Math.floor((minRow + maxRow) / 2);

        // expanding edges
        int row1 = rowCenter;
        int row2 = rowCenter;
        int column1 = columnCenter;
        int column2 = columnCenter;

        // Searches rings of growing size around the centre, each clamped to the grid edges. Once
        // clamped, edges repeat and the same cells are rechecked.
        if (!mGrid[columnCenter][rowCenter].mIsWalkable) {
            for (int distance = 0; distance < searchLimit; distance++) {
                int startColumn;
                int endColumn;
                row1 = Math.min(row1 + 1, mHeight - 1);
                row2 = Math.max(row2 - 1, 0);

                column1 = Math.max(column1 - 1, 0);
                column2 = Math.min(column2 + 1, mWidth - 1);

                startColumn = column1;
                endColumn = column2;

                // Check top and bottom
                for (int column = startColumn; column <= endColumn; column++) {
                    if (mGrid[column][row1].mIsWalkable) {
                        return new MapLocation(column, row1);
                    } else if (mGrid[column][row2].mIsWalkable) {
                        return new MapLocation(column, row2);
                    }
                }

                // Check left and right
                for (int row = row2 + 1; row < row1; row++) {
                    if (mGrid[column1][row].mIsWalkable) {
                        return new MapLocation(column1, row);
                    } else if (mGrid[column2][row].mIsWalkable) {
                        return new MapLocation(column2, row);
                    }
                }

            }

            return findWalkablePosition();
        } else {

            return new MapLocation(columnCenter, rowCenter);
        }
    }

    @Override
    protected boolean shouldPlace(MapTile tile) {
        return tile.mExpanded;
    }

    @Override
    public void updateTile(MapTile tile) {
        if (tile.mIsWalkable) {
            // Update the walkable size for this map grid.
            MapLocation loc = tile.mLocation;
            MapSize tileSize = tile.mTileSize;

            minColumn = Math.min(minColumn, loc.column);
            minRow = Math.min(minRow, loc.row);
            // The max bounds use location plus size, so they are one past the tile's last cell.
            maxColumn = Math.max(maxColumn, loc.column + tileSize.mWidth);
            maxRow = Math.max(maxRow, loc.row + tileSize.mHeight);
        }
        super.updateTile(tile);
    }
}

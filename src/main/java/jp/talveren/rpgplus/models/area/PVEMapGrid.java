package jp.talveren.rpgplus.models.area;

import java.util.List;

import jp.talveren.rpgplus.displays.MapObject;

public class PVEMapGrid extends MapGrid {

    public PVEMapGrid(LocalAreaFlag pve, List<MapTile> areaTiles, int width, int height) {
        super(false, width, height);

        int x, y;
        MapTile t;

        // Fill the grid with fresh default tiles
        for (x = 0; x < width; x++) {
            for (y = 0; y < height; y++) {
                // Each cell starts with its own tile, not a shared placeholder, so later changes
                // stay local to one cell.
                mGrid[x][y] = new MapTile("None", new MapLocation(x, y));
            }
        }

        // Only walkable tiles are placed here, as shouldPlace requires. Unplaced water tiles put
        // the shared water placeholder in their cells, and that is replaced again below if the
        // flag marks the cell walkable.
        updateTiles(areaTiles);

        // Update my tiles with those specified as walkable by the area flag
        for (x = 0; x < mWidth; x++) {
            for (y = 0; y < mHeight; y++) {
                if (pve.isWalkable(x, y)) {
                    t = mGrid[x][y];

                    // A shared placeholder is copied before being changed, so other cells that
                    // point at it are not affected.
                    if (t == mNoMansLand || t == mNoMansWater) {
                        t = mGrid[x][y].copy();
                        mGrid[x][y] = t;
                    }

                    t.mIsWalkable = true;

                }
            }
        }
    }

    @Override
    protected boolean shouldPlace(MapTile tile) {

        // Only tiles already marked walkable are written onto this grid.
        return tile.mIsWalkable;
    }

    /**
     * @param obj 
     * 
     * @see jp.talveren.rpgplus.models.area.MapGrid#place(jp.talveren.rpgplus.displays.MapObject)
     */
    @Override
    public void place(MapObject obj) {
        // Objects are not tracked on this grid.
    }

    /**
     * @param obj 
     * 
     * @see jp.talveren.rpgplus.models.area.MapGrid#remove(jp.talveren.rpgplus.displays.MapObject)
     */
    @Override
    public void remove(MapObject obj) {
        // Objects are not tracked on this grid.
    }

    /**
     * @param obj 
     * @param from 
     * @param to 
     * 
     * @see jp.talveren.rpgplus.models.area.MapGrid#move(jp.talveren.rpgplus.displays.MapObject,
     *      jp.talveren.rpgplus.models.area.MapArea, jp.talveren.rpgplus.models.area.MapArea)
     */
    @Override
    public void move(MapObject obj, MapArea from, MapArea to) {
        // Objects are not tracked on this grid.
    }

}

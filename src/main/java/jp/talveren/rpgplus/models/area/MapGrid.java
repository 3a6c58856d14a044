package jp.talveren.rpgplus.models.area;

import java.util.List;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;

/**
 * <p>
 * Handles the primary 2D data modeling of a map.
 * </p>
 * 
 * <p>
 * Two higher-level approximations of map data are present in {@link MapGrid}:
 * </p>
 * 
 * <p>
 * 1. A 2-d grid of {@link MapTile}s.<br />
 * </p>
 * 
 * <p>
 * 2. A solid list of {@link MapObject}s. This list is not stored explicitly, but is sewn together
 * by {@link MapTile#mObject}s across the entire {@link MapTile} grid.
 * </p>
 * 
 * <p>
 * Additionally, references to unoccupied {@link MapTile}s point to one of two constants in
 * {@link MapGrid}: {@link #mNoMansWater} and {@link #mNoMansLand}.
 * </p>
 */
public abstract class MapGrid {
    /* State */
    public final int mWidth, mHeight;
    /**
     * Indexed as [column][row], that is [x][y], with x below mWidth and y below mHeight.
     */
    protected final MapTile[][] mGrid;
    /**
     * Shared placeholder tiles: many grid cells may point at the same instance, so they must be
     * replaced by a copy before being changed.
     */
    protected final MapTile mNoMansLand;
    protected final MapTile mNoMansWater;

    public final boolean mIsHometown;

    protected MapGrid(boolean isHometown, int width, int height) {
        mIsHometown = isHometown;
        mWidth = width;
        mHeight = height;
        mGrid = new MapTile[width][height];
        mNoMansLand = new MapTile();

        mNoMansWater = new MapTile();
        mNoMansWater.mIsWater = true;

    }

    /** Clears map structure and assigns no mans land */
    public void clear() {
        int x, y;

        for (x = 0; x < mWidth; x++) {
            for (y = 0; y < mHeight; y++) {
                // Every cell now points at the single shared land tile, so any later per-cell
                // change must go through updateTile, which copies it first.
                mGrid[x][y] = mNoMansLand;
            }
        }
    }

    /**
     * Determines if a land tile exists in an area including a padding around the area
     * 
     * @param area area to determine if land contains land
     * @return true if grid contains land in the given area, otherwise false
     */
    public boolean containsLand(MapArea area) {
        MapLocation location = area.mLocation;
        MapSize mapSize = area.mSize;

        // The range is widened by one tile on each side and clamped to the grid; for a 2x2 area at
        // (0,0) it covers columns 0 to 2 and rows 0 to 2.
        int xMin = Math.max(0, location.column - 1);
        int yMin = Math.max(0, location.row - 1);
        int xMax = Math.min(mWidth, location.column + mapSize.mWidth + 1);
        int yMax = Math.min(mHeight, location.row + mapSize.mHeight + 1);

        for (int x = xMin; x < xMax; x++) {
            for (int y = yMin; y < yMax; y++) {
                if (!mGrid[x][y].mIsWater) {
                    return true;

                }
            }
        }

        return false;

    }

    /**
     * Determines if there is any water in the given area and the area's padding.
     * 
     * @param area to determine if contains water
     * @return true if there is water, otherwise false.
     */
    public boolean containsWater(MapArea area) {
        MapLocation location = area.mLocation;
        MapSize mapSize = area.mSize;

        // Same one-tile padding and clamping as containsLand.
        int xMin = Math.max(0, location.column - 1);
        int yMin = Math.max(0, location.row - 1);
        int xMax = Math.min(mWidth, location.column + mapSize.mWidth + 1);
        int yMax = Math.min(mHeight, location.row + mapSize.mHeight + 1);

        for (int y = yMin; y < yMax; y++) {
            for (int x = xMin; x < xMax; x++) {
                if (mGrid[x][y].mIsWater) {
                    return true;
                }
            }

            StringBuilder sb = new StringBuilder();
            for (int x = 0; x < mWidth; x++) {
                if (mGrid[x][y].mIsWater) {
                    sb.append(x).append(",");
                }
            }

        }

        return false;
    }

    /**
     * Finds the center {@link MapLocation}
     * 
     * @return the {@link MapLocation} of the center of the grid
     */
    public MapLocation findCenter() {
        // Integer division rounds down, so a 10x7 grid gives (5, 3).
        int column = mWidth / 2;
        int row = mHeight / 2;

        return new MapLocation(column, row);
    }

    /**
     * Finds a row x column coordinate that is walkable. A number of random positions are tried
     * first, then the grid is scanned in order. If no position is found then this will return null.
     * 
     * @return a valid walkable location or null
     */
    public MapLocation findWalkablePosition() {
        int width = mWidth;
        int height = mHeight;

        // Number of random tries before falling back to a full scan in column order.
        int randomTries = 25;

        int x;
        int y;
        MapLocation loc;

        for (int i = 0; i < randomTries; i++) {
            // nextInt needs a bound above zero, so these draws need a grid at least 2 wide and 2
            // high.
            y = RPGPlusApplication.random().nextInt(mHeight - 1);
            x = RPGPlusApplication.random().nextInt(mWidth - 1);

            if (isWalkable(x, y)) {
                loc = new MapLocation(x, y);
                return loc;
            }
        }

        // The scan is deterministic, so when every random try fails the lowest walkable column,
        // then row, wins.
        for (x = 0; x < width; x++) {
            for (y = 0; y < height; y++) {
                if (isWalkable(x, y)) {
                    loc = new MapLocation(x, y);
                    return loc;
                }
            }
        }

        return null;
    }

    /*
     * Returns the location one step from source in the given direction, or null if the direction is
     * invalid, the source is null or the result is out of bounds.
     */
    public MapLocation getAdjacentLocation(MapLocation source, MapDirection direction) {
        if (direction == MapDirection.INVALID || source == null) {
            return null;
        }

        MapLocation result = new MapLocation(source.column, source.row);
        int degree = direction.degrees;

        // The order of direction degrees decides the step: degrees at or past WEST move one column
        // left, and degrees from EAST to SOUTH move one column right.
        if (degree >= MapDirection.WEST.degrees) {
            result.column--;
        } else if ((degree >= MapDirection.EAST.degrees) && (degree <= MapDirection.SOUTH.degrees)) {
            result.column++;
        }

        // Degrees up to EAST move one row up, and degrees from SOUTH to WEST move one row down.
        if ((degree <= MapDirection.EAST.degrees)) {
            result.row--;
        } else if ((degree >= MapDirection.SOUTH.degrees) && (degree <= MapDirection.WEST.degrees)) {
            result.row++;
        }

        if (result.column < 0 || result.row < 0 || result.column >= mWidth || result.row >= mHeight) {
            result = null;
        }

        return result;
    }

    /**
     * Gets the tile at a given location
     * 
     * @param loc
     * @return tile at the given location
     */
    public MapTile getTileAt(MapLocation loc) {
        int x = loc.column;
        int y = loc.row;

        // Out-of-range locations give null rather than throwing.
        if (x < mWidth && x >= 0 && y < mHeight && y >= 0) {
            return mGrid[x][y];
        }

        return null;

    }

    /**
     * Gets the {@link MapTile} at arbitrary x-y coordinates.
     * 
     * @param x
     * @param y
     * @return tile at given coordinates
     */
    public MapTile getTileAt(int x, int y) {
        return x < mWidth && x >= 0 && y < mHeight && y >= 0 ? mGrid[x][y] : null;

    }

    /**
     * For determining collision against an ulterior {@link MapObject} located at an area that this
     * grid knows nothing about.
     * 
     * @param obj the {@link MapObject} being considered at the given area
     * @param atArea the arbitrary area
     * @return result
     */
    public boolean isColliding(MapObject obj, MapArea atArea) {
        MapLocation loc = atArea.mLocation;
        MapSize size = atArea.mSize;

        int x, y;
        int maxx, maxy;

        // Need to check 8 tiles around a place that $obj is either already occupying, or will
        // place.
        if (obj instanceof MapPlayerBuilding) {
            x = loc.column - 1;
            y = loc.row - 1;

            maxx = x + size.mWidth - 1 + 2;
            maxy = y + size.mHeight - 1 + 2;
        } else {
            x = loc.column;
            y = loc.row;

            maxx = x + size.mWidth - 1;
            maxy = y + size.mHeight - 1;
        }

        // Any checked tile off the grid counts as a collision.
        if (x < 0 || y < 0 || maxx >= mWidth || maxy >= mHeight) {
            return true;
        }

        for (; x <= maxx; x++) {
            for (int tileY = y; tileY <= maxy; tileY++) {
                MapTile tile = mGrid[x][tileY];

                if (tile == null) {
                    return true;
                }

                if (!tile.mIsBuildable) {
                    return true;
                }

                // Tiles held by the same object do not count, so an object can be checked against
                // its own current spot while being moved.
                if (tile.mObject != null && !tile.mObject.equals(obj)) {
                    return true;
                }

                if (tile.mFootPrint != null && !tile.mFootPrint.equals(obj)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * For determining if a building can be placed in a area that has either land and water or
     * hybrid placement
     * 
     * @param area
     * @return true if a building can be placed in the area.
     */
    public boolean isHybridPlacement(MapArea area) {
        MapLocation location = area.mLocation;
        MapSize mapSize = area.mSize;

        // Same one-tile padding and clamping as containsLand.
        int xMin = Math.max(0, location.column - 1);
        int yMin = Math.max(0, location.row - 1);
        int xMax = Math.min(mWidth, location.column + mapSize.mWidth + 1);
        int yMax = Math.min(mHeight, location.row + mapSize.mHeight + 1);

        int waterCount = 0;
        int landCount = 0;

        for (int x = xMin; x < xMax; x++) {
            for (int y = yMin; y < yMax; y++) {
                MapTile tile = mGrid[x][y];
                if (tile.mIsWater) {
                    waterCount++;
                } else {
                    landCount++;
                }

            }
        }

        // A float total keeps the divisions from truncating to zero. If the area lies wholly off
        // the grid the total is 0, the ratios are NaN, and the result is false.
        float total = waterCount + landCount;
        float landPercentage = landCount / total;
        float waterPercentage = waterCount / total;

        // At least a third of the padded tiles must be land and at least a third water; a 1x1 area
        // checks up to 9 tiles, so it needs at least 3 of each.
        return landPercentage >= .333333f && waterPercentage >= .333333f;
    }

    /**
     * Is this tile walkable.
     * 
     * @param loc
     * @return true if player can walk on it and if no building occupies the asset
     */
    public boolean isWalkable(MapLocation loc) {
        return isWalkable(loc.column, loc.row);
    }

    /**
     * Is this coordinate walkable.
     * 
     * @param x
     * @param y
     * @return true if player can walk on the coordinate and if no building occupies the tile
     */
    public boolean isWalkable(int x, int y) {
        MapTile t = getTileAt(x, y);
        // A tile holding an object is never walkable, even if its own flag says so.
        return t != null && t.mIsWalkable && t.mObject == null;
    }

    /**
     * Moves a {@link MapObject}. {@link MapPlayerBuilding}s are moved together with their padding.
     * 
     * @param obj
     * @param from
     * @param to
     */
    public void move(MapObject obj, MapArea from, MapArea to) {
        // Clear the old spot before filling the new one, so tiles shared by both areas end up
        // owned by obj.
        if (obj instanceof MapPlayerBuilding) {
            placeWithPadding(null, from);
            placeWithPadding(obj, to);
        } else {
            placeWithoutPadding(null, from);
            placeWithoutPadding(obj, to);
        }
    }

    /**
     * Places a {@link MapObject} at its own area. {@link MapPlayerBuilding}s are placed with one
     * tile of padding around them.
     * 
     * @param obj
     */
    public void place(MapObject obj) {
        if (obj instanceof MapPlayerBuilding) {
            placeWithPadding(obj, obj.getMapArea());
        } else {
            placeWithoutPadding(obj, obj.getMapArea());
        }
    }

    /**
     * Place an object and do not add padding to the object
     */
    public void placeWithoutPadding(MapObject object, MapArea at) {
        MapLocation location = at.mLocation;
        MapSize mapSize = at.mSize;

        int x, y;

        int minX = location.column;
        int maxX = minX + mapSize.mWidth;

        int minY = location.row;
        int maxY = minY + mapSize.mHeight;

        // Only the upper bounds are checked, so the area must not start at a negative column or
        // row.
        for (x = location.column; x < maxX; x++) {
            for (y = location.row; y < maxY; y++) {
                if (x < mWidth && y < mHeight) {
                    MapTile t = mGrid[x][y];

                    if (t == mNoMansLand || t == mNoMansWater) {
                        t = t.copy();
                        mGrid[x][y] = t;
                    }

                    if (t != null) {
                        t.mObject = object;
                        // Clearing with a null object makes the tiles walkable again.
                        t.mIsWalkable = object == null;
                    }
                }
            }
        }
    }

    /**
     * Places an object and adds 1 tile of padding around it. This is only called when adding player
     * buildings to the map.
     * 
     * @param object
     * @param area
     */
    private void placeWithPadding(MapObject object, MapArea area) {
        MapLocation loc = area.mLocation;
        MapSize footprint = area.mSize;

        int objectMinX = loc.column;
        int objectMinY = loc.row;

        int objectMaxX = loc.column + footprint.mWidth;
        int objectMaxY = loc.row + footprint.mHeight;

        // Padded coordinates
        int x, y;
        int minX = Math.max(0, objectMinX - 1);
        int minY = Math.max(0, objectMinY - 1);

        // The padded box is clamped to the grid on every side.
        int maxX = Math.min(mWidth, objectMaxX + 1);
        int maxY = Math.min(mHeight, objectMaxY + 1);

        for (x = minX; x < maxX; x++) {
            for (y = minY; y < maxY; y++) {
                MapTile t = mGrid[x][y];

                if (t == mNoMansLand || t == mNoMansWater) {
                    t = t.copy();
                    mGrid[x][y] = t;
                }

                if (t != null) {
                    // The object cells stop before the row and column at objectMax. The outer ring
                    // only records mFootPrint and keeps its walkability.
                    if (x >= objectMinX && x < objectMaxX && y >= objectMinY && y < objectMaxY) {
                        t.mObject = object;
                        t.mIsWalkable = false;
                    } else {
                        t.mFootPrint = object;
                    }
                }
            }
        }
    }

    /**
     * Removes a {@link MapObject} from the grid.
     * 
     * @param obj
     */
    public void remove(MapObject obj) {
        if (obj instanceof MapPlayerBuilding) {
            placeWithPadding(null, obj.getMapArea());
        } else {
            placeWithoutPadding(null, obj.getMapArea());
        }
    }

    /**
     * Updates the map based on the metadata stored within this tile.
     * 
     * @param tile the tile to update
     */
    public void updateTile(MapTile tile) {
        // Tiles that shouldPlace accepts are written cell by cell over their whole size. Rejected
        // water tiles put the shared water placeholder in their cells, and all other rejected
        // tiles are ignored.
        if (shouldPlace(tile)) {
            MapLocation loc = tile.mLocation;
            MapSize tileSize = tile.mTileSize;

            for (int i = 0; i < tileSize.mWidth; i++) {
                for (int j = 0; j < tileSize.mHeight; j++) {
                    if (loc.column + i < mWidth && loc.row + j < mHeight) {
                        MapTile candidate = mGrid[loc.column + i][loc.row + j];

                        // The shared placeholder tiles must not be modified, so they are replaced
                        // by a copy.
                        if (candidate == mNoMansLand || candidate == mNoMansWater) {
                            // Every cell gets its own copy, but all the copies share the source
                            // tile's location and size objects.
                            mGrid[loc.column + i][loc.row + j] = tile.copy();
                        } else {
                            mGrid[loc.column + i][loc.row + j].copyMetaDataFrom(tile);
                        }
                    }
                }
            }
        } else if (tile.mIsWater) {
            MapLocation loc = tile.mLocation;
            MapSize tileSize = tile.mTileSize;
            for (int i = 0; i < tileSize.mWidth; i++) {
                for (int j = 0; j < tileSize.mHeight; j++) {
                    if (loc.column + i < mWidth && loc.row + j < mHeight) {
                        mGrid[loc.column + i][loc.row + j] = mNoMansWater;
                    }
                }
            }
        }
    }

    /**
     * Updates the grid with each of the given tiles, in list order. Later tiles overwrite earlier
     * ones where they overlap.
     * 
     * @param areaTiles
     * @see #updateTile(MapTile)
     */
    public void updateTiles(List<MapTile> areaTiles) {

        for (MapTile tile : areaTiles) {
            updateTile(tile);
        }
    }

    /**
     * This will be different from area to area. This filter decides which tiles passed to
     * {@link #updateTiles(List)} are placed onto the map.
     * 
     * @param tile candidate {@link MapTile} to place
     * @return true if the tile is to be placed, otherwise false.
     */
    protected abstract boolean shouldPlace(MapTile tile);

}

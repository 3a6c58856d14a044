package jp.talveren.rpgplus.models.area;

import java.util.ArrayList;
import java.util.Collection;

import jp.talveren.rpgplus.displays.MapObject;

/**
 * Default implementation of an area tile.
 */
public class MapTile {

    /** Name of the image drawn for this {@link MapTile}. */
    public String mImageName;

    /**
     * Location represents the 2-D geometry of this {@link MapTile} in a map array.
     **/
    public final MapLocation mLocation;

    /** Represents the size of the bounding box to draw around the image */
    public MapSize mTileSize;

    /** True if objects or Characters can walk on this {@link MapTile} */
    public boolean mIsWalkable;

    /** True if buildings can occupy the space */
    public boolean mIsBuildable;

    /** true if water tiles are applicable to the tile */
    public boolean mIsWater;

    /** Expanded flag, copied along with the other metadata **/
    public boolean mExpanded;

    /** The {@link MapObject} occupying this tile, or null. **/
    public MapObject mObject;

    /** The {@link MapObject} whose padding covers this tile, or null. */
    public MapObject mFootPrint;

    /**
     * Creates a {@link MapTile} with all default values.
     */
    public MapTile() {
        // The default tile has every flag false and no object.
        this("None", new MapLocation(0, 0), new MapSize(1, 1));
    }

    /**
     * Creates a single tile with the default size of one.
     * 
     * @param imageName name of the image to draw
     * @param location within the map grid
     */
    public MapTile(String imageName, MapLocation location) {
        this(imageName, location, new MapSize(1, 1));
    }

    /**
     * Creates a tile.
     * 
     * @param imageName name of the image to draw
     * @param location of the tile within the map grid.
     * @param mapSize the size to display the asset
     */
    public MapTile(String imageName, MapLocation location, MapSize mapSize) {
        mLocation = location;
        mTileSize = mapSize;
        mImageName = imageName;

    }

    /**
     * Creates a {@link MapTile} from raw coordinates and size.
     * 
     * @param imageName name of the image to draw
     * @param mapX of the tile within the map grid.
     * @param mapY of the tile within the map grid.
     * @param iX the width to display the asset
     * @param iY the height to display the asset
     */
    public MapTile(String imageName, int mapX, int mapY, int iX, int iY) {
        this(imageName, new MapLocation(mapX, mapY), new MapSize(iX, iY));
    }

    /** @return a copy of this {@link MapTile} that shares its location and size */
    public MapTile copy() {
        // The location and size objects are shared, not copied, and mExpanded and mFootPrint are
        // not carried over.
        MapTile result = new MapTile(mImageName, mLocation, mTileSize);
        result.mIsWalkable = mIsWalkable;
        result.mIsBuildable = mIsBuildable;
        result.mIsWater = mIsWater;
        result.mObject = mObject;

        return result;
    }

    /**
     * Copies the metadata from the other {@link MapTile}. Keeping the location, and size data.
     * 
     * @param other
     */
    public void copyMetaDataFrom(MapTile other) {
        // mObject and mFootPrint are left as they are, so placed objects survive a metadata
        // refresh.
        mImageName = other.mImageName;
        mIsWalkable = other.mIsWalkable;
        mExpanded = other.mExpanded;
        mIsBuildable = other.mIsBuildable;
        mIsWater = other.mIsWater;
    }

    /**
     * For flooring related use. Splits this tile into 1x1 tiles with the same image that cover
     * its whole area.
     * 
     * @return the {@link Collection} of 1x1 tiles
     */
    public Collection<MapTile> tilesForFlooringType() {
        int tileSizeX = mTileSize.mWidth;
        int tileSizeY = mTileSize.mHeight;

        int i;
        int j;

        // A 3x2 tile yields 6 tiles covering columns c to c+2 and rows r to r+1.
        Collection<MapTile> results = new ArrayList<MapTile>(tileSizeX * tileSizeY);

        for (i = 0; i < tileSizeX; i++) {
            for (j = 0; j < tileSizeY; j++) {
                results.add(new MapTile(mImageName, mLocation.column + i, mLocation.row + j, 1, 1));
            }
        }

        return results;
    }

    @Override
    public String toString() {
        return mImageName + " " + mLocation.toString() + " " + mTileSize.toString();
    }
}

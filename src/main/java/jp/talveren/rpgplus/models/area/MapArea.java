package jp.talveren.rpgplus.models.area;

import jp.talveren.rpgplus.utils.IsoMath;

/**
 * An arbitrary 2-D area within a map. More of a storage construct than value construct because its
 * members are not encapsulated.
 */
public class MapArea implements Comparable<MapArea> {

    /** Ordering value for use with {@link #compareTo(MapArea)} */
    public static final int LESS_THAN = -1;

    /** Ordering value for use with {@link #compareTo(MapArea)} */
    public static final int GREATER_THAN = 1;

    /** The location of this area */
    public MapLocation mLocation = new MapLocation(0, 0);

    /** Represents the size of the bounding box to draw around the image */
    public MapSize mSize;

    /** The depth in the scene of this area **/
    public float depth;

    /** @return a deep copy of this {@link MapArea} */
    public MapArea copy() {
        // The copy gets fresh location and size objects, so changing it leaves this area
        // untouched; depth is not copied and stays 0 until computeDepth is called.
        MapArea copy = new MapArea();
        copy.mSize = mSize.copy();
        copy.mLocation = mLocation.copy();
        return copy;
    }

    @Override
    public String toString() {
        return "MapArea[" + mLocation.column + "," + mLocation.row + "] size: [" + mSize.mWidth
                + "," + mSize.mHeight + "]";
    }

    @Override
    public boolean equals(Object o) {
        // Depth is not compared, so two areas at the same place and size are equal whatever their
        // depth.
        if (o instanceof MapArea) {
            MapArea a = (MapArea) o;
            return mLocation != null && mLocation.equals(a.mLocation) && mSize != null
                    && mSize.equals(a.mSize);
        }

        return false;
    }

    @Override
    public int compareTo(MapArea another) {
        // Ordering uses depth only, so this ordering does not match equals: areas of equal depth
        // compare as 0 even at different locations.
        if (this.depth == another.depth) {
            return 0;
        }

        if (this.depth - another.depth > 0) {
            return GREATER_THAN;
        }

        return LESS_THAN;
    }

    /**
     * Compute the isometric depth of this Area
     */
    public void computeDepth() {
        // Depth must be recomputed after the location or size changes, because sorting reads the
        // stored value.
        depth = IsoMath.getIsometricDepth(this);
    }
}

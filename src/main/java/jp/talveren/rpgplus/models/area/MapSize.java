package jp.talveren.rpgplus.models.area;

/**
 * The size of a tile.
 */
public class MapSize {

    /** The width of the tile */
    public int mWidth;

    /** The height of the tile */
    public int mHeight;

    /** @return a deep copy of this {@link MapSize} */
    public MapSize copy() {
        return new MapSize(mWidth, mHeight);
    }

    /**
     * Creates a {@link MapSize}
     * 
     * @param width
     * @param height
     */
    public MapSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    /**
     * @return true if the width or height is zero
     */
    public boolean isEmpty() {
        // A size with either side zero covers no tiles.
        return mWidth == 0 || mHeight == 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MapSize) {
            MapSize s = (MapSize) o;
            return mWidth == s.mWidth && mHeight == s.mHeight;
        }

        return false;
    }

    @Override
    public String toString() {
        return "width " + mWidth + " height " + mHeight;
    }
}

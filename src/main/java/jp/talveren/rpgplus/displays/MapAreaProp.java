/*
 * Represents a static prop on an area map, built from its placement record and prop data. It
 * supplies the image path, offsets, footprint rectangle and map size, and its point test never
 * matches.
 */
package jp.talveren.rpgplus.displays;

import android.graphics.PointF;
import android.graphics.Rect;

import jp.talveren.rpgplus.data.databaserow.AreaProp;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.models.area.MapArea;
import jp.talveren.rpgplus.models.area.MapLocation;
import jp.talveren.rpgplus.models.area.MapSize;
import jp.talveren.rpgplus.utils.AssetUtils;

public class MapAreaProp extends StaticMapObject {
    public Prop mProp;
    public Integer mIsoX;
    public Integer mIsoY;
    public int mAreaPropId;

    public MapAreaProp(AreaProp areaProp, Prop prop) {
        mProp = prop;
        mAreaPropId = areaProp.mId;
        mIsoX = areaProp.mIsoX;
        mIsoY = areaProp.mIsoY;
        mIsoDirection = areaProp.mIsoDirection;

        // An invalid placement returns before mMapArea is created, though position and direction
        // are already copied.
        if (areaProp.mAreaId == -1 || areaProp.mPropId == -1 || areaProp.mIsoX < 0 || areaProp.mIsoY < 0) {
            return;
        }
        mMapArea = new MapArea();
        mMapArea.mLocation = new MapLocation(areaProp.mIsoX, areaProp.mIsoY);
    }

    @Override
    public boolean contains(float x, float y) {
        return false;
    }

    @Override
    public String getImagePath() {
        return mProp == null ? null : AssetUtils.getPropImagePath(mProp.mBaseCacheKey, mIsoDirection);
    }

    public int getIsoLength() {
        return mProp.mIsoLength;
    }

    /**
     * Cached at the first call that has prop data; a missing prop gives a fresh one-tile rectangle
     * each time.
     */
    public Rect getIsoRect() {
    	if (cachedIsoRect != null) {
    		return cachedIsoRect;
    	}
        if (mProp != null) {
        	cachedIsoRect = new Rect(mIsoX, mIsoY, mIsoX + mProp.mIsoWidth, mIsoY + mProp.mIsoLength);
        	return cachedIsoRect;
        } else {
        	return new Rect(mIsoX, mIsoY, mIsoX + 1, mIsoY + 1); // prop data missing, use a single tile
        }
    }

    public int getIsoWidth() {
        return mProp.mIsoWidth;
    }

    public String getName() {
        return mProp.mDisplayName;
    }

    public PointF getOffsets() {
        return getOffsetCoords(mProp.mAssetData, mIsoDirection);
    }

    public int getTypeId() {
        return mProp.mId;
    }

    /**
     * The placement's own id, while getTypeId gives the shared prop id.
     */
    public int getUniqueId() {
        return mAreaPropId;
    }

    public void unselect() {
        super.unselect();
        clearPopup();
    }
    
	/**
	 * NE and SW placements swap width and length in the map size.
	 */
	public void updateSprite() {
    	if (mIsoDirection.equals("NE") || mIsoDirection.equals("SW")) {
            mMapArea.mSize = new MapSize(mProp.mIsoLength, mProp.mIsoWidth);
    	} else {
            mMapArea.mSize = new MapSize(mProp.mIsoWidth, mProp.mIsoLength);
    	}
	}
	
	private Rect cachedIsoRect = null;
}

/*
 * Map node for a placed player prop. It pairs the per-player placement record (position,
 * direction, instance id) with the shared prop definition (footprint, name, art key, offsets, type
 * id). The constructor passes the placement coordinates and the definition's footprint to
 * PlayerMapObject. The image path and offsets come from AssetUtils and the current direction. A
 * placement counts as colliding when the grid reports an overlap or the area contains water, and a
 * prop never reports itself as constructing.
 */
package jp.talveren.rpgplus.displays;

import android.graphics.PointF;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.data.json.player.PlayerProp;
import jp.talveren.rpgplus.models.area.MapGrid;
import jp.talveren.rpgplus.utils.AssetUtils;

public class MapPlayerProp extends PlayerMapObject {

    public final PlayerProp mPlayerProp;
    public final Prop mProp;


    /**
     * Creates a Node representing a Player Prop.
     */
    public MapPlayerProp(PlayerProp playerProp, Prop prop) {
        super(playerProp.mIsoX, playerProp.mIsoY, prop.mIsoWidth, prop.mIsoLength, playerProp.mIsoDirection);

        mPlayerProp = playerProp;
        mProp = prop;
    }

    @Override
    public String getImagePath() {
        return AssetUtils.getPropImagePath(mProp.mBaseCacheKey, mIsoDirection);
    }

    @Override
    public int getIsoLength() {
        return mProp.mIsoLength;
    }

    @Override
    public int getIsoWidth() {
        return mProp.mIsoWidth;
    }
    // /////////////////////////////////////// Reflected fields.

    @Override
    public String getName() {
        return mProp.mDisplayName;
    }


    @Override
    public PointF getOffsets() {
        return getOffsetCoords(mProp.mAssetData, mIsoDirection);
    }

    /**
     * Shared by every placed copy of the same prop definition, unlike getUniqueId.
     */
    @Override
    public int getTypeId() {
        return mProp.mId;
    }

    /**
     * @return mId of the PlayerProp which uniquely identifies this Node.
     */
    @Override
    public int getUniqueId() {
        return mPlayerProp.mId;
    }

    @Override
    public boolean isColliding() {
        MapGrid grid = RPGPlusApplication.mapModel().mGrid;
        // Props have no terrain type, so any water in the footprint counts as a collision, as does
        // an overlap reported by the grid.
        return grid.isColliding(this, mMapArea) || (grid.containsWater(mMapArea));

    }

    @Override
    public String toString() {
        return "PlayerProp[" + mProp.mName + " " + " " + this.mQuad + "]";
    }

    @Override
    protected boolean isConstructing() {
        return false;
    }
}

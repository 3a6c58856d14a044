/*
 * Represents a player building on an area map, built from the player's building state, its
 * placement record and its static data. The constructor copies position, job tile, direction and
 * ids and, for a valid placement, creates the health bar and map area. onAdded then adds a
 * highlight quad beneath the other children, a stroked name label and that health bar. Whether the
 * building is dead, read from mBuilding.mHealth, decides activation, selection, image path and
 * offsets; takeDamage changes only the model's health, while updateHealth drives the bar
 * separately.
 */
package jp.talveren.rpgplus.displays;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.funzio.pure2D.containers.Container;

import java.util.HashSet;
import java.util.Set;

import jp.talveren.rpgplus.MapModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.data.databaserow.AreaBuilding;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.json.player.PlayerBuildingActive;
import jp.talveren.rpgplus.models.LocalPlayerBonusMap;
import jp.talveren.rpgplus.models.area.LocalAreaMastery;
import jp.talveren.rpgplus.models.area.MapArea;
import jp.talveren.rpgplus.models.area.MapDirection;
import jp.talveren.rpgplus.models.area.MapLocation;
import jp.talveren.rpgplus.models.area.MapSize;
import jp.talveren.rpgplus.models.job.LootCloud;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.WorkDoneCallback;

public class MapAreaBuilding extends StaticMapObject {
	public Building mBuildingData;
	public PlayerBuildingActive mBuilding;
	public Integer mIsoX;
	public Integer mIsoY;
	public Integer mJobX;
	public Integer mJobY;
	public Integer mBuildingId;
	
	public Set<String> mBonusFloatingText = new HashSet<String>();
	
	private final LootCloud lootCloud;
	
	public HealthBar mHealthBar;
	
	protected HighlightQuad mHighlight;
	
	public MapAreaBuilding(PlayerBuildingActive building, AreaBuilding areaBuilding, LootCloud lootCloud, Area area, Building buildingData) {
        mBuilding = building;
        mJobX = areaBuilding.mJobX;
        mJobY = areaBuilding.mJobY;
        mBuildingData = buildingData;
        mIsoX = areaBuilding.mIsoX;
        mIsoY = areaBuilding.mIsoY;
        mIsoDirection = areaBuilding.mIsoDirection;
        mBuildingId = areaBuilding.mBuildingId;
        this.lootCloud = lootCloud;

        // A placement with an area or building id of -1, or a negative coordinate, returns here
        // with mHealthBar, mMapArea and mHeading left unset.
        if (areaBuilding.mAreaId == -1 || mBuildingId == -1 || mIsoX < 0 || mIsoY < 0) {
            return;
        }
        mHealthBar = new HealthBar(mBuilding.mHealth, mBuilding.mMaxHealth);
        mHealthBar.setPosition(0, 100);
        mMapArea = new MapArea();
        mMapArea.mLocation = new MapLocation(mIsoX, mIsoY);
        mHeading = getHeadingFromDirection(mIsoDirection);
    }

    @Override
    public boolean canBeActivated() {
        return !isDead();
    }

    @Override
    public int getAreaId() {
        return mBuilding.mAreaId;
    }

    /**
     * Returns the job tile if it is empty and in the grid. Otherwise it tries four tiles 10 beyond
     * the footprint, past +x, +y, -x and -y in that order, and returns null if none fits. With the
     * building at (20, 20), width 4 and length 6, the candidates are (34, 23), (22, 36), (6, 23)
     * and (22, 4), using integer halves.
     */
    public Point getAttackingTile(){
        MapModel mapModel = RPGPlusApplication.mapModel();
        Point p = new Point(mJobX, mJobY);

        if(!mapModel.isTileEmpty(p) || !mapModel.isTileInGrid(p)){
            p.x = mIsoX + mBuildingData.mIsoWidth + 10;
            p.y = mIsoY + mBuildingData.mIsoLength / 2;

            if(!mapModel.isTileEmpty(p) || !mapModel.isTileInGrid(p)){
                p.x = mIsoX + mBuildingData.mIsoWidth / 2;
                p.y = mIsoY + mBuildingData.mIsoLength + 10;

                if(!mapModel.isTileEmpty(p) || !mapModel.isTileInGrid(p)){
                    p.x = mIsoX - mBuildingData.mIsoWidth - 10;
                    p.y = mIsoY + mBuildingData.mIsoLength / 2;

                    if(!mapModel.isTileEmpty(p) || !mapModel.isTileInGrid(p)){
                        p.x = mIsoX + mBuildingData.mIsoWidth/2;
                        p.y = mIsoY - mBuildingData.mIsoLength - 10;

                        if(!mapModel.isTileEmpty(p) || !mapModel.isTileInGrid(p)){
                            p = null;
                        }
                    }
                }
            }
        }
        return p;
    }

    public Set<String> getBonusFloatingText() {
        return mBonusFloatingText;
    }

    public int getEnergyRequired() {
        return mBuildingData.mEnergyCost;
    }

    /**
     * Payout grows linearly with the displayed mastery level, or level 1 without mastery data:
     * with level 3 and a per-level add of 0.5 the coefficient is 3 * 0.5 + 1 = 2.5, so a base of
     * 40 gives 100.
     */
    public int getExpPayout() {
    	LocalAreaMastery areaMastery = RPGPlusApplication.mapModel().mAreaMastery;
        int jobLevel = areaMastery == null ? 1 : areaMastery.getDisplayableMasteryLevel();
        float areaMasteryCoeff = (float) jobLevel * (float) RPGPlusApplication.gameModel().mSharedGameProperties.mAreaMasteryJobExpPercentAdd + 1;
    	float exp = areaMasteryCoeff * mBuildingData.mExperiencePayout;
    	return (int) Math.floor(exp);
    }

    @Override
    public String getImagePath() {
    	if (mBuildingData == null) {
            return null;
        }
        return isDead() ? AssetUtils.getDestroyedBuildingImagePath(mBuildingData.mIsoWidth, mBuildingData.mIsoLength) : AssetUtils.getBuildingImagePath(mBuildingData.mBaseCacheKey, mIsoDirection);
    }

    public int getIsoLength() {
        return mBuildingData.mIsoLength;
    }

    /**
     * The rectangle is built once from the position and footprint at the first call that has
     * building data and is returned unchanged after that; without data a new one-tile rectangle is
     * returned on every call.
     */
    public Rect getIsoRect() {
    	if (cachedIsoRect != null) {
    		return cachedIsoRect;
    	}
        if (mBuildingData != null) {
        	cachedIsoRect = new Rect(mIsoX, mIsoY, mIsoX + mBuildingData.mIsoWidth, mIsoY + mBuildingData.mIsoLength);
        	return cachedIsoRect;
        } else {
        	return new Rect(mIsoX, mIsoY, mIsoX + 1, mIsoY + 1); // building data missing, use a single tile
        }
    }

    public int getIsoWidth() {
        return mBuildingData.mIsoWidth;
    }

    public LootCloud getLootCloud() {
        return lootCloud;
    }

    public float getLootDropChance() {
        return mBuildingData.mLootDropChance;
    }

    /**
     * Unlike the experience payout, the level is reduced by one first, so level 1 earns the plain
     * base; with level 3 and an add of 0.5 the coefficient is 2.0. The scaled amount then passes
     * through the active player's gold bonus under the building tag and is truncated to int.
     */
    public int getMoneyPayout() {
    	LocalAreaMastery areaMastery = RPGPlusApplication.mapModel().mAreaMastery;
    	int jobLevel = areaMastery == null ? 1 : areaMastery.getDisplayableMasteryLevel();
    	float areaMasteryCoeff = (jobLevel - 1) * (float) RPGPlusApplication.gameModel().mSharedGameProperties.mAreaMasteryJobSoftCurrencyPercentAdd + 1;
        int money = (int) RPGPlusApplication.gameModel().mActivePlayer.applyBonus(LocalPlayerBonusMap.PVE_ENEMIES_DROP_MORE_GOLD, null, null,
                "building", (float)mBuildingData.mSoftCurrencyPayout * areaMasteryCoeff);
        return money;
    }

    public String getName() {
        return mBuildingData.mDisplayName;
    }

    /**
     * A destroyed building looks up offsets by a footprint key such as "2x3", a standing one by
     * its asset data and direction.
     */
    public PointF getOffsets() {
        return isDead() ? getDestroyedOffsetCoords(mBuildingData.mIsoWidth + "x" + mBuildingData.mIsoLength) : getOffsetCoords(mBuildingData.mAssetData, mIsoDirection);
    }

    public int getTypeId() {
        return mBuilding.mBuildingId;
    }

    public int getUniqueId() {
        return mBuilding.mId;
    }

    public boolean isDead() {
        return mBuilding.mHealth <= 0;
    }

    @Override
    public void onAdded(Container parent) {
        super.onAdded(parent);
        // The highlight uses the image and offsets in effect when added, and index 0 places it
        // before every other child so it draws beneath them.
        mHighlight = new HighlightQuad(getImagePath(), getOffsets());
        mHighlight.setVisible(false);
        
        addChild(mHighlight,0);
        
        SpriteTextDisplay buildingSprite = SpriteTextDisplay.createWithStroking(mBuildingData.mDisplayName,
                RPGPlusApplication.font().getBitstreamBold(), 20f, Color.WHITE, Color.BLACK);
        buildingSprite.setPosition(0, 25);
        addChild(buildingSprite);
        
        addChild(mHealthBar);
    }

    public void select() {
        if (!isDead()) {
            super.select();
            mHighlight.setVisible(true);

            addJobPopup(R.drawable.job_popup_gradient_grey);
        }
    }

    public void setTint(boolean tint) {
        mQuad.mTint = tint;
    }

    /**
     * Health is clamped at zero and the hit flag set; the health bar is not touched here, so
     * callers use updateHealth to show the change.
     */
    public void takeDamage(int amount) {
        mBuilding.mHasBeenHit = true;
        mBuilding.mHealth = Math.max(mBuilding.mHealth - amount, 0);
    }

    @Override
    public String toString() {
        return "player building. id:" + mBuildingId;
    }

    public void unselect() {
        super.unselect();
        mHighlight.setVisible(false);
        clearPopup();
    }

    public void updateHealth(int newHealth) {
        mHealthBar.updateHealth(newHealth, mBuilding.mMaxHealth);
    }
    
    public void updateHealth(int newHealth, WorkDoneCallback listener) {
        mHealthBar.updateHealth(newHealth, mBuilding.mMaxHealth, listener);
    }
    
	/**
	 * NE and SW placements swap width and length, so a 2-wide, 3-long building takes a 3 by 2 map
	 * size.
	 */
	public void updateSprite() {
    	if (mIsoDirection.equals("NE") || mIsoDirection.equals("SW")) {
            mMapArea.mSize = new MapSize(mBuildingData.mIsoLength, mBuildingData.mIsoWidth);
    	} else {
            mMapArea.mSize = new MapSize(mBuildingData.mIsoWidth, mBuildingData.mIsoLength);
    	}
	}

    /**
     * True when the damage equals or exceeds current health, matching the clamp to zero in
     * takeDamage.
     */
    @Override
    public boolean willDieAfterDamage(int nextDamage) {
    	return this.mBuilding.mHealth <= nextDamage;
    }

    @Override
    public MapLocation getJobLocation(int playerCharacterCount) {
    	return new MapLocation(mJobX, mJobY);
    }

    /**
     * Compares how far the location lies from the building's map location in columns and in rows:
     * from (10, 10), the location (15, 12) has a column gap of 5 against a row gap of 2 and gives
     * WEST, while (8, 12) has -2 against 2 and gives EAST by the row test.
     */
    @Override
    public MapDirection getJobDirection(MapLocation location) {
    	MapLocation mapLocation = getMapLocation();
    	// Determine which wall the player is closer to
    	if (location.column - mapLocation.column > location.row - mapLocation.row) {
    		return location.column > mapLocation.column? MapDirection.WEST : MapDirection.EAST;
    	}
    	return location.row > mapLocation.row? MapDirection.EAST : MapDirection.WEST;
    }

	@Override
	public int getHealth() {
		return mBuilding.mHealth;
	}

	@Override
	public int getMaxHealth() {
		return mBuilding.mMaxHealth;
	}
	
	private Rect cachedIsoRect = null;
}

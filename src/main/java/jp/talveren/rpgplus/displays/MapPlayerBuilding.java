package jp.talveren.rpgplus.displays;

import android.content.SharedPreferences;
import android.graphics.PointF;

import com.funzio.pure2D.containers.Container;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.models.LocalPlayerBuilding;
import jp.talveren.rpgplus.models.area.MapGrid;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.models.goal.LocalGoalRequirement;
import jp.talveren.rpgplus.utils.AssetUtils;

/**
 * Map display for one LocalPlayerBuilding. The grid footprint comes from the building's iso size
 * and the player building's iso position and direction.
 */
public class MapPlayerBuilding extends PlayerMapObject {


    protected Icon mPlayerBuildingIcon;

    public BuildingLevel mBuildingLevel;
    public LocalPlayerBuilding mPlayerBuilding;

    /**
     * Creates a Node representing a LocalBuilding.
     *
     * @param pb               The LocalPlayerBuilding associated to this node.
     */
    public MapPlayerBuilding(LocalPlayerBuilding pb) {
        super(pb.mPlayerBuilding.mIsoX, pb.mPlayerBuilding.mIsoY, pb.mBuilding.mIsoWidth, pb.mBuilding.mIsoLength, pb.mPlayerBuilding.mIsoDirection);

        mPlayerBuilding = pb;

        // Brings the building's time-based state up to date before any icon or level is chosen
        // from it.
        mPlayerBuilding.adjustTimeAndState();
    }

    /**
     * The goalFilters argument is not read. The result is true only in the hometown, for a clicked
     * goal with an incomplete "upgrade" or "collect" requirement that targets this building id.
     */
    public boolean checkForGoalArrowDisplay(int... goalFilters){
        if(RPGPlusApplication.mapModel().isHometown()){
            for(Goal goal : RPGPlusApplication.gameModel().getAllGoals()){
                if(goal.getIsClicked() == true){
                    for(LocalGoalRequirement requirement : goal.mRequirements){
                        if("upgrade".equals(requirement.mGoalRequirement.mType) || "collect".equals(requirement.mGoalRequirement.mType)){
                            if(requirement.mGoalRequirement.mIsCompleted == false && requirement.mGoalRequirement.mTargetId == this.mPlayerBuilding.mPlayerBuilding.mBuildingId){
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Two buildings are equal when both the building id and the player building id match. hashCode
     * is not overridden alongside this.
     */
    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (object instanceof MapPlayerBuilding) {
            MapPlayerBuilding pb = (MapPlayerBuilding) object;
            result = (this.mPlayerBuilding.mPlayerBuilding.mBuildingId == ((MapPlayerBuilding) object).mPlayerBuilding.mPlayerBuilding.mBuildingId)
                    && (this.mPlayerBuilding.mPlayerBuilding.mId == pb.mPlayerBuilding.mPlayerBuilding.mId);
        }
        return result;
    }


    /**
     * Restores the building's health to its maximum.
     */
    public void fillHealthBarAndHide(boolean hide) {
        if (mPlayerBuilding.mPlayerBuilding.mMaxHealth > mPlayerBuilding.mPlayerBuilding.mCurrentHealth) {
            mPlayerBuilding.mPlayerBuilding.mCurrentHealth = mPlayerBuilding.mPlayerBuilding.mMaxHealth;
        }
    }

    @Override
    public String getImagePath() {
        if (mPlayerBuilding.isConstructing()) {
            return AssetUtils.getConstructionBuildingImagePath(mPlayerBuilding);
        } else {
            return AssetUtils.getBuildingImagePath(mPlayerBuilding.mBuilding.mBaseCacheKey, mIsoDirection);
        }
    }

    @Override
    public int getIsoLength() {
        return mPlayerBuilding.mBuilding.mIsoLength;
    }

    @Override
    public int getIsoWidth() {
        return mPlayerBuilding.mBuilding.mIsoWidth;
    }

    // /////////////////////////////////////// Reflected fields.

    @Override
    public String getName() {
        return mPlayerBuilding.mBuilding.mDisplayName;
    }

    @Override
    public PointF getOffsets() {
        if (mPlayerBuilding.isConstructing()) {
            // terrain type 1 is land
            return getConstructionOffsetCoords((mPlayerBuilding.mBuilding.mBuildableTerrainType == 1), mPlayerBuilding.mBuilding.mIsoWidth + "x"
                    + mPlayerBuilding.mBuilding.mIsoLength);
        } else {
            return getOffsetCoords(mPlayerBuilding.mBuilding.mAssetData, mIsoDirection);
        }
    }

    @Override
    public int getTypeId() {
        return mPlayerBuilding.mBuilding.mId;
    }

    /**
     * @return mId of the LocalPlayerBuilding which uniquely identifies this Node.
     */
    @Override
    public int getUniqueId() {
        return mPlayerBuilding.mPlayerBuilding.mId;
    }

    public void hideConstructionIcon() {
        if(mPlayerBuildingIcon != null) {
            mPlayerBuildingIcon.setVisible(false);
        }

        updateArrowPosition();
    }

    public boolean isCastle() {
        return mPlayerBuilding.isCastle();
    }

    @Override
    public boolean isColliding() {
        boolean result = false;
        MapGrid grid = RPGPlusApplication.mapModel().mGrid;
        // Type 0 collides when the area contains water, and type 1 when it contains land. Any
        // other type collides unless the placement is hybrid. All types also collide with other
        // objects on the grid.
        switch (mPlayerBuilding.mBuilding.mBuildableTerrainType) {
            case 0:
                result = grid.containsWater(mMapArea) || grid.isColliding(this, mMapArea);
                break;
            case 1:
                result = grid.containsLand(mMapArea) || grid.isColliding(this, mMapArea);
                break;
            default:
                result = !grid.isHybridPlacement(mMapArea) || grid.isColliding(this, mMapArea);
                break;
        }
        return result;
    }

    public boolean isMagicAcademy() {
        return mPlayerBuilding.isMagicAcademy();
    }

    private boolean isOwnedByActivePlayer(){
        return this.mPlayerBuilding.mPlayerBuilding.mPlayerId.equals(RPGPlusApplication.gameModel().mActivePlayer.getPlayerID());
    }

    @Override
    public void onAdded(Container container) {
        super.onAdded(container);

        // The icon is created only once, so adding the object again reuses the existing icon.
        if(this.mPlayerBuildingIcon == null){
            this.mPlayerBuildingIcon = new Icon();
            this.mPlayerBuildingIcon.setAutoUpdateBounds(true);
            this.mPlayerBuildingIcon.setVisible(false);
            addChild(mPlayerBuildingIcon);
        }

        //If the building can be collected from, it will be on top unless the user is visiting a rival town.
        //If the user is visiting a rival town all of its collection buildings need to have their
        //arrow icons turned off to not give away that they are in fact collectable
        if (mPlayerBuilding.isHarvestable() && isOwnedByActivePlayer()) {
            showCollectIcon();
        }
        //If the building didn't meet the criteria above and is upgrading it should show the upgrade
        //icon (unless it is still constructing and hasn't completed its first upgrade)
        // or if the user is a rival town
        else if(mPlayerBuilding.isUpgrading() && mPlayerBuilding.mPlayerBuilding.mUpgradeRank != 0 && isOwnedByActivePlayer()){
            showUpgradeIcon();
        }
        //If the building is only constructing and not upgrading it should show the construction
        //icon but only if the user is not a rival town
        else if(mPlayerBuilding.isConstructing() && isOwnedByActivePlayer()){
            showConstructionIcon();
        }
        //A damaged building that can be repaired shows the repair icon (PlayerAreaManager.init runs before the icon
        //exists)
        else if(mPlayerBuilding.isRepairable() && isOwnedByActivePlayer()){
            showRepairIcon();
        }

        int currentBuildingRank;
        // While upgrading, the label shows the previous rank. For example, mUpgradeRank 22 is
        // labelled 21.
        if (mPlayerBuilding.isUpgrading()) {
            // if the player is upgrading a building they are still working at the next level
            // ie. they are building a level 22 and therefore the level label on the level
            // should be 21 still
            currentBuildingRank = mPlayerBuilding.mPlayerBuilding.mUpgradeRank - 1;
        } else {
            // otherwise use the level on the building already
            currentBuildingRank = mPlayerBuilding.mPlayerBuilding.mUpgradeRank;
        }

        // A rank of 0 or less gets no level label, so mBuildingLevel stays null in that case.
        if (currentBuildingRank > 0) {
            // A label from an earlier add is dropped, so a re-added building shows one label.
            if (mBuildingLevel != null) {
                mBuildingLevel.removeFromParent();
            }
            mBuildingLevel = new BuildingLevel(currentBuildingRank);
            mBuildingLevel.setPosition(0, 0);
            addChild(mBuildingLevel);

            final SharedPreferences settings = RPGPlusApplication.getSharedPreferences();
            // Level labels are shown by default when the preference has never been set.
            boolean levelsDisplayed = settings.getBoolean("levelToggle", true);
            mBuildingLevel.setVisible(levelsDisplayed);
        }
    }

    /**
     * Compares the building id and the map area only. The player building id is ignored, unlike in
     * equals.
     */
    public boolean physicallyIdenticalTo(MapPlayerBuilding pb) {
        return this.mPlayerBuilding.mPlayerBuilding.mBuildingId == pb.mPlayerBuilding.mPlayerBuilding.mBuildingId && mMapArea.equals(pb.mMapArea);
    }

    @Override
    public void removeIconImages() {
        super.removeIconImages();

        if(mPlayerBuildingIcon != null) mPlayerBuildingIcon.setVisible(false);

        updateArrowPosition();
    }

    public void removeProtectionIcon() {
        // This has no null check and throws if called before onAdded has created the icon.
        this.mPlayerBuildingIcon.setVisible(false);
    }

    @Override
    public void select() {
        super.select();

        // check if this is another person's city
        if (!mPlayerBuilding.mPlayerBuilding.mPlayerId.equals(RPGPlusApplication.gameModel().mActivePlayer.getPlayerID())) {
            // if so, add the pop up
            addPopup("rivalbuilding", R.drawable.pop_bubble_rivalbuilding);
        }
    }

    public void showCollectIcon(){
        // Only money-producing buildings get the collect icon. The arrow is repositioned either
        // way.
        if (this.mPlayerBuilding.isMoneyProducing() && mPlayerBuildingIcon != null) {
            this.mPlayerBuildingIcon.setIcon(R.drawable.map_buildings_collectable);
            this.mPlayerBuildingIcon.setVisible(true);
        }
        updateArrowPosition();
    }

    public void showConstructionIcon(){
        if(mPlayerBuildingIcon != null){
            this.mPlayerBuildingIcon.setIcon(R.drawable.map_buildings_upgrading);
            this.mPlayerBuildingIcon.setVisible(true);
            updateArrowPosition();
        }
    }

    @Override
    public void showGoalIcon(String goalKind) {
        super.showGoalIcon(goalKind);

        updateArrowPosition();
    }

    public void showRepairIcon(){
        if(mPlayerBuildingIcon != null){
            this.mPlayerBuildingIcon.setIcon(R.drawable.map_buildings_repairable);
            this.mPlayerBuildingIcon.setVisible(true);
            updateArrowPosition();
        }
    }

    @Override
    public void showTutorialIcon() {
        super.showTutorialIcon();

        updateArrowPosition();
    }

    public void showUpgradeIcon(){
        if (mPlayerBuildingIcon != null) {
            this.mPlayerBuildingIcon.setIcon(R.drawable.map_buildings_upgrading);
            this.mPlayerBuildingIcon.setVisible(true);
            updateArrowPosition();
        }
    }

    @Override
    public String toString() {
        return "PlayerBuilding[" + mPlayerBuilding.mBuilding.mName + " " + this.mQuad + "]";
    }

    @Override
    public void unselect() {
        super.unselect();

        // remove the pop up if you are unselecting
        if(!isOwnedByActivePlayer()){
            this.clearPopup();
        }
    }

    private void updateArrowPosition(){
        // Moves the goal arrow above the building icon while that icon is visible
        if(mArrowIcon != null && mArrowIcon.isVisible() && this.mPlayerBuildingIcon != null) {
            if(this.mPlayerBuildingIcon.isVisible()){
                final float x = mArrowIcon.getPosition().x;
                final float y = mPlayerBuildingIcon.getPosition().y + 125f;

                mArrowIcon.setPosition(x, y);
            } else{
                mArrowIcon.setPosition(0.0f, 0.0f);
            }
        }
    }

    /**
     * Replaces the model and refreshes its state. Icons and the level label are not rebuilt until
     * onAdded runs again.
     */
    public void updateFromLocalPlayerBuilding(LocalPlayerBuilding pb) {
        mPlayerBuilding = pb;

        mPlayerBuilding.adjustTimeAndState();
    }

    @Override
    protected boolean isConstructing() {
        return mPlayerBuilding.isConstructing();
    }

}

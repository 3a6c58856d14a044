/*
 * Builds the map displays for an area's buildings and props from database rows. loadBuildings
 * either reuses the building actives it is given or already holds, looking up each one's area
 * building, building and loot cloud, or, when it holds none, creates fresh actives through
 * pbaBuilder for each area building whose building id is nonzero. Each display is stored and has
 * its sprite updated. cleanUp empties the displays but keeps buildingActives, so a later
 * loadBuildings call with null reuses them. getProps builds a new prop display list on each call
 * and stores none of it.
 */
package jp.talveren.rpgplus.controllers.area;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.data.databaserow.AreaBuilding;
import jp.talveren.rpgplus.data.databaserow.AreaMasteryReward;
import jp.talveren.rpgplus.data.databaserow.AreaProp;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.data.json.player.PlayerBuildingActive;
import jp.talveren.rpgplus.displays.MapAreaBuilding;
import jp.talveren.rpgplus.displays.MapAreaProp;
import jp.talveren.rpgplus.models.job.LootCloud;

public class AreaBuildingPropsManager {
    /**
     * Filled only by loadBuildings and emptied only by cleanUp, so loading twice without cleanUp
     * appends a second display for every building.
     */
    private final List<MapAreaBuilding> areaBuildingDisplays = new ArrayList<MapAreaBuilding>();
    /**
     * Replaced by reference when a list is passed to loadBuildings or setBuildingActives, so any
     * actives that loadBuildings adds later go into the caller's own list.
     */
    private List<PlayerBuildingActive> buildingActives = new ArrayList<PlayerBuildingActive>();

    /**
     * Cleanup building data when we leave area
     */
    public void cleanUp() {
        areaBuildingDisplays.clear();
    }

    /**
     * Get the list of building actives to display on the area. Allow the option to pass in a prebuilt list.
     *
     * @return The list of building actives that can be used in the area
     */
    public List<PlayerBuildingActive> loadBuildings(DatabaseAdapter db, Area area, AreaMasteryReward currentAreaMasteryReward,
        List<PlayerBuildingActive> currentBuildingActives) {
        if (currentBuildingActives != null) {
            buildingActives = currentBuildingActives;
        }

        // A supplied list that is non-null but empty lands in the else branch, which fills that
        // same caller's list from the area's buildings.
        if (buildingActives.size() > 0) {
            for (PlayerBuildingActive playerBuildingActive : buildingActives) {
                // mBaseObjectId holds the area building id, as set by pbaBuilder, so an active can
                // be traced back to its AreaBuilding row.
                AreaBuilding areaBuilding = RPGPlusApplication.database().getAreaBuilding(db, playerBuildingActive.mBaseObjectId);
                Building building = RPGPlusApplication.database().getBuilding(db, areaBuilding.mBuildingId);
                LootCloud lootCloud = LootCloud.createLootCloud(db, building.mId, "building");
                MapAreaBuilding mapAreaBuilding = new MapAreaBuilding(playerBuildingActive, areaBuilding, lootCloud, area, building);
                areaBuildingDisplays.add(mapAreaBuilding);
                mapAreaBuilding.updateSprite();
            }
        } else {
            for (AreaBuilding areaBuilding : RPGPlusApplication.database().getAreaBuildings(db, area)) {
                Building building = RPGPlusApplication.database().getBuilding(db, areaBuilding.mBuildingId);
                // A zero building id skips the entry, so neither an active nor a display is
                // created for it.
                if (building.mId != 0) {
                    PlayerBuildingActive pb = pbaBuilder(areaBuilding, building, area.mId, currentAreaMasteryReward);
                    buildingActives.add(pb);

                    LootCloud lootCloud = LootCloud.createLootCloud(db, building.mId, "building");
                    MapAreaBuilding mapAreaBuilding = new MapAreaBuilding(pb, areaBuilding, lootCloud, area, building);
                    areaBuildingDisplays.add(mapAreaBuilding);
                    mapAreaBuilding.updateSprite();
                }
            }
        }

        // Returns the field itself, not a copy, so callers see later changes.
        return buildingActives;
    }

    /**
     * Returns a list of all possible props available in the area to render
     */
    public List<MapAreaProp> getProps(DatabaseAdapter db, Area area) {
        List<MapAreaProp> map;
        List<AreaProp> props = RPGPlusApplication.database().getAreaProps(db, area);
        map = new ArrayList<MapAreaProp>();
        for (AreaProp areaProp : props) {
            // Get the specific prop
            Prop peerProp = RPGPlusApplication.database().getProp(db, areaProp.mPropId);

            MapAreaProp mapAreaProp = new MapAreaProp(areaProp, peerProp);
            map.add(mapAreaProp);
            mapAreaProp.updateSprite();
        }
        return map;
    }

    public List<MapAreaBuilding> getAreaBuildings() {
        return areaBuildingDisplays;
    }

    public List<PlayerBuildingActive> getBuildingActives() {
        return buildingActives;
    }

    public void setBuildingActives(List<PlayerBuildingActive> buildingActives) {
        this.buildingActives = buildingActives;
    }

    /**
     * Create a new player building active with the specified AreaBuilding and player info.
     * Returns null if either the area building or the building is null.
     */
    public static PlayerBuildingActive pbaBuilder(AreaBuilding ab, Building b, int areaId, AreaMasteryReward currentAreaMasteryReward) {
        PlayerBuildingActive pba = new PlayerBuildingActive();
        pba.mPlayerId = RPGPlusApplication.gameModel().mActivePlayer.getPlayerID();
        pba.mAreaId = areaId;

        if (ab != null) {
            pba.mBaseObjectId = ab.mId;
            // The base object id and the area building id are both set to the area building id,
            // which is the key that loadBuildings later looks up.
            pba.mAreaBuildingId = ab.mId;
            pba.mBuildingId = ab.mBuildingId;
            if (b != null) {
                pba.mName = b.mName;

                // Health starts full at the maximum, which is derived from the building's base
                // health and the area mastery reward.
                pba.mMaxHealth = AreaManager.getMaxHealth(b.mMaxHealth, currentAreaMasteryReward);
                pba.mHealth = pba.mMaxHealth;
            } else {
                return null;
            }
        } else {
            return null;
        }
        return pba;
    }

}

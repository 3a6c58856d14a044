package jp.talveren.rpgplus.controllers.area;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.data.json.player.PlayerBuilding;
import jp.talveren.rpgplus.data.json.player.PlayerProp;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.displays.MapPlayerProp;
import jp.talveren.rpgplus.models.LocalPlayerBuilding;
import jp.talveren.rpgplus.models.area.PlayerAreaInfo;

/**
 * Loads another player's area for viewing; each saved building and prop becomes a map object
 * placed on the grid.
 */
public class NeighborHoodLoader extends HoodLoader {

    /**
     * NeighborHoodLoader constructor.
     * @param area - the Area to be loaded.
     * @param listener - the class listening for a completed load.
     * @param centerCameraType - what the camera should be centered on.
     * @param centerCameraId - The id (reference type varies with type).
     */
    public NeighborHoodLoader(PlayerAreaInfo area, AreaLoadListener listener, String centerCameraType, int centerCameraId, MapViewActivity mapViewActivity) {
        super(area, listener, centerCameraType, centerCameraId, mapViewActivity);
    }

    /**
     * When this neighborhood is loaded, the goal is to load and create all of the MapObjects that
     * the other player has placed on their map.
     *
     * @param databaseAdapter - the adapter to use to pull data out of the database.
     */
    @Override
    protected void loadBuildingsAndProps(DatabaseAdapter databaseAdapter) {
        // Null entries in the saved building list are skipped rather than failing the whole load.
        for(PlayerBuilding pb : mArea.mBuildings) {
            if(pb != null) {
                Building b = RPGPlusApplication.database().getBuilding(databaseAdapter, pb.mBuildingId);
                // The three trailing nulls leave the local-only state empty, since these buildings
                // belong to someone else.
                LocalPlayerBuilding pob = new LocalPlayerBuilding(pb, b, null, null, null);
                MapPlayerBuilding mapbuildings = new MapPlayerBuilding(pob);
                // Each object is placed on the grid and also kept in mAllObjects, so both views of
                // the area stay in step.
                mGrid.place(mapbuildings);
                mAllObjects.add(mapbuildings);
            }
        }

        // Props follow buildings, with the same rule that null entries are skipped.
        for(PlayerProp pp : mArea.mProps) {
            if(pp != null) {
                Prop p = RPGPlusApplication.database().getProp(databaseAdapter, pp.mPropId);
                MapPlayerProp prop = new MapPlayerProp(pp, p);
                mGrid.place(prop);
                mAllObjects.add(prop);
            }
        }
    }

}

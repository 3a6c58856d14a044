/*
 * Builds a player neighborhood's tile grid from the expansion map and loads the fixed
 * "NewHometown" tile data. The constructor runs buildTileGrid and then loadMapWithData, so mGrid
 * and mTileProcessor are both set when construction returns.
 */
package jp.talveren.rpgplus.controllers.area;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.player.PlayerMap;
import jp.talveren.rpgplus.displays.Ground;
import jp.talveren.rpgplus.models.area.HoodMapGrid;
import jp.talveren.rpgplus.models.area.MapLocation;
import jp.talveren.rpgplus.models.area.MapTile;
import jp.talveren.rpgplus.models.area.WaterMap;
import jp.talveren.rpgplus.utils.AssetUtils;

public class HoodGridLoader {
    public HoodMapGrid mGrid;
    public TileProcessor mTileProcessor;

    private final boolean mIsHometown;

    public HoodGridLoader(boolean isHometown, PlayerMap playerMap) {
        mIsHometown = isHometown;
        buildTileGrid(playerMap);
        String mapFile = "NewHometown";
        loadMapWithData(mapFile);
    }


    private void buildTileGrid(PlayerMap playerMap) {
        WaterMap waterMap = WaterMap.get();
        // Each expansion cell spans 14×14 tiles. Rows of 4 cells, with 3 such rows, give 56
        // columns by 42 rows; the column count comes from the first row only.
        int columnNum = playerMap.mExpansionMap.get(0).size() * 14;
        int rowNum = playerMap.mExpansionMap.size() * 14;
        if (mGrid == null) {
            mGrid = new HoodMapGrid(mIsHometown, columnNum, rowNum);
        }
        waterMap.createMap(playerMap);
        // One scratch tile is reused for every cell; its location and flags are rewritten before
        // each updateTile call.
        MapTile temp = new MapTile("None", new MapLocation(0, 0));
        for (int column = 0; column < columnNum; column++) {
            for (int row = 0; row < rowNum; row++) {
                temp.mLocation.column = column;
                temp.mLocation.row = row;

                // A tile is water from its column's water-map height downward; columns beyond the
                // water map use row 400.
                if (column < waterMap.map.length) {
                    temp.mIsWater = row >= waterMap.map[column];
                } else {
                    temp.mIsWater = row >= 400;
                }
                // An expansion value of 3 makes every tile in that 14×14 cell buildable and
                // expanded, and walkable unless it is water; any other value blocks all three.
                if (playerMap.mExpansionMap.get(row / 14).get(column / 14) == 3) {
                    temp.mIsBuildable = true;
                    if (temp.mIsWater) {
                        temp.mIsWalkable = false;
                    } else {
                        temp.mIsWalkable = true;
                    }
                    temp.mExpanded = true;
                } else {
                    temp.mIsWalkable = false;
                    temp.mExpanded = false;
                    temp.mIsBuildable = false;
                }
                mGrid.updateTile(temp);
            }
        }
        RPGPlusApplication.mapModel().mGround = new Ground();
        RPGPlusApplication.mapModel().mGround.setBackgroundTile("GrassHome");
    }


    public void loadMapWithData(String mapFile) {
        // Spaces and apostrophes are stripped before the asset path is built; loadSync blocks
        // until the tile data is loaded.
        mapFile = mapFile.replaceAll(" ", "");
        mapFile = mapFile.replaceAll("'", "");
        String mapJsonLocation = AssetUtils.getMapAssetPath(mapFile);
        mTileProcessor = RPGPlusApplication.assets().loadSync(TileProcessor.class, RPGPlusApplication.getConfiguration()
                .getAssetNetworkCdnUrlString(), mapJsonLocation, new TileProcessor(null));
    }
}

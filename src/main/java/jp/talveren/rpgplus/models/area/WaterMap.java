package jp.talveren.rpgplus.models.area;

import java.util.List;

import jp.talveren.rpgplus.data.json.player.PlayerMap;

/**
 * Where the sea starts on the hood's map: for each tile column, the first row that is water. The hood is made of
 * expansion cells of 14 by 14 tiles; a cell whose status is 0 lies in the sea, and the water of a column starts
 * at the first such cell from the top.
 */
public final class WaterMap {

    private static final int CELL_TILES = 14;
    private static final WaterMap INSTANCE = new WaterMap();

    /**
     * The first water row of each tile column.
     */
    public int[] map = new int[0];

    private WaterMap() {
    }

    public static WaterMap get() {
        return INSTANCE;
    }

    public synchronized void createMap(PlayerMap playerMap) {
        List<? extends List<Integer>> cells = playerMap.mExpansionMap;
        int cellColumns = cells.get(0).size();
        int[] shoreline = new int[cellColumns * CELL_TILES];
        for (int cellColumn = 0; cellColumn < cellColumns; cellColumn++) {
            int waterRow = cells.size() * CELL_TILES;
            for (int cellRow = 0; cellRow < cells.size(); cellRow++) {
                if (cells.get(cellRow).get(cellColumn) == 0) {
                    waterRow = cellRow * CELL_TILES;
                    break;
                }
            }
            for (int i = 0; i < CELL_TILES; i++) {
                shoreline[cellColumn * CELL_TILES + i] = waterRow;
            }
        }
        map = shoreline;
    }
}

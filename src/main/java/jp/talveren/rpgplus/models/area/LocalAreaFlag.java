/*
 * Unpacks a comma-separated walkability string from an area flag row into a boolean array and
 * answers per-tile lookups against it.
 */
package jp.talveren.rpgplus.models.area;

import jp.talveren.rpgplus.data.databaserow.AreaFlag;

public class LocalAreaFlag {
    
    private final boolean[] walkable;
    private final AreaFlag areaFlag;

    public LocalAreaFlag(AreaFlag areaFlag) {
        this.areaFlag = areaFlag;
        // Only the exact token "1" counts as walkable; any other token, including one with spaces,
        // is false.
        String[] tempWalkable = this.areaFlag.mFlags.split(",");
        this.walkable = new boolean[tempWalkable.length];
        for (int i = walkable.length - 1; i >= 0; --i) {
            this.walkable[i] = tempWalkable[i].equals("1");
        }
    }
    
    public boolean isWalkable(int column, int row) {
        // Cells are read column by column with mIsoHeight entries per column, so with a height of
        // 10, column 2 row 3 reads index 23. An index outside the array is reported as not
        // walkable.
        int walkableIndex = areaFlag.mIsoHeight * column + row;
        if (walkableIndex >= 0 && walkableIndex < walkable.length) {
            return walkable[walkableIndex];
        }
        
        return false;
    }
    
}

/*
 * Steps from tile (5,5) on a 14-by-14 HoodMapGrid in each heading through getAdjacentLocation, and
 * checks MapDirection's turning and lookup methods. step() turns the resulting MapLocation into
 * "column,row" text, or into null when there is no adjacent tile.
 */
package jp.talveren.rpgplus.models.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jp.talveren.rpgplus.RPGPlusApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Enemies walk the map one tile at a time along the four diagonal headings (each follows a grid column or row),
 * and buildings turn a quarter clockwise; a step off the map or with no heading goes nowhere.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RPGPlusApplication.class)
public class MapDirectionTest {

    private static String step(MapGrid grid, int column, int row, MapDirection direction) {
        MapLocation next = grid.getAdjacentLocation(new MapLocation(column, row), direction);
        return next == null ? null : next.column + "," + next.row;
    }

    @Test
    public void walkingStepsFollowTheGrid() {
        MapGrid grid = new HoodMapGrid(true, 14, 14);

        // From (5,5) each diagonal moves one coordinate by one: NE lowers the row, SE raises the
        // column, SW raises the row and NW lowers the column.
        assertEquals("5,4", step(grid, 5, 5, MapDirection.NORTHEAST));
        assertEquals("6,5", step(grid, 5, 5, MapDirection.SOUTHEAST));
        assertEquals("5,6", step(grid, 5, 5, MapDirection.SOUTHWEST));
        assertEquals("4,5", step(grid, 5, 5, MapDirection.NORTHWEST));
        // EAST changes both coordinates, column +1 and row -1, giving (6,4).
        assertEquals("6,4", step(grid, 5, 5, MapDirection.EAST));
        // NW from column 0 would reach column -1, off the grid, so there is no location.
        assertNull(step(grid, 0, 3, MapDirection.NORTHWEST));
        assertNull(step(grid, 5, 5, MapDirection.INVALID));

        assertTrue(MapDirection.isValidWalkDirection(MapDirection.getRandomWalkDirection()));
        // EAST has a step on the grid but is not a walk direction; walking uses the diagonals.
        assertFalse(MapDirection.isValidWalkDirection(MapDirection.EAST));
    }

    @Test
    public void headingsTurn() {
        // A quarter turn clockwise takes SE to SW and NW to NE.
        assertEquals("SW", MapDirection.forAbbreviation("SE").rotateClockwise90().abbrev);
        assertEquals("NE", MapDirection.forAbbreviation("NW").rotateClockwise90().abbrev);
        assertEquals(MapDirection.NORTHWEST, MapDirection.SOUTHEAST.rotate180());
        // SOUTHEAST's degrees plus 90 look up SOUTHWEST, matching rotateClockwise90. A heading of
        // 100 matches no direction and gives INVALID.
        assertEquals(MapDirection.SOUTHWEST, MapDirection.forHeading(MapDirection.SOUTHEAST.degrees + 90));
        assertEquals(MapDirection.INVALID, MapDirection.forHeading(100));
    }
}

/*
 * Covers two things: how MapAreaAdapter sorts and pages Area rows that differ only in name and
 * unlock level, and how MapMenuDialog's area click listener decides, from the Area set as a row's
 * tag, whether to travel. The second test puts an individual goal into the shared game model under
 * 7. It then builds the clicked Area with 7 in the argument after the unlock level. The click
 * makes a return intent only once that goal is marked complete.
 */
package jp.talveren.rpgplus.fragments.mapmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.fragments.mapmenu.MapAreaAdapter.MapListItem;
import jp.talveren.rpgplus.models.goal.Goal;

/**
 * The map menu lists areas by unlock level, four to a page, and travels only to an area its row shows unlocked.
 */
@RunWith(RobolectricTestRunner.class)
public class MapAreaAdapterTest {

    /**
     * Only the name, passed twice, and the unlock level vary; every other constructor argument is
     * the same for each row.
     */
    private static MapListItem area(String name, int unlockLevel) {
        return new MapListItem(new Area(0, name, name, "npc", "", unlockLevel, 0, 0, 0L, 0L, null, 0, 0, 0, 0,
                false, true, "", 0, "", "", true));
    }

    @Test
    public void sortsAreasByUnlockLevelIntoPagesOfFour() {
        MapAreaAdapter adapter = new MapAreaAdapter(RuntimeEnvironment.getApplication(), null);
        assertEquals(0, adapter.getCount());

        List<MapListItem> items = new ArrayList<MapListItem>();
        items.add(area("Swamp", 9));
        items.add(area("Forest", 1));
        items.add(area("Desert", 5));
        items.add(area("Coast", 3));
        adapter.setList(items);
        // getCount counts pages, not areas: four areas fill exactly one page.
        assertEquals(1, adapter.getCount());

        items.add(area("Peak", 7));
        adapter.setList(items);
        // A fifth area starts a second page: five areas over pages of four, rounded up, give 2.
        assertEquals(2, adapter.getCount());
        String order = "";
        // getItem indexes areas across page boundaries, so indices 0 to 4 cover all five.
        for (int i = 0; i < 5; i++) {
            order += ((MapListItem) adapter.getItem(i)).area.mName + " ";
        }
        // Ascending unlock levels 1, 3, 5, 7 and 9, whatever order the list was built in.
        assertEquals("Forest Coast Desert Peak Swamp ", order);
    }

    @Test
    public void aRowLockedByAnUnfinishedGoalIsNotChosenUntilTheGoalIsDone() {
        Goal goal = new Goal();
        goal.mGoalKind = Goal.KIND_INDIVIDUAL;
        RPGPlusApplication.gameModel().putGoal(goal, 7);
        View row = new View(RuntimeEnvironment.getApplication());
        row.setTag(new Area(0, "Peak", "Peak", "npc", "", 0, 7, 0, 0L, 0L, null, 0, 0, 0, 0,
                false, true, "", 0, "", "", true));
        MapMenuDialog menu = new MapMenuDialog();
        menu.onMapAreaClickListener.onClick(row);
        // The goal under 7 is still unfinished, so the click makes no return intent.
        assertNull(menu.mReturnIntent);

        goal.mIsComplete = true;
        menu.onMapAreaClickListener.onClick(row);
        // Once the same goal object is marked complete, the same click produces a return intent.
        assertNotNull(menu.mReturnIntent);
    }
}

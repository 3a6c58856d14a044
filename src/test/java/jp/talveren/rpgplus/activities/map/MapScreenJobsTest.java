package jp.talveren.rpgplus.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;


import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;

import org.junit.Before;
import org.junit.Test;

/**
 * The jobs a player reaches from the map screen: each test clicks through the HUD and menus as a player would and
 * checks what the screen then shows.
 */
public class MapScreenJobsTest extends MapScreenTest {

    /**
     * Each test is a new player past the tutorial (its screens stand in front of the HUD until then): a new stand-in
     * server, the tutorial's champion picked and the tutorial ended through the client's own commands.
     */
    @Before
    @Override
    public void startMap() throws Exception {
        stopServer();
        super.startMap();
        playerWithTheTutorialsChampion();
    }

    @Test
    public void mainMenuOpensMoreAndSettings() throws Exception {
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        Fragment menu = shown("RPGPlusMenuDialog");
        // the sound button's picture is drawn at a size a player makes out, not its file's 8 px
        ImageView sound = seen((ImageView) menu.getView().findViewById(R.id.sound_button));
        float[] matrix = new float[9];
        sound.getImageMatrix().getValues(matrix);
        assertTrue(sound.getDrawable().getIntrinsicHeight() * matrix[Matrix.MSCALE_Y] >= 24);
        click(menu.getView().findViewById(R.id.more_button));
        // More's Google Play entry reads as its other entries do, not in a disabled grey
        TextView googlePlay = seen((TextView) menu.getView().findViewById(R.id.more_page_google_play_button_text));
        assertEquals(((TextView) menu.getView().findViewById(R.id.more_page_settings_button)).getCurrentTextColor(),
                googlePlay.getCurrentTextColor());
        click(menu.getView().findViewById(R.id.more_page_settings_button));
        Fragment settings = shown("SettingsDialog");
        // the one-click-jobs toggle starts off and, once tapped, is saved on
        click(settings.getView().findViewById(R.id.settings_page_one_click_jobs_toggle));
        assertTrue(RPGPlusApplication.getSharedPreferences().getBoolean("oneClickJobs", false));
        // the level toggle's label opens its explanation
        click(settings.getView().findViewById(R.id.settings_page_level_toggle_text));
        shown("LevelToggleDialog");
    }

    @Test
    public void goalsButtonListsTheOpenGoals() {
        click(mActivity.findViewById(R.id.goals_imagebutton));
        ListView list = (ListView) shown("GoalBrowserDialog").getView().findViewById(R.id.goal_list);
        // past the tutorial's quest, the goals that waited for it are open, the day's bounty first
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Goblin Bounty", ((TextView) seen(row(list, 0).findViewById(R.id.goal_cell_name_text))).getText().toString());
        // the next, untimed, shows its progress: its one requirement is not done yet
        View cell = row(list, 1);
        assertEquals("Goblin Trouble", ((TextView) seen(cell.findViewById(R.id.goal_cell_name_text))).getText().toString());
        assertEquals("0/1", ((TextView) seen(cell.findViewById(R.id.goal_cell_progress_text))).getText().toString());
    }

    @Test
    public void levelBarShowsTheLevelAndTheExperienceTheNextLevelNeeds() throws Exception {
        click(mActivity.findViewById(R.id.hudLevelBar));
        View info = shown("LevelInfoDialog").getView();
        TextView experience = (TextView) info.findViewById(R.id.textExp);
        waitFor(experience);
        assertEquals("1", ((TextView) seen(info.findViewById(R.id.level_text_view))).getText().toString());
        // a new player has no experience; the game data has level 2 at 100 in total
        assertEquals("0 / 100", seen(experience).getText().toString());
    }

    @Test
    public void inventoryOpensOnTheCratesTab() {
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.inventory_button));
        View crates = shown("InventoryListFragment").getView();
        // the player owns no crates: the tab says so
        TextView empty = (TextView) crates.findViewById(R.id.empty_text);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(mActivity.getString(R.string.inventory_empty_crates), empty.getText().toString());
    }

    @Test
    public void heroesShowsTheParty() {
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.heroes_button));
        click(shown("HeroesMenuFragment").getView().findViewById(R.id.units_button));
        TextView title = (TextView) shown("HeroesDialog").getView().findViewById(R.id.dialog_title);
        assertEquals(mActivity.getString(R.string.unit_main_deck_title), title.getText().toString());
        // the main deck lists the party: the tutorial's champion
        AdapterView<?> list = (AdapterView<?>) shown("MainDeckItemsFragment").getView().findViewById(R.id.main);
        assertEquals(RPGPlusApplication.gameModel().mActivePlayer.getSelectedPlayerItems().size(),
                list.getAdapter().getCount());
    }

    @Test
    public void profileShowsThePlayersStats() throws Exception {
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.profile_button));
        View stats = shown("PlayerProfileStatsFragment").getView();
        assertEquals("1", ((TextView) stats.findViewById(R.id.profile_level_obj)).getText().toString());
        // the item slots of level 1 in the game data
        assertEquals("25", ((TextView) stats.findViewById(R.id.profile_max_item_slots)).getText().toString());
        // the tutorial's champion
        assertEquals("1", ((TextView) stats.findViewById(R.id.profile_items_owned)).getText().toString());
        assertEquals(mActivity.getString(R.string.no_guild),
                ((TextView) stats.findViewById(R.id.profile_guild_name)).getText().toString());
        // each of these values shows with its label beside it
        String[] labels = {"Level", "Max item slots", "Items owned", "Guild"};
        int[] values = {R.id.profile_level_obj, R.id.profile_max_item_slots, R.id.profile_items_owned, R.id.profile_guild_name};
        for (int i = 0; i < values.length; i++) {
            seen(stats.findViewById(values[i]));
            assertEquals(labels[i], wordBefore(stats, values[i]));
        }
    }
}

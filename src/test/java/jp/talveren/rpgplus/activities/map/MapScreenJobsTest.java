package jp.talveren.rpgplus.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import gameserver.GameServer;

import java.io.File;
import java.time.Duration;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.uilib.ShadowRealTabHost;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The jobs a player reaches from the map screen: each test clicks through the HUD and menus as a player would and
 * checks what the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.ShadowRealTabSpec.class})
public class MapScreenJobsTest {

    private static GameServer sServer;

    private MapViewActivity mActivity;

    @Before
    public void startMap() throws Exception {
        if (sServer == null) {
            sServer = new GameServer(0, new File("src/main/assets"));
            sServer.start();
        }
        // each test is a new session: the statics that outlive an application in one JVM are dropped
        RPGPlusApplication.endGame();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0a1b2c3d4e5f6789");
        RPGPlusApplication.getConfiguration().setServerUrlString(sServer.getServerUrl());
        mActivity = Robolectric.buildActivity(MapViewActivity.class).setup().get();
        assertTrue("the splash is still up", GameLauncher.waitForMap(mActivity));
    }

    /** Ends the session, so that a later test in this JVM starts the game afresh. */
    @After
    public void endGame() {
        RPGPlusApplication.endGame();
    }

    @AfterClass
    public static void stopServer() {
        if (sServer != null) {
            sServer.stop();
            sServer = null;
        }
    }

    @Test
    public void mainMenuOpensMoreAndSettings() {
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        Fragment menu = shown("RPGPlusMenuDialog");
        click(menu.getView().findViewById(R.id.more_button));
        click(menu.getView().findViewById(R.id.more_page_settings_button));
        Fragment settings = shown("SettingsDialog");
        // the one-click-jobs toggle starts off and, once tapped, is saved on
        click(settings.getView().findViewById(R.id.settings_page_one_click_jobs_toggle));
        assertTrue(RPGPlusApplication.getSharedPreferences().getBoolean("oneClickJobs", false));
    }

    @Test
    public void goalsButtonListsTheOpenGoals() {
        click(mActivity.findViewById(R.id.goals_imagebutton));
        ListView list = (ListView) shown("GoalBrowserDialog").getView().findViewById(R.id.goal_list);
        // the game data's first goal is open; the second waits for it
        assertEquals(1, list.getAdapter().getCount());
        View cell = list.getChildAt(0);
        assertEquals("Goblin Trouble", ((TextView) cell.findViewById(R.id.goal_cell_name_text)).getText().toString());
        // its one requirement is not done yet
        assertEquals("0/1", ((TextView) cell.findViewById(R.id.goal_cell_progress_text)).getText().toString());
    }

    @Test
    public void levelBarShowsTheLevelAndTheExperienceTheNextLevelNeeds() throws Exception {
        click(mActivity.findViewById(R.id.hudLevelBar));
        View info = shown("LevelInfoDialog").getView();
        TextView experience = (TextView) info.findViewById(R.id.textExp);
        waitFor(experience);
        assertEquals("1", ((TextView) info.findViewById(R.id.level_text_view)).getText().toString());
        // a new player has no experience; the game data has level 2 at 100 in total
        assertEquals("0 / 100", experience.getText().toString());
    }

    @Test
    public void storeCratesTabListsTheCrates() throws Exception {
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.store_button));
        TabHost tabs = (TabHost) shown("StoreFragment").getView().findViewById(android.R.id.tabhost);
        click(tabs.getTabWidget().getChildTabViewAt(0));
        View crates = shown("StoreCratesFragment").getView();
        AdapterView<?> list = (AdapterView<?>) crates.findViewById(R.id.crate_list);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(20);
            idle();
        }
        // the game data's one store crate, with its hard-currency price
        assertEquals(1, list.getAdapter().getCount());
        View cell = list.getChildAt(0);
        assertEquals("Hero Crate", ((TextView) cell.findViewById(R.id.text_name)).getText().toString());
        assertEquals("10", ((TextView) cell.findViewById(R.id.text_cost)).getText().toString());
    }

    @Test
    public void inventoryOpensOnTheCratesTab() {
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.inventory_button));
        View crates = shown("InventoryListFragment").getView();
        // a new player owns no crates: the tab says so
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
        // the main deck lists the party: a new player, who has not picked a starting hero yet, has none
        AdapterView<?> list = (AdapterView<?>) shown("MainDeckItemsFragment").getView().findViewById(R.id.main);
        assertEquals(RPGPlusApplication.gameModel().mActivePlayer.getSelectedPlayerItems().size(),
                list.getAdapter().getCount());
    }

    @Test
    public void profileShowsThePlayersStats() {
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.profile_button));
        View stats = shown("PlayerProfileStatsFragment").getView();
        assertEquals("1", ((TextView) stats.findViewById(R.id.profile_level_obj)).getText().toString());
        // the item slots of level 1 in the game data
        assertEquals("25", ((TextView) stats.findViewById(R.id.profile_max_item_slots)).getText().toString());
        assertEquals("0", ((TextView) stats.findViewById(R.id.profile_items_owned)).getText().toString());
        assertEquals(mActivity.getString(R.string.no_guild),
                ((TextView) stats.findViewById(R.id.profile_guild_name)).getText().toString());
    }

    /** Idles the main looper until the text view has been filled (by a database task, off the main thread). */
    private static void waitFor(TextView text) throws InterruptedException {
        for (int i = 0; i < 200 && text.getText().length() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private static void click(View view) {
        assertNotNull("the button is missing", view);
        assertTrue(view.performClick());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The fragment of the given class (by simple name) shown in any fragment manager. */
    private Fragment shown(String name) {
        Fragment fragment = find(mActivity.getSupportFragmentManager(), name);
        assertNotNull(name + " is not shown", fragment);
        assertNotNull(name + " has no view", fragment.getView());
        return fragment;
    }

    private static Fragment find(FragmentManager manager, String name) {
        if (manager.getFragments() != null) {
            for (Fragment child : manager.getFragments()) {
                if (child == null || !child.isAdded()) {
                    continue;
                }
                if (child.getClass().getSimpleName().equals(name) && child.getView() != null) {
                    return child;
                }
                Fragment found = find(child.getChildFragmentManager(), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

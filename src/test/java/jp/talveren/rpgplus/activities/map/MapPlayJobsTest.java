package jp.talveren.rpgplus.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.funzio.pure2D.DisplayObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.controller.AreaController;
import jp.talveren.rpgplus.activities.map.controller.GuildAreaController;
import jp.talveren.rpgplus.activities.map.controller.HoodController;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.displays.MapAreaBuilding;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.loot.MapLoot;
import jp.talveren.rpgplus.displays.loot.MoneyMapLoot;
import jp.talveren.rpgplus.displays.loot.PropMapLoot;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalPlayerInventoryProp;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

import org.junit.After;
import org.junit.Test;

/**
 * Playing the map: refills, travel, jobs in areas, area mastery, the guild area's boss. Each test starts as a player who has
 * picked the tutorial's champion and finished the tutorial, through the client's own commands, and plays from the
 * map screen with taps on the HUD, the menus and the map.
 */
public class MapPlayJobsTest extends MapScreenTest {

    /** Each test plays a new player: the device keeps its id between tests, so the next test gets a new server. */
    @After
    public void newServerForTheNextTest() {
        stopServer();
        IabHelper.clearPurchases();
    }

    @Test
    public void energyBarSaysFullOrBuysTheRefill() throws Exception {
        playerWithTheTutorialsChampion();
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        hudCountsSeen();
        click(mActivity.findViewById(R.id.hudEnergyBar));
        View full = shown("GeneralDialog").getView();
        assertTrue(texts(full).contains(mActivity.getString(R.string.energy_full)));
        click(full.findViewById(R.id.gen_diag_info_ok));

        travelWithTheHoodButton();
        hudCountsSeen();
        attack(goblin());
        assertEquals(player.getMaxEnergy() - 1, player.getEnergy());
        int gems = player.getGold();
        idle();
        idle();
        click(mActivity.findViewById(R.id.hudEnergyBar));
        View refill = shown("OutOfResourceDialogFragment").getView();
        TextView cost = (TextView) refill.findViewById(R.id.need_more_energy_resource_cost);
        waitFor(cost);
        // the game data's energy refill (consumable 1) costs 10 gems
        assertEquals("10", cost.getText().toString());
        click(refill.findViewById(R.id.need_more_energy_buy_energy_button));
        waitForTheServer();
        assertEquals(player.getMaxEnergy(), player.getEnergy());
        assertEquals(gems - 10, player.getGold());
        // the dialog closes once the answer's database step has run
        waitUntil(() -> find(mActivity.getSupportFragmentManager(), "OutOfResourceDialogFragment") == null);
    }

    /**
     * The HUD's words past the tutorial, each shown whole on the screen: the lockbox hunt's picture, name and lockboxes
     * held (none yet), the pending ally requests (the server's Sela and Orm) and the menu's notifications (the same).
     */
    private void hudCountsSeen() {
        seen(mActivity.findViewById(R.id.lockboxImage));
        assertEquals("RUNEBOX", ((TextView) seen(mActivity.findViewById(R.id.lockboxItemName))).getText().toString());
        assertEquals("0", ((TextView) seen(mActivity.findViewById(R.id.lockboxCount))).getText().toString());
        assertEquals("2", ((TextView) seen(mActivity.findViewById(R.id.requestText))).getText().toString());
        assertEquals("2", ((TextView) seen(mActivity.findViewById(R.id.incrTiltleNotificationCounter))).getText().toString());
    }

    @Test
    public void hoodButtonAndMapMenuTravel() throws Exception {
        playerWithTheTutorialsChampion();
        // from the hood, the hood button goes to the newest area the player may visit
        travelWithTheHoodButton();
        assertTrue(RPGPlusApplication.controller().mCurrentController instanceof AreaController);
        // the map takes taps: a goblin's job runs
        int energy = RPGPlusApplication.gameModel().mActivePlayer.getEnergy();
        attack(goblin());
        assertEquals(energy - 1, RPGPlusApplication.gameModel().mActivePlayer.getEnergy());

        // Menu, Map lists the areas by name and travels to the one picked
        idle();
        idle();
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.map_button));
        ViewPager pager = (ViewPager) shown("MapMenuDialog").getView().findViewById(R.id.mapmenu_viewpager);
        View coliseum = areaRow(pager, "COLISEUM");
        assertTrue(texts(pager).containsAll(Arrays.asList("GREENWOOD", "STONEPASS")));
        travelFrom(coliseum);
        assertEquals("Coliseum", RPGPlusApplication.mapModel().getArea().mName);

        // the hood button goes home, and names the area left as the way back
        travelFrom(mActivity.findViewById(R.id.move_area_imageview));
        assertTrue(RPGPlusApplication.controller().mCurrentController instanceof HoodController);
        assertFalse("\"Traveling to your town…\" stays", mActivity.findViewById(R.id.travel_popup_area).isShown());
        TextView wayBack = (TextView) mActivity.findViewById(R.id.move_area_textview);
        waitUntil(() -> "Coliseum".equals(wayBack.getText().toString()));
    }

    @Test
    public void aGoblinDiesAfterThreeHitsAndDropsItsLoot() throws Exception {
        playerWithTheTutorialsChampion();
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        travelWithTheHoodButton();
        // the way out's collects answered, the player's values are the server's
        waitForTheServer();
        EnemyDisplay goblin = goblin();
        int energy = player.getEnergy();
        int experience = player.getExperience();
        long money = player.getMoney();
        for (int hit = 1; hit <= 3; hit++) {
            assertFalse("the goblin died after " + (hit - 1) + " hits", goblin.isDead());
            attack(goblin);
            // each hit costs the goblin's energy (1) and gives its experience (3)
            assertEquals(energy - hit, player.getEnergy());
            assertEquals(experience + 3 * hit, player.getExperience());
        }
        assertTrue(goblin.isDead());
        // the kill pays the goblin's money (40) and drops it with the goblin's loot, a tree
        assertEquals(money + 40, player.getMoney());
        MapLoot coins = loot(MoneyMapLoot.class);
        MapLoot tree = loot(PropMapLoot.class);
        waitForTheServer();
        assertEquals(energy - 3, player.getEnergy());
        assertEquals(experience + 9, player.getExperience());
        assertEquals(money + 40, player.getMoney());
        assertEquals(1, treesOwned(player));

        // the watchtower's job costs 5 energy: hit until there is too little, then the job is refused
        MapAreaBuilding watchtower = null;
        for (MapObject object : RPGPlusApplication.mapModel().mAllObjects) {
            if (object instanceof MapAreaBuilding) {
                watchtower = (MapAreaBuilding) object;
            }
        }
        assertNotNull(watchtower);
        while (player.getEnergy() >= 5) {
            attack(watchtower);
        }
        int left = player.getEnergy();
        attack(watchtower);
        shown("OutOfResourceDialogFragment");
        assertEquals(left, player.getEnergy());
        back("OutOfResourceDialogFragment");

        // the player watches the HUD on the game's clock until it shows the 5 energy back: the watchtower's job is
        // done and the server keeps it (the player stays in the area)
        TextView hudEnergy = (TextView) mActivity.findViewById(R.id.hudEnergyText);
        for (int second = 0; second < 1200 && !hudEnergy.getText().toString().matches("[5-9]|\\d\\d+"); second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        int regained = Integer.parseInt(hudEnergy.getText().toString());
        seen(hudEnergy);
        attack(watchtower);
        waitForTheServer();
        assertEquals(regained - 5, player.getEnergy());
        assertTrue(RPGPlusApplication.controller().mCurrentController instanceof AreaController);

        // the loot left on the map (it may fall past the map's edge, out of a finger's reach) is picked up as the
        // player leaves: Menu, Map, Coliseum
        waitForTheServer();
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.map_button));
        ViewPager areas = (ViewPager) shown("MapMenuDialog").getView().findViewById(R.id.mapmenu_viewpager);
        travelFrom(areaRow(areas, "COLISEUM"));
        assertTrue(coins.mCollecting && tree.mCollecting);
    }

    @Test
    public void areaMasteryShowsProgressAndKeepsItsReward() throws Exception {
        playerWithTheTutorialsChampion();
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        travelWithTheHoodButton();
        click(mActivity.findViewById(R.id.info_icon_imageview));
        View progress = shown("AreaMasteryDialog").getView();
        // Greenwood's first mastery level asks for 2 enemies
        assertEquals(mActivity.getString(R.string.mastery_progress_description, 0, 2),
                ((TextView) progress.findViewById(R.id.mastery_progress_description)).getText().toString());
        // the level's reward, read from the game data, shows before the player closes the dialog
        TextView coins = (TextView) progress.findViewById(R.id.mastery_progress_soft_currency_text);
        waitFor(coins);
        assertEquals("100", coins.getText().toString());
        // its Ok closes it
        click(progress.findViewById(R.id.area_mastery_complete_ok));
        assertNull(find(mActivity.getSupportFragmentManager(), "AreaMasteryDialog"));

        waitForTheServer();
        long money = player.getMoney();
        int skillPoints = player.getSkillPoints();
        killGoblins(2);
        View complete = shown("AreaMasteryDialog").getView();
        assertEquals(mActivity.getString(R.string.area_mastery_complete_text, "Greenwood"),
                ((TextView) complete.findViewById(R.id.area_mastery_complete_text)).getText().toString());
        waitFor((TextView) complete.findViewById(R.id.mastery_progress_skill_points_text));
        // the reward building's picture and name show whole on the screen
        TextView reward = (TextView) complete.findViewById(R.id.mastery_progress_reward_name_text);
        assertReachable(complete.findViewById(R.id.mastery_progress_reward_image));
        assertReachable(reward);
        assertEquals("Guard Tower", reward.getText().toString());
        waitForTheServer();
        // two goblins' money and the level's reward: 100 coins, a skill point and a guard tower
        assertEquals(money + 2 * 40 + 100, player.getMoney());
        assertEquals(skillPoints + 1, player.getSkillPoints());

        // the next start shows the second level
        restart();
        back("WelcomeDialog");
        travelWithTheHoodButton();
        assertEquals(2, RPGPlusApplication.mapModel().mAreaMastery.getMasteryLevel());
        assertEquals(skillPoints + 1, RPGPlusApplication.gameModel().mActivePlayer.getSkillPoints());
    }

    @Test
    public void aGuildMemberTravelsToTheGuildAreaAndAttacksItsBoss() throws Exception {
        // the billing stand-in sells 100 gems from the player's next start on: the player buys them in Add Funds
        IabHelper.setPurchase("gems_100");
        playerWithTheTutorialsChampion();
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        click(mActivity.findViewById(R.id.hudCashAddFunds));
        AdapterView<?> products = (AdapterView<?>) shown("AddFundsDialog").getView().findViewById(R.id.afd_list_view);
        click(products.getChildAt(0).findViewById(R.id.addfunds_row_button_buy));
        waitUntil(() -> player.getGold() == 120);
        back("AddFundsDialog");
        // Menu, Map: the guild tab asks a player in no guild to join one, and its button opens the guild screen,
        // where the server's guild Iron Wolves invites each new player: the player accepts
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.map_button));
        View menu = shown("MapMenuDialog").getView();
        click(menu.findViewById(R.id.mapmenu_guildtabbtn));
        View join = shown("GuildJoinGuildDialog").getView();
        assertEquals(Arrays.asList("Not in a Guild", "Join a guild to use this.", "Find or Create a Guild"), texts(join));
        click(join.findViewById(R.id.guild_join_guild_find_or_create_button));
        final TabHost tabs = (TabHost) shown("GuildTabFragment").getView().findViewById(android.R.id.tabhost);
        waitUntil(() -> tabs.getTabWidget() != null && tabs.getTabWidget().getTabCount() == 3);
        click(tabs.getTabWidget().getChildTabViewAt(2));
        final ListView invites = (ListView) shown("GuildInvitesFragment").getView().findViewById(R.id.list_view);
        waitUntil(() -> invites.getAdapter().getCount() == 1);
        click(row(invites, 0).findViewById(R.id.guild_invite_accept_button));
        waitUntil(() -> tabs.getTabWidget().getTabCount() == 5);
        back("RPGPlusDialog");

        // now the guild tab lists the guild's area
        click(menu.findViewById(R.id.mapmenu_guildtabbtn));
        travelFrom(areaRow((ViewPager) menu.findViewById(R.id.mapmenu_viewpager), "GUILD KEEP"));
        assertEquals("Guild Keep", RPGPlusApplication.mapModel().getArea().mName);
        assertTrue(RPGPlusApplication.controller().mCurrentController instanceof GuildAreaController);

        // its boss, the Ogre Chief: a hit costs its energy (3) and counts as the guild's progress on it
        EnemyDisplay found = null;
        for (EnemyDisplay enemy : RPGPlusApplication.mapModel().mCharacters) {
            if (enemy.mEnemyModel.isBoss()) {
                found = enemy;
            }
        }
        assertNotNull("the guild area shows no boss", found);
        final EnemyDisplay boss = found;
        int energy = player.getEnergy();
        final int health = boss.mEnemyModel.playerEnemyActive.mHealth;
        attack(boss);
        waitForTheServer();
        assertEquals(energy - 3, player.getEnergy());
        // the server's answer brings the guild's progress: the boss's health shows it
        waitUntil(() -> boss.mEnemyModel.playerEnemyActive.mHealth < health);

        // the HUD's Boss button shows the boss's screen, where the player reads their own damage
        View hud = mActivity.findViewById(R.id.hoodNavigationPanelLinearLayout);
        assertEquals("Boss", seenText(hud, R.id.boss_info_imageview));
        click(hud.findViewById(R.id.boss_info_imageview));
        View info = shown("GuildAreaBossInfoFragment").getView();
        // the boss's picture shows whole
        final ImageView picture = (ImageView) info.findViewById(R.id.guild_boss_info_icon);
        waitUntil(() -> picture.getDrawable() != null);
        seen(picture);
        ListView damage = (ListView) info.findViewById(R.id.guild_boss_info_damage_list);
        assertEquals(player.getUsername(), seenText(row(damage, 0), R.id.guild_boss_damage_name));
        assertEquals(Integer.toString(health - boss.mEnemyModel.playerEnemyActive.mHealth),
                seenText(row(damage, 0), R.id.guild_boss_damage_number));
        back("GuildAreaBossInfoFragment");

        // the player hits it until its health is gone, closing each level's dialog; when the energy runs short, Need
        // More Energy's Buy refills it for 10 of the gems
        int refills = 0;
        for (int level = player.getLevel(); !boss.isDead(); level = player.getLevel()) {
            attack(boss);
            waitForTheServer();
            if (player.getLevel() > level) {
                back("LevelUpDialogFragment");
            }
            Fragment refill = find(mActivity.getSupportFragmentManager(), "OutOfResourceDialogFragment");
            if (refill != null) {
                click(refill.getView().findViewById(R.id.need_more_energy_buy_energy_button));
                waitUntil(() -> find(mActivity.getSupportFragmentManager(), "OutOfResourceDialogFragment") == null);
                refills++;
            }
        }
        assertTrue("no energy was bought", refills > 0);
        assertEquals(120 - 10 * refills, player.getGold());
        // the Boss screen and the boss's row say it is defeated, and no health bar shows for it
        idle();
        click(hud.findViewById(R.id.boss_info_imageview));
        View beaten = shown("GuildAreaBossInfoFragment").getView();
        assertEquals("Defeated by your guild", seenText(beaten, R.id.boss_listitem_defeated_message));
        assertEquals("Defeated by your guild",
                seenText(row((ListView) beaten.findViewById(R.id.guild_boss_info_boss_list), 0), R.id.boss_listitem_defeated_message));
        assertFalse(beaten.findViewById(R.id.guild_boss_info_healthbar).isShown());
    }

    // ---------------------------------------------------------------------------------------------

    /** The Back key on the dialog shown. */
    private void back(String dialog) {
        close(shown(dialog));
    }

    /** The map menu's row of the area, once the menu has loaded it and the row takes taps. */
    private static View areaRow(ViewPager pager, String name) throws InterruptedException {
        View row = null;
        for (int i = 0; i < 200 && (row == null || row.getTag() == null); i++) {
            Thread.sleep(20);
            idle();
            for (TextView text : views(pager, TextView.class)) {
                if (name.equals(text.getText().toString())) {
                    row = text;
                    while (!row.hasOnClickListeners()) {
                        row = (View) row.getParent();
                    }
                }
            }
        }
        assertNotNull(name + " is not listed", row);
        assertNotNull(name + " takes no taps", row.getTag());
        return row;
    }

    /** Idles the main looper until the server's answer has brought the screen to the state, or fails. */
    private static void waitUntil(BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 200 && !state.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("the screen did not change", state.getAsBoolean());
    }

    /** Waits until the client has sent its commands (the last one sent at once) and applied the server's answers. */
    private static void waitForTheServer() throws InterruptedException {
        for (int i = 0; i < 400 && RPGPlusApplication.controller().mCommandQueue.getCommandQueueSize() > 0; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("the server did not answer", 0, RPGPlusApplication.controller().mCommandQueue.getCommandQueueSize());
        idle();
    }

    private static MapLoot loot(Class<? extends MapLoot> kind) {
        for (MapLoot loot : RPGPlusApplication.mapModel().mMapLoots) {
            if (kind.isInstance(loot)) {
                return loot;
            }
        }
        throw new AssertionError("no " + kind.getSimpleName() + " dropped");
    }

    private static int treesOwned(ActivePlayer player) {
        int trees = 0;
        for (LocalPlayerInventoryProp prop : player.getPlayerInventoryProps()) {
            if (prop.getProp().mId == 1) {
                trees += prop.getQuantity();
            }
        }
        return trees;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        for (TextView text : views(view, TextView.class)) {
            texts.add(text.getText().toString());
        }
        return texts;
    }
}

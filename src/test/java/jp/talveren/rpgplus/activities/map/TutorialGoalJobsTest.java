package jp.talveren.rpgplus.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.funzio.pure2D.DisplayObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.controller.AreaController;
import jp.talveren.rpgplus.controllers.tutorial.Tutorial;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.goals.GoalCompleteDialogFragment;
import jp.talveren.rpgplus.dialogs.hood.BuildingDialog;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.displays.PlayerMapObject;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.utils.IsoMath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The tutorial, the guild conscription offered at its end and the goals, played from the map screen against the
 * stand-in server.
 */
public class TutorialGoalJobsTest extends MapScreenTest {

    /** Each job starts on a fresh stand-in server, with a new player. */
    @Rule
    public final ExternalResource freshServer = freshServer();

    @Test
    public void tutorialRunsToItsEndInTheHoodWithTheChampion() throws Exception {
        Tutorial tutorial = RPGPlusApplication.controller().getTutorial();
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        // the start's words tapped, then the champion: the second of the three, the archer
        ViewGroup start = (ViewGroup) ((ViewGroup) shown("TutorialStartDialogFragment").getView()).getChildAt(0);
        assertEquals("Tap to continue", ((TextView) start.getChildAt(0)).getText().toString());
        assertReachable(start.getChildAt(0));
        click(start);
        ViewGroup champions = (ViewGroup) shown("ChampionSelectionFragment").getView().findViewById(R.id.champion_selection_list);
        waitUntil(() -> champions.getChildCount() == 3);
        assertEquals("ARCHER", text(champions.getChildAt(1), R.id.name));
        click(champions.getChildAt(1));

        // the dragon, then its two loots: the unit shows, the tutorial's arrow on the screen beside its Close
        EnemyDisplay dragon = waitFor(() -> RPGPlusApplication.mapModel().findTutorialDragon());
        tap(dragon);
        tap(dragon);
        waitUntil(() -> RPGPlusApplication.mapModel().mMapLoots.size() == 2);
        for (Object loot : RPGPlusApplication.mapModel().mMapLoots.toArray()) {
            tap((DisplayObject) loot);
        }
        // the unit's card flips: its Flip stands whole at the dialog's foot; the back reads the unit's special effect
        click(await("LootDialogFragment").getView().findViewById(R.id.itemBackLayout));
        assertEquals("Evade: 20% chance of +10% defense", seenText(await("LootDetailFragment").getView(), R.id.specialEffect));
        tapTheArrowed(await("LootDialogFragment").getView().findViewById(R.id.new_unit_exit_button));

        // the quest: its requirement's Visit, then the demon king
        click(mActivity.findViewById(R.id.goals_imagebutton));
        ListView goals = (ListView) await("GoalBrowserDialog").getView().findViewById(R.id.goal_list);
        assertEquals("Defeat the Demon King", text(goals.getChildAt(0), R.id.goal_cell_name_text));
        tapTheArrowed(goals.getChildAt(0));
        View requirement = ((ListView) await("GoalStatusPopupDialog").getView().findViewById(R.id.popupList)).getChildAt(0);
        assertEquals("Defeat the Demon King in the Coliseum", text(requirement, R.id.titleText));
        click(requirement.findViewById(R.id.button));
        EnemyDisplay king = waitFor(() -> RPGPlusApplication.mapModel().findTutorialDemonKing());
        waitUntil(() -> tutorial.userCanInteractWith(king));
        tap(king);
        tap(king);
        assertEquals("Defeat the Demon King", text(await("GoalCompleteDialogFragment").getView(), R.id.Goal_Complete_Dialog_Title));
        // the prize, read under Final Reward: the crate's name and picture whole as the dialog opens (no swipe), no
        // stat pictures (a yellow band, the coins' colour) over them
        View complete = shown("GoalCompleteDialogFragment").getView();
        assertReachable(complete.findViewById(R.id.navscreen_router_dialog_center_main_item_header));
        assertReachable(complete.findViewById(R.id.navscreen_router_dialog_center_main_item_icon));
        assertNoStatPictures(complete);
        assertEquals("Tutorial Crate", seenText(complete, R.id.navscreen_router_dialog_center_main_item_header));
        click(shown("GoalCompleteDialogFragment").getView().findViewById(R.id.Goals_CompleteDialog_OkButton));
        // the quest's experience is the second level
        assertEquals("2", text(await("LevelUpDialogFragment").getView(), R.id.level_up_lvl_value));
        click(shown("LevelUpDialogFragment").getView().findViewById(R.id.congrats_levelup_okay_button));

        // the quest's crate, opened in the inventory
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(await("MainMenuFragment").getView().findViewById(R.id.inventory_button));
        // the tutorial points at the crate once the list has shown it: one arrow, under Open
        waitUntil(() -> mascotSays(R.string.tutorial_gacha_tap_crate));
        settle();
        tapTheArrowed(shown("InventoryListFragment").getView().findViewById(R.id.item_open_button));
        tapTheArrowed(((RPGPlusDialogFragment) await("UnitDetailDialog")).getCloseButton());

        // the party: Heroes, Units, the crate's archer picked (the champion's tile reads In main deck)
        click(await("MainMenuFragment").getView().findViewById(R.id.heroes_button));
        click(await("HeroesMenuFragment").getView().findViewById(R.id.units_button));
        ViewGroup tiles = (ViewGroup) await("MainDeckItemsFragment").getView().findViewById(R.id.main);
        waitUntil(() -> tiles(tiles, R.id.unit_tile_header).size() == 2);
        View crates = tiles(tiles, R.id.unit_tile_header).get(0);
        View champion = tiles(tiles, R.id.unit_tile_header).get(1);
        assertEquals("In main deck", text(champion, R.id.unit_tile_button));
        assertEquals("Archer", ((TextView) seen(crates.findViewById(R.id.unit_tile_header))).getText().toString());
        click(crates.findViewById(R.id.unit_tile_button));
        tapTheArrowed(((RPGPlusDialogFragment) shown("HeroesDialog")).getCloseButton());

        // a rival, fought and won
        click(mActivity.mRivalsButton);
        ListView rivals = (ListView) await("BrowseRivalsFragment").getView().findViewById(R.id.rivals_listview);
        waitUntil(() -> rivals.getChildCount() > 0);
        click(rivals.getChildAt(0).findViewById(R.id.action_button));
        tapTheArrowed(((RPGPlusDialogFragment) await("BattleResultFragment")).getCloseButton());

        // the kingdom: the castle harvested
        click(mActivity.mHoodAreaTravelButton);
        MapPlayerBuilding castle = waitFor(() -> RPGPlusApplication.mapModel().findTutorialHarvestBuilding());
        // the tutorial brings the camera to the castle
        waitUntil(() -> mascotSays(R.string.building_harvest));
        long money = player.getMoney();
        tap(castle);
        waitUntil(() -> player.getMoney() > money && tutorial.mCurrentSection.isAfter(24));

        // the Magic Academy: bought in the store, placed, finished now
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(await("MainMenuFragment").getView().findViewById(R.id.store_button));
        AdapterView<?> buildings = (AdapterView<?>) await("StoreBuildingsFragment").getView().findViewById(R.id.item_list_content);
        waitUntil(() -> buildings.getChildCount() > 0);
        assertEquals("Magic Academy", text(buildings.getChildAt(0), R.id.title_text));
        click(buildings.getChildAt(0).findViewById(R.id.container_layout));
        // the academy comes from a database task, while the tutorial tries for a second of the game's clock from the
        // tap to put it on its tile (SectionMagicAcademyPlace.runStep): a player's clock runs no faster than the real
        // one, so the game's clock holds still while the test waits for the academy
        waitUntil(() -> RPGPlusApplication.mapModel().mTempSelected != null, Duration.ZERO);
        PlayerMapObject academy = (PlayerMapObject) RPGPlusApplication.mapModel().mTempSelected;
        // the tutorial puts it on its tile (57, 143), beyond the open ground of this hood: the player moves it
        waitUntil(() -> academy.getMapArea().mLocation.column == 57);
        tapTile(30, 30);
        tapAccept(academy);
        MapPlayerBuilding built = waitFor(() -> RPGPlusApplication.mapModel().findMagicAcademy());
        waitUntil(() -> tutorial.userCanInteractWith(built));
        tap(built);
        tapTheArrowed(((BuildingDialog) await("BuildingDialog")).getFinishButton());

        // the congratulations: the hero's name saved, the reward
        View congrats = await("TutorialCongratsDialogFragment").getView();
        int gold = player.getGold();
        ((EditText) congrats.findViewById(R.id.heroName)).setText("Aldric");
        click(congrats.findViewById(R.id.btnSavePlayerName));
        click(((ViewGroup) await("TutorialRewardDialogFragment").getView()).getChildAt(0));
        assertTrue(tutorial.isMainTutorialFinished());
        // a minute on, the player sync sends the tutorial's last step, still queued
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitUntil(() -> RPGPlusApplication.controller().mCommandQueue.getCommandQueueSize() == 0);

        // the next start is in the hood past the tutorial, with the saved name and the archer in the main deck
        restart();
        Tutorial tutorialAfterRestart = RPGPlusApplication.controller().getTutorial();
        assertTrue(tutorialAfterRestart.isMainTutorialFinished());
        assertTrue(RPGPlusApplication.mapModel().isHometown());
        assertEquals("Aldric", RPGPlusApplication.gameModel().mActivePlayer.getUsername());
        // the tutorial's reward: 10 gold
        assertEquals(gold + 10, RPGPlusApplication.gameModel().mActivePlayer.getGold());
        closeWelcome();
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(await("MainMenuFragment").getView().findViewById(R.id.heroes_button));
        // the second tutorial (enhance and evolve) waits at its intermission for level 5: both are off until then
        View heroes = await("HeroesMenuFragment").getView();
        assertTrue(tutorialAfterRestart.isIntermission());
        assertFalse(heroes.findViewById(R.id.enhance_button).isEnabled());
        assertFalse(heroes.findViewById(R.id.evolve_button).isEnabled());
        click(heroes.findViewById(R.id.units_button));
        ViewGroup deck = (ViewGroup) await("MainDeckItemsFragment").getView().findViewById(R.id.main);
        waitUntil(() -> deck.getChildCount() > 0);
        assertEquals("Archer", text(deck.getChildAt(0), R.id.unit_tile_header));
        assertEquals("In main deck", text(deck.getChildAt(0), R.id.unit_tile_button));
        click(((RPGPlusDialogFragment) shown("HeroesDialog")).getCloseButton());
        // Back leaves the heroes menu for the main menu, then closes it
        back(shown("RPGPlusMenuDialog"));
        back(shown("RPGPlusMenuDialog"));

        // level 5 through play (the game data's levels): raids on Brakka, a level-2 rival the party beats, 100
        // experience each
        ActivePlayer playerAfterRestart = RPGPlusApplication.gameModel().mActivePlayer;
        click(mActivity.mRivalsButton);
        ListView rivalsForRaids = (ListView) await("BrowseRivalsFragment").getView().findViewById(R.id.rivals_listview);
        for (int raid = 0; raid < 4; raid++) {
            waitUntil(() -> rivalsForRaids.getAdapter() != null && rivalsForRaids.getAdapter().getCount() == 4);
            int brakka = -1;
            for (int i = 0; i < 4; i++) {
                View row = rivalsForRaids.getAdapter().getView(i, null, rivalsForRaids);
                brakka = "Brakka".equals(text(row, R.id.name_text_view)) ? i : brakka;
            }
            // the player scrolls to its row in the list
            click(row(rivalsForRaids, brakka).findViewById(R.id.challenge_button));
            back(await("BattleResultFragment"));
            settle();
            // a streak of wins brings its prize, which the player closes
            Fragment streak = find(mActivity.getSupportFragmentManager(), "StreakRewardFragment");
            if (streak != null) {
                back(streak);
            }
            Fragment levelUp = find(mActivity.getSupportFragmentManager(), "LevelUpDialogFragment");
            if (levelUp != null) {
                click(levelUp.getView().findViewById(R.id.congrats_levelup_okay_button));
            }
        }
        assertEquals(5, playerAfterRestart.getLevel());
        back(shown("BrowseRivalsFragment"));

        // the enhance tutorial: the main menu ends the intermission; the arrows point at Heroes, Enhance, the champion
        // (the base), the tutorial's sacrifice, the enhance (free) and the close button
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        tapTheArrowed(await("MainMenuFragment").getView().findViewById(R.id.heroes_button));
        View heroesMenu = await("HeroesMenuFragment").getView();
        tapTheArrowed(heroesMenu.findViewById(R.id.enhance_button));
        waitUntil(() -> tiles(shown("EnhanceUnitsFragment").getView(), R.id.name).size() == 1);
        tapTheArrowed((View) tiles(shown("EnhanceUnitsFragment").getView(), R.id.name).get(0).getParent());
        // the sacrifice is a copy of the champion: the mascot and the tile its arrow points at name the archer
        waitUntil(() -> mascotSays(R.string.tutorial_enhance_copy_sacrifice, "Archer"));
        assertEquals("Archer", text(tiles(shown("EnhanceUnitsFragment").getView(), R.id.name).get(0), R.id.name));
        tapTheArrowed((View) tiles(shown("EnhanceUnitsFragment").getView(), R.id.name).get(0).getParent());
        // the Enhance button and its arrow are on the screen as the step starts, without a swipe
        View enhance = shown("EnhanceBaseUnitFragment").getView().findViewById(R.id.enhance);
        waitUntil(() -> arrowAt(enhance, true) != null);
        tapTheArrowed(enhance);
        View enhanced = await("EnhanceSuccessDialog").getView();
        assertEquals("Archer", text(enhanced, R.id.name));
        assertEquals("Level2/10", text(enhanced, R.id.level));
        click(enhanced.findViewById(R.id.enhance_success_close_label));
        tapTheArrowed(((RPGPlusDialogFragment) await("EnhanceDialogFragment")).getCloseButton());

        // the evolve tutorial: Evolve, the champion, its partner, Evolve (free), then the close button
        tapTheArrowed(heroesMenu.findViewById(R.id.evolve_button));
        waitUntil(() -> tiles(shown("EvolveUnitsFragment").getView(), R.id.evolve_items_title).size() == 2);
        // the champion's own tile reads the level the enhance left it at (the first is the tutorial's maxed copy)
        assertEquals("Lv2/10", seenText(tiles(shown("EvolveUnitsFragment").getView(), R.id.evolve_items_title).get(1),
                R.id.evolve_items_level));
        tapTheArrowed((View) tiles(shown("EvolveUnitsFragment").getView(), R.id.evolve_items_title).get(0).getParent());
        tapTheArrowed((View) tiles(shown("EvolveUnitsFragment").getView(), R.id.evolve_items_title).get(0).getParent());
        tapTheArrowed(await("EvolveCompleteDialog").getView().findViewById(R.id.evolve_button));
        View evolved = await("EvolveSuccessDialog").getView();
        assertEquals("Ranger", text(evolved, R.id.inventory_card_name));
        click(evolved.findViewById(R.id.fragment_multi_card_tap_to_continue));
        tapTheArrowed(((RPGPlusDialogFragment) await("EvolveDialogFragment")).getCloseButton());
        assertTrue(tutorialAfterRestart.isFinished());
        assertTrue(heroesMenu.findViewById(R.id.enhance_button).isEnabled());

        // the next start is past both tutorials, the champion evolved
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitUntil(() -> RPGPlusApplication.controller().mCommandQueue.getCommandQueueSize() == 0);
        restart();
        assertTrue(RPGPlusApplication.controller().getTutorial().isFinished());
        assertEquals("Ranger", RPGPlusApplication.gameModel().mActivePlayer.getPlayerItems().get(0).mItem.mDisplayName);
    }

    @Test
    public void tutorialGoesOnAfterATapBesideItsFirstScreen() throws Exception {
        // a tap on the screen below the first screen's words is a touch outside its dialog, which cancels it
        View start = ((DialogFragment) shown("TutorialStartDialogFragment")).getDialog().getWindow().getDecorView();
        int[] at = new int[2];
        start.getLocationOnScreen(at);
        float x = start.getWidth() / 2f;
        float y = start.getHeight() + 40;
        assertTrue(at[1] + y < mActivity.getWindow().getDecorView().getHeight());
        long now = SystemClock.uptimeMillis();
        start.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        start.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // the tutorial goes on: the champions
        ViewGroup champions = (ViewGroup) await("ChampionSelectionFragment").getView().findViewById(R.id.champion_selection_list);
        waitUntil(() -> champions.getChildCount() == 3);
    }

    @Test
    public void goalIsVisitedAndCompletedAndTheNextOfItsChainOpens() throws Exception {
        playerWithTheTutorialsChampion();
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        click(mActivity.findViewById(R.id.goals_imagebutton));
        ListView goals = (ListView) await("GoalBrowserDialog").getView().findViewById(R.id.goal_list);
        View goblins = cell(goals, "Goblin Trouble");
        assertEquals("0/1", text(goblins, R.id.goal_cell_progress_text));
        click(goblins);
        View requirement = ((ListView) await("GoalStatusPopupDialog").getView().findViewById(R.id.popupList)).getChildAt(0);
        assertEquals("Defeat 3 goblins in the Greenwood", text(requirement, R.id.titleText));
        assertEquals("0/3", text(requirement, R.id.detailText));
        // its prizes, each beside its kind's picture: 200 coins by the money's green, 20 experience by another
        View status = shown("GoalStatusPopupDialog").getView();
        assertEquals("200", seenText(status, R.id.goal_soft_currency_text_view));
        assertEquals(MONEY_GREEN, pictureBefore(status, R.id.goal_soft_currency_text_view));
        assertEquals("20", seenText(status, R.id.goal_xp_text_view));
        int experience = pictureBefore(status, R.id.goal_xp_text_view);
        assertNotEquals(MONEY_GREEN, experience);
        click(requirement.findViewById(R.id.button));
        waitUntil(() -> "Greenwood".equals(RPGPlusApplication.mapModel().getArea().mName));
        long money = player.getMoney();

        // goblins until the third is down
        for (int attack = 0; attack < 20 && find(mActivity.getSupportFragmentManager(), "GoalCompleteDialogFragment") == null; attack++) {
            EnemyDisplay goblin = goblin();
            money = player.getMoney();
            tap(goblin);
            tap(goblin);
            settle();
            AreaController area = (AreaController) RPGPlusApplication.controller().mCurrentController;
            waitUntil(() -> !area.mExecutor.isBusy());
            // what comes on the way (the area's first mastery level, an event) is closed with Back once it shows
            settle();
            for (Fragment shown : mActivity.getSupportFragmentManager().getFragments()) {
                if (shown instanceof DialogFragment && shown.isAdded() && !(shown instanceof GoalCompleteDialogFragment)) {
                    back((DialogFragment) shown);
                }
            }
        }
        View complete = await("GoalCompleteDialogFragment").getView();
        assertEquals("Goblin Trouble", text(complete, R.id.Goal_Complete_Dialog_Title));
        // whole as it opens (no swipe): the experience beside its picture, the coins beside the money's
        assertReachable(complete.findViewById(R.id.Goals_CommonLayout_Experience));
        assertReachable(complete.findViewById(R.id.Goals_CommonLayout_Currency));
        assertEquals("20", seenText(complete, R.id.Goals_CommonLayout_ExperienceValue));
        assertEquals(experience, pictureBefore(complete, R.id.Goals_CommonLayout_ExperienceValue));
        assertEquals("200", seenText(complete, R.id.Goals_CommonLayout_CurrencyValue));
        assertEquals(MONEY_GREEN, pictureBefore(complete, R.id.Goals_CommonLayout_CurrencyValue));
        click(complete.findViewById(R.id.Goals_CompleteDialog_OkButton));
        settle();
        // the reward is the player's, in the HUD: the last goblin's 40 and the goal's 200 (and an area mastery
        // reward, when the area's level came with it)
        assertTrue(player.getMoney() >= money + 40 + 200);
        assertEquals(String.format("%,d", player.getMoney()), text(mActivity.getWindow().getDecorView(), R.id.hudMoneyText));

        // the next goal of the chain is open
        click(mActivity.findViewById(R.id.goals_imagebutton));
        ListView next = (ListView) await("GoalBrowserDialog").getView().findViewById(R.id.goal_list);
        assertEquals("0/1", text(cell(next, "Wolf Pack"), R.id.goal_cell_progress_text));
    }

    @Test
    public void expiredGoalRestartsForItsCost() throws Exception {
        playerWithTheTutorialsChampion();
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        click(mActivity.findViewById(R.id.goals_imagebutton));
        ListView goals = (ListView) await("GoalBrowserDialog").getView().findViewById(R.id.goal_list);
        click(cell(goals, "Goblin Bounty"));
        View status = await("GoalStatusPopupDialog").getView();
        assertEquals("The bounty ran out.", text(status, R.id.popupMessage));
        click(((ListView) status.findViewById(R.id.popupList)).getChildAt(0).findViewById(R.id.button));
        View restart = await("GoalRestartDialog").getView();
        assertEquals("100", text(restart, R.id.money_amount));
        long money = player.getMoney();
        click(restart.findViewById(R.id.restart_button));
        waitUntil(() -> find(mActivity.getSupportFragmentManager(), "GoalRestartDialog") == null);
        assertEquals(money - 100, player.getMoney());
        // it runs again: its cell has its timer, not the expired mark
        View bounty = cell(goals, "Goblin Bounty");
        assertNotNull(bounty.findViewById(R.id.goal_cell_timer_text));
        assertTrue(bounty.findViewById(R.id.goal_cell_timer_text).isShown());
        // its prizes: a Mana Crystal and 150 coins beside the money's green picture
        click(bounty);
        status = await("GoalStatusPopupDialog").getView();
        // the Mana Crystal's name and picture whole as the popup opens (no swipe), no stat band shown
        assertReachable(status.findViewById(R.id.navscreen_router_dialog_center_main_item_header));
        assertReachable(status.findViewById(R.id.navscreen_router_dialog_center_main_item_icon));
        assertNoStatPictures(status);
        assertEquals("150", seenText(status, R.id.goal_soft_currency_text_view));
        assertEquals(MONEY_GREEN, pictureBefore(status, R.id.goal_soft_currency_text_view));
        assertEquals("Mana Crystal", seenText(status, R.id.navscreen_router_dialog_center_main_item_header));
        // a goblin in the Greenwood wins them: the coins and the Mana Crystal's picture whole as the dialog opens (no
        // swipe), the coins beside the money's picture, over the Mana Crystal and its picture
        click(row((ListView) status.findViewById(R.id.popupList), 0).findViewById(R.id.button));
        waitUntil(() -> "Greenwood".equals(RPGPlusApplication.mapModel().getArea().mName));
        killGoblins(1);
        View complete = await("GoalCompleteDialogFragment").getView();
        assertEquals("Goblin Bounty", text(complete, R.id.Goal_Complete_Dialog_Title));
        assertReachable(complete.findViewById(R.id.Goals_CommonLayout_Currency));
        assertReachable(complete.findViewById(R.id.navscreen_router_dialog_center_main_item_icon));
        assertEquals("150", seenText(complete, R.id.Goals_CommonLayout_CurrencyValue));
        assertEquals(MONEY_GREEN, pictureBefore(complete, R.id.Goals_CommonLayout_CurrencyValue));
        assertEquals("Mana Crystal", seenText(complete, R.id.navscreen_router_dialog_center_main_item_header));
    }

    @Test
    public void theTutorialsEndOffersGuildsThatTakeConscriptsAndJoinConscriptsThePlayer() throws Exception {
        // players on two other devices lead guilds of their own: with the server's two, four take conscripts
        guildFromAnotherDevice("Tamsin", "Ashen Lanterns", "ASHL");
        guildFromAnotherDevice("Hollis", "River Wardens", "RIVW");
        // the tutorial played to its last building, as the client saves its steps: the next start is its end
        ParamsMap params = new ParamsMap();
        params.put("tutorial_start_item_id", Integer.valueOf(1));
        send(CommandProtocol.TUTORIAL_SERVICE, CommandProtocol.TUTORIAL_CHOOSE_CHAMPION, params);
        params = new ParamsMap();
        params.put("step_name", "building_finish");
        params.put("tutorial_id", Integer.valueOf(1));
        send(CommandProtocol.TUTORIAL_SERVICE, CommandProtocol.TUTORIAL_MARK_COMPLETE, params);
        restart();
        View congrats = await("TutorialCongratsDialogFragment").getView();
        ((EditText) congrats.findViewById(R.id.heroName)).setText("Maren");
        click(congrats.findViewById(R.id.btnSavePlayerName));

        // the offer: three of the guilds, a row with the guild's name, Join and an Info picture; Help says what Join
        // does; Join makes the player a conscript of the guild at once, then the tutorial's reward shows
        View offer = await("GuildJoinConscriptionDialog").getView();
        ListView guilds = (ListView) offer.findViewById(R.id.guildconscriptionlist);
        waitUntil(() -> guilds.getCount() == 3);
        String guild = ((TextView) seen(row(guilds, 0).findViewById(R.id.guild_list_item_name))).getText().toString();
        ImageView infoButton = seen(row(guilds, 0).findViewById(R.id.panel_layout));
        assertNotNull(infoButton.getDrawable());
        // the Info button's word, on its face; the word takes no tap from it
        assertEquals("Info", ((TextView) seen(((ViewGroup) infoButton.getParent()).getChildAt(1))).getText().toString());
        click(infoButton);
        assertEquals(guild, seenText(await("GuildInformationDialog").getView(), R.id.guild_name_label));
        close(shown("GuildInformationDialog"));
        assertEquals("Join", ((TextView) seen(row(guilds, 0).findViewById(R.id.request_button))).getText().toString());
        click(offer.findViewById(R.id.guild_description_help_button));
        assertTrue(((TextView) seen(await("GeneralDialog").getView().findViewById(R.id.gen_dialog_description)))
                .getText().toString().startsWith("Join makes you a conscript of the guild at once"));
        close(shown("GeneralDialog"));
        click(row(guilds, 0).findViewById(R.id.request_button));
        click(((ViewGroup) await("TutorialRewardDialogFragment").getView()).getChildAt(0));
        // Menu, Guild: the guild's information, the player one of its two members
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(await("RPGPlusMenuDialog").getView().findViewById(R.id.guild_button));
        View info = await("GuildInformationFragment").getView();
        waitUntil(() -> guild.equals(text(info, R.id.guild_information_guild_name)));
        assertEquals("2/20", text(info, R.id.guild_information_guild_members));
    }

    /** A player on another device (its first login makes a new player) takes a name and creates a guild. */
    private void guildFromAnotherDevice(String leader, String name, String tag) throws Exception {
        HttpURLConnection login = (HttpURLConnection) new URL(sServer.getServerUrl()
                + "/index.php/json_gateway?svc=BatchController.authenticate_iphone_md5_payload").openConnection();
        login.setDoOutput(true);
        login.getOutputStream().write(("[{\"udid\":\"" + leader + "-device\"},{},["
                + "{\"service\":\"profile.profile\",\"method\":\"save_username\",\"sequence_num\":1,"
                + "\"params\":[{\"username\":\"" + leader + "\"}]},"
                + "{\"service\":\"guilds.guilds\",\"method\":\"create_guild\",\"sequence_num\":2,"
                + "\"params\":[{\"name\":\"" + name + "\",\"tag\":\"" + tag + "\"}]}]]")
                .getBytes(StandardCharsets.UTF_8));
        JsonNode answer = new ObjectMapper().readTree(login.getInputStream());
        assertTrue("no guild made: " + answer,
                answer.path("responses").path(1).path("return_value").path("success").asBoolean());
    }

    /** Back closes the welcome news shown at a start past the tutorial. */
    private void closeWelcome() {
        back((DialogFragment) shown("WelcomeDialog"));
    }

    /** The Back key on a dialog, as a player presses it. */
    private static void back(Fragment fragment) {
        DialogFragment dialog = (DialogFragment) fragment;
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** The goal browser's cell of the goal of that name. */
    private static View cell(ListView goals, String name) {
        for (int i = 0; i < goals.getAdapter().getCount(); i++) {
            Object goal = goals.getAdapter().getItem(i);
            if (goal instanceof Goal && name.equals(((Goal) goal).mDisplayName)) {
                goals.setSelection(i);
                idle();
                return goals.getChildAt(i - goals.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no goal " + name);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The tutorial's mascot shows the text (in a bubble shown on the screen). */
    private boolean mascotSays(int text, Object... args) {
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(mActivity.getWindowManager())).getViews()) {
            if (window.isShown() && window.findViewById(R.id.textExp) != null
                    && mActivity.getString(text, args).equals(text(window, R.id.textExp))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Taps the view once the tutorial's arrow (a popup of one image) shows beside it, as a player follows the arrow;
     * a view in a scrolling column is swiped to first. The arrow is read whole on the screen, and no arrow lies over
     * the view.
     */
    private void tapTheArrowed(View view) throws InterruptedException {
        seen(view);
        waitUntil(() -> arrowAt(view, true) != null);
        seen(arrowAt(view, true));
        assertNull("an arrow lies over " + view, arrowAt(view, false));
        click(view);
        settle();
    }

    /** The tutorial's arrow (its popup's content) beside the view, or over it, or null. */
    private View arrowAt(View view, boolean beside) {
        Rect near = new Rect();
        if (!view.getGlobalVisibleRect(near)) {
            return null;
        }
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(mActivity.getWindowManager())).getViews()) {
            View content = window instanceof ViewGroup ? ((ViewGroup) window).getChildAt(0) : null;
            // a window of this map (a finished map's windows stay in the list)
            if (window.isShown() && window.getContext() == mActivity
                    && window.getLayoutParams() instanceof WindowManager.LayoutParams
                    && content instanceof RelativeLayout && ((RelativeLayout) content).getChildCount() == 1
                    && ((RelativeLayout) content).getChildAt(0) instanceof ImageView) {
                int[] at = new int[2];
                content.getLocationOnScreen(at);
                Rect arrow = new Rect(at[0], at[1], at[0] + content.getWidth(), at[1] + content.getHeight());
                Rect reach = new Rect(near);
                if (beside) {
                    reach.inset(-arrow.width(), -arrow.height());
                }
                if (Rect.intersects(reach, arrow)) {
                    return content;
                }
            }
        }
        return null;
    }

    /** The fragment, once it is shown. */
    private Fragment await(String name) throws InterruptedException {
        waitUntil(() -> find(mActivity.getSupportFragmentManager(), name) != null);
        return shown(name);
    }

    private interface Condition {
        boolean holds();
    }

    private interface Lookup<T> {
        T find();
    }

    /**
     * Idles the main looper (the server and the database answer on their threads) until the condition holds, for up
     * to two minutes of the real clock, as a player waits on a loaded machine.
     */
    private static void waitUntil(Condition condition) throws InterruptedException {
        waitUntil(condition, Duration.ofMillis(500));
    }

    /** The same wait, each step moving the game's clock that far on. */
    private static void waitUntil(Condition condition, Duration step) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 120000; !condition.holds() && System.currentTimeMillis() < end; ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
        assertTrue("waited in vain", condition.holds());
    }

    private static <T> T waitFor(Lookup<T> lookup) throws InterruptedException {
        waitUntil(() -> lookup.find() != null);
        return lookup.find();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** A tap on the middle of a tile of the hood's grid. */
    private void tapTile(int column, int row) {
        touch(IsoMath.projectFromGridToCamera(0.5f - row, 0.5f - column, 0));
    }

    /** A tap on the accept button under the object being placed. */
    private void tapAccept(PlayerMapObject object) {
        RectF bounds = object.mBuildingControl.getChildAt(3).getBounds();
        touch(new PointF(bounds.centerX(), bounds.centerY()));
    }

    /** A tap at a point of the scene. */
    private void touch(PointF point) {
        PointF at = mActivity.mMapView.mRenderer.globalToScreen(point.x, point.y, new PointF());
        long time = SystemClock.uptimeMillis();
        mActivity.mMapView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        mActivity.mMapView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        idle();
    }
}

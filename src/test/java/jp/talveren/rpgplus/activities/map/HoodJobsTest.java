package jp.talveren.rpgplus.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.funzio.pure2D.DisplayObject;
import com.funzio.pure2D.containers.DisplayGroup;
import com.funzio.pure2D.gl.gl10.textures.Texture;
import com.funzio.pure2D.shapes.Sprite;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.controller.HoodController;
import jp.talveren.rpgplus.activities.map.controller.HoodLayoutController;
import jp.talveren.rpgplus.activities.map.controller.NeighborHoodController;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.displays.ExpansionTile;
import jp.talveren.rpgplus.displays.Icon;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.displays.PlayerMapObject;
import jp.talveren.rpgplus.displays.TexturedQuad;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;
import jp.talveren.rpgplus.fragments.store.PropAdapter;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalPlayerBuilding;
import jp.talveren.rpgplus.utils.IsoMath;

import org.junit.Before;
import org.junit.Test;

/**
 * The hood's jobs, played from the map screen by a player past the tutorial, whose town is the game data's (a farm
 * and a castle, ready to collect), with 10,000 money and 20 gold. The farm's production takes seconds, so the tests
 * let time pass on both clocks: the server's (real time) and the game's (the looper's).
 */
public class HoodJobsTest extends MapScreenTest {

    private ActivePlayer mPlayer;

    /** Each test is a new player: a new stand-in server. */
    @Before
    @Override
    public void startMap() throws Exception {
        stopServer();
        super.startMap();
    }

    @Test
    public void farmIsCollectedTwiceUpgradedSpedUpAndSold() throws Exception {
        enterHood();
        MapPlayerBuilding farm = building("farm");
        tap(farm);
        assertEquals(10100, mPlayer.getMoney());
        // the next harvest is ready (the collect icon is up) once the farm's output time has passed
        waitUntil(() -> farm.mPlayerBuilding.mState == LocalPlayerBuilding.State.Completed);
        tap(farm);
        assertEquals(10200, mPlayer.getMoney());

        tap(farm);
        View dialog = shown("BuildingDialog").getView();
        assertEquals("Level 1", text(dialog, R.id.dialog_building_title_text));
        click(dialog.findViewById(R.id.dialog_building_finish_button));
        View upgrade = shown("UpgradeBuildingDialog").getView();
        // what the upgrade gives (the farm's output now -> next), and only Upgrade with its price
        View values = upgrade.findViewById(R.id.current_upgrade_value_container);
        assertEquals("100", seenText(values, R.id.current_cap_text));
        assertEquals("150", seenText(values, R.id.next_cap_text));
        assertFalse(upgrade.findViewById(R.id.upgrade_now_btn).isShown());
        assertFalse(upgrade.findViewById(R.id.gold_cost_text_view).isShown());
        assertEquals("1,000", seenText(upgrade, R.id.monetary_cost_text));
        click(upgrade.findViewById(R.id.upgrade_btn));
        settle();
        // the upgrade's request took the two collects to the server, which paid them
        assertEquals(9200, mPlayer.getMoney());
        assertTrue(farm.mPlayerBuilding.isUpgrading());
        // upgrading, only the speed-up shows: it costs the gold of the hours left (6 an hour), the server takes it
        assertFalse(upgrade.findViewById(R.id.upgrade_btn).isShown());
        assertFalse(upgrade.findViewById(R.id.monetary_cost_text).isShown());
        assertEquals("6", seenText(upgrade, R.id.gold_cost_text_view));
        click(upgrade.findViewById(R.id.upgrade_now_btn));
        click(shown("ConfirmUpgradeNowDialog").getView()
                .findViewById(R.id.upgrade_building_completed_apply_upgrade_button));
        settle();
        assertEquals(14, mPlayer.getGold());
        assertFalse(farm.mPlayerBuilding.isUpgrading());

        tap(farm);
        dialog = shown("BuildingDialog").getView();
        assertEquals("Level 2", text(dialog, R.id.dialog_building_title_text));
        click(dialog.findViewById(R.id.dialog_building_sell_button));
        click(shown("PlayerObjectSellDialog").getView().findViewById(R.id.hood_building_info_button_positive));
        settle();
        // half the farm's price comes back; the castle is left
        assertEquals(9450, mPlayer.getMoney());
        assertEquals("[Castle 26,20 SE]", town());
    }

    @Test
    public void farmAndFountainAreBoughtPlacedAndMoved() throws Exception {
        enterHood();
        View store = openStore();
        AdapterView<?> list = (AdapterView<?>) store.findViewById(R.id.item_list_content);
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals("farm", text(list.getChildAt(0), R.id.title_text));
        assertEquals("500", seenText(list.getChildAt(0), R.id.cost_text));
        click(list.getChildAt(0).findViewById(R.id.container_layout));
        waitUntil(() -> RPGPlusApplication.controller().mCurrentController instanceof HoodLayoutController);
        MapPlayerBuilding farm = (MapPlayerBuilding) RPGPlusApplication.mapModel().mTempSelected;
        // on the town's farm it collides: the layout says so and nothing is bought
        tapTile(20, 20);
        tapAccept(farm);
        click(shown("HoodLayoutErrorDialog").getView().findViewById(R.id.dialog_main_control));
        tapTile(30, 30);
        tapAccept(farm);
        settle();
        // the bought farm is placed once the game is back in the hood
        waitUntil(() -> RPGPlusApplication.controller().mCurrentController instanceof HoodController);
        assertEquals(9500, mPlayer.getMoney());
        assertTrue(farm.mPlayerBuilding.isConstructing());
        // added to the map from its preview, it draws one image, not the preview's too
        int quads = 0;
        for (int i = 0; i < farm.getNumChildren(); i++) {
            quads += farm.getChildAt(i) instanceof TexturedQuad ? 1 : 0;
        }
        assertEquals(1, quads);
        // its half hour's construction is finished now for the gold of the time left (6 an hour)
        tap(farm);
        View building = shown("BuildingDialog").getView();
        assertEquals("3", seenText(building, R.id.dialog_building_finish_button_gold_cost));
        // over the price, the gold picture
        assertNotNull(((ImageView) seen(building.findViewById(R.id.dialog_building_finish_button_gold_icon)))
                .getDrawable());
        click(building.findViewById(R.id.dialog_building_finish_button));
        settle();
        assertEquals(17, mPlayer.getGold());
        assertEquals(LocalPlayerBuilding.State.Producing, farm.mPlayerBuilding.mState);

        tap(farm);
        click(shown("BuildingDialog").getView().findViewById(R.id.dialog_building_move_button));
        tapTile(36, 36);
        tapAccept(farm);
        assertTrue(RPGPlusApplication.controller().mCurrentController instanceof HoodController);

        store = openStore();
        click(store.findViewById(R.id.store_buildings_tab_props));
        AdapterView<?> props = (AdapterView<?>) store.findViewById(R.id.item_list_content);
        waitUntil(() -> props.getAdapter() instanceof PropAdapter && props.getChildCount() > 0);
        View fountainTile = tile(props, R.id.name_text, "fountain");
        assertEquals("400", seenText(fountainTile, R.id.cost_text));
        click(fountainTile);
        waitUntil(() -> RPGPlusApplication.controller().mCurrentController instanceof HoodLayoutController);
        PlayerMapObject fountain = (PlayerMapObject) RPGPlusApplication.mapModel().mTempSelected;
        tapTile(24, 30);
        // turned once before it is bought: from SE to SW
        tapRotate(fountain);
        tapAccept(fountain);
        settle();
        waitUntil(() -> RPGPlusApplication.controller().mCurrentController instanceof HoodController);
        assertEquals(9100, mPlayer.getMoney());

        // the server kept them where and as the player put them
        restart();
        assertEquals(9100, RPGPlusApplication.gameModel().mActivePlayer.getMoney());
        assertEquals("[Castle 26,20 SE, farm 20,20 SE, farm 36,36 SE, fountain 24,30 SW]", town());
    }

    @Test
    public void towerWonInGreenwoodIsRaidedAndRepaired() throws Exception {
        playerWithTheTutorialsChampion();
        mPlayer = RPGPlusApplication.gameModel().mActivePlayer;
        // Greenwood's first mastery level (two goblins) gives a guard tower; each goblin drops a tree
        travelWithTheHoodButton();
        killGoblins(2);
        Fragment mastery = shown("AreaMasteryDialog");
        waitFor((TextView) mastery.getView().findViewById(R.id.mastery_progress_skill_points_text));
        close(mastery);
        settle();

        // the next start is at home; from the inventory the tower is placed, then a tree turned from SE to SW
        restart();
        close(shown("WelcomeDialog"));
        PlayerMapObject tower = placeFromTheInventory("Guard Tower");
        tapTile(30, 30);
        tapAccept(tower);
        settle();
        PlayerMapObject tree = placeFromTheInventory("Tree");
        tapTile(24, 30);
        tapRotate(tree);
        tapAccept(tree);
        settle();

        // another device's player (archer: attack 10 + 14) raids the town (defense 10 + the swordsman's 8) and wins
        raidFromAnotherDevice();
        restart();
        close(shown("WelcomeDialog"));
        assertEquals("[Castle 26,20 SE, farm 20,20 SE, guard_tower 30,30 SE, tree 24,30 SW]", town());
        // the raid took the tower 6 of its 400 health: the tower shows the repair icon
        MapPlayerBuilding damaged = building("guard_tower");
        assertEquals(394, damaged.mPlayerBuilding.mPlayerBuilding.mCurrentHealth);
        DisplayObject icon = repairIcon(damaged);
        assertTrue(icon.isVisible());
        // a tap repairs it; the repair goes to the server with the game's next sync, a minute on, and the server takes
        // it (a refusal would give the damage back)
        tap(damaged);
        assertEquals(400, damaged.mPlayerBuilding.mPlayerBuilding.mCurrentHealth);
        assertFalse(icon.isVisible());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle();
        assertEquals(400, damaged.mPlayerBuilding.mPlayerBuilding.mCurrentHealth);
    }

    @Test
    public void cellIsExpandedFinishedNowAndTheNextNeedsMoreMoney() throws Exception {
        enterHood();
        tapCell(1, 0);
        View expand = shown("ExpandHoodDialog").getView();
        assertEquals("5000", text(expand, R.id.txtCurrencyCost));
        assertEquals("1:00:00", text(expand, R.id.txtTime));
        click(expand.findViewById(R.id.btnStartExpand));
        click(mActivity.findViewById(R.id.expansion_view_confirm_button));
        settle();
        assertEquals(5000, mPlayer.getMoney());
        View progress = shown("ExpansionInProgressDialog").getView();
        // the hour left costs 6 gold, here and on the server
        assertEquals("6", text(progress, R.id.txtInstantCost));
        click(progress.findViewById(R.id.btnExpandImmediately));
        settle();
        assertEquals(14, mPlayer.getGold());
        click(shown("ExpansionCompleteDialog").getView().findViewById(R.id.btnAcknowledge));
        assertEquals(3, (int) RPGPlusApplication.gameModel().mPlayerMap.mExpansionMap.get(0).get(1));

        // the cell beside the new one is for sale at the next expansion's price, more than the player has
        tapCell(0, 0);
        expand = shown("ExpandHoodDialog").getView();
        assertEquals("80000", text(expand, R.id.txtCurrencyCost));
        click(expand.findViewById(R.id.btnStartExpand));
        click(mActivity.findViewById(R.id.expansion_view_confirm_button));
        shown("NeedMoreCurrencyDialog");
        assertEquals(5000, mPlayer.getMoney());
    }

    @Test
    public void allysHoodIsVisitedWithItsReward() throws Exception {
        enterHood();
        click(mActivity.findViewById(R.id.requests_imagebutton));
        ListView requests = (ListView) shown("MafiaRequestsFragment").getView().findViewById(android.R.id.list);
        // the player taps the first row the list shows
        click(row(requests, 0).findViewById(R.id.visit_button));
        settle();
        TabHost tabs = (TabHost) shown("MafiaFragment").getView().findViewById(android.R.id.tabhost);
        click(tabs.getTabWidget().getChildTabViewAt(3));
        ListView allies = (ListView) shown("MafiaMobFragment").getView().findViewById(R.id.mafia_list);
        waitUntil(() -> allies.getAdapter().getCount() > allies.getFooterViewsCount());
        View sela = row(allies, 0);
        assertEquals("Sela", text(sela, R.id.mob_name));
        // leaving, the town's ready buildings are collected
        long money = mPlayer.getMoney();
        for (MapObject object : RPGPlusApplication.mapModel().mAllObjects) {
            LocalPlayerBuilding building = ((MapPlayerBuilding) object).mPlayerBuilding;
            money += building.mState == LocalPlayerBuilding.State.Completed ? building.harvestQuantity() : 0;
        }
        click(sela.findViewById(R.id.visit_button));
        waitUntil(() -> find(mActivity.getSupportFragmentManager(), "MafiaVisitRewardFragment") != null);

        assertTrue(RPGPlusApplication.controller().mCurrentController instanceof NeighborHoodController);
        assertEquals("Sela's Town", ((TextView) mActivity.findViewById(R.id.neighborUsername)).getText().toString());
        // Sela's buildings, not the player's
        String selaId = RPGPlusApplication.mapModel().mNeighborInfo.mNeighbor.mPlayerId;
        for (MapObject object : RPGPlusApplication.mapModel().mAllObjects) {
            assertEquals(selaId, ((MapPlayerBuilding) object).mPlayerBuilding.mPlayerBuilding.mPlayerId);
        }
        assertEquals(RPGPlusApplication.mapModel().mNeighborInfo.mNeighborBuildings.size(),
                RPGPlusApplication.mapModel().mAllObjects.size());
        // a day's first visit pays 25 a level of the ally (Sela is level 3)
        View reward = shown("MafiaVisitRewardFragment").getView();
        assertEquals("You visited Sela", text(reward, R.id.title));
        assertEquals("75", seenText(reward, R.id.cash));
        // over the number, the money picture says what it is
        assertNotNull(((ImageView) seen(reward.findViewById(R.id.cash_icon))).getDrawable());
        settle();
        assertEquals(money + 75, mPlayer.getMoney());
    }

    /** Starts past the tutorial, in the town, the welcome dialog closed. */
    private void enterHood() throws Exception {
        finishTutorialAndRestart();
        waitUntil(() -> RPGPlusApplication.mapModel().mGrid != null);
        ((DialogFragment) shown("WelcomeDialog")).getDialog().onBackPressed();
        idle();
        mPlayer = RPGPlusApplication.gameModel().mActivePlayer;
    }

    /** Menu, Store: the buildings tab. */
    private View openStore() {
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.store_button));
        return shown("StoreBuildingsFragment").getView();
    }

    /** Menu, Inventory, Buildings/Props: a tap on the named tile; the game goes home and the object is to be placed. */
    private PlayerMapObject placeFromTheInventory(String name) throws InterruptedException {
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.inventory_button));
        TabHost tabs = (TabHost) shown("InventoryMainTabFragment").getView().findViewById(android.R.id.tabhost);
        click(tabs.getTabWidget().getChildTabViewAt(1));
        View tile = null;
        for (int i = 0; i < 200 && tile == null; i++) {
            idle();
            tile = tile(shown("InventoryMainTabFragment").getView(), R.id.item_name, name);
        }
        assertNotNull(name + " is not in the inventory", tile);
        click(tile);
        waitUntil(() -> RPGPlusApplication.controller().mCurrentController instanceof HoodLayoutController
                && RPGPlusApplication.mapModel().mTempSelected != null);
        return (PlayerMapObject) RPGPlusApplication.mapModel().mTempSelected;
    }

    /** The shown tile (the view that takes the tap) whose name text (textId) is the name, or null. */
    private static View tile(View view, int textId, String name) {
        if (view.getId() == textId && view.isShown() && name.equals(((TextView) view).getText().toString())) {
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tile(((ViewGroup) view).getChildAt(i), textId, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Another device's player logs in to the server (a new player, as any device's first login makes one), picks the
     * tutorial's archer and raids this player's town.
     */
    private void raidFromAnotherDevice() throws Exception {
        HttpURLConnection login = (HttpURLConnection) new URL(sServer.getServerUrl()
                + "/index.php/json_gateway?svc=BatchController.authenticate_iphone_md5_payload").openConnection();
        login.setDoOutput(true);
        login.getOutputStream().write(("[{\"udid\":\"another-device\"},{},["
                + "{\"service\":\"tutorials.tutorials\",\"method\":\"select_starting_item\",\"sequence_num\":1,"
                + "\"params\":[{\"tutorial_start_item_id\":2}]},"
                + "{\"service\":\"battle.battle\",\"method\":\"fight\",\"sequence_num\":2,"
                + "\"params\":[{\"rival_id\":\"" + mPlayer.getPlayerID() + "\",\"is_raid\":true}]}]]")
                .getBytes(StandardCharsets.UTF_8));
        JsonNode answer = new ObjectMapper().readTree(login.getInputStream());
        assertTrue("the raid was not won: " + answer,
                answer.path("responses").path(1).path("return_value").path("result").path("success").asBoolean());
    }

    /** The icon over the building that shows the repair picture. */
    private DisplayObject repairIcon(MapPlayerBuilding building) {
        Texture repair = ((RPGPlusTextureManager) mActivity.mMapView.mRenderer.getTextureManager())
                .createDrawableTexture(R.drawable.map_buildings_repairable, null);
        for (int i = 0; i < building.getNumChildren(); i++) {
            if (building.getChildAt(i) instanceof Icon
                    && ((Sprite) ((DisplayGroup) building.getChildAt(i)).getChildAt(0)).getTexture() == repair) {
                return building.getChildAt(i);
            }
        }
        throw new AssertionError("the building has no repair icon");
    }

    private static MapPlayerBuilding building(String name) {
        for (MapObject object : RPGPlusApplication.mapModel().mAllObjects) {
            if (object instanceof MapPlayerBuilding
                    && name.equals(((MapPlayerBuilding) object).mPlayerBuilding.mBuilding.mName)) {
                return (MapPlayerBuilding) object;
            }
        }
        throw new AssertionError("no " + name + " in the hood");
    }

    /**
     * The town's buildings and props with their tiles, sorted: the order the map holds them in varies from run to run
     * (seen under load), the town does not.
     */
    private static String town() {
        List<String> town = new ArrayList<>();
        for (MapObject object : RPGPlusApplication.mapModel().mAllObjects) {
            PlayerMapObject placed = (PlayerMapObject) object;
            String name = placed instanceof MapPlayerBuilding ? ((MapPlayerBuilding) placed).mPlayerBuilding.mBuilding.mName
                    : ((jp.talveren.rpgplus.displays.MapPlayerProp) placed).mProp.mName;
            town.add(name + ' ' + placed.getMapColumn() + ',' + placed.getMapRow() + ' ' + placed.mIsoDirection);
        }
        Collections.sort(town);
        return town.toString();
    }

    /** Lets time pass, on both clocks, until the state is reached (at most 20 s), or fails. */
    private void waitUntil(BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 400 && !state.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("the game did not get there", state.getAsBoolean());
    }

    /**
     * Waits until the server has answered every command sent (a synchronous one takes the others along) and the game
     * has applied the answer, as the player sees it: the wait dialog closes (a building's answer is applied by a
     * database task, after the command has left the queue).
     */
    private void settle() throws InterruptedException {
        waitUntil(() -> RPGPlusApplication.controller().mCommandQueue.getCommandQueueSize() == 0 && WaitDialog.isClose());
        idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger's tap on the map, on a point of the object. */
    private void tap(MapObject object) {
        PointF at = object.getPosition();
        for (int r = 0; r < 200; r += 4) {
            for (int dx = -r; dx <= r; dx += 4) {
                for (int dy = -r; dy <= r; dy += 4) {
                    if (object.contains(at.x + dx, at.y + dy)) {
                        touch(new PointF(at.x + dx, at.y + dy));
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no point of the object");
    }

    /** A tap on the middle of a tile of the hood's grid. */
    private void tapTile(int column, int row) {
        touch(IsoMath.projectFromGridToCamera(0.5f - row, 0.5f - column, 0));
    }

    /** A tap on the rotate button under the object being placed. */
    private void tapRotate(PlayerMapObject object) {
        RectF bounds = object.mBuildingControl.getChildAt(2).getBounds();
        touch(new PointF(bounds.centerX(), bounds.centerY()));
    }

    /** A tap on the accept button under the object being placed. */
    private void tapAccept(PlayerMapObject object) {
        RectF bounds = object.mBuildingControl.getChildAt(3).getBounds();
        touch(new PointF(bounds.centerX(), bounds.centerY()));
    }

    /** A tap on an expansion cell for sale. */
    private void tapCell(int x, int y) throws InterruptedException {
        ExpansionTile cell = RPGPlusApplication.mapModel().mExpansionMap.getPurchasableTileAt(x, y);
        assertNotNull("the cell is not for sale", cell);
        touch(new PointF(cell.getBounds().centerX(), cell.getBounds().centerY()));
        // the renderer's next frame opens the dialog
        waitUntil(() -> find(mActivity.getSupportFragmentManager(), "ExpandHoodDialog") != null);
    }

    /** A tap at a point of the scene. */
    private void touch(PointF point) {
        PointF screen = new PointF();
        mActivity.mMapView.mRenderer.globalToScreen(point.x, point.y, screen);
        long now = SystemClock.uptimeMillis();
        mActivity.mMapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, screen.x, screen.y, 0));
        mActivity.mMapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, screen.x, screen.y, 0));
        idle();
    }
}

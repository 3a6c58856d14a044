package jp.talveren.rpgplus.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.funzio.pure2D.DisplayObject;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.controller.AreaController;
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
 * Playing the map (jobs 3-7): refills, travel, jobs in areas, area mastery. Each test starts as a player who has
 * picked the tutorial's champion and finished the tutorial, through the client's own commands, and plays from the
 * map screen with taps on the HUD, the menus and the map.
 */
public class MapPlayJobsTest extends MapScreenTest {

    /** Each test plays a new player: the device keeps its id between tests, so the next test gets a new server. */
    @After
    public void newServerForTheNextTest() {
        stopServer();
    }

    @Test
    public void energyBarSaysFullOrBuysTheRefill() throws Exception {
        playerWithTheTutorialsChampion();
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        click(mActivity.findViewById(R.id.hudEnergyBar));
        View full = shown("GeneralDialog").getView();
        assertTrue(texts(full).contains(mActivity.getString(R.string.energy_full)));
        click(full.findViewById(R.id.gen_diag_info_ok));

        travelWithTheHoodButton();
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
        assertNull("the refill dialog stays", find(mActivity.getSupportFragmentManager(), "OutOfResourceDialogFragment"));
    }

    @Test
    public void mapMenuAndHoodButtonTravel() throws Exception {
        playerWithTheTutorialsChampion();
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.map_button));
        View menu = shown("MapMenuDialog").getView();
        ViewPager pager = (ViewPager) menu.findViewById(R.id.mapmenu_viewpager);
        for (int i = 0; i < 200 && (pager.getAdapter() == null || pager.getChildCount() == 0); i++) {
            Thread.sleep(20);
            idle();
        }
        // the areas a player travels to, by name: Greenwood, Stonepass and the tutorial's Coliseum
        View greenwood = null;
        for (TextView name : textViews(pager)) {
            if ("GREENWOOD".equals(name.getText().toString())) {
                greenwood = name;
                while (!greenwood.hasOnClickListeners()) {
                    greenwood = (View) greenwood.getParent();
                }
            }
        }
        assertNotNull("Greenwood is not listed", greenwood);
        assertTrue(texts(pager).contains("STONEPASS"));
        // the row takes taps once its mastery is read
        for (int i = 0; i < 200 && greenwood.getTag() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        travelFrom(greenwood);
        assertEquals("Greenwood", RPGPlusApplication.mapModel().getArea().mName);
        assertTrue(RPGPlusApplication.controller().mCurrentController instanceof AreaController);

        // the hood button goes home and back to the area left
        travelFrom(mActivity.findViewById(R.id.move_area_imageview));
        assertTrue(RPGPlusApplication.controller().mCurrentController instanceof HoodController);
        travelFrom(mActivity.findViewById(R.id.move_area_imageview));
        assertEquals("Greenwood", RPGPlusApplication.mapModel().getArea().mName);
        // the map takes taps again: a goblin's job runs
        int energy = RPGPlusApplication.gameModel().mActivePlayer.getEnergy();
        attack(goblin());
        assertEquals(energy - 1, RPGPlusApplication.gameModel().mActivePlayer.getEnergy());
    }

    @Test
    public void aGoblinDiesAfterThreeHitsAndDropsItsLoot() throws Exception {
        playerWithTheTutorialsChampion();
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        travelWithTheHoodButton();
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

        // picked up, the loot leaves the map
        tap(coins);
        tap(tree);
        assertTrue(RPGPlusApplication.mapModel().mMapLoots.isEmpty());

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
        back("AreaMasteryDialog");

        long money = player.getMoney();
        int skillPoints = player.getSkillPoints();
        for (int kill = 0; kill < 2; kill++) {
            EnemyDisplay goblin = goblin();
            while (!goblin.isDead()) {
                attack(goblin);
            }
        }
        View complete = shown("AreaMasteryDialog").getView();
        assertEquals(mActivity.getString(R.string.area_mastery_complete_text, "Greenwood"),
                ((TextView) complete.findViewById(R.id.area_mastery_complete_text)).getText().toString());
        waitForTheServer();
        // two goblins' money and the level's reward: 100 coins, a skill point and a tree
        assertEquals(money + 2 * 40 + 100, player.getMoney());
        assertEquals(skillPoints + 1, player.getSkillPoints());

        // the next start shows the second level
        restart();
        back("WelcomeDialog");
        travelWithTheHoodButton();
        assertEquals(2, RPGPlusApplication.mapModel().mAreaMastery.getMasteryLevel());
        assertEquals(skillPoints + 1, RPGPlusApplication.gameModel().mActivePlayer.getSkillPoints());
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * The tutorial's first step as the client sends it, the champion picked; then the tutorial ends and the game
     * starts again. The welcome popup of the start is closed with Back.
     */
    private void playerWithTheTutorialsChampion() throws Exception {
        ParamsMap params = new ParamsMap();
        params.put("tutorial_start_item_id", Integer.valueOf(1));
        send(CommandProtocol.TUTORIAL_SERVICE, CommandProtocol.TUTORIAL_CHOOSE_CHAMPION, params);
        finishTutorialAndRestart();
        back("WelcomeDialog");
    }

    /** The Back key on the dialog shown. */
    private void back(String dialog) {
        ((DialogFragment) shown(dialog)).getDialog().onBackPressed();
        idle();
    }

    /** From the hood, the hood button travels to the newest area the player may visit, Greenwood. */
    private void travelWithTheHoodButton() throws InterruptedException {
        travelFrom(mActivity.findViewById(R.id.move_area_imageview));
        assertEquals("Greenwood", RPGPlusApplication.mapModel().getArea().mName);
    }

    private void travelFrom(View button) throws InterruptedException {
        Object from = RPGPlusApplication.controller().mCurrentController;
        // the HUD's buttons take one tap a second
        idle();
        idle();
        click(button);
        waitForTravel(from);
    }

    /** Waits until a travel the last tap started has ended: a new controller runs the map, which takes taps. */
    private void waitForTravel(Object from) throws InterruptedException {
        for (int i = 0; i < 400 && (RPGPlusApplication.controller().mCurrentController == from
                || mActivity.isTraveling() || mActivity.mMapView.isPaused()); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("the travel does not end", RPGPlusApplication.controller().mCurrentController != from
                && !mActivity.isTraveling() && !mActivity.mMapView.isPaused());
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

    private static EnemyDisplay goblin() {
        for (EnemyDisplay enemy : RPGPlusApplication.mapModel().mCharacters) {
            if (enemy.getEnemyData().mId == 1 && !enemy.isDead()) {
                return enemy;
            }
        }
        StringBuilder b = new StringBuilder();
        for (EnemyDisplay enemy : RPGPlusApplication.mapModel().mCharacters) {
            b.append(enemy.getEnemyData().mId).append(enemy.isDead() ? "dead " : " ");
        }
        throw new AssertionError("no goblin in the area: " + b + " area " + RPGPlusApplication.mapModel().getArea().mName);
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

    /** A job as a player starts it, two taps on the target, and the wait until its animation has played. */
    private void attack(MapObject target) throws InterruptedException {
        tap(target);
        assertTrue("the tap did not select " + target.getName(), target.mSelected);
        tap(target);
        AreaController controller = (AreaController) RPGPlusApplication.controller().mCurrentController;
        // the job's animation steps wait up to a second (real time) each for their LWF animation
        for (int i = 0; i < 300 && controller.mExecutor.isBusy(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertFalse("the job does not end", controller.mExecutor.isBusy());
    }

    /** A finger's tap on the object; when it is off the screen, the finger first drags the map towards it. */
    private void tap(DisplayObject object) {
        PointF screen = pointOf(object);
        for (int drag = 0; drag < 20 && screen == null; drag++) {
            PointF at = new PointF();
            mActivity.mMapView.mRenderer.globalToScreen(object.getPosition().x, object.getPosition().y, at);
            float x = mActivity.mMapView.getWidth() / 2f;
            float y = mActivity.mMapView.getHeight() / 2f;
            float dx = Math.max(-100, Math.min(100, x - at.x));
            float dy = Math.max(-100, Math.min(100, y - at.y));
            long now = SystemClock.uptimeMillis();
            mActivity.mMapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int step = 1; step <= 5; step++) {
                mActivity.mMapView.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20,
                        MotionEvent.ACTION_MOVE, x + dx * step / 5, y + dy * step / 5, 0));
            }
            mActivity.mMapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
            idle();
            screen = pointOf(object);
        }
        assertNotNull("no point of the object on the screen", screen);
        long now = SystemClock.uptimeMillis();
        assertTrue(mActivity.mMapView.dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, screen.x, screen.y, 0)));
        mActivity.mMapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, screen.x, screen.y, 0));
        idle();
    }

    /** A point of the screen where the object is the front one, or null. */
    private PointF pointOf(DisplayObject object) {
        MapScene scene = mActivity.mMapView.mRenderer;
        PointF at = object.getPosition();
        for (int r = 0; r < 300; r += 4) {
            for (int dx = -r; dx <= r; dx += 4) {
                for (int dy = -r; dy <= r; dy += 4) {
                    PointF point = new PointF(at.x + dx, at.y + dy);
                    PointF screen = new PointF();
                    scene.globalToScreen(point.x, point.y, screen);
                    if (object.contains(point.x, point.y) && screen.x >= 0 && screen.y >= 0
                            && screen.x < mActivity.mMapView.getWidth() && screen.y < mActivity.mMapView.getHeight()
                            && frontAt(scene, point) == object) {
                        return screen;
                    }
                }
            }
        }
        return null;
    }

    /** What a tap at the point reaches first: the loot, then the front-most object of the map. */
    private static DisplayObject frontAt(MapScene scene, PointF point) {
        for (MapLoot loot : RPGPlusApplication.mapModel().mMapLoots) {
            if (loot.contains(point.x, point.y)) {
                return loot;
            }
        }
        for (int i = scene.mMapLayer.getNumChildren() - 1; i >= 0; i--) {
            if (scene.mMapLayer.getChildAt(i).contains(point.x, point.y)) {
                return scene.mMapLayer.getChildAt(i);
            }
        }
        return null;
    }

    private static List<TextView> textViews(View view) {
        List<TextView> found = new ArrayList<TextView>();
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(textViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        for (TextView text : textViews(view)) {
            texts.add(text.getText().toString());
        }
        return texts;
    }
}

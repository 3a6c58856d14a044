package jp.talveren.rpgplus.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.uilib.adapter.AbstractNTileAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The store, gems and inventory jobs from the map screen: crates bought and opened, special items bought and used,
 * gems bought through the billing stand-in, the free gems screen. Each test is a new player (a new stand-in server),
 * who starts with 20 gems.
 */
public class StoreJobsTest extends MapScreenTest {

    @Before
    @Override
    public void startMap() throws Exception {
        stopServer();
        super.startMap();
        pastTheTutorial();
    }

    @After
    public void takeGemsOffSale() {
        IabHelper.clearPurchases();
    }

    @Test
    public void heroCrateTakesGemsShowsTheWonHeroAndAThirdNeedsMoreGems() throws Exception {
        // the player turns the summon animation on in the settings
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        Fragment menu = shown("RPGPlusMenuDialog");
        click(menu.getView().findViewById(R.id.more_button));
        click(menu.getView().findViewById(R.id.more_page_settings_button));
        click(shown("SettingsDialog").getView().findViewById(R.id.settings_page_show_ee_animation_toggle));
        close(shown("SettingsDialog"));
        close(shown("RPGPlusMenuDialog"));
        String[] heroes = {"Swordsman", "Archer", "Knight"};
        for (int gems = 10; gems >= 0; gems -= 10) {
            click(crateTile("Hero Crate").findViewById(R.id.root_view));
            // its cost is paid in gems: the gem picture beside it
            assertNotNull(((ImageView) seen(shown("StoreBuyItemDialog").getView()
                    .findViewById(R.id.dialog_store_buy_crate_cost_type))).getDrawable());
            click(shown("StoreBuyItemDialog").getView().findViewById(R.id.dialog_store_buy_crate_back));
            // the hero is summoned (the stand-in's summon animation ends before a finger reaches Skip): its card
            TextView name = (TextView) waitShown("UnitDetailCardFrontFragment").getView()
                    .findViewById(R.id.layout_unit_detail_card_front_name);
            assertTrue(name.getText() + " is not in the crate", Arrays.asList(heroes).contains(name.getText().toString()));
            assertEquals(gems, RPGPlusApplication.gameModel().mActivePlayer.getGold());
            close(shown("UnitDetailDialog"));
        }
        click(crateTile("Hero Crate").findViewById(R.id.root_view));
        click(shown("StoreBuyItemDialog").getView().findViewById(R.id.dialog_store_buy_crate_back));
        close(shown("NeedMoreCurrencyDialog"));
        assertEquals(0, RPGPlusApplication.gameModel().mActivePlayer.getGold());
        // the two heroes won are the player's: Menu, Heroes, Units lists them
        close(shown("StoreBuyItemDialog"));
        close(shown("RPGPlusMenuDialog"));
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.heroes_button));
        click(shown("HeroesMenuFragment").getView().findViewById(R.id.units_button));
        AdapterView<?> units = (AdapterView<?>) shown("MainDeckItemsFragment").getView().findViewById(R.id.main);
        assertEquals(2, ((AbstractNTileAdapter<?>) units.getAdapter()).getList().size());
    }

    @Test
    public void freeCrateOnceThenItsTimer() throws Exception {
        View daily = crateTile("Daily Crate");
        assertEquals(mActivity.getString(R.string.store_crate_free), ((TextView) daily.findViewById(R.id.text_cost)).getText());
        // its tile reads the chance of its rarer hero: the Blademaster, one of its two gifts
        assertEquals("50% chance of rare", seenText(daily, R.id.text_timer));
        click(daily.findViewById(R.id.root_view));
        // a hero of its set, and its guaranteed Supply Crate
        TextView name = (TextView) waitShown("UnitDetailCardFrontFragment").getView()
                .findViewById(R.id.layout_unit_detail_card_front_name);
        assertTrue(Arrays.asList("Swordsman", "Blademaster").contains(name.getText().toString()));
        assertEquals("Supply Crate", ((TextView) shown("RewardInfoCardFragment").getView().findViewById(R.id.reward_name))
                .getText().toString());
        assertEquals(20, RPGPlusApplication.gameModel().mActivePlayer.getGold());
        close(shown("UnitDetailDialog"));
        close(shown("RewardDialog"));
        // taken: the tile waits for the next free period, also in the next game (the login's free crates)
        for (int game = 0; game < 2; game++) {
            if (game > 0) {
                restart();
            }
            daily = crateTile("Daily Crate");
            assertTrue(((TextView) daily.findViewById(R.id.text_timer)).getText().length() > 0);
            assertTrue(!daily.findViewById(R.id.root_view).isEnabled());
        }
    }

    @Test
    public void boxCrateDrawsEachHeroOnceAndResets() throws Exception {
        // the box's price is money, the Hero Crate's gems: each with its currency's picture, the two apart by colour
        int money = colour(seen(crateTile("Elite Box").findViewById(R.id.item_icon)));
        int gems = colour(seen(crateTile("Hero Crate").findViewById(R.id.item_icon)));
        assertNotEquals(money, gems);
        click(crateTile("Elite Box").findViewById(R.id.root_view));
        View dialog = shown("StoreBuyItemDialog").getView();
        // the box shows the three heroes it holds, each tile whole and apart from the others
        ViewGroup featured = (ViewGroup) dialog.findViewById(R.id.dialog_store_buy_crate_featured_group);
        List<String> names = new ArrayList<String>();
        Rect[] tiles = new Rect[featured.getChildCount()];
        for (int i = 0; i < tiles.length; i++) {
            View tile = seen(featured.getChildAt(i));
            seen(tile.findViewById(R.id.tile_item_unit_icon));
            names.add(read(tile.findViewById(R.id.tile_item_unit_name)));
            tile.getGlobalVisibleRect(tiles[i] = new Rect());
            for (int j = 0; j < i; j++) {
                assertFalse(names.get(i) + " lies on " + names.get(j), Rect.intersects(tiles[i], tiles[j]));
            }
        }
        assertEquals(Arrays.asList("Blademaster", "Ranger", "Paladin"), names);
        click(dialog.findViewById(R.id.dialog_store_buy_crate_back));
        waitShown("UnitDetailCardFrontFragment");
        close(shown("UnitDetailDialog"));
        // one of its three heroes drawn, paid in money
        boxShowing("1/3");
        assertEquals(10000 - 500, RPGPlusApplication.gameModel().mActivePlayer.getMoney());
        // the next game knows what was drawn (the login's crate sets), and the box is reset
        restart();
        View box = boxShowing("1/3");
        // the box's rarity shows its picture, on the tile and in the reset dialog
        assertNotNull(((ImageView) seen(box.findViewById(R.id.rarity_1_image))).getDrawable());
        click(box.findViewById(R.id.reset_button));
        assertNotNull(((ImageView) seen(shown("ResetCrateDialog").getView().findViewById(R.id.rarity_1_image))).getDrawable());
        click(shown("ResetCrateDialog").getView().findViewById(R.id.reset_crate_button));
        boxShowing("0/3");
    }

    @Test
    public void specialItemBoughtWithGemsGoesIntoTheInventory() throws Exception {
        openStore(1);
        AdapterView<?> specials = (AdapterView<?>) shown("StoreSpecialFragment").getView().findViewById(R.id.a_specials_hlv_items);
        waitForItems(specials);
        View refill = tile(specials, R.id.special_item_name, "Energy Refill");
        // its price in gems, with the gem picture beside it
        assertEquals("10", ((TextView) seen(refill.findViewById(R.id.special_item_cost))).getText().toString());
        assertNotNull(((ImageView) seen(refill.findViewById(R.id.special_item_hc_icon))).getDrawable());
        int gems = colour(refill.findViewById(R.id.special_item_hc_icon));
        click(refill.findViewById(R.id.item));
        // the buy dialog's price "10" stands with the gem picture
        View buy = shown("BuyItemFragment").getView();
        assertEquals("10", seenText(buy, R.id.buy_item_cost));
        assertEquals(gems, colour(seen(buy.findViewById(R.id.special_item_hc_icon))));
        click(buy.findViewById(R.id.buy_item_buy_button));
        waitForTheServer();
        assertEquals(20 - 10, RPGPlusApplication.gameModel().mActivePlayer.getGold());
        // the store shows the player's money and gems
        View store = shown("StoreFragment").getView();
        assertEquals("10,000", seenText(store, R.id.cash_text));
        assertEquals("10", seenText(store, R.id.gold_text));
        // Menu, Inventory, Special: the refill is held; with full energy it can't be used yet
        close(shown("RPGPlusMenuDialog"));
        View held = inventoryTab(3, R.id.item_name, "Energy Refill");
        assertEquals("x1", ((TextView) held.findViewById(R.id.item_count)).getText().toString());
        TextView unavailable = (TextView) held.findViewById(R.id.unavailable_label);
        assertEquals(View.VISIBLE, unavailable.getVisibility());
        assertEquals(mActivity.getString(R.string.inventory_special_label_unavailable_energy), unavailable.getText().toString());
        // a goblin's job spends an energy; then the held refill is used and fills the energy again
        close(shown("RPGPlusMenuDialog"));
        spendAnEnergyOnAGoblin();
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        assertEquals(player.getMaxEnergy() - 1, player.getEnergy());
        click(inventoryTab(3, R.id.item_name, "Energy Refill").findViewById(R.id.action_button));
        waitForTheServer();
        assertEquals(player.getMaxEnergy(), player.getEnergy());
        close(shown("RPGPlusMenuDialog"));
        TextView empty = (TextView) openInventory(3).findViewById(R.id.empty_text);
        assertEquals(mActivity.getString(R.string.inventory_empty_special), empty.getText().toString());
    }

    @Test
    public void crateHeldInTheInventoryOpens() throws Exception {
        // the free crate gives an alliance hero and, its guaranteed drop, a Supply Crate held in the inventory
        takeTheDailyCrate();
        int heroes = RPGPlusApplication.gameModel().mActivePlayer.getPlayerItems().size();
        View crate = inventoryTab(0, R.id.item_name, "Supply Crate");
        assertEquals("x1", read(crate.findViewById(R.id.item_count)));
        // its Open reads on one line, and Open all stands whole under it
        assertEquals(1, ((TextView) seen(crate.findViewById(R.id.item_open_button))).getLineCount());
        seen(crate.findViewById(R.id.item_open_all_button));
        click(crate.findViewById(R.id.item_open_button));
        TextView name = (TextView) waitShown("UnitDetailCardFrontFragment").getView()
                .findViewById(R.id.layout_unit_detail_card_front_name);
        List<String> supplied = Arrays.asList("Swordsman", "Archer", "Knight");
        assertTrue(supplied.contains(name.getText().toString()));
        // opened: the hero joins the heroes and the crate leaves the inventory
        assertEquals(heroes + 1, RPGPlusApplication.gameModel().mActivePlayer.getPlayerItems().size());
        close(shown("UnitDetailDialog"));
        close(shown("RPGPlusMenuDialog"));
        TextView empty = (TextView) openInventory(0).findViewById(R.id.empty_text);
        assertEquals(mActivity.getString(R.string.inventory_empty_crates), empty.getText().toString());
        // the free crate of each of the next two days: Open all on the two shows both heroes' cards, each whole
        close(shown("RPGPlusMenuDialog"));
        for (int day = 0; day < 2; day++) {
            for (int hour = 0; hour < 25; hour++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
            }
            takeTheDailyCrate();
        }
        crate = inventoryTab(0, R.id.item_name, "Supply Crate");
        assertEquals("x2", read(crate.findViewById(R.id.item_count)));
        click(crate.findViewById(R.id.item_open_all_button));
        View cards = waitShown("DoubleUnitDetailDialog").getView();
        for (int side : new int[] {R.id.dialog_double_unit_left_content_layout, R.id.dialog_double_unit_right_content_layout}) {
            View card = cards.findViewById(side);
            waitFor((TextView) card.findViewById(R.id.layout_unit_detail_card_front_name));
            assertTrue(supplied.contains(read(card.findViewById(R.id.layout_unit_detail_card_front_name))));
            assertNotNull(seen(waitFor((ImageView) card.findViewById(R.id.layout_unit_detail_card_front_image))).getDrawable());
            assertTrue(read(card.findViewById(R.id.layout_unit_detail_card_front_skill_name)).length() > 0);
        }
        close(shown("DoubleUnitDetailDialog"));
        // Greenwood's first mastery level (two goblins) gives a Guard Tower: the buildings tab reads its name and x1;
        // a crate's hero joins the party (Menu, Heroes, Units) to fight them
        close(shown("RPGPlusMenuDialog"));
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.heroes_button));
        click(shown("HeroesMenuFragment").getView().findViewById(R.id.units_button));
        click(tiles(shown("MainDeckItemsFragment").getView(), R.id.unit_tile_header).get(0).findViewById(R.id.unit_tile_button));
        click(shown("HeroesDialog").getView().findViewById(R.id.close_button));
        waitForTheServer();
        close(shown("RPGPlusMenuDialog"));
        travelWithTheHoodButton();
        killGoblins(2);
        Fragment mastery = shown("AreaMasteryDialog");
        waitFor((TextView) mastery.getView().findViewById(R.id.mastery_progress_skill_points_text));
        close(mastery);
        View tower = inventoryTab(1, R.id.item_name, "Guard Tower");
        assertEquals("Guard Tower", read(tower.findViewById(R.id.item_name)));
        assertEquals("x1", read(tower.findViewById(R.id.item_count)));
        // with the free crate's hero (of the alliance) the archives tab shows its item set, none of its pieces held
        close(shown("RPGPlusMenuDialog"));
        View set = inventoryTab(2, R.id.item_name, "Iron Arms");
        assertEquals("0/2", read(set.findViewById(R.id.item_count)));
        // its detail: the set's name, its bonus and Info, which explains set bonuses
        click((View) set.findViewById(R.id.item_name).getParent());
        View detail = shown("ItemSetDetailDialog").getView();
        assertEquals("Iron Arms", read(detail.findViewById(R.id.dialog_title)));
        assertEquals("Set bonus: Collect the iron blade and shield: a Blademaster joins you.",
                read(detail.findViewById(R.id.item_description)));
        click(detail.findViewById(R.id.info_icon));
        View info = shown("InfoFragment").getView();
        assertEquals("Set Bonus", read(info.findViewById(R.id.dialog_fragment_layout_title)));
        assertEquals("Collect every item of a set to earn its bonus.", read(info.findViewById(R.id.dialog_fragment_layout_info)));
    }

    @Test
    public void gemStoreListsTheProductsAndOneOnSaleCreditsItsGems() throws Exception {
        // the billing stand-in sells the 100 gems from the next start of the game on
        IabHelper.setPurchase("gems_100");
        restart();
        click(mActivity.findViewById(R.id.hudCashAddFunds));
        View store = shown("AddFundsDialog").getView();
        AdapterView<?> products = (AdapterView<?>) store.findViewById(R.id.afd_list_view);
        assertEquals(2, products.getAdapter().getCount());
        View row = products.getChildAt(0);
        assertEquals("100 Gems", ((TextView) row.findViewById(R.id.addfunds_row_name)).getText().toString());
        assertEquals("$1.99", ((TextView) row.findViewById(R.id.addfunds_row_dollars)).getText().toString());
        click(row.findViewById(R.id.addfunds_row_button_buy));
        // bought, redeemed on the server, and the gems counted up in the store
        TextView gems = (TextView) store.findViewById(R.id.afd_gold_count);
        for (int i = 0; i < 200 && !"120".equals(gems.getText().toString()); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("120", gems.getText().toString());
        assertEquals(120, RPGPlusApplication.gameModel().mActivePlayer.getGold());
        // the store's balances: a tap on the money or the gems opens Add Funds, on the respect About Respect
        close(shown("AddFundsDialog"));
        openStore(0);
        View balances = shown("StoreFragment").getView();
        assertEquals("120", seenText(balances, R.id.gold_text));
        for (int balance : new int[] {R.id.money_container, R.id.gold_container}) {
            click(balances.findViewById(balance));
            View dialog = shown("AddFundsDialog").getView();
            View funds = ((AdapterView<?>) dialog.findViewById(R.id.afd_list_view)).getChildAt(0);
            assertEquals("100 Gems", seenText(funds, R.id.addfunds_row_name));
            // the player's money and gems, each right after its picture: money's green, the 100 Gems' pink
            assertEquals("10,000", seenText(dialog, R.id.afd_cash_count));
            assertEquals(MONEY_GREEN, pictureBefore(dialog, R.id.afd_cash_count));
            assertEquals("120", seenText(dialog, R.id.afd_gold_count));
            assertEquals(colour(seen(funds.findViewById(R.id.addfunds_row_icon))), pictureBefore(dialog, R.id.afd_gold_count));
            close(shown("AddFundsDialog"));
        }
        click(balances.findViewById(R.id.respect_container));
        View respect = shown("AboutRespectDialog").getView();
        assertEquals("About Respect", seenText(respect, R.id.about_respect_title_tv));
        assertEquals("Respect is won in battles against rivals.", seenText(respect, R.id.about_respect_text));
        close(shown("AboutRespectDialog"));
    }

    @Test
    public void withBillingUnavailableTheGemButtonSaysSo() {
        click(mActivity.findViewById(R.id.hudCashAddFunds));
        assertEquals(mActivity.getString(R.string.google_market_no_billing_body), ShadowToast.getTextOfLatestToast());
        assertNull(find(mActivity.getSupportFragmentManager(), "AddFundsDialog"));
    }

    @Test
    public void earnFreeGemsOpensOnItsFallbackOffers() throws Exception {
        IabHelper.setPurchase("gems_100");
        restart();
        click(mActivity.findViewById(R.id.hudCashAddFunds));
        View freeGems = shown("AddFundsDialog").getView().findViewById(R.id.afd_free_gems_btn);
        assertEquals(View.VISIBLE, freeGems.getVisibility());
        click(freeGems);
        // the offer stand-ins serve no video offers: the screen offers its fallback wall
        View earn = shown("EarnFreeGemsDialog").getView();
        assertEquals(View.VISIBLE, earn.findViewById(R.id.earn_gems_tapjoy_button).getVisibility());
        assertEquals(View.INVISIBLE, earn.findViewById(R.id.earn_gems_sponsor_pay_button).getVisibility());
    }

    /** Store, the free Daily Crate: its hero and its Supply Crate shown and closed, and the menu closed. */
    private void takeTheDailyCrate() throws InterruptedException {
        click(crateTile("Daily Crate").findViewById(R.id.root_view));
        close(waitShown("UnitDetailDialog"));
        close(shown("RewardDialog"));
        close(shown("RPGPlusMenuDialog"));
    }

    /** A text the player reads: shown whole in its window, and as tall as its lines (not squeezed by its row). */
    private static String read(View view) {
        return ((TextView) seen(view)).getText().toString();
    }

    /** The box crate's tile once its rarity shows the count drawn, as the store reloads its crates. */
    private View boxShowing(String drawn) throws InterruptedException {
        for (int i = 0; i < 200 && !drawn.equals(rarityText(crateTile("Elite Box"))); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(drawn, rarityText(crateTile("Elite Box")));
        return crateTile("Elite Box");
    }

    private static String rarityText(View crate) {
        return ((TextView) crate.findViewById(R.id.rarity_1_text)).getText().toString();
    }

    /** The fragment, once a reply and its database task have shown it (the looper run in short steps). */
    private Fragment waitShown(String name) throws InterruptedException {
        for (int i = 0; i < 500 && find(mActivity.getSupportFragmentManager(), name) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return shown(name);
    }

    /**
     * A hit on a Greenwood goblin as the client's job reports it to the server (its energy cost, no kill), as a
     * player's tap on the goblin does; the server's answer brings the player's energy down.
     */
    private static void spendAnEnergyOnAGoblin() throws InterruptedException {
        ParamsMap goblin = new ParamsMap();
        goblin.put("area_id", Integer.valueOf(2));
        goblin.put("unique_id", Integer.valueOf(1));
        goblin.put("enemy_id", Integer.valueOf(1));
        goblin.put("health", Integer.valueOf(20));
        ParamsMap job = new ParamsMap();
        job.put("area_id", Integer.valueOf(2));
        job.put("active", goblin);
        job.put("energy_required", Integer.valueOf(1));
        job.put("did_kill_target", Boolean.FALSE);
        new MapCommand("attack_monster_and_buy_reqs", "enemies.enemies", job, Command.SYNCHRONOUS, null, null);
        waitForTheServer();
    }

    /** Waits until the client has sent its commands and applied the server's answers. */
    private static void waitForTheServer() throws InterruptedException {
        RPGPlusApplication.controller().mCommandQueue.flushCommands(null);
        // the answer has reached its command once its wait dialog is closed
        for (int i = 0; i < 400 && (RPGPlusApplication.controller().mCommandQueue.getCommandQueueSize() > 0 || !WaitDialog.isClose()); i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
    }

    /** Menu, Store, and the store's tab. */
    private void openStore(int tab) {
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.store_button));
        TabHost tabs = (TabHost) shown("StoreFragment").getView().findViewById(android.R.id.tabhost);
        click(tabs.getTabWidget().getChildTabViewAt(tab));
    }

    /** Menu, Inventory, and the inventory's tab: the tile that shows the text. */
    private View inventoryTab(int tab, int textId, String text) throws InterruptedException {
        AdapterView<?> list = (AdapterView<?>) openInventory(tab).findViewById(R.id.listview);
        waitForItems(list);
        return tile(list, textId, text);
    }

    /** Menu, Inventory, and the inventory's tab: the tab's view. */
    private View openInventory(int tab) {
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.inventory_button));
        TabHost tabs = (TabHost) shown("InventoryMainTabFragment").getView().findViewById(android.R.id.tabhost);
        click(tabs.getTabWidget().getChildTabViewAt(tab));
        for (Fragment shown : shown("InventoryMainTabFragment").getChildFragmentManager().getFragments()) {
            if (shown != null && shown.isVisible()) {
                return shown.getView();
            }
        }
        throw new AssertionError("the inventory shows no tab");
    }

    private static void waitForItems(AdapterView<?> list) throws InterruptedException {
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** Menu, Store, Crates tab: the tile of the named crate, once the list has loaded. */
    private View crateTile(String name) throws InterruptedException {
        if (find(mActivity.getSupportFragmentManager(), "StoreCratesFragment") == null) {
            openStore(0);
        }
        AdapterView<?> list = (AdapterView<?>) shown("StoreCratesFragment").getView().findViewById(R.id.crate_list);
        waitForItems(list);
        return tile(list, R.id.text_name, name);
    }

    /** The player drags the list a width to the left, slowly, and lets go. */
    private static void swipeLeft(View list) {
        long start = SystemClock.uptimeMillis();
        float y = list.getHeight() / 2f;
        float x = list.getWidth() - 1;
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            x = list.getWidth() - 1 - step * (list.getWidth() - 2) / 10f;
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 50, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 1000, MotionEvent.ACTION_MOVE, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 1100, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The tile of a list that shows the text, swiping the list along (one tile fills its width) to find it. */
    private static View tile(AdapterView<?> list, int textId, String text) {
        for (int page = 0; page <= list.getAdapter().getCount(); page++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text.equals(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString())) {
                    return list.getChildAt(i);
                }
            }
            swipeLeft(list);
        }
        throw new AssertionError(text + " is not listed");
    }
}

package jp.talveren.rpgplus.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalPlayerDelta;
import jp.talveren.rpgplus.models.LocalPlayerInventoryCrate;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

import org.junit.Before;
import org.junit.Test;

/**
 * The heroes' jobs from the map screen: the party and the reserve, enhance, evolve. Each test is a new player (a new
 * stand-in server) who, with the client's own commands as its screens send them, picks the tutorial's champion (a
 * Swordsman), buys two Hero Crates with the 20 gems a player starts with, takes the free Daily Crate, opens the
 * Supply Crate that comes with it and finishes the tutorial: five heroes, at least four of the three starting classes,
 * the champion in the party.
 */
public class HeroJobsTest extends MapScreenTest {

    /** The starting units and their evolved forms, as the game data's breedings make them. */
    private static final String[] BASES = {"Swordsman", "Archer", "Knight"};
    private static final String[] EVOLVED = {"Blademaster", "Ranger", "Paladin"};
    /** Their skills and factions, as the game data gives them. */
    private static final String[] SKILLS = {"Parry", "Evade", "Shield Wall"};
    private static final String[] FACTIONS = {"Alliance Unit", "Horde Unit", "Legion Unit"};

    @Before
    @Override
    public void startMap() throws Exception {
        stopServer();
        super.startMap();
        ParamsMap champion = new ParamsMap();
        champion.put("tutorial_start_item_id", Integer.valueOf(1));
        send(CommandProtocol.TUTORIAL_SERVICE, CommandProtocol.TUTORIAL_CHOOSE_CHAMPION, champion);
        for (int crate : new int[] {1, 1, 2}) {
            ParamsMap buy = new ParamsMap();
            buy.put("mystery_group_id", Integer.valueOf(crate));
            buy.put("client_is_free", Boolean.valueOf(crate == 2));
            send("crates.crates", "buy", buy);
        }
        // and opens the Supply Crate that came with the Daily Crate, as the inventory opens it
        for (LocalPlayerInventoryCrate crate : RPGPlusApplication.gameModel().mActivePlayer.getPlayerInventoryCrates()) {
            ParamsMap open = new ParamsMap();
            open.put("player_inventory_id", Integer.valueOf(crate.getPlayerInventory().mUniqueId));
            open.put("open_max", Boolean.FALSE);
            send("crates.crates", "open", open);
        }
        pastTheTutorial();
    }

    @Test
    public void partyToReserveAndBackAFullPartyRefuses() throws Exception {
        openHeroes(R.id.units_button);
        View deck = shown("UnitMainDeckFragment").getView();
        TextView party = (TextView) deck.findViewById(R.id.party_tab);
        assertEquals("Main Deck(1/3)", party.getText().toString());
        List<View> tiles = tiles(shown("MainDeckItemsFragment").getView(), R.id.unit_tile_header);
        assertEquals(5, tiles.size());
        assertEquals(0xFF,
                Color.alpha(((TextView) tiles.get(0).findViewById(R.id.unit_tile_header)).getCurrentTextColor()));
        // the champion is in the party; two more join it, a fourth is refused
        List<View> free = new ArrayList<View>();
        View champion = null;
        for (View tile : tiles) {
            if (tile.findViewById(R.id.unit_tile_button).isEnabled()) {
                free.add(tile);
            } else {
                champion = tile;
            }
        }
        assertEquals(4, free.size());
        assertEquals("Parry (1)", text(champion, R.id.bonus_details));
        click(free.get(0).findViewById(R.id.unit_tile_button));
        click(free.get(1).findViewById(R.id.unit_tile_button));
        assertEquals("Main Deck(3/3)", party.getText().toString());
        click(free.get(2).findViewById(R.id.unit_tile_button));
        back(shown("PartyIsFullDialog"));
        // the champion goes to the reserve, which the server keeps
        String name = name(champion);
        click(champion.findViewById(R.id.unit_tile_close_btn));
        assertEquals("Main Deck(2/3)", party.getText().toString());
        assertEquals("Reserve (1)", ((TextView) deck.findViewById(R.id.reserve_button)).getText().toString());
        click(deck.findViewById(R.id.reserve_button));
        List<View> reserve = tiles(waitShown("ReserveItemsFragment").getView(), R.id.unit_tile_header);
        assertEquals(1, reserve.size());
        assertEquals(name, name(reserve.get(0)));
        // and comes back to the main deck, and into the party
        click(reserve.get(0).findViewById(R.id.unit_tile_button));
        View reserveList = shown("ReserveItemsFragment").getView();
        for (int i = 0; i < 200 && !tiles(reserveList, R.id.unit_tile_header).isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(tiles(reserveList, R.id.unit_tile_header).isEmpty());
        back(shown("UnitReserveFragment"));
        tiles = tiles(shown("MainDeckItemsFragment").getView(), R.id.unit_tile_header);
        assertEquals(5, tiles.size());
        for (View tile : tiles) {
            if (name.equals(name(tile)) && tile.findViewById(R.id.unit_tile_button).isEnabled()) {
                champion = tile;
            }
        }
        click(champion.findViewById(R.id.unit_tile_button));
        assertEquals("Main Deck(3/3)", party.getText().toString());
        // closing the heroes sends the party; the next start has it, and an empty reserve
        back(shown("HeroesDialog"));
        settle();
        restart();
        assertEquals(3, RPGPlusApplication.gameModel().mActivePlayer.getSelectedPlayerItems().size());
        assertEquals(5, RPGPlusApplication.gameModel().mActivePlayer.getPlayerItems().size());
        assertEquals(0, RPGPlusApplication.gameModel().mActivePlayer.getReservePlayerItemsCount());
        // Heroes, Summon: an Elite Box's hero (an evolved one) on its card, its skill on the front and, flipped, the back
        openHeroes(R.id.summon_button);
        AdapterView<?> crates = (AdapterView<?>) shown("StoreCratesFragment").getView().findViewById(R.id.crate_list);
        for (int i = 0; i < 200 && crates.getChildCount() < 3; i++) {
            Thread.sleep(20);
            idle();
        }
        View elite = null;
        for (int i = 0; i < crates.getChildCount(); i++) {
            elite = "Elite Box".equals(text(crates.getChildAt(i), R.id.text_name)) ? crates.getChildAt(i) : elite;
        }
        click(elite.findViewById(R.id.root_view));
        click(shown("StoreBuyItemDialog").getView().findViewById(R.id.dialog_store_buy_crate_back));
        View front = waitShown("UnitDetailCardFrontFragment").getView();
        String skill = SKILLS[Arrays.asList(EVOLVED).indexOf(text(front, R.id.layout_unit_detail_card_front_name))] + " (2)";
        waitFor((TextView) front.findViewById(R.id.layout_unit_detail_card_front_skill_name));
        assertEquals(skill, seenText(front, R.id.layout_unit_detail_card_front_skill_name));
        click(front.findViewById(R.id.layout_unit_detail_card_front_flip_layout));
        assertEquals(skill, seenText(shown("UnitDetailCardBackFragment").getView(), R.id.layout_unit_detail_card_back_skill_name));
    }

    @Test
    public void aFullMainDecksReserveSaysSoOnDeploy() throws Exception {
        // 550 gems from Add Funds buy 21 Hero Crates: 26 heroes, one over the 25 a main deck of level 1 holds
        IabHelper.setPurchase("gems_550");
        restart();
        click(mActivity.findViewById(R.id.hudCashAddFunds));
        View funds = shown("AddFundsDialog").getView();
        click(row((ListView) funds.findViewById(R.id.afd_list_view), 1).findViewById(R.id.addfunds_row_button_buy));
        for (int i = 0; i < 200 && RPGPlusApplication.gameModel().mActivePlayer.getGold() < 550; i++) {
            Thread.sleep(20);
            idle();
        }
        IabHelper.clearPurchases();
        close(shown("AddFundsDialog"));
        for (int i = 0; i < 21; i++) {
            ParamsMap buy = new ParamsMap();
            buy.put("mystery_group_id", Integer.valueOf(1));
            buy.put("client_is_free", Boolean.FALSE);
            send("crates.crates", "buy", buy);
        }
        // one goes to the reserve; there Deploy, on a full main deck, says so
        openHeroes(R.id.units_button);
        View deck = shown("UnitMainDeckFragment").getView();
        click(tiles(shown("MainDeckItemsFragment").getView(), R.id.unit_tile_header).get(0)
                .findViewById(R.id.unit_tile_close_btn));
        click(deck.findViewById(R.id.reserve_button));
        waitShown("ReserveItemsFragment");
        click(shown("UnitReserveFragment").getView().findViewById(R.id.reserve_button));
        assertEquals("Reserve Full", text(shown("GeneralDialog").getView(), R.id.gen_dialog_title));
    }

    @Test
    public void rewardedHeroesTakeTheMainDeckFreeSlotsThenTheReserve() {
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        Item hero = player.getPlayerItems().get(0).getItem();
        int free = player.getLevelInfo().mMaxItems - player.getPlayerItems().size();
        LocalPlayerDelta delta = new LocalPlayerDelta(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                new ArrayList<Item>(Collections.nCopies(free + 2, hero)), null, null, null, null);
        assertEquals(free, delta.mMainDeck.size());
        assertEquals(Integer.valueOf(2), delta.mReserve.get(hero));
    }

    @Test
    public void enhanceWithTwoHeroesRaisesItsLevelAndTheyLeave() throws Exception {
        openHeroes(R.id.enhance_button);
        View tab = shown("EnhanceTabFragment").getView();
        // picking the base, the hint names the screen's work
        assertEquals("Choose the hero to enhance.", seenText(tab, R.id.title_text_help));
        // the base is a hero of the highest rarity (the most levels), the materials the first two heroes left
        View base = null;
        for (View unit : tiles(shown("EnhanceUnitsFragment").getView(), R.id.name)) {
            if (base == null || text(unit, R.id.level).compareTo(text(base, R.id.level)) > 0) {
                base = unit;
            }
        }
        String name = text(base, R.id.name);
        String levels = text(base, R.id.level).substring("Level1".length());
        // the player reads the chosen base's level on its tile
        assertTrue(seenText(base, R.id.level).startsWith("Level1/"));
        click((View) base.getParent());
        List<String> materials = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            View material = tiles(shown("EnhanceUnitsFragment").getView(), R.id.name).get(0);
            materials.add(text(material, R.id.name));
            click((View) material.getParent());
        }
        // the screen shows the base's name, the two heroes it uses up and Remove All, which takes them back
        assertEquals(name, seenText(tab, R.id.unit_name_text));
        assertEquals("2 / 10 selected", seenText(tab, R.id.selected_count_text));
        seen(tab.findViewById(R.id.enhance_remove_selected_units));
        // a tile a class (two Knights show as one tile, x2)
        Set<String> shown = new HashSet<String>();
        for (View material : tiles(tab.findViewById(R.id.selected_items_list), R.id.name)) {
            seen(material.findViewById(R.id.image));
            shown.add(seenText(material, R.id.name));
        }
        assertEquals(new HashSet<String>(materials), shown);
        // the base's level and the materials' levels cost 100 and 50 each
        assertEquals("200", seenText(tab, R.id.enhance_cost_text));
        click(tab.findViewById(R.id.enhance));
        View success = waitShown("EnhanceSuccessDialog").getView();
        assertEquals(name, text(success, R.id.name));
        assertEquals("Level2" + levels, text(success, R.id.level));
        assertEquals(10000 - 200, RPGPlusApplication.gameModel().mActivePlayer.getMoney());
        click(success.findViewById(R.id.enhance_success_close_label));
        back(shown("EnhanceDialogFragment"));
        // the heroes: the base one level up, the materials gone
        click(shown("HeroesMenuFragment").getView().findViewById(R.id.units_button));
        List<View> heroes = tiles(shown("MainDeckItemsFragment").getView(), R.id.unit_tile_header);
        assertEquals(3, heroes.size());
        int raised = 0;
        for (View hero : heroes) {
            if (name.equals(name(hero)) && ("2" + levels).equals(text(hero, R.id.unit_tile_upg_progress_txt))) {
                raised++;
            }
        }
        assertEquals(1, raised);
    }

    @Test
    public void evolveTwoHeroesIntoTheNextForm() throws Exception {
        openHeroes(R.id.evolve_button);
        // at least four heroes of the three starting classes: two of one class evolve together
        List<View> units = tiles(waitShown("EvolveUnitsFragment").getView(), R.id.evolve_items_title);
        List<String> names = new ArrayList<String>();
        for (View unit : units) {
            names.add(text(unit, R.id.evolve_items_title));
        }
        View base = null;
        for (View unit : units) {
            if (Collections.frequency(names, text(unit, R.id.evolve_items_title)) > 1) {
                base = unit;
            }
        }
        String name = text(base, R.id.evolve_items_title);
        click((View) base.getParent());
        settle();
        // its partners are the heroes of its class
        for (View partner : tiles(shown("EvolveUnitsFragment").getView(), R.id.evolve_items_title)) {
            assertEquals(name, text(partner, R.id.evolve_items_title));
            base = partner;
        }
        click((View) base.getParent());
        View complete = waitShown("EvolveCompleteDialog").getView();
        // each hero's skill, faction and evolution level
        int kind = Arrays.asList(BASES).indexOf(name);
        for (int hero : new int[] {R.id.base_unit_container, R.id.material_unit_container}) {
            View card = complete.findViewById(hero);
            assertEquals(SKILLS[kind] + " (1)", seenText(card, R.id.evolve_legion_monster_skill_textview));
            assertEquals(FACTIONS[kind], seenText(card, R.id.evolve_control_point_textview));
            assertEquals("Level1", seenText(card, R.id.evolve_monster_level_textview));
        }
        assertEquals("1000", text(complete, R.id.evolve_button_price));
        click(complete.findViewById(R.id.evolve_button));
        String evolved = EVOLVED[Arrays.asList(BASES).indexOf(name)];
        View success = waitShown("EvolveSuccessDialog").getView();
        assertEquals(evolved, text(success, R.id.inventory_card_name));
        assertEquals(10000 - 1000, RPGPlusApplication.gameModel().mActivePlayer.getMoney());
        click(success.findViewById(R.id.fragment_multi_card_tap_to_continue));
        back(shown("EvolveDialogFragment"));
        // the heroes: the two gone, the evolved one in their place
        click(shown("HeroesMenuFragment").getView().findViewById(R.id.units_button));
        List<String> heroes = new ArrayList<String>();
        for (View hero : tiles(shown("MainDeckItemsFragment").getView(), R.id.unit_tile_header)) {
            heroes.add(name(hero));
        }
        assertEquals(4, heroes.size());
        assertTrue(heroes.contains(evolved));
        assertEquals(Collections.frequency(names, name) - 2, Collections.frequency(heroes, name));
    }

    private void openHeroes(int button) {
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.heroes_button));
        click(shown("HeroesMenuFragment").getView().findViewById(button));
    }

    /** Waits while the game's wait dialog is up (a server's answer or a game data task to come). */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 200 && !WaitDialog.isClose(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** The fragment, once the server's answer has shown it. */
    private Fragment waitShown(String name) throws InterruptedException {
        for (int i = 0; i < 200 && find(mActivity.getSupportFragmentManager(), name) == null; i++) {
            Thread.sleep(20);
            idle();
        }
        return shown(name);
    }

    private static String name(View tile) {
        return ((TextView) tile.findViewById(R.id.unit_tile_header)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The player's back key on the dialog that holds the fragment. */
    private static void back(Fragment fragment) {
        while (!(fragment instanceof DialogFragment)) {
            fragment = fragment.getParentFragment();
        }
        Dialog dialog = ((DialogFragment) fragment).getDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }
}

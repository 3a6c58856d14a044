package jp.talveren.rpgplus.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

import org.junit.Before;
import org.junit.Test;

/**
 * The heroes' jobs from the map screen: the party and the reserve, enhance, evolve. Each test is a new player (a new
 * stand-in server) who picks the tutorial's champion, buys two Hero Crates with the 20 gems a player starts with,
 * takes the free Daily Crate and finishes the tutorial: four heroes of the three classes.
 */
public class HeroJobsTest extends MapScreenTest {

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
        finishTutorialAndRestart();
    }

    @Test
    public void partyToReserveAndBackAFullPartyRefuses() throws Exception {
        openHeroes(R.id.units_button);
        View deck = shown("UnitMainDeckFragment").getView();
        TextView party = (TextView) deck.findViewById(R.id.party_tab);
        assertEquals("Main Deck(1/3)", party.getText().toString());
        List<View> tiles = tiles(shown("MainDeckItemsFragment").getView());
        assertEquals(4, tiles.size());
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
        assertEquals(3, free.size());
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
        List<View> reserve = tiles(waitShown("ReserveItemsFragment").getView());
        assertEquals(1, reserve.size());
        assertEquals(name, name(reserve.get(0)));
        // and comes back to the main deck, and into the party
        click(reserve.get(0).findViewById(R.id.unit_tile_button));
        View reserveList = shown("ReserveItemsFragment").getView();
        for (int i = 0; i < 200 && !tiles(reserveList).isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(tiles(reserveList).isEmpty());
        back(shown("UnitReserveFragment"));
        tiles = tiles(shown("MainDeckItemsFragment").getView());
        assertEquals(4, tiles.size());
        for (View tile : tiles) {
            if (name.equals(name(tile)) && tile.findViewById(R.id.unit_tile_button).isEnabled()) {
                champion = tile;
            }
        }
        click(champion.findViewById(R.id.unit_tile_button));
        assertEquals("Main Deck(3/3)", party.getText().toString());
        // closing the heroes sends the party; the next start has it, and an empty reserve
        back(shown("HeroesDialog"));
        for (int i = 0; i < 200 && !WaitDialog.isClose(); i++) {
            Thread.sleep(20);
            idle();
        }
        restart();
        assertEquals(3, RPGPlusApplication.gameModel().mActivePlayer.getSelectedPlayerItems().size());
        assertEquals(4, RPGPlusApplication.gameModel().mActivePlayer.getPlayerItems().size());
        assertEquals(0, RPGPlusApplication.gameModel().mActivePlayer.getReservePlayerItemsCount());
    }

    private void openHeroes(int button) {
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.heroes_button));
        click(shown("HeroesMenuFragment").getView().findViewById(button));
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

    /** The hero tiles a list shows (two a column, the last one blank when the heroes are odd). */
    private static List<View> tiles(View view) {
        List<View> tiles = new ArrayList<View>();
        if (view.getId() == R.id.unit_tile_header && ((View) view.getParent()).getVisibility() == View.VISIBLE) {
            tiles.add((View) view.getParent());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tiles.addAll(tiles(((ViewGroup) view).getChildAt(i)));
            }
        }
        return tiles;
    }
}

package jp.talveren.rpgplus.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.controller.HoodController;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;

import org.junit.Test;

/**
 * The game past its first start, played from the map screen: a player past the tutorial starts in the hood, a hero
 * the server's reply reports joins the heroes.
 */
public class MapScreenKernelJobsTest extends MapScreenTest {

    @Test
    public void playerPastTheTutorialStartsInTheHood() throws Exception {
        finishTutorialAndRestart();
        assertTrue(RPGPlusApplication.controller().getTutorial().isMainTutorialFinished());
        assertTrue(RPGPlusApplication.controller().mCurrentController instanceof HoodController);
        assertNotNull("the hood's buildings are not tracked", RPGPlusApplication.controller().mPlayerAreaMgr);
        // the area bar names the player's own town
        String player = RPGPlusApplication.gameModel().mActivePlayer.getUsername();
        assertEquals(player + "'s Town", ((TextView) mActivity.findViewById(2131427412)).getText().toString());
    }

    @Test
    public void heroTheServerReportsJoinsTheHeroes() throws Exception {
        finishTutorialAndRestart();
        // the starting hero is chosen as the champion picker sends it, without the picker's own reply handler: the
        // hero reaches the game only through the reply's metadata (changed_player_items)
        ParamsMap params = new ParamsMap();
        params.put("tutorial_start_item_id", Integer.valueOf(2));
        new MapCommand(CommandProtocol.TUTORIAL_CHOOSE_CHAMPION, CommandProtocol.TUTORIAL_SERVICE, params,
                Command.SYNCHRONOUS, null, null);
        for (int i = 0; i < 200 && RPGPlusApplication.gameModel().mActivePlayer.getPlayerItems().isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.heroes_button));
        click(shown("HeroesMenuFragment").getView().findViewById(R.id.units_button));
        AdapterView<?> list = (AdapterView<?>) shown("MainDeckItemsFragment").getView().findViewById(R.id.main);
        assertEquals(1, list.getAdapter().getCount());
        View tile = list.getChildAt(0);
        assertEquals("Archer", ((TextView) tile.findViewById(R.id.unit_tile_header)).getText().toString());
    }
}

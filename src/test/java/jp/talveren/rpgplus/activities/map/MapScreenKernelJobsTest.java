package jp.talveren.rpgplus.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.controller.HoodController;

import org.junit.Test;

/**
 * The game past its first start, played from the map screen: a player past the tutorial starts in the hood.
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
}

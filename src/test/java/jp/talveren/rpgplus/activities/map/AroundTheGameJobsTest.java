package jp.talveren.rpgplus.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.w3i.advertiser.ReferralReceiver;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.area.TileProcessor;
import jp.talveren.rpgplus.services.backgroundloader.BackgroundLoaderService;
import jp.talveren.rpgplus.utils.AssetUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Around the game, from the map screen against the stand-in server: the help page, Play Games sign-in with its link
 * check and achievements, push registration, the install referrer, the analytics upload, the asset index and the
 * background loader, and the server log.
 */
public class AroundTheGameJobsTest extends MapScreenTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void helpShowsThePageTheServerNames() throws Exception {
        pastTheTutorial();
        openMore();
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.more_page_help_button));
        WebView page = (WebView) shown("HelpDialog").getView().findViewById(R.id.help_page_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(sServer.getServerUrl() + "/help/", url);
        // the stand-in serves the page
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Help</h1>"));
        }
        // the host's WebView draws no page: its load ends as a device's does, which closes the wait dialog
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        idle();
        // Contact Support: a titled form whose message box, hinted, is wide enough to type in
        click(shown("HelpDialog").getView().findViewById(R.id.contact_support_button));
        View support = shown("ContactSupportDialog").getView();
        EditText message = seen((EditText) support.findViewById(R.id.contact_support_dialog_input));
        assertEquals("Describe the problem", message.getHint().toString());
        Rect screen = new Rect();
        message.getWindowVisibleDisplayFrame(screen);
        assertTrue(message.getWidth() + " px of " + screen.width(), message.getWidth() * 3 >= screen.width());
        // Send with nothing typed: the warning's Ok has a button's face
        click(support.findViewById(R.id.contact_support_dialog_send_button));
        View ok = seen(shown("GeneralDialog").getView().findViewById(R.id.gen_diag_info_ok));
        assertNotNull(ok.getBackground());
        click(ok);
    }

    @Test
    public void playGamesSignInAtStartChecksTheLinkAndUnlocksTheFinishedTutorialsAchievement() throws Exception {
        // Play services and a Google account on the device: the next start signs in to Play Games
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(mApp.getPackageManager()).installPackage(playServices);
        shadowOf(AccountManager.get(mApp)).addAccount(new Account("hero34@example.com", "com.google"));
        finishTutorialAndRestart();
        assertTrue(mActivity.isSignedIn());
        // once logged in, the sign-in is checked against the account on the server, which links the Play Games player
        final String playerId = RPGPlusApplication.gameModel().mActivePlayer.getPlayer().mPlayerId;
        final String googlePlayerId = Games.Players.getCurrentPlayerId(mActivity.getApiClient());
        waitUntil(() -> googlePlayerId.equals(sServer.services().googlePlayerId(playerId)));

        // the next player sync reports the finished tutorial's achievement; once the dialogs are closed it is
        // unlocked on Play Games
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitUntil(() -> RPGPlusApplication.controller().mCommandQueue.getCommandQueueSize() == 0);
        // the start's popups (the welcome news, an event's) are closed
        for (Fragment popup : new ArrayList<Fragment>(mActivity.getSupportFragmentManager().getFragments())) {
            if (popup instanceof DialogFragment && popup.isAdded()) {
                ((DialogFragment) popup).getDialog().onBackPressed();
                idle();
            }
        }
        assertEquals(0, mActivity.getOpenDialogCount());
        waitUntil(() -> unlockedAchievements().contains("achievement_recruit"));
        assertEquals(1, unlockedAchievements().size());
    }

    @Test
    public void pushRegistrationIsStoredOnTheServer() throws Exception {
        // the game asked the push service for a registration id
        boolean asked = false;
        for (Intent started; (started = shadowOf(mApp).getNextStartedService()) != null;) {
            asked |= "com.google.android.c2dm.intent.REGISTER".equals(started.getAction());
        }
        assertTrue(asked);
        // the push service's answer
        Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION");
        registration.putExtra("registration_id", "reg-3442");
        mApp.sendBroadcast(registration);
        idle();
        assertEquals("reg-3442", RPGPlusApplication.getSharedPreferences().getString("googleC2DMId", null));
        final String playerId = RPGPlusApplication.gameModel().mActivePlayer.getPlayer().mPlayerId;
        waitUntil(() -> "reg-3442".equals(sServer.services().pushRegistrationId(playerId)));
    }

    @Test
    public void installReferrerReachesTheW3iReceiver() throws Exception {
        // a broadcast without a referrer is ignored
        referrer(null);
        assertNull(ReferralReceiver.retrieveReferralParams(mApp));
        referrer("utm_source=adnet&utm_medium=cpi&utm_campaign=jp.talveren.legendsatwar");
        Map<String, String> params = ReferralReceiver.retrieveReferralParams(mApp);
        assertEquals("adnet", params.get("utm_source"));
        assertEquals("cpi", params.get("utm_medium"));
    }

    @Test
    public void menuClickIsUploadedToTheAnalyticsServerWhenTheGameIsLeft() throws Exception {
        // the marketing settings point the analytics servers at the stand-in
        String base = "http://127.0.0.1:" + sServer.getPort();
        jp.talveren.marketing.Config.ANALYTICS_URL = base + "/v1";
        jp.talveren.marketing.Config.MARKETING_URL = base + "/index.php/leviathan/marketing";
        jp.talveren.marketing.Config.CHECK_CONNECTION_URL = base + "/index.php/admin/status";
        pastTheTutorial();
        openMore();
        // leaving the game closes the analytics session, which uploads what is stored
        mController.pause().stop();
        waitUntil(() -> {
            for (JsonNode event : sServer.services().analyticsEvents()) {
                if ("ui_event".equals(event.path("_type").asText())
                        && "more_button".equals(event.path("_data").path("event_class").asText())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void assetIndexLoadsAtStartAndTheLoaderPreparesTheComingAreasMaps() throws Exception {
        finishTutorialAndRestart();
        // the CDN's asset index, the one the login names, is loaded
        waitUntil(() -> mActivity.mLoginResult.mAssetIndexMd5.equals(
                mApp.getSharedPreferences("IndexedAssetLoader", 0).getString("MD5", null)));
        // Stonepass (level 5) is not in the app: its map is on the CDN alone
        String stonepass = AssetUtils.getMapAssetPath("Stonepass");
        assertEquals(-1, RPGPlusApplication.assets().isAvailable(TileProcessor.class, stonepass));
        // the background loader is started for the newest game data and for the player's level; it runs each
        List<Integer> types = new ArrayList<Integer>();
        for (Intent started; (started = shadowOf(mApp).getNextStartedService()) != null;) {
            if (started.getComponent() != null
                    && BackgroundLoaderService.class.getName().equals(started.getComponent().getClassName())) {
                int type = started.getIntExtra(BackgroundLoaderService.EXTRA_TYPE, -1);
                if (type == BackgroundLoaderService.TYPE_LEVEL) {
                    assertEquals(1, started.getIntExtra(BackgroundLoaderService.EXTRA_NEW_LEVEL, 0));
                }
                types.add(type);
                final BackgroundLoaderService loader = Robolectric.buildService(BackgroundLoaderService.class,
                        started).create().startCommand(0, 1).get();
                waitUntil(() -> shadowOf(loader).isStoppedBySelf());
            }
        }
        assertTrue(types.contains(BackgroundLoaderService.TYPE_PLIST));
        assertTrue(types.contains(BackgroundLoaderService.TYPE_LEVEL));
        // the areas up to five levels ahead include Stonepass: the loader has fetched its map from the CDN
        assertTrue(RPGPlusApplication.assets().isAvailable(TileProcessor.class, stonepass) >= 0);
    }

    @Test
    public void tutorialStepsReachTheServerLog() throws Exception {
        final String playerId = RPGPlusApplication.gameModel().mActivePlayer.getPlayer().mPlayerId;
        waitUntil(() -> {
            for (String message : sServer.services().log(playerId)) {
                if (message.startsWith("Tutorial: ")) {
                    return true;
                }
            }
            return false;
        });
    }

    // ---------------------------------------------------------------------------------------------

    private void openMore() {
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.more_button));
    }

    private void referrer(String referrer) {
        Intent install = new Intent("com.android.vending.INSTALL_REFERRER");
        install.putExtra("referrer", referrer);
        mApp.sendBroadcast(install);
        idle();
    }

    /** The achievements unlocked on Play Games for the signed-in player. */
    private List<String> unlockedAchievements() {
        final List<String> ids = new ArrayList<String>();
        Games.Achievements.load(mActivity.getApiClient(), true).setResultCallback(result -> {
            AchievementBuffer achievements = result.getAchievements();
            for (int i = 0; i < achievements.getCount(); i++) {
                ids.add(achievements.get(i).getAchievementId());
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return ids;
    }

    /** Idles the main looper (half a second of the game's time a round) until the condition holds. */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue("timed out", condition.call());
    }
}

/*
 * Runs Play Games sign-in through a BaseGameActivity subclass built with Robolectric. Before the
 * activity is built, each test registers the Play services package in the shadow package manager.
 * Sign-in outcomes arrive through the two overridden callbacks and are recorded in order. The main
 * looper is idled after setup so callbacks queued while the activity starts run before the
 * assertions. The second test also adds an account to the shadow AccountManager before building
 * the activity.
 */
package jp.talveren.gpgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.basegameutils.BaseGameActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Play Games sign-in as MapViewActivity gets it through BaseGameActivity: with Play services but no
 * Google account the activity hears of a failure; with an account it is signed in, and GPGSGameHelper
 * unlocks and loads achievements for that player.
 */
@RunWith(RobolectricTestRunner.class)
public class GPGSGameHelperTest {

    /** A game activity that records the sign-in outcome. */
    public static class GameActivity extends BaseGameActivity {
        /**
         * One entry per callback, in arrival order, so the count also shows how often sign-in was
         * reported.
         */
        final List<String> outcomes = new ArrayList<String>();

        public GameActivity() {
            super(1);
        }

        GPGSGameHelper helper() {
            // Exposes the protected helper so the test can drive achievements.
            return mHelper;
        }

        @Override
        public void onSignInFailed() {
            outcomes.add("failed");
        }

        @Override
        public void onSignInSucceeded() {
            outcomes.add("succeeded");
        }
    }

    private static void installPlayServices() {
        PackageInfo playServices = new PackageInfo();
        // Only the package name is set, which is enough for isGoogleGameServicesAvailable to
        // report true below.
        playServices.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
    }

    @Test
    public void signInFailsWithoutAnAccount() {
        installPlayServices();
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one entry: the failure is reported once, with no success after it.
        assertEquals(1, activity.outcomes.size());
        assertEquals("failed", activity.outcomes.get(0));
        assertFalse(activity.isSignedIn());
    }

    @Test
    public void signInSucceedsAndAchievementsAreKept() {
        installPlayServices();
        // The account type is set as shown, and getCurrentAccountName must then return this
        // account's name.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("player@example.com", "com.google"));

        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("succeeded", activity.outcomes.get(0));
        assertTrue(activity.isGoogleGameServicesAvailable());
        assertEquals("player@example.com", activity.helper().getCurrentAccountName());
        assertNotNull(activity.getAchievementIntent());

        activity.helper().unlockAchievement("first_win");
        final List<GPGSGameHelper.Achievement> loaded = new ArrayList<GPGSGameHelper.Achievement>();
        activity.helper().loadAchievements(new GPGSGameHelper.OnAchievementsLoadListener() {
            public void onAchievementsLoaded(List<GPGSGameHelper.Achievement> achievements) {
                loaded.addAll(achievements);
            }

            public void onAchievementsLoadFailed() {
            }
        }, true);
        // Idling delivers the load result to the listener before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // One achievement comes back, the one unlocked just above.
        assertEquals(1, loaded.size());
        assertEquals("first_win", loaded.get(0).id);
    }
}

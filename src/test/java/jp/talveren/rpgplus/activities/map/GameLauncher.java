package jp.talveren.rpgplus.activities.map;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import gameserver.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the stand-in game server on 127.0.0.1, builds the launcher activity
 * MapViewActivity through Robolectric, runs the main looper until the splash is gone and the map screen is up, then
 * prints the visible views with their texts and saves a screenshot to target/start-screen.png. It is not one of the
 * tests: run it with {@code mvn -B test -Dtest=GameLauncher}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class GameLauncher {

    private static final long START_TIMEOUT_MS = 60000;

    @Test
    public void start() throws Exception {
        GameServer server = new GameServer();
        server.start();
        try {
            // the device's id, which a real device has and Robolectric leaves empty
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID, "5f1e0c1d2a3b4c6d");
            MapViewActivity activity = Robolectric.buildActivity(MapViewActivity.class).setup().get();
            System.out.println(waitForMap(activity) ? "The map screen is up." : "The splash is still up after "
                    + START_TIMEOUT_MS / 1000 + " s.");
            View root = activity.getWindow().getDecorView();
            printVisible(root, "");
            saveScreenshot(root, new File("target/start-screen.png"));
        } finally {
            server.stop();
        }
    }

    /**
     * Runs the main looper (and lets the background threads work) until the activity has dismissed its splash.
     */
    static boolean waitForMap(MapViewActivity activity) throws InterruptedException {
        long deadline = System.currentTimeMillis() + START_TIMEOUT_MS;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (activity.mSplashDialog == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private static void printVisible(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ProgressBar) {
            line.append(' ').append(((ProgressBar) view).getProgress()).append('/').append(((ProgressBar) view).getMax());
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printVisible(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void saveScreenshot(View root, File file) throws Exception {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}

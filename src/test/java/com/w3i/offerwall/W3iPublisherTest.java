/*
 * Drives the offer wall end to end under Robolectric against a local OfferwallServer. Each test
 * starts that server, points Request at its address and waits for a publisher session. Only then
 * does the test body call showOfferWall. Screens are reached by taking the next intent the SDK
 * started from the shadow application and building that activity. Views are found and clicked by
 * their visible text. SDK work runs on AsyncTask threads and posts back to the main looper, so
 * every wait goes through await, which idles the main looper between checks. tearDown calls settle
 * before the shared managers are released and the session is cleared.
 */
package com.w3i.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.w3i.common.Request;
import com.w3i.offerwall.business.Balance;
import com.w3i.offerwall.manager.ManagementService;
import com.w3i.offerwall.manager.OfferManager;
import com.w3i.offerwall.manager.SessionManager;
import com.w3i.offerwall.ui.HistoryActivity;
import com.w3i.offerwall.ui.OfferDescriptionActivity;
import com.w3i.offerwall.ui.OfferwallActivity;
import com.w3i.offerwall.ui.OfferwallRow;
import com.w3i.server.OfferwallServer;

import jp.talveren.legendsatwar.R;
import jp.talveren.rpgplus.activities.map.MapScreenTest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The offer wall jobs of W3iPublisher, against the stand-in offer network on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class W3iPublisherTest {

    /**
     * Created and started in setUp and stopped in tearDown, so each test gets its own server and
     * port.
     */
    private OfferwallServer server;
    private Application app;
    private W3iPublisher publisher;

    @Before
    public void setUp() throws Exception {
        server = new OfferwallServer();
        server.start();
        // Every SDK request goes to the local server from here on; tearDown resets the address to
        // null so it does not carry into other test classes.
        Request.setServerAddress(server.address());
        app = RuntimeEnvironment.getApplication();
        ApplicationInputs inputs = new ApplicationInputs();
        inputs.setAppId(7);
        inputs.setPackageName(app.getPackageName());
        publisher = new W3iPublisher(app, inputs);
        publisher.createSession();
        // Tests call showOfferWall right after setUp, so the session must exist first; await polls
        // for it and fails after 30 seconds.
        await(() -> SessionManager.hasSession());
    }

    @After
    public void tearDown() throws Exception {
        // settle runs while the server and session are still in place, so tasks the test started
        // can finish and deliver before release, clearSession and stop take them away.
        settle();
        ManagementService.getInstance().release();
        SessionManager.clearSession();
        Request.setServerAddress(null);
        server.stop();
    }

    @Test
    public void showOfferWallListsTheOffers() throws Exception {
        OfferwallActivity wall = openOfferWall();

        // Holds the text of every TextView in the window, depth first; passing texts.toString() as
        // the message prints the whole screen when the first assertion fails.
        List<String> texts = texts(wall.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Dragon Puzzle"));
        assertTrue(texts.contains("Castle Builder"));
        assertTrue(texts.contains("+120"));
        // each offer's row shows the icon the offer names
        List<OfferwallRow> rows = MapScreenTest.views(wall.getWindow().getDecorView(), OfferwallRow.class);
        // Three rows match the three offers that openOfferWall waited for in OfferManager.
        assertEquals(3, rows.size());
        // Icons arrive after the rows are drawn, so this polls until each row's drawable carries a
        // bitmap; the cast expects the image to be a BitmapDrawable.
        await(() -> rows.stream().allMatch(row -> ((BitmapDrawable) row.getmParsedimage().getDrawable()).getBitmap() != null));
    }

    @Test
    public void offerWithFullMessageOpensItsDescription() throws Exception {
        OfferwallActivity wall = openOfferWall();

        clickText(wall, "Castle Builder");
        // startNext consumes the intent the click started and builds the activity with that same
        // intent, so the description sees the offer the row passed.
        Activity description = startNext(OfferDescriptionActivity.class);

        List<String> texts = texts(description.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Castle Builder"));
        assertTrue(texts.contains("Buy Castle Builder from the store and open it once to earn your reward."));
        // its proceed reads its word, whole on the start's screen
        MapScreenTest.seen(find(description.getWindow().getDecorView(), app.getString(R.string.offer_description_proceed)));
    }

    @Test
    public void clickedOfferShowsInHistory() throws Exception {
        OfferwallActivity wall = openOfferWall();
        // The click must be recorded before History is opened, so the market intent is awaited
        // first.
        clickOfferThroughToMarket(wall, "Dragon Puzzle");

        clickText(wall, "History");
        Activity history = startNext(HistoryActivity.class);

        // History fills in from a request, so its text is awaited; the plain assertion that
        // follows relies on the same pass having drawn the amount.
        await(() -> texts(history.getWindow().getDecorView()).contains("Dragon Puzzle"));
        assertTrue(texts(history.getWindow().getDecorView()).contains("50 Gems"));
    }

    @Test
    public void redeemCurrencyHandsTheBalanceToTheListener() throws Exception {
        // A clicked offer is what there is to redeem, so the click comes first.
        clickOfferThroughToMarket(openOfferWall(), "Dragon Puzzle");
        final List<Balance> redeemed = new ArrayList<Balance>();
        // One-element arrays let the anonymous listener write results back, since it can only
        // capture effectively final locals.
        final String[] receipt = new String[1];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        publisher.redeemCurrency(activity, new W3iCurrencyListenerV2() {
            @Override
            public void onRedeem(String transactionId, List<Balance> balances) {
                receipt[0] = transactionId;
                redeemed.addAll(balances);
            }
        });

        // Both fields are set in the same onRedeem call, so once the receipt is seen the balances
        // are already in the list.
        await(() -> receipt[0] != null);
        assertEquals("receipt-1", receipt[0]);
        assertEquals("50", redeemed.get(0).getAmount());
        assertEquals("Gems", redeemed.get(0).getDisplayName());
    }

    /** Clicks an offer without a description screen; its click is saved and the market opens. */
    private void clickOfferThroughToMarket(Activity wall, String name) throws Exception {
        clickText(wall, name);
        await(() -> {
            // peek leaves the intent queued; the wall may start intents without data first, and
            // only one carrying a URI ends the wait.
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && next.getData() != null;
        });
        // getNextStartedActivity removes the intent, so a later startNext sees only what follows
        // it.
        assertEquals("market://details?id=com.example.dragonpuzzle", shadowOf(app).getNextStartedActivity().getDataString());
    }

    private OfferwallActivity openOfferWall() throws Exception {
        publisher.showOfferWall();
        OfferwallActivity wall = startNext(OfferwallActivity.class);
        // OfferManager fills before the list is drawn, so both the count and the rendered text are
        // awaited.
        await(() -> OfferManager.getInstance().size() == 3 && texts(wall.getWindow().getDecorView()).contains("Dragon Puzzle"));
        return wall;
    }

    private <T extends Activity> T startNext(Class<T> type) throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails fast with the started class name if the SDK opened a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return startNext(type, intent);
    }

    private <T extends Activity> T startNext(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so its views exist
        // on return.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    private static void clickText(Activity activity, String text) {
        // find returns null when no TextView has this text, so the text must already be on screen.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            // Labels usually carry no listener themselves; climbing parents reaches the clickable
            // row that holds the label.
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // contentEquals compares against the CharSequence, so styled text still matches; children
        // are searched in order and the first match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView) {
            // Buttons extend TextView, so their labels are collected too.
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Waits until the SDK's background tasks have run and their results reached the main thread, as
     * the app's main thread would: a test's end drops what is still queued for it, and a dropped
     * task end leaves the shared task status running, so the next test's requests would never go.
     */
    static void settle() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long scheduled;
        do {
            // The pool's task count includes the marker submitted below, so an idle round that
            // starts nothing new leaves it exactly one higher.
            scheduled = pool.getTaskCount();
            CountDownLatch ran = new CountDownLatch(1);
            // SERIAL_EXECUTOR runs its tasks one after another, so the marker only runs once every
            // task queued before it has finished.
            AsyncTask.SERIAL_EXECUTOR.execute(ran::countDown);
            await(() -> ran.getCount() == 0);
            // Delivers results the finished tasks posted to the main thread; a delivery may start
            // new tasks.
            shadowOf(Looper.getMainLooper()).idle();
        } while (pool.getTaskCount() != scheduled + 1);
    }

    static void await(Callable<Boolean> condition) throws Exception {
        // Checks until a 30-second deadline; an exception thrown by the condition escapes at once.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Idling before each check delivers whatever background tasks have posted, so
            // conditions on views or listener results can become true.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The sleep gives background threads time to progress between rounds.
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }
}

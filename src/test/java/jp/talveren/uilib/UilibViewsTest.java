/*
 * Drives each uilib widget inside a FragmentActivity that is rebuilt for every test, feeding it
 * layouts and attribute sets from the library's R class. Timers and click throttling are exercised
 * by advancing the main looper's clock with ShadowLooper instead of waiting. The config installs
 * ShadowRealTabHost so that CustomFragmentTabHost runs on the framework's TabHost code. Each test
 * builds its own view and checks what a screen would show: text, sizes, child positions,
 * visibility, fragment state and dialogs.
 */
package jp.talveren.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.talveren.uilib.adapter.AbstractNTileAdapter;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.button.ThrottleButton;
import jp.talveren.uilib.button.ThrottleOnClickListener;
import jp.talveren.uilib.common.CustomFragmentTabHost;
import jp.talveren.uilib.common.HorizontalListView;
import jp.talveren.uilib.common.MaxWidthRelativeLayout;
import jp.talveren.uilib.common.WaitDialog;
import jp.talveren.uilib.text.AutoResizeTextView;
import jp.talveren.uilib.text.CustomTextView;
import jp.talveren.uilib.text.TimerTextView;

import net.talveren.uilib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The uilib views as the game uses them: inflated from the app's layouts and attributes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.ShadowRealTabSpec.class})
public class UilibViewsTest {

    // Replaced before every test by setUp, so no test sees fragments, dialogs or views left over
    // from another.
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so fragment transactions
        // and dialogs can run against it.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void customTextViewReadsItsStyleableAttributesFromTheLayout() {
        // Inflated with a null root, so tab_button is used as a standalone view, the same way it
        // is used as a tab indicator.
        View indicator = LayoutInflater.from(activity).inflate(R.layout.tab_button, null);
        CustomTextView label = (CustomTextView) indicator.findViewById(R.id.tab_button_tv);
        label.setText("Stats");

        // app:textAllCaps (index 20) shows the text in capitals and keeps the stored text.
        assertEquals("STATS", label.getTransformationMethod().getTransformation(label.getText(), label).toString());
        assertEquals("Stats", label.getText().toString());

        // app:textStroke (index 21) adds the outline pass; drawing leaves the view unfrozen.
        label.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        label.layout(0, 0, 200, 50);
        label.draw(new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)));
        // -1 is the colour int 0xFFFFFFFF, opaque white. This pins the colour the view reports
        // after the stroke pass has drawn.
        assertEquals(-1, label.getCurrentTextColor());
        // If the view stayed frozen after drawing, this layout request would be swallowed, and
        // isLayoutRequested would stay false.
        label.requestLayout();
        assertTrue(label.isLayoutRequested());
    }

    @Test
    public void timerTextViewCountsDownAndCallsOnTimeUpOnce() {
        // A one-element array lets the anonymous listener change a count that the test can still
        // read.
        final int[] timeUps = {0};
        // Ties the timer to SystemClock.uptimeMillis, which the Robolectric looper clock moves
        // forward, so each idleMainLooper call advances the countdown.
        TimerTextView timer = new TimerTextView(activity) {
            @Override
            protected long getCurrentTime() {
                return SystemClock.uptimeMillis();
            }
        };
        // The timer ends 2500 ms after the current looper time.
        timer.setEndTime(SystemClock.uptimeMillis() + 2500);
        timer.setDoneText("done");
        timer.setOnTimeUpListener(new TimerTextView.OnTimeUpListener() {
            @Override
            public void onTimeUp() {
                timeUps[0]++;
            }
        });

        // The argument acts as the tick period here: one second of idling moves the text from 2500
        // to 1500, the milliseconds left.
        timer.start(1000);
        // Runs only the tasks due now, which includes the first tick showing the full 2500.
        ShadowLooper.idleMainLooper();
        assertEquals("2500", timer.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("1500", timer.getText().toString());
        assertEquals(0, timeUps[0]);

        // Three seconds after the start, the 2500 ms end has passed. The text switches to the done
        // text and the listener fires once.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, timeUps[0]);
        assertEquals("done", timer.getText().toString());
        // Five more seconds without another call shows that the ticking stops once time is up,
        // instead of reporting it again on every tick.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, timeUps[0]);
    }

    @Test
    public void throttleButtonDropsClicksWithinItsDuration() {
        // The duration attribute "500" becomes a 500 ms freeze, read back through
        // getFreezeDuration.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.duration, "500").build();
        ThrottleButton button = new ThrottleButton(activity, attrs);
        assertEquals(500, button.getFreezeDuration());
        final int[] clicks = {0};
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        });

        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        button.performClick();
        // This click comes at the same looper instant as the one before, inside the 500 ms window,
        // so it is dropped.
        button.performClick();
        assertEquals(1, clicks[0]);
        // 600 ms is past the 500 ms freeze, so the next click counts again.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        button.performClick();
        assertEquals(2, clicks[0]);

        // The game's own buttons take a ThrottleOnClickListener, 1000 ms by default.
        StyleableButton styleable = new StyleableButton(activity);
        // The game's code goes in doOnClick instead of onClick, and the listener decides whether
        // to call it.
        styleable.setOnClickListener(new ThrottleOnClickListener() {
            @Override
            protected void doOnClick(View v) {
                clicks[0]++;
            }
        });
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        styleable.performClick();
        // 900 ms is still inside the default 1000 ms, so the second click is dropped. The total of
        // 3 is two ThrottleButton clicks plus one here.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        styleable.performClick();
        assertEquals(3, clicks[0]);
    }

    // Native graphics makes Paint measure text with real font metrics, and the shrinking depends
    // on those widths.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void autoResizeTextViewShrinksTextToFit() {
        AutoResizeTextView title = new AutoResizeTextView(activity);
        title.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 40);
        title.setText("A much longer event title than fits");
        title.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        title.layout(0, 0, 120, 60);
        // At 40 px the long title cannot fit in 120 by 60, so the view measures with a smaller
        // size.
        assertTrue(title.getTextSize() < 40);
        // the size set in code is the largest: a short text that fits shows at it
        title = new AutoResizeTextView(activity);
        title.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 40);
        title.setText("Hi");
        title.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        title.layout(0, 0, 120, 60);
        // A delta of 0 means the size must stay exactly 40: the size set in code is never
        // enlarged, only reduced.
        assertEquals(40, title.getTextSize(), 0f);
    }

    @Test
    public void maxWidthRelativeLayoutCapsItsWidth() {
        // maxWidth is given as "100px", so no density scaling applies, and the cap is exactly 100.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.maxWidth, "100px").build();
        MaxWidthRelativeLayout layout = new MaxWidthRelativeLayout(activity, attrs);
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        // Even an EXACTLY spec of 300 ends up measured at 100, so the cap overrides the parent's
        // exact width.
        assertEquals(100, layout.getMeasuredWidth());
    }

    @Test
    public void horizontalListViewLaysOutAdapterRowsLeftToRight() {
        // The overshoot attribute is read from XML-style attributes at construction, as the next
        // line checks.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.overshootEnabled, "false").build();
        HorizontalListView list = new HorizontalListView(activity, attrs);
        assertFalse(list.isOvershootEnabled());
        final List<Integer> bound = new ArrayList<Integer>();
        // One item per tile, laid out horizontally, so each adapter row holds one string.
        // bindViewData records which item indexes get bound.
        AbstractNTileAdapter<String> adapter = new AbstractNTileAdapter<String>(activity, R.layout.tab_button, 1,
                AbstractNTileAdapter.Orientation.HORIZONTAL) {
            @Override
            protected void bindViewData(int i, boolean b, View view, String item) {
                bound.add(i);
                ((TextView) view.findViewById(R.id.tab_button_tv)).setText(item);
            }

            // An empty sort keeps a to j in their given order, so bound index 0 is "a".
            @Override
            protected void sort(List<String> items) {
            }
        };
        adapter.setList(new ArrayList<String>(Arrays.asList("a", "b", "c", "d", "e", "f", "g", "h", "i", "j")));
        list.setAdapter(adapter);
        // The adapter is also registered as the list's speed and index-change listener, the same
        // way the game wires it.
        list.setSpeedListener(adapter);
        list.setIndexChangeListener(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 150, 60);

        // A width of 150 px shows more than one row but not all ten, so the list creates children
        // only for what fits.
        assertTrue(list.getChildCount() > 1 && list.getChildCount() < 10);
        assertEquals(0, bound.get(0).intValue());
        // Each child starts exactly where the previous one ends, with no gap or overlap.
        assertEquals(list.getChildAt(0).getRight(), list.getChildAt(1).getLeft());
    }

    /** Content of a test tab; counts the toggles it is told of. */
    public static class ToggleFragment extends Fragment implements CustomFragmentTabHost.ToggleEventListener {
        /**
         * Counts the toggles this tab receives, so the test can see which listener handled a
         * repeated tab selection.
         */
        int toggles;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
            // A plain FrameLayout is enough content. The test only checks that it gets a parent.
            return new FrameLayout(getActivity());
        }

        @Override
        public boolean onTabToggled() {
            toggles++;
            // Returning true claims the toggle. Compare the parent listener in the tab host test,
            // which returns false and so declines it.
            return true;
        }
    }

    /** Second test tab. */
    public static class OtherFragment extends ToggleFragment {
    }

    // The tab tag is the title, and the host uses it as the fragment tag that findFragmentByTag
    // looks up later.
    private static void addTab(CustomFragmentTabHost host, LayoutInflater inflater, String title, Class<?> clss) {
        View indicator = inflater.inflate(R.layout.tab_button, null);
        ((TextView) indicator.findViewById(R.id.tab_button_tv)).setText(title);
        host.addTab(host.newTabSpec(title).setIndicator(indicator), clss, null);
    }

    @Test
    public void tabHostShowsTheFragmentOfTheCurrentTab() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // profile_tab holds a CustomFragmentTabHost under android.R.id.tabhost, with
        // android.R.id.tabcontent as the container for fragments.
        View root = inflater.inflate(R.layout.profile_tab, null);
        CustomFragmentTabHost host = (CustomFragmentTabHost) root.findViewById(android.R.id.tabhost);
        FragmentManager fm = activity.getSupportFragmentManager();
        // setup must come before addTab, so the host knows the fragment manager and the container
        // id.
        host.setup(activity, fm, android.R.id.tabcontent);
        final int[] parentToggles = {0};
        // The parent is asked first and returns false, which passes the toggle on to the tab's
        // fragment.
        host.setParentListener(new CustomFragmentTabHost.ToggleEventListener() {
            @Override
            public boolean onTabToggled() {
                parentToggles[0]++;
                return false;
            }
        });
        addTab(host, inflater, "Stats", ToggleFragment.class);
        addTab(host, inflater, "Comments", OtherFragment.class);
        // Attaching the root and idling the looper runs the transaction that shows the first tab's
        // fragment.
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();

        Fragment stats = fm.findFragmentByTag("Stats");
        assertTrue(stats.isAdded() && !stats.isDetached());
        // A tab's fragment is created only when its tab is first shown.
        assertNull(fm.findFragmentByTag("Comments"));

        host.setCurrentTab(1);
        // setCurrentTab only queues the fragment transaction. This call runs it before the
        // assertions.
        fm.executePendingTransactions();
        OtherFragment comments = (OtherFragment) fm.findFragmentByTag("Comments");
        assertTrue(comments.isAdded() && !comments.isDetached());
        // The old tab's fragment is detached, not removed, so the same instance comes back when
        // its tab is picked again.
        assertTrue(stats.isDetached());
        assertNotNull(comments.getView().getParent());

        // Picking the current tab again is a toggle: the parent declines it, the tab's fragment gets it.
        host.setCurrentTab(1);
        // One call each: the parent saw the toggle and declined it, and only then did the fragment
        // receive it.
        assertEquals(1, parentToggles[0]);
        assertEquals(1, comments.toggles);

        // Cleared and rebuilt tabs are not duplicated and find their fragments again.
        host.setCurrentTab(0);
        host.clearAllTabs();
        addTab(host, inflater, "Stats", ToggleFragment.class);
        addTab(host, inflater, "Comments", OtherFragment.class);
        host.setCurrentTab(1);
        fm.executePendingTransactions();
        // Two tabs and not four: clearAllTabs removed the earlier indicators before the tabs were
        // added again.
        assertEquals(2, host.getTabWidget().getTabCount());
        // The rebuilt Comments tab reattaches the same fragment it finds under its tag in the
        // manager, instead of creating a new one.
        assertTrue(comments.isAdded() && !comments.isDetached());
        assertTrue(stats.isDetached());
    }

    @Test
    public void nTileAdapterPacksItemsIntoRowsAndHidesEmptyTiles() {
        final List<Integer> bound = new ArrayList<Integer>();
        // Two items per tile, stacked vertically, so three items need two rows.
        AbstractNTileAdapter<String> adapter = new AbstractNTileAdapter<String>(activity, R.layout.tab_button, 2,
                AbstractNTileAdapter.Orientation.VERTICAL) {
            @Override
            protected void bindViewData(int i, boolean b, View view, String item) {
                bound.add(i);
                ((TextView) view.findViewById(R.id.tab_button_tv)).setText(item);
            }

            @Override
            protected void sort(List<String> items) {
                java.util.Collections.sort(items);
            }
        };
        // setList sorts with the override, giving a, b, c. That packs into rows [a, b] and [c], so
        // the count is 2 and row 1 is ["c"].
        adapter.setList(new ArrayList<String>(Arrays.asList("c", "a", "b")));

        assertEquals(2, adapter.getCount());
        assertEquals(Arrays.asList("c"), adapter.getItem(1));
        LinearLayout row = (LinearLayout) adapter.getView(1, null, new FrameLayout(activity));
        assertEquals(LinearLayout.VERTICAL, row.getOrientation());
        assertEquals(2, row.getChildCount());
        assertEquals(View.VISIBLE, row.getChildAt(0).getVisibility());
        // The row's second slot has no item. It is hidden with INVISIBLE, which keeps its space,
        // instead of GONE.
        assertEquals(View.INVISIBLE, row.getChildAt(1).getVisibility());
        // 2 is row 1 × 2 tiles + slot 0, the item's position in the sorted list. The empty slot is
        // never bound.
        assertEquals(Arrays.asList(2), bound);
    }

    @Test
    public void waitDialogShowsUntilDismissed() {
        // show and dismiss are static and dismiss takes no dialog, so WaitDialog keeps track of
        // the dialog it opened.
        WaitDialog.show(activity);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.progressBar1));
        WaitDialog.dismiss();
        assertFalse(dialog.isShowing());
    }
}

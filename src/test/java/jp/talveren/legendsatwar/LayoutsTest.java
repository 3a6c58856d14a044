/*
 * Collects every layout the main sources refer to, either as R.layout.name or as a literal
 * resource number that matches a known layout id. Each of them is inflated in an activity themed
 * like MapViewActivity. Failures are gathered rather than thrown, so one run reports every broken
 * layout. The final check also requires more than 400 layouts, so an empty or broken scan cannot
 * pass.
 */
package jp.talveren.legendsatwar;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import jp.talveren.rpgplus.activities.map.MapViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every layout that the main code inflates (by R.layout name or by number) inflates with the app's activity theme.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyInflatedLayoutInflates() throws Exception {
        // Maps each layout id, read by reflection from R.layout, back to its field name so numeric
        // literals can be named.
        Map<Integer, String> layouts = new TreeMap<>();
        for (Field field : R.layout.class.getFields()) {
            layouts.put(field.getInt(null), field.getName());
        }
        Map<String, Integer> used = new TreeMap<>();
        // Group 1 captures the name after R.layout.; group 2 captures a decimal or hexadecimal
        // literal of the listed shapes, which counts only if it is a key of layouts.
        Pattern ref = Pattern.compile("R\\.layout\\.(\\w+)|\\b(2130[0-9]{6}|0x7f03[0-9a-fA-F]{4})\\b");
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java")
                    && !p.endsWith("R.java"))::iterator) {
                Matcher m = ref.matcher(new String(Files.readAllBytes(file), "UTF-8"));
                while (m.find()) {
                    if (m.group(1) != null) {
                        // getField throws NoSuchFieldException for a name that is not a layout,
                        // which fails the test outright.
                        used.put(m.group(1), R.layout.class.getField(m.group(1)).getInt(null));
                    } else if (layouts.containsKey(Integer.decode(m.group(2)))) {
                        used.put(layouts.get(Integer.decode(m.group(2))), Integer.decode(m.group(2)));
                    }
                }
            }
        }
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The theme comes from MapViewActivity's manifest entry; 0 means none is declared, and the
        // activity then keeps its default.
        int theme = activity.getPackageManager().getActivityInfo(
                new ComponentName(activity, MapViewActivity.class), 0).getThemeResource();
        if (theme != 0) {
            activity.setTheme(theme);
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        for (Map.Entry<String, Integer> layout : used.entrySet()) {
            try {
                // With attachToRoot false, the FrameLayout parent only supplies layout params; the
                // inflated view is not added to it.
                inflater.inflate(layout.getValue(), new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                failures.add(layout.getKey() + ": " + e);
            }
        }
        // The message reports the count and the failures, so a failure shows which layouts broke
        // or how few were found.
        assertTrue(used.size() + " layouts, failing: " + failures, used.size() > 400 && failures.isEmpty());
    }
}

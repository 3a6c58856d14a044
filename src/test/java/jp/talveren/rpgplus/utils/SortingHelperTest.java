/*
 * Builds three rows and two header views, gives them to SortingHelper together with a counting
 * adapter, then clicks the headers and checks the row order, which header is selected, and how
 * often the adapter was notified. The assertions read the order from the same rows list that was
 * passed to the helper, so the helper must sort that list in place.
 */
package jp.talveren.rpgplus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Ranking lists sort by the tapped column: the first tap on a column sorts by it, a second tap turns the order
 * round, and the tapped header is the selected one.
 */
@RunWith(RobolectricTestRunner.class)
public class SortingHelperTest {

    static class Row {
        final String name;
        final int points;

        Row(String name, int points) {
            this.name = name;
            this.points = points;
        }
    }

    /**
     * Shows no rows at all. It exists only to count how often the helper reports a data change.
     */
    static class RowAdapter extends BaseAdapter {
        int changes;

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public void notifyDataSetChanged() {
            // Counts before delegating, so the count also covers calls that would reach no
            // registered observer.
            changes++;
            super.notifyDataSetChanged();
        }
    }

    /**
     * Joins the names in list order, so the rows b, C, a give "bCa", and one string assertion
     * checks the whole order.
     */
    private static String names(List<Row> rows) {
        StringBuilder s = new StringBuilder();
        for (Row row : rows) {
            s.append(row.name);
        }
        return s.toString();
    }

    @Test
    public void headerTapsSortAndInvert() {
        InvertableComparator<Row> byName = new InvertableComparator<Row>() {
            @Override
            public int invertableCompare(Row a, Row b) {
                return SortingHelper.compareNames(a.name, b.name);
            }
        };
        InvertableComparator<Row> byPoints = new InvertableComparator<Row>() {
            @Override
            public int invertableCompare(Row a, Row b) {
                return SortingHelper.comparePoints(a.points, b.points);
            }
        };
        // The mixed case is deliberate. Plain String.compareTo would give "Cab", because capitals
        // sort first, so the expected "abC" shows that compareNames ignores case.
        List<Row> rows = new ArrayList<Row>(Arrays.asList(new Row("b", 5), new Row("C", 1), new Row("a", 9)));
        TextView nameHeader = new TextView(RuntimeEnvironment.getApplication());
        TextView pointsHeader = new TextView(RuntimeEnvironment.getApplication());
        RowAdapter adapter = new RowAdapter();

        // Constructing the helper already sorts by byName and selects nameHeader, as the next two
        // assertions check.
        SortingHelper<Row> helper = new SortingHelper<Row>(RuntimeEnvironment.getApplication(), byName, adapter, rows, nameHeader);
        helper.setClickSortListener(nameHeader, byName);
        helper.setClickSortListener(pointsHeader, byPoints);
        assertEquals("abC", names(rows));
        assertTrue(nameHeader.isSelected());

        // Points ascending: C(1), b(5), a(9) gives "Cba".
        pointsHeader.performClick();
        assertEquals("Cba", names(rows));
        assertTrue(pointsHeader.isSelected());
        assertFalse(nameHeader.isSelected());

        // The second tap on the same header inverts the points order: a(9), b(5), C(1). This
        // happens to match the name order "abC".
        pointsHeader.performClick();
        assertEquals("abC", names(rows));
        // Three notifications: one for the sort at construction and one for each of the two
        // clicks.
        assertEquals(3, adapter.changes);
    }
}

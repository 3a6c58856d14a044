package jp.talveren.rpgplus.utils;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Sorts a list shown by an adapter by the column header the player taps: each header has its comparator, a tap
 * on the header already sorted by inverts its order, and the header sorted by is shown selected.
 */
public class SortingHelper<T> {

    private final BaseAdapter mAdapter;
    private List<T> mList;
    private InvertableComparator<T> mComparator;
    private TextView mSelectedHeader;

    /**
     * Sorts the list at once with the comparator of the given header.
     */
    public SortingHelper(Context context, InvertableComparator<T> comparator, BaseAdapter adapter, List<T> list,
            TextView header) {
        mAdapter = adapter;
        mList = list;
        mComparator = comparator;
        select(header);
        sort();
    }

    public static int compareNames(String lhs, String rhs) {
        if (lhs == null || rhs == null) {
            return lhs == null ? (rhs == null ? 0 : -1) : 1;
        }
        return lhs.compareToIgnoreCase(rhs);
    }

    public static int comparePoints(int lhs, int rhs) {
        return lhs < rhs ? -1 : (lhs == rhs ? 0 : 1);
    }

    public static int comparePoints(long lhs, long rhs) {
        return lhs < rhs ? -1 : (lhs == rhs ? 0 : 1);
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Takes a new list (the adapter rebuilt its rows) and sorts it as the current column says.
     */
    public void setList(List<T> list) {
        mList = list;
        sort();
    }

    public void setClickSortListener(final TextView header, final InvertableComparator<T> comparator) {
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mComparator == comparator) {
                    comparator.invert();
                }
                mComparator = comparator;
                select(header);
                sort();
            }
        });
    }

    private void select(TextView header) {
        if (mSelectedHeader != null) {
            mSelectedHeader.setSelected(false);
        }
        mSelectedHeader = header;
        if (header != null) {
            header.setSelected(true);
        }
    }

    private void sort() {
        if (mList != null && mComparator != null) {
            Collections.sort(mList, mComparator);
        }
        mAdapter.notifyDataSetChanged();
    }
}

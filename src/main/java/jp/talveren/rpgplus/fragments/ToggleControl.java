package jp.talveren.rpgplus.fragments;

import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.models.ISortable;

/**
 * This class represents a toggle on a TextView that sorts an ISortable when toggled.
 */
public class ToggleControl {
    public interface ToggleListener {
        /**
         * Called if the toggle was switched, to allow responding objects to react to the change
         */
        void onToggle();
    }

    private final ISortable mSortable;
    private final TextView mTextView;
    private final int mListId;
    private final int mSortType;
    private final ToggleListener mListener;

    /**
     * 0 means descending, shown with the down arrow; 1 means ascending, shown with the up arrow.
     */
    private int mSortOrder;

    public int getSortType() {
        return mSortType;
    }
    /**
     * Creates a new toggle that can be used with a ISortable
     *
     * @param view     the text view showing the sort icon
     * @param sort     the sortable to sort
     * @param id       the list id passed to the sortable
     * @param selected whether the toggle starts selected
     * @param sortType the sort type this toggle applies
     * @param listen   notified after each toggle, may be null
     */
    public ToggleControl(TextView view, ISortable sort, int id, boolean selected, int sortType, ToggleListener listen) {
        mSortable = sort;
        mTextView = view;
        mListId = id;
        mListener = listen;
        mSortType = sortType;
        mSortOrder = 0;

        if (selected) {
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_selector, 0);
        } else {
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_selector, 0);

        }
        mTextView.setSelected(selected);
    }

    /**
     * Selecting a new column keeps this toggle's previous order; tapping the active column flips
     * the order the sortable reports, for example 0 becomes 1.
     */
    public void toggle() {
        // if unselected, reinterpret as select
        mTextView.setSelected(true);

        // If another sort type is active, keep the current sort order
        if (mSortable.getSortType(mListId) != mSortType) {
            updateSortIcon(mSortOrder);
        } else {
            // If this is already selected, flip the sort order
            if (mSortable.getSortOrder(mListId) == 0) {
                mSortOrder = 1;
                updateSortIcon(mSortOrder);
            } else {
                mSortOrder = 0;
                updateSortIcon(mSortOrder);
            }
        }
        // The sort always runs with this toggle's type, and the listener fires afterwards.
        mSortable.sort(mListId, mSortType, mSortOrder);
        if (mListener != null) {
            mListener.onToggle();
        }
    }

    public TextView getTextView() {
        return mTextView;
    }

    /**
     * Updates the image for the sort icon associated with this toggle
     *
     * @param order which order to display the icon
     */
    private void updateSortIcon(int order) {
        if (order == 0) {
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_selector, 0);
        } else {
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_selector, 0);
        }
    }

    public void unselect() {

        // An ascending toggle keeps a dimmed up arrow so its last order stays visible; otherwise
        // it returns to the right arrow.
        if (mSortOrder == 1) {
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_off, 0);
        } else {
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_selector, 0);
        }
        mTextView.setSelected(false);
    }

}

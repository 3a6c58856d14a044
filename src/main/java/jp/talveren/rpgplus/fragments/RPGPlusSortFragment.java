package jp.talveren.rpgplus.fragments;

import jp.talveren.rpgplus.models.ISortable;

/**
 *         This class will wrap the basic functionality of a sortable list window
 */
public abstract class RPGPlusSortFragment extends RPGPlusEventFragment {
    private static final String TAG = RPGPlusSortFragment.class.getSimpleName();
    public MultiToggleControl mMultiToggleControl;

    public RPGPlusSortFragment() {
        // This runs in the base constructor, before subclass fields are initialized, so
        // getSortable and getListId must not rely on subclass instance state.
        mMultiToggleControl = new MultiToggleControl(getSortable(), getListId());
    }

    public void enableAllViews(boolean enabled) {
        mMultiToggleControl.enableAllViews(enabled);
    }

    /**
     * Intended to work with the ToggleControl classes to enable Sort by functionality.
     * @return the sortable to be sorted
     */
    protected abstract ISortable getSortable();

    protected abstract int getListId();
}

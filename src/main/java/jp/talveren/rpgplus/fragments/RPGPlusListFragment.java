package jp.talveren.rpgplus.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 *         This class will wrap the basic functionality of a list view fragment
 */
public abstract class RPGPlusListFragment extends RPGPlusFragment {
    private View mRootView;
    private ListView mListView;
    private ListAdapter mListAdapter;

    /**
     * The list is looked up once and cached, so mRootView must be set through onCreateView or
     * setView before the first call, otherwise this throws a NullPointerException.
     */
    protected ListView getListView() {
        if (mListView == null) {
            mListView = (ListView) mRootView.findViewById(android.R.id.list);
        }
        return mListView;
    }

    /**
     * Creates the root view using the given layout.
     * This method needs to be called so that the list view can be found in the layout.
     *
     * @param inflater layout inflater
     * @param parent   the parent the root view is inflated for
     * @param res      the layout resource id
     * @return the inflated root view
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, int res) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // parent itself.
        mRootView = inflater.inflate(res, parent, false);
        mListView = null;
        return mRootView;
    }

    public void setView(View view) {
        this.mRootView = view;
        this.mListView = null;
    }

    /**
     * The adapter is stored even when no list view exists, so getListAdapter still returns it.
     */
    protected void setListAdapter(ListAdapter adapter) {
        mListAdapter = adapter;
        if (getListView() != null) {
            getListView().setAdapter(adapter);
        }
    }

    public ListAdapter getListAdapter() {
        return mListAdapter;
    }
}

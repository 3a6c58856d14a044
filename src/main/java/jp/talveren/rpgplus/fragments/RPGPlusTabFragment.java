package jp.talveren.rpgplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.uilib.common.CustomFragmentTabHost;

/**
 *         This fragment serves as a base class for all tab fragments.
 */
public abstract class RPGPlusTabFragment extends RPGPlusFragment {
    public CustomFragmentTabHost mTabHost;

    protected List<TextView> tabButtons = new ArrayList<TextView>();
    protected LayoutInflater mInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is kept for addTab, which must therefore be called after onCreateView.
        mInflater = inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Release the reference to the tab host
        mTabHost = null;
    }

    /**
     * Adds a tab to the tab host where a specific type of fragment will reside
     *
     * @param title     the title of the tab
     * @param fragClass the fragment class whos view will reside in the tab
     */
    public void addTab(String title, int textViewId, int layoutId, Class<?> fragClass) {
        addTab(title, textViewId, layoutId, fragClass, null);
    }

    /**
     * The title also serves as the tab tag, so titles must be unique within a tab host; mTabHost
     * must be set before calling, and it is null after onDestroyView.
     */
    protected void addTab(String title, int textViewId, int layoutId, Class<?> fragClass, Bundle bundle) {
        View indicator = mInflater.inflate(layoutId, null);
        TextView indicatorText = (TextView) indicator.findViewById(textViewId);
        indicatorText.setText(title);
        mTabHost.addTab(mTabHost.newTabSpec(title).setIndicator(indicator), fragClass, bundle);
    }
}

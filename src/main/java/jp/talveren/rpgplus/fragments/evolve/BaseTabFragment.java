/*
 * Base fragment for tabbed screens. Subclasses hold a CustomFragmentTabHost and child fragment
 * manager and call addTab to register each tab. addTab inflates an indicator layout, sets the
 * title text and background on its title view, then adds a tab whose content is the given fragment
 * class.
 */
package jp.talveren.rpgplus.fragments.evolve;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import jp.talveren.uilib.common.CustomFragmentTabHost;

public class BaseTabFragment extends Fragment {
    public static final String TAG = "EvolveBaseTabFragment";

    protected FragmentManager mChildFragmentManager;
    protected CustomFragmentTabHost mTabHost;

    // add a new tab into the FragmentTabHost container
    protected void addTab(String title, int titleTextViewResourceId, int indicatorLayoutResourceId,
            int backgroundResourceId, Class<?> contentClass, Bundle args) {
        // The fragment must be attached to an activity here, because getActivity supplies the
        // inflater.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View indicator = inflater.inflate(indicatorLayoutResourceId, null);

        // The given id must name a TextView inside the indicator layout, or the cast or setText
        // fails.
        TextView titleView = (TextView) indicator.findViewById(titleTextViewResourceId);
        titleView.setText(title);

        Drawable background = getResources().getDrawable(backgroundResourceId);
        titleView.setBackgroundDrawable(background);

        // Without a tab host, the indicator is still built but no tab is added.
        if (mTabHost != null) {
            // The tab tag is the content class's simple name, so two content classes with the same
            // simple name get the same tag.
            mTabHost.addTab(mTabHost.newTabSpec(contentClass.getSimpleName()).setIndicator(indicator), contentClass, args);
        }
    }

}

package unnamed;

import android.view.View;
import android.widget.TextView;

import jp.talveren.rpgplus.fragments.profile.fragments.ProfileTalentsTreeFragment;

/**
 * Selects a faction tab of the talent tree screen: the clicked tab becomes the faction label and
 * the only selected tab, and the tree of that faction is loaded.
 */
public final class FactionTabClickListener implements View.OnClickListener {
    final ProfileTalentsTreeFragment fragment;

    /**
     * The byte argument is ignored and only distinguishes this overload.
     */
    public FactionTabClickListener(ProfileTalentsTreeFragment fragment, byte marker) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        onClick((TextView) view);
    }

    public void onClick(TextView tab) {
        ProfileTalentsTreeFragment.getFactionTabOne(fragment).setSelected(tab == ProfileTalentsTreeFragment.getFactionTabOne(fragment));
        ProfileTalentsTreeFragment.getFactionTabTwo(fragment).setSelected(tab == ProfileTalentsTreeFragment.getFactionTabTwo(fragment));
        ProfileTalentsTreeFragment.getFactionTabThree(fragment).setSelected(tab == ProfileTalentsTreeFragment.getFactionTabThree(fragment));
        ProfileTalentsTreeFragment.setFactionLabel(fragment, tab);
        ProfileTalentsTreeFragment.reloadTree(fragment, tab.getText().toString());
    }
}

/*
 * Click handler shared by the three faction tabs of the talent tree. A click on a tab other than
 * the current one clears the selection on all three tabs and selects the clicked view. It then
 * stores that view as the current faction label and reloads the tree with the label's text.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import jp.talveren.rpgplus.fragments.profile.fragments.ProfileTalentsTreeFragment;

/**
 * This listener handles the changing of talent tree tabs.
 */
public final class TalentsTreeTabListener implements View.OnClickListener {
    final ProfileTalentsTreeFragment fragment;

    private TalentsTreeTabListener(ProfileTalentsTreeFragment talentsTreeFragment) {
        fragment = talentsTreeFragment;
    }

    /** Constructor used by the fragment; the byte parameter is unused. */
    public TalentsTreeTabListener(ProfileTalentsTreeFragment talentsTreeFragment, byte unused) {
        this(talentsTreeFragment);
    }

    // view.OnClickListener implementation
    @Override
    public final void onClick(View view) {
        // Clicking the tab already stored as the label does nothing, so the same tree is not
        // loaded again.
        if (view != ProfileTalentsTreeFragment.getFactionLabel(fragment)) {
            ProfileTalentsTreeFragment.getFactionTabOne(fragment).setSelected(false);
            ProfileTalentsTreeFragment.getFactionTabTwo(fragment).setSelected(false);
            ProfileTalentsTreeFragment.getFactionTabThree(fragment).setSelected(false);
            view.setSelected(true);
            // The clicked view is cast to TextView before it is stored, so each tab using this
            // listener must be a TextView.
            ProfileTalentsTreeFragment.setFactionLabel(fragment, ((TextView) view));
            String faction = ProfileTalentsTreeFragment.getFactionLabel(fragment).getText().toString();
            // The faction passed to reloadTree is read from the text of the tab just clicked.
            ProfileTalentsTreeFragment.reloadTree(fragment, faction);
        }
    }

}

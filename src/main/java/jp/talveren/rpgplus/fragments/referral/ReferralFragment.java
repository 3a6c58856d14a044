package jp.talveren.rpgplus.fragments.referral;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;

/**
 * The referral screen of the main menu: the player's invite code above the list of players they
 * referred.
 */
public class ReferralFragment extends RPGPlusFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.referral_layout, container, false);
        // The child fragments are restored by the child fragment manager after a recreation.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.about_referral_layout, new InviteReferralFragment())
                    .add(R.id.referral_background, new MyReferralsFragment())
                    .commit();
        }
        return rootView;
    }
}

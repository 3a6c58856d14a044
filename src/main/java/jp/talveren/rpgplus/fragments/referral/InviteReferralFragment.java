/*
 * Inflates the invite screen and fills its description text with the active player's friend ID.
 */
package jp.talveren.rpgplus.fragments.referral;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;

/**
 * Shows the player's invite code, which other players enter to become allies.
 */
public class InviteReferralFragment extends RPGPlusFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.referral_invite, container, false);
        TextView codeText = (TextView) rootView.findViewById(R.id.referral_description);
        // The ID is read once, when the view is built, so the text changes only when the view is
        // created again.
        codeText.setText(RPGPlusApplication.gameModel().mActivePlayer.getFriendID());
        return rootView;
    }
}

package jp.talveren.rpgplus.fragments.referral;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.data.json.ClientPlayer;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;

import unnamed.MyReferralsAdapter;

/**
 * Lists the players the player referred, from the login result, with an invite button for those
 * who are not allies yet.
 */
public class MyReferralsFragment extends RPGPlusFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.referral_my_referrals, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.referrals_my_referrals_list);
        List<ClientPlayer> referrals = null;
        if (getActivity() instanceof MapViewActivity && ((MapViewActivity) getActivity()).mLoginResult != null) {
            referrals = ((MapViewActivity) getActivity()).mLoginResult.mReferrals;
        }
        // Players who are already allies get no invite button.
        List<ClientPlayer> allies = RPGPlusApplication.gameModel().mNeighbors;
        listView.setAdapter(new MyReferralsAdapter(this, getActivity(), referrals,
                allies != null ? allies : new ArrayList<ClientPlayer>()));
        return rootView;
    }
}

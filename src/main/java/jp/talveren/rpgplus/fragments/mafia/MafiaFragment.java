/*
 * Hosts the four mafia tabs in a fragment tab host, picking the first visible tab from the
 * fragment arguments, and shows the player's clan size above them. Child tabs call updateMafiaNum
 * to refresh that count, and leaving the add-mafia tab hides the soft keyboard.
 */
package jp.talveren.rpgplus.fragments.mafia;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TabHost;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.RPGPlusTabFragment;
import jp.talveren.rpgplus.fragments.referral.InviteReferralFragment;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.uilib.common.CustomFragmentTabHost;

public class MafiaFragment extends RPGPlusTabFragment implements TabHost.OnTabChangeListener {

    /**
     * Argument key holding the index of the tab to open; its value should be one of the tab
     * constants below.
     */
    public static final String INTENT_EXTRA_STARTING_TAB = "jp.talveren.rpgplus.extras.startingTab";

    /**
     * These indices match the order of the addTab calls in onCreateView, so reordering those calls
     * changes which tab each constant selects.
     */
    public static final int FRIEND_CODE_TAB = 0;
    public static final int INVITE_ALLIES_TAB = 1;
    public static final int REQUESTS_TAB = 2;
    public static final int MY_MOB_TAB = 3;

    private TextView mafiaNumText;
    private int startingTab = 0;

    @Override
    public View onCreateView(final LayoutInflater winflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(winflater, container, savedInstanceState);

        View rootView = winflater.inflate(R.layout.mafia_view, container, false);

        mChildFragmentManager = this.getChildFragmentManager();

        Bundle game = this.getArguments();
        if(game != null){
            // Without this key, or without any arguments, the My Mob tab opens first, so the
            // field's initial 0 is always overwritten here.
            startingTab = game.getInt(INTENT_EXTRA_STARTING_TAB, MY_MOB_TAB);
        }
        else{
            this.startingTab = MY_MOB_TAB;
        }

        // mafia_num is looked up inside the mafia_number view, so the layout must nest the two ids
        // this way.
        mafiaNumText = (TextView) rootView.findViewById(R.id.mafia_number)
                .findViewById(R.id.mafia_num);
        updateMafiaNum();

        mTabHost = (CustomFragmentTabHost) rootView.findViewById(android.R.id.tabhost);
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

        Resources r = this.getResources();
        mTabHost.setup(getActivity(), mChildFragmentManager, android.R.id.tabcontent);


        Bundle inviteAlly = new Bundle();
        // Extra argument handed only to the invite tab's fragment.
        inviteAlly.putInt("type", 1);

        this.addTab(r.getString(R.string.mafia_add_mafia), R.id.mTabImageView,
                R.layout.referral_tabs_view, MafiaCodeFragment.class);
        this.addTab(r.getString(R.string.mafia_invite_allies), R.id.mTabImageView,
                R.layout.referral_tabs_view, InviteReferralFragment.class, inviteAlly);
        this.addTab(r.getString(R.string.mafia_pending_recruits), R.id.mTabImageView,
                R.layout.referral_tabs_view, MafiaRequestsFragment.class);
        this.addTab(r.getString(R.string.mafia_my_mob), R.id.mTabImageView,
                R.layout.referral_tabs_view, MafiaMobFragment.class);


        // The start tab is set before the listener is registered, so this first selection does not
        // call onTabChanged.
        mTabHost.setCurrentTab(startingTab);
        mTabHost.setOnTabChangedListener(this);

        return rootView;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Hide the keyboard when the user leaves the add-mafia tab
        if (!tabId.equals(getString(R.string.mafia_add_mafia))) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTabHost.getWindowToken(), 0);
        }
    }

    /**
     * Called here during creation and by MafiaMobFragment after its list changes. It reads the
     * size from the shared game model, so mafiaNumText must already be set.
     */
    public void updateMafiaNum() {
        ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
        mafiaNumText.setText(String.valueOf(activePlayer.getClanSize()));
    }
}

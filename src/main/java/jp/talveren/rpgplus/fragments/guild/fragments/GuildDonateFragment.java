/*
 * Builds the guild's donate area: it fetches the guild's resources, indexes them by type and then
 * sets up three child tabs, Bank, Fortifications and Bonuses. The tab host exists only after
 * get_guild_resources succeeds, since tab setup runs inside resourcesProtocol's success handler.
 * Errors become an error dialog whose button either closes it or asks the parent GuildTabFragment
 * to restart. updateFortification fills each fortification's hit points, upgradeable flag and
 * next-level costs from the lists in the same load. onTabChanged hides the soft keyboard whenever
 * a tab other than Bank is chosen.
 */
package jp.talveren.rpgplus.fragments.guild.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.guild.GuildDonateLoad;
import jp.talveren.rpgplus.data.json.guild.GuildFortification;
import jp.talveren.rpgplus.data.json.guild.GuildFortificationLoad;
import jp.talveren.rpgplus.data.json.guild.GuildFortificationUpgrade;
import jp.talveren.rpgplus.data.json.guild.GuildFortificationUpgradeCosts;
import jp.talveren.rpgplus.data.json.guild.GuildResources;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusTabFragment;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.StringUtil;
import jp.talveren.uilib.common.CustomFragmentTabHost;

/**
 * Contents/Functionality of the Donate Tab
 */
public class GuildDonateFragment extends RPGPlusTabFragment implements TabHost.OnTabChangeListener {

    /**
     * Kept so the success callback, which runs after onCreateView returns, can find the tab host.
     */
    View                    rootView;
    public ImageView        mFortificationHeader;
    public ImageView        mHeaderBackground;
    public List<GuildResources> mResourcesList;
    public GuildFortificationLoad mFortificationLoad = null;
    /**
     * Keyed by mResourceType and empty until resources arrive; replaced whole on each success.
     */
    public Map<String, GuildResources> mResourceMap = new HashMap<String, GuildResources>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_guild_donate, container, false);
        WaitDialog.show(this.getActivity());
        // Sent with no parameters; the tabs are only built once this succeeds.
        new MapCommand("get_guild_resources", "guilds.guilds", null, Command.SYNCHRONOUS, null, resourcesProtocol);

        mFortificationHeader = (ImageView) rootView.findViewById(R.id.fortification_banner);
        mHeaderBackground = (ImageView) rootView.findViewById(R.id.fortification_banner_background);
        return rootView;
    }

    final DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * Used by the NOT_IN_GUILD error: the parent GuildTabFragment restarts and then the dialog
     * closes.
     */
    public final DialogInterface.OnClickListener restartButton = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            ((GuildTabFragment)getParentFragment()).restartFragment();
            dialog.dismiss();
        }
    };

    private final CommandProtocol resourcesProtocol = new CommandProtocol() {
        @Override
        public final void onCommandError(final CommandResponse response, String szReason, String szTitle) {
            // show some error
            WaitDialog.close();
            if (getActivity() != null) {
                String reason = "GENERIC_ERROR";
                // Without a response the reason stays GENERIC_ERROR and the default branch uses
                // szTitle and szReason.
                if(response != null){
                    HashMap returnValue    = (HashMap) response.mReturnValue;
                    reason                  = (String)  returnValue.get("reason");
                }
                final ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
                errorDialogFragment.setDefaultTitle(R.string.guild_error_title);
                errorDialogFragment.setDefaultMessage(R.string.guild_error_message);
                errorDialogFragment.setPositiveButton(R.string.ok, dismissListener);
                // Reasons that match no constant fall back to GENERIC_ERROR, the third argument.
                final GuildTabFragment.GUILD_ERROR_CODES errorCode = StringUtil.stringToEnum(
                        GuildTabFragment.GUILD_ERROR_CODES.class, reason, GuildTabFragment.GUILD_ERROR_CODES.GENERIC_ERROR);
                // Show different error messages/titles depending on reason for failure
                switch (errorCode) {
                    case NOT_IN_GUILD:
                        errorDialogFragment.setTitle(R.string.guild_not_member_title);
                        errorDialogFragment.setMessage(R.string.guild_not_member_message);
                        errorDialogFragment.setPositiveButton(R.string.ok, restartButton);
                        break;
                    default:
                        errorDialogFragment.setTitle(szTitle);
                        errorDialogFragment.setMessage(szReason);
                        // Same effect as dismissListener: the button only closes the dialog.
                        errorDialogFragment.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
                errorDialogFragment.show(getActivity().getSupportFragmentManager());
            }
        }

        @Override
        public final void onCommandSuccess(final CommandResponse response) {
            // Index the guild resources by type, then build the tabs
            final GuildDonateLoad resources = (GuildDonateLoad) response.mReturnValue;
            mResourcesList = resources.toResourcesList();

            // Filled in a local map first so mResourceMap is swapped in one assignment; if two
            // resources share a type, the later one in the list wins.
            Map<String, GuildResources> resourceMap = new HashMap<String, GuildResources>();
            for (int i = 0; i < mResourcesList.size(); i++){
                resourceMap.put(mResourcesList.get(i).mResourceType, mResourcesList.get(i));
            }

            mResourceMap = resourceMap;
            // Closed before the attach check, so the wait dialog never stays open for a detached
            // fragment.
            WaitDialog.close();
            if (getActivity() != null && getActivity().getResources() != null) {
                Resources res = getActivity().getResources();
                mTabHost = (CustomFragmentTabHost) rootView.findViewById(android.R.id.tabhost);
                // The child fragment manager makes each tab's fragment a child of this one.
                mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

                // Bank is added first, so index 0 in setCurrentTab below selects it.
                addTab(res.getString(R.string.guild_tab_bank), R.id.main_contents, R.layout.tab_indicator, GuildBankFragment.class);
                addTab(res.getString(R.string.guild_tab_fortifications), R.id.main_contents, R.layout.tab_indicator, GuildFortificationFragment.class);
                addTab(res.getString(R.string.guild_tab_bonuses), R.id.main_contents, R.layout.tab_indicator, GuildBonusesFragment.class);

                // Setup listener to detect when tabs switch
                mTabHost.setOnTabChangedListener(GuildDonateFragment.this);
                mTabHost.setCurrentTab(0);
            }
        }
    };

    /**
     * Changes the fortifications inside the given load and returns that same object; a load with
     * no fortifications comes back untouched.
     */
    public GuildFortificationLoad updateFortification(GuildFortificationLoad fortificationLoad){

        if( !fortificationLoad.mFortificationList.isEmpty()){
            List<GuildFortification> fortificationList = fortificationLoad.mFortificationList;
            List<GuildFortificationUpgrade> statsList = fortificationLoad.mStatsList;
            List<GuildFortificationUpgradeCosts> costsList = fortificationLoad.mCostsList;

            for(int i = 0 ; i < fortificationList.size() ; i++){
                // update the health and upgradeable status
                for(int j = 0; j < statsList.size(); j++){
                    // Any stats entry at the same level copies its hp and flag; if several match,
                    // the last one wins.
                    if(fortificationList.get(i).mLevel== statsList.get(j).mLevel){
                        fortificationList.get(i).mHp = statsList.get(j).mHp;
                        fortificationList.get(i).mIsUpgradeable = statsList.get(j).mIsUpgradeable;

                    }
                }

                for(int j = 0; j< costsList.size();j++){

                    // Reads the flag the stats loop just set, so that loop must run first; only
                    // fortifications marked 1 get costs.
                    if(fortificationList.get(i).mIsUpgradeable == 1){
                        // update the upgrade cash cost
                        if( (1+ fortificationList.get(i).mLevel) == costsList.get(j).mLevel && costsList.get(j).mResourceType.equals("soft_currency")){
                            fortificationList.get(i).mUpgradeCashCost = costsList.get(j).mResourceAmount;
                        }
                        // update the upgrade concrete cost
                        else if( (1+ fortificationList.get(i).mLevel) == costsList.get(j).mLevel && costsList.get(j).mResourceType.equals("item") && costsList.get(j).mResourceId == ((GuildTabFragment) getParentFragment()).mConcreteId){
                            fortificationList.get(i).mUpgradeConcreteCost = costsList.get(j).mResourceAmount;
                        }

                    }
                }
            }
        }

        return fortificationLoad;
    }

    @Override
    public void onTabChanged(String tabId) {
        // The tab id is compared with the Bank label; any other tab hides the keyboard using the
        // tab host's window token.
        if (!tabId.equals(getString(R.string.guild_tab_bank))) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.mTabHost.getWindowToken(), 0);
        }
    }
}

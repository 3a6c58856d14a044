/*
 * Shows a guild's fortification list and lets a member buy a fortification or upgrade one when the
 * guild can afford it. On view creation it sends a "get_fortifications" command; the success
 * callback stores the result through the parent GuildDonateFragment, and refreshList redraws from
 * that shared mFortificationLoad. Both purchase paths compare the guild's resources with the cost
 * rows for the target level. If the guild can pay, they open GuildPurchaseDialog, which refreshes
 * the list when dismissed; otherwise they open GuildNeedDialog.
 */
package jp.talveren.rpgplus.fragments.guild.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.HashMap;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.guild.GuildFortificationLoad;
import jp.talveren.rpgplus.data.json.guild.GuildFortificationUpgradeCosts;
import jp.talveren.rpgplus.data.json.guild.GuildResources;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.guild.adapters.GuildFortificationAdapter;
import jp.talveren.rpgplus.fragments.guild.dialogs.GuildNeedDialog;
import jp.talveren.rpgplus.fragments.guild.dialogs.GuildPurchaseDialog;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.StringUtil;
import jp.talveren.uilib.button.StyleableButton;

public class GuildFortificationFragment extends RPGPlusFragment implements View.OnClickListener {


    /**
     * The adapter gets this fragment, and onClick handles clicks on views with the id
     * guild_fortification_purchase that carry an Integer level tag.
     */
    private final GuildFortificationAdapter adapter = new GuildFortificationAdapter(this);
    public ListView mGuildFortificationListView;
    /**
     * Positive-button action for error dialogs; it only closes the dialog.
     */
    final DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };
    /**
     * Callbacks for the fortification load command; both paths close the wait dialog opened in
     * onCreateView.
     */
    private final CommandProtocol protocol = new CommandProtocol() {
        public final void onCommandError(CommandResponse response, String defaultReason, String defaultTitle) {
            WaitDialog.close();
            // A null response counts as a generic error; otherwise the server's "reason" string is
            // read from the returned map.
            String status = response != null ? (String) ((HashMap) response.mReturnValue).get("reason") : "GENERIC_ERROR";
            ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
            errorDialogFragment.setDefaultTitle(R.string.dialog_label_error);
            errorDialogFragment.setDefaultMessage(R.string.dialog_guild_error_generic);
            errorDialogFragment.setPositiveButton(R.string.ok, dismissListener);

            // Unknown or null reason strings fall back to GENERIC_ERROR, so the default branch
            // covers them with the caller's title and message.
            switch (StringUtil.stringToEnum(GuildTabFragment.GUILD_ERROR_CODES.class, status, GuildTabFragment.GUILD_ERROR_CODES.GENERIC_ERROR)) {

                case NOT_IN_GUILD:
                    errorDialogFragment.setTitle(R.string.dialog_guild_not_in_a_guild_title);
                    errorDialogFragment.setMessage(R.string.dialog_guild_no_longer_in_guild_body);
                    // Losing guild membership gets the tab's restartButton action, while every
                    // other error gets finishButton.
                    errorDialogFragment.setPositiveButton(R.string.ok, ((GuildTabFragment) donateFragment.getParentFragment()).restartButton);
                    break;
                default:
                    errorDialogFragment.setTitle(defaultTitle);
                    errorDialogFragment.setMessage(defaultReason);
                    errorDialogFragment.setPositiveButton(R.string.ok, ((GuildTabFragment) donateFragment.getParentFragment()).finishButton);
            }
            errorDialogFragment.show(getActivity().getSupportFragmentManager());
        }

        public final void onCommandSuccess(CommandResponse commandResponse) {
            // On success the return value is expected to be a GuildFortificationLoad.
            GuildFortificationLoad guildFortificationLoad = (GuildFortificationLoad) commandResponse.mReturnValue;

            // Update central store
            GuildFortificationLoad updated = donateFragment.updateFortification(guildFortificationLoad);
            // The merged result replaces the parent's copy, so later refreshList calls and cost
            // lookups read this data.
            donateFragment.mFortificationLoad = updated;
            refreshList();
            WaitDialog.close();
        }
    };
    /**
     * Parent fragment that holds the shared fortification load and resource list; it is set in
     * onCreateView before the load command is sent.
     */
    GuildDonateFragment donateFragment;
    View rootView;
    /**
     * Concrete id from the guild tab; only item resources and item costs whose resource id equals
     * it are counted.
     */
    private int guildId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.guild_fortification_main, container, false);
        // The wait dialog stays open until one of the protocol callbacks closes it.
        WaitDialog.show(getActivity());

        // The protocol callbacks read donateFragment, so it must be assigned before the command
        // below.
        donateFragment = (GuildDonateFragment) getParentFragment();
        mGuildFortificationListView = (ListView) rootView.findViewById(R.id.guild_fortification_listview);

        // STEP 1: Load the fortification information from the server. Once this is done we will populate the list.
        new MapCommand("get_fortifications", "guilds.guilds", null, Command.SYNCHRONOUS, null, protocol);

        // Show purchase button if the user has permission
        if (((GuildTabFragment) getParentFragment().getParentFragment()).mGuildSelf.mPermissions.contains("buy")) {
            rootView.findViewById(R.id.guild_fortification_purchase_button).setVisibility(View.VISIBLE);
            ((StyleableButton) rootView.findViewById(R.id.guild_fortification_purchase_button)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    purchaseButton(rootView);

                }
            });
        } else {
            rootView.findViewById(R.id.guild_fortification_purchase_button).setVisibility(View.INVISIBLE);
        }

        // guildId is read from the grandparent GuildTabFragment, the same fragment that holds
        // mGuildSelf.
        guildId = ((GuildTabFragment) getParentFragment().getParentFragment()).mConcreteId;
        ((GuildDonateFragment) getParentFragment()).mHeaderBackground.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onResume() {
        // The fortification header is shown while this page is resumed and hidden again in
        // onPause.
        super.onResume();
        ((GuildDonateFragment) getParentFragment()).mFortificationHeader.setVisibility(View.VISIBLE);
        refreshList();
    }

    /**
     * Does nothing until a load has been stored, so an early onResume leaves the list as it is.
     */
    void refreshList() {
        if (this.donateFragment.mFortificationLoad != null) {

            adapter.setList(donateFragment.mFortificationLoad.mFortificationList);
            // The adapter is attached again on every refresh, so this also works the first time
            // data arrives.
            mGuildFortificationListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // An empty list hides the ListView and shows the "already purchased" view instead.
            if (donateFragment.mFortificationLoad.mFortificationList.size() == 0) {
                mGuildFortificationListView.setVisibility(View.INVISIBLE);
                rootView.findViewById(R.id.guild_fortification_already_purchased).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.guild_fortification_already_purchased).setVisibility(View.INVISIBLE);
                mGuildFortificationListView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ((GuildDonateFragment) getParentFragment()).mFortificationHeader.setVisibility(View.INVISIBLE);
    }

    /**
     * Buys the first fortification: it checks the level 1 costs and opens the purchase dialog with
     * level 0.
     */
    public void purchaseButton(View view) {
        List<GuildResources> res = donateFragment.mResourcesList;
        List<GuildFortificationUpgradeCosts> costs = donateFragment.mFortificationLoad.mCostsList;
        long currency = 0;
        long currencyCost = 0;
        long item = 0;
        long itemCost = 0;
        // If several soft_currency entries exist, the last one wins; missing resources stay 0.
        for (int i = 0; i < res.size(); i++) {
            if (res.get(i).mResourceType.equals("soft_currency")) {
                currency = res.get(i).mResourceAmount;
            } else if (res.get(i).mResourceType.equals("item") && res.get(i).mResourceId == this.guildId) {
                item = res.get(i).mResourceAmount;
            }
        }
        // Cost types with no level 1 row stay 0 and so always pass the check below.
        for (int i = 0; i < costs.size(); i++) {
            GuildFortificationUpgradeCosts c = costs.get(i);
            if (c.mLevel == 1 && c.mResourceType.equals("soft_currency")) {
                currencyCost = c.mResourceAmount;
            } else if (c.mLevel == 1 && c.mResourceType.equals("item") && c.mResourceId == this.guildId) {
                itemCost = c.mResourceAmount;
            }
        }
        // Example: currency 500 and currencyCost 800 fail here and open
        // GuildNeedDialog("soft_currency", 800, 500).
        if (currency >= currencyCost && item >= itemCost) {
            GuildPurchaseDialog guildPurchaseDialog = new GuildPurchaseDialog((GuildDonateFragment) getParentFragment(), 0);
            guildPurchaseDialog.setOnDismissListener(new OnDialogDismissListener() {
                public final void onDismiss(Intent intent) {

                    refreshList();
                }
            });
            guildPurchaseDialog.show(getFragmentManager());
        } else {
            // A currency shortfall is reported before an item shortfall; the item dialog is given
            // 0 for both amounts.
            if (currency < currencyCost) {
                new GuildNeedDialog(getActivity(), "soft_currency", currencyCost, currency).show(getFragmentManager());
            } else if (item < itemCost) {
                new GuildNeedDialog(getActivity(), "item", 0, 0).show(getFragmentManager());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.guild_fortification_purchase:
                // The clicked row's tag is its current level; the costs looked up are for the next
                // level, so tag 2 matches cost rows with mLevel 3.
                int level = (Integer) v.getTag();
                List<GuildResources> res = donateFragment.mResourcesList;
                List<GuildFortificationUpgradeCosts> costs = donateFragment.mFortificationLoad.mCostsList;
                long currency = 0;
                long currencyCost = 0;
                long item = 0;
                long itemCost = 0;
                // Same resource scan as purchaseButton: last soft_currency entry wins, and only
                // items whose id equals guildId count.
                for (int i = 0; i < res.size(); i++) {
                    if (res.get(i).mResourceType.equals("soft_currency")) {
                        currency = res.get(i).mResourceAmount;
                    } else if (res.get(i).mResourceType.equals("item") && res.get(i).mResourceId == this.guildId) {
                        item = res.get(i).mResourceAmount;
                    }
                }
                for (int i = 0; i < costs.size(); i++) {
                    GuildFortificationUpgradeCosts c = costs.get(i);
                    if (c.mLevel == level + 1 && c.mResourceType.equals("soft_currency")) {
                        currencyCost = c.mResourceAmount;
                    } else if (c.mLevel == level + 1 && c.mResourceType.equals("item") && c.mResourceId == this.guildId) {
                        itemCost = c.mResourceAmount;
                    }
                }
                if (currency >= currencyCost && item >= itemCost) {
                    // The dialog gets the current level, not level + 1, as the level being
                    // upgraded from.
                    GuildPurchaseDialog guildPurchaseDialog = new GuildPurchaseDialog((GuildDonateFragment) getParentFragment(), level);
                    guildPurchaseDialog.setOnDismissListener(new OnDialogDismissListener() {
                        public final void onDismiss(Intent intent) {
                            // Redraws from the shared load once the dialog closes, so any change
                            // the dialog stored is shown.
                            refreshList();
                        }
                    });
                    guildPurchaseDialog.show(getFragmentManager());
                } else {
                    // As in purchaseButton, the currency shortfall is reported first and item
                    // shortfalls pass zero amounts.
                    if (currency < currencyCost) {
                        new GuildNeedDialog(getActivity(), "soft_currency", currencyCost, currency).show(getFragmentManager());
                    } else if (item < itemCost) {
                        new GuildNeedDialog(getActivity(), "item", 0, 0).show(getFragmentManager());
                    }
                }
                break;
        }
    }


}

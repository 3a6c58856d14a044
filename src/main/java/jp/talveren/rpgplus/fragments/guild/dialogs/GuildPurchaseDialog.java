/*
 * Shows a confirm dialog with the soft currency and item cost of taking a guild fortification from
 * its current level to the next. The costs come from the donate fragment's cost list and the
 * parent tab's concrete item id. OK shows a wait dialog and builds a MapCommand: buy_fortification
 * at level 0, and upgrade_fortification otherwise. GuildPurchaseCommandProtocol handles the reply
 * and closes both dialogs. The fragment and dismissListener fields are package-visible because
 * that protocol reads them.
 */
package jp.talveren.rpgplus.fragments.guild.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.guild.GuildFortificationUpgradeCosts;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildDonateFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.uilib.text.CustomTextView;

public class GuildPurchaseDialog extends RPGPlusDialogFragment implements View.OnClickListener {
    final GuildDonateFragment       fragment;
    final DialogInterface.OnClickListener dismissListener  = new GuildPurchaseDialogDismissListener(this);
    private final CommandProtocol commandProtocol = new GuildPurchaseCommandProtocol(this);

    /**
     * Current level: 0 selects the buy command and the first-build wording, and the costs shown
     * are for level + 1.
     */
    private final int               level;

    public GuildPurchaseDialog(GuildDonateFragment fragment, int level) {
        this.fragment = fragment;
        this.level = level;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.alert_fortification_build, container, false);
        long softCurrencyAmount = 0;
        long itemAmount = 0;

        // Find the next level's soft currency and item costs
        GuildTabFragment parentFragment = (GuildTabFragment)fragment.getParentFragment();
        int concreteId = parentFragment.mConcreteId;
        List<GuildFortificationUpgradeCosts> fCosts = fragment.mFortificationLoad.mCostsList;
        // For level 2, only entries with mLevel 3 are read. A soft_currency entry fills the
        // currency cost, and an item entry counts only when mResourceId equals concreteId. A later
        // match overwrites an earlier one, and with no match a cost stays 0.
        for (int i = 0; i < fCosts.size(); i++) {
            if (fCosts.get(i).mLevel == level + 1 && fCosts.get(i).mResourceType.equals("soft_currency")) {
                softCurrencyAmount = fCosts.get(i).mResourceAmount;
            }

            else if (fCosts.get(i).mLevel == level + 1 && fCosts.get(i).mResourceType.equals("item") &&
                    fCosts.get(i).mResourceId == concreteId) {
                itemAmount = fCosts.get(i).mResourceAmount;
            }
        }

        // True only for level 0, the same case that sends buy_fortification, so the first-build
        // wording matches the buy command.
        if (level + 1 == 1) {
            ((CustomTextView) view.findViewById(R.id.guild_alert_title)).setText(fragment.getResources().getString(R.string.guild_alert_title_1));
            ((CustomTextView) view.findViewById(R.id.guild_alert_message)).setText(fragment.getResources().getString(R.string.guild_alert_message_1));
        }
        else {
            ((CustomTextView) view.findViewById(R.id.guild_alert_title)).setText(fragment.getResources().getString(R.string.guild_alert_title_2));
            ((CustomTextView) view.findViewById(R.id.guild_alert_message)).setText(fragment.getResources().getString(R.string.guild_alert_message_2));
        }

        ((CustomTextView)view.findViewById(R.id.guild_alert_soft_currency_cost)).setText("" + softCurrencyAmount);
        ((CustomTextView)view.findViewById(R.id.guild_alert_item_cost)).setText("" + itemAmount);

        view.findViewById(R.id.guild_alert_cancel_button).setOnClickListener(this);
        view.findViewById(R.id.guild_alert_okay_button).setOnClickListener(this);

        return view;
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guild_alert_cancel_button) {
            this.dismiss();
        } else if (v.getId() == R.id.guild_alert_okay_button) {
            // The protocol closes this wait dialog and dismisses this dialog on either outcome, so
            // OK does not dismiss it here.
            WaitDialog.show(fragment.getActivity());
            if (level == 0 ) {
                // Buying sends no parameters, while upgrading passes the current level rather than
                // the target level.
                new MapCommand("buy_fortification", "guilds.guilds", null, Command.SYNCHRONOUS, null, commandProtocol);
            }
            else {
                ParamsMap params = new ParamsMap();
                params.put("level", Integer.valueOf(level));

                new MapCommand("upgrade_fortification", "guilds.guilds", params, Command.SYNCHRONOUS, null, commandProtocol);
            }
        }
    }
}

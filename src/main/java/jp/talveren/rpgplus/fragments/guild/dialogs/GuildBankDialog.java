/*
 * Asks for an amount of gold or of a chocolate-frog item to donate to the guild. It checks that
 * amount against what the active player holds and then either sends an update_guild_resources
 * command or shows a GuildNeedDialog. The donate fragment passed in must sit under a
 * GuildTabFragment, which supplies the guild id from mGuildLoad and the selected item id
 * mConcreteId. The command's result goes to a GuildDonateCallback built with this dialog, which
 * reads the fragment, the pending amount and the inventory item back through the static accessors
 * and can reset the pending amount.
 */
package jp.talveren.rpgplus.fragments.guild.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildDonateFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.LocalPlayerInventoryItem;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.uilib.text.CustomTextView;

import unnamed.GuildDonateCallback;

public class GuildBankDialog extends RPGPlusDialogFragment implements View.OnClickListener {

    /**
     * Set to the requested item count before the stock check and kept until clearPendingAmount;
     * gold donations do not change it.
     */
    private long                    mPendingAmount     = 0;
    private EditText                mAmountInput;
    private View                    mView;
    private final GuildDonateFragment fragment;
    private final String                      resourceType;
    /**
     * Looked up from the active player's inventory on each item donation; null when the player
     * lacks the selected item.
     */
    private LocalPlayerInventoryItem mLocalPlayerInventoryItem;

    // Accessors used by the donation callback
    public static GuildDonateFragment getFragment(GuildBankDialog dialog) {
        return dialog.fragment;
    }

    public static long getPendingAmount(GuildBankDialog dialog) {
        return dialog.mPendingAmount;
    }

    public static LocalPlayerInventoryItem getInventoryItem(GuildBankDialog dialog) {
        return dialog.mLocalPlayerInventoryItem;
    }

    /**
     * Always returns 0, the new pending amount.
     */
    public static long clearPendingAmount(GuildBankDialog dialog) {
        dialog.mPendingAmount = 0;
        return 0;
    }

    /**
     * resourceType decides both the prompt text and the branch onClick takes; a value matching
     * neither donation string shows no icon, and ok then does nothing.
     */
    public GuildBankDialog(GuildDonateFragment fragment, String resourceType) {
        this.fragment = fragment;
        this.resourceType = resourceType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_with_one_input, container, false);
        // Chooses the quantifier by the literal "GOLD", while the icon and donation branches
        // compare against the guild_bank_donations_gold resource; for example, "GOLD" gives "much"
        // and any other type gives "many".
        String donationAmount = resourceType.equals("GOLD") ? "much" : "many";
        CustomTextView dialogMessage = (CustomTextView)mView.findViewById(R.id.dialog_message);
        dialogMessage.setText(fragment.getResources().getString(R.string.guild_bank_donate_description, donationAmount, resourceType));

        mAmountInput = ((EditText) mView.findViewById(R.id.dialog_input_field));

        if (resourceType.equals(fragment.getResources().getString(R.string.guild_bank_donations_gold))) {
            mView.findViewById(R.id.dialog_icon_gold).setVisibility(View.VISIBLE);
        }
        else if (resourceType.equals(fragment.getResources().getString(R.string.guild_bank_donations_chocolate_frogs))) {
            mView.findViewById(R.id.dialog_icon_cf).setVisibility(View.VISIBLE);
        }

        mView.findViewById(R.id.dialog_btn_ok).setOnClickListener(this);

        return mView;
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }

    @Override
    public void onDetach() {
        // mAmountInput is assigned only in onCreateView, so this relies on the view having been
        // created.
        mAmountInput.setVisibility(View.GONE);
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.dialog_btn_ok:
            long amount = 0;
            String amounts = mAmountInput.getText().toString();
            // An empty field leaves amount at 0, so nothing is sent. The field takes digits only
            // (inputType number); more digits than a long holds make parseLong throw.
            if (amounts != null && amounts.length() > 0) {
                amount = Long.parseLong(amounts);
            }

            // Zero or empty input does nothing; onClick itself never dismisses the dialog on any
            // path.
            if (amount > 0) {
                if (resourceType.equals(fragment.getResources().getString(R.string.guild_bank_donations_gold))) {
                    long mPlayerCurrentMoney = RPGPlusApplication.gameModel().mActivePlayer.getMoney();
                    // An equal balance passes: with 100 money, a request of 100 donates, while 101
                    // shows GuildNeedDialog with 101 needed and 100 held.
                    if (mPlayerCurrentMoney >= amount) {
                        GuildTabFragment guildTabFragment = (GuildTabFragment) fragment.getParentFragment();
                        String playerID = RPGPlusApplication.gameModel().mActivePlayer.getPlayerID();
                        // Gold goes as soft_currency with no item id, and the callback gets the
                        // amount as donatedAmount with 0 items.
                        donateResourceCommand(buildDonationParams("soft_currency", playerID, guildTabFragment.mGuildLoad.mSummary.mGuildId, 0, amount), playerID, amount, 0);
                    }
                    else {
                        GuildNeedDialog insufficientResourceDialog = new GuildNeedDialog(fragment.getActivity(), "soft_currency", amount, mPlayerCurrentMoney);
                        insufficientResourceDialog.show(fragment.getActivity().getSupportFragmentManager());
                    }
                }
                else if (resourceType.equals(fragment.getResources().getString(R.string.guild_bank_donations_chocolate_frogs))) {
                    mPendingAmount = amount;
                    GuildTabFragment parentTabFragment = ((GuildTabFragment) fragment.getParentFragment());
                    int mSelectedChocolateFrogID = parentTabFragment.mConcreteId;
                    mLocalPlayerInventoryItem = RPGPlusApplication.gameModel().mActivePlayer.getItemFromInventory(mSelectedChocolateFrogID);
                    int itemQuantity = 0;
                    // A missing item counts as quantity 0, so any positive request falls through
                    // to the need dialog.
                    if (mLocalPlayerInventoryItem != null) {
                        itemQuantity = mLocalPlayerInventoryItem.getQuantity();
                    }
                    if (itemQuantity >= amount) {
                        GuildTabFragment guildTabFragment = (GuildTabFragment) fragment.getParentFragment();
                        String playerID = RPGPlusApplication.gameModel().mActivePlayer.getPlayerID();
                        // Items send donation_type_id and pass the count as donatedItems, with
                        // donatedAmount 0.
                        donateResourceCommand(buildDonationParams("item", playerID, guildTabFragment.mGuildLoad.mSummary.mGuildId, mSelectedChocolateFrogID, amount), playerID, 0, amount);
                    }
                    else {
                        GuildNeedDialog insufficientResourceDialog = new GuildNeedDialog(fragment.getActivity(), "item", amount, itemQuantity);
                        insufficientResourceDialog.show(fragment.getActivity().getSupportFragmentManager());
                    }
                }
            }
            break;
        }
    }

    public void donateResourceCommand(ParamsMap params, final String playerID, long donatedAmount, long donatedItems) {

        // Shows a wait dialog, then builds a MapCommand for guilds.guilds with
        // Command.SYNCHRONOUS. Its GuildDonateCallback receives this dialog, the player id and the
        // two amounts.
        WaitDialog.show(fragment.getActivity());

        new MapCommand("update_guild_resources", "guilds.guilds", params, Command.SYNCHRONOUS, null, new GuildDonateCallback(this, playerID, donatedAmount, donatedItems));
    }

    private static ParamsMap buildDonationParams(String donationType, String playerID, String guildID, int concreteId, long donatedAmount) {

        ParamsMap params = new ParamsMap();
        params.put("donation_amount", donatedAmount);
        params.put("donation_type", donationType);
        // A concreteId of 0 leaves out the item id key. For example, item 42 with amount 5 gives
        // donation_amount 5, donation_type item, donation_type_id 42, guild_id and player_id.
        if (concreteId != 0) {
            params.put("donation_type_id", concreteId);
        }
        params.put("guild_id", guildID);
        params.put("player_id", playerID);

        return params;
    }

    /**
     * Closes whichever DialogInterface it is attached to, whatever button was pressed.
     */
    public final DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {

                                                     @Override
                                                     public final void onClick(final DialogInterface dialog, int which) {
                                                         dialog.dismiss();
                                                     }
                                                 };

}

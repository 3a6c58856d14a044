/*
 * Shows one guild bonus item with its price and lets a member who has "buy" permission purchase
 * the next level for the guild. onCreateView reads the owned level from the parent
 * GuildTabFragment's inventory map. It then starts a database task that picks the price for that
 * level and sets the button text, and binds the name, icon and description. onClick checks
 * permission, prerequisites, level and soft currency before it sends a buy_item command.
 * buyProtocol handles the reply: on success it rebuilds the parent fragment's guild, inventory and
 * resource state from the returned GuildDetails, and on error it shows an alert chosen by the
 * server's reason; both paths close the wait dialog and dismiss this dialog.
 */
package jp.talveren.rpgplus.fragments.guild.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.GuildBonusTree;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.ItemCost;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.guild.GuildDetails;
import jp.talveren.rpgplus.data.json.guild.GuildMember;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildDonateFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment.GUILD_ERROR_CODES;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.LocalGuildBonus;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.FormatUtil;
import jp.talveren.rpgplus.utils.StringUtil;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

public class GuildBonusDialog extends RPGPlusDialogFragment implements View.OnClickListener {

    /**
     * Positive-button handler for error alerts that only need to close themselves; three error
     * cases replace it with the donate fragment's restartButton.
     */
    final DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
        public final void onClick(DialogInterface aDialog, int aWhich) {
            aDialog.dismiss();
        }
    };

    final GuildDonateFragment      donateFragment;
    final LocalGuildBonus          bonus;
    final Item                     bonusItem;
    /**
     * Assigned only in the database task's onPostExecute, so it stays null until item costs have
     * loaded; onClick treats null as "cannot buy" and dismisses.
     */
    GuildBonusTree                 bonusTree;
    /**
     * Copied from onCreateView locals so that onClick can repeat the level check: buying is
     * allowed only while ownedQuantity is below maxLevel.
     */
    private int                    ownedQuantity;
    private int                    maxLevel;
    /**
     * Permission string of the current member, taken from the parent fragment's mGuildSelf; every
     * check only tests whether it contains "buy".
     */
    String                         permissions;

    /**
     * Price of the next level, set by the database task; it keeps the default 0 until then.
     */
    long                           softCurrencyCost;
    private final CommandProtocol buyProtocol = new CommandProtocol() {

        @Override
        public final void onCommandError(CommandResponse aResponse,
                String aCallingCommand, String message) {

            WaitDialog.close();
            // The reason is read from a map in the response's return value; a null response falls
            // back to GENERIC_ERROR.
            final String reason = (aResponse != null) ? (String) ((HashMap) aResponse.mReturnValue).get("reason")
                    : "GENERIC_ERROR";
            final AlertDialog.Builder builder = new AlertDialog.Builder(
                    new ContextThemeWrapper(getContext(), R.style.Theme_Translucent_Alert));
            builder.setPositiveButton(R.string.common_ok, dismissListener);
            // GENERIC_ERROR is passed as the fallback value, and any code without its own case
            // lands in the default branch with a plain error alert.
            switch (StringUtil.stringToEnum(GUILD_ERROR_CODES.class, reason,
                    GUILD_ERROR_CODES.GENERIC_ERROR)) {
                // INSUFFICIENT_RANK, INSUFFICIENT_RESOURCES and NOT_IN_GUILD set the OK button to
                // the donate fragment's restartButton; the other cases keep dismissListener.
                case INSUFFICIENT_RANK:
                    builder.setTitle(R.string.guilds_rank);
                    builder.setMessage(R.string.guilds_modified_rank_text);
                    builder.setPositiveButton(R.string.common_ok,
                            donateFragment.restartButton);
                    break;
                case MISSING_FORTIFICATION:
                    builder.setTitle(R.string.guilds_fort_destroyed);
                    builder.setMessage(R.string.guilds_fort_destroyed_text);
                    break;
                case INSUFFICIENT_RESOURCES:
                    builder.setTitle(R.string.guilds_enough_resources);
                    builder.setMessage(R.string.guilds_enough_resources_text);
                    builder.setPositiveButton(R.string.common_ok,
                            donateFragment.restartButton);
                    break;
                case NOT_IN_GUILD:
                    builder.setTitle(R.string.guilds_member);
                    builder.setMessage(R.string.guilds_not_in_guild);
                    builder.setPositiveButton(R.string.common_ok,
                            donateFragment.restartButton);
                    break;
                case INVALID_PARAMETERS:
                    builder.setTitle(R.string.guilds_glitch);
                    builder.setMessage(R.string.guilds_glitch_text);
                    break;
                case NOT_UPGRADEABLE:
                    builder.setTitle(R.string.guilds_maximum_level);
                    builder.setMessage(R.string.guilds_modified_bonus_text);
                    break;
                case GENERIC_ERROR:
                default:
                    builder.setTitle(R.string.common_error);
                    builder.setMessage(R.string.common_alert);
                    builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface aDialog, int aWhich) {
                            aDialog.dismiss();
                        }
                    });
                    break;
            }
            // The alert is shown before this dialog dismisses itself; its context was taken from
            // this dialog when the builder was created.
            builder.show();

            GuildBonusDialog.this.dismiss();
        }

        @Override
        public final void onCommandSuccess(CommandResponse aResponse) {

            WaitDialog.close();

            // The parent GuildTabFragment holds the shared guild state, and the returned
            // GuildDetails replace its loaded guild as a whole.
            final GuildTabFragment parentFragment = (GuildTabFragment) donateFragment.getParentFragment();
            parentFragment.mGuildLoad = (GuildDetails) aResponse.mReturnValue;
            parentFragment.mGuildLoad.updateMemberRanks();
            // Iterates over a toArray copy of the members: the member whose ID equals the active
            // player's becomes mGuildSelf, and the member with rank ID 1 supplies the summary's
            // owner name.
            for (final Object memberObject : parentFragment.mGuildLoad.mGuildMembers.toArray()) {
                final GuildMember member = (GuildMember) memberObject;
                if (member.mPlayerID.equals(RPGPlusApplication.gameModel().mActivePlayer.getPlayerID())) {
                    parentFragment.mGuildSelf = member;
                }
                if (member.mRankId == 1) {
                    parentFragment.mGuildLoad.mSummary.mOwnerName = member.mUsername;
                }
            }

            final Map tempInventoryMap = new HashMap();

            // mPrereqCount is reset and rebuilt as the sum of all inventory quantities, which
            // onCreateView and onClick compare with the bonus tree's prerequisite count; for
            // example, quantities 2 and 3 give 5. A repeated item ID keeps the later entry in the
            // map, but both quantities are added.
            parentFragment.mPrereqCount = 0;
            for (int index = 0; index < parentFragment.mGuildLoad.mInventoryList.size(); index++) {
                tempInventoryMap.put(parentFragment.mGuildLoad.mInventoryList.get(index).mItemId,
                        parentFragment.mGuildLoad.mInventoryList.get(index));
                parentFragment.mPrereqCount += parentFragment.mGuildLoad.mInventoryList.get(index).mQuantity;
            }
            // Called once the count is final, so the request tab text reflects the new total.
            parentFragment.updateRequestTabText();

            donateFragment.mResourcesList = parentFragment.mGuildLoad.mResourceList;
            final Map tempResourceMap = new HashMap();
            for (int index = 0; index < donateFragment.mResourcesList.size(); index++) {
                tempResourceMap.put(donateFragment.mResourcesList.get(index).mResourceType,
                        donateFragment.mResourcesList.get(index));
            }

            // Both maps are built in temporaries and assigned only when complete, so readers of
            // these fields never see a half-filled map.
            donateFragment.mResourceMap = tempResourceMap;
            parentFragment.mInventoryMap = tempInventoryMap;

            GuildBonusDialog.this.dismiss();
        }
    };

    public GuildBonusDialog(final GuildDonateFragment aDonateFragment,
            final LocalGuildBonus aBonusData) {
        this.donateFragment = aDonateFragment;
        this.bonus = aBonusData;
        this.bonusItem = aBonusData.mBonusItem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_guild_bonus, container, false);
        // The owned quantity acts as the current level: with a maximum of 3, owning 2 is
        // upgradable and owning 3 is not.
        final int maxLevel = bonus.mBonusTree.mMaxLevel;
        final GuildTabFragment parentFragment = (GuildTabFragment) donateFragment.getParentFragment();
        int itemQuantity;
        final boolean itemUpgradable;

        // A missing inventory map, or no entry for this item, counts as owning zero.
        if (parentFragment.mInventoryMap != null && parentFragment.mInventoryMap.containsKey(bonus.mBonusItem.mId)) {
            itemQuantity = parentFragment.mInventoryMap.get(bonus.mBonusItem.mId).mQuantity;
        }
        else {
            itemQuantity = 0;
        }

        if (itemQuantity < maxLevel) {
            //This next upgrade exists.
            itemUpgradable = true;
        }
        else {
            //There is no next upgrade
            itemUpgradable = false;
        }

        (RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {

            // Loads all item costs on the database thread and applies them in onPostExecute; the
            // fields below capture the onCreateView locals so the callback can use them after
            // onCreateView returns.
            List<ItemCost> itemCosts;
            final int quantity = itemQuantity;
            final GuildTabFragment fragment = parentFragment;
            final boolean canUpgrade = itemUpgradable;
            final GuildBonusDialog dialog = GuildBonusDialog.this;

            @Override
            protected final void doInBackground(DatabaseAdapter aDatabase) {
                itemCosts = RPGPlusApplication.database().getItemCosts(
                        aDatabase);

            }

            @Override
            protected final void onPostExecute() {
                // Starts from the item's base price and overrides it with the cost row for this
                // item whose number owned equals the current quantity; if several rows match, the
                // last one wins. Owning 2 picks the row with mNumberOwned 2, and with no such row
                // the base price stays.
                long moneyCost = dialog.bonusItem.mSoftCurrencyCost;
                if (itemCosts != null) {
                    for (ItemCost itemCost : itemCosts) {
                        if (itemCost.mItemId == dialog.bonus.mBonusItem.mId) {
                            if(itemCost.mNumberOwned == quantity){
                                moneyCost = itemCost.mSoftCurrencyCost;
                            }
                        }
                    }
                }

                // Setting bonusTree here is what lets onClick get past its null check.
                dialog.softCurrencyCost = moneyCost;
                dialog.bonusTree = dialog.bonus.mBonusTree;

                // This reads permissions, which is assigned after execute(). It relies on
                // onPostExecute running after onCreateView returns, and it checks for null
                // the way the checks below do.
                if(dialog.permissions != null && dialog.permissions.contains("buy") && dialog.bonusTree.mPrereqCount <= fragment.mPrereqCount && canUpgrade){
                    //User has permission to buy, buy pre-reqs are met, and able to upgrade this item - set text to buy.
                    ((StyleableButton)(rootView.findViewById(R.id.dialog_guild_bonus_buy))).setText(donateFragment.getResources().getString(R.string.guilds_buy));
                }
                else{
                    // user doesn't have permission to buy, buy pre-reqs aren't met, or can't upgrade this item. Set text to Ok.
                    ((StyleableButton)(rootView.findViewById(R.id.dialog_guild_bonus_buy))).setText(donateFragment.getResources().getString(R.string.guilds_ok));
                    // Only a prerequisite failure replaces the description; a missing permission
                    // or a maxed level only changes the button to OK.
                    if(dialog.bonusTree.mPrereqCount > fragment.mPrereqCount){
                        ((CustomTextView)(rootView.findViewById(R.id.dialog_guild_bonus_description))).setText(donateFragment.getResources().getString(R.string.GDF_prereq, dialog.bonusTree.mPrereqCount));
                    }
                }

                ((CustomTextView) (rootView.findViewById(R.id.dialog_guild_bonus_quantity))).setText(FormatUtil
                            .formatNumberToLocalCurrency(moneyCost));

                // A zero price hides the whole price row.
                if (moneyCost == 0) {
                    rootView.findViewById(R.id.dialog_guild_bonus_price_container).setVisibility(View.GONE);
                }

            }
        }).execute(this);
        permissions = parentFragment.mGuildSelf.mPermissions;
        ((CustomTextView) rootView.findViewById(R.id.dialog_guild_bonusName)).setText(bonusItem.mName);
        ((RPGPlusAsyncImageView) rootView.findViewById(R.id.dialog_guild_bonus_icon)).loadPath(AssetUtils
                .getStoreItemImagePath(bonusItem.mBaseCacheKey));
        ((CustomTextView) rootView.findViewById(R.id.dialog_guild_bonus_description)).setText(bonus.mBonusDisplayText);
        ownedQuantity = itemQuantity;
        this.maxLevel = maxLevel;
        // Only the buy button gets this listener; without "buy" permission it is removed and the
        // separate OK button is shown instead.
        if (permissions != null && permissions.contains("buy")) {
            rootView.findViewById(R.id.dialog_guild_bonus_buy).setOnClickListener(this);
        }
        else {
            rootView.findViewById(R.id.dialog_guild_bonus_buy).setVisibility(View.GONE);
            rootView.findViewById(R.id.dialog_guild_bonus_ok).setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_guild_bonus_buy:
                // Player currency defaults to 0 when the resource map or its soft_currency entry
                // is missing, so any nonzero price then opens the need dialog.
                long playerSoftCurrency = 0;

                if (donateFragment.mResourceMap != null && donateFragment.mResourceMap.containsKey("soft_currency")) {
                    playerSoftCurrency = donateFragment.mResourceMap.get("soft_currency").mResourceAmount;
                }

                // Repeats the checks from onPostExecute and adds a bonusTree null check that
                // catches clicks before the database task finishes; when the button reads OK, this
                // branch simply closes the dialog.
                if (permissions == null || !permissions.contains("buy") || bonusTree == null || bonusTree.mPrereqCount > ((GuildTabFragment) donateFragment.getParentFragment()).mPrereqCount || ownedQuantity >= maxLevel) {
                    //User cannot upgrade the item. Dismiss the dialog.
                    this.dismiss();
                }
                else if (softCurrencyCost <= playerSoftCurrency) {
                    // A price equal to the currency held is enough: a cost of 500 with 500 held
                    // buys, while 300 held opens GuildNeedDialog.
                    WaitDialog.show(donateFragment.getActivity());
                    final ParamsMap params = new ParamsMap();
                    params.put("item_id", bonusItem.mId);
                    // Exactly one unit is bought, which raises the bonus by a single level.
                    params.put("quantity", 1);

                    // The reply goes to buyProtocol, which closes the wait dialog shown above on
                    // both success and error.
                    new MapCommand("buy_item", "guilds.guilds", params,
                            Command.SYNCHRONOUS, null, buyProtocol);
                }
                else {
                    // The need dialog receives the resource type, the cost and the player's
                    // current holdings.
                    new GuildNeedDialog(donateFragment.getActivity(),
                            "soft_currency", softCurrencyCost, playerSoftCurrency)
                            .show(donateFragment.getActivity().getSupportFragmentManager());
                }

                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleEvent(FZEvent aEvent) {
        return false;
    }
}

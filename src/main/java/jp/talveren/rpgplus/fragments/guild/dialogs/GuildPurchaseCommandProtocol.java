/*
 * Turns a failed or successful guild fortification command into UI updates for the confirm dialog
 * that sent it. GuildPurchaseDialog passes this object as the protocol when it builds its
 * MapCommand, and either onCommandError or onCommandSuccess then receives the result. Both paths
 * close the wait dialog and dismiss the confirm dialog. On error, an ErrorDialogFragment is chosen
 * from the response's method name and its "reason" code. On success, the new fortification and
 * resource data are written into the donate fragment's shared fields.
 */
package jp.talveren.rpgplus.fragments.guild.dialogs;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.guild.GuildBuyFortificationResult;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.utils.StringUtil;

final class GuildPurchaseCommandProtocol implements CommandProtocol {
    /**
     * Owning confirm dialog; its fragment and dismissListener are read directly, so both must be
     * set before a response arrives.
     */
    final GuildPurchaseDialog dialog;

    GuildPurchaseCommandProtocol(GuildPurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCommandError(CommandResponse response, String errorMessage, String errorTitle) {
        // Closed before any branch, so the wait dialog goes away even when response is null.
        WaitDialog.close();
        // Defaults for a null response: the empty method matches neither check below, so a null
        // response always ends in the generic branch with the caller's errorTitle and
        // errorMessage.
        String errorCode = "GENERIC_ERROR";
        String responseMethod = "";
        if (response != null) {
            // The return value is cast to a map holding a "reason" string, and that string is the
            // error code matched against GUILD_ERROR_CODES.
            HashMap valueMap = (HashMap)response.mReturnValue;
            responseMethod = response.mMethod;
            errorCode = (String)valueMap.get("reason");
        }

        // The defaults set here stay in place whenever a branch changes only the title and
        // message; for example, INVALID_PARAMETERS and NOT_UPGRADEABLE below keep OK bound to
        // dismissListener.
        ErrorDialogFragment buyFortificationDialog = new ErrorDialogFragment();
        buyFortificationDialog.setDefaultTitle(R.string.guild_not_enough);
        buyFortificationDialog.setDefaultMessage(R.string.guild_not_enough_add);

        buyFortificationDialog.setPositiveButton(R.string.ok, dialog.dismissListener);

        // Only buy_fortification, buy_item and upgrade_fortification get specific messages; any
        // other method falls to the generic branch.
        if (responseMethod.equals("buy_fortification")) {
            // GENERIC_ERROR is passed as the fallback enum value and has no case of its own, so it
            // falls to default along with every reason not listed.
            switch (StringUtil.stringToEnum(GuildTabFragment.GUILD_ERROR_CODES.class, errorCode, GuildTabFragment.GUILD_ERROR_CODES.GENERIC_ERROR)) {
                case INSUFFICIENT_RANK:
                    buyFortificationDialog.setTitle(R.string.general_not_enough_title);
                    buyFortificationDialog.setMessage(R.string.general_not_enough_add);
                    // Known failures bind OK to the donate fragment's restartButton listener
                    // rather than a plain dismiss.
                    buyFortificationDialog.setPositiveButton(R.string.ok, dialog.fragment.restartButton);
                    break;
                case INSUFFICIENT_RESOURCES:
                    buyFortificationDialog.setTitle(R.string.general_not_enough_resources_title);
                    buyFortificationDialog.setMessage(R.string.general_not_enough_resources_add);
                    buyFortificationDialog.setPositiveButton(R.string.ok, dialog.fragment.restartButton);
                    break;
                case NOT_IN_GUILD:
                    buyFortificationDialog.setTitle(R.string.guild_in_the_guild_title);
                    buyFortificationDialog.setMessage(R.string.guild_in_the_guild_add);
                    buyFortificationDialog.setPositiveButton(R.string.ok, dialog.fragment.restartButton);
                    break;
                default:
                    // Unlisted reasons show the title and message the command layer passed in, and
                    // OK only closes the error dialog.
                    buyFortificationDialog.setTitle(errorTitle);
                    buyFortificationDialog.setMessage(errorMessage);
                    buyFortificationDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int buttonId) {
                            dialog.dismiss();
                        }
                    });
                    break;
            }
        }

        else if (responseMethod.equals("buy_item") || responseMethod.equals("upgrade_fortification")) {
            // Same mapping as the buy branch, plus three reasons that only these methods handle.
            switch (StringUtil.stringToEnum(GuildTabFragment.GUILD_ERROR_CODES.class, errorCode, GuildTabFragment.GUILD_ERROR_CODES.GENERIC_ERROR)) {
                case INSUFFICIENT_RANK:
                    buyFortificationDialog.setTitle(R.string.general_not_enough_title);
                    buyFortificationDialog.setMessage(R.string.general_not_enough_add);
                    buyFortificationDialog.setPositiveButton(R.string.ok, dialog.fragment.restartButton);
                    break;
                case INSUFFICIENT_RESOURCES:
                    buyFortificationDialog.setTitle(R.string.general_not_enough_resources_title);
                    buyFortificationDialog.setMessage(R.string.general_not_enough_resources_add);
                    buyFortificationDialog.setPositiveButton(R.string.ok, dialog.fragment.restartButton);
                    break;
                case NOT_IN_GUILD:
                    buyFortificationDialog.setTitle(R.string.guild_in_the_guild_title);
                    buyFortificationDialog.setMessage(R.string.guild_in_the_guild_add);
                    buyFortificationDialog.setPositiveButton(R.string.ok, dialog.fragment.restartButton);
                    break;
                // No setPositiveButton call, so OK keeps dismissListener from the defaults.
                case INVALID_PARAMETERS:
                    buyFortificationDialog.setTitle(R.string.guild_invalid_parameters_title);
                    buyFortificationDialog.setMessage(R.string.guild_invalid_parameters_add);
                    break;
                case MISSING_FORTIFICATION:
                    buyFortificationDialog.setTitle(R.string.guild_missing_fortification_title);
                    buyFortificationDialog.setMessage(R.string.guild_missing_fortification_add);
                    buyFortificationDialog.setPositiveButton(R.string.ok, dialog.fragment.restartButton);
                    break;
                case NOT_UPGRADEABLE:
                    buyFortificationDialog.setTitle(R.string.guild_not_upgradeable_title);
                    buyFortificationDialog.setMessage(R.string.guild_not_upgradeable_add);
                    break;
                default:
                    buyFortificationDialog.setTitle(errorTitle);
                    buyFortificationDialog.setMessage(errorMessage);
                    buyFortificationDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int buttonId) {
                            dialog.dismiss();
                        }
                    });
                    break;
            }
        }

        else {
            // Reached for a null response or any other method name.
            buyFortificationDialog.setTitle(errorTitle);
            buyFortificationDialog.setMessage(errorMessage);
            buyFortificationDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int buttonId) {
                    dialog.dismiss();
                }
            });
        }

        // Shown through the donate fragment's activity, so that fragment must still be attached
        // when the error arrives, or getActivity returns null.
        buyFortificationDialog.show(dialog.fragment.getActivity().getSupportFragmentManager());

        // Close confirm alert dialog
        dialog.dismiss();
    }

    @Override
    public final void onCommandSuccess(CommandResponse response) {
        // The same result type is used for both the buy and the upgrade command.
        GuildBuyFortificationResult data = (GuildBuyFortificationResult)response.mReturnValue;
        // The list is swapped into the shared load object before updateFortification redraws from
        // that object.
        dialog.fragment.mFortificationLoad.mFortificationList = data.mFortificationList;
        dialog.fragment.updateFortification(dialog.fragment.mFortificationLoad);
        dialog.fragment.mResourcesList = data.mResourcesList;

        // Rebuilds the lookup keyed by mResourceType, and a later entry with the same type
        // overwrites an earlier one. For example, two soft_currency entries leave only the second
        // in the map. The new map replaces the old one, so types missing from the response drop
        // out.
        Map map = new HashMap();
        for (int i = 0; i < dialog.fragment.mResourcesList.size(); i++) {
            map.put(dialog.fragment.mResourcesList.get(i).mResourceType, dialog.fragment.mResourcesList.get(i));
        }

        dialog.fragment.mResourceMap = map;
        // Closed only after the fragment state is updated.
        WaitDialog.close();
        dialog.dismiss();
    }
}

/*
 * Handles the server's reply to a guild bank donation made from GuildBankDialog. On error it
 * closes the wait dialog, maps the response's reason string to a guild error code, and shows an
 * ErrorDialogFragment whose text and button depend on that code. On success it stores the new
 * resource list, deducts the dialog's pending amount from the inventory item, and adds any soft
 * currency donated to the matching member's total. Both paths close the wait dialog and then
 * dismiss the bank dialog.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.guild.GuildDonateLoad;
import jp.talveren.rpgplus.data.json.guild.GuildMember;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.guild.dialogs.GuildBankDialog;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.utils.StringUtil;

public final class GuildDonateCallback
implements CommandProtocol {

	/**
	 * ID of the member whose soft currency donation total is raised on success.
	 */
	private final String playerId;
	private final long softCurrencyAmount;
	private final long resourceQuantity;

	public GuildDonateCallback(GuildBankDialog guildBankDialog, String playerId, long softCurrencyAmount, long resourceQuantity) {
		dialog = guildBankDialog;
		this.playerId = playerId;
		this.softCurrencyAmount = softCurrencyAmount;
		this.resourceQuantity = resourceQuantity;
	}

	@Override
	public final void onCommandError(CommandResponse commandResponse, String errorMessage, String title) {
		WaitDialog.close();
		String reason;
		// A null response falls back to GENERIC_ERROR. Otherwise the return value must be a
		// HashMap holding a "reason" entry, or the cast fails.
		if (commandResponse != null)
			reason = (String) ((HashMap) commandResponse.mReturnValue).get("reason");
		else
			reason = "GENERIC_ERROR";
		ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
		// Defaults are set first, so each branch below overrides only what differs. The
		// INSUFFICIENT_RESOURCES and INVALID_PARAMETERS cases set no button, so they keep the
		// dismiss listener.
		errorDialogFragment.setDefaultTitle(R.string.string_7f0804cd);
		errorDialogFragment.setDefaultMessage(R.string.string_7f0804e6);
		errorDialogFragment.setPositiveButton(R.string.string_7f080081, dialog.dismissListener);
		// A reason that matches no constant becomes GENERIC_ERROR, which goes to the default
		// branch along with any code not listed.
		switch (StringUtil.stringToEnum(jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment.GUILD_ERROR_CODES.class, reason, jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment.GUILD_ERROR_CODES.GENERIC_ERROR)) {
		default:
			// Only the default branch shows the title and message passed into this callback.
			errorDialogFragment.setTitle(title);
			errorDialogFragment.setMessage(errorMessage);
			// This override and the NOT_IN_GUILD one both need the bank fragment's parent to be a
			// GuildTabFragment, or the cast fails.
			errorDialogFragment.setPositiveButton(R.string.string_7f080081, ((GuildTabFragment)GuildBankDialog.getFragment(dialog).getParentFragment()).finishButton);
			break;

		case INSUFFICIENT_RESOURCES:
			errorDialogFragment.setTitle(R.string.string_7f0804d7);
			errorDialogFragment.setMessage(R.string.string_7f0804f5);
			break;

		case INVALID_PARAMETERS:
			errorDialogFragment.setTitle(R.string.string_7f0804db);
			errorDialogFragment.setMessage(R.string.string_7f0804fb);
			break;

		case NOT_IN_GUILD:
			errorDialogFragment.setTitle(R.string.string_7f0804e0);
			errorDialogFragment.setMessage(R.string.string_7f080505);
			errorDialogFragment.setPositiveButton(R.string.string_7f080081, ((GuildTabFragment)GuildBankDialog.getFragment(dialog).getParentFragment()).restartButton);
			break;
		}
		// The error dialog is shown through the activity's fragment manager before the bank dialog
		// is dismissed.
		errorDialogFragment.show(GuildBankDialog.getFragment(dialog).getActivity().getSupportFragmentManager());
		dialog.dismiss();
	}

	@Override
	public final void onCommandSuccess(CommandResponse commandResponse) {
		// The return value must be a GuildDonateLoad here.
		GuildDonateLoad guildDonateLoad = (GuildDonateLoad)commandResponse.mReturnValue;
		GuildBankDialog.getFragment(dialog).mResourcesList = guildDonateLoad.toResourcesList();
		// The pending amount is subtracted only when it is nonzero and no more than the held
		// quantity. For example, 10 held and 3 pending leaves 7. A larger pending amount
		// leaves both the quantity and the pending amount unchanged.
		if (GuildBankDialog.getPendingAmount(dialog) != 0L && GuildBankDialog.getInventoryItem(dialog).getQuantity() >= GuildBankDialog.getPendingAmount(dialog))
		{
			GuildBankDialog.getInventoryItem(dialog).setQuantity(GuildBankDialog.getInventoryItem(dialog).getQuantity() - (int)GuildBankDialog.getPendingAmount(dialog));
			GuildBankDialog.clearPendingAmount(dialog);
		}
		// Totals change only for a positive amount; a member at 500 who donates 200 ends at 700.
		if (softCurrencyAmount > 0L) {
			List guildMembers = RPGPlusApplication.gameModel().mGuild.mGuildMembers;
			int i = 0;
			// Walks the whole list without stopping at the first match, so every entry whose ID
			// equals playerId is credited.
			do {
				if (i >= guildMembers.size())
					break;
				GuildMember guildMember = (GuildMember)guildMembers.get(i);
				if (guildMember.mPlayerID.equals(playerId))
					guildMember.mSoftCurrencyDonation += softCurrencyAmount;
				i++;
			} while (true);
		}
		WaitDialog.close();
		dialog.dismiss();
	}
	
	final GuildBankDialog dialog;
}

/*
 * Opens a player's inventory crate through the server and hands the result to a listener.
 * execute() shows the wait dialog and creates a MapCommand for OPEN_METHOD on CRATE_SERVICE, with
 * this object as the callback. On error the dialog is closed and an error dialog is shown. On
 * success the loot is resolved into items and merged rewards, and the player's mystery group set
 * is updated, all inside a database task's background step. Only afterwards, in onPostExecute, is
 * the wait dialog closed and the listener called.
 */
package jp.talveren.rpgplus.models.communication;

import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databasetable.CustomDragonRealmsDatabaseTable;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.CrateLoot;
import jp.talveren.rpgplus.data.json.CratePurchaseResult;
import jp.talveren.rpgplus.data.json.CrateOpenParams;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.models.LocalPlayerInventoryCrate;
import jp.talveren.rpgplus.models.rewards.LocalItemReward;
import jp.talveren.rpgplus.models.rewards.LocalReward;

public class CrateOpenCommand implements CommandProtocol {
	private static final String TAG = CrateOpenCommand.class.getSimpleName();

	private final FragmentActivity activity;

	final LocalPlayerInventoryCrate crate;
	final OnCrateOpenListener listener;
	
	/**
	 * Forwarded unchanged into CrateOpenParams along with the crate.
	 */
	private final boolean openMax;

	public CrateOpenCommand(FragmentActivity activity, LocalPlayerInventoryCrate crate, boolean openMax, OnCrateOpenListener listener) {
		this.activity = activity;
		this.crate = crate;
		this.openMax = openMax;
		this.listener = listener;
	}

	public void execute() {
		WaitDialog.show(activity);
		// The MapCommand is not kept in a field. Passing this object as the protocol is what
		// routes the outcome to onCommandSuccess or onCommandError.
		new MapCommand(OPEN_METHOD, CRATE_SERVICE, new CrateOpenParams(crate, openMax), Command.SYNCHRONOUS, null, CrateOpenCommand.this);
	}

	/*
	 * Interface Method
	 * 
	 * @see
	 * jp.talveren.rpgplus.models.communication.CommandProtocol#onCommandError(jp.
	 * gree
	 * .rpgplus.data.json.CommandResponse, java.lang.String, java.lang.String)
	 */
	@Override
	public void onCommandError(CommandResponse response, String errorMessage, String tag) {
		// Closes the wait dialog that execute() opened before any error dialog appears.
		WaitDialog.close();
		// Only an exact empty string selects the localized fallback text. A null errorMessage is
		// not equal to "", so it goes to the first branch unchanged.
		if (!"".equals(errorMessage))
			new ErrorDialogFragment(errorMessage).show(this.activity.getSupportFragmentManager());
		else
			new ErrorDialogFragment(activity.getString(R.string.quest_box_open_error)).show(this.activity.getSupportFragmentManager());
	}

	/*
	 * Interface Method
	 * 
	 * @see
	 * jp.talveren.rpgplus.models.communication.CommandProtocol#onCommandSuccess(
	 * jp.talveren.rpgplus.data.json.CommandResponse)
	 */
	@Override
	public void onCommandSuccess(final CommandResponse response) {
		RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
			// Both lists are filled in doInBackground and read in onPostExecute, which the task
			// runs afterwards.
			private final List<Item> items = new ArrayList<Item>();
			private final List<LocalReward> rewards = new ArrayList<LocalReward>();

			@Override
			protected final void doInBackground(DatabaseAdapter adapter) {
				// The cast assumes the server's return value for this command is a
				// CratePurchaseResult.
				CratePurchaseResult mReturnValue = (CratePurchaseResult) response.mReturnValue;
				CustomDragonRealmsDatabaseTable database = RPGPlusApplication.database();
				for (CrateLoot loot : mReturnValue.mCrateLoots) {
					LocalReward rewardItem = database.getRewardItem(adapter, loot.mLootType, loot.mLootId, loot.mQuantity);
					// Loot that the database cannot resolve comes back null and is skipped, so it
					// appears in neither list.
					if (rewardItem != null) {
						// Item rewards are not merged: two loots of the same item add two entries
						// to items.
						if (rewardItem instanceof LocalItemReward)
							items.add(((LocalItemReward) rewardItem).item);
						else {
							// Other rewards are merged by name. For example, loots of 100 and 50
							// under one name leave a single entry with quantity 150, and the first
							// entry object is the one changed.
							int index = -1;
							for (int i = 0; i < rewards.size(); i++)
								if (rewards.get(i).getName().equals(rewardItem.getName()))
									index = i;
							if (index == -1)
								rewards.add(rewardItem);
							else
								rewards.get(index).quantity += rewardItem.quantity;
						}
					}
				}
				
				ActivePlayer ap = RPGPlusApplication.gameModel().mActivePlayer;
				// The player's mystery group set is replaced only when the server sent one.
				if(mReturnValue.mPlayerMysteryGroupSet != null) {
					ap.updatePlayerMysteryGroupSet(mReturnValue.mPlayerMysteryGroupSet);
				}
			}

			@Override
			protected final void onPostExecute() {
				WaitDialog.close();
				// The listener gets the crate's local group plus the two lists, either of which
				// may be empty.
				CrateOpenCommand.this.listener.onCrateOpenSuccess(crate.getLocalCrate(), items, rewards);
			}
		}.execute();

	}

	/**
	 * Listener Interface for crate opening success.
	 * 
	 */
	public interface OnCrateOpenListener {
		/**
		 * Called when a crate opens.
		 * 
		 */
		public void onCrateOpenSuccess(LocalMysteryGroup response, List<Item> items, List<LocalReward> rewards);
	}

}

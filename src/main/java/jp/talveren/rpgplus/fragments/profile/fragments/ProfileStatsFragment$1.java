package jp.talveren.rpgplus.fragments.profile.fragments;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.ArchiveReward;
import jp.talveren.rpgplus.models.LocalPlayerInventoryItem;

final class ProfileStatsFragment$1 extends DatabaseAgent.DatabaseTask {
	
	final ProfileStatsFragment fragment;

	ProfileStatsFragment$1(ProfileStatsFragment fragment, DatabaseAgent databaseAgent) {
		databaseAgent.super();
		this.fragment = fragment;
	}

	@Override
	protected final void doInBackground(DatabaseAdapter databaseAdapter) {
		// Cleared first so a player with no items or no rewards ends up with null, not an earlier
		// result.
		fragment.archiveRewards = null;
		
		// First check the player's inventory. If they don't have the appropriate items, they don't get the reward.
		List<LocalPlayerInventoryItem> playerItems = RPGPlusApplication.gameModel().mActivePlayer.getInventoryList();
		// With an empty inventory no database query is made at all.
		if (playerItems != null && playerItems.size() != 0) {
			// Get the saved list of Archive rewards
			List<ArchiveReward> rewards = RPGPlusApplication.database().getArchiveRewards(databaseAdapter);
			if (rewards != null && rewards.size() != 0) {
				List<ArchiveReward> foundRewards = new ArrayList<ArchiveReward>();
				// See if the player has the corresponding items
				for (ArchiveReward reward : rewards) {
					for (LocalPlayerInventoryItem item : playerItems) {
						// A reward is matched by item ID; it is added once for each matching
						// inventory entry, so two entries of the same item list it twice.
						if (item.getItem() != null && item.getItem().mId == reward.mRewardId) {
							foundRewards.add(reward);
						}
					}
				}
				fragment.archiveRewards = foundRewards;
			}
		}
	}

	@Override
	protected final void onPostExecute() {
		// Runs after the background work and draws the rows from whatever was found, including
		// null.
		fragment.populateRewardRows(fragment.archiveRewards);
	}
}

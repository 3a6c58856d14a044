/*
 * Shows the profile stats screen for the neighbor held in the map model's neighbor info, reusing
 * the shared stats layout from the base class. The constructor copies the neighbor's basic player
 * data into a fresh ActivePlayer. It then starts a database task that resolves bonuses, buildings
 * and the character class. When that task finishes it rebuilds the bonus maps and calls
 * populateViews again, so the screen is drawn first with partial data and then with the complete
 * player. A second database task resolves the avatar picture from the neighbor's item list, and
 * class editing, avatar selection and guild display are switched off.
 */
package jp.talveren.rpgplus.fragments.profile.fragments;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.BonusType;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.BuildingUpgrade;
import jp.talveren.rpgplus.data.databaserow.CharacterClass;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.NeighborInfo;
import jp.talveren.rpgplus.data.json.player.PlayerBonus;
import jp.talveren.rpgplus.data.json.player.PlayerBuilding;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalPlayerBonus;
import jp.talveren.rpgplus.models.LocalPlayerBonusMap;
import jp.talveren.rpgplus.models.LocalPlayerBuilding;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

public class MafiaProfileStatsFragment extends ProfileStatsFragment {

	/**
	 * Captured once at construction, so later changes to the map model's neighbor info are not
	 * seen by this fragment.
	 */
	NeighborInfo neighborInfo;
	/**
	 * A separate instance from the game model's player, filled from the neighbor data by the
	 * constructor and the load task.
	 */
	ActivePlayer activePlayer;

	public MafiaProfileStatsFragment() {
		neighborInfo = RPGPlusApplication.mapModel().mNeighborInfo;
		activePlayer = new ActivePlayer();

		// With no neighbor info the player stays as constructed and no background load starts.
		if (neighborInfo != null) {
			activePlayer.updateFromPlayer(neighborInfo.mNeighbor);

			// Load bonuses, buildings and character class asynchronously
			new NeighborDataLoadTask(this, RPGPlusApplication.getDatabaseAgent()).execute(this);
		}
	}

	@Override
	protected ActivePlayer getPlayer() {
		return activePlayer;
	}

	@Override
	protected void populateViews(View rootView) {
		// Also called from the load task's onPostExecute, where rootView may still be null if the
		// view has not been created; the guild name is set to the no-guild text in every case.
		if (rootView != null) {
			super.populateViews(rootView);
			// Class editing controls are hidden for a neighbor; the class name itself is revealed
			// by the load task once a class row is found.
			rootView.findViewById(R.id.classButton).setVisibility(View.GONE);
			rootView.findViewById(R.id.customize_class_subheader).setVisibility(View.GONE);
			((TextView) rootView.findViewById(R.id.profile_guild_name)).setText(getString(R.string.no_guild));
		}
	}

	@Override
	protected void populateAvatar(View rootView) {
		rootView.findViewById(R.id.selectAvatarButton).setVisibility(View.GONE);
		// The avatar id is a player item's unique id, so it is matched against the neighbor's
		// items to get the catalogue item id; the first match wins, and with no match the picture
		// is left unchanged.
		int uniqueId = getPlayer().getAvatarId();

		PlayerItem playerItem = null;

		for (PlayerItem curItem : neighborInfo.mNeighborItems) {
			if (curItem.mUniqueId == uniqueId) {
				playerItem = curItem;
				break;
			}
		}

		if (playerItem != null) {
			int itemId = playerItem.mItemId;

			new AvatarImageLoadTask(this, RPGPlusApplication.getDatabaseAgent(), itemId, rootView)
			.execute(this);
		}
	}

	@Override
	public boolean handleEvent(FZEvent event) {
		// Returns false for every event, so none are consumed here.
		return false;
	}

	static final class NeighborDataLoadTask
			extends DatabaseAgent.DatabaseTask {

		final MafiaProfileStatsFragment fragment;
		/**
		 * Keyed by the padded, lower-cased bonus type name; filled on the background thread and
		 * read in onPostExecute.
		 */
		Map<String, LocalPlayerBonus> bonuses = new HashMap<String, LocalPlayerBonus>();
		private CharacterClass characterClass;

		NeighborDataLoadTask(MafiaProfileStatsFragment fragment, DatabaseAgent databaseAgent) {
			databaseAgent.super();
			this.fragment = fragment;
		}

		@Override
		protected final void doInBackground(DatabaseAdapter db) {
			if (fragment.neighborInfo.mPlayerBonuses != null) {

				for (String bonusTypeName : fragment.neighborInfo.mPlayerBonuses.keySet()) {
					PlayerBonus jsonBonus = fragment.neighborInfo.mPlayerBonuses.get(bonusTypeName);

					BonusType bonusType = RPGPlusApplication.database().getBonusTypeByName(db, bonusTypeName);

					// Pads the name to four underscore-separated parts with "_null", e.g.
					// "attack_bonus" (2 parts) becomes "attack_bonus_null_null"; names with four
					// or more parts are left as is. The database lookup above uses the unpadded
					// name.
					String[] parts = bonusTypeName.split("_");
					for (int i = 0; i < 4 - parts.length; i++) {
						bonusTypeName += "_null";
					}

					// An id of 0 is treated as no matching bonus type row, and that bonus is
					// dropped.
					if (bonusType.mId != 0) {
						bonuses.put(bonusTypeName.toLowerCase(), new LocalPlayerBonus(bonusType, jsonBonus, null));
					}
				}
			}

			for (PlayerBuilding playerBuilding : fragment.neighborInfo.mNeighborBuildings) {
				Building building = RPGPlusApplication.database().getBuilding(db, playerBuilding.mBuildingId);
				// Fetches three consecutive upgrade rows around the stored rank, e.g. rank 2 reads
				// ranks 1, 2 and 3.
				BuildingUpgrade currentBuildingUpgrade = RPGPlusApplication.database().getBuildingUpgrade(db, playerBuilding.mBuildingId, playerBuilding.mUpgradeRank - 1);
				BuildingUpgrade nextBuildingUpgrade = RPGPlusApplication.database().getBuildingUpgrade(db, playerBuilding.mBuildingId, playerBuilding.mUpgradeRank);
				BuildingUpgrade nextLevelBuildingUpgrade = RPGPlusApplication.database().getBuildingUpgrade(db, playerBuilding.mBuildingId, playerBuilding.mUpgradeRank + 1);
				// Keyed by the player building id, so a repeated id overwrites the earlier entry.
				fragment.activePlayer.getPlayerBuildings().put(playerBuilding.mId, new LocalPlayerBuilding(playerBuilding, building, currentBuildingUpgrade, nextBuildingUpgrade, nextLevelBuildingUpgrade));
			}

			characterClass = RPGPlusApplication.database().getCharacterClassById(db, fragment.neighborInfo.mNeighbor.mCharacterClassId);

		}

		@Override
		protected final void onPostExecute() {
			// The building bonus update comes after both the player bonus map is set here and the
			// buildings are filled in doInBackground.
			LocalPlayerBonusMap playerBonusMap = new LocalPlayerBonusMap();
			playerBonusMap.updateBonusMap(bonuses);
			fragment.activePlayer.updatePlayerBonusMap(playerBonusMap);
			fragment.activePlayer.updateBuildingBonusMap();

			// Redraws the shared stats with the now complete player.
			fragment.populateViews(fragment.rootView);

			// The class label and name stay hidden unless a class row was found.
			if (characterClass != null && fragment.rootView != null) {
				fragment.rootView.findViewById(R.id.label_class).setVisibility(View.VISIBLE);
				fragment.rootView.findViewById(R.id.profile_class_name).setVisibility(View.VISIBLE);
				((TextView) fragment.rootView.findViewById(R.id.profile_class_name)).setText(characterClass.mDisplayName.toUpperCase());
			}
		}
	}

	static final class AvatarImageLoadTask
			extends DatabaseAgent.DatabaseTask {
		Item item;
		final int itemId;
		final MafiaProfileStatsFragment fragment;

		AvatarImageLoadTask(MafiaProfileStatsFragment fragment, DatabaseAgent databaseAgent, int itemId, View view) {
			databaseAgent.super();
			this.fragment = fragment;
			this.itemId = itemId;
			this.view = view;
		}

		@Override
		protected final void doInBackground(DatabaseAdapter db) {
			// Runs off the UI thread; only the row is fetched here, and the view is touched in
			// onPostExecute.
			item = RPGPlusApplication.database().getItem(db, itemId);
		}

		@Override
		protected final void onPostExecute() {
			// An id of 0 is treated as no item found, so the picture is left as it was.
			if (item.mId != 0) {
				RPGPlusAsyncImageView iconView = (RPGPlusAsyncImageView) view.findViewById(R.id.profile_pic);
				iconView.loadPath(AssetUtils.getItemImagePath(item, true));
			}
		}

		/**
		 * The root view passed to populateAvatar, searched for the picture view.
		 */
		final View view;
	}
}

package jp.talveren.rpgplus.fragments.profile.fragments;

import android.view.View;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.NeighborInfo;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.ActivePlayer;

/**
 * Profile stats for a neighbor being visited, built from the map model's neighbor info rather than
 * the local player.
 */
public class MafiaProfileStatsFragment extends ProfileStatsFragment {

	NeighborInfo neighborInfo;
	ActivePlayer activePlayer;

	public MafiaProfileStatsFragment() {
		// Read once at construction, so a later change to the map model's neighbor is not picked
		// up by this instance.
		neighborInfo = RPGPlusApplication.mapModel().mNeighborInfo;
		activePlayer = new ActivePlayer();

		// With no neighbor info the player stays empty and no database work starts; populateAvatar
		// would then fail on neighborInfo.
		if (neighborInfo != null) {
			activePlayer.updateFromPlayer(neighborInfo.mNeighbor);

			// Load bonuses, buildings and character class asynchronously
			new MafiaProfileStatsFragment$1(this, RPGPlusApplication.getDatabaseAgent()).execute(this);
		}
	}

	@Override
	protected ActivePlayer getPlayer() {
		return activePlayer;
	}

	/**
	 * Visiting someone else's profile hides class editing and always shows the no-guild text.
	 */
	@Override
	protected void populateViews(View rootView) {
		if (rootView != null) {
			super.populateViews(rootView);
			rootView.findViewById(R.id.classButton).setVisibility(View.GONE);
			rootView.findViewById(R.id.customize_class_subheader).setVisibility(View.GONE);
			((TextView) rootView.findViewById(R.id.profile_guild_name)).setText(getString(R.string.no_guild));
		}
	}

	@Override
	protected void populateAvatar(View rootView) {
		rootView.findViewById(R.id.selectAvatarButton).setVisibility(View.GONE);
		// The avatar id is matched against the neighbor item's unique id, not its item id.
		int uniqueId = getPlayer().getAvatarId();

		PlayerItem playerItem = null;

		for (PlayerItem curItem : neighborInfo.mNeighborItems) {
			if (curItem.mUniqueId == uniqueId) {
				playerItem = curItem;
				break;
			}
		}

		// If no neighbor item matches, the default picture is left in place.
		if (playerItem != null) {
			int itemId = playerItem.mItemId;

			new MafiaProfileStatsFragment$2(this, RPGPlusApplication.getDatabaseAgent(), itemId, rootView)
			.execute(this);
		}
	}

	@Override
	public boolean handleEvent(FZEvent event) {
		return false;
	}

}

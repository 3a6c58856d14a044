/*
 * Supplies the local player's comment wall: posts and player come from the game model, the wall is
 * always marked as the player's own, and views are refilled on every resume so the latest posts
 * appear.
 */
package jp.talveren.rpgplus.fragments.profile.fragments;

import java.util.List;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.data.json.player.PlayerWall;

public class PlayerProfileCommentFragment extends ProfileCommentFragment {
	
	@Override
	protected List<PlayerWall> getWallPosts() {
		return RPGPlusApplication.gameModel().mWallPosts;
	}
	@Override
	protected Player getPlayer() {
		return RPGPlusApplication.gameModel().mActivePlayer.getPlayer();
	}
	@Override
	public boolean isMyWall() {
		return true;
	}
	@Override
	public void onResume() {
		super.onResume();
		populateViews();
	}
	@Override
	protected void populateViews() {
		super.populateViews();
	}
}

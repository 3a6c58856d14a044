package jp.talveren.rpgplus.fragments.profile.fragments;

import java.util.ArrayList;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.data.json.player.PlayerWall;

/**
 * The Profile Comment Fragment for "Other" Players. 'Other' in regard to that of the Player
 * (the person playing this game). This is the comment section that is displayed if
 * 'Other' Player's Profile is clicked.
 */

public class GuildPlayerProfileCommentFragment extends ProfileCommentFragment{
    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public GuildPlayerProfileCommentFragment(){}

	@Override
    protected Player getPlayer() {
        // Returns null when no player info is loaded; the base class must handle a null player.
        return RPGPlusApplication.mapModel().mPlayerInfo != null ? RPGPlusApplication.mapModel().mPlayerInfo.mPlayer : null;
    }

	@Override
	protected ArrayList<PlayerWall> getWallPosts() {
		return RPGPlusApplication.mapModel().mPlayerInfo != null ? RPGPlusApplication.mapModel().mPlayerInfo.mPlayerPosts : null; 
	}
	
	@Override
    public void onResume() {
		super.onResume();
		
		// Repopulating on every resume picks up player info that changed while the fragment was
		// hidden.
		populateViews();
    }
	
    @Override
    protected void populateViews() {
    	super.populateViews();
    	
        // Called after the base population so the views stay switched off for another player's
        // profile.
        toggleViews(false);
    }
}

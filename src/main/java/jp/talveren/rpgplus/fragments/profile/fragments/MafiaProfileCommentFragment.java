/*
 * Supplies a neighbor's player and wall posts to the shared comment screen from the map model's
 * neighbor info. It returns null for both when no neighbor info is loaded.
 */
package jp.talveren.rpgplus.fragments.profile.fragments;

import java.util.ArrayList;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.data.json.player.PlayerWall;

/**
 * The Profile Comment Fragment for Neighbors. This is the comment section that is
 * displayed if a Neighbor's profile is clicked.
 */

public class MafiaProfileCommentFragment extends ProfileCommentFragment {
    public MafiaProfileCommentFragment(){}

    @Override
    protected Player getPlayer()  {
        return RPGPlusApplication.mapModel().mNeighborInfo != null ? RPGPlusApplication.mapModel().mNeighborInfo.mNeighbor : null;
    }

    @Override
    protected ArrayList<PlayerWall> getWallPosts() {
        return RPGPlusApplication.mapModel().mNeighborInfo != null ? RPGPlusApplication.mapModel().mNeighborInfo.mNeighborPosts : null; 
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	
        // Repopulated on each resume, so the view reflects the neighbor info present at that
        // moment.
        populateViews();
    }
	
    @Override
    protected void populateViews() {
    	super.populateViews();
    	
        // toggleViews(false) runs after the base population, so its setting is applied last on
        // every refresh.
        toggleViews(false);
    }
}

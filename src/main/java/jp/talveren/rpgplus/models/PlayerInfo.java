/*
 * Holds the data loaded for one player (profile, outfit, items, wall posts and bonuses) in public
 * fields.
 */
package jp.talveren.rpgplus.models;

import java.util.ArrayList;

import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.data.json.player.PlayerBonusMap;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.data.json.player.PlayerOutfit;
import jp.talveren.rpgplus.data.json.player.PlayerWall;

public class PlayerInfo {
    public Player mPlayer;
    public PlayerOutfit mPlayerOutfit;
    public ArrayList<PlayerItem> mPlayerItems;
    public ArrayList<PlayerWall> mPlayerPosts;
    public PlayerBonusMap mPlayerBonuses;

    /**
     * Stores the references as given; the lists are not copied, so later changes to them show
     * through here.
     */
    public PlayerInfo(Player player, PlayerOutfit playerOutfit, ArrayList<PlayerItem> playerItems, ArrayList<PlayerWall> playerPosts,
                      PlayerBonusMap playerBonuses) {
        mPlayer = player;
        mPlayerOutfit = playerOutfit;
        mPlayerItems = playerItems;
        mPlayerPosts = playerPosts;
        mPlayerBonuses = playerBonuses;
    }
}

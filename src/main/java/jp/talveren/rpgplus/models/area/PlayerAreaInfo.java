package jp.talveren.rpgplus.models.area;

import java.util.List;

import jp.talveren.rpgplus.data.json.player.PlayerBuilding;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.data.json.player.PlayerMap;
import jp.talveren.rpgplus.data.json.player.PlayerOutfit;
import jp.talveren.rpgplus.data.json.player.PlayerProp;

/**
 * Holds the contents of one player's town. The buildings, props and map are fixed at construction;
 * the outfit, items and player ID are set afterwards.
 */
public class PlayerAreaInfo {
    /**
     * The player's ID.
     */
    public String mPlayerId;

    /**
     * The list of {@link PlayerBuilding} objects for this player's town.
     */
    public final List<PlayerBuilding> mBuildings;
    /**
     * The {@link PlayerMap} for this player's town.
     */
    public final PlayerMap mPlayerMap;
    /**
     * The equipment that the player is wearing
     */
    public PlayerOutfit mPlayerOutfit;

    /**
     * The layout of props for this player's town.
     */
    public final List<PlayerProp> mProps;
    /**
     * Defaults to false; no constructor sets it, so callers must mark a hometown themselves.
     */
    public boolean mIsHometown = false;
    /**
     * The items for this player's town.
     */
    public List<PlayerItem> mItems;

    /**
     * The constructor for <em>PlayerAreaInfo</em> only initializes the fields it stores.
     *
     * @param buildings The list of {@link PlayerBuilding} objects for this player's town.
     * @param props The list of {@link PlayerProp} objects for this player's town.
     * @param playerMap The {@link PlayerMap} for this player's town.
     */
    public PlayerAreaInfo(List<PlayerBuilding> buildings, List<PlayerProp> props, PlayerMap playerMap) {
        // The lists are kept as given, not copied, so later changes by the caller show up here.
        // Items stay null with this constructor.
        this.mBuildings = buildings;
        this.mProps = props;
        this.mPlayerMap = playerMap;
    }


    /**
     * The constructor for <em>PlayerAreaInfo</em> only initializes the fields it stores.
     *
     * @param buildings The list of {@link PlayerBuilding} objects for this player's town.
     * @param props The list of {@link PlayerProp} objects for this player's town.
     * @param items The list of {@link PlayerItem} objects for this player's town.
     * @param playerMap The {@link PlayerMap} for this player's town.
     */
    public PlayerAreaInfo(List<PlayerBuilding> buildings, List<PlayerProp> props, List<PlayerItem> items, PlayerMap playerMap) {
        // Same as the three-argument constructor, but items are set too; a null list here is kept
        // as null.
        this.mBuildings = buildings;
        this.mProps = props;
        this.mItems = items;
        this.mPlayerMap = playerMap;
    }

}

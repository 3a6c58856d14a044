/*
 * Maps a neighbor record between JSON and fields. It covers the neighbor's and the player's Player
 * records, the neighbor's map, outfit and visit reward, and lists of wall posts, buildings, items
 * and props. The JsonNode constructor builds the single objects without checks and builds each
 * list only when its key exists. addToJsonGenerator writes each of those fields back under the
 * same key and emits JSON null for any that is null instead of omitting it. The bonus map is
 * parsed into mPlayerBonuses.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.data.json.player.PlayerBonusMap;
import jp.talveren.rpgplus.data.json.player.PlayerBuilding;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.data.json.player.PlayerMap;
import jp.talveren.rpgplus.data.json.player.PlayerOutfit;
import jp.talveren.rpgplus.data.json.player.PlayerProp;
import jp.talveren.rpgplus.data.json.player.PlayerWall;

public class NeighborInfo implements CommandData {
    private static final long serialVersionUID = -8593940437843153697L;

    public Player mNeighbor;
    /**
     * Null when neighbor_posts was absent; the writer turns that into an explicit JSON null.
     */
    public ArrayList<PlayerWall> mNeighborPosts;
    public PlayerMap mNeighborMap;
    public VisitReward mVisitReward;
    public ArrayList<PlayerBuilding> mNeighborBuildings;
    public PlayerOutfit mNeighborOutfit;
    public ArrayList<PlayerItem> mNeighborItems;
    public Player mPlayer;
    public ArrayList<PlayerProp> mNeighborProps;
    /**
     * Read from the neighbor_bonus_map key; stays null if that key is absent.
     */
    public PlayerBonusMap mPlayerBonuses;

    public NeighborInfo(JsonNode node) {
        // No has() check here. If the key is missing, get() returns null and that null is passed
        // to the Player constructor. The same holds for neighbor_map, visit_reward,
        // neighbor_outfit and player.
        mNeighbor = new Player(node.get("neighbor"));

        if (node.has("neighbor_posts")) {
            // node.size() is the field count of the outer object, not the length of the posts
            // array. It only presizes the list, which grows as needed, and the other three lists
            // are sized the same way.
            ArrayList<PlayerWall> tempList = new ArrayList<PlayerWall>(node.size());
            for (JsonNode arrayNode : node.get("neighbor_posts")) {
                tempList.add(new PlayerWall(arrayNode));
            }

            mNeighborPosts = tempList;
        } else {
            mNeighborPosts = null;
        }

        mNeighborMap = new PlayerMap(node.get("neighbor_map"));
        mVisitReward = new VisitReward(node.get("visit_reward"));

        if (node.has("neighbor_buildings")) {
            ArrayList<PlayerBuilding> tempList = new ArrayList<PlayerBuilding>(node.size());
            for (JsonNode arrayNode : node.get("neighbor_buildings")) {
                tempList.add(new PlayerBuilding(arrayNode));
            }

            mNeighborBuildings = tempList;
        } else {
            mNeighborBuildings = null;
        }

        mNeighborOutfit = new PlayerOutfit(node.get("neighbor_outfit"));

        if (node.has("neighbor_items")) {
            ArrayList<PlayerItem> tempList = new ArrayList<PlayerItem>(node.size());
            for (JsonNode arrayNode : node.get("neighbor_items")) {
                tempList.add(new PlayerItem(arrayNode));
            }

            mNeighborItems = tempList;
        } else {
            mNeighborItems = null;
        }

        mPlayer = new Player(node.get("player"));

        if (node.has("neighbor_props")) {
            ArrayList<PlayerProp> tempList = new ArrayList<PlayerProp>(node.size());
            for (JsonNode arrayNode : node.get("neighbor_props")) {
                tempList.add(new PlayerProp(arrayNode));
            }

            mNeighborProps = tempList;
        } else {
            mNeighborProps = null;
        }

        if (node.has("neighbor_bonus_map")) {
            mPlayerBonuses = new PlayerBonusMap(node.get("neighbor_bonus_map"));
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator generator) {
        try {
            // Unlike Metadata, every key below is always written. A null field becomes JSON null,
            // so a list that was absent in the input comes back out as a null value rather than as
            // a missing key.
            generator.writeStartObject();
            generator.writeFieldName("neighbor");
            if (mNeighbor == null) {
                generator.writeNull();
            } else {
                mNeighbor.addToJsonGenerator(generator);
            }
            generator.writeFieldName("neighbor_posts");
            if (mNeighborPosts != null) {
                generator.writeStartArray();
                for (PlayerWall playerWall : mNeighborPosts) {
                    playerWall.addToJsonGenerator(generator);
                }
                generator.writeEndArray();
            } else {
                generator.writeNull();
            }
            generator.writeFieldName("neighbor_map");
            if (mNeighborMap == null) {
                generator.writeNull();
            } else {
                mNeighborMap.addToJsonGenerator(generator);
            }
            generator.writeFieldName("visit_reward");
            if (mVisitReward == null) {
                generator.writeNull();
            } else {
                mVisitReward.addToJsonGenerator(generator);
            }
            generator.writeFieldName("neighbor_buildings");
            if (mNeighborBuildings != null) {
                generator.writeStartArray();
                for (PlayerBuilding playerBuilding : mNeighborBuildings) {
                    playerBuilding.addToJsonGenerator(generator);
                }
                generator.writeEndArray();
            } else {
                generator.writeNull();
            }
            generator.writeFieldName("neighbor_outfit");
            if (mNeighborOutfit == null) {
                generator.writeNull();
            } else {
                mNeighborOutfit.addToJsonGenerator(generator);
            }
            generator.writeFieldName("neighbor_items");
            if (mNeighborItems != null) {
                generator.writeStartArray();
                for (PlayerItem playerItem : mNeighborItems) {
                    playerItem.addToJsonGenerator(generator);
                }
                generator.writeEndArray();
            } else {
                generator.writeNull();
            }
            generator.writeFieldName("player");
            if (mPlayer == null) {
                generator.writeNull();
            } else {
                mPlayer.addToJsonGenerator(generator);
            }
            generator.writeFieldName("neighbor_props");
            if (mNeighborProps != null) {
                generator.writeStartArray();
                for (PlayerProp playerProp : mNeighborProps) {
                    playerProp.addToJsonGenerator(generator);
                }
                generator.writeEndArray();
            } else {
                generator.writeNull();
            }
            generator.writeEndObject();
        } catch (JsonGenerationException e) {
            // Generation errors are printed and not passed on to the caller.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Gathers what is shown about a rival: lists of items, props, buildings and wall posts, an outfit,
 * a map, two Player records, block and fight flags and a stamina cost. The JsonNode constructor
 * builds each nested object by passing its sub-node to that type's own JsonNode constructor.
 * addToJsonGenerator mirrors this by writing each key and letting the nested object write its own
 * value. The four lists follow one pattern on both sides: a missing key gives a null list, a null
 * list is written as JSON null, and a present key gives one element per array entry.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.data.json.player.PlayerBuilding;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.data.json.player.PlayerMap;
import jp.talveren.rpgplus.data.json.player.PlayerOutfit;
import jp.talveren.rpgplus.data.json.player.PlayerProp;
import jp.talveren.rpgplus.data.json.player.PlayerWall;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class RivalInfo implements CommandData {

    private static final long serialVersionUID = -8691210440886136244L;

    public ArrayList<PlayerItem> mRivalItems;
    public ArrayList<PlayerProp> mRivalProps;
    public boolean mRivalIsBlocked;
    public boolean mIsFightable;
    /**
     * mPlayer and mRival are separate Player records, read from the player and rival keys
     * respectively.
     */
    public Player mPlayer;
    public ArrayList<PlayerBuilding> mRivalBuildings;
    public PlayerOutfit mRivalOutfit;
    public PlayerMap mRivalMap;
    public ArrayList<PlayerWall> mRivalPosts;
    public Player mRival;
    public int mStaminaCostToFight;

    public RivalInfo() {
        // Do nothing
    }

    public RivalInfo(JsonNode json) {
        // The list is sized from the node's element count. If rival_items holds JSON null rather
        // than an array, Jackson reports size 0 and iterates nothing, so the field becomes an
        // empty list instead of null.
        if (json.has("rival_items")) {
            JsonNode list = json.get("rival_items");
            ArrayList<PlayerItem> objects = new ArrayList<PlayerItem>(list.size());
            for (JsonNode obj : list) {
                objects.add(new PlayerItem(obj));
            }
            mRivalItems = objects;
        } else {
            mRivalItems = null;
        }

        if (json.has("rival_props")) {
            JsonNode list = json.get("rival_props");
            ArrayList<PlayerProp> objects = new ArrayList<PlayerProp>(list.size());
            for (JsonNode obj : list) {
                objects.add(new PlayerProp(obj));
            }
            mRivalProps = objects;
        } else {
            mRivalProps = null;
        }

        mRivalIsBlocked = JsonMarshallingUtil.getBoolean("rival_is_blocked", json);
        mIsFightable = JsonMarshallingUtil.getBoolean("is_fightable", json);
        // Unlike the lists, the single nested objects are built from json.get with no has() check.
        // Whether a missing key is tolerated is therefore up to the Player, PlayerOutfit and
        // PlayerMap constructors.
        mPlayer = new Player(json.get("player"));

        if (json.has("rival_buildings")) {
            JsonNode list = json.get("rival_buildings");
            ArrayList<PlayerBuilding> objects = new ArrayList<PlayerBuilding>(list.size());
            for (JsonNode obj : list) {
                objects.add(new PlayerBuilding(obj));
            }
            mRivalBuildings = objects;
        } else {
            mRivalBuildings = null;
        }

        mRivalOutfit = new PlayerOutfit(json.get("rival_outfit"));
        mRivalMap = new PlayerMap(json.get("rival_map"));

        if (json.has("rival_posts")) {
            JsonNode list = json.get("rival_posts");
            ArrayList<PlayerWall> objects = new ArrayList<PlayerWall>(list.size());
            for (JsonNode obj : list) {
                objects.add(new PlayerWall(obj));
            }
            mRivalPosts = objects;
        } else {
            mRivalPosts = null;
        }

        mRival = new Player(json.get("rival"));
        mStaminaCostToFight = JsonMarshallingUtil.getInt("stamina_cost_to_fight", json);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        // Keys are written in the same order the constructor reads them. Each nested value is
        // written by that object's own addToJsonGenerator right after its field name.
        try {
            jsonGenerator.writeStartObject();
            {
                // Each field name is followed by exactly one value, either an array, an object or
                // null, which keeps the enclosing object well formed even for fields that were
                // never set.
                jsonGenerator.writeFieldName("rival_items");
                if (mRivalItems != null) {
                    jsonGenerator.writeStartArray();
                    for (PlayerItem data : mRivalItems) {
                        data.addToJsonGenerator(jsonGenerator);
                    }
                    jsonGenerator.writeEndArray();
                } else {
                    // A null list becomes JSON null here. Read back through the constructor, that
                    // key is present with a null node, which gives an empty list rather than null.
                    jsonGenerator.writeNull();
                }

                jsonGenerator.writeFieldName("rival_props");
                if (mRivalProps != null) {
                    jsonGenerator.writeStartArray();
                    for (PlayerProp data : mRivalProps) {
                        data.addToJsonGenerator(jsonGenerator);
                    }
                    jsonGenerator.writeEndArray();
                } else {
                    jsonGenerator.writeNull();
                }

                jsonGenerator.writeBooleanField("rival_is_blocked", mRivalIsBlocked);
                jsonGenerator.writeBooleanField("is_fightable", mIsFightable);

                jsonGenerator.writeFieldName("player");
                // The single objects get the same null guard. An instance made by the no-argument
                // constructor can therefore still be written, with player, rival_outfit, rival_map
                // and rival as JSON null.
                if (mPlayer == null) {
                    jsonGenerator.writeNull();
                } else {
                    mPlayer.addToJsonGenerator(jsonGenerator);
                }

                jsonGenerator.writeFieldName("rival_buildings");
                if (mRivalBuildings != null) {
                    jsonGenerator.writeStartArray();
                    for (PlayerBuilding data : mRivalBuildings) {
                        data.addToJsonGenerator(jsonGenerator);
                    }
                    jsonGenerator.writeEndArray();
                } else {
                    jsonGenerator.writeNull();
                }

                jsonGenerator.writeFieldName("rival_outfit");
                if (mRivalOutfit == null) {
                    jsonGenerator.writeNull();
                } else {
                    mRivalOutfit.addToJsonGenerator(jsonGenerator);
                }

                jsonGenerator.writeFieldName("rival_map");
                if (mRivalMap == null) {
                    jsonGenerator.writeNull();
                } else {
                    mRivalMap.addToJsonGenerator(jsonGenerator);
                }

                jsonGenerator.writeFieldName("rival_posts");
                if (mRivalPosts != null) {
                    jsonGenerator.writeStartArray();
                    for (PlayerWall data : mRivalPosts) {
                        data.addToJsonGenerator(jsonGenerator);
                    }
                    jsonGenerator.writeEndArray();
                } else {
                    jsonGenerator.writeNull();
                }

                jsonGenerator.writeFieldName("rival");
                if (mRival == null) {
                    jsonGenerator.writeNull();
                } else {
                    mRival.addToJsonGenerator(jsonGenerator);
                }

                jsonGenerator.writeNumberField("stamina_cost_to_fight", mStaminaCostToFight);
            }
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            // A failure partway through is printed and swallowed, and whatever was already written
            // stays in the generator.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

package jp.talveren.rpgplus.models;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.json.player.PlayerItem;

/**
 * Server result of an enhancement: the updated unit and the units consumed.
 */
public class EnhanceModel$EnhanceResponse {
    List<PlayerItem> deletedItems = new ArrayList<PlayerItem>();
    public PlayerItem playerItem;

    private EnhanceModel$EnhanceResponse(JsonNode node) {
        playerItem = new PlayerItem(node.get("player_item"));
        if (node.has("deleted_player_items")) {
            JsonNode deleted = node.get("deleted_player_items");
            for (JsonNode item : deleted) {
                deletedItems.add(new PlayerItem(item));
            }
        }
    }

    /**
     * Returns null unless both keys are present, so callers must check for null. An empty deleted
     * list is accepted.
     */
    public static EnhanceModel$EnhanceResponse of(JsonNode node) {
        if (node.has("player_item") && node.has("deleted_player_items")) {
            return new EnhanceModel$EnhanceResponse(node);
        } else {
            return null;
        }
    }
}

package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in game server: the tutorial's commands (tutorials.tutorials).
 */
class TutorialCommands {

    private final GameServer server;

    private TutorialCommands(GameServer server) {
        this.server = server;
    }

    static void register(GameServer server) {
        TutorialCommands commands = new TutorialCommands(server);
        server.register("tutorials.tutorials.mark_tutorial_step_as_complete", commands::markTutorialStep);
        server.register("tutorials.tutorials.select_starting_item", commands::selectStartingItem);
    }

    /**
     * tutorials.tutorials/select_starting_item {tutorial_start_item_id}: the chosen start item's unit becomes the
     * player's, selected in the main party; return_value.player_item.
     */
    private ObjectNode selectStartingItem(PlayerState state, JsonNode params) {
        int startItemId = params.path("tutorial_start_item_id").asInt();
        for (JsonNode startItem : server.readRows("tutorial_start_item")) {
            if (startItem.path("id").asInt() == startItemId) {
                ObjectNode playerItem = addPlayerItem(state, startItem.path("item_id").asInt());
                ObjectNode selected = state.selectedItems.addObject();
                selected.put("player_item_id", playerItem.path("id").asInt());
                selected.put("item_group_id", 1);
                ObjectNode result = server.mapper.createObjectNode();
                result.put("success", true);
                result.set("player_item", playerItem);
                return result;
            }
        }
        return server.failure("no tutorial start item " + startItemId);
    }

    /** A new player item of the given item, added to the player's items. */
    static ObjectNode addPlayerItem(PlayerState state, int itemId) {
        int id = 1;
        for (JsonNode item : state.items) {
            id = Math.max(id, item.path("id").asInt() + 1);
        }
        ObjectNode playerItem = state.items.addObject();
        playerItem.put("_explicitType", "PlayerItem");
        playerItem.put("id", id);
        playerItem.put("unique_id", id);
        playerItem.put("player_id", state.playerId);
        playerItem.put("item_id", itemId);
        playerItem.put("version", 1);
        playerItem.put("enhancement_level", 1);
        playerItem.put("enhancement_experience", 0);
        playerItem.put("enhancement_progress", 0);
        playerItem.put("time_created", GameServer.now());
        playerItem.put("time_updated", GameServer.now());
        return playerItem;
    }

    /**
     * tutorials.tutorials/mark_tutorial_step_as_complete {tutorial_id, step_name}.
     */
    private ObjectNode markTutorialStep(PlayerState state, JsonNode params) {
        int tutorialId = params.path("tutorial_id").asInt();
        String step = params.path("step_name").asText();
        ObjectNode result = server.mapper.createObjectNode();
        for (JsonNode tutorial : state.tutorials) {
            if (tutorial.path("tutorial_id").asInt() == tutorialId) {
                ((ObjectNode) tutorial.path("steps_completed")).put(step, 1);
                ((ObjectNode) tutorial).put("time_updated", GameServer.now());
                result.put("success", true);
                return result;
            }
        }
        result.put("success", false);
        result.put("reason", "no tutorial " + tutorialId);
        return result;
    }
}

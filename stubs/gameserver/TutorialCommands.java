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
                ObjectNode playerItem = server.addPlayerItem(state, startItem.path("item_id").asInt());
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

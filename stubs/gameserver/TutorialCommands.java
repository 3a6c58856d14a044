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

    /**
     * tutorials.tutorials/select_starting_item {tutorial_start_item_id}: the start item's unit (game data) joins the
     * player's items and party, {"player_item": ...}. A player chooses one starting unit.
     */
    private JsonNode selectStartingItem(PlayerState state, JsonNode params) {
        int startItemId = params.path("tutorial_start_item_id").asInt();
        JsonNode chosen = null;
        for (JsonNode startItem : server.readRows("tutorial_start_item")) {
            for (JsonNode item : state.items) {
                if (item.path("item_id").asInt() == startItem.path("item_id").asInt()) {
                    return server.failure("the starting unit is chosen");
                }
            }
            if (startItem.path("id").asInt() == startItemId) {
                chosen = startItem;
            }
        }
        if (chosen == null) {
            return server.failure("no starting item " + startItemId);
        }
        ObjectNode item = server.addPlayerItem(state, chosen.path("item_id").asInt());
        state.selectedItems.add(item);
        ObjectNode result = server.mapper.createObjectNode();
        result.put("success", true);
        result.set("player_item", item);
        return result;
    }
}

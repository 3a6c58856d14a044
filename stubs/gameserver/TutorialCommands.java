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

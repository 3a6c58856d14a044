package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in game server: the goals' commands.
 */
class GoalCommands {

    private final GameServer server;

    private GoalCommands(GameServer server) {
        this.server = server;
    }

    static void register(GameServer server) {
        GoalCommands commands = new GoalCommands(server);
    }

    /**
     * Counts n more of what a goal requirement of this type (killenemy, ...) asks for, on this target (an enemy id,
     * ...); the command that did it calls this, and the batch's goal_update reports the progress.
     */
    static void progress(PlayerState state, String type, int targetId, int n) {
        String key = type + ":" + targetId;
        Integer count = state.goalCounts.get(key);
        state.goalCounts.put(key, (count == null ? 0 : count) + n);
    }
}

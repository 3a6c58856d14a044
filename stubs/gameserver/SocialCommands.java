package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in game server: rivals, allies, profiles, walls, referrals and talents.
 */
class SocialCommands {

    private final GameServer server;

    private SocialCommands(GameServer server) {
        this.server = server;
    }

    static void register(GameServer server) {
        SocialCommands commands = new SocialCommands(server);
    }
}

package gameserver;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Part of the stand-in game server: answers one command of a batch for a player, from the command's params, the
 * player's state and the game data. The answer is the command's return_value.
 */
interface CommandHandler {

    JsonNode handle(PlayerState state, JsonNode params);
}

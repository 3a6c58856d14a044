package gameserver;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in game server: a player's state on the server, kept in memory. The lists are sent as they are
 * in the login (start.game.load); a command that changes the player puts what the client must learn into metadata,
 * which the server sends with the batch's answer.
 */
class PlayerState {
    String udid;
    String playerId;
    String sessionId;
    ObjectNode player;
    ObjectNode user;
    ObjectNode playerMap;
    ArrayNode tutorials;
    final Set<Integer> goalsComplete = new HashSet<Integer>();
    /** The open goals this session has been told of. */
    final Set<Integer> goalsSent = new HashSet<Integer>();
    int serverSequenceNum;
    int gameLoads;
    ArrayNode items;
    ArrayNode selectedItems;
    ArrayNode inventory;
    ArrayNode buildings;
    ArrayNode props;
    ArrayNode unitSkills;
    ArrayNode areaMastery;
    ArrayNode neighbors;
    ArrayNode requesters;
    /** The metadata of the batch being answered (changed_player_items, deleted_player_items, ...). */
    ObjectNode metadata;
    /** The enemies and the buildings of the player's areas (PlayerEnemyActive, PlayerBuildingActive rows). */
    final ArrayNode enemyActives = JsonNodeFactory.instance.arrayNode();
    final ArrayNode buildingActives = JsonNodeFactory.instance.arrayNode();
    /** The id of the player's guild; null while the player is in none. */
    String guildId;
    /** What the player has done that goals count, by "type:target_id" (GoalCommands.progress). */
    final Map<String, Integer> goalCounts = new HashMap<String, Integer>();
    /** Each open goal requirement's count when its goal opened or restarted, by requirement id. */
    final Map<Integer, Integer> goalBaselines = new HashMap<Integer, Integer>();
    /** When a restarted goal started again, by goal id. */
    final Map<Integer, String> goalStarts = new HashMap<Integer, String>();
    /** The goals the player has looked at. */
    final Set<Integer> goalsClicked = new HashSet<Integer>();
    /** The posts on this player's wall (PlayerWall objects), newest first. */
    ArrayNode wall;
    /** The ids of the players this player has blocked from the wall. */
    final Set<String> blocked = new HashSet<String>();
    /** The box crates' sets the player has drawn from (PlayerMysteryGroupSet: the gifts opened), by set. */
    final ArrayNode mysteryGroupSets = JsonNodeFactory.instance.arrayNode();
    /** When the player last took each free crate (PlayerFreeMysteryGroup), by crate. */
    final ArrayNode freeMysteryGroups = JsonNodeFactory.instance.arrayNode();
    /** The in-app purchases already redeemed, by order id, so that one purchase credits once. */
    final Set<String> redeemedOrders = new HashSet<String>();
    /**
     * The player's time, the game's clock, in milliseconds of whole seconds: it starts on the server's clock, the login
     * sets it to the server_time it gives and GameServer.answer to each command's time, never behind an earlier one.
     * The player's waits (regeneration, cooldowns, time limits) are reckoned on it.
     */
    long commandTime;
    /** The players who entered this player's code (their Player objects), and the player whose code this one entered. */
    ArrayNode referrals;
    PlayerState referrer;
    /** The win streak against rivals, and when it lapses (milliseconds). */
    int pvpStreak;
    long pvpStreakEnd;
    /** The day (yyyy-MM-dd, the server's) of this player's last visit to each ally, by the ally's id. */
    final Map<String, String> visits = new HashMap<String, String>();
    /** The player's epic boss (PlayerEpicBoss: level, health, kills; null before the first), the damage done to it. */
    ObjectNode epicBoss;
    long epicBossDamage;
    /** When the player may open the next lockbox (milliseconds). */
    long lockboxUnlockable;
    /** The push registration id of the player's device, the Play Games player the account is linked to (null: none). */
    String pushRegistrationId;
    String googlePlayerId;
    /** The messages the player's client logged (util.logger), and the achievements already reported complete. */
    final java.util.List<String> log = java.util.Collections.synchronizedList(new java.util.ArrayList<String>());
    final Set<Integer> achievementsComplete = new HashSet<Integer>();
}

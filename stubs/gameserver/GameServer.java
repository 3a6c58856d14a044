package gameserver;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in for the game's server: a plain HTTP server on 127.0.0.1 that speaks the json_gateway batch protocol
 * (BatchController.authenticate_iphone_md5_payload and call_md5_payload), keeps each player's state in memory keyed
 * by the device's udid, and answers every command of a batch from the request, that state and the game data. It
 * also serves the CDN: the game-data database (built from the shipped SQL) and the shipped asset files.
 * <p>
 * Settings: the port (constructor, or system property {@code gameserver.port}, default 8080 as the client's
 * rpgplus_config.xml says) and the folder of the shipped data (system property {@code gameserver.data}, default
 * src/main/assets). The game data is built with android.database.sqlite, so the server runs where the platform's
 * SQLite does (under Robolectric). Commands it does not know are answered with {"success": false}.
 */
public class GameServer {

    public static final String PORT_PROPERTY = "gameserver.port";
    public static final String DATA_PROPERTY = "gameserver.data";
    /** The game-data version the server hands out (static_data_to_load); the client's built-in version. */
    public static final String DATA_VERSION = "dr_20140723_1";
    /** The shipped SQL of the game data, relative to the data folder. */
    public static final String GAME_DATA_SQL = "data/game_data.sql";

    private static final String CDN_PREFIX = "/cdn/";
    /** The asset index the client loads from {cdn_url}/asset_index.sqlite (table asset_index: path, md5). */
    private static final String ASSET_INDEX = "asset_index.sqlite";
    /** The data folder's folder of the files on the CDN alone (aapt leaves a folder named _* out of the app). */
    private static final String CDN_ONLY = "_cdn";

    final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, PlayerState> playersByUdid = new HashMap<String, PlayerState>();
    private final Map<String, String> udidsBySession = new HashMap<String, String>();
    /** Every player, the server's own (SocialCommands seeds them) and each device's, by player id. */
    private final Map<String, PlayerState> playersById = new LinkedHashMap<String, PlayerState>();
    private final File dataDir;
    private final HttpServer server;
    private final File gameDataFile;
    private final File assetIndexFile;
    final String assetIndexMd5;
    final ObjectNode sharedGameProperties;
    private final ObjectNode startingPurse;
    private final ObjectNode firstLevel;
    private GoalCommands goalCommands;
    /** The map's part: the player sync reports the guild area's bosses it keeps. */
    MapCommands mapCommands;
    /** The commands around the game, the help page, the analytics and marketing servers' stand-in. */
    private ServiceCommands services;
    /** The events: their login fields, the player sync's new epic boss, a job's lockbox drop. */
    EventCommands events;
    private int nextPlayerId = 1000;
    /** What the server's own players do when a device's new player joins (SocialCommands sets it). */
    java.util.function.Consumer<PlayerState> welcome = state -> { };
    /** Adds the player's guild fields to the login (GuildCommands sets it). */
    java.util.function.BiConsumer<PlayerState, ObjectNode> guildLogin = (state, login) -> { };
    /** A guild's details (GuildDetails: summary and members) by its id, or null (GuildCommands sets it). */
    java.util.function.Function<String, ObjectNode> guildDetails = id -> null;
    /** The handler of each command, by "service.method". */
    private final Map<String, CommandHandler> commands = new HashMap<String, CommandHandler>();

    public GameServer() throws IOException {
        this(Integer.getInteger(PORT_PROPERTY, 8080), new File(System.getProperty(DATA_PROPERTY, "src/main/assets")));
    }

    /**
     * Builds the game data from the shipped SQL and binds to 127.0.0.1:port (0 picks a free port); call start().
     */
    public GameServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        gameDataFile = buildGameData(new File(dataDir, GAME_DATA_SQL));
        StringBuilder index = new StringBuilder();
        assetIndexFile = buildAssetIndex(dataDir, index);
        assetIndexMd5 = md5(index.toString());
        firstLevel = readLevel(1);
        sharedGameProperties = newSharedGameProperties();
        startingPurse = newStartingPurse();
        StartCommands.register(this);
        TutorialCommands.register(this);
        goalCommands = GoalCommands.register(this);
        mapCommands = MapCommands.register(this);
        HoodCommands.register(this);
        SocialCommands.register(this);
        GuildCommands.register(this);
        events = EventCommands.register(this);
        StoreCommands.register(this);
        HeroCommands.register(this);
        services = ServiceCommands.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (RuntimeException e) {
                    reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            }
        });
        sharedGameProperties.put("help_url", getServerUrl() + ServiceCommands.HELP_PATH);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The server address as Config builds it from "prod_server" (http://{ip_address}/{game_directory}). */
    public String getServerUrl() {
        return "http://127.0.0.1:" + getPort() + "/legendsatwar";
    }

    public String getCdnUrl() {
        return "http://127.0.0.1:" + getPort() + "/cdn";
    }

    /** The commands around the game: what they keep (analytics uploads, push ids, players' logs) can be read. */
    public ServiceCommands services() {
        return services;
    }

    // ---------------------------------------------------------------------------------------------
    // Routing

    private void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        if (path.startsWith(CDN_PREFIX)) {
            serveCdn(exchange, path.substring(CDN_PREFIX.length()));
        } else if (path.endsWith("/index.php/json_gateway") && query != null) {
            JsonNode body = mapper.readTree(readBody(exchange));
            ObjectNode answer;
            synchronized (this) {
                if (query.contains("svc=BatchController.authenticate_iphone_md5_payload")) {
                    answer = authenticate(body);
                } else if (query.contains("svc=BatchController.call_md5_payload")) {
                    answer = call(body);
                } else {
                    answer = error("UNKNOWN_SERVICE", query);
                }
            }
            reply(exchange, 200, "application/json", mapper.writeValueAsBytes(answer));
        } else if (services.serves(path)) {
            byte[] body = readBody(exchange);
            reply(exchange, 200, path.endsWith(ServiceCommands.HELP_PATH) ? "text/html" : "application/json",
                    services.serve(path, body));
        } else if (path.contains("/index.php/logger/") || path.contains("/index.php/postbacks/")) {
            readBody(exchange);
            reply(exchange, 200, "application/json", "{\"status\":\"OK\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            reply(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The game data's .sqlite path (whatever folder the client names it under) gets the built database; any other
     * path is a shipped file (in the app too, or under _cdn on the CDN alone).
     */
    private void serveCdn(HttpExchange exchange, String path) throws IOException {
        File file;
        if (path.endsWith(".sqlite") && path.contains(DATA_VERSION)) {
            file = gameDataFile;
        } else if (ASSET_INDEX.equals(path)) {
            file = assetIndexFile;
        } else {
            file = new File(dataDir, path);
            if (!file.isFile()) {
                file = new File(new File(dataDir, CDN_ONLY), path);
            }
        }
        if (path.contains("..") || !file.isFile()) {
            reply(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            reply(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        }
    }

    // ---------------------------------------------------------------------------------------------
    // The batch protocol

    /**
     * [ {udid, app_uuid}, {authenticate command}, [commands...] ]: finds or makes the player, opens a session and
     * answers the commands.
     */
    private ObjectNode authenticate(JsonNode body) {
        String udid = body.path(0).path("udid").asText(null);
        if (udid == null) {
            return error("SESSION_INVALID", "no udid");
        }
        PlayerState state = playersByUdid.get(udid);
        if (state == null) {
            state = newPlayer(udid);
            playersByUdid.put(udid, state);
            welcome.accept(state);
        }
        if (state.sessionId != null) {
            udidsBySession.remove(state.sessionId);
        }
        state.sessionId = UUID.randomUUID().toString();
        state.goalsSent.clear();
        // a new session's client numbers its commands anew
        state.serverSequenceNum = 0;
        udidsBySession.put(state.sessionId, udid);
        return answer(state, body.path(2));
    }

    /**
     * [ session, [commands...], player, downloadables, stats ]: the session names the player. A session the
     * player's later login replaced is answered LOGGED_OUT.
     */
    private ObjectNode call(JsonNode body) {
        JsonNode session = body.path(0);
        String udid = session.path("iphone_udid").asText(null);
        if (udid == null) {
            udid = udidsBySession.get(session.path("session_id").asText(""));
        }
        PlayerState state = udid == null ? null : playersByUdid.get(udid);
        if (state == null) {
            return error("SESSION_INVALID", "");
        }
        String sessionId = session.path("session_id").asText("");
        if (!sessionId.isEmpty() && !sessionId.equals(state.sessionId)) {
            // the player has logged in again since: this session is over
            return error("LOGGED_OUT", "You have logged in on another device.");
        }
        return answer(state, body.path(1));
    }

    private ObjectNode answer(PlayerState state, JsonNode commands) {
        int level = state.player.path("level").asInt();
        state.metadata = mapper.createObjectNode();
        ArrayNode responses = mapper.createArrayNode();
        for (JsonNode command : commands) {
            String service = command.path("service").asText();
            String method = command.path("method").asText();
            int sequenceNum = command.path("sequence_num").asInt();
            if (sequenceNum > 0 && sequenceNum < state.serverSequenceNum) {
                // sent again while its answer was on its way (kept by the client until answered): done once
                continue;
            }
            state.serverSequenceNum = Math.max(state.serverSequenceNum, sequenceNum + 1);
            ObjectNode response = responses.addObject();
            response.put("status", "OK");
            response.put("_explicitType", "CommandResult");
            response.put("method", method);
            response.put("service", service);
            response.put("sequence_num", sequenceNum);
            // a command's time is its transaction time (the game's clock, set by the server's, in seconds), never behind
            // an earlier command's: one clock a player
            state.commandTime = Math.max(state.commandTime,
                    command.path("transaction_time").asLong(System.currentTimeMillis() / 1000) * 1000);
            regenerate(state);
            response.set("return_value", execute(state, service, method, command.path("params").path(0)));
        }
        state.player.put("server_sequence_num", state.serverSequenceNum);

        ObjectNode answer = mapper.createObjectNode();
        answer.put("status", "OK");
        answer.put("message", "");
        answer.put("api_version_status", "OK");
        ObjectNode session = answer.putObject("session");
        session.put("_explicitType", "Session");
        session.put("api_version", "1");
        session.put("session_id", state.sessionId);
        session.put("player_id", state.playerId);
        session.put("iphone_udid", state.udid);
        session.put("game_data_version", DATA_VERSION);
        ObjectNode metadata = answer.putObject("metadata");
        metadata.set("player", state.player);
        metadata.put("did_player_level_up", state.player.path("level").asInt() > level);
        metadata.set("goal_update", goalCommands.goalUpdate(state));
        metadata.setAll(state.metadata);
        answer.set("responses", responses);
        return answer;
    }

    /** The player of that id, or null. */
    PlayerState findPlayer(String playerId) {
        return playersById.get(playerId);
    }

    /** Every player the server knows, in the order they joined. */
    Collection<PlayerState> players() {
        return playersById.values();
    }

    /** A player of the server's own, made as a device's new player is, under a udid no device sends. */
    PlayerState addPlayer(String udid) {
        PlayerState state = newPlayer(udid);
        playersByUdid.put(udid, state);
        return state;
    }

    /** Whether no player but this one has the name. */
    boolean isUsernameFree(PlayerState state, String username) {
        for (PlayerState other : playersByUdid.values()) {
            if (other != state && username.equalsIgnoreCase(other.player.path("username").asText())) {
                return false;
            }
        }
        return true;
    }

    /** Registers the handler of a command, named "service.method". */
    void register(String command, CommandHandler handler) {
        commands.put(command, handler);
    }

    private JsonNode execute(PlayerState state, String service, String method, JsonNode params) {
        String command = service + "." + method;
        CommandHandler handler = commands.get(command);
        if (handler != null) {
            return handler.handle(state, params);
        }
        return failure("the stand-in server does not answer " + command);
    }

    /**
     * A new player item of the game data's item: it joins the player's items and the reply's changed_player_items.
     */
    ObjectNode addPlayerItem(PlayerState state, int itemId) {
        int id = 1;
        for (JsonNode item : state.items) {
            id = Math.max(id, item.path("id").asInt() + 1);
        }
        ObjectNode item = state.items.addObject();
        item.put("_explicitType", "PlayerItem");
        item.put("id", id);
        item.put("unique_id", id);
        item.put("player_id", state.playerId);
        item.put("item_id", itemId);
        item.put("version", 1);
        item.put("enhancement_level", 1);
        item.put("enhancement_experience", 0);
        item.put("enhancement_progress", 0);
        item.put("time_created", now(state));
        item.put("time_updated", now(state));
        item.putArray("unit_skill_ids");
        changed(state, "changed_player_items", String.valueOf(id), item);
        return item;
    }

    /**
     * Adds what a command changed to the reply's metadata collection of that name, an object keyed by the entry's id
     * as the client reads it (changed_player_items, deleted_player_items, player_inventory: the changed entries, a
     * quantity of 0 for one that is gone, changed_unit_skills...).
     */
    static void changed(PlayerState state, String collection, String id, JsonNode object) {
        state.metadata.withObjectProperty(collection).set(id, object);
    }

    /** A command's answer {"success": false, "reason": reason}. */
    ObjectNode failure(String reason) {
        ObjectNode result = mapper.createObjectNode();
        result.put("success", false);
        result.put("reason", reason);
        return result;
    }

    private ObjectNode error(String status, String message) {
        ObjectNode answer = mapper.createObjectNode();
        answer.put("status", status);
        answer.put("message", message);
        return answer;
    }

    // ---------------------------------------------------------------------------------------------
    // Player state

    /**
     * A new player: level 1, with energy, health and stamina at the first level's maximum (game data) and the
     * server's starting purse.
     */
    private PlayerState newPlayer(String udid) {
        PlayerState state = new PlayerState();
        state.udid = udid;
        state.playerId = String.valueOf(nextPlayerId++);
        playersById.put(state.playerId, state);
        // the player's clock starts on the server's
        state.commandTime = System.currentTimeMillis() / 1000 * 1000;
        String now = now(state);
        JsonNode start = startingPurse;

        ObjectNode player = mapper.createObjectNode();
        player.put("_explicitType", "Player");
        player.put("id", state.playerId);
        player.put("player_id", state.playerId);
        player.put("username", "Player " + state.playerId);
        player.put("town_name", sharedGameProperties.path("hometown_name").asText());
        player.put("invite_code", inviteCode(state.playerId));
        player.put("level", 1);
        player.put("experience", 0);
        player.put("soft_currency", start.path("soft_currency").asLong());
        player.put("hard_currency", start.path("hard_currency").asInt());
        player.put("fight_currency", 0);
        player.put("bank_balance", 0);
        player.put("bank_level", 1);
        player.put("character_class_id", 1);
        player.put("attack", start.path("attack").asInt());
        player.put("defense", start.path("defense").asInt());
        player.put("hero_strength", start.path("hero_strength").asInt());
        player.put("skill_points", 0);
        player.putObject("skill_points_spent");
        player.put("max_energy", firstLevel.path("max_energy").asInt());
        player.put("max_health", firstLevel.path("max_health").asInt());
        player.put("max_stamina", firstLevel.path("max_stamina").asInt());
        player.put("last_update_energy_value", firstLevel.path("max_energy").asInt());
        player.put("last_update_health_value", firstLevel.path("max_health").asInt());
        player.put("last_update_stamina_value", firstLevel.path("max_stamina").asInt());
        player.put("last_update_energy_time", now);
        player.put("last_update_health_time", now);
        player.put("last_update_stamina_time", now);
        player.put("stamina_cost_to_fight", sharedGameProperties.path("fight_base_stamina_cost").asInt());
        player.put("clan_size", 1);
        player.put("is_tutorial_complete", false);
        player.put("game_account_created", true);
        player.put("ab_test", "");
        player.put("time_created", now);
        player.put("time_updated", now);
        player.put("server_sequence_num", 0);
        state.player = player;

        ObjectNode user = mapper.createObjectNode();
        user.put("_explicitType", "User");
        user.put("id", Integer.parseInt(state.playerId));
        user.put("player_id", state.playerId);
        user.put("iphone_udid", udid);
        user.put("invite_code", inviteCode(state.playerId));
        user.put("country_code", "US");
        user.put("time_created", now);
        state.user = user;

        state.tutorials = mapper.createArrayNode();
        for (int tutorialId = 1; tutorialId <= 2; tutorialId++) {
            ObjectNode tutorial = state.tutorials.addObject();
            tutorial.put("_explicitType", "PlayerTutorial");
            tutorial.put("id", state.playerId + "-" + tutorialId);
            tutorial.put("player_id", state.playerId);
            tutorial.put("tutorial_id", tutorialId);
            tutorial.put("is_complete", 0);
            tutorial.putObject("steps_completed");
            tutorial.put("time_created", now);
            tutorial.put("time_updated", now);
        }

        // The hood: a grid of expansion cells, the middle ones (3) open.
        ObjectNode map = mapper.createObjectNode();
        map.put("_explicitType", "PlayerMap");
        map.put("initial_map_id", 1);
        ArrayNode expansionMap = map.putArray("expansion_map");
        for (int row = 0; row < 4; row++) {
            ArrayNode cells = expansionMap.addArray();
            for (int column = 0; column < 4; column++) {
                cells.add(row >= 1 && row <= 2 && column >= 1 && column <= 2 ? 3 : 1);
            }
        }
        map.putArray("expansions");
        map.putObject("current_hometown_expansion").put("max_building_area", 100);
        state.playerMap = map;
        state.items = mapper.createArrayNode();
        state.selectedItems = mapper.createArrayNode();
        state.inventory = mapper.createArrayNode();
        state.buildings = mapper.createArrayNode();
        state.props = mapper.createArrayNode();
        state.unitSkills = mapper.createArrayNode();
        state.areaMastery = mapper.createArrayNode();
        state.neighbors = mapper.createArrayNode();
        state.requesters = mapper.createArrayNode();
        state.wall = mapper.createArrayNode();
        state.referrals = mapper.createArrayNode();
        // the town the game data gives, the cells for sale and the next expansion's price
        HoodCommands.newTown(this, state);
        return state;
    }

    /**
     * Brings energy, health and stamina up to the player's time by the regeneration rules of the shared game
     * properties.
     */
    void regenerate(PlayerState state) {
        regenerate(state, "energy", "energy_regeneration_time_secs", "energy_regeneration_amount");
        regenerate(state, "health", "health_regeneration_time_secs", "health_regeneration_amount");
        regenerate(state, "stamina", "stamina_regeneration_time_secs", "stamina_regeneration_amount");
    }

    private void regenerate(PlayerState state, String stat, String secondsKey, String amountKey) {
        ObjectNode player = state.player;
        int seconds = sharedGameProperties.path(secondsKey).asInt();
        int amount = sharedGameProperties.path(amountKey).asInt();
        int max = player.path("max_" + stat).asInt();
        int value = player.path("last_update_" + stat + "_value").asInt();
        long last = parse(player.path("last_update_" + stat + "_time").asText());
        long elapsed = (state.commandTime - last) / 1000;
        if (seconds <= 0 || value >= max || elapsed < seconds) {
            return;
        }
        long ticks = elapsed / seconds;
        player.put("last_update_" + stat + "_value", (int) Math.min(max, value + ticks * amount));
        player.put("last_update_" + stat + "_time", format(new Date(last + ticks * seconds * 1000L)));
    }

    /**
     * Adds experience to the player; each level it reaches (game data level.experience_total) raises the maxima,
     * fills energy and stamina and gives its skill points, and the metadata says did_player_level_up.
     */
    void addExperience(PlayerState state, int experience) {
        ObjectNode player = state.player;
        player.put("experience", player.path("experience").asInt() + experience);
        ObjectNode next = readLevel(player.path("level").asInt() + 1);
        while (next.has("level") && player.path("experience").asInt() >= next.path("experience_total").asInt()) {
            String now = now(state);
            player.put("level", next.path("level").asInt());
            player.put("skill_points", player.path("skill_points").asInt() + next.path("skill_points_awarded").asInt());
            for (String stat : new String[] {"energy", "stamina", "health"}) {
                player.put("max_" + stat, next.path("max_" + stat).asInt());
                player.put("last_update_" + stat + "_value", next.path("max_" + stat).asInt());
                player.put("last_update_" + stat + "_time", now);
            }
            state.metadata.put("did_player_level_up", true);
            next = readLevel(player.path("level").asInt() + 1);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Game data

    /**
     * Runs the shipped SQL into a fresh SQLite file, the database the CDN hands out.
     */
    private static File buildGameData(File sql) throws IOException {
        File db = File.createTempFile(DATA_VERSION, ".sqlite");
        db.delete();
        db.deleteOnExit();
        String script = new String(Files.readAllBytes(sql.toPath()), StandardCharsets.UTF_8);
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(db, null);
        try {
            database.beginTransaction();
            for (String statement : script.split(";\\s*(\\r?\\n|$)")) {
                if (statement.replaceAll("(?m)^\\s*--.*$", "").trim().length() > 0) {
                    database.execSQL(statement);
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        } finally {
            database.close();
        }
        return db;
    }

    /**
     * The asset index: the path and md5 of each shipped file under the data folder; their list is appended to
     * listing, whose md5 names this index version.
     */
    private static File buildAssetIndex(File dataDir, StringBuilder listing) throws IOException {
        File db = File.createTempFile("asset_index", ".sqlite");
        db.delete();
        db.deleteOnExit();
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(db, null);
        try {
            database.execSQL("CREATE TABLE asset_index (path TEXT PRIMARY KEY, md5 TEXT)");
            addToAssetIndex(database, dataDir, "", listing);
        } finally {
            database.close();
        }
        return db;
    }

    private static void addToAssetIndex(SQLiteDatabase database, File dir, String prefix, StringBuilder listing)
            throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        java.util.Arrays.sort(files);
        for (File file : files) {
            String path = prefix + file.getName();
            if (file.isDirectory()) {
                addToAssetIndex(database, file, CDN_ONLY.equals(path) ? "" : path + "/", listing);
            } else {
                String md5 = md5(Files.readAllBytes(file.toPath()));
                ContentValues row = new ContentValues();
                row.put("path", path);
                row.put("md5", md5);
                database.insert("asset_index", null, row);
                listing.append(path).append(' ').append(md5).append('\n');
            }
        }
    }

    /**
     * A row of the level table, by level, as a JSON object of its columns.
     */
    /** A game data table's rows, integer columns as numbers. */
    ArrayNode readRows(String table) {
        ArrayNode rows = mapper.createArrayNode();
        SQLiteDatabase database = SQLiteDatabase.openDatabase(gameDataFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor cursor = database.query(table, null, null, null, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    ObjectNode row = rows.addObject();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        if (cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER) {
                            row.put(cursor.getColumnName(i), cursor.getLong(i));
                        } else {
                            row.put(cursor.getColumnName(i), cursor.getString(i));
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        } finally {
            database.close();
        }
        return rows;
    }

    ObjectNode readLevel(int level) {
        ObjectNode row = mapper.createObjectNode();
        SQLiteDatabase database = SQLiteDatabase.openDatabase(gameDataFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor cursor = database.query("level", null, "level = ?", new String[] {String.valueOf(level)},
                    null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        row.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                }
            } finally {
                cursor.close();
            }
        } finally {
            database.close();
        }
        return row;
    }

    /**
     * The shared game properties the client parses (SharedGameProperties).
     */
    private ObjectNode newSharedGameProperties() {
        ObjectNode p = mapper.createObjectNode();
        p.put("server_sync_time_seconds", 60);
        p.put("player_sync_max_time_to_send", 300);
        p.put("max_async_commands", 10);
        p.put("max_level", 10);
        p.put("max_area_mastery_level", 3);
        p.put("hometown_name", "Hometown");
        p.put("tutorial_start_area_name", "Hometown");
        p.put("tutorial_start_area_id", 1);
        p.put("energy_regeneration_time_secs", 180);
        p.put("energy_regeneration_amount", 1);
        p.put("health_regeneration_time_secs", 60);
        p.put("health_regeneration_amount", 1);
        p.put("stamina_regeneration_time_secs", 120);
        p.put("stamina_regeneration_amount", 1);
        p.put("fight_base_stamina_cost", 1);
        p.put("fight_full_stamina_cost", 5);
        p.put("num_points_given_at_level_up", 5);
        p.put("instant_build_cost_per_minute", 1);
        // finishing a construction, an upgrade or an expansion now: gold per hour left
        p.put("building_construction_hard_currency_cost_per_hour", 6);
        p.put("building_upgrade_hard_currency_cost_per_hour", 6);
        p.put("expansion_hard_currency_cost_per_hour", 6);
        p.put("building_multiplier", 1.0);
        p.put("prop_multiplier", 1.0);
        p.put("tile_multiplier", 1.0);
        p.put("item_sellback_percentage", 0.5);
        // enhancing a hero: how many materials at once, the experience a material gives a level, the money it costs
        p.put("max_enhancement_items", 5);
        p.put("enhancement_base_experience", 100);
        p.put("enhancement_base_item_cost_coefficient", 100);
        p.put("enhancement_material_item_cost_coefficient", 50);
        p.put("bank_deposit_fee", 0.1);
        p.put("max_neighbors", 50);
        p.put("local_notifications_on", 1);
        p.put("vip_is_available", 0);
        p.put("offer_wall_enabled_for_android", true);
        p.put("type_soft_currency", "soft_currency");
        p.put("type_hard_currency", "hard_currency");
        p.put("type_item", "item");
        p.put("type_building", "building");
        p.put("type_prop", "prop");
        p.put("type_energy", "energy");
        p.put("type_stamina", "stamina");
        p.put("type_health", "health");
        p.put("building_directory", "buildings");
        p.put("prop_directory", "props");
        p.put("tile_directory", "tiles");
        p.put("enable_guild_conscriptions", 1);
        p.put("guild_membership_type_member", "member");
        p.put("guild_membership_type_conscript", "conscript");
        p.put("conscript_help_text", "Join makes you a conscript of the guild at once, with no request to wait on; a"
                + " guild takes up to " + GuildCommands.CONSCRIPT_LIMIT + " conscripts. Info shows the guild.");
        p.put("guild_dialog_help_text", "A guild is a band of players: they donate gold and Mana Crystals to its bank,"
                + " buy fortifications and bonuses with them, and chat. Find one under Guilds, or create your own.");
        p.put("guild_motd_max_length", GuildCommands.MOTD_MAX_LENGTH);
        p.put("guild_name_max_length", GuildCommands.NAME_MAX_LENGTH);
        p.put("guild_tag_max_length", GuildCommands.TAG_MAX_LENGTH);
        return p;
    }

    /**
     * What a new player starts with besides the first level's energy, health and stamina.
     */
    private ObjectNode newStartingPurse() {
        ObjectNode start = mapper.createObjectNode();
        start.put("soft_currency", 10000);
        start.put("hard_currency", 20);
        start.put("attack", 10);
        start.put("defense", 10);
        start.put("hero_strength", 10);
        return start;
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    /** A player's friend code: nine digits (the client shows them as 123-456-789 and parses them as a number). */
    static String inviteCode(String playerId) {
        return String.valueOf(100000000L + Long.parseLong(playerId));
    }

    static String now() {
        return format(new Date());
    }

    /** The player's time (PlayerState.commandTime, the game's clock) as the client reads dates. */
    static String now(PlayerState state) {
        return format(new Date(state.commandTime));
    }

    /** The client reads dates as "yyyy-MM-dd HH:mm:ss" in the server's time zone, Los Angeles (TimeManager). */
    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        return format;
    }

    static String format(Date date) {
        return dateFormat().format(date);
    }

    static long parse(String date) {
        try {
            return dateFormat().parse(date).getTime();
        } catch (java.text.ParseException e) {
            return System.currentTimeMillis();
        }
    }

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] bytes) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}

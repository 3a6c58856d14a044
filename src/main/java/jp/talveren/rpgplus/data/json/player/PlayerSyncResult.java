/*
 * Parses the response to a player sync into typed sections. The constructor checks each optional
 * key for presence and non-null. It then hands each sub-node or array element to that section's
 * own JsonNode constructor. Sections that are skipped leave their object fields null and guildId
 * at 0. Guild boss data is regrouped by boss id into maps, including a per-boss progress sum, so
 * callers can look up a boss without scanning lists.
 */
package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.talveren.core.utils.SafeConcurrentHashMap;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.AssetMD5;
import jp.talveren.rpgplus.data.json.BattleListResponse;
import jp.talveren.rpgplus.data.json.ClientPlayer;
import jp.talveren.rpgplus.data.json.CommerceProduct;
import jp.talveren.rpgplus.data.json.Newspaper;
import jp.talveren.rpgplus.data.json.Popup;
import jp.talveren.rpgplus.data.json.guild.GuildAreaBossEnemyPlayerProgress;
import jp.talveren.rpgplus.data.json.guild.GuildBossEnemyActive;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PlayerSyncResult implements CommandData {

    private static final long serialVersionUID = -7991322760751300929L;
    public boolean mSuccess;
    public boolean mBankUpgradeFinished;
    public boolean mHoodExpansionFinished;
    public Newspaper mNewspaper;
    public Popup mPopup;
    public PlayerMap mPlayerMap;
    public BattleListResponse mBattleList;
    public ArrayList<ClientPlayer> mNeighbors;
    /**
     * Filled from the JSON key posts.
     */
    public ArrayList<PlayerWall> mPlayerWallPosts;
    public ArrayList<Player> mRequesters;
    /**
     * Filled from the JSON key android_commerce_products.
     */
    public ArrayList<CommerceProduct> mCommerceProducts;
    public ArrayList<AssetMD5> mAssets;
    /**
     * Keyed by each entry's parsed boss id.
     */
    public SafeConcurrentHashMap<Integer, GuildBossEnemyActive> mGuildBossEnemyActives;


	// Variables related to player's boss progress
    public Map<Integer, List<GuildAreaBossEnemyPlayerProgress>> mGuildAreaBossEnemyPlayerProgress; // cached data result
    public Map<Integer, Integer> mGuildBossTotalProgress; // totalProgress for a particular boss

	public int guildId; // valid when player belongs to a guild, (in json this is player_guild.guild_id)
    /**
     * Ids from player_achievements_complete; null when that key is absent or null, empty for an
     * empty array.
     */
    public Collection<Integer> achievementIds;

    public PlayerSyncResult() {
        super();
    }

    public PlayerSyncResult(JsonNode node) {
        mSuccess = JsonMarshallingUtil.getBoolean("success", node);
        mBankUpgradeFinished = JsonMarshallingUtil.getBoolean("bank_upgrade_finished", node);
        mHoodExpansionFinished = JsonMarshallingUtil.getBoolean("hood_expansion_finished", node);
        // Both checks are needed: has rejects an absent key and isNull rejects an explicit JSON
        // null, and either case leaves the field null.
        if (node.has("newspaper") && !node.get("newspaper").isNull()) {
            mNewspaper = new Newspaper(node.get("newspaper"));
        }
        if (node.has("popup") && !node.get("popup").isNull()) {
            mPopup = new Popup(node.get("popup"));
        }
        if (node.has("player_map") && !node.get("player_map").isNull()) {
            mPlayerMap = new PlayerMap(node.get("player_map"));
        }
        if (node.has("battle_list") && !node.get("battle_list").isNull()) {
            mBattleList = new BattleListResponse(node.get("battle_list"));
        }
        if (node.has("neighbors") && !node.get("neighbors").isNull()) {
            // The list grows as elements arrive and keeps the JSON array order.
            ArrayList<ClientPlayer> temp = new ArrayList<ClientPlayer>();
            Iterator<JsonNode> iter = node.get("neighbors").iterator();
            while (iter.hasNext()) {
                JsonNode unit = iter.next();
                ClientPlayer num = new ClientPlayer(unit);
                temp.add(num);
            }
            mNeighbors = temp;
        }
        if (node.has("posts") && !node.get("posts").isNull()) {
            ArrayList<PlayerWall> temp = new ArrayList<PlayerWall>();
            Iterator<JsonNode> iter = node.get("posts").iterator();
            while (iter.hasNext()) {
                JsonNode unit = iter.next();
                PlayerWall num = new PlayerWall(unit);
                temp.add(num);
            }
            mPlayerWallPosts = temp;
        }
        if (node.has("requesters") && !node.get("requesters").isNull()) {
            ArrayList<Player> temp = new ArrayList<Player>();
            Iterator<JsonNode> iter = node.get("requesters").iterator();
            while (iter.hasNext()) {
                JsonNode unit = iter.next();
                Player num = new Player(unit);
                temp.add(num);
            }
            mRequesters = temp;
        }
        if (node.has("android_commerce_products") && !node.get("android_commerce_products").isNull()) {
            ArrayList<CommerceProduct> temp = new ArrayList<CommerceProduct>();
            Iterator<JsonNode> iter = node.get("android_commerce_products").iterator();
            while (iter.hasNext()) {
                JsonNode unit = iter.next();
                CommerceProduct num = new CommerceProduct(unit);
                temp.add(num);
            }
            mCommerceProducts = temp;
        }
        if (node.has("assets") && !node.get("assets").isNull()) {
            ArrayList<AssetMD5> temp = new ArrayList<AssetMD5>();
            Iterator<JsonNode> iter = node.get("assets").iterator();
            while (iter.hasNext()) {
                JsonNode unit = iter.next();
                AssetMD5 num = new AssetMD5(unit);
                temp.add(num);
            }
            mAssets = temp;
        }
        if (node.has("guild_boss_enemy_actives") && !node.get("guild_boss_enemy_actives").isNull()) {
           mGuildBossEnemyActives = new SafeConcurrentHashMap<Integer, GuildBossEnemyActive>();
            Iterator<JsonNode> iter = node.get("guild_boss_enemy_actives").iterator();
            while (iter.hasNext()) {
                JsonNode unit = iter.next();
                GuildBossEnemyActive num = new GuildBossEnemyActive(unit);
                // Keyed by the parsed boss id, so two entries with the same id keep only the later
                // one.
                mGuildBossEnemyActives.put(num.mBossId, num);
            }
        }
        if (node.has("guild_boss_enemy_player_progress") && !node.get("guild_boss_enemy_player_progress").isNull()) {
            // Both maps are created together and end up with the same key set, one entry per boss
            // id seen.
            mGuildAreaBossEnemyPlayerProgress = new HashMap<Integer, List<GuildAreaBossEnemyPlayerProgress>>();
            mGuildBossTotalProgress = new HashMap<Integer, Integer>();
            JsonNode enemyPlayerProgress = node.get("guild_boss_enemy_player_progress");
            // All entries are parsed first, then grouped in a second pass that keeps their JSON
            // order within each boss.
            List<GuildAreaBossEnemyPlayerProgress> progressLists = new ArrayList<GuildAreaBossEnemyPlayerProgress>();
            for (JsonNode progress : enemyPlayerProgress) {
                GuildAreaBossEnemyPlayerProgress pregressItem = new GuildAreaBossEnemyPlayerProgress(progress);
                progressLists.add(pregressItem);
            }
            for(GuildAreaBossEnemyPlayerProgress progress : progressLists) {
                // The first entry for a boss seeds an empty list and a zero total. For entries
                // (boss 5, progress 10), (boss 5, 20), (boss 7, 4) the result is boss 5 with two
                // entries and total 30, and boss 7 with one entry and total 4.
                if(mGuildAreaBossEnemyPlayerProgress.get(progress.mBossId) == null) {
                    mGuildAreaBossEnemyPlayerProgress.put(progress.mBossId, new ArrayList<GuildAreaBossEnemyPlayerProgress>());
                    mGuildBossTotalProgress.put(progress.mBossId, 0);
                }
                mGuildAreaBossEnemyPlayerProgress.get(progress.mBossId).add(progress);
                // The get here cannot return null, because the seed above has already run for this
                // boss id.
                mGuildBossTotalProgress.put(progress.mBossId, mGuildBossTotalProgress.get(progress.mBossId) + progress.mProgress);
            }
        }
        if(node.has("player_guild") && !node.get("player_guild").isNull()) {
            JsonNode player_guild = node.get("player_guild");
            // guild_id nested inside player_guild is read only when present and non-null;
            // otherwise guildId keeps its default 0.
            if(player_guild.has("guild_id") && !player_guild.get("guild_id").isNull()) {
                guildId = JsonMarshallingUtil.getInt("guild_id", player_guild);
            }
        }

        if(node.has("player_achievements_complete") && !node.get("player_achievements_complete").isNull()) {
            this.achievementIds = new ArrayList<Integer>();
            for(JsonNode achievement_id : node.get("player_achievements_complete")) {
                // asInt converts each element, and Jackson returns 0 for an element that is
                // neither a number nor numeric text.
                achievementIds.add(achievement_id.asInt());
            }
		}
	}

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
    }
}

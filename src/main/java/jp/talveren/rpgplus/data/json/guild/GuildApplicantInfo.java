/*
 * Holds one guild applicant's profile (wall posts, outfit, items, player record and an optional
 * bonus map) parsed from a JSON object, and writes it back with the same keys. The constructor
 * hands each part to that part's own JSON constructor, and addToJsonGenerator calls each part's
 * own writer inside one enclosing object. List keys that are absent leave their fields null, which
 * the writer emits as JSON null. An absent bonus map also leaves its field null, but the writer
 * then omits that key entirely.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.data.json.player.PlayerBonusMap;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.data.json.player.PlayerOutfit;
import jp.talveren.rpgplus.data.json.player.PlayerWall;

public class GuildApplicantInfo implements CommandData {
	
	public ArrayList<PlayerWall> mPlayerPosts;
	public PlayerOutfit mPlayerOutfit;
	public ArrayList<PlayerItem> mPlayerItems;
	public Player mPlayer;
    public PlayerBonusMap mPlayerBonuses;

	public GuildApplicantInfo(JsonNode json) {
		// Only key presence is checked. Each array element goes to PlayerWall in turn, so the list
		// keeps the JSON order.
		if (json.has("player_posts")) {
			ArrayList<PlayerWall> playerWallPosts = new ArrayList<PlayerWall>(json.size());
			for (JsonNode playerPostNode : json.get("player_posts")) {
				playerWallPosts.add(new PlayerWall(playerPostNode));
			}
			mPlayerPosts = playerWallPosts;
		}
		else {
			mPlayerPosts = null;
		}
		
		// Built without a presence check: Jackson's json.get yields null for a missing key, and
		// that null is passed straight to the part constructor.
		mPlayerOutfit = new PlayerOutfit(json.get("player_outfit"));
		
		if (json.has("player_items")) {
			ArrayList<PlayerItem> playerItems = new ArrayList<PlayerItem>(json.size());
			for (JsonNode playerItemNode : json.get("player_items")) {
				playerItems.add(new PlayerItem(playerItemNode));
			}
			mPlayerItems = playerItems;
		}
		else {
			mPlayerItems = null;
		}
		
		mPlayer = new Player(json.get("player"));

        // Without this key the field keeps its default null, and that null later makes the writer
        // skip player_bonus_map.
        if(json.has("player_bonus_map")){
            mPlayerBonuses = new PlayerBonusMap(json.get("player_bonus_map"));
        }
	}

	@Override
	public void addToJsonGenerator(JsonGenerator generator) {
		// Keys are written in a fixed order: posts, outfit, items, player, then the optional bonus
		// map. Write errors are printed, not rethrown, so the caller is not told and the output
		// may stop part way.
		try {
			generator.writeStartObject();
			generator.writeFieldName("player_posts");
			if (mPlayerPosts != null) {
				generator.writeStartArray();
				for(PlayerWall playerPost : mPlayerPosts){
					playerPost.addToJsonGenerator(generator);
				}
				generator.writeEndArray();
			}
			else {
				generator.writeNull();
			}

			generator.writeFieldName("player_outfit");
			if (mPlayerOutfit == null) {
				generator.writeNull();
			}
			else {
				mPlayerOutfit.addToJsonGenerator(generator);
			}

			generator.writeFieldName("player_items");
			if (mPlayerItems != null) {
				generator.writeStartArray();
				for(PlayerItem playerItem : mPlayerItems){
					playerItem.addToJsonGenerator(generator);
				}
				generator.writeEndArray();
			}
			else {
				generator.writeNull();
			}

			generator.writeFieldName("player");
			if (mPlayer == null) {
				generator.writeNull();
			}
			else {
				mPlayer.addToJsonGenerator(generator);
			}

			// PlayerBonusMap writes nothing itself, so its entries are written here.
			if (mPlayerBonuses != null) {
				generator.writeObjectFieldStart("player_bonus_map");
				// Each map key becomes a nested field name with its value's own object under it,
				// e.g. key k gives "player_bonus_map":{"k":{...}}.
				for (String bonusName : mPlayerBonuses.keySet()) {
					generator.writeFieldName(bonusName);
					mPlayerBonuses.get(bonusName).addToJsonGenerator(generator);
				}
				generator.writeEndObject();
			}

			generator.writeEndObject();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}

}

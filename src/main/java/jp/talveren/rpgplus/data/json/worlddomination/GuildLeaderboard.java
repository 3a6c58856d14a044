/*
 * Reads the wd_guild_leaderboard array of a JSON node into a list of WdLeaderboardEntry, one entry
 * per element in array order; addToJsonGenerator writes nothing.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;

public class GuildLeaderboard implements CommandData {

	private static final long serialVersionUID = 5308501698054337137L;
	public ArrayList<WdLeaderboardEntry> mGuildLeaderboard;

    public GuildLeaderboard(JsonNode json) {
        // A missing key gives a null list. A key that is present but holds an empty array, or JSON
        // null, gives an empty list, because iterating either node yields no elements.
        if (json.has("wd_guild_leaderboard")) {
            ArrayList<WdLeaderboardEntry> arr = new ArrayList<WdLeaderboardEntry>(json.size());
            for (JsonNode node : json.get("wd_guild_leaderboard")) {
                arr.add(new WdLeaderboardEntry(node));
            }
            mGuildLeaderboard = arr;
        } else {
            mGuildLeaderboard = null;
        }
    }

	@Override
	public void addToJsonGenerator(JsonGenerator jg) {
	}
}

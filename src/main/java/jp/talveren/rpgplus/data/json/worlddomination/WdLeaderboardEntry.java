/*
 * Holds one guild's row on the guild leaderboard, built by GuildLeaderboard from each array
 * element; it writes nothing back.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class WdLeaderboardEntry implements CommandData {

	private static final long serialVersionUID = 6582019671068922141L;
	public String mGuildName;
	public int mRank;
	public int mPoints;

    public WdLeaderboardEntry(JsonNode json) {
    	mGuildName = JsonMarshallingUtil.getString("guild_name", json);
    	mRank = JsonMarshallingUtil.getInt("rank", json);
    	// mPoints comes from the wd_points key, and mRank is taken as given rather than derived
    	// from the points.
    	mPoints = JsonMarshallingUtil.getInt("wd_points", json);
    }

	@Override
	public void addToJsonGenerator(JsonGenerator jg) {
	}
}

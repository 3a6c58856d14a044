/*
 * Holds a guild summary read from a JSON node: identity and ownership strings plus rank, level,
 * war points and membership counts. addToJsonGenerator writes nothing, so the object only carries
 * data inward.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class FZGuild implements CommandData {

	private static final long serialVersionUID = -5280208755393448832L;
	public String mName;
	public String mTag;
	public String mGuildDescription;
	/**
	 * The guild id is kept as a string, while leaderboard entries identify a guild only by its
	 * guild_name.
	 */
	public String mGuildId;
	public String mInviteCode;
	public String mOwnerId;
	public String mOwnerName;
	public int mRank;
	public int mLevel;
	public int mWarPoints;
	public int mMemberCount;
	public int mMemberLimit;

    public FZGuild(JsonNode json) {
    	mName = JsonMarshallingUtil.getString("name", json);
    	mTag = JsonMarshallingUtil.getString("tag", json);
    	mGuildDescription = JsonMarshallingUtil.getString("guild_description", json);
    	mGuildId = JsonMarshallingUtil.getString("guild_id", json);
    	mInviteCode = JsonMarshallingUtil.getString("invite_code", json);
    	mOwnerId = JsonMarshallingUtil.getString("owner_id", json);
    	mOwnerName = JsonMarshallingUtil.getString("owner_name", json);
    	mRank = JsonMarshallingUtil.getInt("rank", json);
    	mLevel = JsonMarshallingUtil.getInt("level", json);
    	mWarPoints = JsonMarshallingUtil.getInt("war_points", json);
    	// member_count and member_limit are read separately; nothing here checks that the count
    	// stays within the limit.
    	mMemberCount = JsonMarshallingUtil.getInt("member_count", json);
    	mMemberLimit = JsonMarshallingUtil.getInt("member_limit", json);
    }

	@Override
	public void addToJsonGenerator(JsonGenerator jg) {
	}
}

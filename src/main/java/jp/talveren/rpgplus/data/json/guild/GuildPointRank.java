/*
 * Holds one guild point ranking row read from JSON: a numeric id and point score, guild and player
 * ids, creation and update times kept as text, and a version number.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GuildPointRank implements CommandData {
    private static final long serialVersionUID = -6039333830909592187L;

    public int mId, mPoint;
    public String mTimeUpdated, mGuildId, mTimeCreated, mPlayerId;
    public int mVersion;
    
    /**
     * The times stay as raw strings with no Date parsing, while id, point and version are read as
     * ints.
     */
    public GuildPointRank(JsonNode json){
        mId = JsonMarshallingUtil.getInt("id", json);
        mPoint = JsonMarshallingUtil.getInt("point", json);
        mTimeUpdated = JsonMarshallingUtil.getString("time_updated", json);
        mGuildId = JsonMarshallingUtil.getString("guild_id", json);
        mTimeCreated = JsonMarshallingUtil.getString("time_created", json);
        mPlayerId = JsonMarshallingUtil.getString("player_id", json);
        mVersion = JsonMarshallingUtil.getInt("version", json);
    }
    
    @Override
    public void addToJsonGenerator(JsonGenerator jgen){}
}

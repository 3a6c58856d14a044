/*
 * Describes one past World Domination event winner: the event, the winning guild and its leader,
 * and a win option id, all copied from one JSON object by JsonMarshallingUtil lookups.
 * WorldDominationWinners builds one per element of its winners array.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class WorldDominationWinner implements CommandData {

    private static final long serialVersionUID = 7600373989239256771L;

    public int mWinOptionId;

    public int mEventId;

    /**
     * Read from the plain id key and kept separate from mEventId, which comes from event_id.
     */
    public int mId;

    /**
     * The leader id is a long, while the other ids here are int or String.
     */
    public long mGuildLeaderId;

    public String mCountryName;

    /**
     * Kept as the string the JSON supplies; nothing here parses it into a date.
     */
    public String mEventDateString;

    public String mGuildTag;

    public String mEventName;

    public String mGuildId;

    public String mGuildName;

    public String mGuildLeaderName;

    public WorldDominationWinner(JsonNode json) {

        mId = JsonMarshallingUtil.getInt("id", json);
        mEventDateString = JsonMarshallingUtil.getString("event_date_string", json);
        mGuildLeaderId = JsonMarshallingUtil.getLong("guild_leader_id", json);
        mEventId = JsonMarshallingUtil.getInt("event_id", json);
        mGuildTag = JsonMarshallingUtil.getString("guild_tag", json);
        mEventName = JsonMarshallingUtil.getString("event_name", json);
        mCountryName = JsonMarshallingUtil.getString("country_name", json);
        mGuildLeaderName = JsonMarshallingUtil.getString("guild_leader_name", json);
        mGuildName = JsonMarshallingUtil.getString("guild_name", json);
        mWinOptionId = JsonMarshallingUtil.getInt("win_option_id", json);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator generator) {

    }
}

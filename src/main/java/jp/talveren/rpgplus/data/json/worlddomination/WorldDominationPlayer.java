/*
 * Holds one player's World Domination record, namely ids, points and war and battle win and loss
 * counts, read from a JSON object through JsonMarshallingUtil. WorldDominationGuildMemberStandings
 * creates one per standings element.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class WorldDominationPlayer implements CommandData {

    private static final long serialVersionUID = 7137906812268097719L;

    public String mPlayerId;

    public long mEventId;

    public long mWdPoints;

    public long mStatWarsWon;

    public long mStatWarsLost;

    public long mStatBattlesWon;

    public long mStatBattlesLost;

    public String mGuildId;

    /**
     * Every numeric field is read with getLong, unlike WorldDominationGuild, which reads the same
     * stat_wars_won, stat_wars_lost and wd_points keys as int; copying these values into that
     * class needs a narrowing cast.
     */
    public WorldDominationPlayer(JsonNode json) {

        mPlayerId = JsonMarshallingUtil.getString("player_id", json);
        mGuildId = JsonMarshallingUtil.getString("guild_id", json);
        mEventId = JsonMarshallingUtil.getLong("event_id", json);
        mWdPoints = JsonMarshallingUtil.getLong("wd_points", json);
        mStatWarsWon = JsonMarshallingUtil.getLong("stat_wars_won", json);
        mStatWarsLost = JsonMarshallingUtil.getLong("stat_wars_lost", json);
        mStatBattlesWon = JsonMarshallingUtil.getLong("stat_battles_won", json);
        mStatBattlesLost = JsonMarshallingUtil.getLong("stat_battles_lost", json);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator generator) {

    }
}

/*
 * Parses a guild member standings response into a success flag plus one WorldDominationPlayer per
 * element of guild_member_standings, kept in received order.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class WorldDominationGuildMemberStandings implements CommandData {

    private static final long serialVersionUID = 5238767325635506480L;

    /**
     * The constructor always reassigns this field, so the initial empty list never survives; after
     * construction it is null whenever the key is absent.
     */
    public ArrayList<WorldDominationPlayer> mGuildMemberStandings = new ArrayList<WorldDominationPlayer>();

    public boolean mSuccess;

    public WorldDominationGuildMemberStandings(JsonNode wdGuildMSjson) {

        // The flag does not gate parsing: standings are still read when success is false.
        mSuccess = JsonMarshallingUtil.getBoolean("success", wdGuildMSjson);
        // An empty array or an explicit JSON null both yield an empty list, since has is true and
        // a null node iterates nothing.
        if (wdGuildMSjson.has("guild_member_standings")) {
            ArrayList<WorldDominationPlayer> standings = new ArrayList<WorldDominationPlayer>(wdGuildMSjson.size());
            for (JsonNode standing : wdGuildMSjson.get("guild_member_standings")) {
                standings.add(new WorldDominationPlayer(standing));
            }
            mGuildMemberStandings = standings;
        } else {
            mGuildMemberStandings = null;
        }

    }

    @Override
    public void addToJsonGenerator(JsonGenerator generator) {

    }

}

/*
 * Builds the body of a leaderboard query: an object holding an entity_ids array of strings and a
 * leaderboard_ids array of numbers, taken from the lists given to the constructor.
 */
package jp.talveren.rpgplus.data.json.epicboss;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;

public class EpicBossLeaderboardParams implements CommandData {

    private final List<Integer> leaderboardIds;
    private final List<String> entityIds;

    /**
     * Keeps the caller's lists by reference, so changes made to them before serialization appear
     * in the output.
     */
    public EpicBossLeaderboardParams(List<Integer> leaderboardIds, List<String> entityIds) {
        super();
        this.leaderboardIds = leaderboardIds;
        this.entityIds = entityIds;
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jgen) {
        try {
            jgen.writeStartObject();
            jgen.writeFieldName("entity_ids");
            // A null list writes JSON null for the key instead of an empty array, so both keys are
            // present either way.
            if (entityIds != null) {
                jgen.writeStartArray();
                for (String entityId : entityIds) {
                    jgen.writeString(entityId);
                }
                jgen.writeEndArray();
            } else
                jgen.writeNull();

            jgen.writeFieldName("leaderboard_ids");
            if (leaderboardIds != null) {
                jgen.writeStartArray();
                // Each Integer is unboxed, so a null element throws NullPointerException, which
                // the IOException handlers below do not catch.
                for (int leaderboardId : leaderboardIds) {
                    jgen.writeNumber(leaderboardId);
                }
                jgen.writeEndArray();
            } else
                jgen.writeNull();

            jgen.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}

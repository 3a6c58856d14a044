/*
 * Carries one area's state: its id plus the active buildings and enemies in it. These are read
 * from the buildings, area_id and enemies keys and written back under the same keys. While
 * parsing, any building or enemy whose health is zero or less is set to its maximum health, so
 * none is stored with zero health. A missing buildings or enemies key is kept as null, distinct
 * from an empty list, and is written out as JSON null.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.talveren.core.utils.SafeConcurrentList;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.player.PlayerBuildingActive;
import jp.talveren.rpgplus.data.json.player.PlayerEnemyActive;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class AreaCommand implements CommandData {

    private static final long serialVersionUID = 8716341128962237953L;

    public List<PlayerBuildingActive> mPlayerBuildingActives;
    public int mAreaId;
    /**
     * Enemies go into a SafeConcurrentList, while buildings use a plain ArrayList.
     */
    public SafeConcurrentList<PlayerEnemyActive> mPlayerEnemyActives;

    public AreaCommand() {
    }

    public AreaCommand(JsonNode jsonNode) {
        if (jsonNode.has("buildings")) {
            List<PlayerBuildingActive> buildings = new ArrayList<PlayerBuildingActive>(jsonNode.size());
            for (JsonNode node : jsonNode.get("buildings")) {
                PlayerBuildingActive playerBuildingActive = new PlayerBuildingActive(node);

                // Health of 0 or below is replaced by the maximum; for example, mHealth -5 with
                // mMaxHealth 200 becomes 200, while mHealth 50 stays 50.
                if (playerBuildingActive.mHealth <= 0) {
                    playerBuildingActive.mHealth = playerBuildingActive.mMaxHealth;
                }

                buildings.add(playerBuildingActive);
            }

            mPlayerBuildingActives = buildings;
        } else {
            // Null rather than an empty list records that the key was absent; the writer turns it
            // into "buildings": null.
            mPlayerBuildingActives = null;
        }

        mAreaId = JsonMarshallingUtil.getInt("area_id", jsonNode);

        if (jsonNode.has("enemies")) {
            SafeConcurrentList<PlayerEnemyActive> enemies = new SafeConcurrentList<PlayerEnemyActive>();
            for (JsonNode node : jsonNode.get("enemies")) {
                PlayerEnemyActive playerEnemyActive = new PlayerEnemyActive(node);

                // Same reset as for buildings, applied before the copy is made, so the copy is
                // built from the corrected health value.
                if (playerEnemyActive.mHealth <= 0) {
                    playerEnemyActive.mHealth = playerEnemyActive.mMaxHealth;
                }

                // Store a copy of the parsed enemy rather than the parsed instance itself
                PlayerEnemyActive copy = new PlayerEnemyActive(playerEnemyActive);
                enemies.add(copy);
            }

            mPlayerEnemyActives = enemies;
        } else {
            mPlayerEnemyActives = null;
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();

            jsonGenerator.writeFieldName("buildings");
            // A null list writes JSON null rather than an empty array, which keeps the
            // absent-versus-empty distinction in the output.
            if (mPlayerBuildingActives == null) {
                jsonGenerator.writeNull();
            } else {
                jsonGenerator.writeStartArray();
                for (PlayerBuildingActive playerBuildingActive : mPlayerBuildingActives) {
                    playerBuildingActive.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            }

            jsonGenerator.writeNumberField("area_id", mAreaId);

            jsonGenerator.writeFieldName("enemies");
            if (mPlayerEnemyActives == null) {
                jsonGenerator.writeNull();
            } else {
                jsonGenerator.writeStartArray();
                for (PlayerEnemyActive playerEnemyActive : mPlayerEnemyActives) {
                    playerEnemyActive.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            }

            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

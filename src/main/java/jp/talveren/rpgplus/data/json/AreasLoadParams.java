/*
 * Request body for loading an area: the active buildings and enemies, the area id and a request
 * id, written as one object. The fields are public and set directly by the caller, because the
 * class has no data-taking constructor and no JSON parsing. Its keys player_building_actives and
 * player_enemy_actives differ from the buildings and enemies keys that AreaCommand uses.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.player.PlayerBuildingActive;
import jp.talveren.rpgplus.data.json.player.PlayerEnemyActive;

/**
 * This class has the primary areas load information.
 */
public class AreasLoadParams implements CommandData {

    public List<PlayerBuildingActive> mPlayerBuildingActives;
    public List<PlayerEnemyActive> mPlayerEnemyActives;
    public int mAreaId;
    public int mRequestId;

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();

            jsonGenerator.writeFieldName("player_building_actives");
            // A null list is written as JSON null and an empty list as [], so the caller decides
            // which one the receiver sees.
            if (mPlayerBuildingActives == null) {
                jsonGenerator.writeNull();
            } else {
                jsonGenerator.writeStartArray();
                for (PlayerBuildingActive playerBuildingActive : mPlayerBuildingActives) {
                    playerBuildingActive.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            }

            jsonGenerator.writeFieldName("player_enemy_actives");
            if (mPlayerEnemyActives == null) {
                jsonGenerator.writeNull();
            } else {
                jsonGenerator.writeStartArray();
                for (PlayerEnemyActive playerEnemyActive : mPlayerEnemyActives) {
                    playerEnemyActive.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            }

            // Ids the caller never set are written as 0, the int default.
            jsonGenerator.writeNumberField("area_id", mAreaId);
            jsonGenerator.writeNumberField("request_id", mRequestId);
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Holds the player's active buildings and enemies as the server sends them, rebuilding each list
 * from a JSON node and writing both back as two named arrays. The JSON constructor repairs any
 * entry whose health is zero or below by restoring it to its maximum, so later code sees no entry
 * from the payload at zero health. Either list is null when its key is absent, and the writer
 * turns that null into a JSON null rather than an empty array.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.player.PlayerBuildingActive;
import jp.talveren.rpgplus.data.json.player.PlayerEnemyActive;

public class ServerData implements CommandData {
    public ArrayList<PlayerBuildingActive> mPlayerBuildingActives;
    public ArrayList<PlayerEnemyActive> mPlayerEnemyActives;

    private static final long serialVersionUID = 4908682817974008475L;

    public ServerData() {}

    /**
     * A key that is present becomes a list presized to that array's element count, filled in the
     * order the server sent.
     */
    public ServerData(JsonNode dserial) {
        if (dserial.has("player_building_actives")) {
            ArrayList<PlayerBuildingActive> v = new ArrayList<PlayerBuildingActive>(dserial.get("player_building_actives").size());
            for (JsonNode n : dserial.get("player_building_actives")) {
                PlayerBuildingActive o = new PlayerBuildingActive(n);
                // Example: an entry read with health 0 and max health 120 is stored with health
                // 120, while one read with health 35 keeps 35.
                if (o.mHealth <= 0) {
                    o.mHealth = o.mMaxHealth;
                }
                v.add(o);
            }
            this.mPlayerBuildingActives = v;
        } else {
            this.mPlayerBuildingActives = null;
        }
        if (dserial.has("player_enemy_actives")) {
            ArrayList<PlayerEnemyActive> v = new ArrayList<PlayerEnemyActive>(dserial.get("player_enemy_actives").size());
            for (JsonNode n : dserial.get("player_enemy_actives")) {
                PlayerEnemyActive o = new PlayerEnemyActive(n);
                if (o.mHealth <= 0) {
                    o.mHealth = o.mMaxHealth;
                }
                v.add(o);
            }
            this.mPlayerEnemyActives = v;
        } else {
            this.mPlayerEnemyActives = null;
        }
    }

    /**
     * Writes only field name and value pairs, with no start or end object around them, so the
     * caller must already have opened the enclosing JSON object. Generation errors are printed and
     * swallowed, which can leave the output partial.
     */
    public void addToJsonGenerator(JsonGenerator jgen) {
        try {
            jgen.writeFieldName("player_building_actives");
            if (this.mPlayerBuildingActives != null) {
                jgen.writeStartArray();
                for (PlayerBuildingActive item : this.mPlayerBuildingActives) {
                    item.addToJsonGenerator(jgen);
                }
                jgen.writeEndArray();
            } else {
                jgen.writeNull();
            }
            jgen.writeFieldName("player_enemy_actives");
            if (this.mPlayerEnemyActives != null) {
                jgen.writeStartArray();
                for (PlayerEnemyActive item : this.mPlayerEnemyActives) {
                    item.addToJsonGenerator(jgen);
                }
                jgen.writeEndArray();
            } else {
                jgen.writeNull();
            }
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}

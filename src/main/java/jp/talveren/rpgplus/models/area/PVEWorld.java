/*
 * Keeps every area's command data in one map keyed by area ID. The map is filled from a JSON array
 * stored in shared preferences under "areaEnemyList" when the object is built, and written back to
 * that key after each save. Because the map is static, each construction reloads it for all
 * instances. A lookup creates a missing area in memory, and a save replaces an entry and then
 * starts a background thread that serializes the whole map. Lookups, saves and serialization all
 * lock on the class object, so the map does not change while it is written out.
 */
package jp.talveren.rpgplus.models.area;

import android.content.SharedPreferences;
import android.util.SparseArray;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.talveren.core.utils.SafeConcurrentList;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.AreaCommand;

public class PVEWorld {
    /**
     * The area commands of the PVE world, keyed by area ID. They are stored in the shared preferences under
     * "areaEnemyList".
     */
    static SparseArray<AreaCommand> areaCommands;

    /**
     * Creates the world and loads the stored areas from the shared preferences.
     */
    public PVEWorld() {
        loadWorld();
    }

    /**
     * Never returns null. On a miss it builds an area with this ID and empty building and enemy
     * lists and stores it, so a second call for the same ID returns that same object. The new area
     * stays only in memory until a save persists the map.
     */
    public AreaCommand getAreaById(int areaId) {
        synchronized (PVEWorld.class) {
            AreaCommand areaCommand = areaCommands.get(areaId);
            if (areaCommand == null) {
                areaCommand = new AreaCommand();
                areaCommand.mAreaId = areaId;
                areaCommand.mPlayerBuildingActives = new ArrayList<>();
                areaCommand.mPlayerEnemyActives = new SafeConcurrentList<>();
                areaCommands.put(areaId, areaCommand);
            }
            return areaCommand;
        }
    }

    /**
     * The map is replaced with an empty one before reading. If the key is absent or the stored
     * JSON cannot be read, the world starts empty and the error is only printed. Entries are keyed
     * by each area's own ID, so when two share an ID the later one replaces the earlier.
     */
    public void loadWorld() {
        SharedPreferences preferences = RPGPlusApplication.getSharedPreferences();
        String worldJson = preferences.getString("areaEnemyList", null);
        areaCommands = new SparseArray<AreaCommand>();

        if (worldJson != null) {
            try {
                List<JsonNode> nodes = RPGPlusApplication.getObjectMapper().readValue(worldJson, new TypeReference<ArrayList<JsonNode>>() {
                });
                for (JsonNode node : nodes) {
                    AreaCommand newAreaCommand = new AreaCommand(node);
                    areaCommands.put(newAreaCommand.mAreaId, newAreaCommand);
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void persistWorld() {
        // Writes on a background thread; the map is read there under the class lock, and writes
        // run one at a time.
        new Thread("peristWorld") {
            @Override
            public final void run() {
              synchronized (PVEWorld.class) {

                SharedPreferences preferences = RPGPlusApplication.getSharedPreferences();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                JsonFactory jsonFactory = new JsonFactory();
                JsonGenerator jsonGenerator = null;

                try {
                    jsonGenerator = jsonFactory.createJsonGenerator(baos);
                    jsonGenerator.writeStartArray();
                    // SparseArray keeps its keys sorted, so areas are written in ascending ID
                    // order.
                    int len = areaCommands.size();
                    for (int i = 0; i < len; i++) {
                        AreaCommand cmd = areaCommands.valueAt(i);
                        cmd.addToJsonGenerator(jsonGenerator);
                    }
                    jsonGenerator.writeEndArray();
                    jsonGenerator.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                // If generation fails partway, nothing is stored and the saved world is kept.
                String worldJson = baos.toString();
                // commit writes synchronously, which blocks only this background thread.
                preferences.edit().putString("areaEnemyList", worldJson).commit();
              }
            }
        }.start();
    }

    /**
     * The area is stored under the given key, but after a reload it is found under its own mAreaId
     * instead. The lock is released before persistWorld, whose thread needs the same lock. Each
     * call starts a new thread that writes the whole map.
     */
    public void saveAreaById(int areaById, AreaCommand area) {
        synchronized (PVEWorld.class) {
            areaCommands.put(areaById, area);
        }
        persistWorld();
    }
}

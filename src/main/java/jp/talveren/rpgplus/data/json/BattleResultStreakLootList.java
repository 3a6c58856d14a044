/*
 * Holds a list of loot entries read from a JSON array and writes them back as an array. Each
 * element node becomes one inner BattleResultStreakLoot, which carries the loot_type, loot_id and
 * quantity keys in both directions.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class BattleResultStreakLootList implements CommandData {
    private static final long serialVersionUID = -8834401718280077603L;

    public List<BattleResultStreakLoot> mLootList = new ArrayList<BattleResultStreakLoot>();

    public BattleResultStreakLootList() {
    }

    public BattleResultStreakLootList(JsonNode node) {
        mLootList.clear();
        // A null node leaves the list empty. A JSON array yields one entry per element, in order,
        // while Jackson's iteration over a non-container node such as a string yields no elements.
        if (node != null) {
            for (JsonNode lootNode : node) {
                // Add this element to this list.
                mLootList.add(new BattleResultStreakLoot(lootNode));
            }
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator gen) {
        try {
            // The array is written even when mLootList is empty, giving [] rather than null.
            gen.writeStartArray();
            for (BattleResultStreakLoot loot : mLootList) {
                loot.addToJsonGenerator(gen);
            }
            gen.writeEndArray();
        }
        catch (JsonGenerationException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * As a non-static inner class, each entry needs an enclosing list instance. The outer
     * constructor supplies this implicitly, so code elsewhere must create entries through a list
     * object, e.g. list.new BattleResultStreakLoot().
     */
    public class BattleResultStreakLoot implements CommandData {

        private static final long          serialVersionUID = -4859007710183368102L;

        public String                      mLootType;
        public int                         mLootId;
        public int                         mQuantity;

        public BattleResultStreakLoot() {
        }

        public BattleResultStreakLoot(JsonNode node) {
            mLootType = JsonMarshallingUtil.getString("loot_type", node);
            mLootId = JsonMarshallingUtil.getInt("loot_id", node);
            mQuantity = JsonMarshallingUtil.getInt("quantity", node);
        }

        @Override
        public void addToJsonGenerator(JsonGenerator gen) {
            try {
                gen.writeStartObject();
                gen.writeStringField("loot_type", this.mLootType);
                gen.writeNumberField("loot_id", this.mLootId);
                gen.writeNumberField("quantity", this.mQuantity);
                gen.writeEndObject();
            }
            catch (JsonGenerationException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

}

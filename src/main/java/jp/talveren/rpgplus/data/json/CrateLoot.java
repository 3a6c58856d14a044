/*
 * Carries one loot entry. The JsonNode constructor reads the type, explicit type, id and quantity,
 * and addToJsonGenerator writes them back as a flat object under the same keys.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

/**
 * Represent a single item that would be received when opening a crate.
 * (Part of the CratePurchaseResult)
 */
public class CrateLoot implements CommandData {
    private static final long serialVersionUID = 3241427474146127244L;
    public String mLootType;
    public String mExplicitType;
    public int mLootId;
    public int mQuantity;

    /**
     * Leaves strings null and numbers zero, for code that fills the public fields directly.
     */
    public CrateLoot() {
    }

    public CrateLoot(JsonNode node) {
        this.mLootType = JsonMarshallingUtil.getString("loot_type", node);
        // The "_explicitType" key is kept as it is and written back unchanged, so a round trip
        // preserves it.
        this.mExplicitType = JsonMarshallingUtil.getString("_explicitType", node);
        this.mLootId = JsonMarshallingUtil.getInt("loot_id", node);
        this.mQuantity = JsonMarshallingUtil.getInt("quantity", node);
    }

    /**
     * A null string field is written as JSON null, so an entry built with the empty constructor
     * still produces all four keys.
     */
    @Override
    public void addToJsonGenerator(JsonGenerator jg) {
        try {
            jg.writeStartObject();
            jg.writeStringField("loot_type", this.mLootType);
            jg.writeStringField("_explicitType", this.mExplicitType);
            jg.writeNumberField("loot_id", this.mLootId);
            jg.writeNumberField("quantity", this.mQuantity);
            jg.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

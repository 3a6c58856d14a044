/*
 * Builds the request body for using a consumable: a single object holding only the consumable's
 * id.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.databaserow.Consumable;

public class ConsumableUseParams implements CommandData {

    private static final long serialVersionUID = 1L;

    /**
     * The reference is kept, so its mId is read when addToJsonGenerator runs, not when this object
     * is built.
     */
    private final Consumable mConsumable;

    public ConsumableUseParams(Consumable p) {
        this.mConsumable = p;
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jg) {
        try {
            jg.writeStartObject();
            jg.writeNumberField("consumable_id", this.mConsumable.mId);
            jg.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Builds the request body for buying a consumable. The shorter constructors fill in a quantity of
 * 1 and a source of "none", and addToJsonGenerator writes the consumable's id, the quantity and
 * the source as one object.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.databaserow.Consumable;

public class ConsumableBuyParams implements CommandData {

    private static final long serialVersionUID = 1L;

    private final Consumable mConsumable;
    private final int mQuantity;
    private final String mSource;

    public ConsumableBuyParams(Consumable p) {
        // Passes quantity 1, and the two-argument constructor then adds the source "none".
        this(p, 1);
    }

    public ConsumableBuyParams(Consumable p, int q) {
        this(p, q, "none");
    }

    public ConsumableBuyParams(Consumable p, int q, String source) {
        this.mConsumable = p;
        this.mQuantity = q;
        this.mSource = source;
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jg) {
        try {
            jg.writeStartObject();
            // Only the id is taken from the Consumable. A null consumable throws
            // NullPointerException here, which the IO catch blocks do not handle.
            jg.writeNumberField("consumable_id", this.mConsumable.mId);
            jg.writeNumberField("quantity", this.mQuantity);
            jg.writeStringField("source", this.mSource);
            jg.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

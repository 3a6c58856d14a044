package jp.talveren.rpgplus.data;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.Serializable;

/**
 * Each command type supplies its own JSON serialization.
 */
public interface CommandData extends Serializable {

    /**
     * Writes this command's data to the given JSON generator.
     */
    public void addToJsonGenerator(JsonGenerator jsonGenerator);
}

package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;

/**
 * The parameters of a command, by name. It is written as one JSON object with each value serialized by Jackson;
 * a value that is itself a CommandData writes itself. Subclasses such as LogParamsMap narrow what is written.
 */
public class ParamsMap extends HashMap<String, Object> implements CommandData {

    private static final long serialVersionUID = 1L;

    @Override
    public void addToJsonGenerator(JsonGenerator gen) {
        try {
            gen.writeStartObject();
            for (Entry<String, Object> entry : entrySet()) {
                gen.writeFieldName(entry.getKey());
                Object value = entry.getValue();
                if (value instanceof CommandData) {
                    ((CommandData) value).addToJsonGenerator(gen);
                } else {
                    RPGPlusApplication.getObjectMapper().writeValue(gen, value);
                }
            }
            gen.writeEndObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The map as the JSON text addToJsonGenerator writes.
     */
    public String toJsonString() {
        StringWriter writer = new StringWriter();
        try {
            JsonGenerator gen = new JsonFactory(RPGPlusApplication.getObjectMapper()).createGenerator(writer);
            addToJsonGenerator(gen);
            gen.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return writer.toString();
    }
}

/*
 * Writes a string-keyed map of log parameters as one flat JSON object. The JSON writer for each
 * entry is chosen by the value's runtime type.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.util.Map;

import jp.talveren.rpgplus.data.CommandData;

public class LogParamsMap extends ParamsMap {
    @Override
    public void addToJsonGenerator(JsonGenerator gen) {
        try {
            gen.writeStartObject();
            // Field order follows the map's entrySet iteration.
            for (Map.Entry<String, Object> entry : entrySet()) {
                Object val = entry.getValue();
                // Seven value types are handled: Integer, String, CommandData, Long, Float, Double
                // and Boolean. Any other value, null included, matches no branch and its key is
                // left out; a List value, for example, produces no field.
                if (val instanceof Integer) {
                    gen.writeNumberField(entry.getKey(), (Integer) val);
                } else if (val instanceof String) {
                    gen.writeStringField(entry.getKey(), (String) val);
                } else if (val instanceof CommandData) {
                    // A CommandData value writes its own object or array directly after the field
                    // name.
                    gen.writeFieldName(entry.getKey());
                    ((CommandData) val).addToJsonGenerator(gen);
                } else if (val instanceof Long) {
                    gen.writeNumberField(entry.getKey(), (Long) val);
                } else if (val instanceof Float) {
                    gen.writeNumberField(entry.getKey(), (Float) val);
                } else if (val instanceof Double) {
                    gen.writeNumberField(entry.getKey(), (Double) val);
                } else if (val instanceof Boolean) {
                    gen.writeBooleanField(entry.getKey(), (Boolean) val);
                }
            }
            gen.writeEndObject();
        } catch (JsonGenerationException e) {
            // Errors are printed and not rethrown.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}

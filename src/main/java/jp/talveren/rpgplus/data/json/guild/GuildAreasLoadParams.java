/*
 * Writes the area id as the one field of a JSON object that a command sends as its parameters, so
 * the caller must set mAreaId before the command serializes it.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;

/**
 * The parameters of the "load_guild_area" command: the guild area to load.
 */
public class GuildAreasLoadParams implements CommandData {

    private static final long serialVersionUID = 1L;

    public int mAreaId;

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            jsonGenerator.writeStartObject();
            // For example, mAreaId 3 gives {"area_id":3}, and an id never set writes 0.
            jsonGenerator.writeNumberField("area_id", mAreaId);
            jsonGenerator.writeEndObject();
        } catch (IOException e) {
            // A failed write is only printed, so the caller is not told of it.
            e.printStackTrace();
        }
    }
}

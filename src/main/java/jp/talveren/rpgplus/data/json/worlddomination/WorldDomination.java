/*
 * Holds a country name and a display name read from a JSON node. addToJsonGenerator writes them
 * back as a self-contained JSON object under the same two keys.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class WorldDomination implements CommandData {

	private static final long serialVersionUID = -3682742766772199614L;
	public String countryName;
	public String displayName;

    public WorldDomination(JsonNode json) {
    	countryName = JsonMarshallingUtil.getString("country_name", json);
    	displayName = JsonMarshallingUtil.getString("display_name", json);
    }

	@Override
	public void addToJsonGenerator(JsonGenerator jg) {
		// The object opens and closes here, so the caller writes a field name or array position
		// first; generator errors are only printed.
		try {
			jg.writeStartObject();
			jg.writeStringField("country_name", countryName);
			jg.writeStringField("display_name", displayName);
			jg.writeEndObject();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Wraps the reply to a command-center attack: the attack_result node becomes a
 * WorldDominationAttackCommandCenterResult and the gvg_war_updates node becomes a
 * WorldDominationGVGWarDetails.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;

public class WorldDominationAttackCommandCenterResponse implements CommandData {

	public WorldDominationAttackCommandCenterResult mAttackResult;
	public WorldDominationGVGWarDetails mWarDetails;
	
    public WorldDominationAttackCommandCenterResponse(JsonNode json) {
   		// Both keys are looked up with get, which yields null when a key is absent, and the result
   		// goes straight to the nested constructor.
   		mAttackResult = new WorldDominationAttackCommandCenterResult(json.get("attack_result"));
   		mWarDetails = new WorldDominationGVGWarDetails(json.get("gvg_war_updates"));
    }

	@Override
	public void addToJsonGenerator(JsonGenerator jg) {
		try {
			jg.writeStartObject();
			jg.writeFieldName("attack_result");
			mAttackResult.addToJsonGenerator(jg);
			mWarDetails.addToJsonGenerator(jg);
			jg.writeEndObject();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

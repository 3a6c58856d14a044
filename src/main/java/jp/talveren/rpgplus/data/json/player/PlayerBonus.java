/*
 * Models one bonus entry with an amount, an increase flag, a multiplier and an optional list of
 * carrier ids, read from a JSON tree and written back as one JSON object.
 */
package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PlayerBonus implements CommandData{
	public int mAmount;
	public boolean mIsIncrease;
	public float mMultiplier;
	public ArrayList<Integer> mBonusCarrierIds;
	
	public PlayerBonus(){
	}
	
	public PlayerBonus(JsonNode tree){
		this.mAmount = JsonMarshallingUtil.getInt("amount", tree);
		this.mIsIncrease = JsonMarshallingUtil.getBoolean("is_increase", tree);
		this.mMultiplier = JsonMarshallingUtil.getFloat("multiplier", tree);
		// An absent key and an explicit JSON null both leave mBonusCarrierIds null, while an empty
		// array gives an empty list; for example [3, 7] becomes a list holding 3 and 7.
		if(tree.has("bonus_carrier_ids") && !tree.get("bonus_carrier_ids").isNull()){
			mBonusCarrierIds = new ArrayList<Integer>();
			Iterator<JsonNode> iterator = tree.get("bonus_carrier_ids").iterator();
			while(iterator.hasNext()){
				// asInt converts each element, and an element with no integer value becomes 0.
				mBonusCarrierIds.add(iterator.next().asInt());
			}
		}
	}

	public void addToJsonGenerator(JsonGenerator generator) {
		try {
			generator.writeStartObject();
			generator.writeNumberField("amount", mAmount);
			generator.writeBooleanField("is_increase", mIsIncrease);
			generator.writeNumberField("multiplier", mMultiplier);
			// The key is always written: a null list becomes "bonus_carrier_ids": null and an
			// empty list becomes [].
			generator.writeFieldName("bonus_carrier_ids");
			if(mBonusCarrierIds != null){
				generator.writeStartArray();
				for(Integer i : mBonusCarrierIds){
					generator.writeNumber(i);
				}
				generator.writeEndArray();
			}
			else{
				generator.writeNull();
			}
			generator.writeEndObject();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Carries one consumed item as an item id and a quantity, read from and written to a JSON object
 * with the keys item_id and quantity.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class NewsConsumedItem implements CommandData {
	private static final long serialVersionUID = 4348638886493558966L;
	public int mItemId;
	public int mQuantity;

	public NewsConsumedItem() {
	}

	public NewsConsumedItem(JsonNode node) {
		mItemId = JsonMarshallingUtil.getInt("item_id", node);
		mQuantity = JsonMarshallingUtil.getInt("quantity", node);
	}

	@Override
	public void addToJsonGenerator(JsonGenerator generator) {
		// Both ints are always written; an I/O failure is printed, not thrown.
		try {
			generator.writeStartObject();
			generator.writeNumberField("item_id", mItemId);
			generator.writeNumberField("quantity", mQuantity);
			generator.writeEndObject();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

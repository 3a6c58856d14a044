/*
 * Builds the JSON request body for an evolution from two player items and a breeding id. It writes
 * one flat object holding the breeding settings and a player_item_ids array.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.player.PlayerItem;

public class EvolveParams implements CommandData
{	
	private static final long serialVersionUID = -6830871906316814195L;

	private final PlayerItem mBaseItem;
	private final PlayerItem mSelectedItem;
	private final int mBreedingId;
	private final int mBreedingQuantity;
	private final int mHatchKitLevel;
    private final int mRequestId;
	
	public EvolveParams(PlayerItem baseItem, PlayerItem selectedItem, int breedingId)
    {
		this.mBaseItem = baseItem;
		this.mSelectedItem = selectedItem;
		this.mBreedingId = breedingId;

        // Quantity and hatch kit level are fixed at 1 and request id at 0. The only constructor
        // never sets them otherwise, so every request carries these values.
        this.mBreedingQuantity = 1;
        this.mHatchKitLevel = 1;
        this.mRequestId = 0;
    }
	
	@Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator)
	{
		try
		{
            jsonGenerator.writeStartObject();

            jsonGenerator.writeNumberField("breeding_id", this.mBreedingId);
            jsonGenerator.writeNumberField("breeding_quantity", this.mBreedingQuantity);
            jsonGenerator.writeNumberField("hatch_kit_level", this.mHatchKitLevel);
            jsonGenerator.writeNumberField("request_id", this.mRequestId);

            // Write all player item ids involved in the evolution
            jsonGenerator.writeFieldName("player_item_ids");
            // Both items must be non-null for the array to be written, with the base id first and
            // the selected id second; for example ids 5 and 9 give [5, 9]. If either item is null,
            // the whole field is null.
            if (mBaseItem != null && mSelectedItem != null) {
                jsonGenerator.writeStartArray();
                jsonGenerator.writeNumber(this.mBaseItem.mId);
                jsonGenerator.writeNumber(this.mSelectedItem.mId);
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }

            jsonGenerator.writeEndObject();
		}
		catch (JsonGenerationException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
    }
}

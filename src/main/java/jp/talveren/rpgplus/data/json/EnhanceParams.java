/*
 * Builds the JSON request body for an enhancement attempt from a base item plus three groups of
 * material units. The constructor only stores the references it is given. addToJsonGenerator later
 * writes one object: the base item id, an array of main-deck item ids, an object of reserve
 * inventory counts keyed by inventory id, and an array of stashed unit pairs. Write errors are
 * printed and swallowed, so callers get no failure signal and the generator may be left holding a
 * partial object.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.player.PlayerInventory;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.models.LocalPlayerInventoryItem;

/**
 * This class is a json marshalling container holding data necessary to perform an enhancement
 * attempt on an inventory unit
 */
public class EnhanceParams implements CommandData
{
	private final PlayerItem mBaseItem;
	private final List<PlayerItem> mMainDeckUnits;
	private final List<LocalPlayerInventoryItem> mStashedUnits;
	private final HashMap<PlayerInventory, Integer> mReserveUnits;

	public EnhanceParams(PlayerItem baseItem, List<PlayerItem> mainDeckUnits, List<LocalPlayerInventoryItem> stashedUnits, HashMap<PlayerInventory,Integer> reserveUnits)
    {
		mBaseItem = baseItem;
		mMainDeckUnits = mainDeckUnits;
		mStashedUnits = stashedUnits;
        mReserveUnits = reserveUnits;
    }
	
	@Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator)
    {
		try
		{
            jsonGenerator.writeStartObject();

            jsonGenerator.writeNumberField("base_player_item_id", this.mBaseItem.mId);


            // A null list writes an explicit JSON null rather than leaving the key out, so
            // material_player_item_ids is present in every output; an empty list writes [].
            jsonGenerator.writeFieldName("material_player_item_ids");
            if (mMainDeckUnits != null)
            {
                jsonGenerator.writeStartArray();
                for (PlayerItem unit : this.mMainDeckUnits)
                {
                    jsonGenerator.writeNumber(unit.mId);
                }
                jsonGenerator.writeEndArray();
            }
            else
            {
                jsonGenerator.writeNull();
            }

            // Write all the player inventory items being used
            jsonGenerator.writeFieldName("player_inventory_items");
            // Same null handling as the material ids: the key is always written, with either an
            // object or null as its value.
            if (mReserveUnits != null)
            {
                jsonGenerator.writeStartObject();
                for (PlayerInventory unit : mReserveUnits.keySet())
                {
                    // JSON object keys must be strings, so the inventory's numeric mUniqueId is
                    // converted; for example an entry with mUniqueId 12 mapped to 3 writes "12":
                    // 3. Keys come out in HashMap iteration order, which is unspecified.
                    jsonGenerator.writeNumberField(Integer.toString(unit.mUniqueId), mReserveUnits.get(unit));
                }
                jsonGenerator.writeEndObject();
            }
            else
            {
                jsonGenerator.writeNull();
            }

            jsonGenerator.writeFieldName("stashed_player_inventory_items");
            jsonGenerator.writeStartArray();
			// Each stashed unit becomes an object pairing its inventory's mUniqueId with its own
			// player item unique id.
			for (LocalPlayerInventoryItem localUnit : this.mStashedUnits)
			{
                jsonGenerator.writeStartObject();
                jsonGenerator.writeNumberField("inventory_id", localUnit.getPlayerInventory().mUniqueId);
                jsonGenerator.writeNumberField("unique_id", localUnit.getPlayerItemUniqueId());

                jsonGenerator.writeEndObject();
			}
            jsonGenerator.writeEndArray();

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

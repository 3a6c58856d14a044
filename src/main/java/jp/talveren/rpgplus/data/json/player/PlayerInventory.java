/*
 * Immutable view of a player's inventory record: scalar metadata plus a list of PlayerItem
 * entries, read from a JsonNode and written to a JsonGenerator. The JSON constructor reads each
 * scalar key through JsonMarshallingUtil and builds one PlayerItem per element of the items array.
 * addToJsonGenerator writes the same keys in the same order and hands each item to
 * PlayerItem.addToJsonGenerator so they nest inside the items array. The two other constructors
 * build placeholder objects with no JSON behind them.
 */
package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class PlayerInventory implements CommandData {

    /**
     * Key names shared by reading and writing, so a rename here changes both directions at once.
     */
    private static final String KEY_UNIQUE_ID = "unique_id";
    private static final String KEY_DATABASE_ID = "database_id";
    private static final String KEY_TIME_UPDATED = "time_updated";
    private static final String KEY_TIME_CREATED = "time_created";
    private static final String KEY_PAYLOAD = "payload";
    private static final String KEY_PLAYER_ID = "player_id";
    private static final String KEY_QUANTITY = "quantity";
    private static final String KEY_EXPLICIT_TYPE = "_explicitType";
    private static final String KEY_TYPE = "type";
    private static final String KEY_TYPE_ID = "type_id";
    private static final String KEY_VERSION = "version";
    private static final String KEY_ITEMS = "items";

    public final int mUniqueId;
    public final String mDatabaseId;
    public final String mTimeUpdated;
    public final String mTimeCreated;
    public final String mPayload;
    public final String mPlayerId;
    public final int mQuantity;
    public final String mExplicitType;
    public final String mType;
    public final int mTypeId;
    public final int mVersion;
    /**
     * Null only after the two non-JSON constructors; the JSON constructor always sets a list,
     * possibly empty.
     */
    public final List<PlayerItem> mItems;

    /**
     * Every field is final, so each constructor must assign all of them; here numbers are 0 and
     * references null.
     */
    public PlayerInventory() {
        mUniqueId = 0;
        mDatabaseId = null;
        mTimeUpdated = null;
        mTimeCreated = null;
        mPayload = null;
        mPlayerId = null;
        mQuantity = 0;
        mExplicitType = null;
        mType = null;
        mTypeId = 0;
        mVersion = 0;
        mItems = null;
    }

    /**
     * Same as the no-arg form except for the quantity; for example new PlayerInventory(5) writes
     * quantity 5 and items as null.
     */
    public PlayerInventory(int quantity) {
        mUniqueId = 0;
        mDatabaseId = null;
        mTimeUpdated = null;
        mTimeCreated = null;
        mPayload = null;
        mPlayerId = null;
        mQuantity = quantity;
        mExplicitType = null;
        mType = null;
        mTypeId = 0;
        mVersion = 0;
        mItems = null;
    }

    public PlayerInventory(JsonNode jsonNode) {
        mUniqueId = JsonMarshallingUtil.getInt(KEY_UNIQUE_ID, jsonNode);
        mDatabaseId = JsonMarshallingUtil.getString(KEY_DATABASE_ID, jsonNode);
        mTimeUpdated = JsonMarshallingUtil.getString(KEY_TIME_UPDATED, jsonNode);
        mTimeCreated = JsonMarshallingUtil.getString(KEY_TIME_CREATED, jsonNode);
        mPayload = JsonMarshallingUtil.getString(KEY_PAYLOAD, jsonNode);
        mPlayerId = JsonMarshallingUtil.getString(KEY_PLAYER_ID, jsonNode);
        mQuantity = JsonMarshallingUtil.getInt(KEY_QUANTITY, jsonNode);
        mExplicitType = JsonMarshallingUtil.getString(KEY_EXPLICIT_TYPE, jsonNode);
        mType = JsonMarshallingUtil.getString(KEY_TYPE, jsonNode);
        mTypeId = JsonMarshallingUtil.getInt(KEY_TYPE_ID, jsonNode);
        mVersion = JsonMarshallingUtil.getInt(KEY_VERSION, jsonNode);

        // A missing items key gives an empty list rather than null, so the output then has items
        // as [] instead of null. A key holding JSON null still passes has(), and iterating that
        // node yields nothing, which also gives an empty list.
        if (jsonNode.has(KEY_ITEMS)) {
            // The capacity is only a starting size taken from the outer object's field count; the
            // list grows as items are added.
            ArrayList<PlayerItem> list = new ArrayList<PlayerItem>(jsonNode.size());
            for (JsonNode subNode : jsonNode.get(KEY_ITEMS)) {
                list.add(new PlayerItem(subNode));
            }
            mItems = list;
        } else {
            mItems = new ArrayList<PlayerItem>(0);
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jgen) {
        try {
            jgen.writeStartObject();
            jgen.writeNumberField(KEY_UNIQUE_ID, mUniqueId);
            jgen.writeStringField(KEY_DATABASE_ID, mDatabaseId);
            jgen.writeStringField(KEY_TIME_UPDATED, mTimeUpdated);
            jgen.writeStringField(KEY_TIME_CREATED, mTimeCreated);
            jgen.writeStringField(KEY_PAYLOAD, mPayload);
            jgen.writeStringField(KEY_PLAYER_ID, mPlayerId);
            jgen.writeNumberField(KEY_QUANTITY, mQuantity);
            jgen.writeStringField(KEY_EXPLICIT_TYPE, mExplicitType);
            jgen.writeStringField(KEY_TYPE, mType);
            jgen.writeNumberField(KEY_TYPE_ID, mTypeId);
            jgen.writeNumberField(KEY_VERSION, mVersion);

            // The field name is written before the branch so the value is either an array or an
            // explicit null, keeping the items key present in every output.
            jgen.writeFieldName(KEY_ITEMS);
            if (mItems != null) {
                jgen.writeStartArray();
                for (PlayerItem mItem : mItems) {
                    mItem.addToJsonGenerator(jgen);
                }
                jgen.writeEndArray();
            } else {
                jgen.writeNull();
            }

            jgen.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Holds one store product entry read from JSON and can write it back out through a Jackson
 * JsonGenerator as part of the CommandData contract. The constructor fills every final field from
 * the product node by key through JsonMarshallingUtil, and addToJsonGenerator emits one JSON
 * object using the same snake_case keys.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

@SuppressWarnings("UnusedDeclaration")
public class CommerceProduct implements CommandData {

    /**
     * Fixed serialization version for this class; changing it makes previously serialized
     * instances unreadable.
     */
    private static final long serialVersionUID = -5808807470796109231L;

    public final boolean mInStore;
    public final String mDescription;
    public final String mPrices;
    public final int mHardCurrencyCost;
    public final String mName;
    public final int mBaseAmount;
    public final String mAppStoreKey;
    public final int mBestValue;
    public final int mDisplayOrder;
    public final int mId;
    public final String mProductId;
    public final String mType;
    public final String mDisplayName;
    public final int mUsdCost;
    public final int mCalculatedAmount;
    public final boolean mIsAvailable;
    public final String mExplicitType;
    public final int mActualAmount;

    /**
     * Each field is read by its snake_case key; what a missing key yields is up to
     * JsonMarshallingUtil.
     */
    public CommerceProduct(JsonNode product) {
        mPrices = JsonMarshallingUtil.getString("prices", product);
        mType = JsonMarshallingUtil.getString("type", product);
        mCalculatedAmount = JsonMarshallingUtil.getInt("calculated_amount", product);
        mIsAvailable = JsonMarshallingUtil.getBoolean("is_available", product);
        mExplicitType = JsonMarshallingUtil.getString("_explicitType", product);
        mActualAmount = JsonMarshallingUtil.getInt("actual_amount", product);
        mHardCurrencyCost = JsonMarshallingUtil.getInt("hard_currency_cost", product);
        mBaseAmount = JsonMarshallingUtil.getInt("base_amount", product);
        mProductId = JsonMarshallingUtil.getString("product_id", product);
        mInStore = JsonMarshallingUtil.getBoolean("in_store", product);
        mAppStoreKey = JsonMarshallingUtil.getString("app_store_key", product);
        mUsdCost = JsonMarshallingUtil.getInt("usd_cost", product);
        mDescription = JsonMarshallingUtil.getString("description", product);
        mId = JsonMarshallingUtil.getInt("id", product);
        mName = JsonMarshallingUtil.getString("name", product);
        mBestValue = JsonMarshallingUtil.getInt("best_value", product);
        mDisplayOrder = JsonMarshallingUtil.getInt("display_order", product);
        mDisplayName = JsonMarshallingUtil.getString("display_name", product);
    }

    /**
     * Field order in the output follows the list in the comment below. Integer fields are written
     * as JSON numbers and flags as JSON booleans, matching how the constructor reads them.
     */
    @Override
    public void addToJsonGenerator(JsonGenerator jsonGen) {
        try {
            // prices; type; calculated_amount; is_available; _explicitType; actual_amount; hard_currency_cost; base_amount; product_id; in_store;app_store_key;usd_cost;description; id; name; best_value; display_order
            jsonGen.writeStartObject();
            jsonGen.writeStringField("prices", mPrices);
            jsonGen.writeStringField("type", mType);
            jsonGen.writeNumberField("calculated_amount", mCalculatedAmount);
            jsonGen.writeBooleanField("is_available", mIsAvailable);
            jsonGen.writeStringField("_explicitType", mExplicitType);
            jsonGen.writeNumberField("actual_amount", mActualAmount);
            jsonGen.writeNumberField("hard_currency_cost", mHardCurrencyCost);
            jsonGen.writeNumberField("base_amount", mBaseAmount);
            jsonGen.writeStringField("product_id", mProductId);
            jsonGen.writeBooleanField("in_store", mInStore);
            jsonGen.writeStringField("app_store_key", mAppStoreKey);
            jsonGen.writeNumberField("usd_cost", mUsdCost);
            jsonGen.writeStringField("description", mDescription);
            jsonGen.writeNumberField("id", mId);
            jsonGen.writeStringField("name", mName);
            jsonGen.writeNumberField("best_value", mBestValue);
            jsonGen.writeNumberField("display_order", mDisplayOrder);
            jsonGen.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

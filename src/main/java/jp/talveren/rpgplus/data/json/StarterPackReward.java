/*
 * Holds one reward line of a starter pack as the server sends it: quantity, type and type id,
 * target, display order and flags, plus the id of the pack it belongs to. StarterPack builds one
 * of these for each element of its rewards array.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class StarterPackReward implements CommandData {
    public int mId;
    public int mStarterPackId;
    public String mRewardTarget;
    public boolean mIsAvailable;
    public int mQuantity;
    public String mExplicitType;
    public boolean mIsForClient;
    public String mType;
    public int mTypeId;
    public int mDisplayOrder;

    private static final long serialVersionUID = 5245549848369861673L;

    /**
     * Leaves every field at its Java default: zero ids and counts, null strings and false flags.
     */
    public StarterPackReward() {
    }

    public StarterPackReward(JsonNode dserial) {
        this.mId = JsonMarshallingUtil.getInt("id", dserial);
        this.mStarterPackId = JsonMarshallingUtil.getInt("starter_pack_id", dserial);
        this.mRewardTarget = JsonMarshallingUtil.getString("reward_target", dserial);
        this.mIsAvailable = JsonMarshallingUtil.getBoolean("is_available", dserial);
        this.mQuantity = JsonMarshallingUtil.getInt("quantity", dserial);
        this.mExplicitType = JsonMarshallingUtil.getString("_explicitType", dserial);
        this.mIsForClient = JsonMarshallingUtil.getBoolean("is_for_client", dserial);
        // mType and mTypeId are kept as raw values, and nothing here checks them against each
        // other.
        this.mType = JsonMarshallingUtil.getString("type", dserial);
        this.mTypeId = JsonMarshallingUtil.getInt("type_id", dserial);
        this.mDisplayOrder = JsonMarshallingUtil.getInt("display_order", dserial);
    }

    public void addToJsonGenerator(JsonGenerator jgen) {
    }

}

/*
 * Reads a purchasable starter pack offer from the server: level range, commerce ids, availability,
 * start and end dates, duration, and its rewards, both as typed StarterPackReward entries and as
 * an untyped rewards_all list. Each list is optional and stays null when its key is missing, while
 * the scalar fields are read through JsonMarshallingUtil with no presence check.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Date;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class StarterPack implements CommandData {
    public int mMinLevel;
    public ArrayList<StarterPackReward> mRewards;
    public int mCommerceProductId;
    public String mExplicitType;
    public boolean mIsForClient;
    public int mOldPriceCommerceId;
    public int mId;
    public String mDisplayName;
    public Date mEndDate;
    public boolean mIsAvailable;
    public String mName;
    public String mCommerceProductType;
    public String mBaseCacheKey;
    public int mMaxLevel;
    public Date mStartDate;
    public int mDurationHours;
    /**
     * Elements hold whatever getObject returns for each raw node, so their static type gives
     * callers no structure to rely on.
     */
    public ArrayList<java.lang.Object> mRewardsAll;

    private static final long serialVersionUID = 5534153729175885935L;

    /**
     * This is the only constructor, so a pack can only be built from a server node.
     */
    public StarterPack(JsonNode dserial) {
        this.mMinLevel = JsonMarshallingUtil.getInt("min_level", dserial);
        // An absent rewards key leaves mRewards null rather than empty, while a present but empty
        // array gives an empty list.
        if (dserial.has("rewards")) {
            ArrayList<StarterPackReward> v = new ArrayList<StarterPackReward>(dserial.size());
            for (JsonNode n : dserial.get("rewards")) {
                StarterPackReward o = new StarterPackReward(n);
                v.add(o);
            }
            this.mRewards = v;
        } else {
            this.mRewards = null;
        }
        this.mCommerceProductId = JsonMarshallingUtil.getInt("commerce_product_id", dserial);
        this.mExplicitType = JsonMarshallingUtil.getString("_explicitType", dserial);
        this.mIsForClient = JsonMarshallingUtil.getBoolean("is_for_client", dserial);
        this.mOldPriceCommerceId = JsonMarshallingUtil.getInt("old_price_commerce_id", dserial);
        this.mId = JsonMarshallingUtil.getInt("id", dserial);
        this.mDisplayName = JsonMarshallingUtil.getString("display_name", dserial);
        // Start and end dates are parsed by JsonMarshallingUtil.getDate; mDurationHours is read
        // separately and is not derived from them.
        this.mEndDate = JsonMarshallingUtil.getDate("end_date", dserial);
        this.mIsAvailable = JsonMarshallingUtil.getBoolean("is_available", dserial);
        this.mName = JsonMarshallingUtil.getString("name", dserial);
        this.mCommerceProductType = JsonMarshallingUtil.getString("commerce_product_type", dserial);
        this.mBaseCacheKey = JsonMarshallingUtil.getString("base_cache_key", dserial);
        this.mMaxLevel = JsonMarshallingUtil.getInt("max_level", dserial);
        this.mStartDate = JsonMarshallingUtil.getDate("start_date", dserial);
        this.mDurationHours = JsonMarshallingUtil.getInt("duration_hours", dserial);
        if (dserial.has("rewards_all")) {
            ArrayList<java.lang.Object> v = new ArrayList<java.lang.Object>(dserial.size());
            for (JsonNode n : dserial.get("rewards_all")) {
                // Each array element is passed with a null key, the same pattern StartupPopups
                // uses for its plain arrays.
                java.lang.Object o = JsonMarshallingUtil.getObject(null, n);
                v.add(o);
            }
            this.mRewardsAll = v;
        } else {
            this.mRewardsAll = null;
        }
    }

    public void addToJsonGenerator(JsonGenerator jgen) {
    }

}

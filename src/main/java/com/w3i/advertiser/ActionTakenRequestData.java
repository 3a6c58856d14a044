/*
 * Body of the action-taken call, serialized by Gson under the wire keys. Fields that are never set
 * stay null, and Gson leaves null fields out by default.
 */
package com.w3i.advertiser;

import com.google.gson.annotations.SerializedName;
import com.w3i.common.UDIDs;

/**
 * Gson payload for the "action taken" call; the SerializedName values are the wire keys.
 */
public class ActionTakenRequestData {

    @SerializedName("UDIDs")
    private UDIDs udids;
    @SerializedName("ActionId")
    private Integer actionId;
    @SerializedName("IsHacked")
    private String isHacked;

    /**
     * A null map is refused with NullPointerException, so once this setter has run the UDIDs key
     * is always present.
     */
    public void setUdids(final UDIDs udids) {
        if (udids == null) {
            throw new NullPointerException("UDIDs must not be null");
        }
        this.udids = udids;
    }

    public void setActionId(final int actionId) {
        this.actionId = Integer.valueOf(actionId);
    }

    public void setIsHacked(final String isHacked) {
        this.isHacked = isHacked;
    }
}

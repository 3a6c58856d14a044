/*
 * One validation problem reported by the service, as Entity, Message and Type strings filled by
 * Gson. The response classes collect these in their Violations lists, and an absent key leaves its
 * field null.
 */
package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

public class Violation {

    @SerializedName("Entity")
    private String entity = null;

    @SerializedName("Message")
    private String message = null;

    @SerializedName("Type")
    private String type = null;

    public String getEntity() {
        return entity;
    }

    public void setEntity(String mEntity){
        this.entity = mEntity;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String mMessage) {
        this.message = mMessage;
    }

    public String getType() {
        return type;
    }

    public void setType(String mType) {
        this.type = mType;
    }

}
